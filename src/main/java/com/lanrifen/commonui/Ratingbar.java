package com.lanrifen.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars for ratings. A tap or drag sets how many are full (at least one) and tells
 * the listener; setIsCanTouch(false) makes it display only.
 */
public class Ratingbar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public interface OnStarChangeListener {
        void onRatingChanged(int star);
    }

    public interface OnRatingListener extends OnStarChangeListener {
    }

    private int fullNum;
    private boolean canTouch = true;
    private OnStarChangeListener listener;

    public Ratingbar(Context context) {
        this(context, null);
    }

    public Ratingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /** Shows that many full stars. */
    public void setCurrentStarFullNum(int num) {
        fullNum = Math.max(0, Math.min(STAR_COUNT, num));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i < fullNum ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    /** How many stars are full now (0 to 5). */
    public int getStartNum() {
        return fullNum;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int width = getWidth();
            if (width > 0) {
                int num = (int) Math.ceil(event.getX() * STAR_COUNT / width);
                num = Math.max(1, Math.min(STAR_COUNT, num));
                if (num != fullNum) {
                    setCurrentStarFullNum(num);
                    if (listener != null) {
                        listener.onRatingChanged(num);
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
