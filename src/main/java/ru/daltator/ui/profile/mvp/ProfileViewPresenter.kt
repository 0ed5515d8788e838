/*
 * Drives the profile screen. It decides whether the personal or the business account is shown,
 * fills an AccountsAdapter with picture or logo ids, and routes edit, settings and login actions
 * through the router. The photo flow runs in a chain: uploadPhoto, showPhotoProgress,
 * compressPhoto, uploadPhotoOnServer, updateProfile, getPersonalAccountInfo and finally
 * onPhotoIdAvailable. Each failure along the way puts back serverProfilePicture.
 * currentAccountType follows settingsManager.accountType. isBusinessLoginRequest remembers which
 * login dialog was opened, so onLoginResult can act on it later.
 */
package ru.daltator.ui.profile.mvp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.crashlytics.FirebaseCrashlytics

import hu.akarnokd.rxjava3.bridge.RxJavaBridge

import id.zelory.compressor.Compressor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.SpecialImageId
import ru.daltator.core.model.Profile
import ru.daltator.core.settingsModels.updateOrgData
import ru.daltator.events.LoginEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.services.ForegroundService
import ru.daltator.ui.profile.adapters.AccountsAdapter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper

import timber.log.Timber

/**
 * Implements LoginDialogResult so the login dialog reports back through onLoginResult. The router
 * is the only constructor argument; all other dependencies are injected in init.
 */
@InjectViewState
class ProfileViewPresenter constructor(private val router: ExtendedRouter) : BasePresenter<ProfileView>(), LoginDialogResult {

    /**
     * These lateinit fields are filled only by the Dagger inject call in init. Reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clientApi: ApiService
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Kept in step with settingsManager.accountType. recreateAdapter and toggleAccountType write
     * both together.
     */
    private var currentAccountType: AccountType? = null
    private var uploadingPhotoUri: Uri? = null
    /**
     * True from showPhotoProgress until onPhotoIdAvailable. It lets preparePersonalAdapter keep
     * the uploading placeholder if the adapter is rebuilt during an upload.
     */
    private var uploadingPhoto: Boolean = false
    private var accountsAdapter: AccountsAdapter? = null
    /**
     * The last picture id the server returned. It is restored whenever compression or upload
     * fails; while it is still null, IMAGE_NOT_FOUND is used instead.
     */
    private var serverProfilePicture: Long? = null
    /**
     * Held apart from the other subscriptions so that updateOrgInSettings can cancel a pending
     * request before it starts a new one.
     */
    private var getCurrentOrgDisposable: Disposable? = null
    /**
     * Written by prepareLoginDialog and read by onLoginResult.
     */
    private var isBusinessLoginRequest = false

