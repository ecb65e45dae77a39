/*
 * Lists cars as rows showing nickname and VIN, ticks the one whose VIN matches the given car, and
 * reports a tapped row through checkListener.
 */
package com.rentafen.car_maintenance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.rentafen.car_maintenance.R

class AssociateCarAdapter(private val car: DalvirenCarItemBean?, private val data: List<DalvirenCarItemBean>, private val checkListener: (DalvirenCarItemBean) -> Unit) :
  RecyclerView.Adapter<AssociateCarViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssociateCarViewHolder =
    AssociateCarViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_widget_assoicate_car, parent, false)
    )

  override fun onBindViewHolder(holder: AssociateCarViewHolder, position: Int) {
    holder.tvCarName.text = data[position].carNickname
    holder.tvCarId.text = data[position].vin
    // car is fixed at construction, so the tick cannot move inside this adapter; a null car equals
    // only rows whose vin is also null.
    holder.cbCar.isChecked = car?.vin == data[position].vin
    holder.itemView.setOnClickListener {
      checkListener(data[position])
    }
  }

  override fun getItemCount(): Int = data.size
}
