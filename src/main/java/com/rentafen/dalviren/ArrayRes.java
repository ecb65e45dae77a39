package com.rentafen.dalviren;

/** R.array under the name that the files of this package use. */
public final class ArrayRes extends com.lanrifen.nioapp.R.array {
    private ArrayRes() {}
}
