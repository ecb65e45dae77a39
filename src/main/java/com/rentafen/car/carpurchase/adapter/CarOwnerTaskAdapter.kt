/*
 * Fills each owner-task row from a Record: an optional image plus the task name, description and
 * button label, each written to its own view.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigOwnerTaskResultBean
import com.rentafen.toolkit.extension.loadPicWithLeftRadius
import android.widget.TextView

class CarOwnerTaskAdapter(list: List<CarConfigOwnerTaskResultBean.Record>) :
    BaseQuickAdapter<CarConfigOwnerTaskResultBean.Record, BaseViewHolder>(R.layout.item_car_owner_task, list) {


    override fun convert(helper: BaseViewHolder, item: CarConfigOwnerTaskResultBean.Record) {

        // When taskImg is null the image view is left untouched, so a recycled row keeps whatever
        // picture its previous record loaded.
        item.taskImg?.let {
            helper.getView<ImageView>(R.id.iv_content).loadPicWithLeftRadius(it, 8f)
        }

        helper.getView<TextView>(R.id.tv_task_name).text = item.taskName

        helper.getView<TextView>(R.id.tv_task_description).text = item.taskDescription
        helper.getView<TextView>(R.id.tv_request).text = item.taskButtonName
    }

}
