package com.dalviren.community;

/** R.drawable under the name that the files of this package use. */
public final class CommunityDrawableIds extends com.lanrifen.nioapp.R.drawable {
    private CommunityDrawableIds() {}
}
