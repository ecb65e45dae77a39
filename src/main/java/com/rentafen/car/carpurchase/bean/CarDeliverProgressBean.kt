/*
 * Mutable holder for a car delivery's progress: city, description, message, evaluation and status
 * list, all nullable and null by default.
 */
package com.rentafen.car.carpurchase.bean

import com.rentafen.car.carpurchase.model.EvaluationModel
import com.meituan.robust.ChangeQuickRedirect
import java.util.ArrayList

class CarDeliverProgressBean {

    var deliverCityName: String? = null
    var deliverDesc: String? = null
    var id: String? = null
    var deliverMsg: String? = null
    var evaluationData: EvaluationModel? = null
    var statusList: ArrayList<OrderStatusInteractionProgressModel>? = null

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
