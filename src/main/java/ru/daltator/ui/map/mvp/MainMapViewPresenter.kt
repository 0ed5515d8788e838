/*
 * Drives the main map screen: it chooses personal or business mode from the stored account type,
 * loads gifts around the visible map area, and routes taps to other screens or to AR mode. Gift
 * loading is debounced. Each camera-idle event resets a 900 ms callback on mapUpdateHandler, and
 * that callback fetches gifts around mapCenter within giftSearchMapRadius. The fetched list is
 * kept in giftList, which the AR button later filters by distance. The same handler also runs a
 * 30-second poll of the unused gift count. That poll is started in attachView, and detachView
 * clears every handler callback and disposes the gift and count requests. A single "navigation
 * gift" can arrive through the "data" argument and stays until removeNavigationMarker clears it.
 */
package ru.daltator.ui.map.mvp

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.ar.core.ArCoreApk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.SphericalUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.OrgStatus
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.core.settingsModels.updateOrgData
import ru.daltator.events.LocationUpdatedEvent
import ru.daltator.events.OrgStatusUpdatedEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.ui.map.adapters.MapGiftsAdapter
import ru.daltator.utils.LocationHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import timber.log.Timber

/**
 * Moxy creates the view state for this presenter; all view commands go through viewState, which
 * the generated provider returns.
 */
