/*
 * Standard mirror title bar with a back icon, a title text and up to two action icons. The
 * constructor inflates the layout and reads the title text, size, icon resources and visibilities
 * from XML attributes. It then wires the icons to nullable listener fields and applies the
 * attribute values through the same public setters callers use later. The action icon resource ids
 * are kept in fields so onThemeChanged can reload both icons from a new Theme, and
 * setActionDrawable and setAction2Drawable update those ids. setTitleOpenDebugLayer can turn rapid
 * taps on the title into a debug fragment request.
 */
package net.fennora.sytaren.common.base.mirror;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;

/**
 * 手机镜像标准标题
 */
public class LayerStandardTitleView extends LayerTitleView {
    private final ImageView backIcon;
    private final TextView titleView;
    private final ImageView actionIcon;
    private final ImageView action2Icon;
    private final View divider;
    /**
     * Zero means no action icon was given, and onThemeChanged then leaves that icon untouched.
     */
    private int actionDrawableRes;
    private int action2DrawableRes;

    @Nullable
    private OnTitleBackClickListener backClickListener;
    @Nullable
    private OnTitleActionClickListener actionClickListener;
    @Nullable
    private OnTitleActionClickListener action2ClickListener;

    public LayerStandardTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerStandardTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerStandardTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layer_standard_title_view, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LayerStandardTitleView);
        CharSequence title = array.getText(R.styleable.LayerStandardTitleView_titleName);
        // 0 marks an unset size and leaves the layout's own text size in place.
        int titleSize = array.getInt(R.styleable.LayerStandardTitleView_ecTitleSize, 0);
        actionDrawableRes = array.getResourceId(R.styleable.LayerStandardTitleView_actionSrc, 0);
        // By default the first action is visible and the second is hidden, unless the XML says
        // otherwise.
        int actionVisibility = array.getInt(R.styleable.LayerStandardTitleView_actionVisibility, View.VISIBLE);
        action2DrawableRes = array.getResourceId(R.styleable.LayerStandardTitleView_action2Src, 0);
        int action2Visibility = array.getInt(R.styleable.LayerStandardTitleView_action2Visibility, View.GONE);
        // Every value is copied into a local first, because no attribute may be read after
        // recycle.
        array.recycle();

        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        actionIcon = findViewById(R.id.iv_action);
        action2Icon = findViewById(R.id.iv_action2);
        divider = findViewById(R.id.v_divider);

        // Back passes 200 to OnSingleClickListener, while both action icons pass 0.
        backIcon.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View v) {
                // Without a listener, an Activity context sends back to LayerManager's phone
                // implementation, and the tap is skipped when that is null. Any other context uses
                // LayerManager's own pressMirrorBack.
                if (backClickListener == null) {
                    if(context instanceof Activity) {
                        LayerManagerImpl impl = LayerManager.get().getPhoneImpl();
                        if(impl != null) {
                            impl.pressMirrorBack();
                        }
                    } else {
                        LayerManager.get().pressMirrorBack();
                    }
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        actionIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (actionClickListener != null) {
                    actionClickListener.onActionClick(actionIcon);
                }
            }
        });

        action2Icon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (action2ClickListener != null) {
                    action2ClickListener.onActionClick(actionIcon);
                }
            }
        });

        // Title and size are applied only after the views are found, since both setters write to
        // titleView.
        if (title != null) {
            setTitle(title.toString());
        }

        if(titleSize != 0) {
            setTitleSize(titleSize);
        }

        setActionVisibility(actionVisibility);
        setAction2Visibility(action2Visibility);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        // The back icon gets 8dp of left padding, 10dp top and bottom, and none on the right, each
        // truncated to whole pixels by the int cast.
        int padding = (int) DimenUtil.dp2Pixel(getContext(), 8);
        int paddingAll = (int) DimenUtil.dp2Pixel(getContext(), 10);
        backIcon.setPadding(padding, paddingAll, 0, paddingAll);
        titleView.setTextColor(theme.color(R.color.c_t12));
        // Colour 0 is fully transparent, so the divider is invisible in every theme.
        divider.setBackgroundColor(0);
        if(actionDrawableRes > 0) {
            Drawable drawable = theme.drawable(getContext(), actionDrawableRes);
            // When the theme has no matching drawable, a transparent image is set so the previous
            // theme's icon does not stay on screen.
            if(drawable == null) {
                actionIcon.setImageResource(R.drawable.transparent);
            } else {
                actionIcon.setImageDrawable(drawable);
            }
        }
        if(action2DrawableRes > 0) {
            Drawable drawable = theme.drawable(getContext(), action2DrawableRes);
            if(drawable == null) {
                action2Icon.setImageResource(R.drawable.transparent);
            } else {
                action2Icon.setImageDrawable(drawable);
            }
        }
    }

    public void setAction2Drawable(@DrawableRes int resId) {
        Theme theme = ThemeManager.get().getTheme();
        // The stored id and the icon change only if the current theme resolves the drawable.
        // Otherwise the call is ignored and the old icon stays.
        Drawable drawable = theme.drawable(getContext(), resId);
        if(drawable != null){
            action2DrawableRes = resId;
            action2Icon.setImageDrawable(drawable);
        }
    }

    public void setActionDrawable(@DrawableRes int resId) {
        Theme theme = ThemeManager.get().getTheme();
        Drawable drawable = theme.drawable(getContext(), resId);
        if(drawable != null){
            actionDrawableRes = resId;
            actionIcon.setImageDrawable(drawable);
        }
    }

    public int getActionVisibility() {
        return actionIcon.getVisibility();
    }

    public void performAction() {
        actionIcon.performClick();
    }

    public void performAction2() {
        action2Icon.performClick();
    }

    public void performBack() {
        backIcon.performClick();
    }

    public void setAction2Visibility(int visibility) {
        setActionVisibility(action2Icon, visibility);
    }

    public void setActionVisibility(int visibility) {
        setActionVisibility(actionIcon, visibility);
    }

    /**
     * Public helper that takes any ImageView; the two wrappers above pass the action icons.
     */
    public void setActionVisibility(ImageView imageView, int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setBackEnabled(boolean enabled) {
        backIcon.setEnabled(enabled);
    }

    public void setOnTitleAction2ClickListener(OnTitleActionClickListener action2ClickListener) {
        this.action2ClickListener = action2ClickListener;
    }

    public void setOnTitleActionClickListener(OnTitleActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setTitle(@StringRes int titleId) {
        setTitle(getResources().getString(titleId));
    }

    public void setTitle(@Nullable String title) {
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    /**
     * Does nothing unless open is true and the context is an Activity.
     */
    public void setTitleOpenDebugLayer(boolean open) {
        if (!open) {
            return;
        }
        if (getContext() instanceof Activity) {
            titleView.setOnClickListener(new OnClickListener() {
                @NonNull
                public long[] clickTimes = new long[10];

                @Override
                public void onClick(View v) {
                    // clickTimes holds the last ten tap times, oldest first: each tap shifts them
                    // left and writes the newest at index 9. Index 6 is then the tap three before
                    // this one, so four taps within 3000 ms open the debug fragment. For example,
                    // taps at 1000, 1800, 2600 and 3500 ms give 3500 - 1000 = 2500, which
                    // triggers.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - clickTimes[6] <= 3 * 1000L) {
                        // Clearing the array means the next trigger needs four fresh taps, not
                        // just one more.
                        clickTimes = new long[10];
                        ActivityBridge.getImpl().addDebugFragment();
                    }
                }
            });
        }
    }

    public void setTitleSize(@Nullable int size) {
        if(size != 0) {
            // The size is taken in scaled pixels, and 0 is skipped so the current size stays.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void startTitleMarquee() {
        titleView.setSelected(true);
    }
}
