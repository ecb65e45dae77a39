package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

/**
 * A plain JSON POST to the SDK server without the request machinery of {@link HttpApiBase}, for use
 * before that is set up: the body goes to base URL + "/" + api name, and an answer whose "code" is 0
 * is a success; any other code, an HTTP error or an exception is a failure. Call from a worker
 * thread.
 */
public class HttpUrlConnectionApi {

    private static final String TAG = "HttpUrlConnectionApi";
    private static final int TIMEOUT_MS = 10_000;

    @Nullable
    private volatile HttpUrlCallback urlCallback;

    public void setUrlCallback(@Nullable HttpUrlCallback callback) {
        this.urlCallback = callback;
    }

    public void request(String baseUrl, String apiName, @Nullable JSONObject body) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(baseUrl + "/" + apiName);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int httpCode = connection.getResponseCode();
            if (httpCode != HttpURLConnection.HTTP_OK) {
                fail(httpCode, connection.getResponseMessage(), null);
                return;
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(text);
            int code = json.optInt("code", -1);
            if (code == 0) {
                HttpUrlCallback cb = urlCallback;
                if (cb != null) {
                    cb.onSuccess(json);
                }
            } else {
                fail(code, json.optString("message", json.optString("msg")), null);
            }
        } catch (Exception e) {
            L.e(TAG, e);
            fail(-1, e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(int code, String message, @Nullable Throwable throwable) {
        HttpUrlCallback cb = urlCallback;
        if (cb != null) {
            cb.onFailure(code, message, throwable);
        }
    }

    public interface HttpUrlCallback {
        void onSuccess(@NonNull JSONObject response);

        void onFailure(int responseCode, String responseMessage, @Nullable Throwable throwable);
    }
}
