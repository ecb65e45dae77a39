package com.rentafen.xiaocan;

/** R.drawable under the name that the files of this package use. */
public final class DrawableRes extends com.lanrifen.nioapp.R.drawable {
    private DrawableRes() {}
}
