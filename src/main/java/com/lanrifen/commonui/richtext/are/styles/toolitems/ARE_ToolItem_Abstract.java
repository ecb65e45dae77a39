package com.lanrifen.commonui.richtext.are.styles.toolitems;

import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.styles.IARE_Style;
import com.lanrifen.commonui.richtext.are.styles.toolbar.IARE_Toolbar;

/** A tool item that keeps its toolbar, updater, style and view. */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {
    protected IARE_Style mStyle;
    protected android.view.View mToolItemView;
    protected IARE_ToolItem_Updater mToolItemUpdater;
    private IARE_Toolbar mToolbar;

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public IARE_Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void setToolItemUpdater(IARE_ToolItem_Updater toolItemUpdater) {
        mToolItemUpdater = toolItemUpdater;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        return mToolItemUpdater;
    }

    public AREditText getEditText() {
        return mToolbar == null ? null : mToolbar.getEditText();
    }
}
