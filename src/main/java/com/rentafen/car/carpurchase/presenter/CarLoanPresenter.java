/*
 * Drives the loan-financing step of a car order through CarSelService. It lists the financial
 * solutions for an order, fetches one solution's detail, and creates the chosen solution with a
 * loan city and province. Each method builds its own observable and observer and passes both to
 * the inherited onCallHttpRequest. The view gets a success callback per method and a toast or
 * onHttpError on failure, and every observer's onComplete reports onHttpCompleted.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.FinanceBean;
import com.lanrifen.common.bean.FinanceSolutionBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.CarLoanView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CarLoanPresenter extends BaseDetailPresenter<CarLoanView> {

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }

    /**
     * Fetches every solution for the order. The success parameter named payTypeBeanList actually
     * holds the List of FinanceBean handed to the view.
     */
    public void onGetFinancialSolution(String carOrderBaseId) {
        Observable<HttpResult<List<FinanceBean>>> observable = HttpServiceGenerator.create(CarSelService.class).getFinancialSolution(carOrderBaseId);
        HttpResultObserver<List<FinanceBean>> observer = new HttpResultObserver<List<FinanceBean>>() {
            @Override
            public void onHttpSuccess(List<FinanceBean> payTypeBeanList, String msg) {
                getView().onGetFinancialSolutionSuccess(payTypeBeanList);
            }

            // Server failures here only show the message as a toast, unlike
            // onCreateFinancialSolution, which routes them to onHttpError.
            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }

            // onComplete is overridden so the view learns that the request has finished,
            // separately from the success and failure callbacks.
            @Override
            public void onComplete() {
                getView().onHttpCompleted();
            }
        };
        onCallHttpRequest(observable, observer);
    }

    /**
     * Follows the same flow as onGetFinancialSolution, but for one solution id, and delivers a
     * single FinanceSolutionBean to onGetFinancialSolutionSuccessDetail.
     */
    public void onGetFinancialSolutionWithDetail(String carOrderBaseId, int financialSlnId) {
        Observable<HttpResult<FinanceSolutionBean>> observable = HttpServiceGenerator.create(CarSelService.class).getOrderFinancialSolution(carOrderBaseId, financialSlnId);
        HttpResultObserver<FinanceSolutionBean> observer = new HttpResultObserver<FinanceSolutionBean>() {
            @Override
            public void onHttpSuccess(FinanceSolutionBean payTypeBeanList, String msg) {
                getView().onGetFinancialSolutionSuccessDetail(payTypeBeanList);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }

            @Override
            public void onComplete() {
                getView().onHttpCompleted();
            }
        };
        onCallHttpRequest(observable, observer);
    }


    public void onCreateFinancialSolution(String carOrderBaseId, int financialSlnId, String loanCityCode, String loanCityName,
                                          String loanProvinceCode, String loanProvinceName) {
        // The solution id goes out under the key financialId. An Authorization entry is placed
        // inside the JSON body itself, next to the order and location fields.
        Map<String, Object> params = new HashMap<>();
        params.put("Authorization", "");
        params.put("carOrderBaseId", carOrderBaseId);
        params.put("financialId", financialSlnId);
        params.put("loanCityCode", loanCityCode);
        params.put("loanCityName", loanCityName);
        params.put("loanProvinceCode", loanProvinceCode);
        params.put("loanProvinceName", loanProvinceName);
        RequestBody requestBody = JsonUtil.generateBody(params);
        Observable<HttpResult> observable = HttpServiceGenerator.create(CarSelService.class).createFinancialSolution(requestBody);
        HttpResultObserver observer = new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onCreateFinancialSolutionSuccess();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }

            @Override
            public void onComplete() {
                getView().onHttpCompleted();
            }
        };
        onCallHttpRequest(observable, observer);

    }
}
