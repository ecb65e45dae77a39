/*
 * Moves a view by animating its translationX and translationY between given values. Alongside, a
 * 0-to-1 animator reports progress to the optional listener. All three animators share one
 * AnimatorSet, so they run with the same duration and interpolator. The listener gets onStart,
 * then onUpdate on each frame, then onEnd, and it is cleared afterwards, so a later start reports
 * to no one unless a listener is set again.
 */
package net.fennora.sytaren.common.base.mirror.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 平移动画
 */
@SuppressWarnings("unused")
public class TranslateAnim extends Anim {

    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private long duration;
    private Interpolator interpolator;

    public TranslateAnim(float startX, float endX, float startY, float endY) {
        this(startX,endX,startY,endY,DURATION_DEFAULT);
    }

    public TranslateAnim(float startX, float endX, float startY, float endY, long duration) {
        this(startX,endX,startY,endY,duration,DECELERATE_QUINT);
    }
    public TranslateAnim(float startX, float endX, float startY, float endY, long duration,
                         Interpolator interpolator) {
        super();
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.duration = duration;
        this.interpolator = interpolator;
    }


    @Override
    public void start(View view, Runnable onEnd) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's interpolator is applied to this animator too, so the reported progress is the
        // eased fraction. With the default 2.5 deceleration that is about 0.97 at half the
        // duration.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f,1f);
        progressAnimator.addUpdateListener(animation -> {
            if(mListener != null){
                mListener.onUpdate((float)animation.getAnimatedValue());
            }
        });
        // Translation values are pixel offsets from the view's layout position, not absolute
        // screen coordinates.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X,startX,endX),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,startY,endY),
                progressAnimator
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onEnd runs before the listener's onEnd, and the listener is then dropped.
                onEnd.run();
                if (mListener != null) {
                    mListener.onEnd();
                }
                mListener = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mListener != null) {
                    mListener.onStart();
                }
            }
        });
        // The duration and interpolator set on the AnimatorSet are pushed down to every child
        // animator.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
    }


}
