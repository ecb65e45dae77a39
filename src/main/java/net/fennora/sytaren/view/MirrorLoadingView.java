/*
 * Hosts the plain loading layout and restyles it from a Theme. onThemeChanged sets the spinner
 * drawable, starts its endless rotation and sets the message colour to c_t12. This class starts
 * the rotation only in onThemeChanged, so inflating the view alone does not start it.
 */
package net.fennora.sytaren.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

public class MirrorLoadingView extends FrameLayout {

    public MirrorLoadingView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public MirrorLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public MirrorLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Attaching to this view lets onThemeChanged find the spinner and the message among its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mirror_loading, this, true);
    }

    public void onThemeChanged(@NonNull Theme theme) {
        ImageView loading = findViewById(R.id.view_loading_progress);
        if (loading != null) {
            Drawable drawable = theme.drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon1);
            loading.setImageDrawable(drawable);
            // Makes one full turn per second about the centre, at constant speed and repeated
            // without end. Calling onThemeChanged again restarts it from 0 degrees.
            Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            rotateAnim.setDuration(1000);
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            loading.startAnimation(rotateAnim);
        }
        TextView text = findViewById(R.id.tv_msg);
        if (text != null) {
            text.setTextColor(theme.color(R.color.c_t12));
        }
    }
}
