/*
 * Builds a multipart form POST that carries a file plus optional string fields, wraps it in a body
 * that reports progress, and sends it asynchronously on the given OkHttp client. The listener
 * receives both upload progress and the outcome. Transport errors, two local-check status messages
 * and empty bodies become MegaException failures. A non-empty body is parsed from JSON into the
 * listener's declared type and passed to onSuccess.
 */
package app.net.transfer;

import app.cloud.errors.CloudErrorRegistry;
import app.net.transfer.listener.DownloadListener2;
import app.net.transfer.model.MultipartProgressBody;
import app.util.AppContext;
import app.util.JsonUtils2;

import android.text.TextUtils;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartUploader {
    /**
     * Loaded once when the class initialises and shared by all uploads; onResponse looks up the
     * two local-check message keys in it.
     */
    private static final Map<String, CloudApiError> errorMap = CloudErrorRegistry.obtain().getGeneralErrors();
            public static Map getErrorMap() {
        return errorMap;
    }

    public static <T> void uploadFile(OkHttpClient okHttpClient, String url, String filePath, Map<String, String> params, MediaType mediaType, final DownloadListener2<T> listener) {

        // If the path check returns an empty string, the method returns before any request is
        // built and the listener gets no callback at all.
        if (TextUtils.isEmpty(TransferFileChecker.checkFilePath(filePath))){
            return;
        }

        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        addFormParams(builder, params);
        // Added after the params, so the text fields come before the file in the body; the part
        // name is "file" and the filename is the file's own name.
        builder.addFormDataPart("file"/*表单字段名*/, file.getName(), RequestBody.create(mediaType, file));
        MultipartBody body = builder.build();

        // The wrapper is given the same listener, so one object gets progress while the body is
        // written and the final result below.
        MultipartProgressBody progressBody = new MultipartProgressBody(body, listener);
        okHttpClient.newCall(new Request.Builder().url(url).post(progressBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                if(listener != null) {
                    // Failures with no response at all use code 1000000 with an empty message and
                    // carry the IOException.
                    MegaException megaException = new MegaException(1000000, "", e);
                    listener.onFailure(megaException);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener == null) {
                    return;
                }


                if (response == null) {
                    MegaException exception = new MegaException(1000070, AppContext.getContext().getString(R.string.download_file_failed));
                    listener.onFailure(exception);
                    return;
                }

                String message = response.message();
                // Only these two exact status messages are mapped through errorMap, and the check
                // runs before the body is touched.
                if (TextUtils.equals("local_check_error_net_not_connected", message) || TextUtils.equals("local_check_error_device_id_error",message)) {
                    CloudApiError error = errorMap.get(message);
                    MegaException exception = new MegaException(error);
                    listener.onFailure(exception);
                    return;
                }

                // Reads the whole response into memory; OkHttp's string() also closes the body.
                // The HTTP status code is not checked, so any non-empty body goes on to parsing.
                String result = response.body().string();
                if(TextUtils.isEmpty(result)) {
                    MegaException exception = new MegaException(1000605, AppContext.getContext().getString(R.string.response_is_empty));
                    listener.onFailure(exception);
                    return;
                }
                // When the listener declares no type, a non-empty response ends with neither
                // onSuccess nor onFailure.
                if (listener.getType() != null) {
                    T t = JsonUtils2.fromJsonType(result, listener.getType());
                    if (listener != null)
                        listener.onSuccess(t);
                }

            }
        });

    }

    private static void addFormParams(MultipartBody.Builder builder, Map<String, String> params) {
        if (params == null || params.isEmpty()) return;

        // Each entry becomes a plain text part in the map's iteration order; a null or empty map
        // adds nothing.
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
    }
}
