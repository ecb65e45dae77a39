/*
 * Wraps a BaseCustomView as a RecyclerView row, so binding a row passes its data straight to that
 * view.
 */
package com.rentafen.kt_framework2021.mvvm.view.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

class BaseCustomViewHolder<VIEW : ViewDataBinding, DATA : Any>(val customView: BaseCustomView<VIEW, DATA>) :
    RecyclerView.ViewHolder(customView) {

    fun bind(data: DATA) {
        customView.bindData(data, null)
    }
}
