/*
 * Wraps a nullable GiftQS as a map clustering item: the title is the gift's name, the snippet is
 * always empty, and a missing gift or coordinate places it at 0.0.
 */
package ru.daltator.ui.map.clustering

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import ru.daltator.ui.map.adapters.GiftQS

class GetLuckyClusterItem(var giftQS: GiftQS?) : ClusterItem {
    /**
     * Read once at construction, so reassigning giftQS later does not move the item.
     */
    private val latLng: LatLng = LatLng(
        giftQS?.location?.giftLatitude ?: 0.0,
        giftQS?.location?.giftLongitude ?: 0.0
    )

    override fun getPosition(): LatLng {
        return latLng
    }

    override fun getTitle(): String? {
        return giftQS?.gift?.giftName
    }

    override fun getSnippet(): String {
        return ""
    }

    /**
     * Equality and the hash look at giftQS and the position captured at construction.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GetLuckyClusterItem) {
            return other.giftQS == giftQS && other.latLng == latLng
        }
        return false
    }

    override fun hashCode(): Int {
        // A null giftQS hashes as 0 through Kotlin's nullable hashCode.
        return giftQS.hashCode() * 31 + latLng.hashCode()
    }
}
