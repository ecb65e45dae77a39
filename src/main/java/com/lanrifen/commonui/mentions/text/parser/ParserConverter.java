package com.lanrifen.commonui.mentions.text.parser;

import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;

/**
 * Turns the rich text the server stores into what a MentionTextView shows.
 */
public interface ParserConverter {
    CharSequence convert(CharSequence source, OnSpanClickListener listener);
}
