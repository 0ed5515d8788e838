// Stand-in for android-maps-utils (com.google.maps.android.clustering.view), not served here: draws each cluster as one marker and the items of small clusters as their own markers, with hooks for subclasses.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each onClustersChanged replaces all markers at once (no animation). A cluster is drawn as a
 * cluster when shouldRenderAsCluster says so (by default: 4 items or more).
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final ClusterManager<T> clusterManager;
    private final Map<Marker, T> markerToItem = new HashMap<>();
    private final Map<Marker, Cluster<T>> markerToCluster = new HashMap<>();
    private static final int MIN_CLUSTER_SIZE = 4;

    private ClusterManager.OnClusterClickListener<T> clickListener;
    private ClusterManager.OnClusterInfoWindowClickListener<T> infoWindowClickListener;
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;
    private ClusterManager.OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    @Override
    public void onAdd() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(marker ->
                itemClickListener != null && itemClickListener.onClusterItemClick(markerToItem.get(marker)));
        clusterManager.getMarkerCollection().setOnInfoWindowClickListener(marker -> {
            if (itemInfoWindowClickListener != null) {
                itemInfoWindowClickListener.onClusterItemInfoWindowClick(markerToItem.get(marker));
            }
        });
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(marker ->
                clickListener != null && clickListener.onClusterClick(markerToCluster.get(marker)));
        clusterManager.getClusterMarkerCollection().setOnInfoWindowClickListener(marker -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onClusterInfoWindowClick(markerToCluster.get(marker));
            }
        });
    }

    @Override
    public void onRemove() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(null);
        clusterManager.getMarkerCollection().setOnInfoWindowClickListener(null);
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(null);
        clusterManager.getClusterMarkerCollection().setOnInfoWindowClickListener(null);
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        clusterManager.getMarkerCollection().clear();
        clusterManager.getClusterMarkerCollection().clear();
        markerToItem.clear();
        markerToCluster.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = clusterManager.getClusterMarkerCollection().addMarker(options);
                markerToCluster.put(marker, cluster);
                onClusterRendered(cluster, marker);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    if (item.getTitle() != null) {
                        options.title(item.getTitle());
                    }
                    if (item.getSnippet() != null) {
                        options.snippet(item.getSnippet());
                    }
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = clusterManager.getMarkerCollection().addMarker(options);
                    markerToItem.put(marker, item);
                    onClusterItemRendered(item, marker);
                }
            }
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    /** Called before an item's marker is added; the options may be changed. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Called after an item's marker is added. */
    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    /** Called before a cluster's marker is added; the options may be changed. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    /** Called after a cluster's marker is added. */
    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    @Override
    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clickListener = listener;
    }

    @Override
    public void setOnClusterInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener<T> listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }
}
