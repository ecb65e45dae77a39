/*
 * Fetches the details of one red envelope by its id and passes them to the view.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.iview.NewYearRPView
import com.dalviren.community.service.HttpCommunityService

class NewYearRpPresenter : BaseKtPresenter<NewYearRPView>(){

    fun detailNewYearRP(id: String){
        val observe = HttpServiceGenerator.create(HttpCommunityService::class.java).integralRedEnvelopesForDetails(id)
        // The two booleans are passed positionally, and the waiting message and cancelable flag
        // are passed by name to response.
        response(request(observe), false, true, msg = "请稍后", cancelable = true, body = {
            view.rpDetailSuccess(it)
        })
    }

}
