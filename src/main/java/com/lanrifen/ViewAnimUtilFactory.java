package com.lanrifen;

import android.view.View;
import android.view.ViewGroup;

/**
 * The animation target ViewAnimUtil hands to ObjectAnimator: it wraps a view and exposes its
 * layout width and height as int properties, so animating "width" or "height" resizes the view.
 */
public class ViewAnimUtilFactory {
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
