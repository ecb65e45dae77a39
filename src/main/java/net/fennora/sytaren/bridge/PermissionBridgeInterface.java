/*
 * Declares how other code checks, requests and completes the media projection permission for
 * mirroring, without depending on the implementing class.
 */
package net.fennora.sytaren.bridge;

import androidx.activity.result.ActivityResult;

public interface PermissionBridgeInterface {

    /**
     * 判断远程媒体投影是否已启动
     */
    boolean isRequestMirrorProjection();

    /**
     * 申请远程媒体投影
     */
    void requestMirrorProjectionPermission();

    void onReadyRequestPermission();

    void onHandleMediaProjectionPermission(boolean accept);

    void startMirrorProjectionPermission(ActivityResult result);

}
