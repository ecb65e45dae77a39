/*
 * Sends a weather JSON string, given at construction, as the request bytes without parsing or
 * checking it.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * 前台返回天气数据
 */
public class ECP_P2C_WEATHER_RESULT extends SendCmdProcessor {
	public static final String TAG = ECP_P2C_WEATHER_RESULT.class.getSimpleName();
	public static final int CMD = 131904;
	@NonNull
	private String weatherJson;

	public ECP_P2C_WEATHER_RESULT(@NonNull Context context, @NonNull String json) {
		super(context);
		// The constructor is the only place the payload is set, so each instance carries one fixed
		// string.
		this.weatherJson = json;
	}

	@Override
	public int preRequest() {
		L.d(TAG, "json: " + weatherJson);
		// The string is encoded with the platform default charset.
		mCmdBaseReq.setByteData(weatherJson.getBytes());
		return 0;
	}

	@Override
	public int getCMD() {
		return CMD;
	}
}
