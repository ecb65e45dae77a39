/*
 * Address management view; it adds no callbacks to the inherited list contract.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface AddressManageView extends BaseListRAMView {
}
