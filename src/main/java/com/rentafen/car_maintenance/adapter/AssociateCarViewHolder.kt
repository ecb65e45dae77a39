/*
 * Caches the two text views and the check box of an item_widget_assoicate_car row, found once at
 * creation so each bind skips findViewById.
 */
package com.rentafen.car_maintenance.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentafen.car_maintenance.R

class AssociateCarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val tvCarName: TextView = itemView.findViewById(R.id.tv_car_name)
  val tvCarId: TextView = itemView.findViewById(R.id.tv_car_id)
  val cbCar: CheckBox = itemView.findViewById(R.id.cb_car)
}
