/*
 * Binds each ServiceOrderBean to one adapter_service_order row. Title, creation time and status
 * string are always set. The subtitle is filled from desc unless serviceType equals
 * ServiceType.Other.type, and the tag list is joined into one line of text.
 */
package com.dalviren.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalviren.community.R
import com.dalviren.community.bean.ServiceOrderBean
import com.dalviren.community.bean.ServiceType

class ServiceOrderAdapter(val type: Int) : BaseQuickAdapter<ServiceOrderBean, BaseViewHolder>(R.layout.adapter_service_order) {

    override fun convert(helper: BaseViewHolder?, item: ServiceOrderBean?) {
        // A null item binds nothing, so the recycled row keeps its previous views.
        item?.let {
            if (it.serviceType == ServiceType.Other.type) {
                helper?.setGone(R.id.tv_sub_title, false)
            } else {
                helper?.setGone(R.id.tv_sub_title, true)
                helper?.setText(R.id.tv_sub_title, it.desc)
            }
            if (it.tag == null || it.tag.isEmpty()) {
                helper?.setGone(R.id.tv_tags, true)
            } else {
                helper?.setVisible(R.id.tv_tags, true)
                var tags = ""
                for (i in it.tag) {
                    // Each tag is followed by two spaces, so tags A and B give "A  B  ", with
                    // trailing spaces.
                    tags = tags + i + "  "
                }
                helper?.setText(R.id.tv_tags, tags)
            }
            helper?.setText(R.id.tv_service_time, it.createTime)
            helper?.setText(R.id.tv_title, it.title)
            helper?.setText(R.id.tv_status, it.statusString)
        }
    }
}
