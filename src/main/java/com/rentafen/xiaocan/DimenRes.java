package com.rentafen.xiaocan;

/** R.dimen under the name that the files of this package use. */
public final class DimenRes extends com.lanrifen.nioapp.R.dimen {
    private DimenRes() {}
}
