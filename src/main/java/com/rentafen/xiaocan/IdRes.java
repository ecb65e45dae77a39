package com.rentafen.xiaocan;

/** R.id under the name that the files of this package use. */
public final class IdRes extends com.lanrifen.nioapp.R.id {
    private IdRes() {}
}
