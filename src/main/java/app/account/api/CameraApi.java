/*
 * Sends camera requests for a vehicle to the sync host: a camera control command, the warnings
 * between two times, and a live stream link. Each static method packs its arguments into a string
 * map and hands it to an HttpRequestExecutor.Builder, along with a method, host tag, path and
 * request id, then calls execute. Results reach the caller only through the ApiCallback2 passed
 * in. Calls share no state beyond the request id strings.
 */
package app.account.api;

import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.request.UrlParam;
import app.network.rx.ApiCallback2;
import app.remote.api.ApiHosts;

import com.pribenia.megasdk.entity.http.response.response.HistoryWaningResponse;
import com.pribenia.megasdk.entity.http.response.response.LivePathResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;

import java.util.HashMap;
import java.util.Map;

public class CameraApi {
    /** Callers that reach the static calls through an instance use this one. */
    public static CameraApi getInstance() {
        // Returns a fresh object on each call. Every method is static, so an instance holds
        // nothing and any instance behaves the same.
        return new CameraApi();
    }

    /**
     * Each method passes its own id to enqueue together with the callback.
     */
    private static String cameraCommandRequestId = "request_command_camera";
    private static String cameraUrlRequestId = "request_camera_url";
    private static String historyVideoRequestId = "get_history_video_request_id";

    /**
     * 摄像头操作命令
     *
     * @param vehicleId  车辆id
     * @param cameraName 摄像头名称
     * @param mode       摄像头预览方式
     * @param operation  摄像头操作
     * @param provider   提供方
     */
    public static void controlCamera(String vehicleId, String cameraName, String mode, String operation, String provider, ApiCallback2<VehicleCommandResponse> callback) {
        // All five values are sent as given, with no null or empty checks. They go as POST params
        // through addParams rather than through setHeaders.
        Map<String, String> body = new HashMap<>();
        body.put("vehicle_id", vehicleId);
        body.put("camera_name", cameraName);
        body.put("operation", operation);
        body.put("provider", provider);
        body.put("mode", mode);
        new HttpRequestExecutor.Builder<VehicleCommandResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/vehicle/command/camera/control")
                .setCertType(ApiCall.CertType.CER_TYPE_REAL)
                .addParams(body)
                .enqueue(cameraCommandRequestId, callback)
                .execute();
    }

    public static void getHistoryWarnings(String vid, long beginTime, long endTime, ApiCallback2<HistoryWaningResponse> callback) {
        Map<String, String> params = new HashMap<>(2);
        // The times are turned into decimal strings by concatenation, so 1500L becomes "1500".
        params.put("start_time", beginTime + "");
        params.put("end_time", endTime + "");
        // The UrlParam entry is named vehicle_id, the same name as the {vehicle_id} placeholder in
        // the path.
        new HttpRequestExecutor.Builder<HistoryWaningResponse>()
                .addHeader("vehicle_id", new UrlParam(vid))
                .setHeaders(params)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/vehicle/{vehicle_id}/warning")
                .setMethod(ApiCall.HttpMethod.GET)
                .enqueue(historyVideoRequestId, callback)
                .execute();
    }

    /**
     * 获取拉流地址
     *
     * @param vid      车辆id
     * @param cameraID 拉流类型
     * @param callback 结果
     */
    public static void getLivePlayLink(String vid, String cameraID, ApiCallback2<LivePathResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("vehicle_id", vid);
        // The camera id is sent under the key type, next to vehicle_id.
        headers.put("type", cameraID);
        new HttpRequestExecutor.Builder<LivePathResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/infotainment/live/play_link")
                .setHeaders(headers)
                .enqueue(cameraUrlRequestId, callback)
                .execute();

    }
}
