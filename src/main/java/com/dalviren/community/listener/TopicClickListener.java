package com.dalviren.community.listener;

import com.lanrifen.common.bean.TopicBean;

/** A tap on a topic shown with a post. */
public interface TopicClickListener extends OnTopicClickListener {
    @Override
    void onTopicClick(TopicBean topicBean);
}
