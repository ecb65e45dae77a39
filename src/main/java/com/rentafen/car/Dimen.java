package com.rentafen.car;

/** R.dimen under the name that the files of this package use. */
public final class Dimen extends com.lanrifen.nioapp.R.dimen {
    private Dimen() {}
}
