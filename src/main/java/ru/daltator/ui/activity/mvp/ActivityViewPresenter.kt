/*
 * Coordinates the main activity's background work and dialogs. On attach it checks the
 * remote-config API version, then starts a repeating location upload, sends device info and claims
 * any pending gift invite. It handles social-login deep links, logging the user in as a personal
 * or business account. It counts used gifts to decide when to show the rate-app prompt and when to
 * re-enable the fill-profile dialog. Most state lives in ClientSettingsManager, and the location
 * loop is tied to attachView/detachView.
 */
package ru.daltator.ui.activity.mvp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.location.LocationResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.DeviceType
import ru.daltator.core.enums.OsCode
import ru.daltator.core.model.UserDevice
import ru.daltator.core.model.UserLocation
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.events.GiftUsedEvent
import ru.daltator.events.LoginEvent
import ru.daltator.events.SocialNetworkConnectedEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import timber.log.Timber

@InjectViewState
class ActivityViewPresenter(private val router: ExtendedRouter) : BasePresenter<ActivityView>() {
    companion object {
        /**
         * These are compared for equality with giftRealizedCount, so the fill-profile dialog is
         * re-enabled only at exactly 2, 10 and 20 realized gifts.
         */
        const val EVERY_SECOND_GIFT = 2
        const val EVERY_TENTH_GIFT = 10
        const val EVERY_TWENTIETH_GIFT = 20
    }

    @Inject
    lateinit var clientApi: ApiService

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var settings: ClientSettingsManager

    @Inject
    lateinit var appContext: Context

    /**
     * If the application or its component is null, no injection happens, and reading any lateinit
     * field below then throws UninitializedPropertyAccessException.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the runnable runs
     * there.
     */
    private val handler: Handler = Handler()

    // Sends the last known location to the server and re-posts itself every 30 seconds
    private val syncLocationRunnable = object : Runnable {
        override fun run() {
            syncLocationWithServer()
            // The next run is scheduled even when the upload was skipped or failed, so the loop
            // only ends through removeCallbacks.
            handler.postDelayed(this, 30000)
        }
    }

    override fun attachView(view: ActivityView?) {
        super.attachView(view)
        val app: GetLuckyApp? = appContext as? GetLuckyApp
        // Falls back to 1 when the context is not GetLuckyApp or remote config is missing, which
        // lets start-up proceed.
        val version: Long = app?.firebaseRemoteConfig?.getLong("api_version") ?: 1L
        // For any other value, such as 2, the outdated-API alert is shown, and location sync,
        // device update and invite claiming are all skipped.
        if (version != 1L) {
            viewState.showApiOutdatedAlert()
            return
        }
        startSyncLocationWithServer()
        updateDeviceInfo()
        onRetrievedGiftInvite()
    }

    override fun detachView(view: ActivityView?) {
        super.detachView(view)
        // Stops the 30-second loop so no uploads are posted while no view is attached.
        stopSyncLocationWithServer()
    }

    fun onLocationUpdated(locationResult: LocationResult?) {
        // The latitude and longitude are passed as null when the result or its lastLocation is
        // null.
        settingsManager.setLastLocation(locationResult?.lastLocation?.latitude, locationResult?.lastLocation?.longitude)
    }

    private fun startSyncLocationWithServer() {
        // Removing any queued run first keeps a second start, such as attachView followed by
        // onLogin, from running two parallel loops.
        stopSyncLocationWithServer()
        handler.post(syncLocationRunnable)
    }

    private fun stopSyncLocationWithServer() {
        handler.removeCallbacks(syncLocationRunnable)
    }

    private fun syncLocationWithServer() {
        val lastLocation: LocationEntity? = settingsManager.lastLocation
        // Sends nothing until the user is authorized and a location has been stored by
        // onLocationUpdated.
        if (settingsManager.isAuthorized() && lastLocation != null) {
            val updateLocation = UserLocation()
            updateLocation.userLatitude = lastLocation.latitude
            updateLocation.userLongitude = lastLocation.longitude
            unSubscribeOnDestroy(clientApi.updateUserLocation(settingsManager.currentUserId, settingsManager.currentUserKey, updateLocation)
                    .compose(RxUtils.applySchedulers())
                    .subscribe({}, {/*ERROR IGNORED*/}))
        }
    }

    /**
     * Repeats the attach-time start-up work for a user who has just logged in, without the
     * API-version check.
     */
    fun onLogin() {
        startSyncLocationWithServer()
        updateDeviceInfo()
        onRetrievedGiftInvite()
    }

