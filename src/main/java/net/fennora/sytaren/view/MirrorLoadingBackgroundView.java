/*
 * Hosts the loading background layout and restyles it from a Theme on demand. onThemeChanged sets
 * the ll_line background, the spinner drawable and the message colour, and it also starts the
 * spinner's rotation. This class starts that rotation only there, so onThemeChanged must be called
 * at least once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

public class MirrorLoadingBackgroundView extends FrameLayout {

    public MirrorLoadingBackgroundView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public MirrorLoadingBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public MirrorLoadingBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mirror_loading_background, this, true);
    }

    public void onThemeChanged(@NonNull Theme theme) {
        LinearLayout progressBackground = findViewById(R.id.ll_line);
        // Each view is looked up and null-checked, so a layout without one of these ids just skips
        // that step.
        if (progressBackground != null) {
            progressBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_dialog_progress));
        }
        ImageView loading = findViewById(R.id.view_loading_progress);
        if (loading != null) {
            Drawable drawable = theme.drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon1);
            loading.setImageDrawable(drawable);
            // Spins from 0 to 360 degrees about the image's centre in 1000 ms at constant speed,
            // repeating without end. Each call starts a fresh animation on the view in place of
            // the one it had.
            Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            rotateAnim.setDuration(1000);
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            loading.startAnimation(rotateAnim);
        }
        TextView text = findViewById(R.id.tv_msg);
        if (text != null) {
            text.setTextColor(theme.color(R.color.c_t3));
        }
    }
}
