/*
 * Lists the digital service packs of one wish in a two-column grid and lets the user change them.
 * The base list presenter loads the list by wishId. getSelPriceDetail refreshes the price
 * breakdown, modifySelect changes one item, and modifyMultSelect posts several changes at once
 * with the wish filled in. The grid layout stretches the last item across both columns, and the
 * header too when hasHeader is set.
 */
package com.rentafen.car.carpurchase.presenter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.DigitalPackBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.iview.DigitalPackView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe：服务
 */
public class DigitalPackPresenter extends BaseListRAMPresenter<DigitalPackView> {
    /**
     * Number of grid columns; an item given this span takes a full row.
     */
    public static final int SPANCOUNT = 2;
    public int wishId;

    /**
     * Set by the caller when the adapter's first position is a header, so that position 0 spans
     * both columns.
     */
    public boolean hasHeader = false;

    @Override
    public Observable<HttpResult<DigitalPackBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class)
                .gatDigitalList(wishId);
    }


    /* 选装 价格明细*/
    public void getSelPriceDetail() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getSelPriceDetail(wishId),
                new HttpResultObserver<CarSelBottomBean>() {
                    @Override
                    public void onHttpSuccess(CarSelBottomBean data, String msg) {
                        getView().onGetSelPriceDetailSuccess(data);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        getView().showToast(errMsg);
                    }

                });
    }

    /*
        修改选装状态
         */
    public void modifySelect(String typeKey, String code, int selectStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("typeKey", typeKey);
        params.put("code", code);
        params.put("selectStatus", selectStatus);
        // On success the view is told without any status value. Network errors reuse the failure
        // path with code 0, so both onHttpError and onModifySelectFailed run.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                .modifySelect(JsonUtil.generateBody(params))
                , new HttpResultObserver() {

                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        getView().onModifySelectSuccess();
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                        getView().onModifySelectFailed(msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        onHttpFail(0, errMsg);
                    }

                    @Override
                    public void onComplete() {
                        getView().onHttpCompleted();
                    }
                });

    }

    /*
    修改选装状态
     */
    public void modifyMultSelect(DigitalChange digitalChange) {
        // Writes this presenter's wishId into the caller's DigitalChange before it is serialized,
        // so that object is changed in place.
        digitalChange.setWishId(wishId);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                .modifyMultSelect(JsonUtil.generateBody(digitalChange))
                , new HttpResultObserver() {

                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        getView().onModifyMultSelectSuccess();
                    }

                    // Here a failure only shows the message as a toast, and network errors end up
                    // here too, with code 0.
                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().showToast(msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        onHttpFail(0, errMsg);
                    }

                    @Override
                    public void onComplete() {
                        getView().onHttpCompleted();
                    }
                });

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The column count is the literal 2, which matches SPANCOUNT, so an item with a span of
        // SPANCOUNT fills its row.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Example with hasHeader true and 5 items: position 0 spans 2, positions 1 to 3
                // span 1 each, and position 4 spans 2 as the last item. With a single item, that
                // one position spans 2.
                if (hasHeader && i == 0) {
                    return SPANCOUNT;
                }
                if (i == layoutManager.getItemCount() - 1) {
                    return SPANCOUNT;
                } else {
                    return 1;
                }
            }
        });

        return layoutManager;
    }


    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getWishId() {
        return wishId;
    }
}
