/*
 * List presenter for an ISecurityGuardListView on the BaseListRAMPresenter base. It declares no
 * requests of its own, and its load hook returns null.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.rentafen.car_maintenance.telematics007.iview.ISecurityGuardListView;

import io.reactivex.Observable;

public class AlarmReportListPresenter extends BaseListRAMPresenter<ISecurityGuardListView> {

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
