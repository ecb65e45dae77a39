/*
 * Declares no methods of its own; only the inherited BaseDetailView contract applies.
 */
package com.rentafen.car_maintenance.telematics007.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface CertListView extends BaseDetailView {
}
