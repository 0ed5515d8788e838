package ru.daltator.ui.profile.mvp

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.Gender
import ru.daltator.core.model.Interest
import ru.daltator.core.model.Profile
import ru.daltator.core.schemas.ErrorField
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper
import ru.daltator.utils.getSortedInterestsList

/**
 * Presenter for the profile edit screen. It loads the profile, the account info and the interests
 * in one chain, remembers the loaded values, and sends only the fields the user changed.
 */
@InjectViewState
class ProfileEditViewPresenter(val router: ExtendedRouter) : BasePresenter<ProfileEditView>(), WrongDataErrorHandler {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var clientApi: ApiService
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    /**
     * The fields below hold the values as last loaded from the server. onSaveChanges compares
     * input against them to decide what to send.
     */
    private var birthday: Calendar? = null //день рождения из профиля
    /**
     * Stays null until the picker is used, so an untouched birthday is never sent.
     */
    private var updatedBirthday: Calendar? = null //день рождения новый, обновленный пользователем
    private var gender: Gender? = null //пол из профиля
    private var login: String? = null //логин из профиля
    private var name: String? = null //имя профиля
    private var phone: String? = null //телефон из профиля
    private var email: String? = null //почта из профиля
    private var interestsListIds: ArrayList<Int>? = null //сохраненные интересы

    /**
     * Every interest from the server, each marked isChoice when its id is among interestsListIds.
     * It is handed to the interests screen.
     */
    private val allInterestsWithSaved: ArrayList<Interest> = ArrayList()

    /**
     * Set once account info arrives and reset in destroyView, so a recreated view loads again.
     */
    private var isViewInitialized = false

    init {
        // The lateinit fields above are filled here; reading any of them before injection throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: ProfileEditView) {
        super.attachView(view)
        //если данные уже загружены, повторно с сервера их не запрашиваем
        if (!isViewInitialized) getProfile()
    }

    override fun destroyView(view: ProfileEditView?) {
        super.destroyView(view)
        isViewInitialized = false
    }

    /**
     * Three requests in sequence: profile, then account info, then the interest list. A failure
     * stops the rest and is passed to processError with getProfile as the retry.
     */
    fun getProfile() {
        viewState.hideContent()
        viewState.showLoading()

        val subscription = clientApi
                .getUserProfile(settingsManager.infoUser?.userID, settingsManager.infoUser?.userKey)
                .compose(RxUtils.applySchedulers())
                .flatMap { profile ->
                    val date = dateTimeHelper.getDate(profile.profileBirthday, "dd-MM-yyyy")
                    // If the date can't be parsed, birthday keeps its previous value.
                    date?.apply {
                        birthday = Calendar.getInstance()
                        birthday?.time = date
                        //час всегда фиксирован на полдень
                        birthday?.set(Calendar.HOUR_OF_DAY, 12)
                    }
                    name = profile.profileName
                    phone = profile.profilePhone
                    gender = Gender.fromId(profile.profileGender)
                    interestsListIds = profile.profileInterestList as ArrayList<Int>
                    viewState.setProfileData(
                            profile.profileName,
                            profile.profilePhone,
                            dateTimeHelper.getTime(birthday?.time, "dd.MM.yyyy"),
                            gender!!,
                            profile.profileVK == true,
                            profile.profileFacebook == true)

                    return@flatMap clientApi.getUserInfoById(settingsManager.infoUser?.userID, settingsManager.infoUser?.userKey)
                }
                .compose(RxUtils.applySchedulers())
                .flatMap {
                    settingsManager.setUserInfo(it)
                    login = it.userName
                    email = it.userEmail
                    viewState.setLogin(it.userName)
                    viewState.setEmail(it.userEmail)
                    viewState.showPasswordChangeButton(it.registeredBySocialAccount != true)
                    viewState.hideLoading()
                    viewState.showContent()

                    // This is set before interests load, so a failed getInterests still leaves the
                    // view counted as initialized.
                    isViewInitialized = true

                    return@flatMap clientApi.getInterests(settingsManager.currentUserId, settingsManager.currentUserKey)
                }
                .compose(RxUtils.applySchedulers())
                .subscribe({ interests ->

                    allInterestsWithSaved.clear()
                    // Rebuilt on every load, so reloading doesn't duplicate entries. With saved
                    // ids [2, 5] and server ids 1..5, only 2 and 5 are marked chosen.
                    allInterestsWithSaved.addAll(interests.map { interest ->
                        Interest(interest.id, interest.name, interestsListIds?.contains(interest.id) ?: false)
                    })
                    // Names are joined with the default ", " separator, e.g. "Music, Sport"; a
                    // null name adds an empty entry.
                    viewState.setCurrentSavedInterests(
                            allInterestsWithSaved.filter { it.isChoice }.joinToString { it.name ?: "" }
                    )

                }, { e ->
                    viewState.hideLoading()
                    // Passing this as the WrongDataErrorHandler sends field errors to onWrongData.
                    networkUtils.processError(e, this, router, router, { getProfile() })
                })

        unSubscribeOnDestroy(subscription)
    }

