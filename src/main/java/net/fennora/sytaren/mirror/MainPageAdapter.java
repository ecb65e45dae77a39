/*
 * Supplies a two-page ViewPager. The first page is a split-screen view picked for the current
 * context and mirror screen type, and the second is a grid view chosen by Config.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import net.fennora.sytaren.mirror.vm.MirrorVmHomeCardView;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;

public class MainPageAdapter extends PagerAdapter {
    @Nullable
    public OnPalaceGridClickListener mPalaceGridClickListener;

    /**
     * Only the grid click listener is kept; it is handed to the grid page when that page is
     * created.
     */
    public MainPageAdapter(@Nullable SplitScreenMainView mainView, @Nullable AbstractHomeCardView homeCardView,
                           @Nullable OnPalaceGridClickListener l) {
        mPalaceGridClickListener = l;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ConstraintLayout view;
        // Checks run in order. An Activity context always gets the phone portrait view. Otherwise
        // type 4 gives square portrait unless the channel check is true, 1 gives wide landscape, 0
        // gives default landscape, and any other type, including 4 on that channel, gives default
        // portrait.
        if (position == 0) {
            int mirrorScreenType = OrientationManager.get().getMirrorScreenType(container.getContext());
            if (container.getContext() instanceof Activity) {
                view = new SplitScreenPhonePort(container.getContext());
            } else if (mirrorScreenType == 4 && !ChannelUtil.isAHJH01Channel()) {
                view = new SplitScreenSquarePort(container.getContext());
            } else if (mirrorScreenType == 1) {
                view = new SplitScreenWideLand(container.getContext());
            } else if (mirrorScreenType == 0) {
                view = new SplitScreenDefaultLand(container.getContext());
            } else {
                view = new SplitScreenDefaultPort(container.getContext());
            }
        } else {
            // The listener is read when the page is built, so changing mPalaceGridClickListener
            // later does not reach an existing grid page. The VM card page never gets it.
            if (Config.supportVmGongGePage()) {
                view = new MirrorVmHomeCardView(container.getContext());
            } else {
                MirrorPalaceGridView mirrorPalaceGridView = new MirrorPalaceGridView(container.getContext());
                view = mirrorPalaceGridView;
                mirrorPalaceGridView.setOnPalaceGridClickListener(mPalaceGridClickListener);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // Fixed at two; instantiateItem treats every non-zero position as the grid page.
        return 2;
    }

}
