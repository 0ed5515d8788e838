// Stand-in for Google Maps (com.google.android.gms.maps), not served here: the map fragment, a plain view that draws the GoogleMap stand-in (land colour, circles, markers) and turns taps and drags into map events.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * getMapAsync hands the map to the callback on the main thread once the fragment has a context
 * (at once, posted, when it already has one). The map lives as long as the fragment.
 */
public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * Unlike Google Maps, which throws when getMapAsync is called off the main thread, this stub
     * makes no thread check.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (getContext() == null) {
            waiting.add(callback);
            return;
        }
        final GoogleMap ready = obtainMap(requireContext());
        mainHandler.post(() -> callback.onMapReady(ready));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!waiting.isEmpty()) {
            final GoogleMap ready = obtainMap(context);
            final List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            mainHandler.post(() -> {
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(ready);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view draws only the land colour, circles and markers, with no map tiles, labels or
        // on-screen controls, unlike the real map view.
        return new MapSurfaceView(inflater.getContext(), obtainMap(inflater.getContext()));
    }

    private GoogleMap obtainMap(Context context) {
        if (map == null) {
            map = new GoogleMap(context);
        }
        return map;
    }
}

/**
 * Draws the map: the style's land colour, circles (radius in metres at the camera's scale) and
 * markers (their image, or a red dot), lowest zIndex first. A short tap is a click; a drag pans.
 */
@SuppressLint("ViewConstructor")
class MapSurfaceView extends View {
    private static final double EARTH_RADIUS = 6371009.0;

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapSurfaceView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        setContentDescription("map");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.setRedraw(this::invalidate);
    }

    @Override
    protected void onDetachedFromWindow() {
        map.setRedraw(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.setViewportSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getBackgroundColor());
        Projection projection = map.getProjection();
        // Metres per pixel is taken at the camera's latitude for every circle, so circles far from
        // the centre are not scaled at their own latitude as Google Maps' geodesic circles are.
        double metresPerPixel = EARTH_RADIUS * 2 * Math.PI
                * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude))
                / (256.0 * getResources().getDisplayMetrics().density
                * Math.pow(2.0, map.getCameraPosition().zoom));
        for (Circle circle : map.circlesInDrawingOrder()) {
            Point center = projection.toScreenLocation(circle.getCenter());
            float radius = (float) (circle.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markersInDrawingOrder()) {
            if (!marker.isVisible()) {
                continue;
            }
            int[] r = map.markerBounds(marker, projection);
            Bitmap image = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (image != null) {
                canvas.drawBitmap(image, r[0], r[1], null);
            } else {
                paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawCircle((r[0] + r[2]) / 2f, (r[1] + r[3]) / 2f, (r[2] - r[0]) / 3f, paint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger taps and drags are handled here, and pinch or double-tap zoom, which
        // Google Maps allows by default, does nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.onPanEnd();
                } else {
                    // A tap on a marker opens no info window here, whereas Google Maps shows a
                    // titled marker's info window when the click listener returns false.
                    map.onTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.onPanEnd();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
