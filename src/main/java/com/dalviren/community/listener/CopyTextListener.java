package com.dalviren.community.listener;

import android.widget.TextView;

/** Copy the text of this view. */
public interface CopyTextListener {
    void onCopyText(TextView view);
}
