/*
 * Defers building a fragment's page until it is visible. The first visible moment, whether reached
 * in onCreateView or in setUserVisibleHint, calls onCreateViewLazy, which installs
 * getRangeView()'s layout and then runs initView and lazyLoadInfo, in that order. The overridden
 * setContentView methods put later layouts inside the placeholder FrameLayout once it is attached,
 * instead of replacing the content view. Subclasses also get a single reusable loading dialog,
 * placed in a RelativeLayout they pass in, and a helper that sets up a GridView for landscape or
 * portrait.
 */
package net.fennora.sytaren.music.ui.normal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.widget.MusicProgressDialog;

/**
 * Lazily builds its real layout: until the fragment is visible it shows a loading placeholder
 * inside contentLayout, then swaps in getRangeView() once per view, guarded by isInit, which
 * onDestroyView resets.
 */
public abstract class MusicBaseFragment extends MusicLazyFragment {
    public static final String TAG = "QPlay";

    /**
     * Shared by every showLoadingDialog call; adding CENTER_IN_PARENT again on each call leaves
     * the same rule in place.
     */
    @NonNull
    public RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    /**
     * Created on first use and reused afterwards, so one dialog instance serves every show and
     * dismiss.
     */
    @Nullable
    public MusicProgressDialog sytaRenDialog = null;
    /**
     * Created only on the placeholder path of onCreateView; later layouts are swapped in as its
     * children.
     */
    @Nullable
    private FrameLayout contentLayout;

    private boolean isInit = false;

    /**
     * Layout resource that onCreateViewLazy installs as the real page.
     */
    public abstract int getRangeView();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Already visible at creation: build the real page now and skip the placeholder.
        if (getUserVisibleHint() && (!isInit)) {
            onCreateViewLazy();
            isInit = true;
        } else {
            // Hidden at creation: show the loading view inside contentLayout until
            // setUserVisibleHint builds the page.
            if (getCustomContext() != null) {
                contentLayout = new FrameLayout(getCustomContext());
            }
            if (contentLayout != null) {
                contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            View viewLazyProgress = LayoutInflater.from(getCustomContext()).inflate(R.layout.fragment_lazy_loading, null);
            contentLayout.addView(viewLazyProgress);
            super.setContentView(contentLayout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The content view check ignores hints that arrive before onCreateView; those cases are
        // handled there instead.
        if ((isVisibleToUser) && (!isInit) && (getContentView() != null)) {
            onCreateViewLazy();
            isInit = true;
        }
    }

    /**
     * setContentView must run first because initView is handed the view it installed; lazyLoadInfo
     * runs last, once the views are bound.
     */
    public void onCreateViewLazy() {
        setContentView(getRangeView());
        View view = getContentView();
        initView(view);
        initOrientation();
        lazyLoadInfo();
    }

    private void initOrientation() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next created view goes through the lazy build again.
        isInit = false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Once a content view is attached, a new layout replaces the children of contentLayout
        // rather than the content view itself.
        if (getContentView() != null && getContentView().getParent() != null) {
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            if (this.inflater != null) {
                // Inflating against contentLayout with attachToRoot false gives the layout root
                // FrameLayout params before it is added.
                View contentView = this.inflater.inflate(layoutResID, contentLayout, false);
                contentLayout.addView(contentView);
            }
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (getContentView() != null && getContentView().getParent() != null) {
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            if (contentLayout != null) {
                contentLayout.addView(view);
            }
        } else {
            super.setContentView(view);
        }
    }

    /**
     * 默认创建页面后, 需要做的事情
     *
     * @param root 当前dom
     */
    public abstract void initView(View root);

    public abstract void lazyLoadInfo();

    public void showLoadingDialog(RelativeLayout rootView) {
        showLoadingDialog("", rootView);
    }

    /**
     * Returns early for a null root or a dialog that is already showing, so repeated calls never
     * add the dialog twice.
     */
    public void showLoadingDialog(String msg, @Nullable RelativeLayout rootView) {
        if (rootView == null) {
            return;
        }
        if (sytaRenDialog != null && sytaRenDialog.isDialogShow()) {
            return;
        }
        if (sytaRenDialog == null) {
            sytaRenDialog = new MusicProgressDialog(context);
        }
        sytaRenDialog.setMsg(msg);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(sytaRenDialog, params);
        sytaRenDialog.onShow();
    }

    /**
     * Removes the dialog only when it reports itself shown, so a second dismiss does nothing.
     */
    public void dismissLoadingDialog(@Nullable RelativeLayout rootView) {
        if (rootView == null) return;
        if (sytaRenDialog != null && sytaRenDialog.isDialogShow()) {
            sytaRenDialog.onDismiss();
            rootView.removeView(sytaRenDialog);
        }
    }

    /**
     * 用来切换横向和竖向布局
     *
     * @param isHorizontal 是否横向
     * @param gridView     要调整的GridView
     */
    public void setGridViewLayoutParams(boolean isHorizontal, @Nullable GridView gridView) {
        // Landscape uses 5 columns and twice the x830 width, portrait uses 3 columns and the x980
        // width, and both use the same spacing.
        if (gridView == null) return;
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        if (isHorizontal) {
            //横向屏幕
            gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x40));
            gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.x10));
            gridView.setNumColumns(5);
            layoutParams.width = (int) getResources().getDimension(R.dimen.x830) * 2;
        } else {
            //竖向屏幕
            gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x40));
            gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.x10));
            gridView.setNumColumns(3);
            layoutParams.width = (int) getResources().getDimension(R.dimen.x980);
        }
        gridView.setLayoutParams(layoutParams);
    }
}
