/*
 * Holds shared request constants, such as header names, JSON keys, the signing key and the format
 * suffix, and builds two encoded headers. The client header is a JSON object of package name,
 * version name, version code, build hash and channel. The device header is a JSON object holding
 * the IMEI. Each is serialised and Base64-encoded. Both builders catch exceptions from put and
 * return whatever was filled so far, so a failing field leaves the header short of keys instead of
 * throwing.
 */
package net.fennora.sytaren.common.httpapi;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.ChannelUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiUtil {
    private static final String TAG = "HttpApiUtil";
    /**
     * Mixed into the signature source strings of the request bases, so changing it changes every
     * sign they produce.
     */
    public static final String appKey = "abc123";
    /**
     * Appended after the API name when paths are built, for example "/api/v1.0/<name>.json".
     */
    public static final String format = ".json";
    public final static String UUID = "uuid";
    public final static String IMEI = "imei";
    public final static String CHANNEL = "channel";
    public final static String VERSION = "v3.3.3";
    public final static String PACKAGE_NAME = "package_name";
    public final static String VERSION_NAME = "version_name";
    public final static String BUILD_NUMBER = "build_number";
        public final static String VERSION_CODE = "version_code";

    public final static String SEPARATOR = "/";
    public static final String XAPPID = "X-APP-ID";
    public static final String XBIZ = "X-BIZ";
    public static final String XUSERID = "X-USERID";
    public static final String XTOKEN = "X-TOKEN";
    public static final String XDEVICE = "X-DEVICE";
    public static final String XPROJECT = "X-PROJECT";
    public static final String XCLIENT = "X-CLIENT";
    public static final String XLANGUAGE="X-LANGUAGE";
    public static final String XSIGN = "X-SIGN";

    public static final String OS = "OS";
    public static final String MODEL = "model";
    public static final String BIZ = "android";


    @NonNull
    public static String getEncodeXClientStr() {
        return Base64Encoder.encode(getXClientJson().toString());
    }

    @NonNull
    public static JSONObject getXClientJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(PACKAGE_NAME, AppUtil.getPackageName());
            object.put(VERSION_NAME, AppUtil.getAppVersionName());
            object.put(VERSION_CODE, AppUtil.getAppVersionCode());
            object.put(BUILD_NUMBER, BuildConfigBridge.getImpl().getBuildHash());
            object.put(CHANNEL, ChannelUtil.getCachedLinkChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns the package name, with "-<channel>" added only when the cached channel is non-empty;
     * package "p" and channel "c1" give "p-c1".
     */
    public String getXProject() {
        String model = MainApplication.getInstance().getPackageName();
        String channel = ChannelUtil.getCachedLinkChannel();
        if(!TextUtils.isEmpty(channel))model += "-"+channel;
        return model;
    }

    @NonNull
    public static String getEncodeXDeviceStr() {
        // The header value is the compact JSON text, for example {"imei":"..."}, encoded as
        // Base64.
        return Base64Encoder.encode(getXDeviceJson().toString());
    }

    @NonNull
    public static JSONObject getXDeviceJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(IMEI, AppUtil.getImei(MainApplication.getInstance()));
        }catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

}
