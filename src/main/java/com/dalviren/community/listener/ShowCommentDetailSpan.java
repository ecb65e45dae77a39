package com.dalviren.community.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** A name in a comment that opens that user: reports the action and user id as a comment click. */
public class ShowCommentDetailSpan extends ClickableSpan {
    private final OnCommentClickListener listener;
    private final int action;
    private final String userId;

    public ShowCommentDetailSpan(OnCommentClickListener listener, int action, String userId) {
        this.listener = listener;
        this.action = action;
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) listener.onCommentClick(null, action, 0, userId);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