    init {
        // Must run before the next line reads settingsManager. If application or its component is
        // null, injection is skipped and that read throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        currentAccountType = settingsManager.accountType
        recreateAdapter()
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun attachView(view: ProfileView?) {
        super.attachView(view)
        // Re-read on every attach, because toggleAccountType may have changed the stored type
        // before the screen was replaced.
        currentAccountType = settingsManager.accountType
        Timber.tag("ARRR").d("ProfileViewPresenter.attachView: $currentAccountType")
        recreateAdapter()
        getAccountInfo()
        updateViewByAccountType()
    }

    override fun detachView(view: ProfileView?) {
        super.detachView(view)
        Timber.tag("ARRR").d("ProfileViewPresenter.detachView: ")
    }

    private fun recreateAdapter() {
        // BUSINESS with an empty org list falls through. If a personal account exists, the type is
        // switched to PERSONAL and saved.
        if (settingsManager.userOrgs.isNotEmpty() && currentAccountType == AccountType.BUSINESS) {
            prepareBusinessAdapter()
        } else if (settingsManager.isUserHavePersonalAccount) {
            currentAccountType = AccountType.PERSONAL
            settingsManager.accountType = AccountType.PERSONAL
            preparePersonalAdapter()
        } else {
            // With neither account, accountsAdapter is left as it was and the case is only
            // reported.
            FirebaseCrashlytics.getInstance().recordException(Throwable("Open profile without user/org account. Check logic."))
            Timber.tag("ARRR").i("ProfileViewPresenter.recreateAdapter: Inside app without user/org account. Check logic")
        }
    }

    private fun prepareBusinessAdapter() {
        accountsAdapter = AccountsAdapter(object : AccountsAdapter.OnSelectListener {
            override fun onSelect(id: Int?) { }
            override fun onCreateAccountClicked() { onAddProfileClicked() }
        }, false, isOrgsCountMax())
        // One logo id per org, in userOrgs order, so adapter positions match the indexes used by
        // onAccountChanged and setCurrentBusinessAccount.
        accountsAdapter?.setData(settingsManager.userOrgs.map { qs -> qs.orgLogoId })
        viewState.setAccountsAdapter(accountsAdapter)
    }

    // True while another organization can still be added
    private fun isOrgsCountMax(): Boolean {
        // For example, 4 orgs gives 4 < 5, which is true, while 5 orgs gives false.
        return settingsManager.userOrgs.size < 5
    }

    private fun preparePersonalAdapter() {
        accountsAdapter = AccountsAdapter(object : AccountsAdapter.OnSelectListener {
            override fun onSelect(id: Int?) { }
            override fun onCreateAccountClicked() { }
        }, true, false)
        // During an upload, the placeholder is shown instead of the stored picture.
        val imageId = if (!uploadingPhoto) settingsManager.personalImageId else SpecialImageId.IMAGE_UPLOADING.id
        accountsAdapter?.setData(arrayListOf(imageId))
    }

    private fun getAccountInfo() {
        // Only the personal profile is fetched here. Org data is refreshed by updateOrgInSettings
        // when the account changes.
        if (currentAccountType == AccountType.PERSONAL) {
            getPersonalAccountInfo()
        }
    }

    internal fun updateOrgInSettings() {
        Timber.tag("ARRR").i("ProfileViewPresenter.updateOrgInSettings: ")
        getCurrentOrgDisposable?.dispose()
        val currentUserOrg = settingsManager.currentUserOrg
        Timber.tag("ARRR").i("ProfileViewPresenter.updateOrgInSettings $currentUserOrg")
        if (currentUserOrg != null) {
            // On success, updateOrgData copies the server data into currentUserOrg, which is then
            // saved. On error, processError is given a retry that reruns this whole method.
            val disposable = clientApi.getOrganization(currentUserOrg.userID, currentUserOrg.userKey)
                    .compose(RxUtils.applySchedulers())
                    .subscribe({ org ->
                        updateOrgData(currentUserOrg, org)
                        settingsManager.updateUserOrg(currentUserOrg)
                    }, { e ->
                        networkUtils.processError(e, null, router, router) { this.updateOrgInSettings() }
                    })
            getCurrentOrgDisposable = disposable
            // Also registered so it is disposed when the presenter is destroyed.
            unSubscribeOnDestroy(disposable)
        }
    }

    internal fun getPersonalAccountInfo() {
        Timber.tag("ARRR").i("ProfileViewPresenter.getPersonalAccountInfo: ")
        // userID and userKey are null if infoUser is null, and are passed on as they are.
        unSubscribeOnDestroy(clientApi.getUserProfile(settingsManager.infoUser?.userID, settingsManager.infoUser?.userKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ profile ->
                    serverProfilePicture = profile.pictureId
                    // A missing picture becomes IMAGE_NOT_FOUND. The same id is saved to settings,
                    // so preparePersonalAdapter shows it on the next rebuild.
                    onPhotoIdAvailable(profile.pictureId ?: SpecialImageId.IMAGE_NOT_FOUND.id)
                    accountsAdapter?.notifyDataSetChanged()
                    settingsManager.personalImageId = profile.pictureId ?: SpecialImageId.IMAGE_NOT_FOUND.id
                }, { e ->
                    networkUtils.processError(e, null, router, router) { this.getPersonalAccountInfo() }
                }))
    }

    fun onEditProfileClicked() {
        // A null account type is handled like PERSONAL.
        if (currentAccountType == null || currentAccountType == AccountType.PERSONAL) {
            router.navigateTo(Screens.EditProfileScreen())
        } else {
            val bundle = Bundle().apply {
                // False opens the business editor for an existing profile.
                putBoolean("isNewProfileParam", false)
            }
            router.navigateTo(Screens.EditBusinessProfileScreen(bundle))
        }
    }

    fun onUploadPhotoClicked() {
        viewState.showPhotoSelector()
    }

