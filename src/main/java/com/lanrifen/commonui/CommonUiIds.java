package com.lanrifen.commonui;

/**
 * View ids of the common UI layouts used from code.
 */
public final class CommonUiIds {
    public static final int first = R.id.first;
    public static final int others = R.id.others;
    public static final int ohs_others = R.id.ohs_others;
    public static final int bar = R.id.bar;

    private CommonUiIds() {
    }
}
