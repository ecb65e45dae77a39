/*
 * Lays out a tab row whose first tab stays fixed while the other tabs sit in a horizontally
 * scrolling strip, with an indicator bar under the selected tab. The constructor inflates the
 * layout and caches the child views, and setItems splits the labels into the first one and the
 * rest. Once pageTabViews has been assigned, the next onLayout measures each tab into a PageBounds
 * in this view's coordinates, places the indicator and installs a scroll listener. That listener
 * then moves and clips the indicator at the strip's left edge as the strip scrolls.
 */
package com.lanrifen.commonui.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrifen.commonui.CommonUiIds;
import com.lanrifen.commonui.CommonUiLayouts;
import com.lanrifen.commonui.fixfirstbar.ObservableHorizontalScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FollowScrollablePageTabView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    //标签数据
    public List<String> items = new ArrayList<>();
    /**
     * Every label after the first, filled by setItems; the first label belongs to the fixed tab
     * outside the scroll strip.
     */
    public List<String> otherItems = new ArrayList<>();

    //标签视图
    public TextView firstTab;
    public LinearLayout othersContainer;
    public ObservableHorizontalScrollView othersScrollView;

    //指示器
    public View indicatorBar;

    /**
     * Index into pageBounds of the highlighted tab; 0 is the fixed first tab, which the scroll
     * listener leaves alone.
     */
    public int selectedIndex = 0;

    //标签布局相关常量
    public int tabPadding = 20;

    /**
     * Copied from othersScrollView.getLeft() in onLayout. Strip tab positions are shifted by it
     * into this view's coordinates, and it is also the x at which the indicator is clipped.
     */
    public int scrollOffset = 0; //右侧滚动区域左侧距离x

    /**
     * One entry per tab view, built once in onLayout; null means not yet measured or dropped by
     * reset.
     */
    public List<PageBounds> pageBounds;

    /**
     * Tab views to measure on the next layout; onLayout only measures while this is non-null and
     * clears it afterwards, so each assignment is measured once.
     */
    public List<TextView> pageTabViews;

    /**
     * Latest horizontal scroll of the strip, saved by the scroll listener so a later onLayout
     * places the indicator where the strip currently is.
     */
    public int lastScrollX = 0;


    /**
     * The layout must be inflated into this view before initViews runs, because initViews looks
     * the children up by id.
     */
    public FollowScrollablePageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(CommonUiLayouts.follow_scrollable_page_tab, this);
        initViews();
    }

    /**
     * Clears the old state first, then keeps the caller's list itself as items and copies the
     * entries from index 1 onward into otherItems; a list of zero or one labels leaves otherItems
     * empty.
     */
    public void setItems(List<String> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 5291, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        reset();
        this.items = items;

        if (this.items.size() > 0) {
            String s = this.items.get(0);
        }

        if (this.items.size() > 1) {
            otherItems.addAll(this.items.subList(1, this.items.size()));
        }

    }


    /**
     * Caches the inflated children that every later step reads, so it must run after the inflate
     * in the constructor.
     */
    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        firstTab = (TextView) findViewById(CommonUiIds.first);
        othersContainer = (LinearLayout) findViewById(CommonUiIds.others);
        othersScrollView = (ObservableHorizontalScrollView) findViewById(CommonUiIds.ohs_others);
        indicatorBar = findViewById(CommonUiIds.bar);
    }

    /**
     * Dropping pageBounds and pageTabViews leaves no bounds from the old labels; the indicator is
     * only measured again once new tab views are assigned.
     */
    public final void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items = new ArrayList<>();
        otherItems.clear();
        if (pageBounds != null) {
            pageBounds = null;
        }
        if (pageTabViews != null) {
            pageTabViews = null;
        }
    }

    /**
     * Measures only when tab views are waiting and no bounds exist yet, so an ordinary relayout
     * does not move the indicator here.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] objArr = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)};
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5293, new Class[]{Boolean.TYPE, cls, cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        // Children must be laid out first so that getLeft, getRight and getWidth return their new
        // positions.
        super.onLayout(changed, l, t, r, b);
        if (pageBounds == null && pageTabViews != null) {
            pageBounds = new ArrayList<>();
            scrollOffset = othersScrollView.getLeft();
            for (int i = 0; i < pageTabViews.size(); i++) {
                View tabView = pageTabViews.get(i);
                PageBounds bound;
                if (i == 0) {
                    // The first tab is a direct child of this layout, so its edges are already in
                    // this view's coordinates; each bound is inset by tabPadding on both sides.
                    bound = new PageBounds(tabView.getLeft() + tabPadding, tabView.getRight() - tabPadding, tabView.getWidth() - tabPadding * 2);
                } else {
                    // Strip tabs are positioned inside the scrolling container, so scrollOffset is
                    // added. For example, scrollOffset 200 with a tab at left 100, right 260 and
                    // padding 20 gives left 320, right 440 and width 120.
                    bound = new PageBounds(tabView.getLeft() + scrollOffset + tabPadding, tabView.getRight() + scrollOffset - tabPadding, tabView.getWidth() - tabPadding * 2);
                }
                pageBounds.add(bound);
            }

            PageBounds bound = pageBounds.get(selectedIndex);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorBar.getLayoutParams();
            lp.width = bound.getWidth(bound);
            // Subtracting lastScrollX puts the bar where the tab currently sits on screen for the
            // strip's scroll position.
            int left = bound.getLeft(bound) - lastScrollX;
            lp.leftMargin = left;

            // A bar that straddles the strip's left edge is cut to start there; for example, left
            // 150, width 120 and scrollOffset 200 give leftMargin 200 and width 70.
            if (left < scrollOffset) {
                if (left + lp.width > scrollOffset) {
                    lp.leftMargin = scrollOffset;
                    lp.width = left + lp.width - scrollOffset;
                }
            }
            // The params are only applied when the bar ends right of scrollOffset; a bar lying
            // wholly left of that edge keeps its earlier layout.
            if (lp.leftMargin + lp.width > scrollOffset) {
                indicatorBar.setLayoutParams(lp);
            }

            // Clearing pageTabViews stops this block on later layouts until new tab views are set.
            pageTabViews = null;
            initScrollListener();
        }
    }

    /**
     * Created once by initScrollListener and reused, so repeated measurement does not build a
     * second listener.
     */
    public ObservableHorizontalScrollView.ScrollViewListener scrollListener;

    public final void initScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollListener == null) {
            scrollListener = new ObservableHorizontalScrollView.ScrollViewListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                    Object[] objArr = {scrollView, new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY)};
                    Class cls = Integer.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5299, new Class[]{ObservableHorizontalScrollView.class, cls, cls, cls, cls}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Recorded before any other check so that onLayout can use the latest scroll
                    // even when the indicator is not moved.
                    lastScrollX = x;
                    // The fixed first tab does not scroll, so for index 0 the indicator is left in
                    // place.
                    if (selectedIndex != 0 && pageBounds != null && pageBounds.size() > selectedIndex - 1) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorBar.getLayoutParams();
                        int leftMargin = lp.leftMargin;
                        int width = lp.width;
                        PageBounds bound = pageBounds.get(selectedIndex);
                        int left = bound.getLeft(bound);
                        int right = bound.getRight(bound);
                        int w = bound.getWidth(bound);

                        // The bar follows left - x until its left end passes scrollOffset. From
                        // then on it is pinned at scrollOffset and narrowed by the scroll delta,
                        // not below 0, and its width is set to 0 once the tab's right edge is also
                        // past that point.
                        if ((x - oldX) > 0) {  //向左滚动
                            leftMargin = left - x;
                            if (left - x < scrollOffset) { //指示器最左边位置小于滚动区域左侧横坐标
                                if (right - x > scrollOffset) {
                                    width -= (x - oldX);
                                    width = width > 0 ? width : 0;
                                } else {
                                    width = 0;
                                }
                                leftMargin = scrollOffset;
                            }
                        } else {//向右滚动
                            // While the tab's right edge is right of scrollOffset, the bar follows
                            // left - x; if it is still clipped, it stays pinned and widens by the
                            // delta, capped at the full width w. While the right edge is still
                            // hidden, the width is the visible part right - x - scrollOffset, or
                            // 0.
                            if (right - x > scrollOffset) {
                                leftMargin = left - x;
                                if (left - x < scrollOffset) {
                                    width -= (x - oldX);
                                    width = width > w ? w : width;
                                    leftMargin = scrollOffset;
                                }
                            } else {
                                leftMargin = scrollOffset;
                                width = right - x - scrollOffset > 0 ? right - x - scrollOffset : 0;
                            }
                        }

                        lp.leftMargin = leftMargin;
                        lp.width = width;
                        indicatorBar.setLayoutParams(lp);
                    }
                }
            };
            // Registering on the strip makes every later scroll of the strip drive the indicator.
            othersScrollView.setScrollViewListener(scrollListener);
        }
    }

    /**
     * Horizontal extent of one tab's indicator in this view's coordinates at scroll position 0,
     * already inset by tabPadding.
     */
    public class PageBounds {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int left;
        public int right;
        public int width;

        public PageBounds(int left, int right, int width) {
            this.left = left;
            this.right = right;
            this.width = width;
        }

        public static int getWidth(PageBounds pageBounds) {
            return pageBounds.width;
        }

        public static int getLeft(PageBounds pageBounds) {
            return pageBounds.left;
        }

        public static int getRight(PageBounds pageBounds) {
            return pageBounds.right;
        }
    }

}
