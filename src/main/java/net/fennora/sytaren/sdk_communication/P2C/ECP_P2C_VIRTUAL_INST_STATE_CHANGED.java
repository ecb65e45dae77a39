/*
 * Builds the payload for command 132272: setParams packs a state, a reason code and a message into
 * a JSON object, and preRequest writes that object's text as the request bytes.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_VIRTUAL_INST_STATE_CHANGED extends SendCmdProcessor {
	public static final String TAG = ECP_P2C_VIRTUAL_INST_STATE_CHANGED.class.getSimpleName();
	public static final int CMD = 132272;
	private JSONObject requestBody;

	public ECP_P2C_VIRTUAL_INST_STATE_CHANGED(@NonNull Context context) {
		super(context);
	}

	/**
	 * Each call replaces the whole body. If a put fails, the error is logged and the body keeps
	 * only the fields put before it.
	 */
	public void setParams(int state, int reason, String msg) {
		try {
			requestBody = new JSONObject();
			requestBody.put("state", state);
			requestBody.put("reason", reason);
			requestBody.put("msg", msg);
		} catch (JSONException e) {
			L.e(TAG, e);
		}
	}

	@Override
	public int preRequest() {
		// Without a prior setParams call, no byte data is set here and the method still returns 0.
		if (requestBody != null)
			mCmdBaseReq.setByteData(requestBody.toString().getBytes());
		return 0;
	}

	@Override
	public int getCMD() {
		return CMD;
	}

}
