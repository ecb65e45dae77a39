/*
 * Builds the home page inside the given container in one of two layouts: a single card view that
 * fills the container, or a two-page ViewPager with a custom home on page 0 and the card view on
 * page 1. show() chooses the layout from the polymerize flag, and setViewPageMode() builds the
 * pager for a given mode and saves that mode. The page-change listener then moves the
 * onDisplay/onHidden calls between the two pages and refreshes the menu icon type. Lifecycle calls
 * go only to the card view when the mode is 3, and otherwise to the pager's current page.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.custom.AbstractCustomHome;
import net.fennora.sytaren.mirror.custom.CustomScreenSmallMapWideLand;
import net.fennora.sytaren.mirror.vm.MirrorVmHomeCardView;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LauncherUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.CustomHomeSdk;

public class PalaceGridContainerManager extends PageContainerManager {
    @Nullable
    private ViewPager viewPager;//外层ViewPager
    @Nullable
    private AbstractHomeCardView cardView;
    @Nullable
    private AbstractCustomHome customHome;
    /**
     * Modes 1 and 2 use the pager: 1 loads the custom home through CustomHomeSdk, and any other
     * value builds CustomScreenSmallMapWideLand. In the non-polymerize layout the mode is 3 for an
     * Activity context and 0 otherwise.
     */
    private int viewPageMode;
    /**
     * After setViewPageMode() this holds the custom home at index 0 and the card view at index 1,
     * and it backs the pager adapter. clearViews() empties it.
     */
    public ArrayList<View> pages = new ArrayList<>();
    /**
     * Read once in the constructor; the code here only logs it.
     */
    private final int screenType;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Position 0 shows the custom home and hides the card view, and position 1 does the
        // reverse. Any other position returns before the menu icon is refreshed.
        @Override
        public void onPageSelected(int position) {

            L.d("PageContainerManager", "onPageSelected() position:" + position + ",  vCardView:" + cardView);
            switch (position) {
                case 0: {
                    // 左侧
                    if (customHome != null) {
                        customHome.onDisplay();
                    }
                    if (cardView != null) {
                        cardView.onHidden();
                    }
                    break;
                }
                case 1: {
                    // 右侧
                    if (cardView != null) {

                        cardView.onDisplay();
                    }
                    if (customHome != null) {
                        customHome.onHidden();
                    }
                    break;

                }
                default:
                    return;
            }
            // With false, page 0 maps to icon type 3 and page 1 to type 4.
            refreshMenuIconType(false);

        }
    };

    @Override
    public void refreshMenuIconType(boolean viewPager2HeathReportItemPosMap) {
        if (mChangedListener != null && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                mChangedListener.onMenuIconTypeChanged(!viewPager2HeathReportItemPosMap ? 3 : 4);
            } else if (currentItem == 1) {
                mChangedListener.onMenuIconTypeChanged(!viewPager2HeathReportItemPosMap ? 4 : 3);
            }
        }
    }


    @Override
    public int getPageIndex() {
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            //对外输出规则：customHome位于index：-1处
            return -1;
        }
        if (cardView != null) {
            return cardView.getCurrentItem();
        }
        return -100;
    }

    @Override
    public int getPageSize() {
        int result = 0;
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            result = 1;
        }
        // 加上原cardView中的页面个数
        if (cardView != null) {
            result += cardView.getPageSize();
        }
        return result;
    }

    public PalaceGridContainerManager(@NonNull FrameLayout container) {
        super(container);
        screenType = OrientationManager.get().getMirrorScreenType(getContext());
        Log.i("PageContainerManager", "初始化屏幕类型: screenType: " + screenType);

    }

    @Override
    public void show(boolean showPolymerize) {

        L.d("PageContainerManager", "show() -> showPolymerize: " + showPolymerize + ", this.showPolymerize: " + this.showPolymerize);
        // A repeated call with the same flag does nothing, so the views are not rebuilt. The first
        // call always proceeds because the flag is still null.
        if (this.showPolymerize != null && this.showPolymerize.get() == showPolymerize) {
            return;
        }
        // This returns before the flag is stored, so a later call with the same value is not
        // skipped by the check above.
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            L.d("PageContainerManager", "skip show() Polymerize when motoHome: ");
            return;
        }
        if (this.showPolymerize == null) this.showPolymerize = new AtomicBoolean(showPolymerize);
        else this.showPolymerize.set(showPolymerize);
        // Views are cleared before the mirror-only check, so in that case the container stays
        // empty.
        clearViews();
        if (Config.isOnlySupportMirror()) {
            L.w("PageContainerManager", "show() -> isOnlySupportMirror, not show Main Page!");
            return;
        }
        if (showPolymerize) {
            L.d("PageContainerManager", "show:车机横屏 ");
            setViewPageMode(CustomMadeManager.config().getHomePageMode(getContext()));
        } else {
            L.d("PageContainerManager", "show: 不显示聚合首页 ");
            // Mode 3 makes onResume(), onPause() and switchPage() bypass the pager.
            viewPageMode = getContext() instanceof Activity ? 3 : 0;

            // The card view is created once and reused. Only MirrorPalaceGridView gets the grid
            // click listener.
            if (cardView == null) {
                if (Config.supportVmGongGePage()) {
                    cardView = new MirrorVmHomeCardView(mContext);
                } else {
                    cardView = new MirrorPalaceGridView(mContext);
                    cardView.setOnPalaceGridClickListener(mPalaceGridClickListener);
                }
            }
            vPageContainer.addView(cardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Pauses and then destroys the custom home before dropping it, and drops the pager reference.
     * The card view object is kept for reuse, but removeAllViews() also detaches it from the
     * container.
     */
    private void clearViews() {
        if (customHome != null) {
            customHome.onPause();
            customHome.onDestroy();
            customHome = null;
        }
        if (viewPager != null) {
            viewPager = null;
        }
        pages.clear();
        vPageContainer.removeAllViews();
    }

    @Override
    public void setViewPageMode(int viewPageMode) {
        // Releases the previous pager and custom home before new ones are built, so each call
        // starts from an empty container.
        clearViews();
        this.viewPageMode = viewPageMode;
        // autoSwitchPolymerizeMode() reads this saved mode back.
        LauncherUtils.getInstance().saveLauncherMode(getContext(), viewPageMode);

        viewPager = new ViewPager(mContext);

        if (viewPageMode == 1) {
            customHome = (AbstractCustomHome) CustomHomeSdk.INSTANCE.createLayout(getContext(), "custom_wide_land_list");
        } else {
            customHome = new CustomScreenSmallMapWideLand(getContext());
        }
        // An existing MirrorPalaceGridView is reset to its star page, while a MirrorVmHomeCardView
        // is reused as it is.
        if (cardView == null) {
            cardView = new MirrorPalaceGridView(getContext());
            cardView.setOnPalaceGridClickListener(mPalaceGridClickListener);
        } else if (cardView instanceof MirrorPalaceGridView) {
            MirrorPalaceGridView palaceGridView = (MirrorPalaceGridView) cardView;
            palaceGridView.setToStarPage();
        }
        // This order is what the listener, getPageIndex() and switchPage() rely on: index 0 is the
        // custom home and index 1 is the card view.
        pages.add(customHome);
        pages.add(cardView);
        vPageContainer.addView(viewPager);
        viewPager.setUserInputEnabled(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new MainPageWidgetAdapter(pages));
        viewPager.setHorizontalMinPageOffset(0.02f);

        //viewPager 使用 customHome 的横向不可翻页区域
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                L.d("PageContainerManager", "setViewPageMode setHorizontalNoPagingORect"
                        + customHome.getHorizontalNoPagingRect().getCenterY());
                viewPager.setHorizontalNoPagingORect(customHome.getHorizontalNoPagingRect());
            }
        });

    }

    @Override
    public void autoSwitchPolymerizeMode() {
        int currentMode = LauncherUtils.getInstance().getCurrentMode(getContext());
        if (currentMode == 1) {
            setViewPageMode(2);
        } else if (currentMode == 2) {
            setViewPageMode(1);
        }
    }

    @Override
    public void refreshContainerMargin(boolean isFullScreen) {
        // Changes the existing layout params in place, which assumes the container's params are
        // MarginLayoutParams.
        int topMargin;
        if (isFullScreen) {
            topMargin = 0;
        } else {
            topMargin = vPageContainer.getResources().getDimensionPixelOffset(R.dimen.margin_split_screen_main);
        }
        ((ViewGroup.MarginLayoutParams) vPageContainer.getLayoutParams()).topMargin = topMargin;
    }

    @Override
    public void onReceivePxcState(int state) {
        super.onReceivePxcState(state);
        if (cardView != null) {
            cardView.onReceivePxcState(state);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        vPageContainer.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        L.d("PageContainerManager", "onResume");
        if (viewPageMode == 3) {
            if (cardView != null) {
                cardView.onResume();
            }
        } else {
            try {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    if (customHome != null) {
                        customHome.onResume();
                    }
                } else if (currentItem == 1) {
                    if (cardView != null) {
                        cardView.onResume();
                    }
                }
            } catch (Exception e) {
                L.e("PageContainerManager", e);
            }
        }

        if (customHome != null && viewPager != null) {
            // A center X of 0 is taken to mean the no-paging region is not set yet, so it is
            // applied again from the custom home.
            if (viewPager.getPagingOutRect().getCenterX() == 0) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d("PageContainerManager", "onResume setHorizontalNoPagingORect"
                                + customHome.getHorizontalNoPagingRect().getCenterY());
                        viewPager.setHorizontalNoPagingORect(customHome.getHorizontalNoPagingRect());
                    }
                });
            }

        }
    }

    @Override
    public void onPause() {
        L.d("PageContainerManager", "onPause");
        if (viewPageMode == 3) {
            if (cardView != null) {
                cardView.onPause();
            }
        } else {
            try {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    if (customHome != null) {
                        customHome.onPause();
                    }
                } else if (currentItem == 1) {
                    if (cardView != null) {
                        cardView.onPause();
                    }
                }
            } catch (Exception e) {
                L.e("PageContainerManager", e);
            }
        }

    }

    @Override
    public void onDestroy() {
        if (customHome != null) {
            customHome.onDestroy();
            customHome = null;
        }
        if (cardView != null) {
            cardView.onDestroy();
            cardView = null;
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean status) {
        if (cardView != null) {
            cardView.onPXCConnectStateChange(status);
        }
    }

    @Override
    public void switchPage() {
        if (viewPageMode != 3 && (viewPageMode == 1 || viewPageMode == 2)) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1, true);

            } else {
                viewPager.setCurrentItem(0, true);

            }
        }
    }

    public void registerLauncherChangeListener() {
        // Every launcher mode change rebuilds the layout through setViewPageMode(). Each call to
        // this method registers a new listener.
        LauncherUtils.getInstance().addLauncherModeChangeListener(new LauncherUtils.LauncherModeChangeListener() {
            @Override
            public void onChange(int type) {
                setViewPageMode(type);
            }
        });
    }

    public void unRegisterLauncherChangeListener() {
        // The removal call takes no listener argument.
        LauncherUtils.getInstance().removeLauncherModeChangeListener();
    }
}
