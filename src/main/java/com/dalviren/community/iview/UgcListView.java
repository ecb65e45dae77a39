/*
 * Post list view whose header receives a list of topic beans.
 */
package com.dalviren.community.iview;

import com.lanrifen.common.bean.TopicBean;

import java.util.List;

public interface UgcListView extends PostListView {

    void onHeaderDataChange(List<TopicBean> dataBeanList);
}
