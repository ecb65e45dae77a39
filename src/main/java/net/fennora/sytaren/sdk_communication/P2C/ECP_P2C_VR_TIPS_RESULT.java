/*
 * Collects tip strings from word lists and string arrays into one list, then sends them as JSON
 * with a tips array and a cnt equal to the list's size. Both add methods append, so tips build up
 * over the instance's life and duplicates are kept.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 前台返回VR tips结果
 */
public class ECP_P2C_VR_TIPS_RESULT extends SendCmdProcessor {
	public static final String TAG = ECP_P2C_VR_TIPS_RESULT.class.getSimpleName();
	public static final int CMD = 131920;
	@NonNull
	private List<String> sTips = new ArrayList<>();

	public ECP_P2C_VR_TIPS_RESULT(@NonNull Context context) {
		super(context);
	}

	public void addMvwWords(List<String> words) {
		// A null or empty list adds nothing, but the current list is still logged.
		if (null != words && words.size() > 0)
			sTips.addAll(words);
		L.d(TAG, "words = " + sTips.toString());
	}

	public void addSceneArray(String[] arr) {
		// Null elements inside a non-null array are added as they are.
		if (null != arr)
			Collections.addAll(sTips, arr);
	}

	@Override
	public int preRequest() {
		JSONObject json = new JSONObject();
		try {
			int cnt = sTips.size();
			// For example, words [a, b] followed by the scene array [c] give tips with three
			// entries and cnt 3.
			json.put("tips", new JSONArray(sTips));
			json.put("cnt", cnt);
			L.d(TAG , "request: " + json.toString());
		} catch (JSONException e) {
			L.e(TAG, e);
		}
		mCmdBaseReq.setByteData(json.toString().getBytes());
		return 0;
	}

	@Override
	public int getCMD() {
		return CMD;
	}
}
