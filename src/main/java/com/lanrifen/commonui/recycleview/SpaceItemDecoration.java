package com.lanrifen.commonui.recycleview;

/**
 * The same even gaps as CommonItemDecoration, under the name some lists use.
 */
public class SpaceItemDecoration extends CommonItemDecoration {

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int left, int top, int right, int bottom) {
        super(horizontalSpace, verticalSpace, left, top, right, bottom);
    }
}
