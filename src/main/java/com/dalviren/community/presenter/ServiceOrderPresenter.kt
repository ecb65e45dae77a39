package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.dalviren.community.iview.ServiceOrderView
import com.dalviren.community.service.HttpCommunityService
import com.lanrifen.common.http.HttpServiceGenerator

/** Loads the user's service orders of one type, page by page. */
class ServiceOrderPresenter : BaseKtListPresenter<ServiceOrderView>() {
    private var serviceType = 0

    fun setServiceType(type: Int) {
        serviceType = type
    }

    override fun loadData() {
        super.loadData()
        val observable = HttpServiceGenerator.create(HttpCommunityService::class.java)
            .getServiceOrderList(serviceType, page, pageSize)
        responsePageList(request(observable), onSuccess = { data, _ -> view.onDataLoaded(data) })
    }
}
