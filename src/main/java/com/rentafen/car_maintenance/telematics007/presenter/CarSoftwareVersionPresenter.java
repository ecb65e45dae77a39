/*
 * Detail presenter for a BaseDetailView that declares no requests of its own. Its load hook
 * returns null.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;

import io.reactivex.Observable;

public class CarSoftwareVersionPresenter extends BaseDetailPresenter<BaseDetailView> {


    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }
}