    /**
     * вызывается, когда нажата кнопка крестика, либо аппаратная кнопка Назад
     */
    fun onBackPressed() {
        router.exit()
    }

    /**
     * вызывается, когда пользователь изменил день рождения в системном диалоге
     * @param year год --- выбранный в диалоге
     * @param month месяц --- выбранный в диалоге
     * @param dayOfMonth день --- выбранный в диалоге
     */
    fun onBirthdayUpdated(year: Int, month: Int, dayOfMonth: Int) {
        // Created once and then reused; the hour is set to noon only on creation.
        if (updatedBirthday == null) {
            updatedBirthday = Calendar.getInstance()
            //час всегда фиксирован на полдень
            updatedBirthday?.set(Calendar.HOUR_OF_DAY, 12)
        }
        updatedBirthday?.set(Calendar.YEAR, year)
        // Month is 0-based, as in Calendar.MONTH, which is also what the dialog is opened with.
        updatedBirthday?.set(Calendar.MONTH, month)
        updatedBirthday?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        viewState.showBirthday(dateTimeHelper.getTime(updatedBirthday?.time, "dd.MM.yyyy"))
    }

    /**
     * вызывается, когда нажали на поле ввода даты рождения
     */
    fun onBirthdayDialogClicked() {
        //последняя дата рождения всегда отображается в диалоге
        val calendar = Calendar.getInstance()
        // Preference order: the user's unsaved pick, then the loaded birthday, then 15 July 1980.
        var time: Date = updatedBirthday?.time
                ?: birthday?.time
                ?: Calendar.getInstance().apply {
                    set(Calendar.YEAR, 1980)
                    set(Calendar.MONTH, Calendar.JULY)
                    set(Calendar.DAY_OF_MONTH, 15)
                    //час всегда фиксирован на полдень
                    set(Calendar.HOUR_OF_DAY, 12)
                }.time
        calendar.time = time
        viewState.showBirthdayPickerDialog(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * вызывается, когда нажата кнопка сохранения введенных данных,
     * здесь проверяет корректность введенных данных
     * @param newName новое имя, введенное пользователем
     * @param newLogin новый логин, введенный пользователем
     * @param newGender новый пол, выбранный пользователем
     * @param newPhone новый телефон, введенный пользователем
     * @param newEmail новая почта, введеная пользователем
     */
    fun onSaveChanges(newName: String?, newLogin: String?, newGender: Gender, newPhone: String, newEmail: String?) {
        var errorFound = false

        // The name needs at least 3 characters, unless it and the loaded name are both empty; null
        // always fails. "Al" fails, and "" passes only when no name was stored.
        if (newName == null || !(newName.length >= 3 || isBothEmpty(newName, name))) {
            errorFound = true
            viewState.showNameError(context.getString(R.string.must_be_longer_than, 3))
        }
        // Same rule for the login with 6 characters: "alex" fails, "alex_1" passes.
        if (newLogin == null || !(newLogin.length >= Const.MIN_LOGIN_LENGTH || isBothEmpty(login, newLogin))) {
            errorFound = true
            viewState.showLoginError(context.getString(R.string.must_be_longer_than, Const.MIN_LOGIN_LENGTH))
        }
        // A null email skips the check; an empty string still goes through isEmailValid.
        if (newEmail != null && !TextHelper.isEmailValid(newEmail)) {
            errorFound = true
            viewState.showEmailError(context.getString(R.string.invalid_email))
        }

        // All checks run before this return, so every bad field is flagged at once.
        if (errorFound) return
        //значит ошибок нет и можно начать отправку данных

        val profileParam = buildProfileRequest(
                if (newPhone == "+7") "" else newPhone,
                newName,
                newGender)

        // A bare "+7" was turned into "" above, so an untouched phone field counts as empty. With
        // nothing changed, no request is made and the screen just closes.
        if (profileParam == null && login == newLogin && email == newEmail) {
            router.exit()
        } else {
            updatePersonalInfoRequest(
                    settingsManager.infoUser?.userID,
                    settingsManager.infoUser?.userKey,
                    profileParam,
                    newLogin,
                    newEmail
            )
        }

    }

    /**
     * проверяет сразу две строки на пустоту
     * @return true, если обе строки пусты
     */
    private fun isBothEmpty(newName: String?, name: String?): Boolean {
        return TextUtils.isEmpty(newName)
                && TextUtils.isEmpty(name)
    }

    /**
     * вызывает запрос на обновление данных профиля по вновь введеным данным на странице
     * получает новые данные для отправки и вызывает API для обновления данных профиля
     * @param id идентификатор авторизованного пользователя
     * @param key его рабочий userKey
     * @param profile сами данные профиля для отправки: пол, имя и т. п.
     * @param newEmail новая почта пользователя: передаём её также, даже если она не менялась
     */
    fun updatePersonalInfoRequest(id: Int?, key: String?, profile: Profile?,
                                  newLogin: String?, newEmail: String?) {
        viewState.showLoading()

        // changeProfile is sent even when profile is null, i.e. when only the login or email
        // changed.
        val clientApiCallback = clientApi.changeProfile(id, key, profile)

        // updateUser runs only after changeProfile succeeds, and only when the login or email
        // differs. While the loaded login is null, a login change alone doesn't trigger it.
        val subscription = if (
                (login != null && login != newLogin)
                || (newEmail != null && newEmail != email))
            clientApiCallback.flatMap {
                clientApi.updateUser(
                        id,
                        key,
                        newLogin,
                        newEmail)
            } else clientApiCallback

        unSubscribeOnDestroy(subscription
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.hideLoading()
                    viewState.onSuccessProfileUpdate()
                }, { e ->

                    viewState.hideLoading()
                    // The retry repeats both requests with the same arguments.
                    networkUtils.processError(e, this, router, router,
                            { updatePersonalInfoRequest(id, key, profile, newLogin, newEmail) })
                }))
    }

