package com.dalviren.community;

/** R.color under the name that the files of this package use. */
public final class CommunityColorIds extends com.lanrifen.nioapp.R.color {
    private CommunityColorIds() {}
}
