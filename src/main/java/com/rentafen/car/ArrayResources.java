package com.rentafen.car;

/** R.array under the name that the files of this package use. */
public final class ArrayResources extends com.lanrifen.nioapp.R.array {
    private ArrayResources() {}
}