    private fun updateDeviceInfo() {
        // Business accounts never send device info; only an authorized PERSONAL account does.
        if (settingsManager.isAuthorized() && settingsManager.accountType == AccountType.PERSONAL) {
            val info = UserDevice()
            info.userDeviceBrand = Build.BRAND
            info.userDeviceOS = DeviceType.ANDROID.text
            info.userDeviceModel = Build.MODEL
            unSubscribeOnDestroy(clientApi.updateUserDevice(settingsManager.currentUserId, settingsManager.currentUserKey, info)
                    .compose(RxUtils.applySchedulers())
                    .subscribe({}, {/*ERROR IGNORED*/}))
        }
    }

    private fun checkIntentForDeeplink(pushIntent: Intent?) {
        Timber.tag("ARRR").d("ActivityViewPresenter.checkIntentForDeeplink: $pushIntent")
        if (pushIntent != null) {
            val data: Uri? = pushIntent.data
            Timber.tag("ARRR").d("ActivityViewPresenter.checkIntentForDeeplink: data: $data")
            // Only intents whose URI scheme is "getluckycity" are handled; all others are ignored.
            if (data?.scheme != null && data.scheme == "getluckycity") {
                val socialNetworkName = data.getQueryParameter("social")
                Timber.tag("ARRR").d("ActivityViewPresenter.checkIntentForDeeplink: ${socialNetworkName}")
                if (socialNetworkName != null
                        && (socialNetworkName == "vkontakte" || socialNetworkName == "facebook")
                        || socialNetworkName == "odnoklassniki") {
                    val userKey = data.getQueryParameter("userKey")
                    try {
                        // A non-numeric userID throws NumberFormatException, which is recorded to
                        // Crashlytics, and no event is posted.
                        val userId = data.getQueryParameter("userID")?.toInt()
                        // Example: userID=42 and userKey=abc while logged in as user 42 skips both
                        // logins and posts the event. While logged in as user 7, it logs in as 42
                        // instead.
                        if (!userKey.isNullOrBlank() && userId != null && userId != 0 && userKey != "0") {
                            if (!settingsManager.isAuthorized()) {
                                tryLoginFromSocial(userId, userKey)
                                return
                            }
                            if (settingsManager.infoUser?.userID != userId) {
                                tryLoginFromSocial(userId, userKey)
                                return
                            }
                        }
                        // The event is also reached when the key is blank or the ID is 0. Being
                        // sticky, it is delivered to subscribers that register later.
                        EventBus.getDefault().postSticky(SocialNetworkConnectedEvent())
                    } catch (e: NumberFormatException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    /**
     * Fetches the user by ID and key, stores the account, resets navigation to the map and posts
     * LoginEvent. Any error goes to processError with a retry that calls this method again with
     * the same arguments.
     */
    internal fun tryLoginFromSocial(userId: Int?, userKey: String?) {
        unSubscribeOnDestroy(clientApi.getUserInfoById(userId, userKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    if (it.userPermission == AccountType.PERSONAL.text) {
                        settingsManager.setUserInfo(it)
                        settingsManager.accountType = AccountType.PERSONAL
                        router.newRootScreen(Screens.MainMapScreen())
                        EventBus.getDefault().post(LoginEvent())
                    } else {
                        // Non-personal accounts need a second request for the organization before
                        // they are stored as BUSINESS.
                        val subscribe = clientApi.getOrganization(it.userID, it.userKey)
                                .compose(RxUtils.applySchedulers())
                                .subscribe({ organization ->
                                    settingsManager.addUserOrg(organization, it)
                                    settingsManager.accountType = AccountType.BUSINESS
                                    router.newRootScreen(Screens.MainMapScreen())
                                    EventBus.getDefault().post(LoginEvent())
                                }, { error ->
                                    networkUtils.processError(error, null, router, router) { tryLoginFromSocial(userId, userKey) }
                                })

                        // The nested subscription is registered separately so it is also disposed
                        // with the presenter.
                        unSubscribeOnDestroy(subscribe)
                    }
                }, {
                    networkUtils.processError(it, null, router, router) { tryLoginFromSocial(userId, userKey) }
                }))
    }

    fun setIntent(intent: Intent?) {
        checkIntentForDeeplink(intent)
    }

    /**
     * Claims a stored invite notification once the user is authorized as PERSONAL. Only IDs above
     * zero count, and -1 marks "nothing pending".
     */
    fun onRetrievedGiftInvite() {
        val notificationId = settingsManager.inviteNotificationId
        val accountType = settings.accountType
        Timber.tag("ARRR").d("MainMapViewPresenter.checkForInviteGift: $accountType $notificationId")
        if (settings.isAuthorized()
                && (accountType == AccountType.PERSONAL)
                && (notificationId != null && (notificationId > 0))) {
            unSubscribeOnDestroy(clientApi.retrieveGiftInvite(settingsManager.currentUserId, settingsManager.currentUserKey, notificationId)
                    .compose(RxUtils.applySchedulers())
                    .subscribe({
                        // Clearing the ID after success keeps the next attach or login from
                        // claiming the same invite again.
                        settingsManager.inviteNotificationId = -1
                    }, {
                        Timber.tag("ARRR").d("ActivityViewPresenter.onRetrievedGiftInvite: ${networkUtils.is401ErrorType(it)}")
                        // Only 401 and wrong-data errors drop the invite. Other errors, such as a
                        // lost connection, keep the ID, so it is retried on the next attach or
                        // login.
                        if (networkUtils.is401ErrorType(it) || networkUtils.isWrongDataErrorType(it)) {
                            settings.inviteNotificationId = -1
                        }
                    }))
        }
    }

    private fun onGiftUsedEvent(giftUsedEvent: GiftUsedEvent, isCurrentFragmentGetGift: Boolean) {
        // When a point is present, the rate-prompt check is deferred until onCloseGiftUsedAlert,
        // so each gift counts once either here or on close.
        if (giftUsedEvent.giftUsedNotification?.point != null) {
            viewState.showGiftUsedAlert(giftUsedEvent.giftUsedNotification.point!!, giftUsedEvent.giftUsedNotification.first_time_bonus)
        } else {
            showRateAppAlertIfRequired(isCurrentFragmentGetGift)
        }
    }

    /**
     * Increments giftUsedCount on every call and shows the rate alert only when the count becomes
     * exactly 2 and the alert was never completed. Example: 1 no, 2 yes, 3 and beyond never.
     * Returns whether it was shown.
     */
    private fun showRateAppAlertIfRequired(currentFragmentGetGift: Boolean): Boolean {
        settingsManager.giftUsedCount = settingsManager.giftUsedCount + 1
        if (settingsManager.giftUsedCount == 2 && !settingsManager.isRateAppShown) {
            viewState.showRateAlert(currentFragmentGetGift)
            return true
        }
        return false
    }

    fun onRateApp(rating: Int) {
        viewState.showRateAppDialogLoading(true)
        // The review is sent with a null description, and only the numeric rating is passed.
        unSubscribeOnDestroy(clientApi.createAppReview(settingsManager.currentUserId, settingsManager.currentUserKey, OsCode.ANDROID.id, null, rating)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showRateAppDialogLoading(false)
                    viewState.hideRateAppDialog()
                    // Marked as shown only on success; on error the flag stays unset, but the
                    // count has already passed 2.
                    settingsManager.isRateAppShown = true
                    // Ratings of 4 and 5 lead to the store-rating prompt, and 1 to 3 ask for a
                    // written description.
                    if (rating >= 4) {
                        viewState.showGooglePlayRateAlert()
                    } else {
                        viewState.showFullDescriptionRateAlert(rating)
                    }
                }, {
                    viewState.showRateAppDialogError(appContext.getString(R.string.no_connection))
                    viewState.showRateAppDialogLoading(false)
                }))
    }

    fun onFullRateDescription(rating: Int) {
        // FeedbackScreen receives the rating as an Int under the key "data".
        router.navigateTo(Screens.FeedbackScreen(Bundle().apply { putInt("data", rating) }))
    }

    fun onCloseGiftUsedAlert(isCurrentFragmentGetGift: Boolean) {
        // If no rate alert opened and the gift screen is current, navigation returns to the map.
        if (!showRateAppAlertIfRequired(isCurrentFragmentGetGift) && isCurrentFragmentGetGift) {
            router.backTo(Screens.MainMapScreen())
        }
    }

    fun onNewGiftUsedEvent(giftUsedEvent: GiftUsedEvent, isCurrentFragmentGetGift: Boolean) {
        // The counter must be raised before the fill-profile check, which reads the new count.
        onSaveCountRealizedGifts()
        onCheckAndSetAvailableShowDialogFillProfile()
        onGiftUsedEvent(giftUsedEvent, isCurrentFragmentGetGift)
    }

    private fun onSaveCountRealizedGifts() {
        val count: Int = settingsManager.giftRealizedCount + 1
        Timber.tag("ARRR").i("ActivityViewPresenter.onSaveCountRealizedGifts $count")
        settingsManager.giftRealizedCount = count
    }

    private fun onCheckAndSetAvailableShowDialogFillProfile() {
        Timber.tag("ARRR").i("ActivityViewPresenter.onCheckAndSetAvailableShowDialogFillProfile ${isAvailableShowDialogFillProfile()}")
        if (isAvailableShowDialogFillProfile()) {
            // Setting this to false allows the fill-profile dialog to be shown again.
            settingsManager.isShownDialogFillProfile = false
        }
    }

    private fun isAvailableShowDialogFillProfile(): Boolean {
        val value: Int = settingsManager.giftRealizedCount
        return value == EVERY_SECOND_GIFT || value == EVERY_TENTH_GIFT || value == EVERY_TWENTIETH_GIFT
    }
}
