/*
 * Reveals a view as a circle centred at a given point that grows or shrinks between two radii,
 * using the platform circular reveal animator. The animator is built in the constructor for the
 * view passed there, so start plays it on that view and does not use its own view argument. The
 * defaults are 220 ms and a deceleration with factor 2.5.
 */
package net.fennora.sytaren.common.base.mirror.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * 圆形显示动画
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressWarnings("unused")
public class CircularRevealAnim extends Anim {

    @NonNull
    private Animator revealAnimator;

    public CircularRevealAnim(View view, int centerX, int centerY, int startRadius, int endRadius) {
        this(view,centerX,centerY,startRadius,endRadius,DURATION_DEFAULT);
    }

    public CircularRevealAnim(View view, int centerX, int centerY, int startRadius, int endRadius, long duration) {
        this(view,centerX,centerY,startRadius,endRadius,duration,DECELERATE_QUINT);
    }

    public CircularRevealAnim(View view, int centerX, int centerY, int startRadius, int endRadius,
                              long duration, Interpolator interpolator) {
        super();
        // centerX and centerY are relative to the view's own bounds, and both radii are in pixels.
        this.revealAnimator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        this.revealAnimator.setDuration(duration);
        this.revealAnimator.setInterpolator(interpolator);
    }

    /**
     * Each call adds another listener to the same animator, and every listener added so far fires
     * when it ends.
     */
    @Override
    public void start(View view, Runnable onEnd) {
        // 设置动画结束监听
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        // 开始揭示动画
        revealAnimator.start();
    }


}
