package com.dalviren.community.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalviren.community.bean.CommentBean;

/**
 * A link in a comment: a name that opens that user (action and user id), or the "more replies" line
 * that opens the comment at its row. Either way it is reported as a comment click.
 */
public class ShowCommentDetailSpan extends ClickableSpan {
    private final OnCommentClickListener listener;
    private final CommentBean comment;
    private final int action;
    private final int position;
    private final String userId;

    public ShowCommentDetailSpan(OnCommentClickListener listener, int action, String userId) {
        this(listener, null, action, 0, userId);
    }

    public ShowCommentDetailSpan(OnCommentClickListener listener, CommentBean comment, int action, int position) {
        this(listener, comment, action, position, null);
    }

    private ShowCommentDetailSpan(OnCommentClickListener listener, CommentBean comment, int action, int position, String userId) {
        this.listener = listener;
        this.comment = comment;
        this.action = action;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) listener.onCommentClick(comment, action, position, userId);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
