package com.lanrifen.commonui.customerview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider of the slide-to-verify dialog: it moves only when dragged by its thumb; a tap elsewhere
 * on the track does nothing.
 */
public class VerificationNoClickSeekBar extends AppCompatSeekBar {
    private boolean dragging;

    public VerificationNoClickSeekBar(Context context) {
        super(context);
    }

    public VerificationNoClickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationNoClickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable thumb = getThumb();
            dragging = false;
            if (thumb != null) {
                Rect bounds = new Rect(thumb.getBounds());
                bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                bounds.inset(-bounds.width() / 2, -bounds.height() / 2);
                dragging = bounds.contains((int) event.getX(), (int) event.getY());
            }
            if (!dragging) {
                return false;
            }
        } else if (!dragging) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
