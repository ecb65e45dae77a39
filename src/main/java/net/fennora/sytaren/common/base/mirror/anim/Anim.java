/*
 * Shared base for the mirror animations. It holds the default 220 ms duration, common
 * interpolators and an optional listener. Each subclass implements start, which plays on a view
 * and runs onEnd when it finishes.
 */
package net.fennora.sytaren.common.base.mirror.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 动画基类
 */
public abstract class Anim {

    public static final long DURATION_DEFAULT = 220L;
    /**
     * DecelerateInterpolator with factor f maps t to 1 - (1 - t)^(2f). A factor of 2.5 gives a
     * fifth-power curve and 1.5 a cubic one; at t = 0.5 they reach about 0.97 and 0.875.
     */
    public static final Interpolator DECELERATE_QUINT = new DecelerateInterpolator(2.5F);
    public static final Interpolator DECELERATE_CUBIC = new DecelerateInterpolator(1.5F);
    public static final Interpolator ACCELERATE_QUINT = new AccelerateInterpolator(2.5F);
    public static final Interpolator ACCELERATE_CUBIC = new AccelerateInterpolator(1.5F);
    public static final Interpolator ACCELERATE_LINEAR = new LinearInterpolator();

    public static class AnimListener {

        public void onStart(){

        }

        /**
         * 更新动画进度变化
         * @param progress  0.0f - 1.0f
         */
        public void onUpdate(float progress){

        }
        public void onEnd(){

        }
    }

    @Nullable
    public AnimListener mListener;

    public void setAnimListener(@Nullable AnimListener listener){
        this.mListener = listener;
    }

    public abstract void start(View view, Runnable onEnd);
}
