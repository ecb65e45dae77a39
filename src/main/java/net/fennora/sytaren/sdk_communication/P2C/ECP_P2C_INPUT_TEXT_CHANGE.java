/*
 * Sends the current input text as {"text": value}. setText stores the string and preRequest writes
 * it into the request payload under the command code from getCMD.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_INPUT_TEXT_CHANGE extends SendCmdProcessor {
    public static final int CMD = 0x20300;
    public static final String TAG = ECP_P2C_INPUT_TEXT_CHANGE.class.getSimpleName();

    /**
     * Null until setText is called, and preRequest treats null as "nothing to send".
     */
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public ECP_P2C_INPUT_TEXT_CHANGE(@NonNull Context context) {
        super(context);
    }

    @Override
    public int preRequest() {
        // With null text, setByteData is skipped and 0 is still returned, leaving the request's
        // byte data untouched. An empty string is sent as {"text":""}.
        if (text != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("text", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCmdBaseReq.setByteData(json.toString().getBytes());
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
