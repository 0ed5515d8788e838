/*
 * Validates coordinates and measures great-circle distances with SphericalUtil, giving meters as a
 * Double or a localized string built from the app's resources. A point counts as invalid when it
 * is null or either coordinate is exactly 0.0, so points on the equator or the prime meridian are
 * rejected too. The string overloads all lead into getDistance(LatLng?, LatLng?), which formats
 * through getFormattedDistance.
 */
package ru.daltator.utils

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.settingsModels.LocationEntity

object LocationHelper {

    fun isLocationValid(location: LatLng?) : Boolean {
        return location != null && location.longitude != 0.0 && location.latitude != 0.0
    }

    fun isLocationValid(location: Location?) : Boolean {
        return location != null && location.longitude != 0.0 && location.latitude != 0.0
    }

    fun isLocationValid(location: LocationEntity?) : Boolean {
        return location != null && location.longitude != 0.0 && location.latitude != 0.0
    }
    /**
     * For the model Location, the gift coordinates are the ones tested.
     */
    fun isLocationValid(location: ru.daltator.core.model.Location?) : Boolean
            = location != null && location.giftLatitude != 0.0 && location.giftLongitude != 0.0

    fun getDistanceDouble(firstLocation: LocationEntity?, secondLocationLat: Double?, secondLocationLon: Double?): Double {
        var toReturn = 0.0
        // The second point is tested inline with the same zero rule, and any null or zero
        // coordinate yields 0.0 meters.
        if (isLocationValid(firstLocation)
            && secondLocationLat != null && secondLocationLat != 0.0
            && secondLocationLon != null && secondLocationLon != 0.0) {
            toReturn = SphericalUtil.computeDistanceBetween(LatLng(firstLocation!!.latitude, firstLocation.longitude), LatLng(secondLocationLat, secondLocationLon))
        }
        return toReturn
    }

    fun getDistanceDouble(firstLocation: LatLng, secondLocation: LatLng): Double {
        return if (isLocationValid(firstLocation) && isLocationValid((secondLocation)))
            SphericalUtil.computeDistanceBetween(firstLocation, secondLocation)
        else 0.0
    }

    fun getDistance(firstLocationEntity: LocationEntity?, latitude: Double?, longitude: Double?): String {
        val tmpFirstLocation = if (LocationHelper.isLocationValid(firstLocationEntity)) firstLocationEntity?.latitude.let { firstLatitude -> firstLocationEntity?.longitude.let { firstLongitude ->
            LatLng(firstLatitude!!, firstLongitude!!)} } else null
        // Only nulls are screened here; zero coordinates are rejected later by
        // getDistance(LatLng?, LatLng?).
        val tmpSecondLocation = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
        return getDistance(tmpFirstLocation, tmpSecondLocation)
    }

    fun getDistance(firstLocation: LatLng?, latitude: Double?, longitude: Double?): String {
        val tmpSecondLocation = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
        return getDistance(firstLocation, tmpSecondLocation)
    }

    fun getDistance(
        firstLocLat: Double,
        firstLocLng: Double,
        latitude: Double,
        longitude: Double
    ): String {
        return getDistance(LatLng(firstLocLat, firstLocLng), LatLng(latitude, longitude))
    }

    fun getDistance(firstLocation: LatLng?, secondLocation: LatLng?): String {
        val appContext = GetLuckyApp.application
        return if (appContext != null
            && LocationHelper.isLocationValid(firstLocation)
            && LocationHelper.isLocationValid((secondLocation))) {
            val distanceDouble = firstLocation?.latitude.let { firstLatitude ->
                firstLocation?.longitude.let { firstLongitude ->
                    SphericalUtil.computeDistanceBetween(secondLocation, LatLng(firstLatitude!!, firstLongitude!!))
                }
            }
            LocationHelper.getFormattedDistance(distanceDouble, appContext)
        } else {
            // With no application context the result is "", not the empty-distance resource.
            appContext?.getString(R.string.distance_meters_empty) ?: ""
        }
    }

    fun getFormattedDistance(distance: Double?, appContext: Context?): String {
        return when {
            appContext == null -> ""
            distance == null -> appContext.getString(R.string.distance_meters_empty)
            // Kilometres come from integer division, so 1999.7 m becomes 1999 and shows as 1 km,
            // while 999.9 m stays in meters and shows as 999.
            distance >= 1000 -> appContext.getString(R.string.distance_km, (distance.toInt()/1000))
            else -> appContext.getString(R.string.distance_meters, (distance.toInt()))
        }
    }
}
