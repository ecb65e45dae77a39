/*
 * Decides whether a connecting head unit may be accepted, from in-memory refusal lists, two static
 * values set by setCarUUID and setCarHUName, and a JSON array of accepted HUIDs kept through
 * SpUtil. checkHUID reads those sources in a fixed order. agree appends to the stored array, and
 * refuse fills the in-memory HUID and address lists that checkHUID and isInRefuseWlanList consult.
 * The refusal lists live only in static memory, while accepted HUIDs and the Wi-Fi Direct address
 * are stored through SpUtil under the keys below.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.sdk_communication.PXCForCar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientVerify {

    public static final String SP_KEY_HUID = "SP_KEY_HUID";
    public static final String SP_KEY_WIFI_CONNECTED_INFOS = "WIFI_CONNECTED_INFOS";
    public static final String SP_KEY_WIFI_DIRECT_MAC = "wifi_direct_mac_address";

    public static String mConnectedAddress; // wifi直连的连接地址用

    /**
     * Refused HUIDs, filled by refuse or addRefuseList and emptied by removeRefuseList or
     * clearRefuseList; duplicates are never added.
     */
    private static final List<String> mRefuseConnectHUIDs = new ArrayList<>();
    /**
     * Both are set only by the two setters below; checkHUID compares mUUName with lastUUID and
     * mUUID with lastHUName, and clears mUUID once it matches.
     */
    private static String mUUID, mUUName;
    @NonNull
    private static final List<String> mRefuseWlans = new ArrayList<>();

    /**
     * Returns 1 to accept, -1 to reject and 0 when no source decides. The checks run in order, and
     * the first one that decides wins, so a refused HUID is rejected even if it is stored as
     * accepted.
     */
    public static int checkHUID(Context context, @Nullable String huID,
                                String lastHUName, String lastUUID) {
        if (BuildConfigBridge.getImpl().isLHU()) {
            return 1;
        }

        if (isRefuse(huID)) {
            L.d("ClientVerify", "refuse " + huID);
            return -1;
        }
        //使用上次手机名和UUID校验
        if (lastUUID != null && lastUUID.length() > 0 && lastUUID.equals(mUUName)) {
            L.v("ClientVerify", "checkHUID agree mUUName:" + mUUName);
            // agree calls HUID.equalsIgnoreCase on every stored record, so a null huID is not
            // passed to it.
            if (huID != null) {
                agree(context, lastHUName, huID);
            }
            return 1;
        }
        //使用以前记录的huid校验
        if (huID == null || huID.isEmpty()) {
            // A null or empty huID can only be accepted by the earlier mUUName check.
            return -1;
        }
        String s = SpUtil.getString(context, SP_KEY_WIFI_CONNECTED_INFOS, "");
        if (!s.isEmpty()) {
            // A malformed stored array is logged and skipped, so the method falls through to the
            // mUUID check instead of failing.
            try {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    L.d("ClientVerify", "connectedInfo " + huID + " " + "  info=" + jsonObject.toString());
                    String huid = jsonObject.optString("HUID");
                    // Stored HUIDs match case-insensitively: "ab12" accepts a record holding
                    // "AB12".
                    if (huID.equalsIgnoreCase(huid)) {
                        return 1;
                    }
                }
            } catch (Throwable e) {
                L.e("ClientVerify", e);
            }
            L.d("ClientVerify", "connectedInfo not find!");
        }

        if (mUUID != null && mUUID.length() > 0 && mUUID.equalsIgnoreCase(lastHUName)) {
            L.v("ClientVerify", "checkHUID agree mUUID:" + mUUID);
            // Clearing mUUID makes this match work once; a second call with the same lastHUName
            // returns 0 unless setCarUUID runs again.
            mUUID = null;//it used
            agree(context, lastHUName, huID);
            return 1;
        }

        return 0;
    }

    public static boolean isRefuse(String huid) {
        // Exact, case-sensitive match, unlike the HUID comparison in checkHUID.
        return mRefuseConnectHUIDs.contains(huid);
    }

    /**
     * Compares md5 against the MD5Utils hash of each refused HUID, ignoring case, so a caller
     * holding only a hash can test membership.
     */
    public static boolean isInRefuseList(String md5) {
        for (String huid : mRefuseConnectHUIDs) {
            if (md5.equalsIgnoreCase(MD5Utils.Md5(huid))) {
                return true;
            }
        }
        return false;
    }

    public static void addRefuseList(String huid) {
        L.d("ClientVerify", "addRefuseList: " + huid);
        synchronized (mRefuseConnectHUIDs) {
            if (!mRefuseConnectHUIDs.contains(huid)) {
                mRefuseConnectHUIDs.add(huid);
            }
        }
    }

    public static void removeRefuseList(String huid) {
        L.d("ClientVerify", "removeRefuseList: " + huid);
        synchronized (mRefuseConnectHUIDs) {
            mRefuseConnectHUIDs.remove(huid);
        }
    }

    public static boolean refuseListIsEmpty() {
        // True only when both the HUID list and the address list are empty.
        return mRefuseConnectHUIDs.isEmpty() && mRefuseWlans.isEmpty();
    }

    public static void clearRefuseList() {
        L.d("ClientVerify", "clear Refuse List");
        synchronized (mRefuseConnectHUIDs) {
            mRefuseConnectHUIDs.clear();
        }
        synchronized (mRefuseWlans) {
            mRefuseWlans.clear();
        }
    }

    public static void savePXCVersion(@NonNull Context context, String pxcVersion) {
        SpUtil.put(context, "PXC_VERSION", pxcVersion);
    }

    public static void saveHUID(@NonNull Context context, String huid) {
        SpUtil.put(context, "SP_KEY_HUID", huid);
    }

    public static void refuse(@NonNull Context context, String HUName, String HUID) {
        L.ps("ClientVerify", "refuse() huname:" + HUName + ", huid:" + HUID);
        // The current mConnectedAddress is refused too, so isInRefuseWlanList also rejects that
        // address later; an empty address adds nothing.
        addRefuseList(HUID);
        if (!TextUtils.isEmpty(mConnectedAddress)) {
            synchronized (mRefuseWlans) {
                if (!mRefuseWlans.contains(mConnectedAddress)) {
                    mRefuseWlans.add(mConnectedAddress);
                }
            }
        }
    }

    public static boolean isInRefuseWlanList(String address) {
        // A null or empty address is never reported as refused.
        if(TextUtils.isEmpty(address)) {
            return false;
        }
        List<String> tempRefuseWlans = mRefuseWlans;
        L.d("ClientVerify", "mRefuseWlans is: " + tempRefuseWlans + ", check: " + address);
        return tempRefuseWlans.contains(address);
    }

    /**
     * Parses the stored array, returns without writing if HUID is already present (ignoring case),
     * otherwise appends an object with HUID and HUName and writes the list back. For example,
     * after agree(ctx, "Y", "B") the stored value "[{"HUID":"A","HUName":"X"}]" becomes a
     * two-element array ending with {"HUID":"B","HUName":"Y"}.
     */
    public static void agree(@NonNull Context context, String HUName, String HUID) {
        L.ps("ClientVerify", "agree() huname:" + HUName + ", huid:" + HUID);
        JSONObject tempInfo;
        try {
            boolean exist = false;
            List<JSONObject> connectedInfo = null;
            String s = SpUtil.getString(context, SP_KEY_WIFI_CONNECTED_INFOS, "");
            if (!s.isEmpty()) {
                connectedInfo = new ArrayList<>();
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    connectedInfo.add(o);
                }
            }
            if (connectedInfo == null) {
                connectedInfo = new ArrayList<>();
            } else {
                for (JSONObject jsonObject : connectedInfo) {
                    String huid = jsonObject.optString("HUID");
                    if (HUID.equalsIgnoreCase(huid)) {
                        exist = true;
                        break;
                    }
                }
            }
            if (exist) {
                return;
            }
            tempInfo = new JSONObject();
            tempInfo.put("HUID", HUID);
            tempInfo.put("HUName", HUName);
            connectedInfo.add(tempInfo);
            // The list's toString joins each object's JSON inside brackets, so checkHUID and agree
            // can parse the value again with JSONArray.
            SpUtil.put(context, SP_KEY_WIFI_CONNECTED_INFOS, connectedInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setCarUUID(String s) {
        mUUID = s;
    }

    public static void setCarHUName(String huName) {
        mUUName = huName;
    }

    public static void removeAllHUIDsFromSP(@NonNull Context context) {
        // Also drops the stored Wi-Fi Direct address, so both accepted HUIDs and that address are
        // forgotten together.
        SpUtil.remove(context, SP_KEY_WIFI_CONNECTED_INFOS);
        SpUtil.remove(context, ClientVerify.SP_KEY_WIFI_DIRECT_MAC);
    }

    /**
     * 存储 wifi连接后的wifi地址
     */
    public static void saveWifiDirectAddress(Context context) {
        // Any other transport type skips saving and leaves the stored address unchanged.
        final int transportType = PXCForCar.getTransportType();
        // 2 and 6 are the wifi direct transport types
        if(transportType == 2
                || transportType == 6) {
            if (!TextUtils.isEmpty(mConnectedAddress)) {
                L.d("ClientVerify", "save connected wifi direct mac address:" + mConnectedAddress);
                SpUtil.put(context, SP_KEY_WIFI_DIRECT_MAC, mConnectedAddress);
            } else {
                L.w("ClientVerify", "connected wifi direct mac address is null");
            }
        }
    }
}
