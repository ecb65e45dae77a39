/*
 * Handles command 0x70000030 by decoding the request's byte data as UTF-8 JSON and passing its
 * "start" and "stop" integers to the callback as an input selection.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_INPUT_SELECTION extends ReceiveCmdProcessor
{
	public static final int CMD = 0x70000030;
	
	public ECP_C2P_INPUT_SELECTION(@NonNull IPxcCallback pxcCallback)
	{
		super(pxcCallback);
	}
	
	@Override
	public int getCMD()
	{
		return CMD;
	}
	
	@Override
	public int process()
	{
		String json = "";
		
		if(null != mCmdBaseReqWithData && null != mCmdBaseReqWithData.getByteData())
		{
			json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
		}
		
		L.d(TAG, "receive:" + json);
		
		// An absent or empty payload skips parsing and still returns 0, with no callback.
		if(json.length() > 0)
		{
			try
			{
				JSONObject mJsonObj = new JSONObject(json);
				
				// optInt gives 0 for a missing key, so {"start":3} reports start 3 and end 0.
				int start = mJsonObj.optInt("start");
				int end = mJsonObj.optInt("stop");
				
				mPxcCallback.onReceiveInputSelection(start, end);
			}
			catch (JSONException e)
			{
				L.e(TAG, e);
				mProcessException = e;
				// Malformed JSON stores the exception and returns this negative code instead of 0.
				return -2147483647;
			}
		}
		
		return 0;
	}
}
