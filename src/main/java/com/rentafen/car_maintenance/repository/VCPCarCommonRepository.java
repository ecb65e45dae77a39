package com.rentafen.car_maintenance.repository;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.lanrifen.common.bean.DalvirenCarItemBean;
import com.lanrifen.common.utils.CarSPUtil;
import com.rentafen.toolkit.storage.SPUtils;

/**
 * The car that car control works on: the one last picked in the car list, kept in the car part's
 * preferences (CarSPUtil's "select_car") so it survives a restart. vinLive tells observers of a change.
 */
public class VCPCarCommonRepository {
    public static final VCPCarCommonRepository instance = new VCPCarCommonRepository();

    private DalvirenCarItemBean car;
    private final MutableLiveData<String> vinLive = new MutableLiveData<>();

    public static VCPCarCommonRepository getInstance() {
        return instance;
    }

    private VCPCarCommonRepository() {
        try {
            String json = SPUtils.getString("car_sp", "select_car", "");
            if (!TextUtils.isEmpty(json)) car = new Gson().fromJson(json, DalvirenCarItemBean.class);
        } catch (Exception ignored) {
            car = null;
        }
    }

    public DalvirenCarItemBean getCar() {
        return car;
    }

    public String getVin() {
        return car == null || car.getVin() == null ? "" : car.getVin();
    }

    public String getVehicleSeries() {
        return car == null ? null : car.getVehicleSeries();
    }

    public MutableLiveData<String> getVinLive() {
        return vinLive;
    }

    public synchronized void updateSelectCar(DalvirenCarItemBean selected) {
        car = selected;
        CarSPUtil.saveSelectCar(selected);
        CarSPUtil.putCurVin(getVin());
        if (Looper.myLooper() == Looper.getMainLooper()) vinLive.setValue(getVin());
        else vinLive.postValue(getVin());
    }

    public void reFreshCarName(String name) {
        if (car == null) return;
        car.setCarNickname(name);
        CarSPUtil.saveSelectCar(car);
    }
}
