/*
 * Uploads one log file for a vehicle to the sync host and reports the outcome through an
 * ApiCallback2. It builds a group id by hashing the app id, device fields, log type and current
 * time, then encodes the metadata into a query string. The file is sent with a zip media type
 * through HttpClient.INSTANCE.upload, and the listener's success or failure is turned into a
 * single callback call.
 */
package app.account.api;

import app.config.SdkConfig;
import app.network.util.HashUtil;
import app.network.request.HttpClient;
import app.network.request.QueryStringEncoder;
import app.network.rx.ApiCallback2;
import app.network.rx.transfer.SimpleDownloadListener;
import app.remote.api.ApiHosts;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.entity.http.response.log.UploadLogFileResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class LogUploadApi {

    public static void uploadLogFile(String vehicleId, String filePath, ApiCallback2<UploadLogFileResponse> callback) {
        String appId = SdkConfig.getAppId();
        String type = "android_mega_sdk_log";
        File file = new File(filePath);
        String fileName = "";
        // If the file does not exist, file_name stays the empty string, but the upload is still
        // attempted with filePath.
        if (file.exists()) {
            fileName = file.getName();
        }
        String deviceType = "vehicle";
        String deviceId = vehicleId;
        String classifier = "initiative";

        // group id: hash of app, device, log type and time
        StringBuilder builder = new StringBuilder();
        // The current time makes the group id differ from call to call. For example, app "a",
        // vehicle "v1" and time 1000 hash the string "a-vehicle-v1-android_mega_sdk_log-1000".
        long time = System.currentTimeMillis();
        builder.append(appId).append("-").append(deviceType).append("-").append(deviceId).append("-").append(type)
                .append("-").append(time);
        String groupId = HashUtil.hash(builder.toString());

        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("type", type);
        params.put("file_name", fileName);
        params.put("device_id", deviceId);
        params.put("device_type", deviceType);
        params.put("classifier", classifier);
        params.put("group_id", groupId);

        String queryString = QueryStringEncoder.encode(params);

        MediaType mediaType = MediaType.parse("application/x-zip-compressed");
        // The encoded metadata travels in the URL query, while the file itself goes in the upload.
        String path = "/api/1/data/file/upload?" + queryString;

        String url = ApiHosts.syncBaseUrl + path;
        HttpClient.INSTANCE.upload(url, filePath, null, mediaType, new SimpleDownloadListener<UploadLogFileResponse>() {
            // Progress is not passed on; the callback hears only the final result.
            @Override
            public void onProgress(long max, long progress) {

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // On failure the callback gets a null response and a MegaException built from code
                // 11 and the exception message.
                callback.done(null,new MegaException(11,e.getMessage()));
            }

            @Override
            public void onSuccess(UploadLogFileResponse responseBean) {
                callback.done(responseBean,null);
            }
        });
    }
}
