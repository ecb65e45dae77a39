/*
 * Handles command 0x00010620. It parses a "page" array of integers from the car's JSON payload and
 * forwards it as an int array to mPxcCallback.onReceiveGetPageIcon. A missing or empty array, or
 * an empty payload, returns 0 without a callback; malformed JSON returns -2147483647.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_GET_PAGE_ICON extends ReceiveCmdProcessor
{
	public static final int CMD = 0x00010620;
	/**
	 * Icon format codes exposed as constants; process does not read them.
	 */
	public static final int ECP_ICON_FORMAT_PNG = 1;
	public static final int ECP_ICON_FORMAT_JPG = 2;
	
	public ECP_C2P_GET_PAGE_ICON(@NonNull IPxcCallback pxcCallback)
	{
		super(pxcCallback);
	}
	
	@Override
	public int process()
	{
		String json = "";
		
		if(null != mCmdBaseReqWithData.getByteData() && mCmdBaseReqWithData.getByteDataLength() > 0)
		{
			json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
		}
		
		L.d("ECP_C2P_GET_PAGE_ICON", "receive:" + json);
		
		if(json.length() > 0)
		{
			try
			{
				JSONObject mJsonObj = new JSONObject(json);
				JSONArray mJsonArray = mJsonObj.optJSONArray("page");
				if(mJsonArray != null && mJsonArray.length() > 0)
				{
					int[] pages = new int[mJsonArray.length()];
					for(int i = 0; i < mJsonArray.length(); i++)
					{
						// optInt yields 0 for elements that are not numeric, so [1,"x",3] becomes
						// {1, 0, 3}.
						pages[i] = mJsonArray.optInt(i);
					}
					mPxcCallback.onReceiveGetPageIcon(pages);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				return -2147483647;
			}
		}
		
		return 0;
	}
	
	@Override
	public int getCMD()
	{
		return ECP_C2P_GET_PAGE_ICON.CMD;
	}
}
