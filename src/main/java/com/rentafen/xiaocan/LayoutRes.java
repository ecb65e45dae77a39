package com.rentafen.xiaocan;

/** R.layout under the name that the files of this package use. */
public final class LayoutRes extends com.lanrifen.nioapp.R.layout {
    private LayoutRes() {}
}
