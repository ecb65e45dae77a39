/*
 * Requesting-state view that starts its animation on onAdd and stops it on onRemove or on detach.
 * Detach is ignored while BaseProjectableActivity.sSwitchingView is set, so a view switch leaves
 * the animation state as it was.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.BaseProjectableActivity;

class RequestingView extends TalkingBaseView {
    public void startRequestingAnimation() {

    }

    public void stopRequestingAnimation() {

    }

    public RequestingView(@NonNull Context context) {
        super(context);
    }

    public RequestingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAdd() {
        startRequestingAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        // This early return also skips super.onDetachedFromWindow for that detach.
        if(BaseProjectableActivity.sSwitchingView.get()){
            return;
        }
        stopRequestingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onRemove() {
        stopRequestingAnimation();
    }
}
