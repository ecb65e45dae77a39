/*
 * View contract for a detail screen that reports a successful ticket vote and a follow-state
 * change, each tied to a list position.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.UserBean;
import com.rentafen.dalviren.bean.TicketRequest;

public interface CarApprearanceDesignDetailView extends BaseDetailView{
    void onVoteTicketSuccess(String message, TicketRequest request, int position);
    void onFocusStatusChange(UserBean creator, int position);
}