    private fun updateViewByAccountType() {
        currentAccountType?.let {
            when (it) {
                AccountType.PERSONAL -> {
                    viewState.showPersonalAccount()
                }
                AccountType.BUSINESS -> {
                    viewState.showBusinessAccount()
                }
                else -> { }
            }
        }
        // For example, BUSINESS with adapter itemCount 1 hides the edit button; any other case
        // shows it.
        val isSingleBusinessAccount = currentAccountType == AccountType.BUSINESS && accountsAdapter?.itemCount == 1
        if (isSingleBusinessAccount) {
            viewState.hideEditButton()
        } else {
            viewState.showEditButton()
        }
        viewState.setAccountsAdapter(accountsAdapter)
        if (currentAccountType == AccountType.BUSINESS) {
            val userOrgs = settingsManager.userOrgs
            // indexOf gives -1 when the current org is not in the list, and that value is passed
            // on unchanged.
            viewState.setCurrentBusinessAccount(userOrgs.indexOf(settingsManager.currentUserOrg))
        }
    }

    fun onSettingsClicked() {
        router.navigateTo(Screens.ProfileSettingsScreen())
    }

    fun toggleAccountType() {
        when (currentAccountType) {
            AccountType.PERSONAL -> {
                // PERSONAL with no orgs opens the business login dialog instead of switching. The
                // early return also skips the LoginEvent post.
                if (settingsManager.userOrgs.isEmpty()) {
                    prepareLoginDialog(true)
                    return
                }
                currentAccountType = AccountType.BUSINESS
                settingsManager.accountType = currentAccountType
                // The screen is replaced so that a new presenter starts with the saved type, and
                // the foreground service is stopped on every switch.
                router.replaceWithoutBackStack(Screens.ProfileScreen())
                appContext.stopService(Intent(appContext, ForegroundService::class.java))
            }
            AccountType.BUSINESS -> {
                // A userID of 0 counts as having no usable personal account, so the personal login
                // dialog opens.
                if (settingsManager.isUserHavePersonalAccount && settingsManager.infoUser?.userID != 0) {
                    currentAccountType = AccountType.PERSONAL
                    settingsManager.accountType = currentAccountType
                    router.replaceWithoutBackStack(Screens.ProfileScreen())
                    appContext.stopService(Intent(appContext, ForegroundService::class.java))
                } else {
                    prepareLoginDialog(false)
                }
            }
            else -> { }
        }
        // Reached in every case except the early return for PERSONAL with no orgs.
        EventBus.getDefault().post(LoginEvent())
    }

    private fun prepareLoginDialog(isBusiness: Boolean) {
        isBusinessLoginRequest = isBusiness
        // The dialog receives the target account type under the "data" key.
        viewState.showLoginDialog(Bundle().apply { putSerializable("data", if (isBusiness) AccountType.BUSINESS else AccountType.PERSONAL) })
    }

    fun uploadPhoto(uri: Uri?) {
        // A null uri is ignored.
        uri?.let {
            showPhotoProgress()
            uploadingPhotoUri = it
            compressPhoto()
        }
    }

    internal fun showPhotoProgress() {
        uploadingPhoto = true
        accountsAdapter?.setData(arrayListOf(SpecialImageId.IMAGE_UPLOADING.id))
    }

    internal fun uploadPhotoOnServer(file: File) {
        // On success the new image id is attached to the profile through updateProfile.
        unSubscribeOnDestroy(clientApi.uploadImage(file, 0, "avatars")
                .compose(RxUtils.applySchedulers())
                .subscribe({ result: Long -> updateProfile(result) }, { e ->
                    onPhotoIdAvailable(serverProfilePicture ?: SpecialImageId.IMAGE_NOT_FOUND.id)
                    networkUtils.processError(e, null, router, router) {
                        showPhotoProgress()
                        uploadPhotoOnServer(file)
                    }
                }))
    }

