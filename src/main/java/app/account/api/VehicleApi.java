/*
 * Wraps a set of remote vehicle endpoints as static methods, each of which describes one HTTP
 * request to HttpRequestExecutor.Builder and returns nothing. Every method copies its arguments
 * into a new map and sets the shared base URL ApiHosts.syncBaseUrl, a method, a path and sometimes
 * a cert type. A GET passes the map as query parameters and a POST passes it as the body; each
 * chain ends with build(). The caller's ApiCallback2 goes to the builder with one of the constant
 * string tags declared below, and the typed response arrives only through that callback. No
 * mutable state is shared, so the methods can be called in any order.
 */
package app.account.api;

import android.text.TextUtils;

import com.pribenia.megasdk.api.vehicle.entity.ChargePlan;
import com.pribenia.megasdk.api.vehicle.entity.VehicleConfigInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.authorization.GetVirtualKeyEnableStatusResponse;
import com.pribenia.megasdk.entity.http.response.response.CommandStatusResponse;
import com.pribenia.megasdk.entity.http.response.response.QRCodeResponse;
import com.pribenia.megasdk.entity.http.response.response.SummarizedStatusResponse;
import com.pribenia.megasdk.entity.http.response.response.VehicleAllListResponse;
import com.pribenia.megasdk.entity.http.response.response.VirtualKeyResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.BleCalibrationInfoResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleConfigInfoResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleModelInfoResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleProfileResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCurrentVersionResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleHistoryVersionResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.WarningEventsResponse;
import com.pribenia.megasdk.utils.NetworkUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;

import app.http.HttpRequestExecutor;
import app.network.api.CertType;
import app.network.api.HttpMethod;
import app.network.rx.ApiCallback2;
import app.remote.api.ApiHosts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no instance fields and only static request methods, so any instance behaves exactly like any
 * other.
 */
public class VehicleApi {
    /** Callers that reach the static calls through an instance use this one. */
    public static VehicleApi getInstance() {
        // Creates a new object on each call rather than caching one; since there is no instance
        // state, two instances are interchangeable.
        return new VehicleApi();
    }


    /**
     * Each tag constant below is passed as the first argument of callback(...) along with the
     * caller's callback. Some tags are passed by more than one method, for example
     * getVehicleDetailInfoRequestId by the profile, model-info and config-group lookups.
     */
    private static final String chargeDcdcRequestId = "CHARGE_DCDC_REQUEST_ID";
    private static final String setChargePlanRequestId = "SET_CHARGE_PLAN_REQUEST_ID";

    private static final String vehicleCurrentVersionRequestId = "VEHICLE_CURRENT_VERSION_REQUEST_ID";
    private static final String vehicleHistoryVersionRequestId = "VEHICLE_HISTORY_VERSION_REQUEST_ID";

    private static final String vehicleCommandOpenAcRequestId = "VEHICLE_COMMAND_OPEN_AC_REQUEST_ID";
    private static final String vehicleCommandCloseAcRequestId =
            "VEHICLE_COMMAND_CLOSE_AC_REQUEST_ID";

    private static final String vehicleQueryBleCalibrationDataRequestId =
            "VEHICLE_QUERY_BLE_CALIBRATION_DATA_REQUEST_ID";

    /**
     * queryVehicleStatus sends this as the "field" value only when its field set is null or empty.
     * Unlike the comma-joined form built there, the names here are separated by "&field=", so the
     * query actually sent depends on how the executor encodes that value.
     */
    public static final String defaultStatusFields =
            "hvac&field=connection&field=soc&field=light&field=door&field=window&field=position&field=exterior&field=tyre&field=alarm&field=tyre_alarm&field=target_temp&field=mix_auth&field=camera";

