// Stand-in for android-maps-utils (com.google.maps.android.ui), not served here: draws a view (on an optional background) into a bitmap for a marker icon.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class IconGenerator {
    private final Context context;
    private View contentView;
    private Drawable background = new ColorDrawable(Color.WHITE);

    public IconGenerator(Context context) {
        this.context = context;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /** Drawn behind the content; null draws nothing behind it. */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Measures and lays out the content view at its wanted size and draws it, in its current
     * state, into a new bitmap (at least 1x1 pixel).
     */
    public Bitmap makeIcon() {
        int width = 1;
        int height = 1;
        if (contentView != null) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            int widthSpec = params != null && params.width > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY) : unspecified;
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY) : unspecified;
            contentView.measure(widthSpec, heightSpec);
            width = Math.max(1, contentView.getMeasuredWidth());
            height = Math.max(1, contentView.getMeasuredHeight());
            contentView.layout(0, 0, width, height);
        } else {
            int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
            width = size;
            height = size;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        if (contentView != null) {
            contentView.draw(canvas);
        }
        return bitmap;
    }
}
