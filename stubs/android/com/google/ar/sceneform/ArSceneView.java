// Stand-in for Sceneform (com.google.ar.sceneform), not served here: the AR view; runs the session's frames and shows the scene's view renderables.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * While resumed, makes a frame about 30 times a second: updates the session, tells the scene's
 * update listeners, then draws. Drawing is plain: every node in the scene's tree that has a
 * {@link ViewRenderable} gets its view added to this layout, placed by projecting its position
 * relative to the camera straight onto the screen (one meter is a 24th of the shorter side, depth
 * is ignored); views of nodes that left the scene are removed.
 */
public class ArSceneView extends FrameLayout {
    private static final long FRAME_INTERVAL_MS = 33L;

    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final Session session;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Frame arFrame;
    private long lastFrameNanos = 0L;
    private boolean resumed = false;

    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }
            doFrame(SystemClock.elapsedRealtimeNanos());
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public ArSceneView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        session = new Session(context);
    }

    public Scene getScene() {
        return scene;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public Session getSession() {
        return session;
    }

    /**
     * The frame of the last update, or null before the first one.
     */
    public Frame getArFrame() {
        return arFrame;
    }

    public void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        session.resume();
        handler.post(frameCallback);
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(frameCallback);
        session.pause();
    }

    private void doFrame(long frameNanos) {
        arFrame = session.update();
        long delta = lastFrameNanos == 0L ? 0L : frameNanos - lastFrameNanos;
        lastFrameNanos = frameNanos;
        scene.dispatchUpdate(new FrameTime(frameNanos, delta));
        render();
    }

    private void render() {
        Set<View> shown = new LinkedHashSet<>();
        Vector3 cameraPosition = scene.getCamera().getWorldPosition();
        float metersToPixels = Math.min(getWidth(), getHeight()) / 24f;
        for (Node node : scene.getChildren()) {
            renderNode(node, cameraPosition, metersToPixels, shown);
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!shown.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
    }

    private void renderNode(Node node, Vector3 cameraPosition, float metersToPixels, Set<View> shown) {
        Renderable renderable = node.getRenderable();
        if (renderable instanceof ViewRenderable) {
            View view = ((ViewRenderable) renderable).getView();
            if (view.getParent() != this) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            Vector3 relative = Vector3.subtract(node.getWorldPosition(), cameraPosition);
            view.setTranslationX(getWidth() / 2f + relative.x * metersToPixels - view.getWidth() / 2f);
            view.setTranslationY(getHeight() / 2f - relative.y * metersToPixels - view.getHeight() / 2f);
            shown.add(view);
        }
        for (Node child : node.getChildren()) {
            renderNode(child, cameraPosition, metersToPixels, shown);
        }
    }
}
