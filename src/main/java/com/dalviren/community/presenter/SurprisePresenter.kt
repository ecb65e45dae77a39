/*
 * Requests the detail for a type and id and passes the result to SurpriseView through the shared
 * response helper.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.iview.SurpriseView
import com.dalviren.community.service.HttpCommunityService

class SurprisePresenter : BaseKtPresenter<SurpriseView>() {

    fun surpriseDetail(type: Int, id: Int) {
        val call = HttpServiceGenerator.create(HttpCommunityService::class.java).surpriseDetail(type, id)
        response(request(call), false, true, "请稍后", null, null, null, null, true, {
            // Only the success callback is supplied, and it forwards the result directly to the
            // view.
            view.surpriseDetailSuccess(it)
        })
    }
}
