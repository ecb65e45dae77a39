package com.dalviren.community.view;

/** The list spacing of the community screens: the shared one of commonui. */
public class SpaceItemDecoration extends com.lanrifen.commonui.recycleview.SpaceItemDecoration {
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }
}
