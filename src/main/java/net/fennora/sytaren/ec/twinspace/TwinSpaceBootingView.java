/*
 * Shows the twin-space startup screen: a Lottie loading animation, a loading label and one tip.
 * The constructor builds four tip strings, each the common tips prefix plus a channel-dependent
 * message. It shows the tip whose index is stored in preferences and stores the next index, so
 * each new instance shows the following tip in turn. While attached to a window, the view listens
 * to the theme manager and restyles the background, animation and text whenever the theme changes.
 */
package net.fennora.sytaren.ec.twinspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InputStream;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DensityUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.SpUtil;

public class TwinSpaceBootingView extends ConstraintLayout implements OnThemeChangedListener {

    private final ViewGroup rootView;
    private final LottieAnimationView animationView;
    private final TextView loadingText;
    private TextView tipsView;
    private String[] tipTexts;
    private int tipIndex;
    
    /**
     * Field initializers run right after the super constructor returns, so this flag is already
     * set when the constructor body picks the tip strings.
     */
    private boolean isJsbd28 = ChannelUtil.isJSBD28Channel(
    
    );

    public TwinSpaceBootingView(Context context) {
        this(context, null);
    }

    public TwinSpaceBootingView(Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinSpaceBootingView(Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TwinSpaceBootingView(Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        // The other constructors delegate here with null attributes and zero style values.
        super(context, attrs, defStyleAttr, defStyleRes);
        
        // 初始化启动提示文案
        tipTexts = new String[]{getContext().getString(R.string.vm_tips) + String.format(getContext().getString(isJsbd28? 
                R.string.vm_tips_jsbd28_startmirror_shutdown: R.string.vm_tips_startmirror_shutdown)),
                getContext().getString(R.string.vm_tips) + String.format(getContext().getString(isJsbd28? 
                R.string.vm_tips_jsbd28_import_app_to_car: R.string.vm_tips_import_app_to_car)),
                getContext().getString(R.string.vm_tips) + String.format(getContext().getString(isJsbd28? 
                R.string.vm_tips_jsbd28_not_consume_mobile_data: R.string.vm_tips_not_consume_mobile_data)),
                getContext().getString(R.string.vm_tips) + String.format(getContext().getString(isJsbd28? 
                R.string.vm_tips_jsbd28_better_performance_mobile: R.string.vm_tips_better_performance_mobile))
        };
        // Placeholder only; restoreTip below overwrites it. With four tips, valid indices are 0 to
        // 3.
        tipIndex = 0;

        // The layout must be inflated into this view before the findViewById calls below.
        // getLayoutId is public, so a subclass can supply another layout if it keeps the same ids.
        inflate(context, getLayoutId(), this);
        L.d("TwinSpaceBootingView", "init");
        rootView = (ViewGroup) findViewById(R.id.cl_root);
        animationView = (LottieAnimationView) findViewById(R.id.animation_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        
        Config.supportVirtualLauncher();
        tipsView = findViewById(R.id.tv_tips);
        OutlineProvider.clipRoundRectByHeight(tipsView);
        // On this channel the background is a solid theme color and the animation is fixed to a
        // 100dp square; onThemeChanged repeats the color choice for the same channel.
        if (ChannelUtil.isYQHQ02Channel()) {
            L.d("TwinSpaceBootingView", "TwinSpaceBootingView vRoot.setBackgroundColor(c_bg)");
            rootView.setBackgroundColor(ThemeManager.get().getTheme().color(R.color.c_bg));
            ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
            layoutParams.width = DensityUtils.dip2px(getContext(), 100);
            layoutParams.height = DensityUtils.dip2px(getContext(), 100);
            animationView.setLayoutParams(layoutParams);
        }

        // Restore runs before advance. Example: a stored 3 shows tip 3, then saves (3 + 1) % 4 = 0
        // for the next instance.
        restoreTip();
        advanceTip();
    }

    private void advanceTip() {
        // Modulo wraps the index back to 0 after the last tip.
        tipIndex = (tipIndex + 1) % tipTexts.length;
        SpUtil.put(MainApplication.getInstance(), "tips_twin_space_booting", tipIndex);
    }

    private void restoreTip() {
        // Defaults to the first tip when nothing has been stored yet.
        tipIndex = SpUtil.getInt(MainApplication.getInstance(), "tips_twin_space_booting", 0);
        tipsView.setText(tipTexts[tipIndex]);
        tipsView.setVisibility(VISIBLE);
    }

    public int getLayoutId() {
        return R.layout.view_twin_space_booting;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so the theme manager drops
        // this view once it leaves the window.
        ThemeManager.get().addThemeChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.get().removeThemeChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // This channel uses a plain color background; every other channel uses the themed
        // horizontal background image.
        if (ChannelUtil.isYQHQ02Channel()) {
            L.d("TwinSpaceBootingView", "onThemeChanged vRoot.setBackgroundColor(c_bg)");
            rootView.setBackgroundColor(theme.color(R.color.c_bg));
        } else {
            rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_virhome_img_horizontalbg));
        }
        // The animation is reloaded from the theme's own raw resource, so each theme can supply
        // its own animation. No cache key is passed.
        final InputStream inputStream = theme.openRawResource(getContext(), R.raw.virhome_firing);
        L.d("TwinSpaceBootingView", "onThemeChanged: lottieAnimationView.setAnimation " + inputStream);
        animationView.setAnimation(inputStream, null);

        // Text and tip-card colors are reapplied from the new theme.
        loadingText.setTextColor(theme.color(R.color.c_t1));
        tipsView.setBackgroundColor(theme.color(R.color.c_transcard));
        tipsView.setTextColor(theme.color(R.color.c_t5));
    }
}
