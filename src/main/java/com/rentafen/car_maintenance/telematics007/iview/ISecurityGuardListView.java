/*
 * Declares no methods beyond those inherited from BaseListRAMView.
 */
package com.rentafen.car_maintenance.telematics007.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface ISecurityGuardListView extends BaseListRAMView {
}
