/*
 * Shows a campaign's addresses on a Google map with a list in a bottom sheet, acting as the
 * passive view of a Moxy presenter. The presenter is built from the activity's router and the
 * fragment arguments. It receives user actions: button taps, search submissions, the shared gift
 * count typed into a field, camera moves and seek bar changes. It calls back into the view methods
 * to move the camera, place or drop markers, draw the radius circle and switch the layout between
 * phone-attached and supertargeted modes. Map calls go through the nullable googleMap, so view
 * methods called before onMapReady leave the map unchanged.
 */
package ru.daltator.ui.campaign

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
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
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.fragment_campaign_addresses.*
import ru.daltator.R
import ru.daltator.core.model.Location
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.adapters.AddressesAdapter
import ru.daltator.ui.campaign.mvp.CampaignAddressesView
import ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter
import ru.daltator.ui.shared.RangeSeekBar
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class CampaignAddressesFragment : MvpAppCompatFragment(), CampaignAddressesView, OnMapReadyCallback,
    BackButtonListener {

    /**
     * Set by the presenter binder with the instance from createPresenter, so it must not be read
     * before Moxy has bound it.
     */
    @InjectPresenter
    internal lateinit var presenter: CampaignAddressesViewPresenter

    /**
     * Looked up once from the child fragment manager; when initMap finds it already set, the map
     * is treated as ready.
     */
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    /**
     * Single marker shared by updateCenterMarker, showUserMaker and the radius overload; it is
     * created on the first call and only moved afterwards.
     */
    private var centerMarker: Marker? = null
    /**
     * Address markers added by addMarker, each tagged with its Location so removeMarker can find
     * it by giftID.
     */
    private val markers = arrayListOf<Marker>()
    private var addressesBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Circle around the center marker in supertargeted mode; Google Maps takes its radius in
     * metres.
     */
    private var radiusCircle: Circle? = null

    @ProvidePresenter
    fun createPresenter(): CampaignAddressesViewPresenter {
        // The hosting activity must implement ExtendedRouterProvider, or this cast throws
        // ClassCastException.
        return CampaignAddressesViewPresenter(
            (activity as ExtendedRouterProvider).router,
            arguments
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_campaign_addresses, container, false)

    override fun onStart() {
        super.onStart()
        // Pan mode while visible, so the keyboard does not resize the map layout; onStop restores
        // resize mode for other screens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Returning true consumes the back press and leaves navigation to the presenter.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(activity, view.findViewById(R.id.toolbar)) {
            presenter.onBackPressed()
        }
        initMap()
        addressesRecycler.layoutManager = LinearLayoutManager(addressesRecycler.context)
        // Turned off so the recycler does not take scroll gestures from the enclosing bottom
        // sheet.
        addressesRecycler.isNestedScrollingEnabled = false
        setAddressButton.setOnClickListener { presenter.addAddress() }
        continue_button.setOnClickListener { presenter.onContinueClicked() }
        continueAttachedButton.setOnClickListener { presenter.onContinueAttachedClicked() }
        continueSupertargetedButton.setOnClickListener { presenter.continueSupertargetedButton() }
        // Reports each edit of the shared gift count; updateDefaultGiftsCount detaches this
        // watcher while it writes, so its own text is not echoed back.
        amount_for_all_addresses.addTextChangedListener(allItemsCountTextWatcher)
        addressesBottomSheetBehavior = BottomSheetBehavior.from(addressesBottomSheet)
        addressesBottomSheetBehavior?.let { behavior ->
            behavior.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hidden and half-expanded count as collapsed, so in all three states the
                    // keyboard is dismissed and the chevron points up.
                    if (isBottomSheetCollapsed(newState)) {
                        KeyboardUtil.hideKeyboard(activity)
                        bottomSheetChevron?.setImageResource(R.drawable.ic_chevron_up)
                    } else {
                        bottomSheetChevron?.setImageResource(R.drawable.ic_chevron_down)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        // Tapping the pull-up area toggles the sheet: any collapsed-like state expands it, and any
        // other state, including dragging or settling, collapses it.
        bottomSheetPullUpArea.setOnClickListener {
            addressesBottomSheetBehavior?.let { sheetBehavior ->
                if (isBottomSheetCollapsed(sheetBehavior.state)) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The submitted text goes to the presenter to look up a position, then the
                // keyboard is hidden; true marks the submit as handled.
                presenter.fetchPositionFromQueryServer(query)
                KeyboardUtil.hideKeyboard(activity)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves keystrokes to the SearchView's default handling, so only
                // a submit triggers a lookup.
                return false
            }
        })
    }

    /**
     * Takes a nullable Int so a null state simply counts as not collapsed; STATE_EXPANDED or
     * STATE_DRAGGING also return false.
     */
    private fun isBottomSheetCollapsed(sheetState: Int?) =
        (sheetState == BottomSheetBehavior.STATE_COLLAPSED ||
            sheetState == BottomSheetBehavior.STATE_HIDDEN ||
            sheetState == BottomSheetBehavior.STATE_HALF_EXPANDED)

    private fun initMap() {
        // The first call finds the map fragment and waits for onMapReady; if no fragment is found,
        // nothing happens. Later calls, with the fragment already held, notify the presenter at
        // once.
        if (mapFragment == null) {
            mapFragment =
                childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        } else {
            presenter.onMapReady()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap?.isMyLocationEnabled = false
        }
        // The visible bounds go to the presenter once tiles finish loading and again on every
        // camera move, so it always has the current viewport.
        googleMap?.setOnMapLoadedCallback {
            presenter.onCameraMove(googleMap.projection?.visibleRegion?.latLngBounds)
        }
        googleMap?.setOnCameraMoveListener {
            presenter.onCameraMove(googleMap.projection?.visibleRegion?.latLngBounds)
        }

        // If the style resource is missing, the error is reported to Crashlytics and the map keeps
        // its default style.
        try {
            googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    if (DateTimeHelper.isDayMode()) R.raw.day_map_style else R.raw.night_map_style
                )
            )
        } catch (e: Resources.NotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Can't find map style."))
        }
        // Called last, after listeners and style are set, so the presenter can place markers and
        // move the camera straight away.
        presenter.onMapReady()
    }

    /**
     * Both branches zoom to level 14; animated picks a smooth transition over an instant jump.
     * Nothing happens until the map is ready.
     */
    override fun moveCameraTo(latitude: Double, longitude: Double, animated: Boolean) {
        googleMap?.let {
            if (animated) googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latitude, longitude), 14f
                )
            )
            else googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latitude, longitude), 14f
                )
            )
        }
    }

    /**
     * If the map is not ready, addMarker yields null, centerMarker stays null and the next call
     * tries again.
     */
    override fun updateCenterMarker(position: LatLng) {
        if (centerMarker == null) {
            centerMarker = googleMap?.addMarker(
                MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location))
            )
        } else centerMarker?.position = position
    }

    /**
     * Like updateCenterMarker but sets z-index 10, above address markers at 5. If the marker
     * already exists, only its position changes and its earlier z-index is kept.
     */
    override fun showUserMaker(position: LatLng) {
        if (centerMarker == null) {
            centerMarker = googleMap?.addMarker(
                MarkerOptions()
                    .position(position)
                    .zIndex(10f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location))
            )
        } else centerMarker?.position = position
    }

    override fun setAddressesAdapter(adapter: AddressesAdapter) {
        addressesRecycler.adapter = adapter
    }

    override fun updateDefaultGiftsCount(count: Long) {
        // The listener is removed during setText so the presenter is not told about a value it
        // produced itself.
        amount_for_all_addresses.removeTextChangedListener(allItemsCountTextWatcher)
        amount_for_all_addresses.setText(count.toString())
        amount_for_all_addresses.addTextChangedListener(allItemsCountTextWatcher)
    }

    override fun addMarker(address: Location) {
        googleMap?.let {
            val marker = googleMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(address.giftLatitude, address.giftLongitude))
                    .zIndex(5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location))
            )
            // The tag holds the Location so removeMarker can match it by giftID.
            marker?.tag = address
            markers.add(marker!!)
            // Each added marker nudges the camera by a fixed offset.
            shiftCamera()
        }
    }

    override fun removeMarker(address: Location) {
        // An explicit iterator allows removal during the loop; markers without a Location tag are
        // skipped.
        val it = markers.iterator()
        var marker: Marker
        while (it.hasNext()) {
            marker = it.next()
            if (marker.tag == null || marker.tag !is Location) continue
            val tagLocation = marker.tag as Location
            // Only the first marker with a matching giftID is removed, from both the map and the
            // list.
            if (tagLocation.giftID == address.giftID) {
                marker.remove()
                it.remove()
                break
            }
        }
    }

    /**
     * Shifts the camera slightly after a marker has been added.
     */
    private fun shiftCamera() {
        // Scrolls the view 25 pixels right and 25 pixels up with animation; this does nothing
        // before the map is ready.
        if (googleMap != null) {
            googleMap?.animateCamera(CameraUpdateFactory.scrollBy(25f, -25f))
        }
    }

    /**
     * The casts let the seek bar take Int bounds of 30 to 1000. Because single-thumb mode is set
     * first, only maxValue is forwarded to the presenter as the radius.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showSuperTargetedCampaign(superTargetedRadius: Long) {
        supertargetedContainer.show(true)
        // The sheet must be hideable before STATE_HIDDEN can be applied; showPhoneAttachedCampaign
        // uses the same order.
        addressesBottomSheetBehavior?.isHideable = true
        addressesBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        searchView.visibility = View.VISIBLE
        setAddressButton.visibility = View.GONE
        continue_button.visibility = View.GONE
        continueAttachedButton.visibility = View.GONE
        rangeSeekBar.setSingleThumb()
        (rangeSeekBar as RangeSeekBar<Int>).setRangeValues(30, 1000)
        (rangeSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            presenter.onRangeChanged(maxValue)
        }
        // Set after the listener is attached, with the starting radius supplied by the presenter.
        rangeSeekBar.setSelectedMaxValue(superTargetedRadius)
    }

    override fun showPhoneAttachedCampaign() {
        addressesBottomSheetBehavior?.isHideable = true
        addressesBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        searchView.visibility = View.GONE
        setAddressButton.visibility = View.GONE
        continue_button.visibility = View.GONE
        continueAttachedButton.visibility = View.VISIBLE
    }

    override fun showCoverage(value: Int) {
        coverageValue.show(true)
        // Inserts value into the coverage_mask string resource.
        coverageValue.text = getString(R.string.coverage_mask, value)
    }

    override fun showRegularCampaign() {
    }

    /**
     * Anchoring at 0.75 of the icon height puts the marker's point on the position. A grey circle
     * of radius metres is drawn around it.
     */
    override fun updateCenterMarker(position: LatLng, radius: Long) {
        if (centerMarker == null) {
            centerMarker = googleMap?.addMarker(
                MarkerOptions()
                    .position(position)
                    .zIndex(10f)
                    .anchor(0.5f, 0.75f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location))
            )
        } else centerMarker?.position = position
        // An existing circle is moved and resized. A new one is created only when none exists and
        // the fragment is attached, because its fill colour needs requireContext; when detached
        // with no circle, nothing is drawn.
        if (radiusCircle != null || context == null) {
            radiusCircle?.radius = radius.toDouble()
            radiusCircle?.center = position
        } else {
            // A stroke width of 0 leaves only the semi-transparent fill.
            radiusCircle = googleMap?.addCircle(
                CircleOptions()
                    .center(position)
                    .radius(radius.toDouble())
                    .zIndex(10f)
                    .strokeWidth(0f)
                    .fillColor(ContextCompat.getColor(requireContext(), R.color.grey_90_opacity))
            )
        }
    }

    private val allItemsCountTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only this callback acts, passing the whole current text to the presenter as a String.
        override fun afterTextChanged(s: Editable?) {
            presenter.updateAllAddressesCount(s.toString())
        }
    }

    companion object {
        /**
         * The bundle set here becomes the arguments that createPresenter hands to the presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val campaignFragment = CampaignAddressesFragment()
            campaignFragment.arguments = bundle
            return campaignFragment
        }
    }
}
