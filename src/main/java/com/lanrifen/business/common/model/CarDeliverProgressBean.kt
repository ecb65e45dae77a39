/*
 * Holds the delivery progress of one vehicle order: its number, status steps, city, messages and
 * evaluation.
 */
package com.lanrifen.business.common.model

import com.lanrifen.common.bean.EvaluationModel
import com.lanrifen.common.bean.OrderStatusInteractionProgressModel
import java.util.ArrayList

// 车辆交付进度
class CarDeliverProgressBean {
    /**
     * Every property starts null and has a private setter, so other code can only read it and must
     * null-check it.
     */
    var id: String? = null //车单号
        private set

    var statusList: ArrayList<OrderStatusInteractionProgressModel>? = null //进度信息
        private set

    var deliverCityName: String? = null //交付城市
        private set

    var deliverMsg: String? = null //交付消息
        private set

    var deliverDesc: String? = null //交付说明
        private set

    var evaluationData:EvaluationModel? = null
        private set

}
