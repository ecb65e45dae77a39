/*
 * Builds a title bar with a back icon, a title and one text action, inflated from
 * layer_text_title_view, with the title and action text read from XML attributes. The back icon
 * calls the back listener if one is set and otherwise LayerManager.get().pressMirrorBack(). The
 * action forwards to its listener only when one is set. Theme changes recolor the icon, the title
 * and the action text.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

public class LayerTextTitleView extends LayerTitleView {

    private final TextView actionView;
    private final ImageView backView;
    private final TextView titleView;
    private final View dividerView;
    @Nullable
    private OnTitleBackClickListener backClickListener;
    @Nullable
    private OnTitleActionClickListener textClickListener;

    public LayerTextTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerTextTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerTextTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layer_text_title_view, this);
        // Both attributes are optional. A missing title yields null and is skipped, and a missing
        // text leaves the layout's own action label.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayerTextTitleView);
        CharSequence title = ta.getText(R.styleable.LayerTextTitleView_titleName);
        String text = ta.getString(R.styleable.LayerTextTitleView_text);
        ta.recycle();

        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        actionView = findViewById(R.id.tv_action);
        dividerView = findViewById(R.id.v_divider);

        backView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // A set listener replaces the default mirror back action instead of adding to it.
                if (backClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        actionView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (textClickListener != null) {
                    textClickListener.onActionClick(actionView);
                }
            }
        });

        if (title != null) {
            setTitle(title.toString());
        }
        setText(text);
    }

    /**
     * Resolves the string resource and goes through the String overload, so an empty resource
     * string leaves the current title unchanged.
     */
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(@Nullable String title) {
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    public void setTextVisibility(int visibility) {
        setTextVisibility(actionView, visibility);
    }

    /**
     * Works on any TextView passed in; the one-argument overload applies it to the action view.
     */
    public void setTextVisibility(TextView actionView, int visibility) {
        actionView.setVisibility(visibility);
    }

    /**
     * A disabled view ignores touch taps, so a tap does not reach the action listener while the
     * action is disabled.
     */
    public void setTextEnable(boolean enable) {
        actionView.setEnabled(enable);
    }

    /**
     * Null or empty text is ignored, keeping the current action label.
     */
    public void setText(String text) {
        if (text != null && text.length() > 0) {
            actionView.setText(text);
        }
    }

    public void setOnTextClickListener(OnTitleActionClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t12));
        dividerView.setBackgroundColor(Color.TRANSPARENT);
        // The action text uses a color state list rather than a single color, so its color can
        // change with the view's state.
        actionView.setTextColor(theme.colorStateList(R.color.theme_color_common_title_text_action));
    }


    /**
     * Runs the same click handler as a real tap, including the fallback to the mirror back action.
     */
    public void performBack() {
        backView.performClick();
    }

    /**
     * Fires the action's click handler, which forwards only when a text click listener is set.
     */
    public void performButton() {
        actionView.performClick();
    }
}
