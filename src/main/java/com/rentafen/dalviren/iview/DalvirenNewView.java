/*
 * List view contract that adds a callback giving the popup decision for a requested type.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface DalvirenNewView extends BaseListRAMView {
  void onUserPopupCheckSuccess(int type, boolean popup);
}
