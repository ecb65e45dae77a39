package com.dalviren.community.listener;

import android.widget.TextView;

import com.lanrifen.commonui.mentions.text.MentionTextView;

/** Copy the text of this view. */
public interface CopyTextListener extends OnContentLongClickListener {
    void onCopyText(TextView view);

    /** A long press on the post text copies it. */
    @Override
    default void onContentLongClick(MentionTextView view) {
        onCopyText(view);
    }
}
