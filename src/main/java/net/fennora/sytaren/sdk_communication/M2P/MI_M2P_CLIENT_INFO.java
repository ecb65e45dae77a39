/*
 * Parses a client-info JSON body into a project type and a protocol version, then passes the
 * processor itself to onReceiveMCUClientInfo. The receiver reads the values through
 * getProjectType() and getProtocolVer(), so both fields must be assigned before the callback runs.
 * A JSON parse failure or a rejected project type stores the exception and returns the negative
 * error code without calling back.
 */
package net.fennora.sytaren.sdk_communication.M2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * client info received from the mcu
 */
public class MI_M2P_CLIENT_INFO extends ReceiveCmdProcessor {
    /**
     * Holds the last decoded body; toString() also prints it, and it is not cleared when a later
     * body is empty.
     */
    private String jsonData;
    private int protocol_ver;
    /**
     * Stays UNKNOWN until a body is processed successfully.
     */
    private MIProjectType project_type = MIProjectType.UNKNOWN;
    public MI_M2P_CLIENT_INFO(@NonNull IPxcCallback callback) {
        super(callback);
    }

    public int getProtocolVer() {
        return protocol_ver;
    }

    public MIProjectType getProjectType() {
        return project_type;
    }

    @Override
    public int process() {
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            jsonData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject json;
            try {
                json = new JSONObject(jsonData);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }
            try {
                // A missing "project_type" passes 0 to convert. An IllegalArgumentException from
                // convert is handled like a parse error: protocol_ver keeps its old value and no
                // callback is made.
                project_type = MIProjectType.convert(json.optInt("project_type"));
            } catch (IllegalArgumentException e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }
            // Defaults to 0 when the key is missing.
            protocol_ver = json.optInt("protocol_ver");
            // The callback receives this object, so it sees the fields assigned just above.
            mPxcCallback.onReceiveMCUClientInfo(this);
        }
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString() + " " + jsonData;
    }

    @Override
    public int getCMD() {
        return 17170448;
    }

}
