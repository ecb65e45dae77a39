/*
 * Sends a VR status flag and its source as JSON, and reports the outcome through the onResult
 * hook, which subclasses can override. setStatus also copies the flag into a static field shared
 * by every instance, so getCurrentVRStatus returns the last status set on any instance, whether or
 * not that instance was ever sent.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.EasyError;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步前台VR状态
 */
public class ECP_P2C_VR_STATUS extends SendCmdProcessor {
	public static final String TAG = ECP_P2C_VR_STATUS.class.getSimpleName();
	/**
	 * Holds the last value passed to setStatus on any instance; a failed send does not reset it.
	 */
	private static boolean sVRStatus;

	public enum VR_STATUS_SOURCE {
		IM,VR
	}

	public static final int CMD = 131568;
	private boolean mVRStatus;
	private String source;

	public static boolean getCurrentVRStatus() {
		return sVRStatus;
	}

	public ECP_P2C_VR_STATUS(@NonNull Context context) {
		super(context);
	}

	public void setStatus(boolean mVRStatus) {
		this.mVRStatus = mVRStatus;
		sVRStatus = this.mVRStatus;
	}

	/**
	 * A null argument leaves source unchanged, so source stays null until a valid value is set.
	 */
	public void setSource(VR_STATUS_SOURCE vr_status_source) {
		if (vr_status_source == VR_STATUS_SOURCE.VR) {
			this.source = "VR";
		} else if (vr_status_source == VR_STATUS_SOURCE.IM ) {
			this.source = "IM";
		}
	}

	@Override
	public int preRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("status", mVRStatus);
			// A null source is dropped by JSONObject.put, so the payload then has no source key.
			json.put("source", source);
		} catch (JSONException e) {
			L.e(TAG, e);
		}
		mCmdBaseReq.setByteData(json.toString().getBytes());
		return 0;
	}

	@NonNull
	@Override
	public String toString() {
		return super.toString() + "," + source + ",status:" + mVRStatus ;
	}

	/** The car's answer: error is null when it took the status. */
	public void onResult(@Nullable EasyError error) {
	}

	@Override
	public int onResponse() {
		// The superclass handles the reply first, and onResult(null) then reports success.
		int ret = super.onResponse();
		onResult(null);
		return ret;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		// A null throwable, or one with no message, gives an EasyError whose message is null.
		onResult(new EasyError(e == null ? null : e.getMessage()));
	}

	@Override
	public int getCMD() {
		return CMD;
	}
}
