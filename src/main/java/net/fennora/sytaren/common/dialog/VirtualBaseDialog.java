/*
 * Base for dialogs drawn inside a VirtualDialogLayer instead of their own window. Each instance
 * owns a FrameLayout container. It holds a full-size shade as its first child, and whatever
 * setContentView adds goes on top. show, dismiss and isShowing hand off to the layer. Subclasses
 * build their content in onCreate. The default animators set or clear the shade colour and scale
 * the content in or out. The cancel and projection flags are only stored and read back here.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * 底层遮罩弹窗
 */
public abstract class VirtualBaseDialog {

    /**
     * Both durations are in milliseconds, as ValueAnimator.setDuration expects.
     */
    public static final long DURATION_DISMISS = 60;

    public static final long DURATION_SHOW = 200;

    private View content;
    @NonNull
    private final VirtualDialogLayer layer;
    @NonNull
    private final Context context;
    @NonNull
    private final FrameLayout container;

    /**
     * Full-size layer behind the content; the show and dismiss animators colour and clear it.
     */
    @NonNull public FrameLayout vShade;
    public boolean mCancelable = true;
    public boolean mCanceledOnTouchOutside = true;
    public boolean mDismissOnEasyConnected = true;

    @IntDef({TYPE_NORMAL, TYPE_PHONE_BACK, TYPE_OUT_SIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DismissType {
    }

    /**
     * 普通关闭
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * 屏幕返回按钮按下
     */
    public static final int TYPE_PHONE_BACK = 2;

    /**
     * 外部点击取消
     */
    public static final int TYPE_OUT_SIDE = 3;

    public VirtualBaseDialog(@NonNull VirtualDialogLayer layer) {
        this.layer = layer;
        context = layer.getContext();
        container = new FrameLayout(context);
        // The shade is added before any content, so content views added later are drawn above it.
        container.addView(vShade = new FrameLayout(context),
                          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                       FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @NonNull
    View getContainer() {
        return container;
    }

    public boolean cancelable() {
        return mCancelable;
    }

    public boolean canceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public View contentView() {
        return content;
    }

    public void dismiss() {
        dismiss(TYPE_NORMAL);
    }

    /**
     * dismissType should be one of the TYPE_ constants; the no-argument overload passes
     * TYPE_NORMAL.
     */
    public void dismiss(@DismissType int dismissType) {
        layer.dismiss(this, dismissType);
    }

    public boolean dismissOnEasyConnected() {
        return mDismissOnEasyConnected;
    }

    /**
     * Returns null until setContentView has run. The cast to T is unchecked, so asking for the
     * wrong type fails at the caller with a ClassCastException.
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        T v = null;
        if (content != null) {
            v = content.findViewById(id);
        }

        return v;
    }

    public int getBackgroundShaderColor() {
        return ThemeManager.get().getPhoneTheme().color(R.color.C_Pop_Mask);
    }

    /**
     * The layer's visible area in global coordinates; it is empty when the layer has no visible
     * area.
     */
    @NonNull
    public Rect getContainerSize() {
        Rect r = new Rect();
        layer.getGlobalVisibleRect(r);
        return r;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public boolean isShowing() {
        return layer.isShowing(this);
    }

    public void onCreate() {
    }

    public void onDismiss() {
    }

    /**
     * The typed variant falls back to the plain one, so subclasses that override only onDismiss()
     * are notified for every type.
     */
    public void onDismiss(@DismissType int dismissType) {
        onDismiss();
    }

    public void onShow() {
    }

    /**
     * Recolours the shade only while showing; a hidden dialog gets its shade colour from
     * runShowAnimator instead.
     */
    public void onThemeChanged(Theme theme) {
        if (this.isShowing()) {
            vShade.setBackgroundColor(theme.color(R.color.C_Pop_Mask));
        }
    }

    public void runDismissAnimator(@NonNull Runnable endAction) {
        vShade.setBackgroundColor(Color.TRANSPARENT);

        // Shrinks the content from 1.0 to 0.9 over 60 ms while the shade is already clear.
        // endAction runs only when the animation ends. FloatEvaluator mixes the Double and Float
        // start values and yields Float.
        ValueAnimator shaderAlpha = ValueAnimator.ofObject(new FloatEvaluator(), 1D, 0.9F);
        shaderAlpha.setDuration(DURATION_DISMISS);
        shaderAlpha.addUpdateListener(animation -> {
            float value = (Float)animation.getAnimatedValue();
            contentView().setScaleX(value);
            contentView().setScaleY(value);
        });
        shaderAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endAction.run();
            }
        });
        shaderAlpha.start();
    }

    public void runShowAnimator() {
        vShade.setBackgroundColor(getBackgroundShaderColor());

        // Grows the content from 80% to full size over DURATION_SHOW.
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(),
                                                        0.8F,
                                                        1.0F);
        animator.setDuration(DURATION_SHOW);
        animator.addUpdateListener(animation -> {
            float value = (Float)animation.getAnimatedValue();
            contentView().setScaleX(value);
            contentView().setScaleY(value);
        });
        animator.start();
    }

    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setContentView(@LayoutRes int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public void setContentView(@LayoutRes int layoutId, int gravity) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null), gravity);
    }

    public void setContentView(View contentView) {
        setContentView(contentView, Gravity.CENTER);
    }

    /**
     * Sizes the content from the smaller screen dimension. Width is that minimum less the x100
     * dimension, and height is that minimum less x500. For example, a 1080 px minimum with x100 =
     * 100 px and x500 = 500 px gives 980 × 580.
     */
    public void setContentView(View contentView, int gravity) {
        int minWidth = ScreenParams.getMin();
        int padding = (int) getResources().getDimension(R.dimen.x100);
        int dialogWidth = minWidth - padding;
        int dialogHeight = minWidth - (int) getResources().getDimension(R.dimen.x500);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                dialogWidth, dialogHeight);
        params.gravity = gravity;
        setContentView(contentView, params);
    }

    public void setContentView(@LayoutRes int layoutId, FrameLayout.LayoutParams params) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null), params);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams params) {
        // A clickable content view consumes its own taps, so they do not pass through to the
        // container and shade underneath.
        contentView.setClickable(true);
        container.addView(contentView, params);
        this.content = contentView;
    }

    public void setDismissOnEasyConnected(boolean dismissOnEasyConnected) {
        mDismissOnEasyConnected = dismissOnEasyConnected;
    }

    /**
     * Alias that stores the same flag as setDismissOnEasyConnected.
     */
    public void setDismissOnProjectionConnected(boolean dismissOnEasyConnected) {
        setDismissOnEasyConnected(dismissOnEasyConnected);
    }

    /**
     * No-op here; subclasses such as StandardDialog override it to keep the listener.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {

    }

    public void show() {
        layer.show(this);
    }
}
