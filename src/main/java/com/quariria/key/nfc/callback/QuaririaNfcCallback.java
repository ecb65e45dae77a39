/*
 * Receives the outcome of one nfc key operation through a single result method.
 */
package com.quariria.key.nfc.callback;

import androidx.annotation.Keep;

import com.quariria.key.nfc.callback.response.NfcApiResponse;

/**
 * Quariria nfc callback interface.
 */
@Keep
public interface QuaririaNfcCallback {
	@Keep
	void onResult(NfcApiResponse result);
}
