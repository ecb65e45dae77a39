/*
 * Title bar for the mirror search screen, with a back icon and two action areas, voice and
 * keyboard, each made of an icon and a label inside a clickable container. The constructor
 * inflates the layout, finds the children and attaches click handlers. These handlers read
 * nullable listener fields at click time, so listeners can be set or replaced after construction.
 * onThemeChanged redraws the icons, the container backgrounds and the label colours from the given
 * Theme.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

/**
 * 手机镜像Search标题
 */
public class LayerSearchTitleView extends LayerTitleView {
    private final ImageView backIcon;
    private final ImageView voiceIcon;
    private final ImageView keyboardIcon;
    private final TextView voiceText;
    private final TextView keyboardText;
    /**
     * voiceView and keyboardView are the click targets; the icon and label views inside them are
     * only themed.
     */
    private View voiceView;
    private View keyboardView;

    @Nullable
    private OnTitleBackClickListener backClickListener;
    @Nullable
    private OnTitleActionClickListener voiceClickListener;
    @Nullable
    private OnTitleActionClickListener keyboardClickListener;

    public LayerSearchTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerSearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerSearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come first, because the findViewById lookups below search the inflated
        // children.
        inflate(context, R.layout.layer_search_title_view, this);

        backIcon = findViewById(R.id.iv_back);
        voiceView = findViewById(R.id.v_voice);
        keyboardView = findViewById(R.id.v_keyboard);
        voiceIcon = findViewById(R.id.iv_voice);
        keyboardIcon = findViewById(R.id.iv_keyboard);
        voiceText = findViewById(R.id.tv_voice);
        keyboardText = findViewById(R.id.tv_keyboard);

        backIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // With no listener set, back goes to LayerManager's pressMirrorBack; a set
                // listener replaces that default.
                if (backClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        // Uses OnSingleClickListener's no-argument constructor, while the back icon passes 0.
        voiceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no voice listener set, a tap does nothing.
                if (voiceClickListener != null) {
                    voiceClickListener.onActionClick(voiceView);
                }
            }
        });

        keyboardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (keyboardClickListener != null) {
                    keyboardClickListener.onActionClick(voiceView);
                }
            }
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        // Container backgrounds are reloaded on every theme change, so both action areas follow
        // the active theme.
        voiceView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_voice_search));
        keyboardView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_keyboard_search));
        voiceIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_voice));
        keyboardIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_keyboard));
        // The voice label takes a different colour token from the keyboard label, which sets the
        // two actions apart.
        voiceText.setTextColor(theme.color( R.color.c_navy));
        keyboardText.setTextColor(theme.color(R.color.c_t2));
    }

    public void setOnKeyboardClickListener(OnTitleActionClickListener keyboardClickListener) {
        this.keyboardClickListener = keyboardClickListener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setOnVoiceClickListener(OnTitleActionClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }
}
