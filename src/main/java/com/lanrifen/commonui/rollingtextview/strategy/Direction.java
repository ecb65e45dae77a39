package com.lanrifen.commonui.rollingtextview.strategy;

/** Which way the characters roll. */
public enum Direction {
    SCROLL_UP, SCROLL_DOWN
}
