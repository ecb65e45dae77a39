/*
 * Holds the identifiers for one tracked event and turns them into JSON strings for sending.
 * parseData builds the outer object from the passed code, userId and bussinessId plus this bean's
 * own eventId and timestamp, so setEventId and setTimestamp must be called first. It calls
 * parseDetail for the nested detail, which always holds the device id and then either device
 * brand, model and OS version in debug mode or the vehicle id otherwise. DetailDTO is a typed form
 * of those two ids; both methods build their JSON directly instead of reading it.
 */
package com.brinorix.common.beans;

import android.content.Context;

import com.brinorix.common.utils.DeviceUtils;
import com.brinorix.common.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PointBean {

    private int state;
    private String userId;
    private String bussinessId;
    private String eventId;
    private DetailDTO detail;
    private long timestamp;

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }

    public void setDetail(DetailDTO detail) {
        this.detail = detail;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public String getEventId() {
        return eventId;
    }

    public DetailDTO getDetail() {
        return detail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Plain holder for the device id and vehicle id; any of the three constructors can be used,
     * with unset ids left null.
     */
    public static class DetailDTO {
        private String userDeviceId;

        private String vehicleId;

        public void setUserDeviceId(String userDeviceId) {
            this.userDeviceId = userDeviceId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getUserDeviceId() {
            return userDeviceId;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public DetailDTO() {
        }

        public DetailDTO(String userDeviceId) {
            this.userDeviceId = userDeviceId;
        }

        public DetailDTO(String userDeviceId, String vehicleId) {
            this.userDeviceId = userDeviceId;
            this.vehicleId = vehicleId;
        }
    }

    /**
     * Puts detail in as a string, not as an object, so the nested JSON arrives escaped, e.g.
     * "detail":"{\"userDeviceId\":\"d1\"}". Passing null for code, userId or bussinessId leaves
     * that key out, since org.json removes a key that is put with null.
     */
    public String parseData(Context base, String code, String userId, String bussinessId,
                            String vehicleId, boolean isDebug) {
        String detailStr = parseDetail(base, userId, vehicleId, isDebug);
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("code", code);
            dataObj.put("userId", userId);
            dataObj.put("bussinessId", bussinessId);
            dataObj.put("eventId", eventId);
            // Holds 0 when setTimestamp was never called.
            dataObj.put("timestamp", timestamp);
            dataObj.put("detail", detailStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataObj.toString();
    }

    /**
     * Only the device id is shared by both modes; debug output never carries the vehicle id, and
     * release output never carries the device fields.
     */
    public String parseDetail(Context context, String userId,
                              String vehicleId, boolean isDebug) {
        JSONObject detailObj = new JSONObject();
        try {
            String deviceId = DeviceUtils.getDeviceId(context, userId);
            detailObj.put("userDeviceId", deviceId);
            if (isDebug) {
                detailObj.put("deviceOem", SystemUtil.getDeviceBrand());
                detailObj.put("deviceModel", SystemUtil.getSystemModel());
                detailObj.put("osVersion", SystemUtil.getSystemVersion());
            } else {
                // A null vehicleId leaves the key out instead of writing a JSON null.
                if (vehicleId != null) {
                    detailObj.put("vehicleId", vehicleId);
                }
            }
        } catch (JSONException e) {
            // On failure the keys added so far are still serialized.
            e.printStackTrace();
        }

        return detailObj.toString();
    }
}
