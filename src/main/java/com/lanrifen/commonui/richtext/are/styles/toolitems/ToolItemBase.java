package com.lanrifen.commonui.richtext.are.styles.toolitems;

import android.content.Intent;

import com.lanrifen.commonui.richtext.are.styles.IARE_Style;

/** A tool item without a style (a spacer or a plain button); subclasses give its view. */
public abstract class ToolItemBase extends ARE_ToolItem_Abstract {
    @Override
    public IARE_Style getStyle() {
        return mStyle;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
