/*
 * Follow and fans list view; it only inherits the base list contract.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface FocusFansView extends BaseListRAMView {
}
