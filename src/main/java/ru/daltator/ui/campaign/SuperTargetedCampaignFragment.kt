/*
 * Shows a map screen where the user picks a target area (a centre marker with a radius circle), an
 * age range and an address search, and forwards every input to the presenter. The presenter
 * answers through updateCenterMarker and moveCameraTo, both of which draw on the GoogleMap held
 * here. The map arrives asynchronously: initMap requests it, and onMapReady configures it, hooks
 * camera moves and then tells the presenter it can draw. The marker and circle are created on the
 * first update and only moved or resized after that.
 */
package ru.daltator.ui.campaign

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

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
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlinx.android.synthetic.main.fragment_supertargeted_campaign.view.*

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.SuperTargetedCampaignView
import ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter
import ru.daltator.ui.shared.RangeSeekBar
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.ToolbarHelper

@Deprecated("old stuff")
class SuperTargetedCampaignFragment: MvpAppCompatFragment(), SuperTargetedCampaignView, OnMapReadyCallback {

    /**
     * Moxy fills this field through the fragment's presenter binder, which builds the instance
     * with createPresenter.
     */
    @InjectPresenter
    internal lateinit var presenter: SuperTargetedCampaignViewPresenter

    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var centerMarker: Marker? = null
    private var radiusCircle: Circle? = null

    /**
     * The host activity must implement ExtendedRouterProvider, or the cast throws
     * ClassCastException; the fragment's arguments are passed to the presenter unchanged.
     */
    @ProvidePresenter
    fun createPresenter() = SuperTargetedCampaignViewPresenter(
        router = (activity as ExtendedRouterProvider).router,
        arguments = arguments
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_supertargeted_campaign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If mapFragment is already set, the map exists and the presenter is told at once;
        // otherwise the presenter hears about it later from onMapReady.
        initMap()

        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().toolbar,
            View.OnClickListener {
                presenter.onBackPressed()
            }
        )

        requireView().confirmButton.setOnClickListener {
            presenter.checkInputs()
        }


        // In single-thumb mode only maxValue follows the thumb, so the listener below reads the
        // radius from it.
        requireView().radiusSeekBar.setSingleThumb()
        requireView().radiusSeekBar.setTextSuffix(getString(R.string.meters_suffix))
        requireView().radiusSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener<Number> {
            override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar<*>?, minValue: Number?, maxValue: Number?) {
                // The Int cast holds only because the range is set with Int values (0 to 1000
                // meters); any other Number type here would throw.
                presenter.updateRadius(maxValue as Int)
            }
        })
        (requireView().radiusSeekBar as RangeSeekBar<Int>).setRangeValues(0, 1000)

        requireView().ageBar.setAddPlusOnMax(true)
        (requireView().ageBar as RangeSeekBar<Int>).setRangeValues(0, 100)
        // Both ends are forwarded as given; the bar spans 0 to 100.
        requireView().ageBar.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener<Number> {
            override fun onRangeSeekBarValuesChanged(rangeSeekBar: RangeSeekBar<*>, min: Number, max: Number) {
                presenter.updateAgeRange(min, max)
            }
        })

        requireView().addressSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // The query may be null and is passed on as is; returning true marks the submit as
                // handled.
                presenter.fetchPositionFromQuery(query)
                KeyboardUtil.hideKeyboard(activity)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
    }

    /**
     * findFragmentById can return null, and in that case no map is requested and onMapReady never
     * runs.
     */
    private fun initMap() {
        if (mapFragment == null) {
            mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment?
            mapFragment?.getMapAsync(this);
        } else {
            presenter.onMapReady()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        this.googleMap?.uiSettings?.isCompassEnabled = false
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.uiSettings?.isZoomControlsEnabled = true

        // The my-location layer needs fine or coarse location permission, and enabling it without
        // either throws SecurityException; context!! throws if the fragment is detached.
        if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            run {
                this.googleMap?.isMyLocationEnabled = true
            }
        }
        // Each camera move reports the current visible bounds, which are null if the map is
        // missing.
        googleMap?.setOnCameraMoveListener {
            val visibleRegion = googleMap?.projection?.visibleRegion
            presenter.updateMapPosition(visibleRegion?.latLngBounds)
        }

        // This comes last so presenter callbacks find googleMap already set.
        presenter.onMapReady()
    }

    /**
     * Anchor (0.5, 0.75) puts the point three quarters down the icon, centred horizontally, on the
     * position.
     */
    override fun updateCenterMarker(position: LatLng, radius: Int) {
        if (centerMarker == null) {
            centerMarker = googleMap?.addMarker(
                MarkerOptions()
                    .position(position)
                    .zIndex(10.0f)
                    .anchor(0.5f, 0.75f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location))
            )
        } else {
            centerMarker?.position = position
        }

        // If context is null on the first call, no circle is made, and the else branch acts on
        // null, so the circle first appears on a later call. The radius is in meters: radius 500
        // draws a 500.0 m circle.
        if (radiusCircle == null && context != null) {
            radiusCircle = googleMap?.addCircle(CircleOptions()
                .center(position)
                .radius(radius.toDouble())
                .zIndex(10.0f)
                .strokeWidth(0.0f)
                .fillColor(ContextCompat.getColor(context!!, R.color.grey_90_opacity))
            )
        } else {
            radiusCircle?.radius = radius.toDouble()
            radiusCircle?.center = position
        }
    }

    /**
     * The zoom is fixed at 13 on every move.
     */
    override fun moveCameraTo(latitude: Double, longitude: Double) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(
            latitude,
            longitude
        ), 13.0f))
    }

    companion object {
        /**
         * Each access builds a new fragment with no arguments.
         */
        val newInstance: SuperTargetedCampaignFragment
            get() = SuperTargetedCampaignFragment()
    }
}
