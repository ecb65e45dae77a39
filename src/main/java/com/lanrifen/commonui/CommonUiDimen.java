package com.lanrifen.commonui;

/**
 * Dimensions of the common UI used from code.
 */
public final class CommonUiDimen {
    public static final int dimen_15_ng = R.dimen.dimen_15_ng;

    private CommonUiDimen() {
    }
}
