/*
 * Runs a screen that either creates a new business organization account or edits the current one,
 * chosen once from a Bundle flag. On attach it either prepares an empty form or loads the
 * organization, its addresses and its user through one chained request chain. onApplyButtonClick
 * validates the form, then builds a create request or a change request; server field errors reach
 * onWrongData and become per-field messages. Logo and banner images are compressed and uploaded,
 * and their returned ids are kept in currentLogoId and currentBannerId. The distribution address
 * list is edited in place and refilled with a blank entry whenever it becomes empty.
 */
package ru.daltator.ui.profile.mvp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import id.zelory.compressor.Compressor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.SpecialImageId
import ru.daltator.core.model.Address
import ru.daltator.core.model.Org
import ru.daltator.core.model.User
import ru.daltator.core.schemas.ChangeOrgRequest
import ru.daltator.core.schemas.CreateOrgRequest
import ru.daltator.core.schemas.CreateOrgResponse
import ru.daltator.core.schemas.ErrorField
import ru.daltator.core.settingsModels.OrgQS
import ru.daltator.core.settingsModels.updateOrgData
import ru.daltator.events.LoginEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.services.ForegroundService
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.NotificationDialogType
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper

/**
 * The presenter passes itself as the second argument to networkUtils.processError in the create
 * and change flows, but passes null when loading data or uploading images.
 */
