/*
 * Builds a title bar for web content with a back icon, a close icon and a title, inflated from
 * layer_webview_title_view. Back taps go to the back listener if one is set, otherwise to
 * LayerManager.get().pressMirrorBack(). Close taps go only to the close listener. The title can be
 * resized and marqueed, the close icon can be shown or hidden, and the status bar height handling
 * is skipped on some configurations.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;

public class LayerWebViewTitleView extends LayerTitleView {

    private final ImageView closeView;
    private final ImageView backView;
    private final TextView titleView;
    @Nullable
    private OnTitleBackClickListener backClickListener;
    @Nullable
    private OnTitleActionClickListener closeClickListener;

    public LayerWebViewTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerWebViewTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerWebViewTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layer_webview_title_view, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayerWebViewTitleView);
        // Only the title attribute is read; a missing one yields null and leaves the layout's
        // text.
        CharSequence title = ta.getText(R.styleable.LayerWebViewTitleView_titleName);
        ta.recycle();

        backView = findViewById(R.id.iv_back);
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.v_divider);

        backView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // Setting a back listener replaces this default rather than adding to it.
                if (backClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        // With no close listener set, a tap on the close icon does nothing.
        closeView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onActionClick(closeView);
                }
            }
        });

        if (title != null) {
            setTitle(title.toString());
        }
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * A size of 0 means no change. Any other value is applied in scaled pixels, so 18 gives an 18
     * sp title.
     */
    public void setTitleSize(@Nullable int size) {
        if (size != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
        }
    }

    /**
     * Selecting the TextView is what lets a marquee-ellipsized title start scrolling. It scrolls
     * only if the layout sets the title up for marquee.
     */
    public void startTitleMarquee() {
        titleView.setSelected(true);
    }

    /**
     * Null or empty titles are ignored and the previous text stays; the resource overload above
     * also lands here.
     */
    public void setTitle(@Nullable String title) {
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    /**
     * true shows the close icon, and false removes it from layout with GONE rather than leaving a
     * blank space.
     */
    public void setCloseVisibility(boolean visibility) {
        if (visibility) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled back icon ignores touch taps.
     */
    public void setBackEnabled(boolean enable) {
        backView.setEnabled(enable);
    }

    public void setOnTitleCloseClickListener(OnTitleActionClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }


    public void setOnTitleBackClickListener(OnTitleBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }



    @Override
    public void onStatusBarDisplay(boolean visible) {
        // When Config.isMotoOrEasyRide() is true, the height change in LayerTitleView is skipped
        // and the bar keeps its current height.
        if (Config.isMotoOrEasyRide()) {
            return;
        }
        super.onStatusBarDisplay(visible);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The title bar has no divider styling here; only the two icons and the title color follow
        // the theme.
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        closeView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_close));
        titleView.setTextColor(theme.color(R.color.c_t12));
    }

    /**
     * Triggers the same handler as a tap, including the default back fallback.
     */
    public void performBack() {
        backView.performClick();
    }

    /**
     * Fires the close handler, which forwards only when a close listener is set.
     */
    public void performClose() {
        closeView.performClick();
    }
}