    internal fun updateProfile(result: Long) {
        // A Profile with only pictureId set is sent as the change.
        val profile = Profile().apply { pictureId = result }
        unSubscribeOnDestroy(clientApi.changeProfile(settingsManager.infoUser?.userID, settingsManager.infoUser?.userKey, profile)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    // Re-fetching refreshes serverProfilePicture and the saved id, and it clears
                    // uploadingPhoto through onPhotoIdAvailable.
                    getPersonalAccountInfo()
                    accountsAdapter?.notifyDataSetChanged()
                }, { e ->
                    onPhotoIdAvailable(serverProfilePicture ?: SpecialImageId.IMAGE_NOT_FOUND.id)
                    networkUtils.processError(e, null, router, router) {
                        showPhotoProgress()
                        updateProfile(result)
                    }
                }))
    }

    internal fun onPhotoIdAvailable(pictureId: Long) {
        // Cleared for both account types, but the adapter is only replaced for PERSONAL, since the
        // business adapter holds org logos.
        uploadingPhoto = false
        if (currentAccountType == AccountType.PERSONAL) {
            accountsAdapter?.setData(arrayListOf(pictureId))
        }
    }

    private fun compressPhoto() {
        // Without a path it returns early and nothing else runs.
        val path = uploadingPhotoUri?.path ?: return
        val imageFile = File(path)
        if (!imageFile.exists()) {
            // A missing file or a non-image restores the previous picture and shows the matching
            // dialog.
            onPhotoIdAvailable(serverProfilePicture ?: SpecialImageId.IMAGE_NOT_FOUND.id)
            viewState.showPhotoNotFoundDialog()
            return
        }
        if (!TextHelper.isImage(imageFile)) {
            onPhotoIdAvailable(serverProfilePicture ?: SpecialImageId.IMAGE_NOT_FOUND.id)
            viewState.showNotImageDialog()
            return
        }
        // The output is capped at 1000 by 1000 pixels at quality 70.
        val compressor = Compressor(appContext)
                .setMaxWidth(1000)
                .setMaxHeight(1000)
                .setQuality(70)
        // The Compressor Flowable is converted to RxJava 3. Compression runs on the computation
        // scheduler and the result is delivered on the main thread.
        unSubscribeOnDestroy(RxJavaBridge.toV3Flowable(compressor.compressToFileAsFlowable(imageFile))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file -> uploadPhotoOnServer(file) }, {
                    onPhotoIdAvailable(serverProfilePicture ?: SpecialImageId.IMAGE_NOT_FOUND.id)
                    viewState.showUnableToUploadDialog()
                }))
    }

    fun onAddProfileClicked() {
        prepareLoginDialog(true)
    }

    fun onAccountChanged(activeAccount: Int) {
        val userOrgs = settingsManager.userOrgs
        Timber.tag("ARRR").i("ProfileViewPresenter.onAccountChanged $userOrgs")
        if (currentAccountType == AccountType.BUSINESS) {
            // With 3 orgs, indexes 0 to 2 select an org and any higher index hides the edit
            // button.
            if (activeAccount <= userOrgs.size - 1) {
                viewState.showEditButton()
                // Compared before setCurrentOrgId overwrites the id, so the service is stopped
                // only on a real change.
                val isOrgChanged = userOrgs[activeAccount].orgId != settingsManager.currentOrgId
                settingsManager.setCurrentOrgId(userOrgs[activeAccount].orgId)
                updateOrgInSettings()
                if (isOrgChanged)
                    appContext.stopService(Intent(appContext, ForegroundService::class.java))
            } else {
                viewState.hideEditButton()
            }
        }
    }

    override fun onLoginResult(result: LoginDialogResultValues) {
        viewState.dismissLoginBusinessDialog()
        when (result) {
            LoginDialogResultValues.REGISTRATION -> {
                if (isBusinessLoginRequest) {
                    router.navigateTo(Screens.BusinessAgreementScreen())
                } else {
                    router.navigateTo(Screens.UserAgreementScreen(Bundle().apply { putBoolean("isStartupRegistrationParam", true) }))
                }
            }
            LoginDialogResultValues.ADDED -> {
                // If the added account's type differs from the one shown, the view switches to it.
                // If it is the same type, the adapter is rebuilt to include the new account.
                if (isBusinessLoginRequest && currentAccountType == AccountType.PERSONAL) {
                    toggleAccountType()
                } else if (isBusinessLoginRequest && currentAccountType != AccountType.PERSONAL) {
                    recreateAdapter()
                } else if (!isBusinessLoginRequest && currentAccountType == AccountType.PERSONAL) {
                    recreateAdapter()
                } else if (!isBusinessLoginRequest && currentAccountType != AccountType.PERSONAL){
                    toggleAccountType()
                }
            }
            LoginDialogResultValues.FORGOT_PASSWORD -> {
                router.navigateTo(Screens.PasswordRecoveryScreen())
            }
            else -> { }
        }
    }

    /**
     * Reuses uploadingPhotoUri from the last uploadPhoto. If that is null, compressPhoto returns
     * at its path check.
     */
    fun onRetryUploadPhoto() {
        showPhotoProgress()
        compressPhoto()
    }

}
