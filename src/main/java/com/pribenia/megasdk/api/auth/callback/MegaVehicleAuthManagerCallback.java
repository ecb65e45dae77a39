/*
 * Response callback whose result type is MegaVehicleAuthManager; it adds no members of its own.
 */
package com.pribenia.megasdk.api.auth.callback;

import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaVehicleAuthManagerCallback extends MegaResponseCallback<MegaVehicleAuthManager> {
}
