/*
 * Fades a view's alpha from a start value to an end value using the view animation framework, then
 * calls back when the fade ends. The defaults are 220 ms and a linear interpolator.
 */
package net.fennora.sytaren.common.base.mirror.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class AlphaAnim extends Anim {
    @NonNull
    private AlphaAnimation alphaAnimation;

    public AlphaAnim(float start,float end){
        this(start,end,DURATION_DEFAULT);
    }
    public AlphaAnim(float start,float end,long duration){
        this(start,end,duration,ACCELERATE_LINEAR);
    }
    public AlphaAnim(float start,float end,long duration, Interpolator interpolator){
        alphaAnimation = new AlphaAnimation(start,end);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(interpolator);
    }

    @Override
    public void start(View view, Runnable onEnd) {
        // setAnimationListener replaces any earlier listener, so calling start again runs only the
        // newest onEnd.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startAnimation changes how the view is drawn while it plays; it does not set the view's
        // alpha property.
        view.startAnimation(alphaAnimation);
    }


}
