// Stand-in for Google Maps (com.google.android.gms.maps), not served here: a marker image, from a bitmap or from a drawable resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Made by BitmapDescriptorFactory. A resource is turned into a bitmap the first time the map
 * draws it, with the map's context.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resourceId = 0;
    }

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The image to draw (stand-in only: the map view calls this). A resource that can't be drawn
     * gives null, and the map then draws its default marker.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            try {
                Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
                float density = context.getResources().getDisplayMetrics().density;
                int fallback = Math.round(24 * density);
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(result));
                bitmap = result;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return bitmap;
    }
}
