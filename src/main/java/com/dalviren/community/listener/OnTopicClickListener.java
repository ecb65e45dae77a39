package com.dalviren.community.listener;

import com.lanrifen.common.bean.TopicBean;

/** A tap on a "#topic#" mark of the text being written. */
public interface OnTopicClickListener {
    void onTopicClick(TopicBean topicBean);
}