    /**
     * проверяет, какие данные новые и строит по ним объект
     * для отправки на сервер
     * @param newPhone вновь введенный номер
     * @param newName вновь введенное имя
     * @param newGender вновь введеный пол
     * @return объект для отправки на сервер или null, если нет ничего для отправки
     */
    private fun buildProfileRequest(newPhone: String?, newName: String?,
                                    newGender: Gender): Profile? {
        val profile = Profile()
        var changed = false

        // Null and "" count as equal here, so clearing an absent phone sends nothing.
        if (phone != newPhone && !isBothEmpty(phone, newPhone)) {
            profile.profilePhone = newPhone
            changed = true
        }
        if (name != newName && !isBothEmpty(newName, name)) {
            profile.profileName = newName
            changed = true
        }
        // A null loaded gender always counts as changed.
        if (newGender != gender) {
            profile.profileGender = newGender.id
            changed = true
        }
        // Sent only if the picker was used and the day differs, formatted like 15-07-1980; picking
        // the same date sends nothing.
        if (updatedBirthday != null && !DateTimeHelper.isSameDay(updatedBirthday, birthday)) {
            profile.profileBirthday = dateTimeHelper.getTime(updatedBirthday?.time, "dd-MM-yyyy", true)
            changed = true
        }

        // Only changed fields are set; the rest keep Profile's defaults.
        return if (changed) profile else null
    }

