/*
 * Implements a dialog drawn inside a DialogContainer rather than its own window. It builds a
 * FrameLayout root that holds a full-size shade layer and, after setContentView, a clickable
 * content view on top. The container performs show, dismiss and isShowing, and its context serves
 * inflation and resources. onShow wires a shade tap to dismiss(TYPE_OUT_SIDE) when outside cancel
 * is allowed and notifies the show listener. onDismiss strips the shade's handler and passes the
 * dismiss type on. runShowAnimator colours the shade and scales the content up, while
 * runDismissAnimator clears the shade colour and runs its action at once.
 */
package net.fennora.sytaren.common.base.mirror;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.factory.FontFactory;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.ThemeManager;

public abstract class MirrorDialog {

    public static final long DURATION_SHOW = 200L;
    public static final long DURATION_DISMISS = 60L;

    /**
     * Reasons passed to dismiss(int) and on to the dismiss listener; a shade tap sends
     * TYPE_OUT_SIDE.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PHONE_BACK = 2;
    public static final int TYPE_OUT_SIDE = 3;

    /**
     * Source retention, so the annotation only constrains callers at compile time.
     */
    @IntDef(value = {TYPE_NORMAL, TYPE_PHONE_BACK, TYPE_OUT_SIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DismissType {
    }

    private @NonNull
    final DialogContainer container;
    private @NonNull
    final Context context;

    private @NonNull
    final FrameLayout root;
    /**
     * Added to root first, so any content view added later draws above it and the shade covers the
     * rest of the container.
     */
    public @NonNull
    FrameLayout vShade;

    @Nullable private OnDismissListener onDismissListener;
    @Nullable private OnShowListener onShowListener;

    /**
     * -1 means "use the theme colour". Because -1 is also opaque white (0xFFFFFFFF),
     * setShadeColor(Color.WHITE) falls back to the theme colour as well.
     */
    public int shadeColor = -1;
    public boolean mCancelable = true;
    public boolean mCanceledOnTouchOutside = true;
    public boolean mDismissOnProjectionConnected = true;
    public boolean mDismissOnPXCConnected = false;

    @Nullable private View content;

    public MirrorDialog(@NonNull DialogContainer container) {
        this.container = container;
        context = container.getContext();

        // The font factory is installed on this context's inflater before anything is built or
        // inflated.
        FontFactory.setFactory(context, LayoutInflater.from(context));
        root = new FrameLayout(context);
        vShade = new FrameLayout(context);
        root.addView(vShade, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    /**
     * Package-private accessor that hands the whole layer (shade plus content) to code in this
     * package.
     */
    @NonNull View getRootLayout() {
        return root;
    }

    public void onCreate() {

    }

    public boolean cancelable() {
        return mCancelable;
    }

    public boolean canceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public boolean dismissOnProjectionConnected() {
        return mDismissOnProjectionConnected;
    }

    public boolean dismissOnPXCConnected() {
        return mDismissOnPXCConnected;
    }

    public View contentView() {
        return content;
    }

    public void setCancelable(boolean mCancelable) {
        this.mCancelable = mCancelable;
    }

    public void setCanceledOnTouchOutside(boolean mCanceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = mCanceledOnTouchOutside;
    }

    public void setDismissOnProjectionConnected(boolean mDismissOnProjectionConnected) {
        this.mDismissOnProjectionConnected = mDismissOnProjectionConnected;
    }

    public void setDismissOnPXCConnected(boolean mDismissOnPXCConnected) {
        this.mDismissOnPXCConnected = mDismissOnPXCConnected;
    }

    public void setContentView(@LayoutRes int id, FrameLayout.LayoutParams params) {
        // Inflates against root so the layout's params can be resolved, but without attaching; the
        // view is then added with the given params.
        setContentView(LayoutInflater.from(getContext()).inflate(id, root, false), params);
    }

    public void setContentView(View view, FrameLayout.LayoutParams params) {
        // Making the content clickable lets it consume taps, so they do not fall through to the
        // shade beneath and trigger an outside dismiss. A second call adds another view and
        // repoints content to it.
        view.setClickable(true);
        root.addView(view, params);
        content = view;
    }

    public final <T extends View> T findViewById(@IdRes int id) {
        // Searches the content view only, and returns null before setContentView.
        return content != null ? content.findViewById(id) : null;
    }

    @NonNull
    public Rect getContainerSize() {
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        return rect;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public boolean isShowing() {
        return container.isShowing(this);
    }

    public void show() {
        container.show(this);
    }

    public void dismiss() {
        dismiss(TYPE_NORMAL);
    }

    public void dismiss(@DismissType int type) {
        container.dismiss(this, type);
    }

    public int getShadeColor() {
        // For example, shadeColor -1 yields the theme's c_s colour, while 0x80000000 is returned
        // unchanged.
        return shadeColor == -1 ? ThemeManager.get().getTheme().color(R.color.c_s) : shadeColor;
    }

    public void setShadeColor(int color) {
        shadeColor = color;
    }

    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setOnShowListener(@Nullable OnShowListener listener) {
        onShowListener = listener;
    }

    @CallSuper
    public void onShow() {
        // Chosen anew on each show, so changing canceledOnTouchOutside applies from the next show.
        vShade.setOnClickListener(canceledOnTouchOutside() ? new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                dismiss(MirrorDialog.TYPE_OUT_SIDE);
            }
        } : null);

        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }

    public void onDismiss(@DismissType int type) {
        // setOnClickListener(null) leaves the view clickable, so clickable and focusable are reset
        // explicitly.
        vShade.setOnClickListener(null);
        vShade.setClickable(false);
        vShade.setFocusable(false);

        if (onDismissListener != null) {
            onDismissListener.onDismiss(type);
        }
    }

    public void runShowAnimator() {
        vShade.setBackgroundColor(getShadeColor());
        // Scales the content from 0.8 to 1.0 over DURATION_SHOW (200 ms). contentView() must be
        // set, or the update callback dereferences null.
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), .8F, 1F);
        animator.setDuration(DURATION_SHOW);
        animator.addUpdateListener(updatedAnimator -> {
            float floatValue = (float) updatedAnimator.getAnimatedValue();
            contentView().setScaleX(floatValue);
            contentView().setScaleY(floatValue);
        });
        animator.start();
    }

    /**
     * Runs no animation: the shade turns transparent and the action runs synchronously.
     */
    public void runDismissAnimator(@NonNull Runnable action) {
        vShade.setBackgroundColor(Color.TRANSPARENT);
        action.run();
    }

    public interface OnShowListener {
        void onShow();
    }
}
