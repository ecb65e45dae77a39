package com.lanrifen.commonui.suspension;

/** A list item that may head a group whose title sticks to the top while scrolling. */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
