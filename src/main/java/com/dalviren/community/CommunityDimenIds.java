package com.dalviren.community;

/** R.dimen under the name that the files of this package use. */
public final class CommunityDimenIds extends com.lanrifen.nioapp.R.dimen {
    private CommunityDimenIds() {}
}
