package com.lanrifen.common.utils;

import com.google.gson.Gson;
import com.lanrifen.common.bean.DalvirenCarItemBean;
import com.rentafen.toolkit.storage.SPUtils;

/**
 * The car part's saved choices: the selected order, wish and vehicle, and which car colour images
 * are already downloaded. They live in their own preferences file; the "NoFileName" values live in
 * the default one.
 */
public class CarSPUtil {
    private static final String SP_NAME = "car_sp";
    private static final String CAR_ORDER_TYPE = "car_order_type";
    private static final String CAR_ORDER_BASE_ID = "car_order_base_id";
    private static final String CAR_WISH_ID = "car_wish_id";
    private static final String CUR_VEHICLE_ID = "cur_vehicle_id";
    private static final String CUR_VIN = "cur_vin";
    private static final String STAFF_TYPE = "staff_type";
    private static final String SELECT_CAR = "select_car";
    private static final String CAR_COLOR_DOWNLOAD = "car_color_download_";

    public static void putCarOrderType(int type) {
        SPUtils.put(SP_NAME, CAR_ORDER_TYPE, type);
    }

    public static int getCarOrderType() {
        return SPUtils.getInt(SP_NAME, CAR_ORDER_TYPE, -1);
    }

    public static void putCarOrderBaseId(String carOrderBaseId) {
        SPUtils.put(SP_NAME, CAR_ORDER_BASE_ID, carOrderBaseId == null ? "" : carOrderBaseId);
    }

    public static String getCarOrderBaseId() {
        return SPUtils.getString(SP_NAME, CAR_ORDER_BASE_ID, "");
    }

    public static void putCarWishId(int wishId) {
        SPUtils.put(SP_NAME, CAR_WISH_ID, wishId);
    }

    public static int getCarWishId() {
        return SPUtils.getInt(SP_NAME, CAR_WISH_ID, -1);
    }

    public static void putNoFileNameCarWishId(int wishId) {
        SPUtils.put(CAR_WISH_ID, wishId);
    }

    public static int getNoFileNameCarWishId() {
        return SPUtils.getInt(CAR_WISH_ID, -1);
    }

    public static void putCurVehicleId(String vehicleId) {
        SPUtils.put(SP_NAME, CUR_VEHICLE_ID, vehicleId == null ? "" : vehicleId);
    }

    public static String getCurVehicleId() {
        return SPUtils.getString(SP_NAME, CUR_VEHICLE_ID, "");
    }

    public static void putCurVin(String vin) {
        SPUtils.put(SP_NAME, CUR_VIN, vin == null ? "" : vin);
    }

    public static int getStaffType() {
        return SPUtils.getInt(SP_NAME, STAFF_TYPE, 0);
    }

    public static void saveSelectCar(DalvirenCarItemBean car) {
        SPUtils.put(SP_NAME, SELECT_CAR, car == null ? "" : new Gson().toJson(car));
    }

    public static void putCarColorDownLoadLocal(int carTypeId, String typeKey, String code, boolean downloaded) {
        SPUtils.put(SP_NAME, CAR_COLOR_DOWNLOAD + carTypeId + "_" + typeKey + "_" + code, downloaded);
    }

    public static boolean getCarColorDownLoadLocal(int carTypeId, String typeKey, String code) {
        return SPUtils.getBoolean(SP_NAME, CAR_COLOR_DOWNLOAD + carTypeId + "_" + typeKey + "_" + code, false);
    }
}
