/*
 * Declares camera commands that each take a vehicleId and report through
 * MegaVehicleControlCallback: start and stop a live stream, start and stop recording, and take a
 * picture. getLiveVideoSourceInfo takes no vehicle id and returns source info.
 * setVideoCloudPlatformType reports through MegaNormalCallback.
 */
package com.pribenia.megasdk.api.vehicle;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;
import com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo;

public interface MegaCameraManager {

    /**
     * 开始推送视频流
     *
     * @param vehicleId 车辆id
     */
    void startPushLiveVideo(String vehicleId, MegaVehicleControlCallback callback);

    /**
     * 停止推送视频流
     *
     * @param vehicleId 车辆id
     */
    void stopPushLiveVideo(String vehicleId, MegaVehicleControlCallback callback);

    /**
     * 开始录像
     *
     * @param vehicleId 车辆id
     */
    void startRecorder(String vehicleId, MegaVehicleControlCallback callback);

    /**
     * 停止录像
     *
     * @param vehicleId 车辆id
     */
    void stopRecorder(String vehicleId, MegaVehicleControlCallback callback);

    /**
     * 拍照
     *
     * @param vehicleId 车辆id
     */
    void takePicture(String vehicleId, MegaVehicleControlCallback callback);

    /**
     * Deprecated; cameraId and operate are free strings here instead of the dedicated methods
     * above.
     */
    @Deprecated
    void operateCamera(String vehicleId, String cameraId, String operate, MegaVehicleControlCallback callback);

    /**
     * 获取直播视频源信息
     */
    void getLiveVideoSourceInfo(MegaResponseCallback<LiveVideoSourceInfo> callback);

    /**
     * 设置视频传输云平台类型
     */
    void setVideoCloudPlatformType(String vehicleId, MegaNormalCallback callback);
}
