/*
 * Topic detail view: the post-list callbacks plus the topic bean.
 */
package com.dalviren.community.iview;

import com.lanrifen.common.bean.TopicBean;

public interface TopicDetailView extends PostListView {
    void onDatailDataChange(TopicBean topicBean);
}
