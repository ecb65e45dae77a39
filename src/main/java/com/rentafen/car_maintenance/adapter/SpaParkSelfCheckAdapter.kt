package com.rentafen.car_maintenance.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 泊车自检失败原因列表，每行一条文字
 */
class SpaParkSelfCheckAdapter : RecyclerView.Adapter<SpaParkSelfCheckAdapter.Holder>() {
    private val data = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<String>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(selfCheckRow(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = "${position + 1}. ${data[position]}"
    }

    override fun getItemCount() = data.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

internal fun selfCheckRow(parent: ViewGroup): TextView = TextView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
    setPadding(pad * 2, pad, pad * 2, pad)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    setTextColor(Color.parseColor("#333333"))
}
