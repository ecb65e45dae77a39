package com.rentafen.xiaocan;

/** R.string under the name that the files of this package use. */
public final class StringRes extends com.lanrifen.nioapp.R.string {
    private StringRes() {}
}
