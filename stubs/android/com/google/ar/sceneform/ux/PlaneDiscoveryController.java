// Stand-in for Sceneform UX (com.google.ar.sceneform.ux), not served here: the "move your phone" hint shown until a plane is found.
package com.google.ar.sceneform.ux;

import android.view.View;

public class PlaneDiscoveryController {
    private View instructionView;
    private boolean shown = false;

    PlaneDiscoveryController(View instructionView) {
        this.instructionView = instructionView;
    }

    /**
     * Replaces the hint view; null means no hint is shown.
     */
    public void setInstructionView(View view) {
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
        instructionView = view;
        if (instructionView != null) {
            instructionView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        shown = true;
        if (instructionView != null) {
            instructionView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        shown = false;
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
    }

    boolean isShown() {
        return shown;
    }
}
