/*
 * Loads car chip data as its detail content and, on request, the address for one module group. The
 * group id is final so the success callback can hand it to the view together with the address,
 * letting the view tell which group the result belongs to.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.CarChipBean;
import com.rentafen.dalviren.iview.CarModelChangeView;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

public class CarModeChangePresenter extends BaseDetailPresenter<CarModelChangeView> {

    @Override
    public Observable<HttpResult<CarChipBean>> onLoadDataHttpRequest() {
        // Takes no parameters, so the detail load does not depend on any presenter state.
        return HttpServiceGenerator.create(DalvirenService.class).carChips();
    }

    public void onLoadAddressFromServer(final int moduleGroupId) {
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).loadAddress(moduleGroupId), new HttpResultObserver<AddressBean>() {

            @Override
            public void onHttpSuccess(AddressBean baseResult, String message) {
                getView().onAddressChange(baseResult, moduleGroupId);
            }
        });

    }
}
