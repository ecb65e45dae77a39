package com.rentafen.car;

/** R.id under the name that the files of this package use. */
public final class ViewIds extends com.lanrifen.nioapp.R.id {
    private ViewIds() {}
}
