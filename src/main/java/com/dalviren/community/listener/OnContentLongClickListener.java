package com.dalviren.community.listener;

import com.lanrifen.commonui.mentions.text.MentionTextView;

/** A long press on the text of a post. */
public interface OnContentLongClickListener {
    void onContentLongClick(MentionTextView view);
}
