/*
 * Fetches the project task list through a generated HTTP service and passes the resulting
 * ExperienceBean to the attached view.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.bean.ExperienceBean
import com.dalviren.community.iview.ExperienceView
import com.dalviren.community.service.HttpCommunityService

class ExperiencePresenter : BaseKtPresenter<ExperienceView> (){
    var vin: String? = null

    fun loadData() {
        val observe =  HttpServiceGenerator.create(HttpCommunityService::class.java).projectTaskList
        // The explicit ExperienceBean type on the lambda parameter lets the generic response call
        // infer its body type.
        response(request(observe), body = { it: ExperienceBean ->
            view.onGetExperienceSuccess(it)
        })

    }
}
