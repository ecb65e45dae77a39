package com.lanrifen.nioapp.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.service.HttpAddressService;
import com.dalviren.community.iview.AddressManageView;

import io.reactivex.Observable;

/** The address book: pages of addresses, deleting one and making one the default. */
public class AddressManagePresenter extends BaseListRAMPresenter<AddressManageView> {

    @SuppressWarnings("unchecked")
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return (Observable<? extends HttpResult<Data>>) (Observable<?>) service().getAddressList(getPage(), getPageSize());
    }

    public void onDeleteAddress(String id, HttpResultObserver observer) {
        onCallHttpRequest(service().deleteAddress(id), observer);
    }

    public void onSetAddressAsDefault(String id, HttpResultObserver observer) {
        onCallHttpRequest(service().setDefaultAddress(id), observer);
    }

    static HttpAddressService service() {
        return HttpServiceGenerator.create(HttpAddressService.class);
    }
}
