package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the car to call a number over its Bluetooth phone link, as JSON with the contact's name and
 * number.
 */
public class ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH extends SendCmdProcessor {
    public static final int CMD = 0x000200B0;
    public static final String TAG = ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH.class.getSimpleName();

    @NonNull
    private final JSONObject jsonObject = new JSONObject();

    public ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(@NonNull Context context) {
        super(context);
    }

    public void setName(String name) {
        try {
            jsonObject.put("name", name);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    public void setNumber(String number) {
        try {
            jsonObject.put("number", number);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int preRequest() {
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + jsonObject;
    }
}
