package com.rentafen.car_maintenance.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentafen.car_maintenance.data.ui.ParkSelfCheckItem

/**
 * 遥控泊车（Z03）自检条件列表：status 1 为条件未满足（标红），0 为已满足
 */
class ParkSelfCheckAdapter : RecyclerView.Adapter<ParkSelfCheckAdapter.Holder>() {
    private val data = mutableListOf<ParkSelfCheckItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ParkSelfCheckItem>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(selfCheckRow(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val failed = item.status == 1
        holder.text.text = (if (failed) "✕ " else "✓ ") + item.msg
        holder.text.setTextColor(if (failed) Color.parseColor("#F53F3F") else Color.parseColor("#333333"))
    }

    override fun getItemCount() = data.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
