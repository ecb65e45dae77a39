/*
 * Clips a view to a rounded rectangle or oval by installing a ViewOutlineProvider and enabling
 * setClipToOutline. Each shape is recomputed from the view's current width and height whenever the
 * outline is queried, so it follows later size changes. The corner radius is either fixed, half
 * the height, or half the width.
 */
package net.fennora.custom.home.utils;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

public class OutlineProvider {

    private static final String TAG = "OutlineProvider";

    /**
     * Resolves the dimension resource to pixels and delegates to the float overload, so a zero or
     * negative dimension leaves the view untouched.
     */
    public static void clipRoundRect(@NonNull final View view, @DimenRes int r){
        clipRoundRect(view, view.getResources().getDimension(r));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clipRoundRect(@NonNull final View view, final float r) {
        // A non-positive radius returns before any provider is installed or clipping enabled, so
        // any earlier outline setting stays in place.
        if (r <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view != null) {
                    float radius = r;
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // 当尺寸小于圆角半径时。重新规定圆角半径
                    if (width > 0 && height > 0) {
                        // For a 100x40 view with r = 30, d is 20, so the radius becomes 20 and the
                        // short edges form full semicircles.
                        float d = (float) Math.min(width, height) / 2;
                        if (r > d) {
                            radius = d;
                        }
                    }
                    if (outline != null) {
                        // Also runs when width or height is zero, giving an empty rectangle with
                        // the uncapped radius.
                        outline.setRoundRect(0, 0, width, height, radius);
                    }
                }
            }
        });
        view.setClipToOutline(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clipRoundRectByHeight(@NonNull final View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view != null) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Unlike clipRoundRect, a zero-sized view leaves the outline unset here.
                    if (width > 0 && height > 0) {
                        // A 200x60 view gets radius 30, which rounds the short ends into
                        // semicircles and gives a pill shape.
                        float radius = (float) height / 2;
                        if (outline != null) {
                            outline.setRoundRect(0, 0, width, height, radius);
                        }
                    }
                }
            }
        });
        view.setClipToOutline(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clipRoundRectByWidth(@NonNull final View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view != null) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    if (width > 0 && height > 0) {
                        // A 60x200 view gets radius 30, which rounds the top and bottom into
                        // semicircles.
                        float radius = (float) width / 2;
                        if (outline != null) {
                            outline.setRoundRect(0, 0, width, height, radius);
                        }
                    }
                }
            }
        });
        view.setClipToOutline(true);
    }

    public static void clipOval(@NonNull final View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view != null) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    if (width > 0 && height > 0) {
                        if (outline != null) {
                            // The oval fills the full bounds, so a square view clips to a circle
                            // and a 100x50 view to an ellipse.
                            outline.setOval(0, 0, width, height);
                        }
                    }
                }
            }
        });
        // Clipping makes the view's drawn content follow the outline shape.
        view.setClipToOutline(true);
    }

}
