/*
 * Shows reorderable car-control buttons captioned by Car06LocalDataSource.getDesc; the list passed
 * in is changed in place and returned live by getCarControlData, and each mutator edits it before
 * notifying the view.
 */
package com.rentafen.car_maintenance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import java.util.Collections

class CarControlAdapter(
  private var carCapabilityList: MutableList<CarControlItemType>,
  private val controlListener: (position: Int, carControl: CarControlItemType) -> Unit
) : RecyclerView.Adapter<CarControlViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarControlViewHolder {
    val carControlViewHolder = CarControlViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_widget_car_control, parent, false)
    )
    return carControlViewHolder
  }

  override fun onBindViewHolder(holder: CarControlViewHolder, position: Int) {
    // The position is captured at bind time, so rows must be rebound after moves for taps to
    // report current indexes.
    holder.tvCarControl.setOnClickListener {
      controlListener(position, carCapabilityList[position])
    }
    holder.tvCarControl.text = Car06LocalDataSource.getDesc(carCapabilityList[position])
  }

  fun setIndexData(index: Int, carControl: CarControlItemType) {
    carCapabilityList[index] = carControl
    notifyItemChanged(index)
  }

  override fun getItemCount(): Int = carCapabilityList.size

  fun getCarControlData() = carCapabilityList

  fun moveItem(presentPosition: Int, targetPosition: Int) {
    //逐个交换相邻条目，把条目移到目标位置
    if (presentPosition < targetPosition) {
      for (i in presentPosition until targetPosition) {
        Collections.swap(carCapabilityList, i, i + 1)
      }
    } else {
      for (i in presentPosition downTo targetPosition + 1) {
        Collections.swap(carCapabilityList, i, i - 1)
      }
    }
    notifyItemMoved(presentPosition, targetPosition)
    // Rebinding every row refreshes the captured click positions; the non-null payload lets
    // existing holders be reused.
    notifyItemRangeChanged(0, itemCount, true)
  }

  fun updateData(data: List<CarControlItemType>) {
    carCapabilityList.clear()
    carCapabilityList.addAll(data)
    notifyDataSetChanged()
  }


}
