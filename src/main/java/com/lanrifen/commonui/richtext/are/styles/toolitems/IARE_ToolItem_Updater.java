package com.lanrifen.commonui.richtext.are.styles.toolitems;

/**
 * For updating tool item's status.
 * @see ARE_ToolItem_Abstract
 */
public interface IARE_ToolItem_Updater {
    /**
     *
     * @param isEnabled For deciding whether the tool item should be enabled or not.
     */
    void onCheckStatusUpdate(boolean isEnabled);
}
