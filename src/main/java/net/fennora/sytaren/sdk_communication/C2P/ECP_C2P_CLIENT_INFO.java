package net.fennora.sytaren.sdk_communication.C2P;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The head unit's description of itself, sent as JSON when a car connection starts: identity (HUID,
 * UUID, name, channel), how it is connected, and what it supports. The instance becomes the car's
 * client info ({@link net.fennora.sytaren.sdk_communication.PXCForCar#setClientInfo}); the callback
 * decides whether the handshake passes and fills the reply through {@link #reply}. After a passed
 * handshake has been answered, {@link IPxcCallback#onReceiveClientInfoEnd} follows.
 */
public class ECP_C2P_CLIENT_INFO extends ReceiveCmdProcessor {
    public static final int CMD = 0x10010;
    public static final String TAG = ECP_C2P_CLIENT_INFO.class.getSimpleName();

    /** Protocol version this phone speaks; a car with a newer one needs a newer phone app. */
    private static final String PHONE_PXC_VERSION = "1.0.1";

    /** Bits of the device-mode condition that a car's QR code carries. */
    private static final int MODE_AP_ACCESS_INTERNET = 0x01;
    private static final int MODE_WIFI_P2P = 0x02;

    /** Bit of supportFunction that stands for the twin space (virtual machine). */
    private static final int FUNCTION_TWINS_SPACE = 0x1000;

    @Nullable
    private String jsonData;
    @NonNull
    private JSONObject json = new JSONObject();

    public ECP_C2P_CLIENT_INFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        jsonData = null;
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            jsonData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + jsonData);
        try {
            json = TextUtils.isEmpty(jsonData) ? new JSONObject() : new JSONObject(jsonData);
        } catch (JSONException e) {
            L.e(TAG, e);
            mProcessException = e;
            return -2147483647;
        }
        SpUtil.put(MainApplication.getInstance(), "transportType", getTransportType());
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().setClientInfo(this);
        return mPxcCallback.onReceiveClientInfo(this);
    }

    @Override
    public int handleCmd() throws Exception {
        int rst = super.handleCmd();
        if (rst == 0) {
            mPxcCallback.onReceiveClientInfoEnd(this);
        }
        return rst;
    }

    /** The answer to the car: the given values as a JSON object. */
    public void reply(@NonNull HashMap<String, Object> values) throws JSONException {
        JSONObject obj = new JSONObject();
        for (java.util.Map.Entry<String, Object> e : values.entrySet()) {
            obj.put(e.getKey(), e.getValue());
        }
        L.d(TAG, "reply:" + obj);
        mCmdResp.setByteData(obj.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    // ---- identity ----

    public String getHUID() {
        return json.optString("HUID", "");
    }

    public String getUUID() {
        return json.optString("UUID", "");
    }

    public String getHUName() {
        return json.optString("HUName", "");
    }

    public String getChannel() {
        return json.optString("channel", "");
    }

    public String getPxCVersion() {
        return json.optString("pxcVersion", null);
    }

    public boolean isFreeVersion() {
        return json.optBoolean("freeVersion", false);
    }

    // ---- connection ----

    /** 0 and 1 are USB, 2 and 6 Wi-Fi direct (6 on 5 GHz), others wireless. */
    public int getTransportType() {
        return json.optInt("transportType", 0);
    }

    public boolean isWifiTransportType() {
        int type = getTransportType();
        return type != 0 && type != 1;
    }

    public int getSupportConnect() {
        return json.optInt("supportConnect", -1);
    }

    public int getSupportFunction() {
        return json.optInt("supportFunction", 0);
    }

    public int getSupportSpeechEngine() {
        return json.optInt("speechEngineType", 0);
    }

    /** Bit 1: the phone routes calls over Bluetooth; bit 2: the phone routes media over Bluetooth. */
    public int getBluetoothPolicy() {
        return json.optInt("bluetoothPolicy", 0);
    }

    /** 2 means the car only takes a true mirror of the phone screen. */
    public int getMirrorMode() {
        return json.optInt("mirrorMode", 0);
    }

    @NonNull
    public ConnectType calculateCarConnectType() {
        return ConnectType.convertType(json.optInt("connectType", ConnectType.STANDARD.value()));
    }

    /** Product type of one of the car's displays ("displays": [{"displayId", "productType"}]). */
    public int getDisplayProductType(int displayId) {
        JSONArray displays = json.optJSONArray("displays");
        if (displays != null) {
            for (int i = 0; i < displays.length(); i++) {
                JSONObject d = displays.optJSONObject(i);
                if (d != null && d.optInt("displayId", -1) == displayId) {
                    return d.optInt("productType", 0);
                }
            }
        }
        return 0;
    }

    public boolean enableDpi() {
        return json.optBoolean("enableDpi", false);
    }

    public int getDPI() {
        return json.optInt("dpi", 0);
    }

    public boolean enableSockServerAuth() {
        return json.optBoolean("sockServerAuth", false);
    }

    // ---- Bluetooth and speech ----

    public String getBTName() {
        return json.optString("BTName", "");
    }

    public String getBTAddress() {
        return json.optString("BTAddress", "");
    }

    public String getBTPin() {
        return json.optString("BTPin", "");
    }

    public String getWakeupWord() {
        return json.optString("wakeupWord", "");
    }

    // ---- abilities ----

    public boolean isSupportBTCall() {
        return json.optBoolean("supportBTCall", false);
    }

    public boolean ismSupportBTSetting() {
        return json.optBoolean("supportBTSetting", false);
    }

    public boolean isSupportBtMusic() {
        return json.optBoolean("supportBtMusic", false);
    }

    public boolean isSupportBtAutoPair() {
        return json.optBoolean("supportBtAutoPair", false);
    }

    public boolean isSupportMic() {
        return json.optBoolean("supportMic", false);
    }

    public boolean isSupportScreenMirroring() {
        return json.optBoolean("supportScreenMirroring", false);
    }

    public boolean isSupportScreenTouch() {
        return json.optBoolean("supportScreenTouch", false);
    }

    public boolean isSupportHID() {
        return json.optBoolean("supportHID", false);
    }

    public boolean supportBleHid() {
        return json.optBoolean("supportBleHid", false);
    }

    public boolean supportBackDesktop() {
        return json.optBoolean("supportBackDesktop", false);
    }

    public boolean supportBackDesktopNew() {
        return json.optBoolean("supportBackDesktopNew", false);
    }

    public boolean supportDownloadScreenEvt() {
        return json.optBoolean("supportDownloadScreenEvt", false);
    }

    public boolean supportPhoneSignal() {
        return json.optBoolean("supportPhoneSignal", false);
    }

    public boolean supportSyncCorrectTime() {
        return json.optBoolean("supportSyncCorrectTime", false);
    }

    public boolean supportVirtualInstrument() {
        return json.optBoolean("supportVirtualInstrument", false);
    }

    public boolean isSupportThirdPartyApp() {
        return json.optBoolean("supportThirdPartyApp", false);
    }

    public boolean isSupportLandscapeAdaptive() {
        return json.optBoolean("supportLandscapeAdaptive", false);
    }

    public boolean isSupportPhoneControlCar() {
        return json.optBoolean("supportPhoneControlCar", false);
    }

    public boolean isSupportCarInput() {
        return json.optBoolean("supportCarInput", false);
    }

    public boolean isSupportTwinsSpace() {
        return json.optBoolean("supportTwinsSpace", false)
                || (getSupportFunction() & FUNCTION_TWINS_SPACE) == FUNCTION_TWINS_SPACE;
    }

    public boolean isSupportSpeechWake() {
        return json.optBoolean("supportSpeechWake", false);
    }

    public boolean isSupportSpeechVrShowText() {
        return json.optBoolean("supportSpeechVrShowText", false);
    }

    public boolean isSupportEchoCancellation() {
        return json.optBoolean("supportEchoCancellation", false);
    }

    public boolean isSupportEchoCancellationViaPhone() {
        return json.optBoolean("supportEchoCancellationViaPhone", false);
    }

    /** With echo cancellation on the phone: whether the left channel of the car's record is the microphone. */
    public boolean echoCancellationViaPhoneLeftIsMicData() {
        return json.optBoolean("echoCancellationLeftIsMic", false);
    }

    public boolean isSupportOTAUpdate() {
        return json.optBoolean("supportOTAUpdate", false);
    }

    public boolean isSupportMediaTransportViaEC() {
        return json.optBoolean("supportMediaTransportViaEC", false);
    }

    public boolean isDisableVR() {
        return json.optBoolean("disableVR", false);
    }

    public boolean isDisableShowCallInfo() {
        return json.optBoolean("disableShowCallInfo", false);
    }

    // ---- versions ----

    /** Whether the version is at least the minimum (dotted numbers, compared part by part). */
    public boolean comparePxcVersion(@Nullable String version, @NonNull String minimum) {
        if (version == null) {
            return false;
        }
        String[] a = version.trim().split("\\.");
        String[] b = minimum.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    /** Whether the car speaks a newer protocol than this phone app (the phone app is too old). */
    public boolean comparePxcVersion() {
        String version = getPxCVersion();
        return version != null && !comparePxcVersion(PHONE_PXC_VERSION, version);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- static checks ----

    public static boolean supportApModeAccessInternet(int deviceModeCondition) {
        return (deviceModeCondition & MODE_AP_ACCESS_INTERNET) == MODE_AP_ACCESS_INTERNET;
    }

    public static boolean supportWifiP2pMode(int deviceModeCondition) {
        return (deviceModeCondition & MODE_WIFI_P2P) == MODE_WIFI_P2P;
    }

    /** A head unit of another package may connect when it announces this app's build flavour. */
    public static boolean checkFlavor(@Nullable String flavor, @Nullable String channel) {
        L.d(TAG, "checkFlavor flavor:" + flavor + ", channel:" + channel);
        return !TextUtils.isEmpty(flavor) && flavor.equalsIgnoreCase(Config.getBuildFlavor());
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + jsonData;
    }
}
