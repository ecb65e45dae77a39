/*
 * Caches the caption text view and icon image view of an item_widget_car_control row so binding
 * needs no repeated lookups.
 */
package com.rentafen.car_maintenance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentafen.car_maintenance.R

class CarControlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val tvCarControl: TextView = itemView.findViewById(R.id.tv_car_control)
  val ivCarControl: ImageView = itemView.findViewById(R.id.iv_car_control)
}
