/*
 * Binds each ServiceOrderBean to a service-order list row. It fills in the title, creation time
 * and status text, and shows a sub-title with the description for every service type except
 * ServiceType.Other.
 */
package com.lanrifen.nioapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.ServiceOrderBean
import com.lanrifen.nioapp.bean.ServiceType

class ServiceOrderAdapter(layout: Int) :
    BaseQuickAdapter<ServiceOrderBean, BaseViewHolder>(R.layout.adapter_service_order) {
    override fun convert(helper: BaseViewHolder?, item: ServiceOrderBean?) {
        item?.let {
            // A null item skips binding. Otherwise the raw type code is compared, so an Other
            // order hides the sub-title through setGone's visible flag.
            if (it.serviceType == ServiceType.Other.type) {
                helper?.setGone(R.id.tv_sub_title, false)
            } else {
                helper?.setGone(R.id.tv_sub_title, true)
                helper?.setText(R.id.tv_sub_title, it.desc)
            }
            helper?.setText(R.id.tv_service_time, it.createTime)
            helper?.setText(R.id.tv_title, it.title)
            helper?.setText(R.id.tv_status, it.statusString)
        }
    }
}
