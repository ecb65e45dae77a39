/*
 * Runs camera operations for the vehicle bound through forVehicle, using one shared instance. Each
 * start, stop, picture and recording call, plus operateCamera, becomes a (type, action) pair for
 * sendCameraCommand. That method first passes the command through ConcurrencyGuard, then sends it
 * with CameraApi. If the cloud error handler reports an error, it releases the lock; otherwise
 * VehicleImpl processes the response. getLiveVideoSourceInfo fetches a play link without the
 * guard. The video cloud platform is shared state that setVideoCloudPlatformType replaces for
 * every later command and link request.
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
     * Shared by every caller of the singleton, and read when each request is sent.
     */
    private String vehicleId;
    /**
     * Sent with every camera command and play-link request until setVideoCloudPlatformType
     * replaces it.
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

    public static void setVehicleId(String str) {
        VehicleCameraHolder.getInstance().vehicleId = str;
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void startPushLiveVideo(String str, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(str, "streaming", "start", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void stopPushLiveVideo(String str, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(str, "streaming", "stop", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void takePicture(String str, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(str, "picture", "start", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void startRecorder(String str, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(str, "recording", "start", megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void stopRecorder(String str, MegaVehicleControlCallback megaVehicleControlCallback) {
        sendCameraCommand(str, "recording", "stop", megaVehicleControlCallback);
    }

    private void sendCameraCommand(String str, final String str2, final String str3, final MegaVehicleControlCallback megaVehicleControlCallback) {
        // When the guard reports busy, no request is sent; any error report happens through the
        // callback inside the guard.
        if (ConcurrencyGuard.isBusy(megaVehicleControlCallback)) {
            return;
        }
        // Argument order sent is vehicle id, str, command type (str2), action (str3), then
        // platform.
        CameraApi.getInstance().controlCamera(this.vehicleId, str, str2, str3, this.videoCloudPlatform, new ApiCallback2<VehicleCommandResponse>() {
            @Override // app.network.rx.ApiCallback2
            public void done(VehicleCommandResponse vehicleCommandResponse, MegaException megaException) {
                // On a handled error, the lock taken by the guard is released here, so the next
                // camera command is not rejected as busy.
                if (CloudErrorHandler.getInstance().handleNormalError(vehicleCommandResponse, megaException, CloudErrorRegistry.obtain().getVehicleErrors(), megaVehicleControlCallback)) {
                    ConcurrencyGuard.setRunning(false);
                    return;
                }
                // A fresh VehicleImpl is created for the current vehicle id to process the
                // response, with 20 as its third argument.
                VehicleImpl.createForVehicle(VehicleCamera.this.vehicleId).handleCommandResponse(vehicleCommandResponse, megaException, 20, megaVehicleControlCallback);
            }
        });
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void operateCamera(String str, String str2, String str3, MegaVehicleControlCallback megaVehicleControlCallback) {
        // The arguments are swapped: str3 goes in as the command type and str2 as the action, so
        // callers pass the action before the type.
        sendCameraCommand(str, str3, str2, megaVehicleControlCallback);
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void getLiveVideoSourceInfo(final MegaResponseCallback<LiveVideoSourceInfo> megaResponseCallback) {
        CameraApi.getInstance().getLivePlayLink(this.vehicleId, this.videoCloudPlatform, new ApiCallback2<LivePathResponse>() {
            @Override // app.network.rx.ApiCallback2
            public void done(LivePathResponse livePathResponse, MegaException megaException) {
                // Errors are reported to the callback by the handler. This path never touches the
                // command lock.
                if (CloudErrorHandler.getInstance().handleNormalError(livePathResponse, megaException, CloudErrorRegistry.obtain().getVehicleErrors(), megaResponseCallback)) {
                    return;
                }
                // The callback may be null. In that case a successful result is simply dropped.
                MegaResponseCallback megaResponseCallback2 = megaResponseCallback;
                if (megaResponseCallback2 != null) {
                    // Delivers the response data with a null exception.
                    megaResponseCallback2.done(livePathResponse.data, null);
                }
            }
        });
    }

    /**
     * Rebinds the shared instance, so an earlier reference now targets the new vehicle as well.
     */
    public static MegaCameraManager forVehicle(String str) {
        VehicleCamera vehicleCameraHolder = VehicleCameraHolder.getInstance();
        setVehicleId(str);
        return vehicleCameraHolder;
    }

    @Override // com.pribenia.megasdk.api.vehicle.MegaCameraManager
    public void setVideoCloudPlatformType(String str, MegaNormalCallback megaNormalCallback) {
        // The platform is stored before the callback runs. A null callback still updates it, and a
        // non-null one always gets done(null).
        this.videoCloudPlatform = str;
        if (megaNormalCallback == null) {
            return;
        }
        megaNormalCallback.done(null);
    }
}
