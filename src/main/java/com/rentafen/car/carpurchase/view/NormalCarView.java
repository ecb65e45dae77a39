/*
 * View contract that adds nothing to BaseListRAMView.
 */
package com.rentafen.car.carpurchase.view;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface NormalCarView extends BaseListRAMView {

}
