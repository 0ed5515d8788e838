// Stand-in for Sceneform UX (com.google.ar.sceneform.ux), not served here: the fragment that hosts the AR view and runs it while resumed.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;

/**
 * Shows an {@link ArSceneView} with a plane-discovery hint over it. The view runs frames between
 * onResume and onPause.
 */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private PlaneDiscoveryController planeDiscoveryController;
    private TransformationSystem transformationSystem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        arSceneView = new ArSceneView(inflater.getContext());
        root.addView(arSceneView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(inflater.getContext());
        hint.setText("Move your phone to find a surface");
        hint.setTextColor(0xFFFFFFFF);
        root.addView(hint, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        planeDiscoveryController = new PlaneDiscoveryController(hint);
        planeDiscoveryController.show();
        transformationSystem = new TransformationSystem(getResources().getDisplayMetrics());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        arSceneView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        arSceneView.pause();
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }

    /**
     * Called from the scene's update: once the camera tracks, the discovery hint is no longer
     * needed.
     */
    public void onUpdate(FrameTime frameTime) {
        if (arSceneView.getArFrame() != null
                && arSceneView.getArFrame().getCamera().getTrackingState() == TrackingState.TRACKING
                && planeDiscoveryController.isShown()) {
            planeDiscoveryController.hide();
        }
    }
}
