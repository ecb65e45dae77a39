package net.fennora.sytaren.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Turns a list page by page (one list height at a time), as asked by voice "previous/next page". */
public class PagingScrollHelper {

    public static final int PRE_PAGE = 0;
    public static final int NEXT_PAGE = 1;

    private RecyclerView recyclerView;

    public void setUpRecycleView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Scrolls by one visible height; horizontal lists scroll by one width. */
    public void turnPage(int type) {
        RecyclerView view = recyclerView;
        if (view == null || view.getLayoutManager() == null) {
            return;
        }
        int sign = type == PRE_PAGE ? -1 : 1;
        if (view.getLayoutManager().canScrollHorizontally()) {
            view.smoothScrollBy(sign * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()), 0);
        } else {
            view.smoothScrollBy(0, sign * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()));
        }
    }
}
