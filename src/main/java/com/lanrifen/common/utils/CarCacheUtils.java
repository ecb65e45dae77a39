package com.lanrifen.common.utils;

import com.rentafen.toolkit.storage.SPUtils;

/**
 * The car home page's remembered choices (selected order or wish, vehicle, city, counts), kept in
 * their own preferences file. The order, wish and current vehicle values are the ones
 * {@link CarSPUtil} keeps, so both read the same stored choice.
 */
public class CarCacheUtils {
    private static final String SP_NAME = "car_cache";

    private static String str(String key) { return SPUtils.getString(SP_NAME, key, ""); }
    private static int num(String key) { return SPUtils.getInt(SP_NAME, key, -1); }
    private static void put(String key, Object value) { SPUtils.put(SP_NAME, key, value == null ? "" : value); }

    public static String getCurrentCarId() { return str("current_car_id"); }
    public static void setCurrentCarId(String id) { put("current_car_id", id); }
    public static String getSelectedVehicleId() { return str("selected_vehicle_id"); }
    public static void saveSelectedVehicleId(String id) { put("selected_vehicle_id", id); }
    public static String getCurrentVehicleId() { return CarSPUtil.getCurVehicleId(); }
    public static void setCurrentVehicleId(String id) { CarSPUtil.putCurVehicleId(id); }
    public static void saveVin(String vin) { CarSPUtil.putCurVin(vin); }
    public static int getCarOrderType() { return CarSPUtil.getCarOrderType(); }
    public static void setCarOrderType(int type) { CarSPUtil.putCarOrderType(type); }
    public static int getOrderType() { return getCarOrderType(); }
    public static void setOrderType(int type) { setCarOrderType(type); }
    public static String getCarOrderBaseId() { return CarSPUtil.getCarOrderBaseId(); }
    public static void setCarOrderBaseId(String id) { CarSPUtil.putCarOrderBaseId(id); }
    public static String getOrderBaseId() { return getCarOrderBaseId(); }
    public static void setOrderBaseId(String id) { setCarOrderBaseId(id); }
    public static int getCarWishId() { return CarSPUtil.getCarWishId(); }
    public static void setCarWishId(int id) { CarSPUtil.putCarWishId(id); }
    public static int getWishId() { return getCarWishId(); }
    public static void setWishId(int id) { setCarWishId(id); }
    public static int getCarCount() { return num("car_count"); }
    public static void setCarCount(int count) { put("car_count", count); }
    public static int getCarType() { return num("car_type"); }
    public static int getCityId() { return num("city_id"); }
    public static void setCityId(int id) { put("city_id", id); }
    public static int getDistrictId() { return num("district_id"); }
    public static String getCityName() { return str("city_name"); }
    public static void saveOrderId(String orderId) { put("order_id", orderId); }
    public static void savePayState(int state) { put("pay_state", state); }
}