    private static final String getVehicleAllListRequestId = "GET_VEHICLE_ALL_LIST_REQUEST_ID";
    private static final String querySummarizedStatusRequestId =
            "QUERY_SUMMARIZED_STATUS_REQUEST_ID";
    private static final String getVehicleDetailInfoRequestId = "GET_VEHICLE_DETAIL_INFO_REQUEST_ID";
    private static final String updateVehicleDetailInfoRequestId =
            "UPDATE_VEHICLE_DETAIL_INFO_REQUEST_ID";
    private static final String unlockCarDoorRequestId = "UNLOCK_CAR_DOOR_REQUEST_ID";
    private static final String lockCarDoorRequestId = "LOCK_CAR_DOOR_REQUEST_ID";
    private static final String lockLuggageDoorRequestId = "LOCK_LUGGAGE_DOOR_REQUEST_ID";
    private static final String unlockLuggageDoorRequestId = "UNLOCK_LUGGAGE_DOOR_REQUEST_ID";

    private static final String setWinModeRequestId = "SET_WIN_MODE_REQUEST_ID";

    private static final String setWinModeCustomizeRequestId = "SET_WIN_MODE_CUSTOMIZE_REQUEST_ID";
    /**
     * These two tags are public, unlike most others, so code outside this class can refer to the
     * same strings that the air purifier calls pass to the executor.
     */
    public static final String requestAirPurifierOpen = "request_air_purifier_open";
    public static final String requestAirPurifierClose = "request_air_purifier_close";
    private static final String setAirConditionerTemperatureRequestId =
            "SET_AIR_CONDITIONER_TEMPERATURE_REQUEST_ID";
    private static final String setAirConditionerFanSpeedRequestId =
            "SET_AIR_CONDITIONER_FAN_SPEED_REQUEST_ID";

    private static final String queryCommandStatusRequestId = "query_command_status_request_id";

    private static final String findMeRequestId = "FIND_ME_REQUEST_ID";

    private static final String setChargeSocConfigRequestId = "SET_CHARGE_SOC_CONFIG_REQUEST_ID";
    private static final String ownerGetBluetoothVirtualKeyRequestId =
            "OWNER_GET_BLUETOOTH_VIRTUAL_KEY_REQUEST_ID";
    private static final String userGetBluetoothVirtualKeyRequestId =
            "USER_GET_BLUETOOTH_VIRTUAL_KEY_REQUEST_ID";

    private static final String antiTheftRequestId = "ANTI_THEFT_REQUEST_ID";

    private static final String ignoreAntiTheftRequestId = "IGNORE_ANTI_THEFT_REQUEST_ID";

    private static final String reactLifeDetectRequestId = "REACT_LIFE_DETECT_REQUEST_ID";

    private static final String updateQrCodeRequestId = "UPDATE_QR_CODE_REQUEST_ID";

    private static final String getVirtualKeyEnableStatusId = "get_virtual_key_enable_status_id";
    private static final String setVirtualKeyEnableStatusId = "set_virtual_key_enable_status_id";

    private static final String turnOnSeatControlRequestId = "TURN_ON_SEAT_CONTROL_REQUEST_ID";
    private static final String turnOffSeatControlRequestId = "TURN_OFF_SEAT_CONTROL_REQUEST_ID";

    private static final String unlockChargerRequestId = "UNLOCK_CHARGER_REQUEST_ID";

    /**
     * Posts a status and type for a vehicle and uuid pair to the QR code update path, with
     * CER_TYPE_NONE.
     */
    public static void updateQrCode(String vehicleId, String uuid, String status,
            String type, ApiCallback2<QRCodeResponse> megaCommonRequestCallback) {
        // HashMap accepts null values, so a null argument becomes a null entry here rather than an
        // error; what then goes into the body is up to the executor.
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("type", type);
        params.put("vehicle_id", vehicleId);
        params.put("uuid", uuid);

        new HttpRequestExecutor.Builder()
                .baseUrl(ApiHosts.syncBaseUrl)
                .method(HttpMethod.POST)
                .body(params)
                .certType(CertType.CER_TYPE_NONE)
                .path("/api/1/dolphin/vehicle/qr_code/update")
                .callback(updateQrCodeRequestId, megaCommonRequestCallback)
                .build();
    }

