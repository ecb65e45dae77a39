/*
 * View contract extending BaseDetailView with callbacks for car order data and finance solutions.
 * Solutions arrive either as a FinanceBean list or as one FinanceSolutionBean detail, and creating
 * a solution reports success with no payload.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.FinanceBean;
import com.lanrifen.common.bean.FinanceSolutionBean;
import com.lanrifen.commonservice.car.model.CarOrderDataBean;

import java.util.List;

public interface CarLoanView extends BaseDetailView {

    void onCarOrdersSuccess(CarOrderDataBean model);

    void onGetFinancialSolutionSuccess(List<FinanceBean> financeList);

    void onGetFinancialSolutionSuccessDetail(FinanceSolutionBean financeSolutionBean);

    void onCreateFinancialSolutionSuccess();
}