@InjectViewState
class MainMapViewPresenter(
        private val router: ExtendedRouter,
        val arguments: Bundle?
) : BasePresenter<MainMapView>() {

    companion object {
        /**
         * Tutorial pop-ups are hidden automatically after this many seconds by
         * setTimerToHideTutorialPopUp.
         */
        const val INTERVAL_HIDE_TUTORIAL_SEC: Long = 15
    }

    /**
     * Kept so that detachView can dispose the running count request; getUnusedGiftCount replaces
     * it on every poll.
     */
    private var getUnusedGiftCountDisposable: Disposable? = null
    /**
     * Holds only the latest gift request, because getGifts disposes the previous one before
     * starting a new one.
     */
    private var getGiftsDisposable: Disposable? = null
    private var disposableTutorialTimer: Disposable? = null

    private var currentAccountType: AccountType? = null

    /**
     * Search radius in kilometres sent to getGifts. onCameraIdle recomputes it and never lets it
     * go below 2.0.
     */
    private var giftSearchMapRadius: Double = 2.0
    private var mapCenter: LatLng? = null
    /**
     * Once set, later location updates no longer move the camera; only the compass button
     * recentres it.
     */
    private var isUserPositionCentered = false

    /**
     * Posting and removing this same instance makes camera-idle events collapse into one fetch,
     * 900 ms after the last event.
     */
    private val getGiftsRunnable = Runnable { getGifts() }
    private val getGiftsDelay: Long = 900

    /**
     * Shared by gift debouncing, unused-count polling and AR availability retries. detachView
     * removes all of them at once.
     */
    private val mapUpdateHandler: Handler = Handler()

    /**
     * Replaced only when a gift fetch succeeds, so it keeps the last good result after a failed
     * request.
     */
    private var giftList: ArrayList<GiftQS> = arrayListOf()

    /**
     * Mirrors the view's bottom sheet through updateBottomSheetState; the adapter's item-click
     * callback reads it.
     */
    private var bottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Set from the "data" argument in init and cleared by removeNavigationMarker, which most
     * button handlers call.
     */
    private var currentNavigationGift: GiftQS? = null

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var apiService: ApiService

    private var giftsAdapter: MapGiftsAdapter

    init {
        // Injection must run before the adapter callbacks or attachView touch settingsManager,
        // context or apiService.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        // The first callback opens a walking route to the gift. The second moves the camera to the
        // gift when the sheet is expanded, then always toggles the sheet.
        giftsAdapter = MapGiftsAdapter(
                {
                    // Missing coordinates fall back to 0.0, and any 0.0 component skips the route
                    // entirely.
                    val lat: Double = it?.location?.giftLatitude ?: 0.0
                    val lng: Double = it?.location?.giftLongitude ?: 0.0
                    if (lat != 0.0 && lng != 0.0) {
                        viewState.showGiftRoute("https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng + "&travelmode=walking")
                    }
                },
                {
                    // The camera moves at zoom 17 only when the sheet was expanded, because
                    // toggling then collapses it and shows the map.
                    if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                        val lat: Double = it?.location?.giftLatitude ?: 0.0
                        val lng: Double = it?.location?.giftLongitude ?: 0.0
                        if (lat != 0.0 && lng != 0.0) {
                            viewState.moveCameraTo(LocationEntity(lat, lng), true, 17f)
                        }
                    }
                    viewState.toggleBottomSheetState()
                })

        // gift to navigate to, if one was passed in the arguments
        val arg = arguments?.getSerializable("data")
        // A safe cast, so a missing argument or a non-GiftQS value leaves no navigation gift.
        currentNavigationGift = arg as? GiftQS
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * The account type must be read before updateMapMode, which branches on currentAccountType
     * instead of reading settings again.
     */
    override fun attachView(view: MainMapView?) {
        super.attachView(view)
        checkAndShowDialogFillProfile()
        checkAvailableTutorialAndShow()
        currentAccountType = settingsManager.accountType
        updateMapMode()
        getNotifications()
        startGetUnUsedGiftCount()

        viewState.setMapStyle()

        confirmFestivalUser()
    }

    private fun getNotifications() {
        // Notifications are requested only for authorized personal accounts; errors are ignored.
        if (settingsManager.accountType == AccountType.PERSONAL && settingsManager.isAuthorized()) {
            unSubscribeOnDestroy(
                apiService.getNotifications(settingsManager.currentUserId, settingsManager.currentUserKey)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(
                        {
                            // An empty list keeps the user on the map; otherwise every
                            // notification is passed as one ArrayList to the receive screen.
                            if (it.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putSerializable("GiftListParam", ArrayList(it))
                                router.navigateWithBackgroundPreservation(Screens.GiftReceiveScreen(bundle))
                            }
                        },
                        {

                        })
            )
        }
    }

    /**
     * Clearing all handler callbacks stops pending gift fetches, AR retries and the count poll;
     * attachView restarts the poll.
     */
    override fun detachView(view: MainMapView?) {
        super.detachView(view)
        mapUpdateHandler.removeCallbacksAndMessages(null)
        getUnusedGiftCountDisposable?.dispose()
        getGiftsDisposable?.dispose()
    }

    override fun destroyView(view: MainMapView?) {
        super.destroyView(view)
    }

    /**
     * Any type other than PERSONAL or BUSINESS, including null, is recorded in Crashlytics and
     * sends the app back to the splash screen as the new root.
     */
    private fun updateMapMode() {
        when (currentAccountType) {
            AccountType.PERSONAL -> {
                viewState.showPersonalAccount()
                viewState.setUnusedGiftCount(settingsManager.giftUnUsedCount)
                viewState.setAdapter(giftsAdapter)
                viewState.enableGiftsBottomSheet(true)
            }
            AccountType.BUSINESS -> showBusinessAccountMode()
            else -> {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("MainMapViewPresenter. Account type not recognized. Must be ${AccountType.PERSONAL} or ${AccountType.BUSINESS}")
                )

                router.newRootScreen(Screens.SplashScreen())
            }
        }
    }

    /**
     * The gifts bottom sheet is disabled in business mode, and the moderation banner follows the
     * current organization's status.
     */
    private fun showBusinessAccountMode() {
        viewState.showBusinessAccount()
        viewState.enableGiftsBottomSheet(false)

        val userOrg = settingsManager.currentUserOrg
        // Unrecognized or missing statuses leave the banner as it is.
        when (OrgStatus.fromString(userOrg?.orgStatus)) {
            OrgStatus.AVAILABLE -> viewState.hideOrgOnModeration()
            OrgStatus.IN_PROGRESS -> viewState.showOrgOnModeration(context.getString(R.string.org_on_moderation))
            OrgStatus.ERROR -> viewState.showOrgOnModeration(context.getString(R.string.org_didnt_pass_moderation))
            else -> {
            }
        }
    }

    fun onProfileClicked() {
        removeNavigationMarker()
        // The first tap only shows a tutorial pop-up and clears the flag; later taps open the
        // profile.
        if (settingsManager.isProfileClickedFirstTime) {
            settingsManager.setProfileClickedFirstTime(false)
            viewState.showPopUpTutorial(R.layout.pop_up_complete_your_profile)
            setTimerToHideTutorialPopUp()
        } else {
            router.navigateTo(Screens.ProfileScreen())
        }
    }

    fun onMyGiftsClicked() {
        removeNavigationMarker()
        if (settingsManager.isMyGiftsClickedFirstTime) {
            settingsManager.setMyGiftsClickedFirstTime(false)
            viewState.showPopUpTutorial(R.layout.pop_up_gifts_stored)
            setTimerToHideTutorialPopUp()
        } else {
            router.navigateTo(Screens.MyGiftsTabsScreen())
        }
    }

    /**
     * Keeps the gifts from the last fetch that lie within maxArDistance of the stored last
     * location. For example, with a limit of 100, gifts at 80 and 120 leave only the first. With
     * no location or no gifts, the user sees the "no gifts near" message.
     */
    fun onGetGiftsClicked() {
        removeNavigationMarker()
        val markersAround: ArrayList<GiftQS> = arrayListOf()
        val currentLocation = settingsManager.lastLocation
        if (currentLocation != null && !giftList.isNullOrEmpty()) {
            giftList.forEach { gift ->
                val markerLatLng = LatLng(
                    gift.location.giftLatitude,
                    gift.location.giftLongitude
                )
                val distanceDouble = LocationHelper.getDistanceDouble(
                    markerLatLng,
                    LatLng(currentLocation.latitude, currentLocation.longitude)
                )
                if (distanceDouble <= settingsManager.maxArDistance) {
                    markersAround.add(gift)
                }
            }
        }

        if (markersAround.isNullOrEmpty()) {
            viewState.showNoGiftsNear()
        } else {
            showArMode(markersAround)
        }
    }

    /**
     * ARCore support is checked each time. A transient answer, meaning the check is still in
     * progress, re-runs this method after 200 ms on mapUpdateHandler.
     */
    private fun showArMode(markersAround: ArrayList<GiftQS>) {
        val bundle = Bundle()
        bundle.putSerializable("data", markersAround)

        val availability: ArCoreApk.Availability =
            ArCoreApk.getInstance().checkAvailability(context)
        when {
            availability.isTransient -> mapUpdateHandler.postDelayed({ showArMode(markersAround) }, 200L)
            availability.isSupported -> router.navigateTo(Screens.ArModeScreen(bundle))
            else -> {
                val sensorManager: SensorManager =
                    context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                // Without ARCore, the fallback AR screen is used only if the device has a
                // rotation-vector sensor; otherwise a system message is shown.
                if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
                    viewState.showArNotSupported()
                    router.navigateTo(Screens.ArBackwardCompatibilityScreen(bundle))
                } else {
                    router.showSystemMessage(context.getString(R.string.ar_unavailable))
                }
            }
        }

        // This runs on every call, including the one that only schedules a retry.
        removeNavigationMarker()
    }

    fun onAdvCabinetClicked() {
        router.navigateTo(Screens.AdvertCabinetScreen())
    }

    fun onScanQrClicked() {
        router.navigateTo(Screens.QRReaderScreen())
    }

    fun onLocationChanged(event: LocationUpdatedEvent) {
        // The camera centres only on the first update that brings a non-null location differing
        // from the previous one.
        if (!isUserPositionCentered && isRequiredCenterUserPosition(event.previousLocation, event.lastLocation)) {
            isUserPositionCentered = true
            centerUserPosition()
        }
        viewState.setMyLocationEnabled()
    }

    /**
     * Compares with !=, which for LocationEntity uses its equals implementation.
     */
    private fun isRequiredCenterUserPosition(previousLocation: LocationEntity?, newLocation: LocationEntity?): Boolean {
        return newLocation != null && newLocation != previousLocation
    }

    private fun centerUserPosition() {
        val lastLocation = settingsManager.lastLocation
        // Invalid or missing last locations centre on Const.DEFAULT_LOCATION instead.
        if (LocationHelper.isLocationValid(lastLocation)) {
            viewState.moveCameraTo(lastLocation!!, true)
        } else {
            viewState.moveCameraTo(Const.DEFAULT_LOCATION, true)
        }
    }

    fun onCameraIdle(latLngBounds: LatLngBounds?) {
        latLngBounds?.let { rect ->
            mapCenter = rect.center
            // The radius is half the visible diagonal in km plus 0.2. For example, a
            // centre-to-southwest distance of 1500 m gives 1.7, which is raised to 2.0; 3000 m
            // gives 3.2.
            giftSearchMapRadius = (SphericalUtil.computeDistanceBetween(rect.center, rect.southwest) / 1000) + 0.2
            if (giftSearchMapRadius < 2.0) {
                giftSearchMapRadius = 2.0
            }
            // Removing the runnable before posting it restarts the 900 ms countdown, so continuous
            // panning fetches only once the camera settles.
            mapUpdateHandler.removeCallbacks(getGiftsRunnable)
            mapUpdateHandler.postDelayed(getGiftsRunnable, getGiftsDelay)
        }
    }

    /**
     * Each gift with several locations becomes one GiftQS per location. Each entry gets its
     * distance from the stored last location, and the list is sorted nearest first.
     */
    private fun getGifts() {
        var newGiftList: ArrayList<GiftQS> = arrayListOf()
        // Disposing first means a slower earlier response can never overwrite the results of a
        // newer query.
        getGiftsDisposable?.dispose()
        getGiftsDisposable = apiService.getGifts(settingsManager.currentUserId, settingsManager.currentUserKey, mapCenter?.longitude, mapCenter?.latitude, giftSearchMapRadius, settingsManager.getMapFilters())
            .map {
                // The list is rebuilt inside map so that each emission starts from empty.
                newGiftList = arrayListOf()
                val lastLocation = settingsManager.lastLocation
                it.forEach { item ->
                    item.locations?.forEach { location ->
                        newGiftList.add(
                            GiftQS(
                                item.gift,
                                location,
                                LocationHelper.getDistanceDouble(
                                    lastLocation,
                                    location.giftLatitude,
                                    location.giftLongitude
                                ),
                                item.orgInfo
                            )
                        )
                    }
                }
                if (newGiftList.size > 1) {
                    newGiftList.sortBy { it.distance }
                }
                (it)
            }
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {
                    // The sorted list is pushed both to the map markers and to the bottom sheet
                    // adapter.
                    giftList = newGiftList
                    viewState.hideNoConnectionError()
                    viewState.showGifts(newGiftList)
                    giftsAdapter.setData(giftList)
                },
                {
                    // A failure keeps the previous giftList and markers and only shows the
                    // connection error.
                    viewState.showNoConnectionError()
                    networkUtils.logError(it)
                })
        unSubscribeOnDestroy(getGiftsDisposable)
    }

    /**
     * Null marker data is ignored.
     */
    fun onMarkerClick(gift: GiftQS?) {
        if (gift == null) {
            return
        }
        viewState.showGiftInfoWindow(gift)
    }

    fun onNavigationMarkerClick() {
        currentNavigationGift?.let {
            viewState.showGiftInfoWindow(it)
        }
    }

    fun onCompassClicked() {
        centerUserPosition()
    }

    fun updateBottomSheetState(@BottomSheetBehavior.State state: Int) {
        bottomSheetState = state
    }

    fun onFiltersClicked() {
        router.navigateTo(Screens.FiltersScreen())
    }

    fun onNewNotifications() {
        getNotifications()
    }

    /**
     * Only notifications about the organization currently selected in settings trigger a reload.
     */
    fun onOrgStatusUpdated(event: OrgStatusUpdatedEvent?) {
        val orgId = event?.orgStatusNotification?.org?.orgID
        if (orgId != null && orgId == settingsManager.currentOrgId) {
            val orgId = event.orgStatusNotification?.org?.orgID
            updateCurrentOrgInfo(orgId)
        }
    }

    /**
     * The organization is fetched with the credentials stored on the current org and merged into
     * it before it is saved back. A null current org does nothing.
     */
    private fun updateCurrentOrgInfo(orgId: Int?) {
        val currentOrg = settingsManager.currentUserOrg
        currentOrg?.let {
            unSubscribeOnDestroy(
                apiService.getOrganization(currentOrg.userID, currentOrg.userKey)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(
                        { orgInfo ->
                            updateOrgData(currentOrg, orgInfo)
                            settingsManager.updateUserOrg(currentOrg)

                            val currentActiveOrgId = orgId
                            // Business mode is redrawn only if the same org is still current and
                            // the screen is in business mode when the response arrives.
                            if (currentActiveOrgId != null && currentActiveOrgId == settingsManager.currentOrgId && currentAccountType == AccountType.BUSINESS) {
                                showBusinessAccountMode()
                            }
                        },
                        { exception ->

                        })
            )
        }
    }

    /**
     * Removing before posting keeps a single poll chain, even when an update is requested while a
     * poll is already scheduled.
     */
    private fun startGetUnUsedGiftCount() {
        mapUpdateHandler.removeCallbacks(getUnusedGiftCountRunnable)
        mapUpdateHandler.post(getUnusedGiftCountRunnable)
    }

    private val getUnusedGiftCountRunnable = Runnable { getUnusedGiftCount() }

    /**
     * Both success and failure schedule the next request 30 s later, so polling continues until
     * detachView clears the handler. For non-personal accounts the chain stops without
     * rescheduling.
     */
    private fun getUnusedGiftCount() {
        if (settingsManager.accountType == AccountType.PERSONAL) {
            getUnusedGiftCountDisposable = apiService.getUnusedGiftCount(settingsManager.currentUserId, settingsManager.currentUserKey)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    { count ->
                        settingsManager.giftUnUsedCount = count
                        mapUpdateHandler.postDelayed(getUnusedGiftCountRunnable, 30000)
                    },
                    {
                        mapUpdateHandler.postDelayed(getUnusedGiftCountRunnable, 30000)
                    })
            unSubscribeOnDestroy(getUnusedGiftCountDisposable)
        }
    }

    /**
     * Only refreshes the badge from the stored count; it does not fetch.
     */
    fun onUnusedGiftCountUpdated() {
        if (settingsManager.accountType == AccountType.PERSONAL) {
            viewState.setUnusedGiftCount(settingsManager.giftUnUsedCount)
        }
    }

    fun onUnusedGiftCountUpdateRequired() {
        startGetUnUsedGiftCount()
    }

    private fun confirmFestivalUser() {
        if (!settingsManager.isFestivalConfirmationRequired) {
            return
        }

        // Sent on each attach while the flag is set; the flag is cleared only after the server
        // accepts it, so failures retry on the next attach.
        val disposable = apiService.confirmFestUser(settingsManager.currentUserId, settingsManager.currentUserKey, true)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {
                    settingsManager.setFestivalConfirmationRequired(false)
                },
                {

                },
            )
        unSubscribeOnDestroy(disposable)
    }

    /**
     * Moves the camera to the navigation gift and places its marker. Missing coordinates fall back
     * to 0.0.
     */
    fun onCheckCurrentChoiceGift() {
        currentNavigationGift?.let { notNullGift ->
            val lat: Double = notNullGift.location?.giftLatitude ?: 0.0
            val lng: Double = notNullGift.location?.giftLongitude ?: 0.0
            val markerLatLng = LatLng(lat, lng)
            viewState.moveCameraTo(LocationEntity(markerLatLng.latitude, markerLatLng.longitude), true)
            viewState.setCurrentChoiceAddressGiftMarker(markerLatLng)
        }
    }

    /**
     * Clearing the field also stops onNavigationMarkerClick from reopening that gift's info
     * window.
     */
    fun removeNavigationMarker() {
        viewState.removeNavigationMarker()
        currentNavigationGift = null
    }

    private fun checkAvailableTutorialAndShow() {
        // The first-run flag is cleared before the pop-up is shown, so it appears only once.
        if (settingsManager.isFirstRun) {
            settingsManager.setFirstRun(false)
            viewState.showPopUpTutorial(R.layout.pop_up_windows_catch_gift)
            setTimerToHideTutorialPopUp()
        }
    }

    private fun setTimerToHideTutorialPopUp() {
        // Any running timer is disposed first, so only the latest pop-up controls the 15-second
        // hide.
        disposableTutorialTimer?.dispose()
        disposableTutorialTimer = Observable
            .timer(INTERVAL_HIDE_TUTORIAL_SEC, TimeUnit.SECONDS)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {
                    viewState.hidePopUpTutorial()
                },
                { throwable -> throwable.printStackTrace() })
        unSubscribeOnDestroy(disposableTutorialTimer)
    }

    private fun checkAndShowDialogFillProfile() {
        Timber.tag("ARRR").i("MainMapViewPresenter.checkAndShowDialogFillProfile ${settingsManager.isShownDialogFillProfile}")
        // The fill-profile dialog is shown only for personal accounts and only until
        // onSetShowedAvailableDialogFillProfile sets the flag.
        if (!settingsManager.isShownDialogFillProfile) {
            if (settingsManager.accountType == AccountType.PERSONAL) {
                viewState.showDialogFillProfile()
            }
        }
    }

    fun onSetShowedAvailableDialogFillProfile() {
        settingsManager.isShownDialogFillProfile = true
    }
}
