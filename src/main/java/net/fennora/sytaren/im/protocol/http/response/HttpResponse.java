/*
 * Base class for handlers of HTTP replies. A successful reply enters through onResp, which logs
 * the body and passes its "context" object to the subclass's onResponse. A failure enters through
 * onRespException or onRespNetworkError, which turn it into an IResult code and hand that to
 * onError. Subclasses report results to the caller through mCallback, so the callback must be
 * non-null before any reply arrives.
 */
package net.fennora.sytaren.im.protocol.http.response;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.SocketTimeoutException;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public abstract class HttpResponse {

    public static final String TAG = "IM-HttpResponse";

    public HttpResponseCallback mCallback;

    /**
     * The static overload takes a string and is the form used for exception messages; the instance
     * overload takes JSON, and most subclasses override it to log formatted JSON.
     */
    public static void LOG(int logLevel, String format, String context) {
        LogUtil.LOG(logLevel, TAG, format + ":" + context);
    }

    public void LOG(int logLevel, String format, @Nullable JSONObject context) {
        LogUtil.LOG(logLevel, TAG, format + ":" + (context == null ? "" : context));
    }

    public HttpResponse(HttpResponseCallback callback) {
        this.mCallback = callback;
    }

    public void onResp(IResult result, @NonNull JSONObject body) {
        LOG(logLevel(), getTag(), body);
        // optJSONObject returns null when "context" is absent or is not an object, so every
        // onResponse must accept a null context.
        onResponse(result, body.optJSONObject("context"));
    }

    public abstract void onResponse(IResult result, JSONObject context);

    /**
     * Parameter errors map to -1003 without logging. With no exception name, a
     * SocketTimeoutException maps to -2004 and anything else to -1004. With a name, the exception
     * is logged and mapped to -1004, except for "Cancel", which returns before onError is called.
     */
    public void onRespException(Exception e, @NonNull String exceptionName) {
        IResult result = null;
        if (e instanceof HttpRequest.RequestParamsErrorException) {
            result = new IResult(-1003);
        } else {
            if (TextUtils.isEmpty(exceptionName)) {
                if (e instanceof SocketTimeoutException) {
                    LOG(logLevel(), getTag(), e.getMessage() + "\nException:[ SocketTimeoutException ]");
                    result = new IResult(-2004);
                } else {
                    LOG(logLevel(), getTag(), e.getMessage());
                }
            } else {
                LOG(logLevel(), getTag(), e.getMessage() + "\nException:[ " + exceptionName + " ]");
                if ("Cancel".equals(exceptionName)) {
                    return;
                }
            }
            if (result == null) {
                result = new IResult(-1004);
            }
        }
        onError(result);
    }

    public void onRespNetworkError() {
        LogUtil.LOG(logLevel(), TAG, getTag() + "-> network null");
        onError(new IResult(-1002));
    }

    public abstract void onError(IResult result);

    /**
     * For example, class JoinResp in package ...response.room yields "room/JoinResp". If there is
     * no package, lastIndexOf returns -1, substring(0) returns "", and the tag becomes
     * "/JoinResp".
     */
    public final String getTag() {
        String name = getClass().getSimpleName();
        Package klass = getClass().getPackage();
        String packageName = klass != null ? klass.getName() : "";
        packageName = packageName.substring(packageName.lastIndexOf(".") + 1);
        return String.format("%s/%s", packageName, name);
    }

    public int logLevel() {
        return 2;
    }
}
