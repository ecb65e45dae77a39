/*
 * Sorts a scanned QR code's query parameters into one connection type and reports it to an
 * OnCalculationListener. calculationType turns the URL into a map with parseResult. It first looks
 * for bit 0x80 in the action field, a pipe-separated integer list read by calAction. It then
 * combines three predicates: Bluetooth connectable, Wi-Fi P2P and hotpoint. When action is empty,
 * "wifi" or "0", those predicates judge the code by the bm and name fields instead. Preference
 * flags read through SpUtil can switch each kind of support on, but Bluetooth still needs a usable
 * bm value to count as connectable.
 */
package net.fennora.sytaren.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.common.base.MainApplication;

// 用来处理扫描车机生成二维码返回的数据信息
@SuppressWarnings("unused")
public class QrScanUtils {

    public static final int TYPE_NOT_SUPPORTED = 0;
    /** 蓝牙模式 */
    public static final int TYPE_BT = 1;
    /** wifi模式 */
    public static final int TYPE_WLAN = 2;
    /** 热点模式 */
    public static final int TYPE_HOTPOINT = 3;
    /** 蓝牙+Wi-Fi模式 */
    public static final int TYPE_WLAN_BT = 4;
    /** 蓝牙+热点模式 */
    public static final int TYPE_HOTPOINT_BT = 5;
    /** 蓝牙无mac模式 */
    public static final int TYPE_BT_NO_MAC = 6;
    /** 网络模式 */
    public static final int TYPE_NET_BLE = 7;

    /**
     * Single-bit flags that may appear in the action field; supportBTMode, supportWifiP2pMode and
     * supportStaMode test 64, 8 and 4, and supportBleNetMode tests 0x80, which has no constant
     * here.
     */
    public static final int QR_ACTION_DEFAULT = 0;
    public static final int QR_ACTION_WIFI_AP_MODE_CUSTOMIZED = 1;
    public static final int QR_ACTION_WIFI_AP_MODE_ACCESS_INTERNET = 2;
    public static final int QR_ACTION_WIFI_STATION_MODE = 4;
    public static final int QR_ACTION_WIFI_P2P_MODE = 8;
    public static final int QR_ACTION_USB_ANDROID = 16;
    public static final int QR_ACTION_USB_IPHONE = 32;
    public static final int QR_ACTION_BT = 64;

    /**
     * Keys must stay lowercase, because parseResult lowercases every query key before storing it.
     */
    public static final String KEY_MAC = "mac";
    public static final String KEY_BT_MAC = "bm";
    public static final String KEY_NAME = "name";
    public static final String KEY_ACTION = "action";
    public static final String KEY_SSID = "ssid";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_BLE = "ble";
    private static final String TAG = "QrScanUtils";

