/*
 * Builds a signed multipart upload to the OTA host's /api/pkg/updateReport path. A caller first
 * names a local file with setUploadFilePath. getRequest then adds that file as the "file" part and
 * a Base64 copy of the JSON context as the "body" part. It signs the request with getSign and adds
 * token, language, device and client headers. Because getURL and getSign are overridden here, this
 * class uses the OTA base URL and its own signature scheme.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.HttpApiUtil;
import net.fennora.sytaren.common.httpapi.request.UpdateReportRequest;
import net.fennora.sytaren.common.httpapi.response.UpdateReportResponse;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UpdateReport extends HttpApiBase<UpdateReportRequest, UpdateReportResponse> {

    /**
     * These two fields stay null until setUploadFilePath runs, and getRequest reads both of them.
     * They must be set before a request is built, because new File(null) throws
     * NullPointerException.
     */
    private String uploadFileName;
    private String uploadFilePath;

    @Override
    public boolean isUploadFile() {
        return true;
    }

    @Override
    public String getApiName() {
        return "updateReport";
    }


    @Nullable
    @Override
    public Class<UpdateReportResponse> getClazz() {
        return UpdateReportResponse.class;
    }

    public UpdateReport() {

    }


    @NonNull
    @Override
    public String getURL() {
        // The full URL is the OTA base from the environment, followed by "/api/pkg/" and then
        // "updateReport".
        return BuildConfigBridge.getImpl().getEnvironment().getUrlOta() + HEAD_URL + getApiName();
    }
    @NonNull
    @Override
    public String getSign() {

        // A fixed value that is mixed into the signed string.
        final String diff = "abc123";
        // Only the path is signed, never the host. A change to the OTA base URL therefore leaves
        // the signature unchanged.
        String signURL = HEAD_URL + getApiName();

        String token = getToken();
        // The timestamp is in whole seconds. The same value is both hashed and sent in clear after
        // the comma, so the receiver can rebuild the hash.
        long signKey = System.currentTimeMillis() / 1000L;
        // The fields are concatenated in this order: token, IMEI, the fixed value,
        // "/api/pkg/updateReport", and then the seconds. Changing the order changes the hash.
        String signSrc = token + AppUtil.getImei(MainApplication.getInstance()) + diff + signURL + signKey;
        String signMD5 = MD5Utils.Md5(signSrc).toUpperCase();
        // For example, with signKey 1234 the result is the uppercase MD5 hex string followed by
        // ",1234".
        return (signMD5 + "," + signKey);
    }


    private static final String HEAD_URL = "/api/pkg/";

    public void setUploadFilePath(String fileName, String filePath) {
        this.uploadFileName = fileName;
        this.uploadFilePath = filePath;

    }

    @Override
    public Request getRequest() {
        String url = getURL();
        L.d("HttpApiBase", "url:" + url);
        String token = getToken();
        // When no context JSON was set through the base class, this default empty context is sent
        // instead.
        String body = "{\"context\": {}}";
        if (this.mContextJSON != null) {
            body = GsonUtils.toJson(this.mContextJSON);
            L.d("HttpApiBase", "body:" + body);
        }

        // The JSON text is sent Base64-encoded inside a plain form field, not as raw JSON.
        body = Base64Encoder.encode(body);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", uploadFileName,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(uploadFilePath)))
                .addFormDataPart("body", body).build();
        String sign = getSign();
        // The sign is passed to getRequestBuilder. Within this method, the X-SIGN name appears
        // only in the log line below.
        Request.Builder builder = getRequestBuilder(sign);
        final String X_SIGN = "X-SIGN";
        L.d("HttpApiBase", X_SIGN + ":" + sign);
        final String X_TOKEN = "X-TOKEN";
        builder.addHeader(X_TOKEN, token);
        final String X_LANGUAGE = "X-LANGUAGE";
        builder.addHeader(X_LANGUAGE, AppUtil.getLanguage(MainApplication.getInstance()));
        final String X_DEVICE = "X-DEVICE";
        builder.addHeader(X_DEVICE, HttpApiUtil.getEncodeXDeviceStr());
        final String X_CLIENT = "X-CLIENT";
        builder.addHeader(X_CLIENT, HttpApiUtil.getEncodeXClientStr());
        return builder.post(requestBody).build();
    }

}
