/*
 * Answers a time query from the connected client with a JSON reply stored in mCmdResp. The reply
 * holds the epoch milliseconds, the device's local wall-clock time in milliseconds and its default
 * time zone ID. When the client info says the client supports corrected time sync, it also holds a
 * formatted local date string. Client info is read from the shared PXCService instance before the
 * reply is built.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_QUERY_TIME extends ReceiveCmdProcessor {
    public static final int CMD = 0x10450;
    public ECP_C2P_QUERY_TIME(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        JSONObject jsonObject = new JSONObject();
        boolean supportSyncCorrectTime = false;
        try {
            ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(mContext).getPXCForCar().getClientInfo();
            if (clientInfo != null) {
                supportSyncCorrectTime = clientInfo.supportSyncCorrectTime();
            }
            // The zone passed to Calendar does not change this value: getTime().getTime() is the
            // epoch millisecond count, the same as System.currentTimeMillis().
            long time = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime().getTime();
            jsonObject.put("time", time);

            TimeZone tz = TimeZone.getDefault();
            long currentTimeMillis = Calendar.getInstance(tz).getTimeInMillis();
            // Adding the zone offset gives local wall-clock time counted as if it were UTC; in a
            // +08:00 zone, 28,800,000 ms is added.
            jsonObject.put("currentTime", currentTimeMillis + tz.getOffset(currentTimeMillis));
            jsonObject.put("currentTimeZone", tz.getID());
            // This stays false when clientInfo is null, so the branch below never dereferences a
            // null clientInfo.
            if(supportSyncCorrectTime) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss:SSS", Locale.getDefault());
                // channels 21312 and 21313 use colons as date separators
                if (TextUtils.equals(clientInfo.getChannel(), "21312") || TextUtils.equals(clientInfo.getChannel(), "21313")) {
                    sdf = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss:SSS", Locale.getDefault());
                }
                jsonObject.put("dateTime", sdf.format(new Date()));
            }
        } catch (JSONException e) {
            L.e(TAG, e);
            mProcessException = e;
            // Only a JSONException from the put calls ends here, and the exception is kept in
            // mProcessException for the caller.
            return -2147483647;
        }
        try {
            // Logging is wrapped so that a formatting failure cannot stop the reply from being set
            // below.
            L.d(TAG, String.format("supportSyncCorrectTime:%s, reply:%s", supportSyncCorrectTime, jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is encoded with the platform default charset.
        mCmdResp.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
