/*
 * A title bar with a back icon, a title and a right icon, configured by XML attributes for title
 * text, title gravity and right drawable. Both icons share one click listener, which dispatches by
 * view id to an OnActionListener. The default OnActionListener presses back on the top activity
 * when it is a BaseActivity, and ignores the right icon. The view registers with ThemeManager in
 * its constructor and unregisters in onDetachedFromWindow. Each theme change repaints the
 * background and back icon.
 */
package net.fennora.sytaren.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class CommonTittleStyle1View extends RelativeLayout implements OnThemeChangedListener {

    private TextView titleView;
    private ViewGroup rootView;
    private ImageView backView;
    private ImageView rightView;

    /**
     * This default instance gives working back behaviour without any setup. Callers override it
     * with a subclass to handle the right icon or to change back handling.
     */
    private OnActionListener actionListener = new OnActionListener();

    /**
     * Only these two values change anything in setTittleGravity; any other value leaves the
     * title's gravity as it was.
     */
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_CENTER = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {
    }

    public CommonTittleStyle1View(Context context) {
        this(context, null);
    }

    public CommonTittleStyle1View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTittleStyle1View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before findViews, and findViews must run before the setters
        // and bindListeners below, since they all use the found views.
        View.inflate(context, R.layout.view_common_tittle_style1, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTittleStyle1View);
        String tittle = typedArray.getString(R.styleable.CommonTittleStyle1View_style1_tittle);
        int tittleGravity = typedArray.getInt(R.styleable.CommonTittleStyle1View_style1_gravity, GRAVITY_LEFT);
        // The style1_drawable_right value is read here, held in leftRes and passed to
        // setRightImageResource. It defaults to 0 when the attribute is absent.
        int leftRes = typedArray.getResourceId(R.styleable.CommonTittleStyle1View_style1_drawable_right, 0);
        // The TypedArray is recycled only after all three values have been copied into locals.
        typedArray.recycle();
        findViews();
        setTittleText(tittle);
        setTittleGravity(tittleGravity);
        setRightImageResource(leftRes);
        bindListeners();
    }

    private void bindListeners() {
        backView.setOnClickListener(clickListener);
        rightView.setOnClickListener(clickListener);
        // Registering here means onThemeChanged can be called at any point after construction.
        ThemeManager.get().addThemeChangeListener(this);
    }

    /**
     * A resource id of 0 leaves the right icon as the layout defined it.
     */
    private void setRightImageResource(int resId) {
        if (resId != 0) {
            rightView.setImageResource(resId);
        }
    }

    private void findViews() {
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        rightView = findViewById(R.id.iv_right);
        rootView = findViewById(R.id.rl_root);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This undoes the registration made in bindListeners, so ThemeManager stops calling this
        // view once it leaves the window.
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        rootView.setBackgroundColor(theme.color(R.color.C_Main_BG));
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    /**
     * The listener is read again on each click, so replacing it takes effect immediately. Setting
     * null makes both icons do nothing.
     */
    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTittleGravity(@Gravity int gravity) {
        switch (gravity) {
            case GRAVITY_LEFT:
                this.titleView.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
                break;
            case GRAVITY_CENTER:
                this.titleView.setGravity(android.view.Gravity.CENTER);
                break;
        }
    }

    /**
     * Null or empty text is ignored and the previous title stays, so this cannot be used to clear
     * the title.
     */
    public void setTittleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.titleView.setText(text);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when bindListeners attaches it.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Both icons share this listener, so the view id decides which action runs; clicks
            // from any other view are ignored.
            int id = v.getId();
            if (R.id.iv_back == id) {
                if (getActionListener(CommonTittleStyle1View.this) != null) {
                    getActionListener(CommonTittleStyle1View.this).onClickBack();
                }
            } else if (R.id.iv_right == id) {
                if (getActionListener(CommonTittleStyle1View.this) != null) {
                    getActionListener(CommonTittleStyle1View.this).onClickRight();
                }
            }
        }
    };

    public static OnActionListener getActionListener(CommonTittleStyle1View commonTittleStyle1View) {
        return commonTittleStyle1View.actionListener;
    }

    /**
     * This is a class with overridable defaults, not an interface, so subclasses override only the
     * callbacks they need.
     */
    public static class OnActionListener {
        public void onClickBack() {
            // Back is pressed only when the top activity from ActivityStackManager is a
            // BaseActivity. A null or other activity type is ignored.
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity) {
                topActivity.onBackPressed();
            }
        }

        public void onClickRight() {
        }
    }
}
