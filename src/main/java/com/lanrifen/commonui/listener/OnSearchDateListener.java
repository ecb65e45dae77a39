package com.lanrifen.commonui.listener;

/**
 * Told when a search filter of a list finished: whether nothing matched.
 */
public interface OnSearchDateListener {
    void OnSearchDateChange(boolean isEmpty);
}
