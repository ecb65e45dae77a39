package com.dalviren.community.listener;

import com.lanrifen.common.bean.TopicBean;

/** What the topic page tells its host: scrolling, the loaded topic and that its web text is ready. */
public interface TopicDetailFragmentCallback {
    void OnScrollCallback(int height, int scrollY);

    void onDatailDataChange(TopicBean topic);

    void onWebViewInitFinish();
}
