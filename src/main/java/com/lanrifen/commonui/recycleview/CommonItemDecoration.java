package com.lanrifen.commonui.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for linear and grid lists: horizontalSpace between columns (or items of a horizontal
 * list), verticalSpace between rows, and optional left/top/right/bottom edges around the whole list.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public CommonItemDecoration(int horizontalSpace, int verticalSpace) {
        this(horizontalSpace, verticalSpace, 0, 0, 0, 0);
    }

    public CommonItemDecoration(int horizontalSpace, int verticalSpace, int left, int top, int right, int bottom) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int span = grid.getSpanCount();
            int column = position % span;
            int row = position / span;
            int lastRow = (count - 1) / span;
            if (grid.getOrientation() == RecyclerView.VERTICAL) {
                int perItem = (left + right + (span - 1) * horizontalSpace) / span;
                outRect.left = left + column * (horizontalSpace - perItem);
                outRect.right = perItem - outRect.left;
                outRect.top = row == 0 ? top : verticalSpace;
                outRect.bottom = row == lastRow ? bottom : 0;
            } else {
                int perItem = (top + bottom + (span - 1) * verticalSpace) / span;
                outRect.top = top + column * (verticalSpace - perItem);
                outRect.bottom = perItem - outRect.top;
                outRect.left = row == 0 ? left : horizontalSpace;
                outRect.right = row == lastRow ? right : 0;
            }
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position == 0 ? left : horizontalSpace;
            outRect.right = position == count - 1 ? right : 0;
            outRect.top = top;
            outRect.bottom = bottom;
        } else {
            outRect.top = position == 0 ? top : verticalSpace;
            outRect.bottom = position == count - 1 ? bottom : 0;
            outRect.left = left;
            outRect.right = right;
        }
    }
}
