/*
 * Sends spoken text as JSON, together with its source code, a sequence number and an html field.
 * setText strips markers matching PATTERN and, by default, rejects text equal to the last accepted
 * text. The cache it compares against is static, shared by all instances and guarded by a
 * class-wide lock. clearCacheText empties that cache, so the next repeat is accepted.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 前台发送语音tts相关内容
 */
public class ECP_P2C_VR_TTS_TEXT extends SendCmdProcessor {
	public static final String TAG = ECP_P2C_VR_TTS_TEXT.class.getSimpleName();
	public static final int CMD = 131808;
	public static final int ECP_TEXT_FROM_VR = 1;
	public static final int ECP_TEXT_FROM_SPEAK = 2;
	/**
	 * Matches markers made of "[=", one or more ASCII letters, exactly one digit and "]", such as
	 * "[=x1]".
	 */
	public static final Pattern PATTERN = Pattern.compile("\\[=[a-zA-Z]+\\d\\]");
	@NonNull
	private static String mCacheText = "";
	private int mTextFrom;
	private String mText;
	private int mSequence;
	private String mHtml;

	public ECP_P2C_VR_TTS_TEXT(@NonNull Context context) {
		super(context);
	}

	public void setTextFrom(int from) {
		mTextFrom = from;
	}

	public boolean setText(@Nullable String text) {
		return setText(text, true);
	}

	public boolean setText(@Nullable String text, boolean checkRepeate) {
		synchronized (ECP_P2C_VR_TTS_TEXT.class) {
			if (null == text) text = "";
			// For example, "Turn left[=x1] now" becomes "Turn left now". A null text is first
			// turned into "".
			mText = text.replaceAll(PATTERN.pattern(), "");
			if (checkRepeate) {
				L.v(TAG, "setText() -> mText: " + mText + " mCacheText: " + mCacheText);
				// Empty text is never treated as a repeat. A false return still leaves mText
				// holding the stripped text, so the caller decides whether to send it.
				if (!mText.isEmpty() && mCacheText.equals(mText)) {
					return false;
				}
				mCacheText = mText;
			} else {
				mCacheText = mText;
			}
		}
		return true;
	}

	public static void clearCacheText() {
		mCacheText = "";
	}

	public void setSequence(int seq) {
		mSequence = seq;
	}

	@Override
	public int preRequest() {
		JSONObject json = new JSONObject();
		try {
			// Null values, such as mText before any setText call, are dropped by put instead of
			// being written.
			json.put("source", mTextFrom);
			json.put("text", mText);
			json.put("html", mHtml);
			json.put("sequence", mSequence);
		} catch (JSONException e) {
			L.e(TAG, e);
		}
		mCmdBaseReq.setByteData(json.toString().getBytes());
		return 0;
	}

	@NonNull
	@Override
	public String toString() {
		return super.toString() +  " source:" + mTextFrom + ","
				+  mText + "," + mHtml  + "," + mSequence;
	}

	@Override
	public int getCMD() {
		return CMD;
	}
}
