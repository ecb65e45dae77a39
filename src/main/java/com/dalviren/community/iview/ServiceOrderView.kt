package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.dalviren.community.bean.ServiceOrderBean

/** The service order list: receives each loaded page. */
interface ServiceOrderView : BaseKtListView {
    fun onDataLoaded(date: ResponseList<ServiceOrderBean>?)
}
