/*
 * Drives the screen where a campaign's gift locations are picked on a map, and the campaign's gift
 * type decides the mode. Simple and targeted gifts build a list of addresses from the map centre.
 * Supertargeted gifts keep one point plus a radius. Phone-attached gifts use the user's last known
 * location. The campaign comes in through the "data" argument, and the adapter holds the working
 * location list until a continue or back action writes it into the campaign. Map callbacks fill
 * currentMarkerPosition, which addAddress and continueSupertargetedButton then read. Address
 * labels and search results come from asynchronous calls whose subscriptions are passed to
 * unSubscribeOnDestroy.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Location
import ru.daltator.core.model.TargetBundle
import ru.daltator.core.schemas.GetTargetedCoverageRequest
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.ui.campaign.adapters.AddressesAdapter
import ru.daltator.utils.LocationHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import timber.log.Timber

/**
 * Presenter for [CampaignAddressesView]
 */
@InjectViewState
class CampaignAddressesViewPresenter(private val router: ExtendedRouter, arguments: Bundle?) :
    BasePresenter<CampaignAddressesView>() {

    /**
     * Gift count given to every new location. init seeds it from settings, and
     * updateAllAddressesCount later replaces it with the clamped user value.
     */
    private var defaultGiftsCount = 10L
    /**
     * Fallback radius, used when the campaign criteria have no distance and when onRangeChanged
     * receives null.
     */
    private val superTargetedRadiusDefault = 500L
    private var superTargetedRadius = superTargetedRadiusDefault

    /**
     * Working copy of the campaign's locations. Its removal callback also removes the matching
     * marker from the map, so the list and the markers stay in step.
     */
    private val addressesAdapter: AddressesAdapter
    private val geocoder: Geocoder

    /**
     * Makes the first-map-ready placement of markers and camera a one-time step. destroyView also
     * clears it, so a view attached again does not repeat that placement.
     */
    private var isRequiredInitialCenterUserPosition = true
    /**
     * Map centre from the most recent onCameraMove. It stays null until the camera has moved at
     * least once.
     */
    private var currentMarkerPosition: LatLng? = null

    /**
     * Null when the argument bundle is missing or "data" is not a Campaign. Every later use goes
     * through safe calls.
     */
    private val campaign: Campaign?

    private var backToCampaignSummary = false

    /**
     * Kept so that getCoverage can dispose a coverage request still in flight before it starts a
     * new one.
     */
    private var disposableCoverage: Disposable? = null

    private var targetBundle: TargetBundle? = null

    /**
     * Holds the latest geocoder search so that a newer query can cancel it.
     */
    private var fetchPositionDisposable: Disposable? = null;

    @Inject lateinit var apiClient: ApiService
    @Inject lateinit var networkUtils: NetworkUtils
    @Inject lateinit var appContext: Context
    @Inject lateinit var settingsManager: ClientSettingsManager

    init {
        // The lateinit fields below are read right after this line, so injection has to happen
        // before anything else in init.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        defaultGiftsCount = settingsManager.defaultGiftCount
        geocoder = Geocoder(appContext)
        addressesAdapter = AddressesAdapter { model: Location -> viewState.removeMarker(model) }

        val datum = arguments?.getSerializable("data")

        // The check against the nullable type also accepts null, so a missing argument leaves
        // campaign null instead of failing.
        campaign = if (datum is Campaign?) datum else null
        if (campaign?.locations != null){
            val locations = campaign.locations

            //prepare local location ids
            if (locations != null) {
                for(location in locations){
                    // Each loaded location gets a fresh random id (the upper 64 bits of a random
                    // UUID). Asynchronous address-label replies use this id to find their list
                    // item. The ids are regenerated every time a presenter is built.
                    location.tmpLocationID = UUID.randomUUID().mostSignificantBits
                }
            }

            addressesAdapter.setData(locations?.toTypedArray())
            if (campaign.gift?.getGiftTypeEnum() == GiftType.SUPERTARGETED) {
                // The saved criteria distance wins over the default. For example, a campaign saved
                // with distance 800 reopens with an 800 radius, and one with no distance opens
                // with 500.
                superTargetedRadius = (campaign.criteria?.distance ?: superTargetedRadiusDefault).toLong()
            }
        }
        // Chooses the exit path: return to an existing summary screen with a result, or open a new
        // summary screen.
        backToCampaignSummary = arguments?.getBoolean("from_campaign_summary", false) ?: false
    }

    override fun attachView(view: CampaignAddressesView) {
        super.attachView(view)

        // The gift type decides which panel the view shows. Any type outside these four leaves the
        // view unchanged.
        val type: GiftType = GiftType.fromValue(campaign?.gift?.giftType)

        when (type) {
            GiftType.SIMPLE, GiftType.TARGETED -> {
                viewState.updateDefaultGiftsCount(defaultGiftsCount)
                viewState.setAddressesAdapter(addressesAdapter)
            }
            GiftType.SUPERTARGETED -> {
                viewState.showSuperTargetedCampaign(superTargetedRadius)
            }
            GiftType.ATTACHED -> {
                viewState.showPhoneAttachedCampaign()
            }
            else -> {
            }
        }

    }

    override fun destroyView(view: CampaignAddressesView) {
        super.destroyView(view)
        isRequiredInitialCenterUserPosition = false
    }

    fun onContinueClicked() {
        // At least one address is required. An empty list only shows a message and stays on the
        // screen.
        if (addressesAdapter.items.isEmpty()) {
            router.showSystemMessage(
                appContext.getString(R.string.pick_at_least_one_address)
            )
            return
        }
        // Writes the edited list back into the campaign before it is handed on. If campaign is
        // null, nothing is written and null is passed along.
        campaign?.locations = addressesAdapter.items
        val args = Bundle()
        args.putSerializable("data", campaign)
        // args is only used on the forward path. The back path hands the campaign itself as the
        // result.
        if(backToCampaignSummary) {
            router.backToWithResult(
                Const.BACK_TO_CAMPAIGN_SUMMARY_CODE,
                campaign,
                Screens.CampaignSummaryScreen()
            );
        }else{
            router.navigateTo(Screens.CampaignSummaryScreen(args))
        }

    }

    /**
     * The camera moves here without animation, whereas search results animate.
     */
    private fun moveCameraTo(latitude: Double, longitude: Double) {
        viewState.moveCameraTo(latitude, longitude, false)
    }


    /**
     * Fetch the map's center position to create new address marker. Marker
     * reflects the position of the map's center.
     */
    fun onCameraMove(latLngBounds: LatLngBounds?) {
        // The centre of the visible bounds becomes the pending marker position. Simple and
        // targeted gifts draw a plain marker there, supertargeted gifts draw a marker with its
        // radius, and other types only ignore the move.
        when (campaign?.gift?.getGiftTypeEnum()) {
            GiftType.SIMPLE, GiftType.TARGETED -> {
                val position: LatLng? = latLngBounds?.center
                currentMarkerPosition = position
                if (LocationHelper.isLocationValid(currentMarkerPosition)) {
                    // The !! relies on isLocationValid having rejected a null position.
                    viewState.updateCenterMarker(currentMarkerPosition!!)
                }
            }
            GiftType.SUPERTARGETED -> {
                val position: LatLng? = latLngBounds?.center
                currentMarkerPosition = position
                updateCenterMarkerWithRadius()
            }
            else -> {

            }
        }

    }

    /**
     * Also called by onRangeChanged, so a slider change redraws the circle at the current centre
     * without waiting for a camera move.
     */
    private fun updateCenterMarkerWithRadius() {
        if (LocationHelper.isLocationValid(currentMarkerPosition)) {
            viewState.updateCenterMarker(currentMarkerPosition!!, superTargetedRadius)
        }
    }


    /**
     * On the first map ready event places the markers and centers the camera
     * on the campaign location, the last user location or the default location.
     */
    fun onMapReady() {
        // The flag is cleared before branching, so later map-ready events do nothing even if this
        // pass found no valid location.
        if (isRequiredInitialCenterUserPosition) {
            val lastLocation = settingsManager.lastLocation
            isRequiredInitialCenterUserPosition = false
            when (campaign?.gift?.getGiftTypeEnum()) {
                GiftType.SIMPLE, GiftType.TARGETED -> {
                    // Existing addresses are drawn as markers only here, during the first
                    // placement.
                    for (location in addressesAdapter.items) {
                        viewState.addMarker(location)
                    }
                    // The user marker appears only for a valid last location. The camera falls
                    // back to Const.DEFAULT_LOCATION otherwise.
                    if(LocationHelper.isLocationValid(lastLocation)) showUserMarker(lastLocation!!.latitude!!, lastLocation.longitude!!)
                    if (LocationHelper.isLocationValid(lastLocation)) {
                        moveCameraTo(lastLocation!!.latitude!!, lastLocation.longitude!!)
                    } else {
                        moveCameraTo(Const.DEFAULT_LOCATION.latitude, Const.DEFAULT_LOCATION.longitude);
                    }
                }
                GiftType.ATTACHED -> {
                    if(LocationHelper.isLocationValid(lastLocation)) showUserMarker(lastLocation!!.latitude!!, lastLocation.longitude!!)
                    if (LocationHelper.isLocationValid(lastLocation)) {
                        moveCameraTo(lastLocation!!.latitude!!, lastLocation.longitude!!)
                    } else {
                        moveCameraTo(Const.DEFAULT_LOCATION.latitude, Const.DEFAULT_LOCATION.longitude);
                    }
                }
                GiftType.SUPERTARGETED -> {
                    // The camera target is chosen in order: the campaign's first saved location,
                    // then the last user location, then the default. In the first case the user
                    // marker is placed on the saved point.
                    if(!campaign?.locations.isNullOrEmpty() && LocationHelper.isLocationValid(campaign?.locations?.getOrNull(0))){
                        moveCameraTo(campaign?.locations?.getOrNull(0)?.giftLatitude!!, campaign?.locations?.getOrNull(0)?.giftLongitude!!)
                        showUserMarker(campaign?.locations?.getOrNull(0)?.giftLatitude!!, campaign?.locations?.getOrNull(0)?.giftLongitude!!)
                    }else if(LocationHelper.isLocationValid(lastLocation)){
                        showUserMarker(lastLocation!!.latitude!!, lastLocation.longitude!!)
                        moveCameraTo(lastLocation.latitude!!, lastLocation.longitude!!)
                    }else{
                        moveCameraTo(Const.DEFAULT_LOCATION.latitude, Const.DEFAULT_LOCATION.longitude);
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun showUserMarker(latitude: Double, longitude: Double) {
        viewState.showUserMaker(LatLng(latitude, longitude))
    }

    /**
     * Adds a new Address
     */
    fun addAddress() {
        // Nothing is added until a valid map centre exists, which needs at least one camera move.
        if (LocationHelper.isLocationValid(currentMarkerPosition)) {
            val location = Location()
            location.giftCount = defaultGiftsCount
            location.giftLatitude = currentMarkerPosition?.latitude!!
            location.giftLongitude = currentMarkerPosition?.longitude!!
            // The coordinates serve as a temporary label until a readable address arrives and
            // replaces it through tmpLocationID.
            location.giftAddress = appContext.getString(
                R.string.lat_lng_mask,
                currentMarkerPosition?.latitude!!,
                currentMarkerPosition?.longitude!!
            )
            location.tmpLocationID = UUID.randomUUID().mostSignificantBits;
            addressesAdapter.addItem(location)
            // The lookup is keyed by tmpLocationID, so the reply updates the right item even if
            // the list changes meanwhile.
            fetchReadableAddressServer(location.tmpLocationID, location.giftLatitude, location.giftLongitude)
            viewState.addMarker(location)
        }
    }

    /**
     * Reverse-geocodes on the device and builds a "thoroughfare, featureName" label from the first
     * result. For example, "Main St" and "5" give "Main St, 5", and a blank thoroughfare gives
     * just "5". Lookup errors are ignored, and the coordinate label stays.
     */
    private fun fetchReadableAddress(id: Long?, latitude: Double, longitude: Double) {

        // A zero coordinate is treated as unset, so points exactly on the equator or the prime
        // meridian are never looked up.
        if(latitude == 0.0  || longitude == 0.0){
            return;
        }

        val position = LatLng(latitude,longitude)

        val subject = BehaviorSubject.create<Geocoder>()
        subject.onNext(geocoder)
        unSubscribeOnDestroy(

            Observable.fromCallable {
                geocoder.getFromLocation(
                    position.latitude,
                    position.longitude,
                    1
                )
            }
                .compose(RxUtils.applyComputationSchedulers())
                .subscribe(
                    { addresses ->
                        if (addresses.isNotEmpty()) {
                            val thoroughfare =
                                if (TextUtils.isEmpty(addresses.get(0).thoroughfare)) ""
                                else addresses.get(0).thoroughfare
                            val locationAddress =
                                (thoroughfare
                                        + (if (thoroughfare.isNotBlank()) ", " else "")
                                        + (if (TextUtils.isEmpty(addresses.get(0).featureName)) ""
                                else addresses.get(0).featureName))

                            // A result with neither part gives a blank string, which leaves the
                            // current label in place.
                            if (!locationAddress.isBlank()) {
                                addressesAdapter.updateAddressLabel(
                                    id,
                                    locationAddress
                                )
                            }
                        }
                    }
                    , { }
                )
        )
    }

    /**
     * Same lookup done by the server with the current user's id and key. A blank reply or an error
     * leaves the existing label unchanged.
     */
    fun fetchReadableAddressServer(id: Long?, latitude: Double, longitude: Double){
        if(latitude == 0.0  || longitude == 0.0){
            return;
        }
        val userId = settingsManager.currentUserId
        unSubscribeOnDestroy(
            apiClient.fetchAddressFromCoordinates(userId, settingsManager.currentUserKey, latitude, longitude)
                .compose(RxUtils.applySchedulers())
                .subscribe({ address-> run{
                    if(!address.isBlank()) addressesAdapter.updateAddressLabel(
                        id, address
                    )
                } },
                { error -> run{

                } })
        )
    }

    /**
     * Update all addresses' gift count with the value of count
     *
     * @param count the value
     */
    fun updateAllAddressesCount(count: String) {
        // Parses the input and clamps it. For example, "-5" becomes 0 and anything above
        // Const.MAX_GIFTS_FOR_ADDRESS becomes that maximum. Text that does not parse, including
        // "", ends in the catch block and sets 0.
        try {
            // Clamp the count to 0..9999
            defaultGiftsCount = if (count.toLong() <= Const.MAX_GIFTS_FOR_ADDRESS) {
                if (count.toLong() < 0) {
                    0
                } else {
                    count.toLong()
                }
            } else {
                Const.MAX_GIFTS_FOR_ADDRESS.toLong()
            }
            // Resets the count of every location already in the list, not just future ones.
            addressesAdapter.resetAllCounts(defaultGiftsCount)
        } catch (e: NumberFormatException) {
            defaultGiftsCount = 0
            addressesAdapter.resetAllCounts(0)
        }
    }

    /**
     * Handles Back pressed event by user
     */
    fun onBackPressed() {
        // Returning to the summary passes the edited list. A plain exit does not write it into the
        // campaign.
        if (backToCampaignSummary) {
            campaign?.locations = addressesAdapter.items
            router.backToWithResult(
                Const.BACK_TO_CAMPAIGN_SUMMARY_CODE,
                campaign,
                Screens.CampaignSummaryScreen()
            )
        } else {
            router.exit()
        }
    }


    /**
     * Moves the camera to the coordinates the server finds for the query
     * @param query
     */
    fun fetchPositionFromQueryServer(query: String?) {
        // Null or short queries are ignored. For example, "Le" is skipped and "Len" is sent.
        if (query?.length?:0 >= 3) {
            val userId = settingsManager.currentUserId
            unSubscribeOnDestroy(
                apiClient.fetchCoordinatesFromAddress(userId, settingsManager.currentUserKey, query)
                    .compose(RxUtils.applySchedulers())
                    .subscribe({ coords-> run{
                        // Null or zero coordinates count as "not found", and the camera stays
                        // where it is.
                        if(coords.lng != null && coords.lng != 0.0 && coords.lat != null && coords.lat != 0.0){
                            viewState.moveCameraTo(coords.lat!!, coords.lng!!,  true)
                        }
                    } },
                    { error -> router.showSystemMessage(appContext.getString(R.string.error)) })
            )
        }
    }

    /**
     * Moves the camera to the first geocoder result for the query
     * @param query
     */
    fun fetchPositionFromQuery(query: String?) {
        Timber.tag("ARRR").d("CampaignAddressesViewPresenter.fetchPositionFromQuery: $query");
        if (query?.length?:0 >= 3) {
            // Cancels any search still pending, so only the newest query can move the camera.
            if(fetchPositionDisposable?.isDisposed != true)fetchPositionDisposable?.dispose()
            val subject = BehaviorSubject.create<Geocoder>()
            subject.onNext(geocoder)
            unSubscribeOnDestroy(
                Observable.fromCallable {
                    // The lookup runs on subscription, but delay holds its result for 150 ms. A
                    // newer query arriving inside that window disposes this one before the camera
                    // moves.
                    geocoder.getFromLocationName(query, 1)
                }
                    .delay(150, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.applyComputationSchedulers())
                    .subscribe(
                        { addresses ->
                            Timber.tag("ARRR")
                                .d("CampaignAddressesViewPresenter.fetchPositionFromQuery: ${addresses?.getOrNull(0)}");
                            if (addresses != null && !addresses.isEmpty() && addresses[0].longitude != 0.0 && addresses[0].latitude != 0.0) {
                                viewState.moveCameraTo(
                                    addresses[0].latitude,
                                    addresses[0].longitude, true
                                )
                            }
                        }
                        ,
                        { error ->
                            Timber.tag("ARRR")
                                .d("CampaignAddressesViewPresenter.fetchPositionFromQuery: ERROR: $error");
                            error.printStackTrace()
                            // Failures are reported with the generic error message.
                            router.showSystemMessage(appContext.getString(R.string.error))
                        }).also { fetchPositionDisposable = it }
            )
        }
    }

    /**
     * A phone-attached gift gets a single location at the user's last known position, with an
     * empty address text.
     */
    fun onContinueAttachedClicked() {
        val userLocation = settingsManager.lastLocation

        // Only a missing location stops here. The coordinates are copied as they are.
        if (userLocation == null) {
            router.showSystemMessage(
                appContext.getString(
                    R.string.geolocation_for_phone_attached_gift_required
                )
            )
            return
        }

        val location = Location()
        location.giftCount = defaultGiftsCount
        location.giftAddress = ""
        location.giftLongitude = userLocation.longitude
        location.giftLatitude = userLocation.latitude

        // Replaces whatever locations the campaign had with this single entry.
        campaign?.locations = arrayListOf(location);

        val args = Bundle()
        args.putSerializable("data", campaign)

        if (backToCampaignSummary) {
            router.backToWithResult(
                Const.BACK_TO_CAMPAIGN_SUMMARY_CODE,
                campaign,
                Screens.CampaignSummaryScreen()
            )
        } else {
            router.navigateTo(Screens.CampaignSummaryScreen(args))
        }
    }

    fun onRangeChanged(range: Int?) {
        // A null range restores the 500 default, and the circle is then redrawn.
        superTargetedRadius = range?.toLong() ?: superTargetedRadiusDefault
        updateCenterMarkerWithRadius()
    }

    /**
     * Requests audience coverage for targetBundle's criteria and passes the response to the view.
     * Request errors are ignored.
     */
    private fun getCoverage(){
        // Disposes a previous coverage request still in flight, so an older reply cannot overwrite
        // a newer one.
        if(disposableCoverage?.isDisposed != true) disposableCoverage?.dispose()
        val body = GetTargetedCoverageRequest()
        body.criteria = targetBundle?.targetCriteria
        disposableCoverage = apiClient.getTargetCoverage(
            body,
            settingsManager.currentOrgId,
            settingsManager.currentOrgKey
        ).compose(RxUtils.applySchedulers()).subscribe({response -> run {
            viewState.showCoverage(response)
        }}, { })
        unSubscribeOnDestroy(disposableCoverage!!)
    }

    /**
     * A supertargeted gift needs a map centre from onCameraMove. Without one, the same
     * geolocation-required message is shown.
     */
    fun continueSupertargetedButton() {
        if(currentMarkerPosition == null){
            router.showSystemMessage(
                appContext.getString(
                    R.string.geolocation_for_phone_attached_gift_required
                )
            )
            return
        }

        val location = Location()
        location.giftCount = defaultGiftsCount
        location.giftAddress = ""
        location.giftLongitude = currentMarkerPosition!!.longitude
        location.giftLatitude = currentMarkerPosition!!.latitude

        // The campaign ends up with exactly one location, at the current map centre.
        campaign?.locations = arrayListOf(location);
        // The radius is saved only when the campaign already has criteria. Otherwise the safe call
        // skips it.
        campaign?.criteria?.distance = superTargetedRadius

        val args = Bundle()
        args.putSerializable("data", campaign)

        if (backToCampaignSummary) {
            router.backToWithResult(
                Const.BACK_TO_CAMPAIGN_SUMMARY_CODE,
                campaign,
                Screens.CampaignSummaryScreen()
            )
        } else {
            router.navigateTo(Screens.CampaignSummaryScreen(args))
        }
    }
}
