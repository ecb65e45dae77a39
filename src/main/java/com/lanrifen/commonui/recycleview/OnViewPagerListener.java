package com.lanrifen.commonui.recycleview;

/**
 * Pages of a StateLayoutManager list: first layout done, a page left, a page settled.
 */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
