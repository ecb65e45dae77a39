package com.bigkoo.katafoundation.view.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.katafoundation.R;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.MediumBoldTextView;

/**
 * Title bar of the screens: back arrow or left text on the left, a centred title, a text action
 * and up to two icons on the right. Unless listeners are set, the back arrow calls
 * {@link BaseActivity#onTopBarBack} (which closes the screen) and the right-hand views call
 * {@link BaseActivity#onTopBarRightClick} of the hosting activity (on other activities, their public
 * onTopBarBack / onTopBarRightClick(View) where they have one).
 * It is a {@link Toolbar}, so a screen can make it its action bar; the views sit in one frame
 * that fills the bar, and the toolbar's own title stays unused.
 */
public class TopBarView extends Toolbar {

    private final View topBarBackgoundView;
    private final ImageView backView;
    private final TextView leftTextView;
    private final TextView topBarTitleView;
    private final TextView rightTextView;
    private final ImageView rightIconView;
    private final ImageView secondRightIconView;
    private OnClickListener onLeftClickListener;
    private OnClickListener onRightClickListener;
    private boolean showBack = true;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int barHeight = dp(44);
        int side = dp(12);
        setContentInsetsAbsolute(0, 0);
        setPadding(0, 0, 0, 0);
        FrameLayout frame = new FrameLayout(context);
        super.addView(frame, -1, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        topBarBackgoundView = new View(context);
        frame.addView(topBarBackgoundView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.kata_ic_topbar_back);
        backView.setPadding(side, 0, side, 0);
        backView.setContentDescription(context.getString(R.string.kata_topbar_back));
        left.addView(backView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setPadding(side, 0, side, 0);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setVisibility(GONE);
        left.addView(leftTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        frame.addView(left, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        topBarTitleView = new MediumBoldTextView(context);
        topBarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        topBarTitleView.setTextColor(Color.BLACK);
        topBarTitleView.setSingleLine(true);
        topBarTitleView.setEllipsize(TextUtils.TruncateAt.END);
        topBarTitleView.setGravity(Gravity.CENTER);
        topBarTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(160));
        frame.addView(topBarTitleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        secondRightIconView = new ImageView(context);
        secondRightIconView.setPadding(side / 2, 0, side / 2, 0);
        secondRightIconView.setVisibility(GONE);
        right.addView(secondRightIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        rightIconView = new ImageView(context);
        rightIconView.setPadding(side / 2, 0, side, 0);
        rightIconView.setVisibility(GONE);
        right.addView(rightIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setPadding(side, 0, side, 0);
        rightTextView.setVisibility(GONE);
        right.addView(rightTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        frame.addView(right, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        OnClickListener leftClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick(v);
                    return;
                }
                BaseActivity activity = hostActivity();
                if (activity != null) {
                    activity.onTopBarBack(v);
                } else if (!callHost("onTopBarBack", v)) {
                    Activity plain = plainActivity();
                    if (plain != null) plain.finish();
                }
            }
        };
        backView.setOnClickListener(leftClick);
        leftTextView.setOnClickListener(leftClick);
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick(v);
                    return;
                }
                BaseActivity activity = hostActivity();
                if (activity != null) {
                    activity.onTopBarRightClick(v);
                } else {
                    callHost("onTopBarRightClick", v);
                }
            }
        };
        rightTextView.setOnClickListener(rightClick);
        rightIconView.setOnClickListener(rightClick);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
            String title = a.getString(R.styleable.TopBarView_topBarTitle);
            if (title != null) setTitleText(title);
            String rightText = a.getString(R.styleable.TopBarView_topBarRightText);
            if (rightText != null) setRightText(rightText);
            int rightIcon = a.getResourceId(R.styleable.TopBarView_topBarRightIcon, -1);
            if (rightIcon != -1) setRightIcon(rightIcon);
            int leftIcon = a.getResourceId(R.styleable.TopBarView_topBarLeftIcon, -1);
            if (leftIcon != -1) setLeftIcon(leftIcon);
            setShowBack(a.getBoolean(R.styleable.TopBarView_topBarShowBack, true));
            a.recycle();
        }
        if (getMinimumHeight() == 0) setMinimumHeight(barHeight);
    }

    /**
     * Unless the layout gives the bar an exact height, it is one bar high: the frame holding its views
     * fills the bar, so a wrap_content bar would otherwise take all the height its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The toolbar's own title is not shown; the bar's title is {@link #setTitleText}. */
    @Override
    public void setTitle(CharSequence title) {
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private Activity plainActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Calls the public {@code name(View)} of a host activity that is no {@link BaseActivity} (the
     * data-binding screens' MvvmActivity and its subclasses), as android:onClick finds its handler;
     * false when the host has none.
     */
    private boolean callHost(String name, View v) {
        Activity plain = plainActivity();
        if (plain == null) return false;
        java.lang.reflect.Method method;
        try {
            method = plain.getClass().getMethod(name, View.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
        try {
            method.invoke(plain, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
        return true;
    }

    private BaseActivity hostActivity() {
        Activity activity = plainActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void setTitleText(String title) {
        topBarTitleView.setText(title);
    }

    public void setTitleText(int resId) {
        topBarTitleView.setText(resId);
    }

    public String getTitleText() {
        return topBarTitleView.getText().toString();
    }

    public TextView getTopBarTitleView() {
        return topBarTitleView;
    }

    public ImageView getBackView() {
        return backView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public ImageView getSecondRightIconView() {
        return secondRightIconView;
    }

    /** The height of the system status bar above the bar, in pixels (0 where the system names none). */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public View getTopBarBackgoundView() {
        return topBarBackgoundView;
    }

    public String getRightText() {
        return getRightTextView().getText().toString();
    }

    /** Shows the right-hand text action; an empty text hides it. */
    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Shows the right-hand icon; -1 hides it. */
    public void setRightIcon(int resId) {
        if (resId == -1) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setImageResource(resId);
            rightIconView.setVisibility(VISIBLE);
        }
    }

    /** Shows the icon left of the right icon; -1 hides it. */
    public void setSecondRightIcon(int resId) {
        if (resId == -1) {
            secondRightIconView.setVisibility(GONE);
        } else {
            secondRightIconView.setImageResource(resId);
            secondRightIconView.setVisibility(VISIBLE);
        }
    }

    public void setLeftIcon(int resId) {
        backView.setImageResource(resId);
    }

    /** Replaces the back arrow by a text. */
    public void setLeftText(String text) {
        leftTextView.setText(text);
        boolean hasText = !TextUtils.isEmpty(text);
        leftTextView.setVisibility(hasText ? VISIBLE : GONE);
        backView.setVisibility(hasText || !showBack ? GONE : VISIBLE);
    }

    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        backView.setVisibility(showBack && leftTextView.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    public boolean getShowBack() {
        return showBack;
    }

    private boolean showDivider;
    private android.graphics.Paint dividerPaint;

    /** Shows or hides a thin grey line along the bottom of the bar (hidden by default). */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        if (showDivider && dividerPaint == null) {
            dividerPaint = new android.graphics.Paint();
            dividerPaint.setColor(0xFFE5E5E5);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDivider) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }

    /** Background colour of the bar. */
    public void setTopbarBackground(int color) {
        topBarBackgoundView.setBackgroundColor(color);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnClickListener listener) {
        onRightClickListener = listener;
    }
}
