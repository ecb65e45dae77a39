/*
 * Presenter that loads and submits reviews for charging orders and power orders, and reports each
 * outcome to its SetupChargingCommentView. The two load methods use the same check on passStatus.
 * The two submit methods share one success and failure mapping. All four go through request() and
 * then response() from BaseKtPresenter.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.ChargingOrderCommentCommitModel
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.SetupChargingCommentView

class SetupChargingCommentPresenter: BaseKtPresenter<SetupChargingCommentView>() {

    fun getChargingComment(chargingId: String){
        val request = request(ChargingService.getChargingOrderComment(chargingId))
        response(request, onStatusSucceed = {data, msg ->
            if(data?.passStatus == 0){
                view.showContent()
                view.showCommentResult(data)
            }else if(data?.passStatus == 1){
                view.showCommentFail(502, msg)
            }
        })

    }

    fun getPowerComment(orderId: String){
        val request = request(ChargingService.getPeOrderEvaluationCommentById(orderId))
        response(request, onStatusSucceed = {data, msg ->
            if(data?.passStatus == 0){
                view.showContent()
                view.showCommentResult(data)
            }else if(data?.passStatus == 1){
                view.showCommentFail(502, msg)
            }
        })
    }

    fun commentPowerComment(model: ChargingOrderCommentCommitModel){
        val request = request(ChargingService.commentPowerComment(model))
        // Submit failures pass the service's own code and message through, unlike the fixed 502
        // used when loading.
        response(request, onGacServiceFailure = {code, msg ->
            view.showCommentFail(code, msg)
        }, onGacServiceSucceed = {
            view.showCommentSuccess()
        })
    }

    fun commentChargingOrderComment(model: ChargingOrderCommentCommitModel){
        val request = request(ChargingService.commentChargingOrderComment(model))
        response(request, onGacServiceFailure = {code, msg ->
            view.showCommentFail(code, msg)
        }, onGacServiceSucceed = {
            view.showCommentSuccess()
        })
    }

}
