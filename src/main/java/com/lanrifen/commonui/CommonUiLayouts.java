package com.lanrifen.commonui;

/**
 * Layouts of the common UI used from code.
 */
public final class CommonUiLayouts {
    public static final int follow_scrollable_page_tab = R.layout.follow_scrollable_page_tab;

    private CommonUiLayouts() {
    }
}
