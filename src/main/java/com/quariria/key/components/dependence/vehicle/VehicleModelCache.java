/*
 * Finds a vehicle's model by VIN and adds it to the analytics SDK as the "model" extension
 * parameter. A model already stored under "Model_" plus the VIN is used at once. Otherwise, when
 * the network is up, the model is fetched from the server, and the VIN and model in the reply are
 * stored and added through saveVehicleModel. Nothing is stored or added when the VIN is empty, the
 * network is down, the request fails, or the reply is empty or fails to parse.
 */
package com.quariria.key.components.dependence.vehicle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsOps;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.GetVehicleModelRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.VehicleModelBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;

/**
 * @desc 车型类型的缓存
 */
public class VehicleModelCache {

    /**
     * 加载车型类型
     *
     * @param vin 车辆vin码
     */
    public static void loadVehicleModel(String vin) {
        if (!TextUtils.isEmpty(vin)) {
            // The empty default means no model is stored yet for this VIN.
            String vehicleModel = SPHelper.getIns(InitBusiness.getContext()).getValue("Model_".concat(String.valueOf(vin)), "");
            if (TextUtils.isEmpty(vehicleModel)) {
                // With no network nothing happens and no retry is set up; a later call checks
                // again.
                if (!NetTool.isNetOK(InitBusiness.getContext())) {
                    //网络不可用
                } else {
                    RequestCenter.getVehicleModel(new GetVehicleModelRequest(vin), new DisposeDataListener() {
                        @Override
                        public final void onSuccess(Object obj) {
                            SimpleResponse simpleResponse = (SimpleResponse) obj;
                            String clearJson = simpleResponse.getClearJson();
                            if (!TextUtils.isEmpty(clearJson)) {
                                try {
                                    Gson gson = new Gson();
                                    VehicleModelBean vehicleModelBean = gson.fromJson(clearJson, VehicleModelBean.class);
                                    LogUtils.i(VehicleModelCache.class, "Vehicle Model Info : ", DKString.captchaString(vehicleModelBean.getVin()), vehicleModelBean.getVehicleModel());
                                    // The stored key is built from the VIN in the reply, not the
                                    // VIN that was requested.
                                    String vin = vehicleModelBean.getVin();
                                    String model = vehicleModelBean.getVehicleModel();
                                    saveVehicleModel(vin, model);
                                } catch (Exception e) {
                                    LogUtils.e(VehicleModelCache.class, "车型类型转换错误");
                                }
                            }
                        }

                        @Override
                        public final void onFailure(OkHttpException reasonObj) {
                            // The failure is only logged; nothing is cached, so the next call asks
                            // the server again.
                            LogUtils.d(VehicleModelCache.class, reasonObj.toString());
                        }
                    });
                }
            } else {
                addModelToAnalytics(vehicleModel);
            }
        }
    }

    /**
     * 缓存 车型类型数据
     *
     * @param vin          车辆VIN码
     * @param vehicleModel 车辆类型
     */
    public static void saveVehicleModel(String vin, String vehicleModel) {
        // Both values must be non-empty, so an empty model never overwrites a stored one.
        if (!TextUtils.isEmpty(vin) && !TextUtils.isEmpty(vehicleModel)) {
            SPHelper.getIns(InitBusiness.getContext()).setValue("Model_".concat(String.valueOf(vin)), vehicleModel);
            addModelToAnalytics(vehicleModel);
        }
    }

    private static void addModelToAnalytics(String vehicleModel) {
        // String.valueOf logs a null model as "null"; the analytics parameter is set only for a
        // non-empty model.
        LogUtils.d(VehicleModelCache.class, "获取到的车辆型号是：".concat(String.valueOf(vehicleModel)));
        if (!TextUtils.isEmpty(vehicleModel)) {
            AnalyticsOps.addSdkExtParam("model", vehicleModel);
        }
    }

}
