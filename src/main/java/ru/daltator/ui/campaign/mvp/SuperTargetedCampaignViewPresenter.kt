/*
 * Drives a map screen for picking a campaign's target area. It keeps a marker position and a
 * radius, and pushes a marker to the view whenever either changes and both are usable. It centres
 * the camera once, when the map is first ready, and turns search text into a camera move through
 * the Geocoder. The Campaign read from the arguments is only carried on to the next screen. Dagger
 * injection in init must finish before the Geocoder is built from the injected context.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.location.Geocoder
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.model.Campaign
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.utils.LocationHelper
import ru.daltator.utils.RxUtils

@InjectViewState
class SuperTargetedCampaignViewPresenter(private val router: ExtendedRouter, arguments: Bundle?) : BasePresenter<SuperTargetedCampaignView>() {
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    private val geocoder: Geocoder
    private val campaign: Campaign?
    private var radius = 50
    /**
     * The first onMapReady clears this flag, so later map-ready calls leave the camera where the
     * user put it.
     */
    private var isRequiredInitialCenterUserPosition = true
    /**
     * Holds the latest geocoding subscription. A new query disposes it, so an earlier lookup still
     * inside its delay cannot move the camera afterwards.
     */
    private var fetchPositionDisposable: Disposable? = null
    private var currentMarkerPosition: LatLng? = null

    init {
        // Injection has to run first: appContext is lateinit, and reading it before assignment
        // throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        geocoder = Geocoder(appContext)
        // The as? cast yields null when the key is absent or holds another type. checkInputs then
        // passes that null on unchanged.
        campaign = arguments?.getSerializable("data") as? Campaign
    }

    override fun attachView(view: SuperTargetedCampaignView?) {
        super.attachView(view)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun checkInputs() {
        val arg = Bundle().apply {
            putSerializable("data", campaign)
        }
        router.navigateTo(Screens.GiftTypeScreen(arg))
    }

    fun updateMapPosition(bounds: LatLngBounds?) {
        // The marker goes at the centre of the visible bounds. Null bounds clear the position, so
        // nothing is drawn until bounds arrive again.
        this.currentMarkerPosition = bounds?.center
        updateCenterMarker()
    }

    fun updateAgeRange(min: Number, max: Number) {

    }

    fun updateRadius(radius: Int) {
        this.radius = radius
        updateCenterMarker()
    }

    fun updateCenterMarker() {
        // Both conditions gate drawing, and the !! below relies on isLocationValid returning false
        // for null. For example, radius 0 draws nothing and radius 1 draws.
        if (LocationHelper.isLocationValid(currentMarkerPosition) && radius >= 1) {
            viewState.updateCenterMarker(currentMarkerPosition!!, radius)
        }
    }

    fun onMapReady() {
        if (isRequiredInitialCenterUserPosition) {
            centerUserPosition()
            isRequiredInitialCenterUserPosition = false
        }
    }

    private fun centerUserPosition() {
        val location = settingsManager.lastLocation
        // Falls back to Const.DEFAULT_LOCATION when the stored location fails the validity check.
        if (LocationHelper.isLocationValid(location)) {
            viewState.moveCameraTo(location!!.latitude, location.longitude)
        } else {
            viewState.moveCameraTo(Const.DEFAULT_LOCATION.latitude, Const.DEFAULT_LOCATION.longitude)
        }
    }

    fun fetchPositionFromQuery(query: String?) {
        // orEmpty turns null into an empty string. So null, an empty query and a two-character
        // query like "ab" are ignored, while "abc" starts a lookup.
        if (query.orEmpty().length >= 3) {
            fetchPositionDisposable?.dispose()
            BehaviorSubject.create<Geocoder>().onNext(geocoder)
            // Asks for at most one match. The 200 ms delay holds back the result, giving a newer
            // query time to dispose this one before the camera moves.
            unSubscribeOnDestroy(Observable.fromCallable({ geocoder.getFromLocationName(query, 1) }).delay(200, TimeUnit.MILLISECONDS).compose(RxUtils.applyComputationSchedulers()).subscribe({
                if (!it.isNullOrEmpty()) {
                    val address = it[0]
                    // A match with either coordinate exactly 0.0 is skipped, and the camera stays
                    // put.
                    if (address.longitude != 0.0 && address.latitude != 0.0) {
                        viewState.moveCameraTo(address.latitude, address.longitude)
                    }
                }
            }, {
                // Any failure of the lookup, such as a Geocoder I/O error, shows one generic error
                // message.
                router.showSystemMessage(appContext.getString(R.string.error))
            }).also { fetchPositionDisposable = it })
        }
    }


}
