// Stand-in for Google Maps (com.google.android.gms.maps), not served here: the map object, with the camera, markers, circles and style kept in memory and the listeners called as the camera moves and markers are tapped; the stand-in map view (SupportMapFragment) draws it.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera changes (moveCamera, animateCamera, a drag on the map view) are reported to the camera
 * move and idle listeners on the main thread, after the change. A tap on the map view goes to the
 * topmost marker under the finger (the marker click listener; if it returns false the camera
 * centres on the marker), or else to the map click listener with the tapped position.
 */
public final class GoogleMap {
    public static final float MIN_ZOOM = 2f;
    public static final float MAX_ZOOM = 21f;
    private static final int DEFAULT_BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private int nextMarkerId;

    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), MIN_ZOOM);
    private int viewWidth;
    private int viewHeight;
    private boolean loaded;
    private boolean cameraEventPending;
    private boolean myLocationEnabled;
    private int backgroundColor = DEFAULT_BACKGROUND;
    private Runnable redraw;

    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onMarkerChanged(Marker marker) {
            requestRedraw();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            if (markers.remove(marker)) {
                requestRedraw();
            }
        }
    };

    private final Circle.Owner circleOwner = new Circle.Owner() {
        @Override
        public void onCircleChanged(Circle circle) {
            requestRedraw();
        }

        @Override
        public void onCircleRemoved(Circle circle) {
            if (circles.remove(circle)) {
                requestRedraw();
            }
        }
    };

    GoogleMap(Context context) {
        this.context = context;
    }

    // ---- markers and circles

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, "m" + nextMarkerId++, options);
        markers.add(marker);
        requestRedraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circleOwner, options);
        circles.add(circle);
        requestRedraw();
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        markers.clear();
        circles.clear();
        requestRedraw();
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera, getProjection()));
        postCameraEvents();
    }

    /** The animation is one step: the camera gets there on the next turn of the main looper. */
    public void animateCamera(final CameraUpdate update) {
        mainHandler.post(() -> {
            setCamera(update.applyTo(camera, getProjection()));
            postCameraEvents();
        });
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        requestRedraw();
    }

    private void postCameraEvents() {
        if (cameraEventPending) {
            return;
        }
        cameraEventPending = true;
        mainHandler.post(() -> {
            cameraEventPending = false;
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    // ---- settings and listeners

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only with a location permission granted, as the map needs one to find the device.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(
                    "my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Applies a style (null: the default one). The map's land colour is taken from the style's
     * general "geometry" rule. Returns false when the text is not a JSON style array.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            backgroundColor = DEFAULT_BACKGROUND;
            requestRedraw();
            return true;
        }
        try {
            JSONArray rules = new JSONArray(style.getJson());
            int color = DEFAULT_BACKGROUND;
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                if (rule.has("featureType") || !"geometry".equals(rule.optString("elementType"))) {
                    continue;
                }
                JSONArray stylers = rule.optJSONArray("stylers");
                for (int j = 0; stylers != null && j < stylers.length(); j++) {
                    String value = stylers.getJSONObject(j).optString("color", null);
                    if (value != null) {
                        color = Color.parseColor(value);
                    }
                }
            }
            backgroundColor = color;
            requestRedraw();
            return true;
        } catch (JSONException | IllegalArgumentException e) {
            return false;
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** Called once the map view has its size; at once (posted) if it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            mainHandler.post(() -> {
                if (mapLoadedCallback == callback) {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- the stand-in map view's side

    void setRedraw(Runnable redraw) {
        this.redraw = redraw;
    }

    private void requestRedraw() {
        if (redraw != null) {
            redraw.run();
        }
    }

    void setViewportSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            final OnMapLoadedCallback callback = mapLoadedCallback;
            if (callback != null) {
                mainHandler.post(callback::onMapLoaded);
            }
        }
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    Context getContext() {
        return context;
    }

    /** Markers bottom to top: by zIndex, then in the order they were added. */
    List<Marker> markersInDrawingOrder() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    List<Circle> circlesInDrawingOrder() {
        List<Circle> sorted = new ArrayList<>(circles);
        Collections.sort(sorted, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    /** The screen rectangle of a marker's image: left, top, right, bottom. */
    int[] markerBounds(Marker marker, Projection projection) {
        Point point = projection.toScreenLocation(marker.getPosition());
        Bitmap image = marker.getIcon() == null ? null : marker.getIcon().getBitmap(context);
        int defaultSize = Math.round(24 * density());
        int w = image != null ? image.getWidth() : defaultSize;
        int h = image != null ? image.getHeight() : defaultSize;
        int left = Math.round(point.x - marker.getAnchorU() * w);
        int top = Math.round(point.y - marker.getAnchorV() * h);
        return new int[]{left, top, left + w, top + h};
    }

    /** A tap at a point of the map view. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        List<Marker> ordered = markersInDrawingOrder();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            int[] r = markerBounds(marker, projection);
            if (x >= r[0] && x < r[2] && y >= r[1] && y < r[3]) {
                boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
                if (!consumed) {
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** A drag on the map view: the camera follows the finger, and the move listener is told. */
    void panBy(float dx, float dy) {
        setCamera(CameraUpdateFactory.scrollBy(-dx, -dy).applyTo(camera, getProjection()));
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    /** The end of a drag: the camera is idle. */
    void onPanEnd() {
        if (cameraIdleListener != null) {
            mainHandler.post(() -> {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    private int width() {
        if (viewWidth > 0) return viewWidth;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int height() {
        if (viewHeight > 0) return viewHeight;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
