/*
 * Lists the managers that the SDK API exposes, such as user account, vehicle authorisation,
 * vehicle service, push, MNO goods, vehicle, payment, log, global event and cloud gallery. None of
 * the getters returns a value; each one hands its manager to a caller-supplied callback. Callers
 * therefore get each manager asynchronously and may receive an error instead of the manager.
 * MegaSDK.getMegaApi returns MegaApiImpl as the implementation.
 */
package com.pribenia.megasdk.api;

import com.pribenia.megasdk.api.account.callback.MegaUserAccountManagerCallback;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback;
import com.pribenia.megasdk.api.global.callback.MegaGlobalEventManagerCallback;
import com.pribenia.megasdk.api.log.callback.MegaLogManagerCallback;
import com.pribenia.megasdk.api.megapay.callback.MegaPayManagerCallback;
import com.pribenia.megasdk.api.mnogoods.callback.MegaMnoManagerCallback;
import com.pribenia.megasdk.api.push.callback.MegaPushManagerCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicleservice.callback.VehicleServiceManagerCallback;

/**
 * SDK API接口入口
 */
public interface MegaApi {

    /**
     * 获取用户账号管理类
     *
     * @param callback 回调
     */
    void getUserAccountManager(MegaUserAccountManagerCallback callback);

    /**
     * 获取车辆授权管理类
     *
     * @param callback 回调
     */
    void getAuthManager(MegaVehicleAuthManagerCallback callback);

    /**
     * 获取车辆服务管理类
     *
     * @param callback 回调
     */
    void getServiceManager(VehicleServiceManagerCallback callback);

    /**
     * 获取推送管理类
     *
     * @param callback 回调
     */
    void getPushManager(MegaPushManagerCallback callback);

    /**
     * 获取 MNO 商品管理类
     *
     * @param callback 回调
     */
    void getMegaMnoManager(MegaMnoManagerCallback callback);

    /**
     * 获取车辆管理类
     */
    void getVehicleManager(MegaVehicleManagerCallback callback);

    /**
     * 获取支付管理类
     *
     * @param callback 回调
     */
    void getMegaPayManager(MegaPayManagerCallback callback);

    /**
     * 获取日志管理类
     *
     * @param callback 回调
     */
    void getLogManager(MegaLogManagerCallback callback);


    /**
     * Follows the same pattern as the other getters: the global event manager arrives through the
     * given callback rather than as a return value.
     */
    void getGlobalEventManager(MegaGlobalEventManagerCallback callback);

    /**
     * 获取云相册管理类
     */
    void getCloudGalleryManager(MegaCloudGalleryCallback callback);

}
