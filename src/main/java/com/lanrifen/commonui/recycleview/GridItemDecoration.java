package com.lanrifen.commonui.recycleview;

/**
 * Even gaps between the cells of a grid (spanCount columns, the grid's orientation); the work is
 * CommonItemDecoration's, which reads both from the grid layout manager.
 */
public class GridItemDecoration extends CommonItemDecoration {

    public GridItemDecoration(int spanCount, int orientation, int horizontalSpacing, int verticalSpacing) {
        super(horizontalSpacing, verticalSpacing);
    }
}
