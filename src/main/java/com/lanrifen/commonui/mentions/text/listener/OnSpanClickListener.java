package com.lanrifen.commonui.mentions.text.listener;

import com.lanrifen.commonui.mentions.text.parser.TagBean;

/**
 * Tap on a user or topic mark of a rich text.
 */
public interface OnSpanClickListener {
    void onSpanClick(TagBean bean);
}
