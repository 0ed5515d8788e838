// Stand-in for Sceneform (com.google.ar.sceneform.rendering), not served here: a renderable that shows an Android view, built from the given view.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    private final View view;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private View view;

        public Builder setView(Context context, View view) {
            this.view = view;
            return this;
        }

        /**
         * Completes at once with the renderable, or exceptionally when no view was given.
         */
        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> result = new CompletableFuture<>();
            if (view == null) {
                result.completeExceptionally(new IllegalStateException("ViewRenderable needs a view"));
            } else {
                result.complete(new ViewRenderable(view));
            }
            return result;
        }
    }
}
