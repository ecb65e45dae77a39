/*
 * Special article view: the post-list callbacks plus the article detail bean.
 */
package com.dalviren.community.iview;

import com.lanrifen.common.bean.SpecialArticleDetailBean;

public interface SpecialHotView extends PostListView {
    void onDatailDataChange(SpecialArticleDetailBean detailBean);
}
