/*
 * Response to a query of whether the virtual key is enabled: the BaseResponse status fields plus a
 * GetVirtualKeyEnableStatus payload.
 */
package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.GetVirtualKeyEnableStatus;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.GetVirtualKeyEnableStatusResponse.java
 * @Description:查询虚拟钥匙启用状态
 */
public class GetVirtualKeyEnableStatusResponse extends BaseResponse {

    /**
     * Filled from "data"; read it only after isSuccess returns true.
     */
    @SerializedName("data")
    public GetVirtualKeyEnableStatus data;
}
