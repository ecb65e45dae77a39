/*
 * Builds Android property animators that move views along Y (and optionally X) or scale a
 * destination view vertically, without starting them. Each builder creates ObjectAnimators on the
 * target views and groups several of them in an AnimatorSet that plays them together. It sets one
 * duration in milliseconds and adds a listener that runs the optional callback when the animation
 * ends. Callers must call start() on the returned Animator. The callback also fires after
 * cancel(), since Android reports an end after a cancel.
 */
package net.fennora.sytaren.navi.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AnimatorUtil {
    /**
     * Animates only translationY of one view from startY to endY; a null runnable means nothing
     * runs at the end.
     */
    public static Animator getTranslationAnimator(float startY, float endY, int duration, View view, @Nullable Runnable runnable) {
        ObjectAnimator mTranslationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
        mTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != runnable) runnable.run();
            }
        });
        mTranslationAnimator.setDuration(duration);
        return mTranslationAnimator;
    }

    /**
     * Moves one view diagonally by animating translationX and translationY together; the set's
     * duration overrides both children's, so they start and finish together.
     */
    @NonNull
    public static Animator getTranslationAnimator(float startX, float endX, float startY, float endY, int duration, View view, @Nullable Runnable runnable) {
        AnimatorSet mTranslationAnimator = new AnimatorSet();
        mTranslationAnimator.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX, endX),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY)
        );
        mTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != runnable) runnable.run();
            }
        });
        mTranslationAnimator.setDuration(duration);
        return mTranslationAnimator;
    }

    /**
     * Slides every panel over the same translationY range while scaling the destination's height
     * from scaleFrom to scaleTo, e.g. 0 to 1 grows it open; all of it runs in one set with one end
     * callback.
     */
    public static Animator getNavigationRoomDestinationAnimator(float panelTranslateStart, float panelTranslateEnd,
                                                                int duration, float scaleFrom, float scaleTo,
                                                                @NonNull View destination, @Nullable Runnable runnable,
                                                                @NonNull View... panels) {

        AnimatorSet mTranslationAnimator = new AnimatorSet();
        List<Animator> animations = new ArrayList<>();

        for (View panel : panels) {

            animations.add(
                    ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, panelTranslateStart, panelTranslateEnd)
            );
        }

        // A pivot Y of 0 pins the destination's top edge, so the vertical scale grows or shrinks
        // downward from it rather than around its centre.
        destination.setPivotX(0.5f);
        destination.setPivotY(0);
        destination.invalidate();
        animations.add(
                ObjectAnimator.ofFloat(destination, View.SCALE_Y, scaleFrom, scaleTo)
        );

        mTranslationAnimator.playTogether(animations);
        mTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != runnable) runnable.run();
            }
        });
        // setDuration on the set returns the same set, so it can be returned directly.
        return mTranslationAnimator.setDuration(duration);
    }

    /**
     * Needs at least six views: views 0 to 2 move between startRTY and endRTY, and views 3 to 5
     * between startRBY and endRBY. Fewer than six throws ArrayIndexOutOfBoundsException, and any
     * further views are ignored.
     */
    public static Animator getTalkBackAnimator(float startRTY, float endRTY, float startRBY, float endRBY, int duration, @Nullable Runnable runnable, View... views) {
        AnimatorSet mTranslationAnimator = new AnimatorSet();
        mTranslationAnimator.playTogether(
                ObjectAnimator.ofFloat(views[0], View.TRANSLATION_Y, startRTY, endRTY),
                ObjectAnimator.ofFloat(views[1], View.TRANSLATION_Y, startRTY, endRTY),
                ObjectAnimator.ofFloat(views[2], View.TRANSLATION_Y, startRTY, endRTY),
                ObjectAnimator.ofFloat(views[3], View.TRANSLATION_Y, startRBY, endRBY),
                ObjectAnimator.ofFloat(views[4], View.TRANSLATION_Y, startRBY, endRBY),
                ObjectAnimator.ofFloat(views[5], View.TRANSLATION_Y, startRBY, endRBY));
        mTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != runnable) runnable.run();
            }
        });
        return mTranslationAnimator.setDuration(duration);
    }

    /**
     * Moves every given view over the same translationY range at once; unlike the single-view
     * overload, the runnable comes before the views, which is how the two overloads are told
     * apart.
     */
    public static Animator getTranslationAnimator(float start, float end, int duration, @Nullable Runnable runnable, @NonNull View... views) {
        List<Animator> animations = new ArrayList<>();

        for (View view : views) {
            ObjectAnimator mTranslationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, end);
            animations.add(mTranslationAnimator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != runnable) runnable.run();
            }
        });
        return animatorSet.setDuration(duration);
    }
}
