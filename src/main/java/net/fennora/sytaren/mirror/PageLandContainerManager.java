/*
 * Fills a landscape page container in one of two modes. The first mode is a two-page horizontal
 * pager: page 0 is a split-screen main view and page 1 is a home card view. The second mode is a
 * single home card view that fills the container. show() picks the mode, destroys the views from
 * the previous build and rebuilds the container. In pager mode the adapter assigns mainView and
 * homeCardView only when it creates each page, so these fields can be null until then. Lifecycle,
 * playback and state callbacks go to the view on the current page, or to whichever view exists.
 */
package net.fennora.sytaren.mirror;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.mirror.vm.MirrorVmHomeCardView;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class PageLandContainerManager extends PageContainerManager {
    @Nullable
    private ViewPager viewPager;
    /**
     * Stays null in single-view mode, and is created by the adapter only for pager page 0.
     */
    @Nullable
    private SplitScreenMainView mainView;
    /**
     * Set directly by show() in single-view mode, or by the adapter when it creates pager page 1.
     */
    private AbstractHomeCardView homeCardView;


    public PageLandContainerManager(@NonNull FrameLayout vPageContainer) {
        super(vPageContainer);
    }

    @Override
    public int getPageIndex() {
        // Returns -1 while the pager shows the main page, and otherwise the home card's own index.
        // It returns -100 when there is no pager on page 0 and no home card, for example before
        // the adapter has created page 1.
        if (null != viewPager && viewPager.getCurrentItem() == 0) {
            return -1;
        } else if (null != homeCardView) {
            return homeCardView.getCurrentItem();
        }
        return -100;
    }

    @Override
    public int getPageSize() {
        // The main page counts only while it is showing. With a 3-page home card, pager page 0
        // gives 1 + 3 = 4, while page 1 or single-view mode gives 3.
        int current = 0;
        if (null != viewPager && viewPager.getCurrentItem() == 0) {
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
    public void onPause() {
        // Only the view on the current page is paused; a current item other than 0 or 1 pauses
        // nothing. Exceptions are logged, not rethrown.
        if (null == viewPager) {
            if (null != homeCardView) {
                homeCardView.onPause();
            }
        } else {
            try {
                int index = viewPager.getCurrentItem();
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
        // The menu icon is refreshed before the visible view resumes; in single-view mode that
        // refresh returns at once.
        refreshMenuIconType(false);
        if (null == viewPager) {
            if (null != homeCardView) {
                homeCardView.onResume();
            }
        } else {
            try {
                int index = viewPager.getCurrentItem();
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
    public void refreshMenuIconType(boolean expand) {
        // Without a listener or a pager, nothing is reported. The icon types swap between pages:
        // page 0 reports 3 when collapsed and 4 when expanded, and page 1 reports the reverse.
        if (null == mChangedListener || null == viewPager) return;
        int index = viewPager.getCurrentItem();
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
    public void show(boolean showPolymerize) {
        // When the VM grid page is supported, single-view mode is forced whatever the caller asked
        // for.
        if (Config.supportVmGongGePage()) {
            showPolymerize = false;
        }
        L.d("PageContainerManager", "show() -> showPolymerize: " + showPolymerize);
        // A repeated call with the same mode does not rebuild. The first call always rebuilds,
        // because the inherited flag is still null.
        if ((null != this.showPolymerize && this.showPolymerize.get() == showPolymerize)) {
            return;
        }
        if (null == this.showPolymerize) {
            this.showPolymerize = new AtomicBoolean(showPolymerize);
        } else {
            this.showPolymerize.set(showPolymerize);
        }
        // Both old views are destroyed and dropped before the container is cleared, so none of the
        // forwarded callbacks reaches a detached view.
        if (null != mainView) {
            this.mainView.onDestroy();
            mainView = null;
        }
        if (null != homeCardView) {
            this.homeCardView.onDestroy();
            homeCardView = null;
        }
        vPageContainer.removeAllViews();
        if (showPolymerize) {
            viewPager = new ViewPager(mContext);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting a page hides the view on the other page before displaying the
                    // selected one, then refreshes the menu icon for the new index.
                    if (position == 0) {
                        if (null != homeCardView) {
                            homeCardView.onHidden();
                        }
                        if (null != mainView) {
                            mainView.onDisplay();
                        }
                        refreshMenuIconType(false);
                        // The offscreen limit is raised to 2 only on a page-0 selection, and only
                        // if it is not already 2.
                        if (viewPager.getOffscreenPageLimit() != 2) {
                            viewPager.setOffscreenPageLimit(2);
                        }
                    } else if (position == 1) {
                        if (null != mainView) {
                            mainView.onHidden();
                        }
                        if (null != homeCardView) {
                            homeCardView.onDisplay();
                        }
                        refreshMenuIconType(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vPageContainer.addView(viewPager);
            // The pager is attached to the container before its adapter is set, so the adapter
            // creates the pages inside an attached pager.
            viewPager.setAdapter(new Adapter());
            viewPager.setHorizontalMinPageOffset(0.01f);
            // Page-0 selection is dispatched from a posted runnable, after the adapter has been
            // set. This drives the listener's page-0 branch for the first page shown.
            viewPager.post(() -> viewPager.dispatchOnPageSelected(0));
        } else {
            // mainView stays null in this mode, so only the home card receives callbacks.
            viewPager = null;
            this.homeCardView = Config.supportVmGongGePage() ? new MirrorVmHomeCardView(mContext) :
                    new MirrorHomeCardView(mContext);
            vPageContainer.addView(homeCardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void switchPage() {
        try {
            // In single-view mode this only resets the home card. In pager mode it moves from page
            // 0 to page 1; from any other page it resets the home card and moves back one page.
            if (null == viewPager) {
                if (null != homeCardView) {
                    homeCardView.resetPosition();
                }
            } else {
                int index = viewPager.getCurrentItem();
                if (index == 0) {
                    viewPager.setCurrentItem(index + 1, true);
                } else {
                    if (null != homeCardView) {
                        homeCardView.resetPosition();
                    }
                    viewPager.setCurrentItem(index - 1, true);
                }
            }
        } catch (Exception e) {
            L.e("PageContainerManager", e);
        }
    }

    /**
     * Serves exactly two pages. Each page's view is also stored in the outer class's field, and
     * this is how the manager reaches the pages.
     */
    public class Adapter extends PagerAdapter {

        private Adapter() {
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ConstraintLayout view;
            if (position == 0) {
                // Mirror screen type 1 selects the wide split-screen layout; any other type gets
                // the default landscape layout.
                view = OrientationManager.get().getMirrorScreenType() == 1 ?
                        (mainView = new SplitScreenWideLand(container.getContext())) :
                        (mainView = new SplitScreenDefaultLand(container.getContext()));
            } else {
                view = Config.supportVmGongGePage() ? (homeCardView = new MirrorVmHomeCardView(container.getContext())) :
                        (homeCardView = new MirrorHomeCardView(container.getContext()));
            }
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
