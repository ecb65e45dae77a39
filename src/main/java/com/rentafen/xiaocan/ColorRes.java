package com.rentafen.xiaocan;

/** R.color under the name that the files of this package use. */
public final class ColorRes extends com.lanrifen.nioapp.R.color {
    private ColorRes() {}
}
