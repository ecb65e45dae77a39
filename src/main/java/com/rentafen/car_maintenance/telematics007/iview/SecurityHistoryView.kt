/*
 * Marker view type adding no callbacks beyond those inherited from BaseKtView.
 */
package com.rentafen.car_maintenance.telematics007.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface SecurityHistoryView : BaseKtView{

}
