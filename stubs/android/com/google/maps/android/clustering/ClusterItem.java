// Stand-in for android-maps-utils (com.google.maps.android.clustering), not served here: an item that can be put on the map in clusters.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