@InjectViewState
class EditBusinessPresenter(val router: ExtendedRouter, arguments: Bundle?)
    : BasePresenter<EditBusinessProfileView>(), WrongDataErrorHandler {

    companion object {
        /**
         * Bundle key holding the creation-mode flag; a missing key or a null Bundle gives false,
         * which means editing.
         */
        const val IsNewProfileParam = "isNewProfileParam"
        /**
         * Value of addressInEdit meaning the address panel appends a new entry instead of
         * overwriting an existing index.
         */
        private const val NEW_ADDRESS = -1
    }

    @Inject
    lateinit var apiClient: ApiService

    @Inject
    lateinit var settings: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Used for string resources and for stopping ForegroundService after an organization is
     * created.
     */
    @Inject
    lateinit var context: Context

    /**
     * Organization as loaded from the server, compared field by field in isOrgChanged; it stays
     * null in creation mode.
     */
    private var serverOrg: Org? = null
    /**
     * User as loaded from the server, compared in isUserChanged to decide whether a change request
     * is needed.
     */
    private var serverUser: User? = null
    /**
     * True while the address panel is open, so onBackPressed closes the panel instead of leaving
     * the screen.
     */
    private var showingAddressPanel = false
    /**
     * Shown list of addresses, sent as the addresses of both request types; submission needs entry
     * 0 to have both a locality and a value.
     */
    private var distributionAddress: ArrayList<Address> = ArrayList()
    /**
     * Index into distributionAddress that the open panel edits, or NEW_ADDRESS when the panel adds
     * an entry.
     */
    private var addressInEdit = NEW_ADDRESS
    private val isNewAccountCreation: Boolean
    /**
     * IMAGE_NOT_FOUND id means no logo; markEmptyFields blocks submission while it holds that
     * value, and resetLogo puts it back.
     */
    private var currentLogoId: Long = SpecialImageId.IMAGE_NOT_FOUND.id
    /**
     * Null means no banner was chosen; markEmptyFields then shows an alert and blocks submission.
     */
    private var currentBannerId: Long? = null
    /**
     * Set by any address add, edit or removal, so a change request is sent even when org and user
     * fields match the server copy.
     */
    private var distributionAddressesChanged = false

    /**
     * Read only for infoUser, whose email is compared with the organization email before
     * submitting.
     */
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * category is passed to apiClient.uploadImage; the type also picks which progress indicator is
     * shown or hidden and which id an upload result replaces.
     */
    enum class UploadPhotoType(val category: String, val resourceTitle: Int) {
        Logotype("logo", R.string.choose_logo),
        Banner("banner", R.string.choose_banner),
    }

    /**
     * Names the form inputs that showFieldError marks, both for local validation and for mapped
     * server errors.
     */
    enum class Fields {
        Name,
        FullName,
        Inn,
        Ogrn,
        Phone,
        Login,
        Password,
        PasswordConfirmation,
        Email,
        AddCity,
        AddAddress,
        Description
    }


    /**
     * The mode is read once into a val, so a presenter never switches between creating and
     * editing; injection must run here because every lateinit field is used from attachView
     * onward.
     */
    init {
        isNewAccountCreation = arguments?.getBoolean(IsNewProfileParam) ?: false
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * In edit mode every attach starts a fresh server load; in creation mode
     * addDefaultAddressField only adds when the list is empty, so repeated attaches do not add
     * more blank rows.
     */
    override fun attachView(view: EditBusinessProfileView) {
        super.attachView(view)

        if (isNewAccountCreation) {
            viewState.setApplyButtonText(R.string.create_account_button)
            viewState.setTitle(R.string.create_account_title)
            addDefaultAddressField()
            viewState.showDistributionAddresses(distributionAddress)
            viewState.hideRemoveButton()
            viewState.showPasswordFields()
            viewState.showAddBannerButton()
            viewState.showContent(true)
        } else {
            getServerOrgData()
            viewState.setApplyButtonText(R.string.save_changes_button)
            viewState.setTitle(R.string.edit_title)
            viewState.showChangePasswordButton()
        }
    }

    /**
     * Chains three requests: organization, then addresses, then user info. Each stage pushes its
     * part to the view as it arrives, and progress is hidden only after the last stage succeeds.
     * Any failure calls showNothing, and the retry reruns the whole chain. With no current
     * organization, it records an exception and returns without sending a request.
     */
    private fun getServerOrgData() {
        viewState.showProgress()
        val org = settings.currentUserOrg
        if (org == null) {
            // Это странно, вообще такого быть не должно.
            FirebaseCrashlytics.getInstance().recordException(Exception("EditBusinessPresenter.getServerOrgData: org is null!"))
            return
        }
        unSubscribeOnDestroy(apiClient.getOrganization(org.userID, org.userKey)
                .compose(RxUtils.applySchedulers())
                .flatMap { o ->
                    serverOrg = o
                    viewState.setOrgData(
                            orgName = o.orgName,
                            orgFullName = o.orgFullName,
                            orgTIN = o.orgTIN,
                            orgOGRN = o.orgOGRN,
                            orgPhone = o.orgPhone,
                            orgDescription = o.orgDescription)

                    // Both a null and a zero banner id count as no banner for display.
                    if (o.orgBanner == null || o.orgBanner == 0L) {
                        viewState.showAddBannerButton()
                    } else {
                        viewState.showBannerImage(o.orgBanner)
                    }
                    currentBannerId = o.orgBanner
                    // A missing server logo falls back to IMAGE_NOT_FOUND, so validation asks for
                    // a new logo before saving.
                    currentLogoId = o.orgLogo ?: SpecialImageId.IMAGE_NOT_FOUND.id
                    viewState.setLogo(Const.getImageUrl(o.orgLogo))
                    apiClient.getOrgAddresses(org.userID, org.userKey)
                }
                .compose(RxUtils.applySchedulers())
                .flatMap { items ->
                    distributionAddress.clear()
                    distributionAddress.addAll(items)
                    // An organization with no addresses still gets one blank row to fill in.
                    addDefaultAddressField()
                    viewState.showDistributionAddresses(distributionAddress)
                    apiClient.getUserInfoById(org.userID, org.userKey)
                }
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        {
                            serverUser = it
                            viewState.setUserData(
                                    userName = it.userName,
                                    userKey = it.userKey,
                                    userEmail = it.userEmail)
                            viewState.hideProgress()
                            viewState.showContent(true)
                        },
                        { t ->
                            viewState.showNothing()
                            // The retry lambda restarts from the organization request, not from
                            // the failed stage.
                            networkUtils.processError(t, null, router, router) { getServerOrgData() }
                        }
                ))
    }

    fun onBackPressed() {
        if (showingAddressPanel) {
            finishProcessAddress()
        } else {
            router.exit()
        }
    }

    /**
     * resetErrors clears earlier marks first. markEmptyFields reports every missing field at once,
     * while each later check returns on the first failure. So a single press shows at most one of
     * the email, password, OGRN, INN, address or email-reuse problems.
     */
    fun onApplyButtonClick(businessProfileCreateData: BusinessProfileCreateData) {
        viewState.resetErrors()
        val name = businessProfileCreateData.name
        val fullName = businessProfileCreateData.fullName
        val inn = businessProfileCreateData.inn
        val ogrn = businessProfileCreateData.ogrn
        val login = businessProfileCreateData.login
        val password = businessProfileCreateData.password
        val passwordConfirmation = businessProfileCreateData.passwordConfirmation
        val email = businessProfileCreateData.email
        val about = businessProfileCreateData.about
        val phone = businessProfileCreateData.phone

        val confirmUsedSimpleEmailIntoOrg = businessProfileCreateData.isConfirmUsedSimpleEmailIntoOrg

        if (markEmptyFields(name, fullName, inn, ogrn, login, password, passwordConfirmation, email, about)) {
            return
        }

        if (!TextHelper.isEmailValid(email)) {
            viewState.showFieldError(Fields.Email, context.resources.getString(R.string.wrong_format))
            return
        }

        // The length rule runs in both modes, while the confirmation match below only runs when
        // creating.
        if (password.length < Const.MIN_PASSWORD_LENGTH) {
            viewState.showFieldError(Fields.Password,
                    String.format(context.resources.getString(R.string.weak_password), Const.MIN_PASSWORD_LENGTH))
            return
        }

        if (isNewAccountCreation && password != passwordConfirmation) {
            viewState.showFieldError(Fields.PasswordConfirmation,
                    context.getString(R.string.passwords_mismatches))
            return
        }

        // getLongValue returns null for any text that does not parse, e.g. "12a", and for numbers
        // outside the Long range.
        val ogrnInteger = getLongValue(ogrn)
        if (ogrnInteger == null) {
            viewState.showFieldError(
                Fields.Ogrn,
                context.resources.getString(R.string.wrong_ogrn_format)
            )
            return
        }

        val tinInteger = getLongValue(inn)
        // INN must parse and be 10 or 12 characters long; "1234567890" passes, while an
        // 11-character value such as "12345678901" fails.
        if (tinInteger == null || !(inn.length == 10 || inn.length == 12)) {
            viewState.showFieldError(Fields.Inn, context.resources.getString(R.string.wrong_inn_format))
            return
        }

        // Only the first address is checked; later rows are not validated here.
        if (distributionAddress.size == 0 || TextUtils.isEmpty(distributionAddress[0].addressValue) || TextUtils.isEmpty(distributionAddress[0].addressLocality)) {
            viewState.showAddressRequired()
            return
        }

        //проверка на совпадение мыла бизнеса с существующим емайлом юзера в системе
        val userSettingsInfo = settingsManager.infoUser
        // When the business email equals the signed-in user's email and the user has not yet
        // confirmed, a dialog is shown instead. A later call with isConfirmUsedSimpleEmailIntoOrg
        // set skips this check and, when creating, routes through
        // createBusinessAccountUsingSimpleUserEmail.
        if (email == userSettingsInfo?.userEmail && !confirmUsedSimpleEmailIntoOrg) {
            viewState.showAlertDialogUsingRegularUserEmail()
            return
        }

        // Одиночный префикс номера отправляем как пустой телефон.
        buildServerRequest(if (phone == "+7") "" else phone,
            name,
            fullName,
            ogrnInteger,
            tinInteger,
            login,
            email,
            password,
            about,
            confirmUsedSimpleEmailIntoOrg
        )
    }

    /**
     * In creation mode it fills a CreateOrgRequest from the form and the current image ids. In
     * edit mode it sends a ChangeOrgRequest only if the org, the user or the address list differs
     * from the loaded state; otherwise it just leaves the screen.
     */
    private fun buildServerRequest(
        phone: String,
        name: String,
        fullName: String,
        ogrnInteger: Long?,
        tinInteger: Long?,
        login: String,
        email: String,
        password: String,
        about: String,
        isConfirmUsedSimpleEmailIntoOrg: Boolean = false
    ) {
        if (isNewAccountCreation) {
            val request = CreateOrgRequest()
            val user = User()
            val org = Org()

            org.orgPhone = phone
            org.orgName = name
            org.orgFullName = fullName
            org.orgOGRN = ogrnInteger
            org.orgTIN = tinInteger
            org.orgLogo = currentLogoId
            org.orgBanner = currentBannerId
            org.orgDescription = about

            user.userName = login
            user.userEmail = email
            // The password entered in the form travels in the user's userKey field.
            user.userKey = password

            request.user = user
            request.org = org
            // The request holds the same list instance the screen edits, not a copy.
            request.addresses = distributionAddress

            checkTypeAndCreateBusinessAccount(isConfirmUsedSimpleEmailIntoOrg, request)
        } else {
            val userOrg = settings.currentUserOrg
            // A missing organization is only logged; the change request still goes out, with null
            // userID and userKey.
            if (userOrg == null) {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("EditBusinessPresenter.buildServerRequest: Changing removed organization. Should not be possible"))
            }
            // When nothing changed, no request is sent and router.exit closes the screen.
            if (isOrgChanged(tinInteger, ogrnInteger, fullName, name, phone, about)
                    || isUserChanged(email, login)
                    || distributionAddressesChanged) {

                val request = ChangeOrgRequest()
                request.userID = userOrg?.userID
                request.userKey = userOrg?.userKey
                request.orgPhone = phone
                request.orgOGRN = ogrnInteger
                request.orgTIN = tinInteger
                request.orgName = name
                request.image = currentLogoId
                request.banner = currentBannerId
                request.orgFullName = fullName
                request.orgDescription = about
                request.addresses = distributionAddress

                changeBusinessProfile(request, login, email)
            } else {
                router.exit()
            }
        }
    }

    /**
     * The confirmation flag selects the endpoint that links the new organization to the current
     * user's key.
     */
    private fun checkTypeAndCreateBusinessAccount(
            isConfirmUsedSimpleEmailIntoOrg: Boolean,
            request: CreateOrgRequest
    ) {
        if (isConfirmUsedSimpleEmailIntoOrg) {
            createBusinessAccountUsingSimpleUserEmail(request)
        } else {
            createBusinessAccount(request)
        }
    }

    /**
     * The email comes from a non-null String, so a null serverUser after a failed load always
     * counts as changed.
     */
    private fun isUserChanged(email: String?, login: String): Boolean {
        return email != serverUser?.userEmail || login != serverUser?.userName
    }

    /**
     * Phone is compared after onApplyButtonClick turns a bare "+7" into "", so a server phone of
     * "" matches that input.
     */
    private fun isOrgChanged(
        tinInteger: Long?,
        ogrnInteger: Long?,
        fullName: String,
        name: String,
        phone: String?,
        about: String
    ): Boolean {

        // The logo counts as changed unless the server logo is non-null and equals currentLogoId;
        // e.g. a null server logo always counts as changed, even when currentLogoId is still
        // IMAGE_NOT_FOUND.
        return !(serverOrg?.orgLogo != null && serverOrg?.orgLogo == currentLogoId)
                || serverOrg?.orgBanner != currentBannerId
                || serverOrg?.orgTIN != tinInteger
                || serverOrg?.orgOGRN != ogrnInteger
                || serverOrg?.orgFullName != fullName
                || serverOrg?.orgName != name
                || serverOrg?.orgPhone != phone
                || serverOrg?.orgDescription != about
    }

    /**
     * Runs changeOrg, then updateUser with the same credentials, then getOrganization in sequence;
     * only the final organization is used, to refresh the cached org in settings. A retry repeats
     * all three calls.
     */
    private fun changeBusinessProfile(
            request: ChangeOrgRequest,
            login: String,
            email: String
    ) {
        viewState.showProgress()

        unSubscribeOnDestroy(apiClient.changeOrg(request)
                .flatMap { apiClient.updateUser(request.userID, request.userKey, login, email) }
                .flatMap { apiClient.getOrganization(request.userID, request.userKey) }
                .compose(RxUtils.applySchedulers())
                .subscribe({ org ->
                    val userOrg = settings.currentUserOrg
                    // Without a cached organization the settings are left as they are, but the
                    // screen still exits with the success message.
                    userOrg?.also {
                        updateOrgData(it, org)
                        settings.updateUserOrg(it)
                    }
                    viewState.hideProgress()
                    router.exitWithMessage(context.getString(R.string.profile_changed))
                }, {
                    viewState.hideProgress()
                    networkUtils.processError(it, this, router, router) { changeBusinessProfile(request, login, email) }
                }))
    }

    /**
     * @return True, если найдено незаполненное или неверно заполненное поле
     */
    private fun markEmptyFields(
            name: String,
            fullName: String,
            inn: String,
            ogrn: String,
            login: String,
            password: String,
            passwordConfirmation: String,
            email: String,
            about: String): Boolean {

        // Every check below runs, so the view receives all missing-field marks at once instead of
        // only the first.
        var emptyFieldsFound = false

        if (currentLogoId == SpecialImageId.IMAGE_NOT_FOUND.id) {
            viewState.showLogoError(context.getString(R.string.logo_required))
            emptyFieldsFound = true
        }

        // A missing banner is reported as an alert through the router, not as a field error.
        if (currentBannerId == null) {
            router.showAlertWithAction(title = context.getString(R.string.error),
                message = context.getString(R.string.banner_upload_absent),
                buttonText = context.getString(R.string.button_ok),
                drawable = R.drawable.sad_buble) { }
            emptyFieldsFound = true
        }

        val emptyFieldError = context.resources.getString(R.string.not_filled_field)

        if (TextUtils.isEmpty(name)) {
            viewState.showFieldError(Fields.Name, emptyFieldError)
            emptyFieldsFound = true
        }

        if (TextUtils.isEmpty(fullName)) {
            viewState.showFieldError(Fields.FullName, emptyFieldError)
            emptyFieldsFound = true
        }

        if (TextUtils.isEmpty(inn)) {
            viewState.showFieldError(Fields.Inn, emptyFieldError)
            emptyFieldsFound = true
        }
        if (TextUtils.isEmpty((ogrn))) {
            viewState.showFieldError(Fields.Ogrn, emptyFieldError)
            emptyFieldsFound = true
        }

        if (TextUtils.isEmpty(login)) {
            viewState.showFieldError(Fields.Login, emptyFieldError)
            emptyFieldsFound = true
        }

        // This runs even after the empty-login check above, so an empty login can receive a second
        // error call for the same field when MIN_LOGIN_LENGTH is above zero.
        if (login.length < Const.MIN_LOGIN_LENGTH) {
            viewState.showFieldError(Fields.Login,
                context.getString(R.string.weak_login, Const.MIN_LOGIN_LENGTH))
            emptyFieldsFound = true
        }

        // Password fields are only required when creating, since editing does not show them.
        if (isNewAccountCreation) {
            if (TextUtils.isEmpty(password)) {
                viewState.showFieldError(Fields.Password, emptyFieldError)
                emptyFieldsFound = true
            }
            if (TextUtils.isEmpty(passwordConfirmation)) {
                viewState.showFieldError(Fields.PasswordConfirmation, emptyFieldError)
                emptyFieldsFound = true
            }
        }

        if (TextUtils.isEmpty(email)) {
            viewState.showFieldError(Fields.Email, emptyFieldError)
            emptyFieldsFound = true
        }

        if (TextUtils.isEmpty(about)) {
            viewState.showFieldError(Fields.Description, context.getString(R.string.not_filled_field))
            emptyFieldsFound = true
        }

        return emptyFieldsFound
    }

    /**
     * Used for both OGRN and INN. Returns null for empty, non-numeric or out-of-range text; a
     * leading sign is accepted by toLong.
     */
    private fun getLongValue(ogrnInteger: String): Long? {
        try {
            return ogrnInteger.toLong()
        } catch (e: NumberFormatException) {
            //игнорим
        }
        return null
    }

    /**
     * On success it saves the new organization ids to settings, stops ForegroundService, marks the
     * account as BUSINESS, returns to ProfileScreen with the created dialog and then posts
     * LoginEvent. A missing userId or userKey is stored as 0 or "". Retries resend the same
     * request.
     */
    private fun createBusinessAccount(request: CreateOrgRequest) {
        if (isNewAccountCreation) {
            viewState.showProgress()
            unSubscribeOnDestroy(apiClient.createOrg(request).compose(RxUtils.applySchedulers()).subscribe({ response: CreateOrgResponse ->

                val org = OrgQS()
                org.orgId = response.orgId
                org.userID = response.userId ?: 0
                org.userKey = response.userKey ?: ""
                org.orgLogoId = currentLogoId
                settings.addUserOrg(org)

                // The service is stopped before the account type switches to BUSINESS.
                context.stopService(Intent(context, ForegroundService::class.java))

                settings.accountType = AccountType.BUSINESS
                viewState.hideProgress()
                router.backToWithNotificationDialog(screen = Screens.ProfileScreen(),
                    type = NotificationDialogType.BUSINESS_PROFILE_CREATED)

                EventBus.getDefault().post(LoginEvent())
            }) { th: Throwable? ->
                viewState.hideProgress()
                networkUtils.processError(th, this, router, router) { createBusinessAccount(request) }
            })
        }
    }

    /**
     * Performs the same success steps as createBusinessAccount, but sends the current user key
     * with the request. Progress is tied to doOnSubscribe and doOnTerminate, so it is hidden on
     * both success and error without explicit calls.
     */
    private fun createBusinessAccountUsingSimpleUserEmail(request: CreateOrgRequest) {
        unSubscribeOnDestroy(apiClient.createOrgUsingSimpleUserEmail(request, settings.currentUserKey).compose(RxUtils.applySchedulers())
                .doOnSubscribe { viewState.showProgress() }
                .doOnTerminate { viewState.hideProgress() }
                .subscribe({
                    val org = OrgQS()
                    org.orgId = it.orgId
                    org.userID = it.userId ?: 0
                    org.userKey = it.userKey ?: ""

                    org.orgLogoId = currentLogoId
                    settings.addUserOrg(org)

                    context.stopService(Intent(context, ForegroundService::class.java))

                    settings.accountType = AccountType.BUSINESS
                    router.backToWithNotificationDialog(screen = Screens.ProfileScreen(),
                            type = NotificationDialogType.BUSINESS_PROFILE_CREATED)
                    EventBus.getDefault().post(LoginEvent())
                }, {
                    networkUtils.processError(it, this, router, router) { createBusinessAccountUsingSimpleUserEmail(request) }
                }))
    }

    /**
     * Resetting addressInEdit makes the panel append a new entry when it completes.
     */
    fun onAddAddressButtonClick() {
        showingAddressPanel = true
        addressInEdit = NEW_ADDRESS
        viewState.showAddAddressView()
    }

    /**
     * City is checked first, so with both fields empty only the city error appears. On success the
     * entry is added or overwritten, marked as changed, and the panel closes.
     */
    fun onCompleteAddAddress(city: String, address: String) {
        if (city.isEmpty()) {
            viewState.showFieldError(Fields.AddCity, context.getString(R.string.not_filled_field))
            return
        }
        if (address.isEmpty()) {
            viewState.showFieldError(Fields.AddAddress, context.getString(R.string.not_filled_field))
            return
        }

        if (addressInEdit == NEW_ADDRESS) {
            distributionAddress.add(Address().also {
                it.addressLocality = city
                it.addressValue = address
            })
        } else {
            // The index set by onEditDistributionAddress is overwritten in place, so the same
            // Address object in the list changes.
            distributionAddress[addressInEdit].addressValue = address
            distributionAddress[addressInEdit].addressLocality = city
        }

        distributionAddressesChanged = true
        finishProcessAddress()
    }

    /**
     * index comes from the view and must be within distributionAddress; otherwise the list access
     * throws IndexOutOfBoundsException.
     */
    fun onEditDistributionAddress(index: Int) {
        addressInEdit = index
        showingAddressPanel = true
        viewState.showAddAddressView(distributionAddress[index].addressLocality, distributionAddress[index].addressValue)
    }

    /**
     * Only acts when an existing entry is open; from the add panel it does nothing. Removing the
     * last row puts a blank one back.
     */
    fun onRemoveAddressClicked() {
        if (addressInEdit != NEW_ADDRESS) {
            distributionAddress.removeAt(addressInEdit)
            addDefaultAddressField()
            addressInEdit = NEW_ADDRESS
            distributionAddressesChanged = true
            finishProcessAddress()
        }
    }

    /**
     * Keeps at least one row in the list so the view always has an address field to show.
     */
    private fun addDefaultAddressField() {
        if (distributionAddress.size == 0) {
            distributionAddress.add(Address().also {
                it.addressLocality = ""
                it.addressValue = ""
            })
        }
    }

    /**
     * Closes the panel and redraws the list, adding a blank row first if the list became empty.
     */
    private fun finishProcessAddress() {
        showingAddressPanel = false
        viewState.hideAddAddressPanel()
        addDefaultAddressField()
        viewState.showDistributionAddresses(distributionAddress)
    }

    /**
     * Shows the upload progress, then compressPhoto validates and compresses the file, and
     * uploadOnServer sends it.
     */
    fun uploadPhoto(uri: Uri?, type: UploadPhotoType) {
        showProgressForPhotoUpload(type)
        compressPhoto(uri, type)
    }

    private fun showProgressForPhotoUpload(type: UploadPhotoType) {
        if (type == UploadPhotoType.Logotype) {
            viewState.showUploadLogoProgress()
        } else {
            viewState.showBannerUploadInProgress()
        }
    }

    /**
     * On success the returned id replaces currentLogoId or currentBannerId and the view is
     * updated. For the banner, progress is hidden later by onBannerReadyToShow. On failure the
     * retry reuploads the same compressed file.
     */
    private fun uploadOnServer(file: File, type: UploadPhotoType) {
        unSubscribeOnDestroy(apiClient.uploadImage(file, 0, type.category).compose(RxUtils.applySchedulers()).subscribe({
            if (type == UploadPhotoType.Logotype) {
                currentLogoId = it
                viewState.setLogo(Const.getImageUrl(it))
            } else {
                currentBannerId = it
                viewState.showBannerImage(currentBannerId)
            }
        }, {
            networkUtils.processError(it, null, router, router) { uploadOnServer(file, type) }
            stopProgressForImageUpload(type)
        }))
    }

    private fun compressPhoto(uri: Uri?, type: UploadPhotoType) {
        // A null uri becomes File(""), which does not exist, so the check below also covers the
        // null case.
        val file = File(uri?.path ?: "")
        if (uri == null || !file.exists()) {
            stopProgressForImageUpload(type)
            viewState.showPhotoNotFoundDialog(type)
            return
        }

        val imageValidationResult = TextHelper.isImage(file)

        if (!imageValidationResult) {
            stopProgressForImageUpload(type)
            viewState.showNotImageDialog(type)
            return
        }

        // Scales the image to at most 1000 by 1000 at quality 70 on the computation scheduler and
        // delivers the result on the main thread.
        unSubscribeOnDestroy(RxJavaBridge.toV3Flowable(Compressor(context)
                .setMaxWidth(1000)
                .setMaxHeight(1000)
                .setQuality(70)
                .compressToFileAsFlowable(file))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    uploadOnServer(it, type)
                }, {
                    stopProgressForImageUpload(type)
                    // After a compression failure the banner area is restored to its last state
                    // for either image type.
                    if (currentBannerId != null) {
                        viewState.showBannerImage(currentBannerId)
                    } else {
                        viewState.showAddBannerButton()
                    }
                    viewState.showUnableToUploadDialog(uri, type)
                }
                )
        )
    }

    private fun stopProgressForImageUpload(type: UploadPhotoType) {
        if (type == UploadPhotoType.Logotype) {
            viewState.hideUploadLogoProgress()
        } else {
            viewState.hideUploadBannerProgress()
        }
    }

    fun onLogoClicked() {
        viewState.openImagePicker(UploadPhotoType.Logotype)
    }

    /**
     * The logo id goes back to IMAGE_NOT_FOUND before the picker opens, so cancelling the picker
     * leaves the form without a valid logo.
     */
    fun resetLogo() {
        currentLogoId = SpecialImageId.IMAGE_NOT_FOUND.id
        viewState.openImagePicker(UploadPhotoType.Logotype)
    }

    fun onChangePasswordButtonClicked() {
        viewState.showChangePasswordDialog()
    }

    fun onBannerReplace() {
        viewState.openImagePicker(UploadPhotoType.Banner)
    }

    /**
     * The view calls this once the banner image has loaded, which is when banner progress ends
     * after a successful upload.
     */
    fun onBannerReadyToShow() {
        viewState.hideUploadBannerProgress()
    }

    /**
     * Reruns the same progress, validation and compression path as uploadPhoto.
     */
    fun onRetryUploadPhoto(uri: Uri?, type: UploadPhotoType) {
        showProgressForPhotoUpload(type)
        compressPhoto(uri, type)
    }

    /**
     * Each ErrorField is handled separately, keyed by the server field name; any unknown name
     * produces its own generic server alert.
     */
    override fun onWrongData(errorFields: List<ErrorField>) {
        errorFields.forEach {
            when (it.field) {
                "description" -> viewState.showFieldError(Fields.Description,
                        context.getString(R.string.error_field_common))
                "userEmail" -> {
                    // Only this exact message text counts as a duplicate email; any other value is
                    // shown as an invalid email.
                    if(it.value == "User with this email already exist")
                        viewState.showFieldError(Fields.Email, context.getString(R.string.email_already_exist))
                    else viewState.showFieldError(Fields.Email,
                            context.getString(R.string.email_invalid))
                }
                "orgTIN", "tin" -> {
                    // Two messages are sent for Inn one after the other; what stays visible
                    // depends on how the view handles repeated showFieldError calls for one field.
                    viewState.showFieldError(Fields.Inn, context.getString(R.string.inn_already_exist))
                    viewState.showFieldError(Fields.Inn, context.getString(R.string.error_field_common))
                }
                "orgOGRN", "ogrn" -> {
                    // The same two-call sequence as for INN, applied to the OGRN field.
                    viewState.showFieldError(Fields.Ogrn, context.getString(R.string.ogrn_already_exist))
                    viewState.showFieldError(Fields.Ogrn, context.getString(R.string.error_field_common))
                }
                "image", "logo" -> viewState.showLogoError(context.getString(R.string.photo_upload_error))
                "banner" -> router.showAlertWithAction(title = context.getString(R.string.error),
                        message = context.getString(R.string.banner_upload_error),
                        buttonText = context.getString(R.string.button_ok),
                        drawable = R.drawable.sad_buble) { }
                "name" -> {
                    viewState.showFieldError(Fields.Name,
                            context.getString(R.string.error_field_common))
                }
                "phone", "orgPhone" -> {
                    // The exact duplicate-phone text selects a dedicated message; anything else
                    // gets the common field error.
                    if (it.value == "Org with this phone already exist") {
                        viewState.showFieldError(Fields.Phone,
                                context.getString(R.string.phone_already_exists))
                    } else {
                        viewState.showFieldError(Fields.Phone,
                                context.getString(R.string.error_field_common))
                    }
                }
                "fullname" -> {
                    viewState.showFieldError(Fields.FullName,
                            context.getString(R.string.error_field_common))
                }
                "addresses" -> {
                    // Only the exact "at least one address" text gets its own alert; any other
                    // address error gets a general address alert.
                    when (it.value) {
                        "Must be at least one address" -> router.showAlertWithAction(title = context.getString(R.string.error),
                                message = context.getString(R.string.at_least_one_org_address_required),
                                buttonText = context.getString(R.string.button_ok),
                                drawable = R.drawable.sad_buble) { }
                        else -> router.showAlertWithAction(title = context.getString(R.string.error),
                                message = context.getString(R.string.address_error),
                                buttonText = context.getString(R.string.button_ok),
                                drawable = R.drawable.sad_buble) { }
                    }
                }
                "userKey" -> viewState.showFieldError(Fields.Password, context.getString(R.string.invalid_password))
                "userName" -> {
                    // The exact duplicate-username text marks the login as taken; other values
                    // mark it as invalid.
                    when (it.value) {
                        "User with this username already exist" -> viewState.showFieldError(Fields.Login,
                                context.getString(R.string.login_occupied))
                        else -> viewState.showFieldError(Fields.Login, context.getString(R.string.login_invalid))
                    }
                }
                else -> router.showAlertWithAction(title = context.getString(R.string.error),
                        message = context.getString(R.string.server_internal),
                        buttonText = context.getString(R.string.button_ok),
                        drawable = R.drawable.sad_buble) { }
            }
        }
    }
}
