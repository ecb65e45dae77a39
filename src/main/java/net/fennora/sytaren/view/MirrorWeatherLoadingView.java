/*
 * A full-area loading screen inflated from a layout, with a themed background, a spinning progress
 * image and a message. Its look and the spinning animation are applied only when onThemeChanged is
 * called, so until that first call it shows the layout's own styling and no animation.
 */
package net.fennora.sytaren.view;

import android.content.Context;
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

public class MirrorWeatherLoadingView extends FrameLayout {

    /**
     * The inflated root, which is exposed publicly. onThemeChanged paints its background.
     */
    public LinearLayout rootLayout;

    public MirrorWeatherLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MirrorWeatherLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MirrorWeatherLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this FrameLayout, so ll_root and the other ids below are found
        // among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mirror_loading, this, true);
        rootLayout = findViewById(R.id.ll_root);
    }

    /**
     * Each call swaps the drawable and starts a new rotation that replaces any running one. Views
     * missing from the layout are skipped.
     */
    public void onThemeChanged(@NonNull Theme theme) {
        rootLayout.setBackgroundColor(theme.color(R.color.c_bg));
        ImageView loadingProgress = findViewById(R.id.view_loading_progress);
        if (loadingProgress != null) {
            loadingProgress.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon1));
            // The rotation pivots on the image's centre and makes one full turn every 1000 ms at a
            // constant rate. A repeat count of -1 means it repeats indefinitely.
            Animation operatingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setDuration(1000);
            operatingAnim.setRepeatCount(-1);
            loadingProgress.startAnimation(operatingAnim);
        }
        TextView loadingText = findViewById(R.id.tv_msg);
        if (loadingText != null) {
            loadingText.setTextColor(theme.color(R.color.c_t12));
        }
    }
}
