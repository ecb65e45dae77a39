/*
 * Manages a stack of full-screen cover views over the activity. It keeps them in coverViews in the
 * order they were added and treats the last child view as the top. addToCover and addToInput reuse
 * an existing lock or input cover through showCoverByTag, which discards every tagged cover above
 * it, and create a new cover only when none is found. popTop removes the top cover, unless it is
 * the lock cover, and re-shows the one beneath it. onHide tears everything down and clears the
 * showing flag. The input-only calls reach the top view only when it reports the input page type.
 */
package net.fennora.sytaren.view.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Vector;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.bluetoothpair.AutoPairCover;
import net.fennora.sytaren.common.dialog.VirtualShadeFactory;
import net.fennora.sytaren.common.inter.BackMirrorEditListener;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.view.H5PersonalPayCover;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class CoverLayout extends BaseCoverLayout {
    /**
     * Covers shown by this layout, oldest first. showCoverByTag walks it from the end, so the
     * newest cover is checked first.
     */
    @NonNull
    private Vector<CoverStateView> coverViews = new Vector<>();
    /**
     * Set true by addCoverView, addToCover and addToInput, and set false only in onHide.
     * onBackPressed forwards to the top cover only while this is true.
     */
    private boolean showing;

    public CoverLayout(@NonNull Context context) {
        this(context, null);
    }

    public CoverLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks from newest to oldest. Each tagged cover whose tag differs is hidden and removed,
     * until one with the requested tag is found; that one gets onShow and is returned. Covers
     * whose tag is null are skipped and kept. Example: for [lock, web, input], asking for
     * "CoverLockLayout" removes input, then web, then shows lock. When nothing matches, every
     * tagged cover is removed and null is returned, so the caller builds a new one. Walking
     * backwards keeps a removal at index i from shifting entries still to visit.
     */
    @Nullable
    private CoverStateView showCoverByTag(@NonNull String tag) {
        for (int i = coverViews.size() - 1; i >= 0; i--) {
            CoverStateView cover = coverViews.get(i);
            if (cover.tag() != null) {
                if (cover.tag().equals(tag)) {
                    cover.onShow();
                    return cover;
                } else {
                    cover.onHide();
                    L.d("CoverLayout", "hide view = " + cover.tag());
                    coverViews.remove(cover);
                    removeView(cover);
                }
            }
        }
        return null;
    }

    @Override
    public void hideCoverByTag(@NonNull String tag) {
        // The lookup uses the View tag through this layout's hierarchy. Only a CoverStateView
        // match is hidden and dropped from both the list and the layout; any other view is left
        // alone.
        View view = findViewWithTag(tag);
        if (view instanceof CoverStateView) {
            ((CoverStateView) view).onHide();
            coverViews.remove(view);
            removeView(view);
        }
    }

    @Nullable
    @Override
    public CoverStateView getTopView() {
        // Only the last child is examined. If it is not a CoverStateView the result is null, even
        // when a cover lies beneath it.
        int childCount = getChildCount();
        if (childCount > 0) {
            View view = this.getChildAt(childCount - 1);
            if (view instanceof CoverStateView) {
                return (CoverStateView) view;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public CoverPageType getTopPageType() {
        CoverStateView topView = getTopView();
        // Yields null when no cover view is on top.
        return topView == null ? null : topView.getPage();
    }

    @Override
    @Nullable
    public CoverStateView newCoverLayout(CoverPageType pageType) {
        // Only the safe-drive page is built here. Every other page type yields null, which callers
        // must handle.
        if (pageType == CoverPageType.PAGE_SAFE_DRIVER) {
            return new CoverSafeDriveDialog(getContext());
        }
        return null;
    }

    @MainThread
    @Override
    public void addCoverView(@NonNull CoverStateView view) {
        // Attached full-size to the activity's cover root, so the context must be a BaseActivity
        // or the cast throws. The view is then tracked and shown.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((BaseActivity) getContext()).getCoverRoot().addView(view, params);
        this.coverViews.add(view);
        view.onShow();
        showing = true;
        L.d("CoverLayout", "addCoverView: show view = " + view.tag());
    }

    @MainThread
    @Override
    public void addToCover() {
        // Returns early on LHU builds, or when the car connection reports any of the three
        // unsupported modes, leaving showing unchanged.
        if (Config.isLHU()) {
            L.d("CoverLayout", "skip add LHU");
            return;
        }
        PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
        if (pxcForCar.isNiProduct() || pxcForCar.isVirtualMap() || pxcForCar.isMirrorMode()) {
            L.d("CoverLayout", "skip add when pxc not support");
            return;
        }
        L.ps("CoverLayout", "addToCover");
        showing = true;
        CoverStateView top = getTopView();
        // A pay or auto-pair cover on top blocks the lock cover, although showing has already been
        // set true.
        if (top instanceof H5PersonalPayCover
                || top instanceof AutoPairCover) {
            L.d("CoverLayout", "top view = " + top.tag());
            return;
        }
        // An existing lock cover is reused, and anything stacked above it is discarded. A new one
        // is created only when none exists.
        CoverStateView coverStateView = showCoverByTag("CoverLockLayout");
        if (coverStateView == null) {
            CoverLockLayout coverLockLayout = new CoverLockLayout(getContext());
            addView(coverLockLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverLockLayout.onShow();
            this.coverViews.add(coverLockLayout);
            L.d("CoverLayout", "show view = " + coverLockLayout.tag());
            // The orientation calls happen only when a new lock cover was created and the
            // BaseActivity host reports itself showing. The second call is posted 500 ms after the
            // first.
            if (getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isShowing()) {
                ChangeOrientationHandle.setOrientation(60, getContext());
                postDelayed(() -> ChangeOrientationHandle.setOrientation(300, getContext()), 500);
            }
        }
        // Requests a redraw even when the existing lock cover was only re-shown.
        postInvalidate();
    }

    @MainThread
    @Override
    public void addToInput(BackMirrorEditListener backMirrorEditListener) {
        L.d("CoverLayout", "addToInput:");
        // Refused with a toast while the screen is off or locked, with no state change.
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            return;
        }
        CoverStateView top = getTopView();
        // An auto-pair cover on top silently blocks the input page.
        if (top instanceof AutoPairCover) {
            return;
        }
        if (this.getContext() instanceof BaseActivity) {
            ((BaseActivity) this.getContext()).lightScreenAndDarkLater();
        }
        // When the home activity is not on top, the app is switched to the foreground before the
        // cover is shown.
        if (!CheckFrontAppUtils.isHomeActivityRunningOnTop(this.getContext())) {
            CheckFrontAppUtils.switchForegroundIfOnBackground();
        }
        // As with the lock cover, an existing input cover is reused after the covers above it are
        // removed. In both paths the given listener replaces the previous one.
        CoverStateView coverStateView = showCoverByTag("CoverInputLayout");
        if (coverStateView == null) {
            CoverInputLayout coverInputLayout = new CoverInputLayout(getContext());
            addView(coverInputLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverViews.add(coverInputLayout);
            coverInputLayout.onShow();
            L.d("CoverLayout", "show view = " + coverInputLayout.tag());
            coverInputLayout.setListenerObject(backMirrorEditListener);
        } else {
            // A reused view with this tag gets the listener only if it really is a
            // CoverInputLayout.
            if (coverStateView instanceof CoverInputLayout) {
                CoverInputLayout coverInputLayout = (CoverInputLayout) coverStateView;
                coverInputLayout.setListenerObject(backMirrorEditListener);
            }
        }
        showing = true;
        postInvalidate();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void showSoftInput() {
        CoverStateView coverStateView = getTopView();
        // The cast assumes that any view reporting PAGE_INPUT is a CoverInputLayout. Calls made
        // when another page is on top are dropped.
        if (coverStateView != null && coverStateView.getPage() == CoverPageType.PAGE_INPUT) {
            ((CoverInputLayout) coverStateView).showSoftInput();
        }
    }

    @Override
    public void sendDatas(ArrayList<Pair<String, String>> datas) {
        CoverStateView coverStateView = getTopView();
        // Same top-page check as showSoftInput; data sent while the input page is not on top is
        // dropped.
        if (coverStateView != null && coverStateView.getPage() == CoverPageType.PAGE_INPUT) {
            ((CoverInputLayout) coverStateView).sendDatas(datas);
        }
    }

    @MainThread
    @Override
    public boolean popTop() {
        CoverStateView topCover = getTopView();
        L.d("CoverLayout", topCover != null ? "popTop tag = " + topCover.tag() : "popTop tag = null");
        // The lock cover is never popped, so the stack bottoms out at it. False is returned then,
        // or when there is no cover, letting the caller handle back itself.
        if (topCover != null && !(topCover instanceof CoverLockLayout)) {
            topCover.onHide();
            L.d("CoverLayout", "hide view = " + topCover.tag());
            coverViews.remove(topCover);
            removeView(topCover);
            // The cover now on top is re-shown so it can register its listeners again.
            topCover = getTopView();
            if (topCover != null) {
                topCover.onShow();
                L.d("CoverLayout", "show topView = " + topCover.tag());
            }
            return true;
        }
        return false;
    }

    @MainThread
    @Override
    public boolean onBackPressed() {
        CoverStateView top = getTopView();
        // Back is delegated only while covers are showing and the top cover is attached to a
        // window. Otherwise false is returned.
        if (showing && top != null && top.isAttachedToWindow()) {
            return top.onBackPressed();
        }
        return false;
    }

    @MainThread
    @Override
    public void onHide() {
        L.ps("CoverLayout", "onHide() -->>>>");
        showing = false;
        // Every tracked cover gets onHide before all children are removed; null entries are
        // skipped. Open shade dialogs and the safe-drive dialog are closed after that.
        for (CoverStateView view : coverViews) {
            if (view != null) {
                view.onHide();
            }
        }
        coverViews.clear();
        this.removeAllViews();
        VirtualShadeFactory.dismissAll();
        MirrorSafeDriveDialog.closeInstance();
        ChangeOrientationHandle.setOrientation(300, getContext());
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Applies the same orientation call that onHide makes, so detaching also restores it.
        ChangeOrientationHandle.setOrientation(300, getContext());
    }

    @Override
    public void onEasyConnect(boolean isConnect) {
        // Only the top cover is told about connection changes.
        if (getTopView() != null) {
            getTopView().onEasyConnect(isConnect);
        }
    }
}