    public static void calculationType(String scanUrl, OnCalculationListener listener) {
        L.d(TAG, "url = " + scanUrl);
        //处理 action, 通过action处理数据
        Map<String, String> result = parseResult(scanUrl);
        // Any positive action value with bit 0x80 selects TYPE_NET_BLE before the other checks
        // run; for example action "64|128" yields [64, 128], and 128 carries that bit, so
        // Bluetooth is never considered.
        boolean isEcBleNet = false;
        String actionStr = result.get(KEY_ACTION);
        if (actionStr != null) {
            int[] action = calAction(actionStr);
            for (int i : action) {
                if (i > 0 && supportBleNetMode(i)) {
                    isEcBleNet = true;
                    break;
                }
            }
        }
        // The remaining branches each need an exact true/false combination of the three
        // predicates, re-evaluated per branch. No branch matches when Wi-Fi and hotpoint are both
        // true, for example action "12|4" with ssid and pwd present, so the listener is then not
        // called.
        if (isEcBleNet) {
            L.d(TAG, "calculationType == TYPE_NET_BLE ");
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_NET_BLE);
            }

        } else if (isBtConnectable(result) && !isWifiSupported(result) && !isHotpointSupported(result)) {
            //纯蓝牙
            L.d(TAG, "calculationType == TYPE_BT ");
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_BT);
            }
        } else if (!isBtConnectable(result) && isWifiSupported(result) && !isHotpointSupported(result)) {
            //2.2 WLAN模式
            L.d(TAG, "calculationType == TYPE_WLAN ");
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_WLAN);
            }

        } else if (!isBtConnectable(result) && !isWifiSupported(result) && isHotpointSupported(result)) {
            //2.3 热点模式
            L.d(TAG, "calculationType == TYPE_HOTPOINT ");
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_HOTPOINT);
            }
        } else if (isBtConnectable(result) && isWifiSupported(result) && !isHotpointSupported(result)) {
            //3.1 WLAN+蓝牙
            L.d(TAG, "calculationType == TYPE_WLAN_BT ");
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_WLAN_BT);
            }
        } else if (isBtConnectable(result) && !isWifiSupported(result) && isHotpointSupported(result)) {
            //3.2 热点+蓝牙
            L.d(TAG, "calculationType == TYPE_HOTPOINT_BT ");
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_HOTPOINT_BT);
            }
        } else if (!isBtConnectable(result) && !isWifiSupported(result) && !isHotpointSupported(result)) {
            //4.1 支持蓝牙但无有效mac地址
            if (isBtSupported(result) && !hasBtMac(result)) {
                // Reached when Bluetooth support is declared but hasBtMac rejects bm; for example
                // action "64" without bm leaves all three predicates false while isBtSupported is
                // true.
                L.d(TAG, "calculationType == TYPE_BT_NO_MAC ");
                if (listener != null) {
                    listener.calculationBleResult(result, TYPE_BT_NO_MAC);
                }
                return;
            }


            //5.0 不支持的模式
            L.d(TAG, "calculationType == TYPE_NOT_SUPPORTED ");
            // An empty map, as from an unparsable URL, lands here unless a preference flag forces
            // support: action is absent, so the legacy checks find no bm or name and hotpoint
            // gives false.
            if (listener != null) {
                listener.calculationBleResult(result, TYPE_NOT_SUPPORTED);
            }
        } else {
            //不支持的情况
        }
    }

    /**
     * Never returns null: empty or unparsable input yields an empty map, and a failure partway
     * keeps the pairs stored before it.
     */
    @NonNull
    public static Map<String, String> parseResult(String qrUrl) {
        Map<String, String> qrMap = new HashMap<>();
        if(TextUtils.isEmpty(qrUrl)){
            return qrMap;
        }
        try {
            // 解析二维码url
            URL url = new URL(qrUrl);
            // A URL without a query makes getQuery return null, so split throws and the outer
            // catch returns the still-empty map.
            String[] params = url.getQuery().split("&");
            for (String param : params) {
                // Only the first '=' splits key from value, so "pwd=a=b" stores "a=b"; segments
                // without '=' are skipped.
                int pos = param.indexOf("=");
                if (pos != -1) {
                    String key = param.substring(0, pos).toLowerCase();
                    String value;
                    try {
                        // Decoding turns "+" and "%20" into spaces, so "name=Car+1" stores "Car
                        // 1"; a malformed escape throws IllegalArgumentException, which escapes
                        // this inner catch to the outer one.
                        value = URLDecoder.decode(param.substring(pos + 1), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        L.e(TAG, e);
                        value = null;
                    }
                    if (value != null) {
                        qrMap.put(key, value);
                    }
                }
            }
            L.d(TAG, "params parse result:" + qrMap);
        } catch (Exception e) {
            L.e(TAG, "scan qr url parse error");
        }
        return qrMap;
    }

    /**
     * Old-format codes carry no numeric action, or just "wifi" or "0", and are judged by their
     * other fields.
     */
    private static boolean isLegacyAction(String action){
        return TextUtils.isEmpty(action) || TextUtils.equals(action, "wifi") || TextUtils.equals(action, "0");
    }

    /**
     * For new-format codes only the first positive action value decides: "64|4" gives true, while
     * "4|64" gives false because 4 lacks bit 64. Old-format codes need a bm value other than the
     * all-zero address, and unlike hasBtMac the text "NULL" passes here.
     */
    private static boolean isBtSupported(Map<String, String> result){
        // 强制支持蓝牙的标记
        boolean forcedSupportBt = SpUtil.getBoolean(MainApplication.getInstance(), "sp_connect_support_bt", false);
        if (forcedSupportBt) {
            return true;
        }

        String action = result.get(KEY_ACTION);
        if (isLegacyAction(action)) { // action为空、"wifi"或"0"的情况
            String mac = result.get(KEY_BT_MAC);
            return !TextUtils.isEmpty(mac) && !TextUtils.equals(mac, "00:00:00:00:00:00");
        } else if (action != null) {
            int[] a = calAction(action);
            for (int i : a) {
                if (i > 0) {
                    return supportBTMode(i);
                }
            }
        }
        return false;
    }

    /**
     * A forced Bluetooth preference alone is not enough; hasBtMac must also accept bm.
     */
    private static boolean isBtConnectable(Map<String, String> result){
        if(isBtSupported(result)){
            return hasBtMac(result);
        }
        return false;
    }

    // 是否带有有效的蓝牙mac地址
    private static boolean hasBtMac(Map<String, String> result){
        String mac = result.get(KEY_BT_MAC);
        // The comparisons are case-sensitive, so "NULL" is rejected but "null" passes.
        return !TextUtils.isEmpty(mac) && !TextUtils.equals(mac, "00:00:00:00:00:00") && !TextUtils.equals(mac, "NULL");
    }

    /**
     * Splits on '|' and parses each segment as a decimal int, one slot per segment: "64||8" gives
     * [64, 0, 8]. Trailing empty segments are dropped by split, so "64|" gives [64]. Callers skip
     * values that are not positive.
     */
    public static int[] calAction(String action) {
        String[] actionArray = action.split("\\|");
        int[] actionValues = new int[actionArray.length];
        for (int i = 0; i < actionArray.length; i++) {
            if (TextUtils.isEmpty(actionArray[i])) continue;
            try {
                actionValues[i] = Integer.parseInt(actionArray[i]);
            } catch (Exception e) {
                // The first non-numeric segment stops parsing, leaving it and every later slot at
                // 0: "64|x|8" gives [64, 0, 0].
                break;
            }
        }
        return actionValues;
    }

    public static boolean supportBTMode(int action) {
        // Other bits are ignored, so 68 (64 + 4) also passes.
        return (action & 0x40) == 0x40;
    }

    /**
     * 处理连接车机action,是否支持Wi-Fi P2P模式
     *
     * @param action int数
     * @return 是否支持
     */
    public static boolean supportWifiP2pMode(int action) {
        return (action & 0x08) == 0x08;
    }

    public static boolean supportStaMode(int action) {
        return (action & 0x04) == 0x04;
    }

    public static boolean supportBleNetMode(int action) {
        return (action & 0x80) == 0x80;
    }

    // 是否支持 Hotpoint
    private static boolean isHotpointSupported(Map<String, String> qrMap){
        // Hotpoint needs a new-format action with a segment exactly 4 and none exactly 8, plus
        // non-empty ssid and pwd; old-format codes give false unless the preference forces true.
        boolean forcedSupportHotpoint =
                SpUtil.getBoolean(MainApplication.getInstance(), "sp_connect_support_hotpoint", false);
        if (forcedSupportHotpoint) {
            return true;
        }
        String action = qrMap.get(KEY_ACTION);
        int[] a;
        boolean p2p = false;
        boolean sta = false;
        if (isLegacyAction(action)) {
            L.e(TAG, "isOldQrVersion");
        } else if (action != null) {
            a = calAction(action);
            for (int i : a) {
                // For non-negative values sign equals i, so the two tests below match only
                // segments that are exactly 8 or exactly 4; "12" carries both bits yet sets
                // neither flag.
                int sign = Integer.valueOf(Integer.toHexString(i), 16);

                if (sign == 8) {
                    p2p = supportWifiP2pMode(i);
                }

                if (sign == 4) {
                    sta = supportStaMode(i);
                }
            }
            // Example: action "4" with ssid and pwd gives true, while "4|8" gives false because
            // the 8 segment sets p2p.
            return !p2p && sta && !TextUtils.isEmpty(qrMap.get(KEY_SSID))
                    && !TextUtils.isEmpty(qrMap.get(KEY_PWD));
        }
        return false;
    }

    // 是否支持 Wi-Fi P2P
    private static boolean isWifiSupported(Map<String, String> qrMap){
        // 强制支持wifi(WIFI_P2P)的标记
        boolean forcedSupportWifiP2p =
                SpUtil.getBoolean(MainApplication.getInstance(), "sp_connect_support_wifi", false);
        if (forcedSupportWifiP2p) {
            return true;
        }
        // New-format codes pass when any positive action value has bit 0x08, such as the 12 in
        // "4|12"; old-format codes pass when the name field is non-empty.
        String action = qrMap.get(KEY_ACTION);
        if (isLegacyAction(action)) { // action为空、"wifi"或"0"的情况
            return !TextUtils.isEmpty(qrMap.get(KEY_NAME));
        } else if (action != null) {
            int[] a = calAction(action);
            for (int i : a) {
                if (i > 0 && supportWifiP2pMode(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The map handed back is the one built by parseResult, with lowercase keys and decoded values.
     */
    public interface OnCalculationListener {
        void calculationBleResult(@NonNull Map<String, String> result, int type);
    }

}
