/*
 * Binds one sub-step row: the step description and its date go into two text views, and a null
 * item or field leaves that text empty.
 */
package com.lanrifen.commonui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.StepListBean
import com.lanrifen.commonui.R

class CarOrderProgressSubAdapter : BaseQuickAdapter<StepListBean,BaseViewHolder>(R.layout.item_car_order_progress_sub) {
    override fun convert(helper: BaseViewHolder?, item: StepListBean?) {
        helper?.run {
            helper.setText(R.id.tv_stepName,item?.desc)
            helper.setText(R.id.tv_stepTime,item?.stepDate)
        }
    }
}
