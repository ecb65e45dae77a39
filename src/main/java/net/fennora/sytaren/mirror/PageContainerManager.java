/*
 * Abstract base for objects that manage the page container FrameLayout. It keeps that view, its
 * context, an optional palace-grid click listener and a page-change listener, and leaves paging,
 * showing and lifecycle to subclasses. Most other hooks, including onThemeChanged and the PXC
 * state methods, are empty defaults for subclasses to override. The only concrete behavior is
 * setting the container's visibility and top margin.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;

public abstract class PageContainerManager implements OnImPlayingListener, OnThemeChangedListener  {

    public static final String TAG = "PageContainerManager";

    public final static int POSITION_MAIN = 0;
    /**
     * 卡片主页
     */
    public final static int POSITION_CARD = 1;

    /**
     * Taken from the container in the constructor, so it is always the container's own context.
     */
    @NonNull
    public final Context mContext;

    @NonNull
    public final FrameLayout vPageContainer;

    /**
     * Stored by setOnPalaceGridClickListener; it is null until set, and passing null clears it.
     */
    @Nullable
    public OnPalaceGridClickListener mPalaceGridClickListener;

    @Nullable
    public OnChangedListener mChangedListener;

    /**
     * Starts null and is not assigned in this class, so readers must handle the unset case.
     */
    public AtomicBoolean showPolymerize = null;

    public PageContainerManager(@NonNull FrameLayout vPageContainer) {
        this.vPageContainer = vPageContainer;
        mContext = vPageContainer.getContext();
    }
    /**
     * 获取上下文
     */
    @NonNull
    public Context getContext(){
        return mContext;
    }

    /**
     * 当前位置
     */
    public abstract int getPageIndex();


    /**
     * 返回页面数量
     */
    public abstract int getPageSize();

    /**
     * 切换页面逻辑
     */
    public abstract void switchPage();

    /**
     * 设置点击事件
     *
     * @param listener 宫格中item点击事件
     * */
    public void setOnPalaceGridClickListener( OnPalaceGridClickListener listener) {
        this.mPalaceGridClickListener = listener;
    }

    public void setOnPageChangedListener(OnChangedListener listener) {
        this.mChangedListener = listener;
    }

    /**
     * 是否显示
     * */
    public abstract void show(boolean show);

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onResume();

    @Override
    public void onThemeChanged(@NonNull Theme theme) {

    }

    /**
     * 刷新菜單卡片图标类型
     * @param isSmallSize is small size
     */
    public void refreshMenuIconType(boolean isSmallSize) {

    }

    /**
     * 设置视图模式
     */
    public void setViewPageMode(int mode) {

    }

    public void setVisibility(int visibility) {
        vPageContainer.setVisibility(visibility);
    }

    /**
     * 绑定状态通知
     */
    public void onPXCConnectStateChange(boolean connected) {

    }

    /**
     * 自动收纳逻辑
     */
    public void autoSwitchPolymerizeMode() {

    }

    /**
     * 滑动全屏收折逻辑
     */
    public void refreshContainerMargin(boolean isFullScreen) {
        // Full screen gives a top margin of 0; otherwise the margin_split_screen_main dimension,
        // converted to pixels.
        int topMargin = isFullScreen ? 0 :
                vPageContainer.getResources().getDimensionPixelOffset(R.dimen.margin_split_screen_main);

        // The cast requires the container to carry MarginLayoutParams, or it throws
        // ClassCastException; the existing params object is changed in place rather than replaced.
        ViewGroup.MarginLayoutParams layoutParams
                = (ViewGroup.MarginLayoutParams) vPageContainer.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    /**
     * 应用权限卡片状态
     */
    public void refreshAutoLaunchPermissionItem() {

    }

    /**
     * 本应用权限卡片状态
     */
    public void refreshFennoraPermissionItem() {

    }

    public void onReceivePxcState(int pxcState) {

    }

    /**
     * Receives menu icon type changes and is registered through setOnPageChangedListener.
     */
    public interface OnChangedListener {

        /**
         * 咪点状态
         */
        void onMenuIconTypeChanged(int meteorIconType);
    }
}
