package com.dalviren.community;

/** R.layout under the name that the files of this package use. */
public final class LayoutIds extends com.lanrifen.nioapp.R.layout {
    private LayoutIds() {}
}
