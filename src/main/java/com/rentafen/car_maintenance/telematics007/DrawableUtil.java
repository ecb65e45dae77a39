package com.rentafen.car_maintenance.telematics007;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Reports taps on the left or right compound drawable of a TextView/EditText (e.g. a clear icon).
 */
public class DrawableUtil {
    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);
    }

    @SuppressLint("ClickableViewAccessibility")
    public DrawableUtil(final TextView view, final OnDrawableListener listener) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP || listener == null) return false;
            Drawable[] d = view.getCompoundDrawables();
            Drawable left = d[0], right = d[2];
            if (left != null && event.getX() <= view.getPaddingLeft() + left.getBounds().width()) {
                listener.onLeft(view, left);
                return true;
            }
            if (right != null && event.getX() >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
                listener.onRight(view, right);
                return true;
            }
            return false;
        });
    }
}