    /**
     * вызывается при нажатии на кнопку подтверждения ОК в диалоге
     * с уведомлением, что данные успешно сохранены и можно покинуть данный экран
     */
    fun onChangesAcceptedByUser() {
        router.exit()
    }

    fun onPasswordChangeClicked() {
        viewState.showPasswordChangeDialog()
    }

    /**
     * Each unknown field shows its own generic alert, so several errors can stack alerts.
     */
    override fun onWrongData(errorFields: List<ErrorField>) {
        for (e in errorFields) {
            when (e.field) {
                "fullname" -> {
                    viewState.showNameError(context.getString(R.string.name_invalid))
                }
                "gender" -> {
                    router.showAlertWithAction(
                            context.getString(R.string.error),
                            context.getString(R.string.gender_invalid),
                            context.getString(R.string.button_ok),
                            R.drawable.sad_buble,
                            {
                                //возвращаться не нужно, поэтому ничего не делаем
                            }
                    )
                }
                "birthday" -> {
                    router.showAlertWithAction(
                            context.getString(R.string.error),
                            context.getString(R.string.birthday_invalid),
                            context.getString(R.string.button_ok),
                            R.drawable.sad_buble,
                            {
                                //возвращаться не нужно, поэтому ничего не делаем
                            }
                    )
                }
                "phone" -> {
                    viewState.showPhoneError()
                }
                "userName" -> {
                    // Matched against the exact server message; any other text is shown as an
                    // invalid login.
                    when (e.value) {
                        "User with this name already exist" -> viewState.showLoginError(context.getString(R.string.login_already_exist))
                        else -> viewState.showLoginError(context.getString(R.string.login_invalid))
                    }
                }
                "userEmail" -> {
                    // Same exact-text match as for the login.
                    when (e.value) {
                        "User with this email already exist" -> viewState.showEmailError(context.getString(R.string.email_already_exist))
                        else -> viewState.showEmailError(context.getString(R.string.invalid_email))
                    }
                }
                else -> {
                    router.showAlertWithAction(
                            context.getString(R.string.error),
                            context.getString(R.string.server_internal),
                            context.getString(R.string.button_ok),
                            R.drawable.sad_buble,
                            {
                                //возвращаться не нужно, поэтому ничего не делаем
                            }
                    )
                }
            }
        }
    }

    fun attachVkontakte() {
        viewState.showLoading()
        unSubscribeOnDestroy(
                clientApi
                        .connectVK(settingsManager.currentUserId,
                                settingsManager.currentUserKey)
                        .compose(RxUtils.applySchedulers())
                        .subscribe({ url ->
                            viewState.hideLoading()
                            // The url goes to the view for the social login;
                            // onSocialNetworkConnected then reloads the profile.
                            viewState.showSocialLogin(url)
                        }, { e ->
                            viewState.hideLoading()
                            networkUtils.processError(e, this, router, router,
                                    { attachVkontakte() })
                        }))
    }

    fun attachFacebook() {
        viewState.showLoading()
        unSubscribeOnDestroy(
                clientApi
                        .connectFB(settingsManager.currentUserId,
                                settingsManager.currentUserKey)
                        .compose(RxUtils.applySchedulers())
                        .subscribe({ url ->
                            viewState.hideLoading()
                            viewState.showSocialLogin(url)
                        }, { e ->
                            viewState.hideLoading()
                            networkUtils.processError(e, this, router, router,
                                    { attachFacebook() })
                        }))
    }

    fun onSocialNetworkConnected() {
        // A full reload, so the VK and Facebook flags are refreshed too.
        getProfile()
    }

    fun onInterestsClicked() {
        val bundle = Bundle()
        // Passed under the key "data", which the receiving screen has to read.
        bundle.putSerializable("data", getSortedInterestsList(allInterestsWithSaved))
        router.navigateTo(Screens.ChoiceInterestsScreen(bundle))
    }

}
