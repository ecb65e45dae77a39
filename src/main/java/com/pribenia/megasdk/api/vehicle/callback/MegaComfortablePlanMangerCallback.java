/*
 * Response callback whose result type is fixed to a ComfortablePlanStore instance.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import app.sdk.data.schedule.ComfortablePlanStore;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaComfortablePlanMangerCallback extends MegaResponseCallback<ComfortablePlanStore> {
}
