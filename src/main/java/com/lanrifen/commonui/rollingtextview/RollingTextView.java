package com.lanrifen.commonui.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanrifen.commonui.rollingtextview.strategy.Direction;
import com.lanrifen.commonui.rollingtextview.strategy.Strategy;

/**
 * Text that rolls to its new value: each character steps through the characters of the char
 * order between its old and new value over the animation duration.
 */
public class RollingTextView extends AppCompatTextView {
    private final StringBuilder charOrder = new StringBuilder();
    private long animationDuration = 750;
    private Strategy strategy = Strategy.NormalAnimation();
    private ValueAnimator animator;
    private CharSequence target = "";

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void addCharOrder(String order) {
        charOrder.append(order);
    }

    public void setCharStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    /** Rolls from the text shown to the given one. */
    public void setText(CharSequence text, boolean animate) {
        if (animator != null) animator.cancel();
        String from = String.valueOf(getText());
        target = text == null ? "" : text;
        String to = target.toString();
        if (!animate || charOrder.length() == 0 || from.length() != to.length()) {
            super.setText(target, BufferType.NORMAL);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration);
        animator.addUpdateListener(a -> super.setText(frame(from, to, a.getAnimatedFraction()), BufferType.NORMAL));
        animator.start();
    }

    private String frame(String from, String to, float fraction) {
        StringBuilder out = new StringBuilder();
        boolean up = strategy.getDirection() == Direction.SCROLL_UP;
        for (int i = 0; i < to.length(); i++) {
            int a = charOrder.indexOf(String.valueOf(from.charAt(i)));
            int b = charOrder.indexOf(String.valueOf(to.charAt(i)));
            if (a < 0 || b < 0) {
                out.append(fraction < 1f ? from.charAt(i) : to.charAt(i));
                continue;
            }
            int steps = up ? (b - a + charOrder.length()) % charOrder.length() : (a - b + charOrder.length()) % charOrder.length();
            int step = Math.round(steps * fraction);
            int index = up ? (a + step) % charOrder.length() : (a - step + charOrder.length()) % charOrder.length();
            out.append(charOrder.charAt(index));
        }
        return out.toString();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (charOrder == null) {
            super.setText(text, type);
        } else {
            setText(text, true);
        }
    }
}
