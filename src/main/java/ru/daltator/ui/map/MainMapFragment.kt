/*
 * Shows a Google map with clustered gift markers, a bottom sheet listing gifts, and buttons that
 * change with the account type, and passes every user action and bus event to
 * MainMapViewPresenter. The presenter replies through the MainMapView methods here. Map setup is
 * asynchronous: initMap asks the child SupportMapFragment for the map, and onMapReady builds the
 * ClusterManager, renderer and listeners. Until then googleMap, clusterManager and
 * normalMarkerCollection stay null, and the view methods that use them do nothing. Each time the
 * camera stops, the visible bounds go to the presenter, which answers with showGifts. The EventBus
 * subscription lasts from onStart to onStop.
 */
package ru.daltator.ui.map

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.MarkerManager
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

import kotlinx.android.synthetic.main.fragment_map.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.events.LocationUpdatedEvent
import ru.daltator.events.NewNotificationsEvent
import ru.daltator.events.OrgStatusUpdatedEvent
import ru.daltator.events.StartLocationUpdates
import ru.daltator.events.StopLocationUpdates
import ru.daltator.events.UnusedGiftCountUpdateRequiredEvent
import ru.daltator.events.UnusedGiftCountUpdatedEvent
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.services.ForegroundService
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.ui.map.adapters.MapGiftsAdapter
import ru.daltator.ui.map.clustering.GetLuckyClusterItem
import ru.daltator.ui.map.clustering.MarkerRenderer
import ru.daltator.ui.map.mvp.MainMapView
import ru.daltator.ui.map.mvp.MainMapViewPresenter
import ru.daltator.ui.view.PopUpTutorial
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.ServiceHelper
import ru.daltator.utils.setClickListenerWithDebounce
import ru.daltator.utils.show

import timber.log.Timber

/**
 * The fragment is its own listener for cluster clicks, cluster item clicks, both kinds of info
 * window click and plain marker clicks, so all map taps end in the methods below; the two
 * info-window callbacks do nothing.
 */
