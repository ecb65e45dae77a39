/*
 * List presenter for a BaseListRAMView that declares no requests of its own. Its load hook returns
 * null.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;

import io.reactivex.Observable;

public class CarSwVerListPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }
}
