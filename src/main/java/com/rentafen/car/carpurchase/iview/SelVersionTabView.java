/*
 * List view contract extending BaseListRAMView that receives the version id after a change
 * succeeds.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface SelVersionTabView extends BaseListRAMView {

    void onCarChangeSuccess(int versionId);
}
