/*
 * Records page-view, execute, click and vehicle-status events through the native analytics engine.
 * The constructor rejects configurations without an encrypt callback or app id, sets logging and
 * device info, then runs the base class's initNative. Each public add method builds the matching
 * event model, fills its id and JSON-encoded parameters, and passes it to addRecord. addRecord
 * stamps the shared context values and time, encrypts the JSON when a callback is set, and hands
 * it to AresNative.native_add_record. The add method then logs the event. Errors while building or
 * sending a record are caught and logged rather than thrown.
 */
package com.quariria.ares.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import events.ClickEventModel;

import com.quariria.ares.analytics.model.AnalyticsModel;
import com.quariria.ares.analytics.model.EncryptedModel;
import com.quariria.ares.config.AresConfiguration;
import com.quariria.ares.core.AresRecord;
import com.quariria.ares.natives.AresNative;
import com.quariria.ares.util.DeviceInfoUtils;

import app.keepalive.ExecuteEventModel;
import app.keepalive.PageViewEventModel;
import app.keepalive.StatusEventModel;
import app.logging.DeviceConfig;
import app.notify.AnalyticsLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AresManagerImpl extends AnalyticsBase {

    private final String TAG = AresManagerImpl.class.getSimpleName();

    /**
     * Validation runs first, so a bad configuration throws IllegalArgumentException before any
     * logging, device or native state is touched; device info is filled ahead of initNative, which
     * reads getDeviceInfo() for its payload.
     */
    public AresManagerImpl(Context context, AresConfiguration aresConfiguration) {
        if (aresConfiguration.getEncryptCallBack() == null) {
            throw new IllegalArgumentException("encrypt callback can not be null");
        }

        // An empty app id is rejected the same as a null one.
        if (aresConfiguration.getAppId() == null || aresConfiguration.getAppId().isEmpty()) {
            throw new IllegalArgumentException("app id can not be null");
        }

        DeviceConfig.setLogEnabled(context, aresConfiguration.isEnableLog());
        //fill device info
        DeviceInfoUtils.fillDeviceInfo(context, aresConfiguration.getGuid());
        //ares native to init
        initNative(context, aresConfiguration);
    }

    /**
     * An empty or null page id is logged and dropped with no record sent; a params map such as
     * {a=1} is serialized to the JSON string {"a":"1"}.
     */
    private void addInternalPvEvent(String pageID, Map<String, String> mapParameter, String msg_id) {
        try {
            AnalyticsModel request = new PageViewEventModel();
            request.page_id = pageID;
            // A null map leaves page_param null, which the serializeNulls Gson still writes as a
            // JSON null.
            request.page_param = (mapParameter == null) ? null : new JSONObject(mapParameter).toString();
            if (!TextUtils.isEmpty(pageID))
                addRecord(request, msg_id);
            else
                AnalyticsLogger.logAnalytics("AnalyticsTagPage", "pageId is empty");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the page-view helper, but the id and params go into event_id and event_param of
     * an ExecuteEventModel.
     */
    private void addInternalExecuteEvent(String eventID, Map<String, String> mapParameter, String msg_id) {
        try {
            AnalyticsModel request = new ExecuteEventModel();
            request.event_id = eventID;
            request.event_param = (mapParameter == null) ? null : new JSONObject(mapParameter).toString();
            if (!TextUtils.isEmpty(eventID))
                addRecord(request, msg_id);
            else
                AnalyticsLogger.logAnalytics("AnalyticsTagPage", "eventId is empty");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the execute helper, using a ClickEventModel.
     */
    private void addInternalClickEvent(String eventID, Map<String, String> mapParameter, String msg_id) {
        try {
            AnalyticsModel request = new ClickEventModel();
            request.event_id = eventID;
            request.event_param = (mapParameter == null) ? null : new JSONObject(mapParameter).toString();
            if (!TextUtils.isEmpty(eventID))
                addRecord(request, msg_id);
            else
                AnalyticsLogger.logAnalytics("AnalyticsTagPage", "eventId is empty");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the execute helper, using a StatusEventModel for vehicle status.
     */
    private void addInternalVehicleInfoEvent(String eventID, Map<String, String> mapParameter, String msg_id) {
        try {
            AnalyticsModel request = new StatusEventModel();
            request.event_id = eventID;
            request.event_param = (mapParameter == null) ? null : new JSONObject(mapParameter).toString();
            if (!TextUtils.isEmpty(eventID))
                addRecord(request, msg_id);
            else
                AnalyticsLogger.logAnalytics("AnalyticsTagPage", "eventId is empty");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add Pv Event
     *
     * @param pageId      str
     * @param params      map
     * @param identifier  identifier
     */
    @Override
    public void addPvEvent(String pageId, Map<String, String> params, String identifier) {
        addInternalPvEvent(pageId, params, identifier);
        // Logged after the record attempt whether or not a record was added; a null params map
        // prints as {} via an empty map.
        AnalyticsLogger.logAnalytics("AnalyticsTagPage", String.format("GeneratePage[%s], Params[%s], Des[%s]", pageId, params == null ? new ConcurrentHashMap<String, String>().toString() : params.toString(), "manual"));
    }

    /**
     * add Execute Event
     *
     * @param eventId     str
     * @param params      map
     * @param identifier  identifier
     */
    @Override
    public void addExecuteEvent(String eventId, Map<String, String> params, String identifier) {
        addInternalExecuteEvent(eventId, params, identifier);
        AnalyticsLogger.logAnalytics("AnalyticsTagEvent", String.format("GenerateExecute[%s], Params[%s], Des[%s]", eventId, params == null ? new ConcurrentHashMap<String, String>().toString() : params.toString(), "manual"));
    }

    /**
     * add Click Event
     *
     * @param eventId    str
     * @param params     map
     * @param identifier identifier
     */
    @Override
    public void addClickEvent(String eventId, Map<String, String> params, String identifier) {
        addInternalClickEvent(eventId, params, identifier);
        AnalyticsLogger.logAnalytics("AnalyticsTagEvent", String.format("GenerateClick[%s], Params[%s], Des[%s]", eventId, params == null ? new ConcurrentHashMap<String, String>().toString() : params.toString(), "manual"));
    }

    /**
     * add VehicleInfo Event
     *
     * @param eventId    str
     * @param params     map
     * @param identifier identifier
     */
    @Override
    public void addVehicleInfoEvent(String eventId, Map<String, String> params, String identifier) {
        addInternalVehicleInfoEvent(eventId, params, identifier);
        AnalyticsLogger.logAnalytics("AnalyticsTagEvent", String.format("GenerateVehicleStatus[%s], Params[%s], Des[%s]", eventId, params == null ? new ConcurrentHashMap<String, String>().toString() : params.toString(), "manual"));
    }

    /**
     * The cast sits outside the try, so passing an AresRecord that is not an AnalyticsModel throws
     * ClassCastException to the caller.
     */
    public void addRecord(AresRecord aresRecord, final String msg_id) {


        AnalyticsModel request = (AnalyticsModel) aresRecord;
        request.msg_id = msg_id;
        // Context fields are read from the shared map at send time, so each record carries
        // whatever the setters last stored.
        request.latitude = mAnalyticsData.get(AnalyticsLat);
        request.longitude = mAnalyticsData.get(AnalyticsLng);
        request.user_id = mAnalyticsData.get(AnalyticsUserId);
        request.telephone = mAnalyticsData.get(AnalyticsTelephone);
        request.vin = mAnalyticsData.get(AnalyticsVin);
        request.key_id = mAnalyticsData.get(AnalyticsKeyId);
        request.vck_version = mAnalyticsData.get(AnalyticsVckVersion);
        request.net_type = networkType;
        // Wall-clock time in milliseconds when the record is built, not when the event happened in
        // the caller.
        request.event_time = System.currentTimeMillis();
        request.pvext = mAnalyticsData.get(AnalyticsExt);

        try {
            String result;
            // With a callback, the whole record JSON is passed to onEncrypt, and the returned
            // string is later wrapped with msg_id in an EncryptedModel; without a callback, the
            // plain record JSON is sent unchanged.
            if (encryptCallBack != null) {
                result = encryptCallBack.onEncrypt(gson.toJson(aresRecord));
            } else {
                result = gson.toJson(aresRecord);
            }

            // The network type is pushed to native state before every record, not only at init.
            AresNative.native_set_value("networkType", networkType);

            // The model's type string is parsed as the native record type; a non-numeric type
            // throws NumberFormatException, which the catch logs, so that record is not added.
            AresNative.native_add_record(encryptCallBack != null ? gson.toJson(new EncryptedModel(msg_id, result)) : result, Integer.parseInt(((AnalyticsModel) aresRecord).type), msg_id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void updateAres(String appId, String appSecret, String vin, String uid) {
        // Passes the values straight to native code; the shared map is not updated, so vin and uid
        // here do not change the vin and user_id fields of later records.
        AresNative.native_update(appId, appSecret, vin, uid);
    }

}