    /**
     * A GET whose three values travel as query parameters; the response type is
     * BleCalibrationInfoResponse.
     */
    public static void getBleCalibrationInfo(String vehicleId, String deviceBrand,
            String deviceType
            , ApiCallback2<BleCalibrationInfoResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap();
        params.put("vehicle_id", vehicleId);
        params.put("device_brand", deviceBrand);
        // deviceType is sent under the key "type", not "device_type", so the wire name differs
        // from the parameter name.
        params.put("type", deviceType);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/virtual_key/ble_calibration")
                .queryParams(params)
                .callback(vehicleQueryBleCalibrationDataRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Opening the tailgate sends the PIN and device id with the vehicle id and uses CER_TYPE_REAL,
     * while lockLuggageDoor sends only the vehicle id.
     */
    public static void unlockLuggageDoor(String vehicleId, String pinCode, String deviceId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        postParams.put("pin_code", pinCode);
        postParams.put("device_id", deviceId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/tailgate/open")
                .body(postParams)
                .callback(unlockLuggageDoorRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Door unlock needs the same three values as the tailgate unlock; the matching lock call,
     * lockCarDoor, takes only the vehicle id.
     */
    public static void unlockCarDoor(String vehicleId, String pinCode, String deviceId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        postParams.put("pin_code", pinCode);
        postParams.put("device_id", deviceId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/door/unlock_all")
                .body(postParams)
                .callback(unlockCarDoorRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Posts only the vehicle id to the low-voltage battery charge command; the tag handed to the
     * executor is chargeDcdcRequestId.
     */
    public static void chargeLvBattery(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/soc/charge_lv_battery")
                .body(postParams)
                .callback(chargeDcdcRequestId, megaHttpCallback)
                .build();
    }

    /**
     * A one-value command: the body carries only vehicle_id and the cert type is CER_TYPE_REAL.
     */
    public static void findMe(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/findme")
                .body(postParams)
                .callback(findMeRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Despite its name, postParams goes to queryParams, because this is a GET on the upgrade-info
     * path.
     */
    public static void getCurrentVersion(String vehicleId,
            final ApiCallback2<VehicleCurrentVersionResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_NONE)
                .path("/api/1/app/fota/upgrade_info")
                .queryParams(postParams)
                .callback(vehicleCurrentVersionRequestId, megaHttpCallback)
                .build();
    }

    /**
     * A GET on the warning status path with CER_TYPE_NONE; the vehicle id travels in the query
     * string.
     */
    public static void getWarningEvents(String vehicleId,
            final ApiCallback2<WarningEventsResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/status/warning")
                .queryParams(postParams)
                .certType(CertType.CER_TYPE_NONE)
                .callback(antiTheftRequestId, megaHttpCallback)
                .build();
    }

    /**
     * certType is not set here, so whatever the builder uses by default applies to this GET.
     */
    public static void getVehicleProfile(String vehicleId,
            final ApiCallback2<MegaVehicleProfileResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/profile")
                .queryParams(postParams)
                .callback(getVehicleDetailInfoRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Like getVehicleProfile, this passes the same tag and leaves certType unset; only the path
     * and response type differ.
     */
    public static void getVehicleModelInfo(String vehicleId,
            final ApiCallback2<MegaVehicleModelInfoResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/model/by_vehicle")
                .queryParams(postParams)
                .callback(getVehicleDetailInfoRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Reads the switch that setVirtualKeyEnableStatus changes; the read is a GET on ".../switch",
     * the write a POST on ".../switch/update".
     */
    public static void getVirtualKeyEnableStatus(String vehicleId,
            ApiCallback2<GetVirtualKeyEnableStatusResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/virtual_key/switch")
                .queryParams(postParams)
                .method(HttpMethod.GET)
                .callback(getVirtualKeyEnableStatusId, megaHttpCallback)
                .build();
    }

    /**
     * Posts to the "svt/ignore" path; antiTheft posts the same body to "svt/anti_theft".
     */
    public static void ignoreAntiTheft(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/command/svt/ignore")
                .body(postParams)
                .certType(CertType.CER_TYPE_REAL)
                .callback(ignoreAntiTheftRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Closing the tailgate needs only the vehicle id, unlike unlockLuggageDoor, which also needs a
     * PIN and device id.
     */
    public static void lockLuggageDoor(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/tailgate/close")
                .body(postParams)
                .callback(lockLuggageDoorRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Locks all doors using only the vehicle id, with CER_TYPE_REAL like the other command posts.
     */
    public static void lockCarDoor(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/door/lock_all")
                .body(postParams)
                .callback(lockCarDoorRequestId, megaHttpCallback)
                .build();
    }

    /**
     * The lookup is keyed by a command id rather than a vehicle id, and the id is sent as the
     * query value command_id.
     */
    public static void queryCommandStatus(String commandId,
            final ApiCallback2<CommandStatusResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("command_id", commandId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/command/result")
                .queryParams(postParams)
                .callback(queryCommandStatusRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Delegates to queryVehicleStatus with a fixed set of 15 field names. Because that set is
     * never empty, the defaultStatusFields fallback does not apply to this call.
     */
    public static void getVehicleStatus(String vehicleId, ApiCallback2<SummarizedStatusResponse> megaHttpCallback) {
        // Logs each call before the request is built.
        LogUtil.d("getVehicleStatus called");
        // The double-brace form creates an anonymous HashSet subclass; inside a static method it
        // captures no enclosing instance. HashSet iteration order is unspecified, so the
        // comma-joined order of these names is not the order they are added in.
        queryVehicleStatus(vehicleId, new HashSet<String>() {{
            add("hvac");
            add("connection");
            add("soc");
            add("light");
            add("door");
            add("window");
            add("position");
            add("exterior");
            add("tyre");
            add("target_temp");
            // power_mode, steering_wheel, metadata, seat and seat_status are asked for here but
            // are not in defaultStatusFields.
            add("power_mode");
            add("steering_wheel");
            add("metadata");
            add("seat");
            add("seat_status");
        }}, megaHttpCallback);
    }

    /**
     * Posts the vehicle id to the charger unlock command with CER_TYPE_REAL.
     */
    public static void unlockCharger(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/soc/unlock_charger")
                .body(postParams)
                .callback(unlockChargerRequestId, megaHttpCallback)
                .build();
    }

    /**
     * The turn-off body carries only vehicle_id; the turn-on counterpart also sends
     * operation_confirmed.
     */
    public static void turnOffSteeringWheelHeating(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postFrams = new HashMap<>();
        postFrams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/steering_wheel_heating/turn_off")
                .body(postFrams)
                .callback(requestAirPurifierClose, megaHttpCallback)
                .build();
    }

    /**
     * Same shape as turnOffSteeringWheelHeating, except for the extra operation_confirmed entry
     * and the turn_on path.
     */
    public static void turnOnSteeringWheelHeating(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postFrams = new HashMap();
        // operation_confirmed is the string "true", not a Boolean, as in turnOnAirPurifier and
        // turnOnAirConditioner.
        postFrams.put("operation_confirmed", "true");

        postFrams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/steering_wheel_heating/turn_on")
                .body(postFrams)
                .callback(requestAirPurifierClose, megaHttpCallback)
                .build();
    }

    /**
     * Posts the vehicle id to the anti-theft command; ignoreAntiTheft has the same body on a
     * different path.
     */
    public static void antiTheft(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/command/svt/anti_theft")
                .body(postParams)
                .certType(CertType.CER_TYPE_REAL)
                .callback(antiTheftRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Sends operation_confirmed as the string "true" along with the vehicle id; turnOffAirPurifier
     * sends the vehicle id alone.
     */
    public static void turnOnAirPurifier(String vehicleId,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postFrams = new HashMap();
        postFrams.put("operation_confirmed", "true");
        postFrams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/air_purifier/turn_on")
                .body(postFrams)
                .callback(requestAirPurifierOpen, megaHttpCallback)
                .build();
    }

    /**
     * Accepts any set of field names, or null. getVehicleStatus calls it with a fixed set, and
     * other callers can pass their own.
     */
    public static void queryVehicleStatus(String vehicleId, Set<String> fields, final ApiCallback2<SummarizedStatusResponse> megaHttpCallback) {
        String fieldStr = "";

        // Joins the requested fields with commas; falls back to the default field list when none are given
        if (fields != null && fields.isEmpty() == false) {
            // StringBuffer is synchronized; here it is only a local builder for one string.
            StringBuffer stringBuffer = new StringBuffer();
            // cnt only marks the first element, so every later name gets a leading comma. For
            // example {"soc","door"} yields "soc,door" or "door,soc", depending on the set's
            // iteration order.
            int cnt = 0;
            for (String field : fields) {
                if (cnt == 0) {
                    stringBuffer.append(field);
                } else {
                    stringBuffer.append("," + field);
                }
                cnt++;
            }
            fieldStr = stringBuffer.toString();
        } else {
            // Reached for a null or empty set, so the request always carries a non-empty field
            // value.
            fieldStr = defaultStatusFields;
        }


        Map<String, String> postParams = new HashMap<>();
        // The whole joined list goes out as one "field" query value, next to vehicle_id.
        postParams.put("field", fieldStr);
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/status/detail")
                .queryParams(postParams)
                .callback(querySummarizedStatusRequestId, megaHttpCallback)
                .build();
    }

    //webapi 请求车辆列表的接口封装
    public static void getVehicleAllList(String field, boolean isActive, String authStatus,
            final ApiCallback2<VehicleAllListResponse> megaHttpCallback) {
        // A Map<String, Object> here lets activated stay a Boolean; its text form in the query
        // string is left to the executor.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("field", field);
        postParams.put("auth_status", authStatus);
        postParams.put("activated", isActive);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/profile/list/by_account")
                .queryParams(postParams)
                .callback(getVehicleAllListRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Posts the vehicle id and new nickname with CER_TYPE_REAL and expects only a BaseResponse.
     */
    public static void updateNickname(String vehicleId, String nickName,
            final ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        postParams.put("nickname", nickName);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/profile/nickname/update")
                .body(postParams)
                .callback(setChargePlanRequestId, megaHttpCallback)
                .build();
    }

    public static void getVehicleConfigByGroups(String vehicleId, Set<String> groups,
            final ApiCallback2<MegaVehicleConfigInfoResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        // Adds a comma after every group except the one at index size()-1. With {"a","b","c"},
        // commas follow positions 0 and 1, giving "a,b,c" in the set's iteration order.
        int cnt = 0;
        StringBuffer stringBuffer = new StringBuffer();
        // groups must not be null, because the enhanced for loop throws a NullPointerException on
        // a null set; an empty set sends config_groups as "".
        for (String item : groups) {
            stringBuffer.append(item);
            if (cnt != groups.size() - 1) {
                stringBuffer.append(",");
            }
            cnt++;
        }

        postParams.put("config_groups", stringBuffer.toString());

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/config/by_groups")
                .queryParams(postParams)
                .callback(getVehicleDetailInfoRequestId, megaHttpCallback)
                .build();
    }

    //set window mode
    public static void setWindowMode(String vehicleId, String windowMode,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        // The mode string is sent as given, with no check here on which modes exist.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("mode", windowMode);
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/window/set_mode")
                .body(postParams)
                .callback(setWinModeRequestId, megaHttpCallback)
                .build();
    }

    //update vehicle config
    public static void updateVehicleConfig(String vehicleId, List<VehicleConfigInfo> vehicleConfigInfoList,
                                           final ApiCallback2<BaseResponse> megaHttpCallback) {

        // Uses a Map<String, Object> so the body can hold a list of maps under "configs" next to
        // the vehicle_id string.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);

        List<Object> configList = new ArrayList<>();

        // A null or empty list leaves "configs" out entirely, so the body then has only vehicle_id
        // rather than an empty array.
        if (vehicleConfigInfoList != null && vehicleConfigInfoList.isEmpty() == false) {
            for (VehicleConfigInfo vehicleConfigInfo : vehicleConfigInfoList) {
                // Each VehicleConfigInfo becomes a three-key map read from its public fields; a
                // null element in the list would throw a NullPointerException here.
                HashMap<String, String> vehicleConfig = new HashMap<>();
                vehicleConfig.put("config_key", vehicleConfigInfo.configKey);
                vehicleConfig.put("config_value", vehicleConfigInfo.configValue);
                vehicleConfig.put("config_group", vehicleConfigInfo.configGroup);
                configList.add(vehicleConfig);
            }
            postParams.put("configs", configList);
        }

        new HttpRequestExecutor.Builder()
                .baseUrl(ApiHosts.syncBaseUrl)
                .method(HttpMethod.POST)
                .body(postParams)
                .certType(CertType.CER_TYPE_NONE)
                .path("/api/1/vehicle/config/update_by_key")
                .callback(updateVehicleDetailInfoRequestId, megaHttpCallback)
                .build();
    }

    public static void getUserVirtualKey(String userId, String vehicleId, String pinCode, String deviceId
            , final ApiCallback2<VirtualKeyResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        // userId is sent under the key auth_id. This key is what separates the user request from
        // getOwnerVirtualKey, which otherwise posts the same three values to the owner path.
        postParams.put("auth_id", userId);
        postParams.put("vehicle_id", vehicleId);
        postParams.put("pin_code", pinCode);
        postParams.put("device_id", deviceId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/virtual_key/user_auth/inquire")
                .body(postParams)
                .callback(userGetBluetoothVirtualKeyRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Posts only the vehicle id to the purifier turn-off command, with no operation_confirmed
     * entry.
     */
    public static void turnOffAirPurifier(String vehicleId, final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/air_purifier/turn_off")
                .body(params)
                .callback(requestAirPurifierClose, megaHttpCallback)
                .build();
    }

    /**
     * Posts the vehicle id and a caller-chosen mode string to the life detection path, with
     * CER_TYPE_REAL.
     */
    public static void setLifeDetectMode(String vehicleId, String mode, final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        postParams.put("mode", mode);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/command/life_detect/set_mode")
                .body(postParams)
                .certType(CertType.CER_TYPE_REAL)
                .callback(reactLifeDetectRequestId, megaHttpCallback)
                .build();
    }

    public static void setCustomizeWindowMode(String vehicleId, String pinCode, Map<String, Integer> params
            , final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        postParams.put("pin_code", pinCode);
        // The device id comes from NetworkUtil.getDeviceId() rather than from a parameter, unlike
        // the door and key calls, which take it from the caller.
        postParams.put("device_id", NetworkUtil.getDeviceId());

        // putAll runs last, so a key in params named vehicle_id, pin_code or device_id replaces
        // the value set above; a null params map makes putAll throw a NullPointerException. For
        // example, params {"front_left": 50} gives a body of four keys.
        postParams.putAll(params);
        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/window/customize")
                .body(postParams)
                .callback(setWinModeCustomizeRequestId, megaHttpCallback)
                .build();
    }

    /**
     * The switch goes out as a Boolean under virtual_key_switch, and certType is left unset.
     */
    public static void setVirtualKeyEnableStatus(String vehicleId, boolean isToEnable, final ApiCallback2<BaseResponse> megaHttpCallback) {


        Map<String, Object> postParams = new HashMap<>();
        postParams.put("virtual_key_switch", isToEnable);
        postParams.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .baseUrl(ApiHosts.syncBaseUrl)
                .path("/api/1/vehicle/virtual_key/switch/update")
                .method(HttpMethod.POST)
                .body(postParams)
                .callback(setVirtualKeyEnableStatusId, megaHttpCallback)
                .build();
    }

    /**
     * Posts the vehicle id, PIN and device id to the owner inquiry path and gets back a
     * VirtualKeyResponse.
     */
    public static void getOwnerVirtualKey(String vehicleId, String pinCode, String deviceId, final ApiCallback2<VirtualKeyResponse> megaHttpCallback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        postParams.put("pin_code", pinCode);
        postParams.put("device_id", deviceId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/virtual_key/owner/inquire")
                .body(postParams)
                .callback(ownerGetBluetoothVirtualKeyRequestId, megaHttpCallback)
                .build();
    }

    public static void turnOnAirConditioner(String vehicleId, float targetTemperature, String fanSpeed, final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_confirmed", "true");

        // A temperature of zero or below means "not given" and leaves the key out. For example,
        // (id, 0f, "") posts only operation_confirmed and vehicle_id, while (id, 22.5f, "3") posts
        // all four keys.
        if (targetTemperature > 0) {
            params.put("target_temperature", targetTemperature);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves fan_speed out.
        if (!TextUtils.isEmpty(fanSpeed)) {
            params.put("fan_speed", fanSpeed);
        }

        // vehicle_id is put last; no earlier key here can clash with it.
        params.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/air_conditioner/turn_on")
                .body(params)
                .callback(vehicleCommandOpenAcRequestId, megaHttpCallback)
                .build();
    }

    /**
     * Posts only the vehicle id; no temperature, fan speed or confirmation is sent when switching
     * off.
     */
    public static void turnOffAirConditioner(String vehicleId, final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/air_conditioner/turn_off")
                .body(params)
                .callback(vehicleCommandCloseAcRequestId, megaHttpCallback)
                .build();
    }

    public static void turnOnSeatHeating(String vehicleId, Map<String, HashMap<String, String>> mapParams, int duration, final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, Object> params = new HashMap<>();

        // A duration of zero or below leaves the key out, so the request then carries no duration
        // at all.
        if (duration > 0) {
            params.put("duration", duration);
        }

        // Each entry of mapParams becomes a top-level body key whose value is the nested map
        // itself; a null mapParams is skipped. Since this copy runs after the duration put, an
        // entry named "duration" would replace that number with its map.
        if (mapParams != null) {
            Iterator<Map.Entry<String, HashMap<String, String>>> it = mapParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, HashMap<String, String>> entry = it.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }

        // Put after the copy, so vehicle_id from the argument wins over any "vehicle_id" entry in
        // mapParams.
        params.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/seat_heating")
                .body(params)
                .callback(turnOnSeatControlRequestId, megaHttpCallback)
                .build();
    }

    public static void setChargePlan(String vehicleId, ChargePlan chargePlan,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, Object> params = new HashMap<>();
        // The ChargePlan object goes into the body as it is; how it is turned into wire fields
        // depends on the executor's serialization.
        params.put("charge_plan", chargePlan);
        params.put("vehicle_id", vehicleId);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/soc/set_charge_plan")
                .body(params)
                .callback(setChargePlanRequestId, megaHttpCallback)
                .build();
    }

    public static void combinationControl(String vehicleId, String pinCode, String deviceId, Map<String, Object> params
            , final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("pin_code", pinCode);
        postParams.put("device_id", deviceId);
        postParams.put("vehicle_id", vehicleId);

        // putAll runs after the three fixed keys, so entries in params can replace pin_code,
        // device_id or vehicle_id; a null params map throws a NullPointerException here.
        postParams.putAll(params);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/combination_control")
                .body(postParams)
                .callback(setChargePlanRequestId, megaHttpCallback)
                .build();
    }

    public static void setChargeSocConfig(String vehicleId, int chargeSoc,
            final ApiCallback2<VehicleCommandResponse> megaHttpCallback) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        // chargeSoc is boxed to an Integer and sent as charge_limit_soc, with no range check in
        // this method.
        postParams.put("charge_limit_soc", chargeSoc);

        new HttpRequestExecutor.Builder()
                .method(HttpMethod.POST)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_REAL)
                .path("/api/1/vehicle/command/soc/set_charge_config")
                .body(postParams)
                .callback(setChargeSocConfigRequestId, megaHttpCallback)
                .build();
    }

    public static void getVehicleHistoryVersion(String vehicleId, int offset, int count,
            final ApiCallback2<VehicleHistoryVersionResponse> megaHttpCallback) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("vehicle_id", vehicleId);
        // offset and count become strings by concatenation, so offset 20 and count 10 go out as
        // "20" and "10". Negative values are passed through unchanged.
        postParams.put("offset", offset + "");
        postParams.put("count", count + "");


        new HttpRequestExecutor.Builder()
                .method(HttpMethod.GET)
                .baseUrl(ApiHosts.syncBaseUrl)
                .certType(CertType.CER_TYPE_NONE)
                .path("/api/1/app/fota/upgrade_history")
                .queryParams(postParams)
                .callback(vehicleHistoryVersionRequestId, megaHttpCallback)
                .build();
    }
}
