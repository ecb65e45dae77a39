/*
 * Fills a portrait page container in one of two modes. The first mode is a vertical ViewPager2
 * whose page 0 is a split-screen main view and page 1 is a home card view. The second mode is a
 * single home card view. show() chooses the mode, destroys the previous views, clears the
 * container and rebuilds it. It then calls updateAutoLaunchItem, which places an auto-launch
 * button at the top end of the container when a stored preference is set. The RecyclerView adapter
 * assigns mainView and homeCardView while it creates view holders. Lifecycle, playback and
 * connection callbacks are forwarded to those fields when they are non-null.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.MirrorVmHomeCardView;
import net.fennora.sytaren.permission.AutoLaunchPermissionFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

public class PagePortContainerManager extends PageContainerManager {
    @Nullable
    private ViewPager2 viewPager2;
    @Nullable
    private SplitScreenMainView mainView;
    @Nullable
    private AbstractHomeCardView homeCardView;
    @Nullable
    private TextView autoLaunchView;

    public PagePortContainerManager(@NonNull FrameLayout vPageContainer) {
        super(vPageContainer);
    }

    @Override
    public void refreshFennoraPermissionItem() {
    }

    @Override
    public void refreshAutoLaunchPermissionItem(){
        // View work is posted to the main thread because Android views may only be changed there.
        CBThreadPoolExecutor.runOnMainThread(this::updateAutoLaunchItem);
    }

    private void updateAutoLaunchItem() {
        // The stored flag, which defaults to false, decides whether the button is shown or hidden.
        // When the flag is off, the button is hidden but stays in the container.
        if(SpUtil.getBoolean(mContext,"is_open_auto_launch_setting",false)){
            // The button is built at most once per container build; a later call only changes its
            // visibility.
            if(autoLaunchView == null){
                Theme theme = ThemeManager.get().getTheme();
                autoLaunchView = new TextView(mContext);
                // The background and text colour come from the current theme; onThemeChanged
                // reapplies the same two resources.
                autoLaunchView.setBackground(theme.drawable(mContext, R.drawable.theme_bg_fennora_permission_item));
                autoLaunchView.setTextColor(theme.colorStateList(R.color.theme_color_fennora_permission_item_text));
                autoLaunchView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getDimension(mContext, R.dimen.t_4));
                autoLaunchView.setText(R.string.auto_connect);
                autoLaunchView.setGravity(Gravity.CENTER);
                // The horizontal padding is uneven: 14dp at the start and 7dp at the end. Together
                // with the 32dp height, the END gravity and the 48dp top margin, this puts the
                // button near the top end of the container.
                autoLaunchView.setPadding(DimenUtil.dp2PixelSize(mContext, 14.0f), 0, DimenUtil.dp2PixelSize(mContext, 7.0f), 0);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtil.dp2PixelSize(mContext, 32.0f));
                layoutParams.gravity = Gravity.END;
                layoutParams.topMargin = DimenUtil.dp2PixelSize(mContext, 48.0f);
                // The button is added after the pager or home card, so it is drawn above them.
                vPageContainer.addView(autoLaunchView, layoutParams);

                autoLaunchView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // A click opens the auto-launch permission screen as a fragment added
                        // through the activity bridge.
                        ActivityBridge.getImpl().addFragment(new AutoLaunchPermissionFragment());
                    }
                });
            }
            if(autoLaunchView != null) autoLaunchView.setVisibility(View.VISIBLE);
        }else{
            if(autoLaunchView != null) autoLaunchView.setVisibility(View.GONE);

        }
    }


    @Override
    public int getPageIndex() {
        // Returns -1 while the pager shows the main page, and otherwise the home card's index. It
        // returns -100 when neither applies, for example before page 1 has been created.
        if (null != viewPager2 && viewPager2.getCurrentItem() == 0) {
            return -1;
        } else if (null != homeCardView) {
            return homeCardView.getCurrentItem();
        }
        return -100;
    }

    @Override
    public int getPageSize() {
        int current = 0;
        // For example, pager page 0 with a 3-page home card gives 4, while page 1 or single-view
        // mode gives 3.
        if (null != viewPager2 && viewPager2.getCurrentItem() == 0) {
            current++;
        }
        if (null != homeCardView) {
            current += homeCardView.getPageSize();
        }
        return current;
    }

    @Override
    public void onDestroy() {
        if (null != mainView) {
            this.mainView.onDestroy();
            this.mainView = null;
        }
        if (null != homeCardView) {
            this.homeCardView.onDestroy();
            homeCardView = null;
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnected) {
        // Connection changes go to both views whatever the current page is, so a hidden page still
        // gets the latest state.
        if (null != mainView) {
            mainView.onPxcConnectStatusChanged(isConnected);
        }
        if (null != homeCardView) {
            homeCardView.onPXCConnectStateChange(isConnected);
        }
    }

    @Override
    public void onPause() {
        // Only the view on the current page is paused; exceptions are logged rather than thrown.
        if (null == viewPager2) {
            if (null != homeCardView) {
                homeCardView.onPause();
            }
        } else {
            try {
                int index = viewPager2.getCurrentItem();
                if (index == 0) {
                    if (null != mainView) {
                        mainView.onPause();
                    }
                } else if (index == 1) {
                    if (null != homeCardView) {
                        homeCardView.onPause();
                    }
                }
            } catch (Exception e) {
                L.e("PageContainerManager", e);
            }
        }
    }

    @Override
    public void onPlayImEnd() {
        if (null != homeCardView) {
            homeCardView.onPlayImEnd();
        }
    }

    @Override
    public void onPlayImPause() {
        if (null != homeCardView) {
            homeCardView.onPlayImPause();
        }
    }

    @Override
    public void onPlayImStart(String text) {
        if (null != homeCardView) {
            homeCardView.onPlayImStart(text);
        }
    }

    @Override
    public void onReceivePxcState(int state) {
        super.onReceivePxcState(state);
        if (null != homeCardView) {
            homeCardView.onReceivePxcState(state);
        }
    }

    @Override
    public void onResume() {
        // Only the view on the current page resumes; a current item other than 0 or 1 resumes
        // nothing.
        if (null == viewPager2) {
            if (null != homeCardView) {
                homeCardView.onResume();
            }
        } else {
            try {
                int index = viewPager2.getCurrentItem();
                if (index == 0) {
                    if (null != mainView) {
                        mainView.onResume();
                    }
                } else if (index == 1) {
                    if (null != homeCardView) {
                        homeCardView.onResume();
                    }
                }
            } catch (Exception e) {
                L.e("PageContainerManager", e);
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // The button is styled by hand, so a theme change has to recolour it here; if it does not
        // exist yet, it picks up the new theme when it is created.
        if(autoLaunchView != null){
            autoLaunchView.setBackground(theme.drawable(mContext, R.drawable.theme_bg_fennora_permission_item));
            autoLaunchView.setTextColor(theme.colorStateList(R.color.theme_color_fennora_permission_item_text));
        }
    }

    @Override
    public void refreshContainerMargin(boolean fullScreen) {
        // In full screen the top margin becomes 0; otherwise it comes from the split-screen margin
        // dimension.
        int marginTop = fullScreen ? 0 : vPageContainer.getResources().getDimensionPixelOffset(R.dimen.margin_split_screen_main);
        // The cast requires the container's layout params to be margin params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vPageContainer.getLayoutParams();
        layoutParams.topMargin = marginTop;
    }

    @Override
    public void refreshMenuIconType(boolean expand) {
        // Returns without a listener or a pager. Page 0 reports 3 when collapsed and 4 when
        // expanded, and page 1 reports the reverse.
        if (null == mChangedListener || null == viewPager2) return;
        int index = viewPager2.getCurrentItem();
        if (index == 0) {
            mChangedListener.onMenuIconTypeChanged(
                    expand ? 4 :
                            3);
        } else if (index == 1) {
            mChangedListener.onMenuIconTypeChanged(
                    expand ? 3 :
                            4);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        vPageContainer.setVisibility(visibility);
    }


    @Override
    public void show(boolean showPolymerize) {
        // Supporting the VM grid page forces single-view mode.
        if (Config.supportVmGongGePage()){
            showPolymerize = false;
        }
        L.d("PageContainerManager", "show() -> showPolymerize: " + showPolymerize);
        // The same mode as the stored flag returns early. A null flag means this is the first
        // call, so it always continues.
        if ((null != this.showPolymerize && this.showPolymerize.get() == showPolymerize)) {
            return;
        }
        // This check runs before the flag is stored, so each later call reaches it again and the
        // container is not rebuilt while it holds.
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            L.d("PageContainerManager", "skip show() Polymerize when motoHome: ");
            return;
        }
        if (null == this.showPolymerize) {
            this.showPolymerize = new AtomicBoolean(showPolymerize);
        } else {
            this.showPolymerize.set(showPolymerize);
        }

        // Current views are destroyed before rebuilding, and removeAllViews also drops the
        // auto-launch button. Its reference is cleared so updateAutoLaunchItem adds it back.
        if (null != mainView) {
            this.mainView.onDestroy();
            this.mainView = null;
        }
        if (null != homeCardView) {
            this.homeCardView.onDestroy();
            this.homeCardView = null;
        }
        vPageContainer.removeAllViews();
        autoLaunchView = null;
        if (showPolymerize) {
            // The pages are stacked vertically, so the user swipes up and down between the main
            // view and the home card.
            viewPager2 = new ViewPager2(mContext);
            viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page's view is displayed and the other page's view is hidden,
                    // then the menu icon is refreshed for the new index.
                    if (position == 0) {
                        if (null != mainView) {
                            mainView.onDisplay();
                        }
                        if (null != homeCardView) {
                            homeCardView.onHidden();
                        }
                        refreshMenuIconType(false);
                        // The offscreen limit is set to 2 only when page 0 is selected, and only
                        // if it is not 2 already.
                        if (viewPager2.getOffscreenPageLimit() != 2) {
                            viewPager2.setOffscreenPageLimit(2);
                        }
                    } else if (position == 1) {
                        if (null != homeCardView) {
                            homeCardView.onDisplay();
                        }
                        if (null != mainView) {
                            mainView.onHidden();
                        }
                        refreshMenuIconType(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The pager is attached before its adapter is set; the adapter then creates both page
            // views through onCreateViewHolder.
            vPageContainer.addView(viewPager2);
            viewPager2.setAdapter(new Adapter());
        } else {
            // In this mode mainView stays null and the single home card fills the container.
            viewPager2 = null;
            this.homeCardView = Config.supportVmGongGePage() ? new MirrorVmHomeCardView(mContext) :
                    new MirrorHomeCardView(mContext);
            vPageContainer.addView(homeCardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This runs on the caller's thread, unlike refreshAutoLaunchPermissionItem, and rebuilds
        // the button that removeAllViews dropped.
        updateAutoLaunchItem();
    }

    @Override
    public void switchPage() {
        try {
            // In single-view mode this only resets the home card. In pager mode it moves from page
            // 0 to page 1; from any other page it resets the home card and moves back one page.
            if (null == viewPager2) {
                if (null != homeCardView) {
                    homeCardView.resetPosition();
                }
            } else {
                int index = viewPager2.getCurrentItem();
                if (index == 0) {
                    viewPager2.setCurrentItem(index + 1, true);
                } else {
                    if (null != homeCardView) {
                        homeCardView.resetPosition();
                    }
                    viewPager2.setCurrentItem(index - 1, true);
                }
            }
        } catch (Exception e) {
            L.e("PageContainerManager", e);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every page is given match-parent size on both axes, which ViewPager2 requires of its
            // page views.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Serves two fixed pages and stores each created view in the outer manager's mainView or
     * homeCardView field.
     */
    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private Adapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so onCreateViewHolder can decide from the type
            // alone whether to build the main view or the home card.
            return position;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ConstraintLayout view;
            if (viewType == 0) {
                // Selection order for page 0: an Activity context always gets the phone layout.
                // Otherwise, screen type 4 outside the AHJH01 channel gets the square layout. Any
                // other case gets the default portrait layout.
                int type = OrientationManager.get().getMirrorScreenType(parent.getContext());
                if (parent.getContext() instanceof Activity) {
                    view = mainView = new SplitScreenPhonePort(parent.getContext());
                } else if(type == 4 &&
                        !ChannelUtil.isAHJH01Channel()){
                    view = mainView = new SplitScreenSquarePort(parent.getContext());
                } else {
                    view = mainView = new SplitScreenDefaultPort(parent.getContext());
                }

            } else {
                // The VM grid setting chooses the VM home card over the standard one, in the same
                // way as the single-view branch of show().
                view = Config.supportVmGongGePage() ? (homeCardView = new MirrorVmHomeCardView(parent.getContext())) :
                        (homeCardView = new MirrorHomeCardView(parent.getContext()));
            }
            L.d("PageContainerManager", "onCreateViewHolder() viewType: " + viewType + " view: " + view);
            return new ViewHolder(view);
        }

        /**
         * Nothing is bound here, because each page view is fully built in onCreateViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        }
    }
}
