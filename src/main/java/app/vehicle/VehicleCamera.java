/*
 * Sends camera commands and fetches the live-play link for the vehicle bound to one shared
 * instance. Every command method funnels into sendCameraCommand, which runs ConcurrencyGuard and
 * then calls CameraApi.controlCamera with the bound vehicleId and video platform. It releases the
 * lock when the cloud error handler takes the response and otherwise hands the response to
 * VehicleImpl. forVehicle and setVehicleId rebind vehicleId and setVideoCloudPlatformType replaces
 * the platform, so both changes reach every caller of the instance.
 */
package app.vehicle;

import app.account.api.CameraApi;
import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaCameraManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;
import com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo;
import com.pribenia.megasdk.entity.http.response.response.LivePathResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;

public class VehicleCamera implements MegaCameraManager {
    /**
     * Null until forVehicle or setVehicleId runs; until then, requests go out with a null vehicle
     * id.
     */
    private String vehicleId;
    /**
     * Sent with every command and link request until setVideoCloudPlatformType replaces it.
     */
    private String videoCloudPlatform = "huawei";

    public static class VehicleCameraHolder {
        private static VehicleCamera instance = new VehicleCamera();

        private VehicleCameraHolder() {
        }

        public static VehicleCamera getInstance() {
            return instance;
        }
    }

    public static void setVehicleId(String vehicleId) {
        VehicleCameraHolder.getInstance().vehicleId = vehicleId;
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void startPushLiveVideo(String cameraName, MegaVehicleControlCallback megaVehicleControlCallback) {
        // Each public command only names a mode and operation; the guard, the request and the
        // response handling all live in sendCameraCommand.
        sendCameraCommand(cameraName, "streaming", "start", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void stopPushLiveVideo(String cameraName, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(cameraName, "streaming", "stop", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void takePicture(String cameraName, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(cameraName, "picture", "start", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void startRecorder(String cameraName, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(cameraName, "recording", "start", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void stopRecorder(String cameraName, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(cameraName, "recording", "stop", megaVehicleControlCallback);
    }

    /**
     * mode is the camera function and operation the action, e.g. ("recording", "stop"). A busy or
     * rejected guard check returns without sending; the guard has already reported through the
     * callback.
     */
    private void sendCameraCommand(String cameraName, final String mode, final String operation, final MegaVehicleControlCallback megaVehicleControlCallback) {
        if (ConcurrencyGuard.isBusy(megaVehicleControlCallback)) {
            return;
        }
        // If the guard claimed the lock, only the error path below releases it within this class.
        CameraApi.getInstance().controlCamera(this.vehicleId, cameraName, mode, operation, this.videoCloudPlatform, new ApiCallback2<VehicleCommandResponse>() {
            @Override // app.network.rx.ApiCallback2
            public void done(VehicleCommandResponse vehicleCommandResponse, MegaException megaException) {
                // A response the error handler consumes releases the lock that the guard check
                // claimed. Otherwise the lock is left as it is, and the response goes with the
                // value 20 to handleCommandResponse.
                if (CloudErrorHandler.getInstance().handleNormalError(vehicleCommandResponse, megaException, CloudErrorRegistry.obtain().getVehicleErrors(), megaVehicleControlCallback)) {
                    ConcurrencyGuard.setRunning(false);
                    return;
                }
                // vehicleId is read when the response arrives, so a forVehicle call made in the
                // meantime routes the result to the newer vehicle's VehicleImpl.
                VehicleImpl.createForVehicle(VehicleCamera.this.vehicleId).handleCommandResponse(vehicleCommandResponse, megaException, 20, megaVehicleControlCallback);
            }
        });
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void operateCamera(String cameraName, String operation, String mode, MegaVehicleControlCallback megaVehicleControlCallback) {
        // Parameters arrive as operation then mode and are handed on in sendCameraCommand's
        // mode-then-operation order.
        sendCameraCommand(cameraName, mode, operation, megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void getLiveVideoSourceInfo(final MegaResponseCallback<LiveVideoSourceInfo> megaResponseCallback) {
        // There is no ConcurrencyGuard check here, so link requests neither wait for nor take the
        // command lock.
        CameraApi.getInstance().getLivePlayLink(this.vehicleId, this.videoCloudPlatform, new ApiCallback2<LivePathResponse>() {
            @Override // app.network.rx.ApiCallback2
            public void done(LivePathResponse livePathResponse, MegaException megaException) {
                if (CloudErrorHandler.getInstance().handleNormalError(livePathResponse, megaException, CloudErrorRegistry.obtain().getVehicleErrors(), megaResponseCallback)) {
                    return;
                }
                // A null callback drops the result, but the request is still made.
                if (megaResponseCallback != null) {
                    megaResponseCallback.done(livePathResponse.data, null);
                }
            }
        });
    }

    /**
     * Returns the one shared instance after rebinding it to vehicleId; it does not create a
     * per-vehicle object.
     */
    public static MegaCameraManager forVehicle(String vehicleId) {
        VehicleCamera instance = VehicleCameraHolder.getInstance();
        setVehicleId(vehicleId);
        return instance;
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void setVideoCloudPlatformType(String platform, MegaNormalCallback megaNormalCallback) {
        this.videoCloudPlatform = platform;
        // The platform changes even when the callback is null; only the notification is skipped.
        if (megaNormalCallback == null) {
            return;
        }
        megaNormalCallback.done(null);
    }
}
