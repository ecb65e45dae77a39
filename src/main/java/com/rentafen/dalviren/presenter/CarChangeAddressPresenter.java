/*
 * Drives an address screen: it fetches either a group's address or the default address, holds a
 * chosen AddressBean, then saves that address or submits an exchange for it. Both fetches end in
 * the view's onAddressChange, so the view handles them the same way. The update and exchange
 * requests read the addressBean field, so setAddressBean has to be called before either. Each of
 * the four requests reports failure by toasting the server message.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.iview.CarChangeView;
import com.rentafen.dalviren.service.DalvirenService;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarChangeAddressPresenter extends BaseDetailPresenter<CarChangeView> {
    /**
     * Address currently chosen; onUpdateAddress sends it whole and onCarExchanges sends only its
     * id.
     */
    public AddressBean addressBean;

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }

    public void onLoadAddressFromServer(final int moduleGroupId) {
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).loadAddress(moduleGroupId), new HttpResultObserver<AddressBean>() {

            @Override
            public void onHttpSuccess(AddressBean baseResult, String message) {
                getView().onAddressChange(baseResult);
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                getView().showToast(statusMsg);
            }
        });

    }

    public void onUpdateAddress(int moduleGroupId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleGroupId", moduleGroupId);
        // Gson nests the whole bean as a JSON object under address, beside the group id.
        map.put("address", addressBean);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        // The map becomes a JSON string, and RequestBody.create wraps it with the UTF-8 JSON
        // content type parsed above.
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).updateAddress(requestBody), new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object baseResult, String message) {
                getView().onUpdateAddressChange(baseResult);
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                getView().showToast(statusMsg);
            }
        });
    }

    public void onCarExchanges(int moduleGroupId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleGroupId", moduleGroupId);
        // Requires a prior setAddressBean call, since the id is read from the field at this point.
        map.put("addressId", addressBean.getId());
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).carExchanges(requestBody), new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object baseResult, String message) {
                getView().oncarExchangeSuccess(baseResult);
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                getView().showToast(statusMsg);
            }
        });
    }

    public void onLoadAddressDefault() {
        // Sends no group id and routes its result to the same onAddressChange callback as
        // onLoadAddressFromServer.
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).getAddressDefault(), new HttpResultObserver<AddressBean>() {

            @Override
            public void onHttpSuccess(AddressBean baseResult, String message) {
                getView().onAddressChange(baseResult);
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                getView().showToast(statusMsg);
            }
        });
    }

}
