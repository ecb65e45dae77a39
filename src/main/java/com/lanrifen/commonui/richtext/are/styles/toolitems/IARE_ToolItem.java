/*
 * Defines what each toolbar button supplies: links to its toolbar and a status updater, the style
 * it applies, its toolbar view, and callbacks for selection changes and forwarded activity
 * results.
 */
package com.lanrifen.commonui.richtext.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrifen.commonui.richtext.are.styles.IARE_Style;
import com.lanrifen.commonui.richtext.are.styles.toolbar.IARE_Toolbar;

/**
 * A tool item of toolbar.
 */
public interface IARE_ToolItem {
    void setToolbar(IARE_Toolbar toolbar);
    IARE_Toolbar getToolbar();
    void setToolItemUpdater(IARE_ToolItem_Updater toolItemUpdater);
    IARE_ToolItem_Updater getToolItemUpdater();

    IARE_Style getStyle();
    View getView(Context ctx);

    void onSelectionChanged(int selStart, int selEnd);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
