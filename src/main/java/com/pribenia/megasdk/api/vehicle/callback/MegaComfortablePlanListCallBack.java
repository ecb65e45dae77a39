/*
 * Response callback whose result type is fixed to a list of MegaComfortablePlan entries.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaComfortablePlan;

import java.util.List;

public interface MegaComfortablePlanListCallBack extends MegaResponseCallback<List<MegaComfortablePlan>> {
}
