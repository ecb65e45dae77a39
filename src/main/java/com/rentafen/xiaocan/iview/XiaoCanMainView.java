package com.rentafen.xiaocan.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

/**
 * The chat robot's home: its content, the per-user popups, and the screens it leads to.
 */
public interface XiaoCanMainView extends BaseDetailView {
    void onUserPopupCheckSuccess(int type, boolean isConfirm);

    void navigateToMyTeachList();

    void navigateToMyTrainList();

    void navigateToMoreTeach(String microserviceCode);

    /** Opens the chat with the question; type is the id of the button it came from (audio or text). */
    void onQuestionClick(String leastServ, String qName, int type);

    void onRecommendClick(String qname);
}
