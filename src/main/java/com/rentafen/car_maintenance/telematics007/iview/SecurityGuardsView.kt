/*
 * Gives the view a RelationShipBean to show as contacts, or reports failure.
 */
package com.rentafen.car_maintenance.telematics007.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.RelationShipBean

interface SecurityGuardsView : BaseKtView{

    fun showContactList(model: RelationShipBean)

    fun showFail()

}
