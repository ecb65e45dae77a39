package com.lanrifen.commonui.mentions.text.parser;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;

/**
 * Like Parser but the marks are only coloured, not tappable (for input boxes and hints).
 */
public class MentionParserConverter extends Parser {
    private static final int MARK_COLOR = Color.parseColor("#3E7BFA");

    @Override
    protected Object markSpan(TagBean bean, OnSpanClickListener listener) {
        return new ForegroundColorSpan(MARK_COLOR);
    }
}
