/*
 * Builds multipart upload requests that hold one file part and one Base64-encoded JSON body part,
 * posted to the environment's OTA URL under "/api/pkg/". setUploadFilePath must run before
 * getRequest, because the file part is read from those two fields. The signature hashes the
 * "/api/pkg/<name>" path instead of the versioned path, and the request also carries token,
 * language, device and client headers.
 */
package net.fennora.sytaren.common.httpapi;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.io.File;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public abstract class HttpApiUploadBase<R, T> extends HttpApiBase<R, T> {

    private String uploadFileName;
    private String uploadFilePath;

    /**
     * Stores the part's file name and the local path that getRequest wraps in a File; both are
     * read only when the request is built.
     */
    public void setUploadFilePath(String uploadFileName, String uploadFilePath) {
        this.uploadFileName = uploadFileName;
        this.uploadFilePath = uploadFilePath;
    }

    //header拼接方式不一样
    @Override
    public boolean isUploadFile() {
        return true;
    }

    @Override
    public Request getRequest() {
        L.d("HttpApiBase", "url:" + getURL());
        String token = getToken();
        // This is the default body when no context JSON is set; it is still Base64-encoded and
        // sent as the "body" part.
        String body = "{\"context\": {}}";
        if (mContextJSON != null) {
            body = GsonUtils.toJson(mContextJSON);
            L.d("HttpApiBase", "body:" + body);
        }
        String base64Body = Base64Encoder.encode(body);

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",uploadFileName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(uploadFilePath)))
                .addFormDataPart("body", base64Body)
                .build();

        // The sign is computed once here, so the value passed to getRequestBuilder and the logged
        // value are the same.
        String sign = getSign();
        Request.Builder requestBuilder = getRequestBuilder(sign);
        L.d("HttpApiBase", "X-SIGN:" + sign);
        //增加token
        requestBuilder.addHeader(HttpConstants.TOKEN, token);
        L.d("HttpApiBase", HttpConstants.TOKEN + " set:" + (token != null));
        requestBuilder.addHeader(HttpApiUtil.XLANGUAGE, AppUtil.getLanguage(MainApplication.getInstance()));
        requestBuilder.addHeader(HttpApiUtil.XDEVICE, HttpApiUtil.getEncodeXDeviceStr());
        requestBuilder.addHeader(HttpApiUtil.XCLIENT, HttpApiUtil.getEncodeXClientStr());

        requestBuilder.post(requestBody);
        return requestBuilder.build();
    }

    @NonNull
    @Override
    public String getSign() {
        // Signs the same "/api/pkg/<apiName>" path that getURL appends, joining token, IMEI, app
        // key, path and seconds in that order. For example, API "pkg" with a given token and time
        // produces an uppercase hex digest followed by ",<seconds>".
        String url = "/api/pkg/" + getApiName();
        long timestamp = System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS;
        String sourceSign = getToken() + AppUtil.getImei(MainApplication.getInstance()) + HttpApiUtil.appKey + url + timestamp;
        L.v("HttpApiBase", "Sign:" + url + "," + timestamp);
        return MD5Utils.Md5(sourceSign).toUpperCase() + ","+timestamp;
    }

    private static final String HEAD_URL = "/api/pkg/";

    @Override
    public String getURL() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrlOta() + HEAD_URL + getApiName();
    }
}
