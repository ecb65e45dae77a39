/*
 * PK friend list view that receives the home data and the result of answering on a friend's
 * behalf.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.PkFriendBean;

public interface PkFriendView extends BaseListRAMView {
    void onGetPkHomeDataSuccess(PkFriendBean bean);

    /**
     * 回调接口帮朋友回答
     *
     * @param isHelp   0表示假，1表示对
     * @param position 索引
     */
    void onAnswerForHelpSuccess(Object isHelp, int position);
}
