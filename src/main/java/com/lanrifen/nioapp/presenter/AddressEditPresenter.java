package com.lanrifen.nioapp.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.AddressBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The address being edited (a new empty one when none is given) and its region ids; loading the
 * data saves it, and the stored address comes back through onHttpDataGet.
 */
public class AddressEditPresenter extends BaseDetailPresenter<BaseDetailView> {
    private AddressBean address;
    private long provinceId = -1, cityId = -1, districtId = -1, streetId = -1;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address != null ? address : new AddressBean();
    }

    public void setAddressCityArea(long provinceId, String provinceName, long cityId, String cityName,
                                   long districtId, String districtName, long streetId, String streetName) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.streetId = streetId;
        address.setProvinceName(provinceName);
        address.setCityName(cityName);
        address.setDistrictName(districtName);
        address.setStreetName(streetName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        Map<String, Object> body = new HashMap<>();
        if (address.getId() != null) body.put("id", address.getId());
        body.put("receiverName", address.getReceiverName());
        body.put("receiverMobileNo", address.getReceiverMobileNo());
        body.put("provinceId", provinceId);
        body.put("provinceName", address.getProvinceName());
        body.put("cityId", cityId);
        body.put("cityName", address.getCityName());
        body.put("districtId", districtId);
        body.put("districtName", address.getDistrictName());
        body.put("streetId", streetId);
        body.put("streetName", address.getStreetName());
        body.put("detailAddress", address.getDetailAddress());
        body.put("defaultAddress", address.getDefaultAddress());
        return (Observable<? extends HttpResult<Data>>) (Observable<?>) AddressManagePresenter.service().saveAddress(body);
    }
}
