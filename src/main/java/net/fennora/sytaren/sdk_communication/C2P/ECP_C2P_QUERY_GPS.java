/*
 * Answers the car's GPS query. It asks onReceiveQueryGps for a map, reads the Location under
 * "location" and the address strings, builds a JSON reply, and sets it as the response body. The
 * reply object stays in a field so that toString shows the last answer.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.location.Location;

import androidx.annotation.NonNull;

import java.util.Map;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_QUERY_GPS extends ReceiveCmdProcessor {
    public static final int CMD = 0x10430;

    private JSONObject jsonObject;

    public ECP_C2P_QUERY_GPS(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        jsonObject = new JSONObject();
        try {
            // A null map or a null "location" entry produces the reply {"status":false} and no
            // other keys.
            Map<String, Object> map = mPxcCallback.onReceiveQueryGps();
            if (map == null) {
                jsonObject.put("status", false);
            } else {
                // The cast assumes the "location" value is an android.location.Location.
                Location gps = (Location) map.get("location");
                if (gps == null) {
                    jsonObject.put("status", false);
                } else {
                    // On success the reply carries longitude, latitude, speed, altitude, course
                    // (taken from the bearing), time, and six address strings.
                    jsonObject.put("status", true);
                    jsonObject.put("longitude", gps.getLongitude());
                    jsonObject.put("latitude", gps.getLatitude());
                    jsonObject.put("speed", gps.getSpeed());
                    jsonObject.put("altitude", gps.getAltitude());
                    jsonObject.put("course", gps.getBearing());
                    jsonObject.put("time",gps.getTime());
                    // Each missing address entry is sent as an empty string, not omitted, so the
                    // car always sees all six keys.
                    jsonObject.put("province", map.get("province") == null ? "" : map.get("province"));
                    jsonObject.put("city", map.get("city") == null ? "" : map.get("city"));
                    jsonObject.put("district", map.get("district") == null ? "" : map.get("district"));
                    jsonObject.put("road", map.get("road") == null ? "" : map.get("road"));
                    jsonObject.put("number", map.get("number") == null ? "" : map.get("number"));
                    jsonObject.put("poiname", map.get("poiname") == null ? "" : map.get("poiname"));
                }
            }
        } catch (JSONException e) {
            // put throws for NaN or infinite doubles; the error is only printed, and the keys
            // added before the failure are still sent.
            e.printStackTrace();
        }
        // The response is set on every path, so the method always returns 0.
        mCmdResp.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + (jsonObject == null ? "" : jsonObject.toString());
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
