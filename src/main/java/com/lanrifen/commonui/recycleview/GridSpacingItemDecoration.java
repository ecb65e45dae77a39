package com.lanrifen.commonui.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the columns and rows of a grid, optionally also around its outer edge.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int     spanCount;
    public int     spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount      = spanCount;
        this.spacing        = spacing;
        this.includeEdge    = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return NO_POSITION (-1) while a view is being removed;
        // column is then -1 and the offsets come out shifted for that frame.
        int           position    = parent.getChildAdapterPosition(view);
        int           column      = position % spanCount;
        if (this.includeEdge) {
            // With includeEdge, each column's left+right sums to spacing and the outer edges
            // also get spacing; e.g. spacing 10, spanCount 3: column 0 gets left 10, right 3;
            // column 1 left 7, right 6; column 2 left 4, right 10.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }

            outRect.bottom = this.spacing;
        } else {
            // Without edges (the mode used here), outer edges get 0 and each gap between
            // columns totals spacing; e.g. spacing 10, spanCount 3: column 0 left 0, right 7;
            // column 1 left 3, right 4; column 2 left 6, right 0.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            // Only rows after the first get a top gap, so the grid starts flush with the top
            // of the list.
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }
}
