/*
 * Title bar with a back button, title text, two action buttons and a divider, inflated into itself
 * and set up from XML attributes. A back click goes to the title back listener if one is set,
 * otherwise to LayerManager.get().pressMirrorBack(). Action clicks reach their listeners only when
 * set. onThemeChanged recolors every part. The setters skip null drawables and null or empty text,
 * so earlier values stay.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

public class LayerButtonTitleView extends LayerTitleView {
    /**
     * The listener fields are nullable and read at click time, so they can be set or replaced
     * after construction.
     */
    @Nullable
    private OnTitleActionClickListener buttonClickListener;
    private final ImageView backButton;
    private final TextView titleView;
    private final TextView actionButton;
    private final TextView action2Button;

    @Nullable
    private OnTitleActionClickListener button2ClickListener;
    private final View divider;
    @Nullable
    private OnTitleBackClickListener titleBackClickListener;

    /**
     * A null background is ignored and the current one stays.
     */
    public void setButton2Background(@Nullable Drawable background) {
        if (background != null) {
            action2Button.setBackground(background);
        }
    }

    public void setButton2TextColor(@ColorInt int color) {
        action2Button.setTextColor(color);
    }

    public void setButtonBackground(@Nullable Drawable background) {
        if (background != null) {
            actionButton.setBackground(background);
        }
    }

    public LayerButtonTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerButtonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerButtonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view must come before the findViewById calls, so the layout must
        // contain every id looked up below.
        View.inflate(context, R.layout.layer_button_title_view, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayerButtonTitleView);
        @Nullable
        String title = null;
        // Stays null when the attribute is absent, and the layout's own title text is then kept.
        CharSequence titleCs = typedArray.getText(R.styleable.LayerButtonTitleView_titleName);
        if (titleCs != null) {
            title = titleCs.toString();
        }
        String buttonText = typedArray.getString(R.styleable.LayerButtonTitleView_buttonText);
        int buttonBackground = typedArray.getResourceId(R.styleable.LayerButtonTitleView_buttonBackground, 0);
        // Defaults: the first button is visible and the second is gone. The ints go straight to
        // setVisibility, so the attribute values must match View.VISIBLE, INVISIBLE or GONE.
        int showButton = typedArray.getInt(R.styleable.LayerButtonTitleView_buttonVisibility, View.VISIBLE);
        String button2Text = typedArray.getString(R.styleable.LayerButtonTitleView_button2Text);
        int button2Background = typedArray.getResourceId(R.styleable.LayerButtonTitleView_button2Background, 0);
        int showAction2Button = typedArray.getInt(R.styleable.LayerButtonTitleView_button2Visibility, View.GONE);
        // Recycled only after every attribute is read; reading after this is not allowed.
        typedArray.recycle();

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        actionButton = findViewById(R.id.tv_action);
        action2Button = findViewById(R.id.tv_action2);
        divider = findViewById(R.id.v_divider);

        backButton.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // Checked on each click, so setting the back listener to null restores the default
                // back behavior.
                if (titleBackClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    titleBackClickListener.onBackClick();
                }
            }
        });
        actionButton.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onActionClick(actionButton);
                }
            }
        });
        action2Button.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (button2ClickListener != null) {
                    button2ClickListener.onActionClick(action2Button);
                }
            }
        });

        // Applied after the listeners are wired, and setButtonText ignores null or empty values,
        // so layout defaults survive missing attributes.
        if (title != null) {
            setTitle(title);
        }
        setButtonText(buttonText);
        setButton2Text(button2Text);
        setButtonVisibility(showButton);
        setButton2Visibility(showAction2Button);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Overwrites any background set through setButtonBackground or setButton2Background and
        // makes the divider transparent on every theme change.
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t12));
        divider.setBackgroundColor(Color.TRANSPARENT);
        actionButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
        actionButton.setTextColor(theme.color(R.color.c_t3));
        action2Button.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_set_app_orientation));
        action2Button.setTextColor(theme.color(R.color.c_t4));
    }

    /**
     * Uses performClick so the same listener logic runs as for a user tap.
     */
    public void performBack() {
        backButton.performClick();
    }

    public void performButton() {
        actionButton.performClick();
    }

    public void performButton2() {
        action2Button.performClick();
    }

    public void setButton2Background(@DrawableRes int background) {
        // Only a non-null drawable is passed on, keeping the current background otherwise.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), background, null);
        if (drawable != null) {
            setButton2Background(drawable);
        }
    }

    public void setButton2Text(String text) {
        action2Button.setText(text);
    }

    public void setButton2Visibility(int showAction2Button) {
        setButtonVisibility(action2Button, showAction2Button);
    }

    public void setButtonBackground(@DrawableRes int background) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), background, null);
        if (drawable != null) {
            setButtonBackground(drawable);
        }
    }

    public void setButtonText(String buttonText) {
        // Null or empty text leaves the previous button label unchanged.
        if (buttonText != null && buttonText.length() > 0) {
            actionButton.setText(buttonText);
        }
    }

    public void setButtonVisibility(int showAction2Button) {
        setButtonVisibility(actionButton, showAction2Button);
    }

    /**
     * The parameter shadows the field of the same name, so this changes whatever TextView is
     * passed.
     */
    public void setButtonVisibility(TextView actionButton, int showActionButton) {
        actionButton.setVisibility(showActionButton);
    }

    public void setOnButton2ClickListener(OnTitleActionClickListener button2ClickListener) {
        this.button2ClickListener = button2ClickListener;
    }

    public void setOnButtonClickListener(OnTitleActionClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener titleBackClickListener) {
        this.titleBackClickListener = titleBackClickListener;
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * Null or empty titles are ignored, so this method cannot clear the title.
     */
    public void setTitle(@Nullable String title) {
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }
}
