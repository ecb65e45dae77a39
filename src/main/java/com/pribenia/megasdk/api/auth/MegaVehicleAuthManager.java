package com.pribenia.megasdk.api.auth;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.AddAuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizedInfo;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;

import java.util.List;

/**
 * 车辆授权管理
 */
public interface MegaVehicleAuthManager {
    /**
     * 通过车主账号Id添加授权用户
     */
    void addAuthorizationUserByAccountId(String vehicleId, String vin, List<String> authContentList,
                                         String ownerUserId, long authStartTime, long authEndTime, int authType, String remark,
                                         MegaResponseCallback<AddAuthorizationInfo> callback);

    /**
     * 通过车主手机号添加授权用户
     */
    void addAuthorizationUserByMobile(String vehicleId, String vin, String mobile, List<String> authContentList,
                                      String appId, long authStartTime, long authEndTime, int authType, String remark,
                                      MegaResponseCallback<AddAuthorizationInfo> callback);

    /**
     * 用户接受授权
     *
     * @param authId 授权Id
     */
    void userAcceptAuth(String authId, MegaNormalCallback callback);

    /**
     * 用户拒绝授权
     *
     * @param authId 授权Id
     */
    void userRefuseAuth(String authId, MegaNormalCallback callback);

    /**
     * 撤销授权
     */
    void revokeAuthorization(String vehicleId, String authId, MegaNormalCallback callback);

    /**
     * 被授权用户获取详情
     */
    void getAuthorizationUserDetail(String authId, MegaResponseCallback<QueryAuthorizationInfo> callback);

    /**
     * 查询被授权列表
     */
    void listAuthorized(MegaResponseCallback<List<AuthorizedInfo>> callback);

    /**
     * 查询授权列表
     *
     * @param vehicleId 车辆Id
     */
    void listAuthorization(String vehicleId, MegaResponseCallback<List<AuthorizationInfo>> callback);
}
