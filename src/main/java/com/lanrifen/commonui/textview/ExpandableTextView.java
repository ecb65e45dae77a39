package com.lanrifen.commonui.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanrifen.commonui.mentions.text.MentionTextView;

/**
 * Rich text that shows its first lines ending in an ellipsis; a tap shows all of it and shrink()
 * folds it again. The expand listener hears both changes.
 */
public class ExpandableTextView extends MentionTextView {
    private static final int SHRINK_LINES = 3;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private OnExpandListener expandListener;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(SHRINK_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (!expanded) {
                expand();
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void expand() {
        expanded = true;
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        if (expandListener != null) {
            expandListener.onExpand(this);
        }
    }

    public void shrink() {
        expanded = false;
        setMaxLines(SHRINK_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        if (expandListener != null) {
            expandListener.onShrink(this);
        }
    }
}
