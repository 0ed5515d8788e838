/*
 * Draws gift markers and cluster badges on a Google Map for the clustering library. Two
 * IconGenerators each render one inflated layout, and the root views are kept so their contents
 * can be changed just before each makeIcon call. A single item first gets a blank image icon; its
 * gift picture is then loaded with Glide and the marker's icon is replaced when the bitmap
 * arrives. Whether items merge depends on a zoom that the owner must push in through
 * setCurrentZoom.
 */
package ru.daltator.ui.map.clustering

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.utils.PixelUtil

class MarkerRenderer(
    val context: Context,
    private val googleMap: GoogleMap,
    clusterManager: ClusterManager<GetLuckyClusterItem>
) :
    DefaultClusterRenderer<GetLuckyClusterItem>(context, googleMap, clusterManager) {
    /**
     * At or above this zoom nothing is drawn as a cluster.
     */
    private val clusteringMaxZoom: Float = 16f
    /**
     * Starts equal to the maximum, so nothing clusters until setCurrentZoom reports a lower zoom.
     */
    private var currentMapZoom: Float = 16f
    /**
     * Both root views are assigned during the generator setup below and shared by every marker, so
     * each holds whatever was last written into it.
     */
    private var clusterRootView: View? = null
    private var itemRootView: View? = null
    private val clusterItemIconGenerator: IconGenerator = IconGenerator(context)
        .also { clusterItemIconGenerator ->
            clusterItemIconGenerator.setContentView(
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.map_marker_item, null, false)
                    .also {
                        itemRootView = it
                    }
            )
            clusterItemIconGenerator.setBackground(null)
        }
    private val clusterIconGenerator: IconGenerator = IconGenerator(context)
        .also { clusterIconGenerator ->
            clusterIconGenerator.setContentView(
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.map_cluster, null, false)
                    .also {
                        clusterRootView = it
                    }
            )
            clusterIconGenerator.setBackground(null)
        }

    fun setCurrentZoom(zoom: Float) {
        currentMapZoom = zoom
    }

    override fun onBeforeClusterItemRendered(
        item: GetLuckyClusterItem?,
        markerOptions: MarkerOptions?
    ) {
        // Blanks the shared image so the first icon does not show the previous gift's picture.
        itemRootView?.findViewById<ImageView>(R.id.marker)?.setImageResource(R.drawable.ic_blank_pixel)
        markerOptions!!.icon(BitmapDescriptorFactory.fromBitmap(clusterItemIconGenerator.makeIcon()))

    }

    override fun onClusterItemRendered(clusterItem: GetLuckyClusterItem?, marker: Marker?) {
        itemRootView?.findViewById<ImageView>(R.id.marker)
            ?.also { markerImage ->
                val size = PixelUtil.dpToPx(markerImage.context, 35)
                // Asks for a square bitmap 35 dp on each side; the callback writes it into the
                // shared view and renders a new icon for this one marker.
                Glide.with(markerImage)
                    .asBitmap()
                    .load(Const.getImageUrl(clusterItem?.giftQS?.gift?.giftImageMapID))
                    .into(object : SimpleTarget<Bitmap>(size, size) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            markerImage.setImageBitmap(resource)
                            clusterItemIconGenerator.makeIcon()
                                ?.let {
                                    val descriptor = BitmapDescriptorFactory.fromBitmap(it)
                                    marker?.setIcon(descriptor)
                                }
                        }
                    })
            }

    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<GetLuckyClusterItem>,
        markerOptions: MarkerOptions
    ) {
        // A single-item cluster leaves the options' icon untouched; for example 15 items show
        // "10+", 100 shows "90+" and 101 shows "100+".
        if (cluster.size > 1) {
            clusterRootView!!.findViewById<TextView>(R.id.count).text = when (cluster.size) {
                in (1..9) -> cluster.size.toString()
                in (10..20) -> "10+"
                in (21..30) -> "20+"
                in (31..40) -> "30+"
                in (41..50) -> "40+"
                in (51..60) -> "50+"
                in (61..70) -> "60+"
                in (71..80) -> "70+"
                in (81..90) -> "80+"
                in (91..100) -> "90+"
                else -> "100+"
            }

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon()))
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<GetLuckyClusterItem>): Boolean {
        // Both conditions must hold: at zoom 15 a group of 3 still renders as separate markers,
        // and at zoom 16 a group of 50 does too.
        return currentMapZoom < clusteringMaxZoom && cluster.size >= 4
    }

}
