/*
 * Detail presenter that loads the cert list for the VIN given through setVin, and also holds a
 * car-owner flag for its view. The VIN must be set before the base triggers a load, because the
 * request reads the field at the moment it is built.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car_maintenance.telematics007.iview.CertListView;
import com.rentafen.car_maintenance.telematics007.model.CertListBean;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;

import io.reactivex.Observable;

public class CertListPresenter extends BaseDetailPresenter<CertListView> {

    public String vin;

    public boolean carOwner;

    public void setVin(String vin) {
        this.vin = vin;
    }
    public String getVin(){
        return vin;
    }

    public void setCarOwner(boolean carOwner) {
        this.carOwner = carOwner;
    }

    public boolean isCarOwner() {
        return carOwner;
    }

    @Override
    public Observable<HttpResult<CertListBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(Telematics007Api.class).certList(vin);
    }
}
