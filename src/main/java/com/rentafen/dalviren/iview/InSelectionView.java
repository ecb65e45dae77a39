/*
 * Adds no methods to BaseListRAMView; it only gives a list screen its own view type.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface InSelectionView extends BaseListRAMView {
}
