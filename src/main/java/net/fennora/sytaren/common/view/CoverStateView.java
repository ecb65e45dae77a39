/*
 * An abstract overlay page built into its own FrameLayout. Construction inflates the subclass's
 * layout using a size and gravity from overridable getters, dims the background when getPage
 * reports PAGE_DIALOG, and then calls onCreate. Subclasses supply the page type, layout, tag and
 * the show, hide and back-press hooks. The Bundle constructor stores arguments that getBundle
 * returns later.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;

public abstract class CoverStateView extends FrameLayout {

    private Bundle bundle;
    /**
     * This is black with alpha 100 out of 255, roughly 39 percent opacity, and it is applied only
     * to dialog pages.
     */
    private static final int BACKGROUND_COLOR = Color.argb(100, 0, 0, 0);

    public CoverStateView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public CoverStateView(@NonNull Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
        // The context must be a BaseActivity, or this cast throws ClassCastException. It is
        // assigned before init so that onCreate can use mActivity.
        mActivity = (BaseActivity) getContext();
        init();
    }

    /**
     * The AttributeSet constructors never set the bundle, so getBundle returns null for views
     * built this way.
     */
    public CoverStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (BaseActivity) getContext();
        init();
    }

    private void init() {
        int width = getViewWidth();
        int height = getViewHeight();
        // With the defaults the content fills the cover and is centred. Subclasses change this by
        // overriding getViewWidth, getViewHeight or getGravity.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        ((FrameLayout.LayoutParams) layoutParams).gravity = getGravity();
        if (BaseCoverLayout.CoverPageType.PAGE_DIALOG == getPage()) {
            setBackgroundColor(BACKGROUND_COLOR);
        }
        // Inflating with a null root drops the root layout parameters from the XML. The parameters
        // built above decide the content's size instead.
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        addView(v, layoutParams);
        // onCreate runs while the base constructor is still executing, before any subclass field
        // initializers. Subclass fields are therefore still default values inside onCreate.
        onCreate();
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getViewWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public int getViewHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public abstract BaseCoverLayout.CoverPageType getPage();

    public abstract boolean onBackPressed();

    public abstract void onCreate();

    public abstract void onHide();

    public abstract void onShow();

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * This does nothing by default; subclasses override it to react to the status flag.
     */
    public void onEasyConnect(boolean status) {

    }

    @NonNull
    public BaseActivity mActivity;

    @NonNull
    public abstract String tag();

    public interface Dialog {
        void dismiss();

        boolean isShowing();

        void show();
    }
}
