package com.dalviren.community.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanrifen.common.bean.TopicBean;

/** A "#topic#" mark that reports taps; the text keeps the colour set beside it, unlined. */
public class TopicClickableSpan extends ClickableSpan {
    private final OnTopicClickListener listener;
    private final TopicBean topic;

    public TopicClickableSpan(OnTopicClickListener listener, TopicBean topic) {
        this.listener = listener;
        this.topic = topic;
    }

    public TopicBean getTopic() {
        return topic;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) listener.onTopicClick(topic);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