@RuntimePermissions
class MainMapFragment : MvpAppCompatFragment(), MainMapView, OnMapReadyCallback,
    BackButtonListener, ClusterManager.OnClusterClickListener<GetLuckyClusterItem>,
    ClusterManager.OnClusterItemClickListener<GetLuckyClusterItem>,
    ClusterManager.OnClusterInfoWindowClickListener<GetLuckyClusterItem>,
    ClusterManager.OnClusterItemInfoWindowClickListener<GetLuckyClusterItem>,
    GoogleMap.OnMarkerClickListener {

    /**
     * Moxy assigns this through MainMapFragmentPresentersBinder, which builds it with
     * createPresenter.
     */
    @InjectPresenter
    internal lateinit var presenter: MainMapViewPresenter

    /**
     * The host activity must implement ExtendedRouterProvider, or the cast throws. The fragment's
     * arguments, possibly null, go to the presenter unchanged.
     */
    @ProvidePresenter
    fun createPresenter(): MainMapViewPresenter {
        return MainMapViewPresenter(
            (activity as ExtendedRouterProvider).router,
            this.arguments
        )
    }

    /**
     * Looked up from the child fragment manager in initMap; it is null if the container holds no
     * SupportMapFragment.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Set in onMapReady; stays null until the map is delivered.
     */
    private var googleMap: GoogleMap? = null
    /**
     * A new manager is built on every onMapReady, replacing the previous one.
     */
    private var clusterManager: ClusterManager<GetLuckyClusterItem>? = null
    /**
     * Created in onViewCreated from the giftsBottomSheet view; all sheet state changes go through
     * it.
     */
    private var giftsBottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Holds at most one gift dialog; showGiftInfoWindow dismisses the previous one before
     * replacing it.
     */
    private var giftInfoWindow: GiftInfoDialog? = null
    /**
     * The single navigation marker added by setCurrentChoiceAddressGiftMarker.
     */
    private var navigationMarker: Marker? = null
    /**
     * A collection inside the cluster manager's MarkerManager, so clicks on its markers reach
     * onMarkerClick and not the cluster listeners.
     */
    private var normalMarkerCollection: MarkerManager.Collection? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    /**
     * initMap runs first so the map request starts early. The sheet is made hideable and put in
     * STATE_HIDDEN, so it stays invisible until enableGiftsBottomSheet(true).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMap()

        requireView().getGiftsButton.setOnClickListener {
            presenter.onGetGiftsClicked()
        }
        requireView().profileButton.setOnClickListener {
            presenter.onProfileClicked()
        }
        requireView().myGiftsButton.setOnClickListener {
            presenter.onMyGiftsClicked()
        }
        requireView().advCabinetButton.setOnClickListener {
            presenter.onAdvCabinetClicked()
        }
        requireView().scanQrButton.setOnClickListener {
            presenter.onScanQrClicked()
        }
        requireView().filterButton.setClickListenerWithDebounce {
            presenter.onFiltersClicked()
        }
        giftsBottomSheetBehavior = BottomSheetBehavior.from(requireView().giftsBottomSheet)
        giftsBottomSheetBehavior?.let {
            // Every sheet state change is forwarded to the presenter; slide offsets are ignored.
            it.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    presenter.updateBottomSheetState(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        giftsBottomSheetBehavior?.let {
            it.isHideable = true
        }
        giftsBottomSheetBehavior?.let {
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Vertical list; its adapter is supplied later by the presenter through setAdapter.
        requireView().giftsRecycler.apply {
            layoutManager = LinearLayoutManager(this.context)
        }
        // Both the chevron and the sheet itself toggle between expanded and collapsed.
        requireView().bottomSheetChevron.setClickListenerWithDebounce {
            toggleBottomSheetState()
        }
        requireView().giftsBottomSheet.setClickListenerWithDebounce {
            toggleBottomSheetState()
        }
        // Bottom sheet takes two thirds of the screen height, with a fallback for tiny values
        val sysHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.66).toInt()
        // A display height of 1920 px gives 1267 px (0.66 of it, truncated). A result below 100
        // falls back to 500 px.
        requireView().giftsBottomSheet.layoutParams.height = if (sysHeight < 100) 500 else sysHeight
        requireView().giftsBottomSheet.invalidate()
        requireView().compassButton.setClickListenerWithDebounce {
            presenter.onCompassClicked()
        }
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * On a first run, or whenever the map has not been delivered yet, the map is requested and
     * onMapReady continues the setup. If the map already exists, only the style is reapplied and
     * the presenter gets the current bounds to reload gifts.
     */
    private fun initMap() {
        if (mapFragment == null || googleMap == null) {
            mapFragment =
                childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        } else {
            setMapStyle()
            presenter.onCameraIdle(googleMap?.projection?.visibleRegion?.latLngBounds)
        }
    }

    //Map ready for working with features
    override fun onMapReady(googleMap: GoogleMap?) {
        // Stored before the context check, so setMapStyle and the camera methods can use it even
        // if the setup below is skipped.
        this.googleMap = googleMap
        // The setup runs only while the fragment is attached to a context and the map is non-null.
        context?.let { context ->
            googleMap?.let {
                // Removes every marker and the old manager's items before a new manager replaces
                // it, so a second onMapReady leaves no stale markers.
                it.clear()
                clusterManager?.clearItems()

                val cm = ClusterManager<GetLuckyClusterItem>(
                    requireContext(),
                    googleMap
                )
                clusterManager = cm

                // Because both the collection and the clusters share this MarkerManager, the map's
                // single marker-click listener (set to the cluster manager below) can route each
                // click to the right handler.
                normalMarkerCollection = cm.markerManager.newCollection()
                val renderer = MarkerRenderer(
                    requireContext(),
                    it,
                    cm
                )
                cm.renderer = renderer
                cm.setOnClusterClickListener(this)
                cm.setOnClusterItemClickListener(this)
                cm.setOnClusterInfoWindowClickListener(this)
                cm.setOnClusterItemInfoWindowClickListener(this)
                normalMarkerCollection?.setOnMarkerClickListener(this)

                // The built-in location button, compass and toolbar are off; the layout's
                // compassButton drives the compass through the presenter instead.
                it.uiSettings?.isMyLocationButtonEnabled = false
                it.uiSettings?.isCompassEnabled = false
                it.uiSettings?.isMapToolbarEnabled = false
                // Passing null restores the map's default info window and click behaviour.
                it.setInfoWindowAdapter(null)
                it.setOnInfoWindowClickListener(null)
                setMyLocationEnabled()

                // On each camera stop the presenter gets the visible bounds to reload gifts, and
                // the renderer gets the current zoom for its drawing.
                it.setOnCameraIdleListener {
                    presenter.onCameraIdle(it.projection?.visibleRegion?.latLngBounds)
                    renderer.setCurrentZoom(it.cameraPosition.zoom)
                }
                setMapStyle()

                // The cluster manager receives all marker clicks and hands each one to its
                // collection's listener.
                it.setOnMarkerClickListener(clusterManager)
                // An instant jump to Const.DEFAULT_LOCATION at zoom 14, used until the presenter
                // moves the camera with moveCameraTo.
                it.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            Const.DEFAULT_LOCATION.latitude,
                            Const.DEFAULT_LOCATION.longitude
                        ), 14f
                    )
                )

                // A tap on empty map collapses an expanded sheet.
                it.setOnMapClickListener {
                    collapseBottomSheet()
                }

                // moveCamera takes effect at once, so these bounds are the ones around the default
                // location; this loads gifts before any camera idle event.
                presenter.onCameraIdle(it.projection?.visibleRegion?.latLngBounds)
                presenter.onCheckCurrentChoiceGift()
            }
        }
    }

    /**
     * Does nothing before the map exists. Loads the day or night raw style according to
     * DateTimeHelper.isDayMode(). A missing style resource is reported to Crashlytics, and the map
     * keeps its current style.
     */
    override fun setMapStyle() {
        val gMap = googleMap ?: return
        try {
            gMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    if (DateTimeHelper.isDayMode()) R.raw.day_map_style else R.raw.night_map_style
                )
            )
        } catch (e: Resources.NotFoundException) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception(Throwable("Can't find map style json file.", e)))
        }
    }

    /**
     * A null cluster returns false before any camera move, leaving the click to default handling.
     */
    override fun onClusterClick(cluster: Cluster<GetLuckyClusterItem>?): Boolean {
        this.googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(cluster?.position ?: return false, 16f)
        )
        // Returning true consumes the click, so the map's default marker-click handling does not
        // cancel the zoom to level 16 on the cluster. The zoom is absolute, not relative to the
        // current zoom.
        return true
    }

    override fun onClusterInfoWindowClick(cluster: Cluster<GetLuckyClusterItem>) {
    }

    override fun onClusterItemInfoWindowClick(clusterItem: GetLuckyClusterItem?) {
    }

    /**
     * The presenter gets the clicked gift (null if the item is null), and the navigation marker is
     * removed. Returning true consumes the click, so no default info window or recentring happens.
     */
    override fun onClusterItemClick(clusterItem: GetLuckyClusterItem?): Boolean {
        presenter.onMarkerClick(clusterItem?.giftQS)
        presenter.removeNavigationMarker()
        return true
    }

    /**
     * Any state other than expanded, including hidden or collapsed, goes to expanded; only an
     * expanded sheet collapses.
     */
    override fun toggleBottomSheetState() {
        if (giftsBottomSheetBehavior?.state == STATE_EXPANDED) {
            giftsBottomSheetBehavior?.state = STATE_COLLAPSED
        } else {
            giftsBottomSheetBehavior?.state = STATE_EXPANDED
        }
    }

    /**
     * Only turns the location layer on when permission is held; it never turns it off.
     */
    override fun setMyLocationEnabled() {
        if (isHaveLocationPermissions()) {
            googleMap?.isMyLocationEnabled = true
        }
    }

    /**
     * Fine location is checked first and coarse second; either one is enough.
     */
    private fun isHaveLocationPermissions(): Boolean {
        if (context != null &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        return false
    }

    /**
     * Personal mode shows the gift buttons and hides the business buttons and the
     * background-location toggle.
     */
    override fun showPersonalAccount() {
        requireView().myGiftsButton.visibility = View.VISIBLE
        requireView().getGiftsButton.visibility = View.VISIBLE
        requireView().advCabinetButton.visibility = View.GONE
        requireView().scanQrButton.visibility = View.GONE
        requireView().backgroundLocationControl.show(false)
    }

    /**
     * Business mode reverses the personal layout, hides the unused-gift badge, and shows and
     * configures the background-location toggle.
     */
    override fun showBusinessAccount() {
        requireView().myGiftsButton.visibility = View.GONE
        requireView().getGiftsButton.visibility = View.GONE
        requireView().advCabinetButton.visibility = View.VISIBLE
        requireView().scanQrButton.visibility = View.VISIBLE
        requireView().unusedGiftCount.show(false)
        requireView().backgroundLocationControl.show(true)
        configureBackgroundLocationButton()
    }

    /**
     * The button shows whether ForegroundService is running. When it runs, the button is fully
     * opaque and a click stops the service. When it does not, the button is at half opacity and a
     * click goes through the permission check to startLocationService. Each call replaces the
     * click listener.
     */
    private fun configureBackgroundLocationButton() {
        Timber.tag("ARRR")
            .d("MainMapFragment.configureBackgroundLocationButton: " + ServiceHelper.isServiceRunning(
                requireContext(),
                ForegroundService::class.java
            ))
        if (ServiceHelper.isServiceRunning(requireContext(), ForegroundService::class.java)) {
            requireView().backgroundLocationControl.setOnClickListener {
                Timber.tag("ARRR").d("MainMapFragment.showBusinessAccount: stop service")
                requireContext().stopService(
                    Intent(
                        context,
                        ForegroundService::class.java
                    )
                )
                configureBackgroundLocationButton()
            }
            requireView().backgroundLocationControl.alpha = 1.0f
        } else {
            requireView().backgroundLocationControl.setOnClickListener {
                Timber.tag("ARRR").d("MainMapFragment.showBusinessAccount: start service")
                startLocationServiceWithPermissionCheck()
            }
            requireView().backgroundLocationControl.alpha = 0.5f
        }
    }

    /**
     * Passes the result on so that a grant reaches startLocationService and a denial reaches
     * onLocationPermissionDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Reached only after ACCESS_COARSE_LOCATION is granted, but it checks again.
     * ContextCompat.startForegroundService uses the foreground-service start on Android 8 and
     * above. The button is then refreshed for the running state.
     */
    @NeedsPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    fun startLocationService() {
        if (isHaveLocationPermissions()) {
            ContextCompat.startForegroundService(
                requireContext(),
                Intent(requireContext(), ForegroundService::class.java)
            )
            configureBackgroundLocationButton()
        }
    }

    /**
     * Shows an error dialog with a single OK button when the location permission is refused.
     */
    @OnPermissionDenied(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onLocationPermissionDenied() {
        AlertDialogFactory.showNotificationWithIcon(
            requireContext(),
            getString(R.string.error),
            getString(R.string.location_permission_denied_alert),
            R.drawable.sad_buble,
            getString(R.string.button_ok),
            null
        )
    }

    /**
     * Registers before posting StartLocationUpdates, so location events that follow can reach this
     * fragment.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(StartLocationUpdates())
    }

    /**
     * After unregistering, the subscribers below get nothing while the fragment is stopped;
     * StopLocationUpdates ends the updates started in onStart.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(StopLocationUpdates())
    }

    /**
     * All subscribers run on the main thread, so the presenter can update views directly. Only the
     * location and org-status handlers pass their events on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationUpdated(event: LocationUpdatedEvent) {
        presenter.onLocationChanged(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewNotifications(event: NewNotificationsEvent) {
        presenter.onNewNotifications()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrgStatusUpdated(event: OrgStatusUpdatedEvent?) {
        presenter.onOrgStatusUpdated(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnusedGiftCountUpdated(event: UnusedGiftCountUpdatedEvent?) {
        presenter.onUnusedGiftCountUpdated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnusedGiftCountUpdateRequired(event: UnusedGiftCountUpdateRequiredEvent?) {
        presenter.onUnusedGiftCountUpdateRequired()
    }

    /**
     * A null position or a map that is not ready does nothing. With zoom true the camera animates
     * to the position at zoomValue; otherwise it pans and keeps the current zoom.
     */
    override fun moveCameraTo(userPosition: LocationEntity?, zoom: Boolean, zoomValue: Float) {
        if (userPosition != null) googleMap?.let { map ->
            if (zoom) {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            userPosition.latitude,
                            userPosition.longitude
                        ),
                        zoomValue
                    )
                )
            } else {
                map.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            userPosition.latitude,
                            userPosition.longitude
                        )
                    )
                )
            }
        }
    }

    /**
     * Replaces every cluster item with the given list (a null list just clears them), then
     * cluster() redraws. Before the map is ready the gifts are dropped.
     */
    override fun showGifts(itemsAdded: List<GiftQS>?) {
        googleMap?.let {
            clusterManager?.clearItems()
            itemsAdded?.forEach {
                clusterManager?.addItem(GetLuckyClusterItem(it))
            }
            clusterManager?.cluster()
        }
    }

    override fun setAdapter(giftsAdapter: MapGiftsAdapter?) {
        requireView().giftsRecycler.adapter = giftsAdapter
    }

    /**
     * When showing, the sheet becomes non-hideable and goes to collapsed unless it is already
     * expanded. When hiding, isHideable must be set true before STATE_HIDDEN, because the behavior
     * does not accept the hidden state while not hideable.
     */
    override fun enableGiftsBottomSheet(showInfo: Boolean) {
        if (showInfo) {
            giftsBottomSheetBehavior?.let { it.isHideable = false }
            if (giftsBottomSheetBehavior?.state != STATE_EXPANDED) {
                giftsBottomSheetBehavior?.state = STATE_COLLAPSED
            }
            requireView().giftsBottomSheet.show(true)
        } else if (!showInfo) {
            giftsBottomSheetBehavior?.let { it.isHideable = true }
            giftsBottomSheetBehavior?.let { it.state = STATE_HIDDEN }
            requireView().giftsBottomSheet.show(false)
        }
    }

    /**
     * Only an expanded sheet changes; a hidden or collapsed sheet stays as it is.
     */
    override fun collapseBottomSheet() {
        if (giftsBottomSheetBehavior?.state == STATE_EXPANDED) giftsBottomSheetBehavior?.state =
            STATE_COLLAPSED
    }

    /**
     * Opens the URI with ACTION_VIEW, and the system chooses the app that handles it.
     */
    override fun showGiftRoute(mapsUri: String?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mapsUri)))
    }

    override fun hideNoConnectionError() {
        requireView().noConnectionStub.show(false)
    }

    override fun showNoConnectionError() {
        requireView().noConnectionStub.show(true)
    }

    /**
     * Undoes showOrgOnModeration: hides the stub, removes the grey filter and enables both
     * business buttons.
     */
    override fun hideOrgOnModeration() {
        requireView().orgOnModerationStub.show(false)
        requireView().scanQrButton.colorFilter = null
        requireView().advCabinetButton.colorFilter = null
        requireView().advCabinetButton.isEnabled = true
        requireView().scanQrButton.isEnabled = true
    }

    /**
     * Shows the moderation message and greys out and disables the advertiser cabinet and QR scan
     * buttons.
     */
    override fun showOrgOnModeration(message: String?) {
        requireView().orgOnModerationStub.show(true)
        requireView().orgOnModerationStub.text = message
        // Greyscale filter for the disabled business buttons
        val matrix = ColorMatrix()
        // Saturation 0 turns every colour into grey while keeping its brightness.
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        requireView().advCabinetButton.colorFilter = filter
        requireView().advCabinetButton.isEnabled = false
        requireView().scanQrButton.colorFilter = filter
        requireView().scanQrButton.isEnabled = false
    }

    /**
     * The gift is passed under the "data" key. The dialog tag is the gift ID as text, or null if
     * the gift or its ID is null.
     */
    override fun showGiftInfoWindow(gift: GiftQS?) {
        giftInfoWindow?.dismiss()
        giftInfoWindow = GiftInfoDialog().apply {
            arguments = Bundle().apply {
                putSerializable("data", gift)
            }
        }
        giftInfoWindow?.let {
            if (!it.isAdded) {
                it.show(childFragmentManager, gift?.gift?.giftID?.toString())
            }
        }
    }

    override fun showArNotSupported() {
        Toast.makeText(activity, R.string.ar_not_supported, Toast.LENGTH_LONG).show()
    }

    /**
     * The badge is hidden when the count is zero or less. It shows 5 as "5", and anything of 99 or
     * more as "99".
     */
    override fun setUnusedGiftCount(count: Int) {
        if (count > 0) {
            requireView().unusedGiftCount.show(true)
            requireView().unusedGiftCount.text = if (count < 99) {
                count.toString()
            } else {
                99.toString()
            }
        } else {
            requireView().unusedGiftCount.show(false)
        }
    }

    /**
     * Adds the marker to normalMarkerCollection, so a click on it reaches onMarkerClick. If the
     * map is not ready, the collection is null and navigationMarker becomes null.
     */
    override fun setCurrentChoiceAddressGiftMarker(position: LatLng?) {
        val selectedGiftMarkerOption = MarkerOptions()
            .position(position)
            .icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location)
            )
        navigationMarker = normalMarkerCollection?.addMarker(selectedGiftMarkerOption)
    }

    /**
     * Fires for any marker in normalMarkerCollection; returning true consumes the click.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        presenter.onNavigationMarkerClick()
        return true
    }

    /**
     * Removes the stored marker and then everything else left in the collection.
     */
    override fun removeNavigationMarker() {
        navigationMarker?.remove()
        normalMarkerCollection?.clear()
    }

    /**
     * A single popup instance serves both showPopUpTutorial and hidePopUpTutorial.
     */
    private val popUpTutorial = PopUpTutorial()

    override fun showPopUpTutorial(position: Int) {
        // Skipped when the fragment has no view, since the popup needs a view to anchor to.
        view?.let { popUpTutorial.showPopupWindow(it, position) }
    }

    override fun hidePopUpTutorial() {
        popUpTutorial.hideWindow()
    }

    /**
     * The window background is made transparent so only the dialog layout is drawn; the confirm
     * button only dismisses.
     */
    override fun showNoGiftsNear() {
        AppCompatDialog(context, R.style.CustomTransparentDialogStyle).apply {
            setContentView(R.layout.layout_dialog_no_gifts_near)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val stubConfirm: Button? = findViewById(R.id.stubConfirm)
            stubConfirm?.setOnClickListener {
                this.dismiss()
            }
            show()
        }
    }

    /**
     * "Fill in" opens the profile through the presenter and closes the dialog; "later" only closes
     * it. The presenter is told the dialog was shown right after show(), whatever the user picks.
     */
    override fun showDialogFillProfile() {
        Timber.tag("ARRR").i("MainActivity.showDialogFillProfile ")
        AppCompatDialog(context, R.style.CustomTransparentDialogStyle).apply {
            setContentView(R.layout.alert_dialog_wth_two_buttons)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val btnFillInProfile = findViewById<Button>(R.id.btnFillInProfile)
            val tvLater = findViewById<TextView>(R.id.tvLater)
            btnFillInProfile?.setOnClickListener {
                presenter.onProfileClicked()
                this.dismiss()
            }
            tvLater?.setOnClickListener {
                this.dismiss()
            }

            show()
            presenter.onSetShowedAvailableDialogFillProfile()
        }
    }

    companion object {
        /**
         * The bundle becomes the arguments that createPresenter later passes to the presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = MainMapFragment()

            fragment.arguments = bundle

            return fragment
        }
    }
}
