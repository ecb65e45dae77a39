/*
 * Detail view contract that receives a list of VotingWorkBean works and the result of a ticket
 * vote at a given position.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.bean.VotingWorkBean;

import java.util.List;

public interface CarModelMainView extends BaseDetailView{
    void  onProductionDataSuccess(List<VotingWorkBean> data);
    void onVoteTicketSuccess(String message, TicketRequest request, int position);
}
