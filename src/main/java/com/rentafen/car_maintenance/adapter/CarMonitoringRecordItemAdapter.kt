/*
 * Supplies the smart-monitoring event record list: each holder wraps a
 * CarMonitoringRecordItemCustomView created with the adapter's click listener, and all other
 * adapter behaviour is inherited from CustomRecyclerViewAdapter.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItem
import com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordBinding
import com.rentafen.car_maintenance.view.custom.CarMonitoringRecordItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

/**
 * 智能监控事件记录适配器
 *
 */
class CarMonitoringRecordItemAdapter(val listener: CustomViewClickListener): CustomRecyclerViewAdapter<ItemCarMonitoringRecordBinding, CarMonitoringRecordItem>() {

  /**
   * viewType is unused; a separate custom view, created from the parent's context, backs each
   * holder.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseCustomViewHolder<ItemCarMonitoringRecordBinding, CarMonitoringRecordItem> {
    return BaseCustomViewHolder(
      CarMonitoringRecordItemCustomView(
        parent.context,
        listener
      )
    )
  }
}
