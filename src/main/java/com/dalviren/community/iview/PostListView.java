package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.lanrifen.common.bean.UserBean;

/**
 * Base for the campaign, special, topic, UGC and user status lists, so they all get follow-state
 * updates.
 */
public interface PostListView extends BaseListRAMView {
    /**
     * 关注状态变更
     *
     * @param userBean 用户
     * @param layoutId layout 在recyclerview中的position
     */
    void onFocusStatusChange(UserBean userBean, int layoutId);
}
