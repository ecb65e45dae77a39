/*
 * Presenter for ICarUAView that loads the emergency page for a stored VIN and runs two lookups on
 * demand: vehicle info by licence plate, and the cert list by VIN. The load request reads the VIN
 * from setVin, so it must be set before loading. certList takes its own VIN argument and neither
 * reads nor changes the field. Results reach the view through onVehicleInfo and onCertListInfo.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.RelationShipBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car_maintenance.telematics007.iview.ICarUAView;
import com.rentafen.car_maintenance.telematics007.model.CertListBean;
import com.rentafen.car_maintenance.telematics007.model.VehicleInfo;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;

import io.reactivex.Observable;

public class CarUintedAssistanPresenter extends BaseDetailPresenter<ICarUAView> {

    /**
     * Read only by onLoadDataHttpRequest, and null until setVin is called.
     */
    public String vin;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    @Override
    public Observable<HttpResult<RelationShipBean>> onLoadDataHttpRequest() {
      // The request is built from the current vin each time the base triggers a load, so a later
      // setVin affects the next load.
      return   HttpServiceGenerator.create(Telematics007Api.class).getEmergencyPage(vin);
    }

    /**
     * 根据车牌查车辆信息
     */
    public void vehicleInfo(String licensePlate) {
        Observable<HttpResult<VehicleInfo>> observable = HttpServiceGenerator.create(Telematics007Api.class).getLicense(licensePlate);
        onCallHttpRequest(observable, new HttpResultObserver<VehicleInfo>() {
            @Override
            public void onHttpSuccess(VehicleInfo data, String desc) {
                getView().onVehicleInfo(data);
            }

            // Network errors and HTTP failures both deliver null, so the view must treat null as
            // no vehicle found.
            @Override
            public void onNetWorkError(String errorMsg) {
                getView().onVehicleInfo(null);
            }

            @Override
            public void onHttpFail(int statusCode, String statusDesc) {
                getView().onVehicleInfo(null);
            }
        });
    }

    /**
     *
     * 获取车辆绑定的车主手机号码
     */
    public void certList(String vin) {
        Observable<HttpResult<CertListBean>>  observable = HttpServiceGenerator.create(Telematics007Api.class).certList(vin);
        onCallHttpRequest(observable, new HttpResultObserver<CertListBean>() {
            @Override
            public void onHttpSuccess(CertListBean data, String desc) {
                getView().onCertListInfo(data);
            }

            @Override
            public void onNetWorkError(String errorMsg) {
                getView().onVehicleInfo(null);
            }

            @Override
            public void onHttpFail(int statusCode, String statusDesc) {
                getView().onVehicleInfo(null);
            }
        });
    }
}
