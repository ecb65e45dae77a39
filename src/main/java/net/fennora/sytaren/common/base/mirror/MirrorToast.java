/*
 * Base for in-app toasts that are handed to a ToastContainer. Each toast owns a FrameLayout root,
 * and a subclass places its content inside it during onCreate through setContentView. show() only
 * passes the toast to its container. The base keeps the content view, the chosen duration and
 * visual defaults such as a transparent shade and a 120 show-animator duration.
 */
package net.fennora.sytaren.common.base.mirror;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class MirrorToast {

    /**
     * Restricts setDuration to the three constants below at lint time. Their values are 1000, 2000
     * and 3000, and the default is LENGTH_SHORT.
     */
    @IntDef(value = {
            LENGTH_SHORT,
            LENGTH_STANDARD,
            LENGTH_LONG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {}

      /** toast显示时长->短 */
    public static final int LENGTH_SHORT    = 1000;
    /** toast显示时长->标准 */
    public static final int LENGTH_STANDARD = 2000;
    /** toast显示时长->长 */
    public static final int LENGTH_LONG     = 3000;

    @NonNull
    private final Context context;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ToastContainer container;

    @Nullable
    private View contentView;

    private @Duration int duration = LENGTH_SHORT;


    public MirrorToast(@NonNull ToastContainer container) {
        this.container = container;
        this.context = container.getContext();
        // The root is neither clickable nor focusable, so it does not take touches on its empty
        // area. setContentView makes the content itself clickable, so taps on the toast body are
        // consumed.
        rootLayout = new FrameLayout(context);
        rootLayout.setClickable(false);
        rootLayout.setFocusable(false);
    }

    public int getDuration() {
        return duration;
    }

    @NonNull
    public View getRootLayout() {
        return rootLayout;
    }

    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        // Returns null until setContentView has run, and searches only the content view, not the
        // root.
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public int getShadeColor() {
        return Color.TRANSPARENT;
    }

    public int getShowAnimatorDuration() {
        return 120;
    }

    /**
     * 创建时的回调
     *
     * 可以在这里设置 ContentView 并执行findViewById之类的操作
     */
    public void onCreate() {

    }

    /**
     * 显示出来后的回调
     *
     * 可以在这里执行 {@link #getContext} 之类操作
     */
    public void onShow() {

    }

    /**
     * Scales the content from 90% to full size over getShowAnimatorDuration(). If no content view
     * is set yet, the animation runs without any visible effect.
     */
    public void runShowAnimator() {
        ValueAnimator vaShow = ValueAnimator.ofObject(new FloatEvaluator(), 0.9f, 1f);
        vaShow.setDuration(getShowAnimatorDuration());
        vaShow.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            if (contentView != null) {
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
            }
        });
        vaShow.start();
    }

    public void setContentView(@LayoutRes int layoutResID, FrameLayout.LayoutParams params) {
        // attachToRoot is false, so the root only serves as the parent for inflation. The params
        // passed in here, not those from the XML root, take effect when the view is added.
        View contentView = LayoutInflater.from(getContext()).inflate(layoutResID, rootLayout, false);
        setContentView(contentView, params);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams params) {
        contentView.setClickable(true);
        // Each call adds another child to the root; contentView tracks only the latest one.
        this.rootLayout.addView(contentView,  params);
        this.contentView = contentView;
    }

    public void setDuration(@Duration int duration) {
        this.duration = duration;
    }

    /**
     * 主动触发显示Toast
     */
    public void show() {
        container.show(this);
    }
}
