/*
 * Reads a reply whose data object describes a live video source, mapped by field name onto a
 * LiveVideoSourceInfo.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class LivePathResponse extends BaseResponse {
    public LiveVideoSourceInfo data;
}
