/*
 * Red-pack detail list view; it adds nothing to the base list view.
 */
package com.dalviren.chat.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface RedPackDetailListView extends BaseListRAMView {
}
