/*
 * RecyclerView adapter base holding one item list, filled by setData or through Observer
 * onChanged, and passing each item to its holder's bind.
 */
package com.rentafen.kt_framework2021.mvvm.view.adapter

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

/**
 * 自定义RecyclerView.Adapter 基类
 */
abstract class CustomRecyclerViewAdapter<VIEW : ViewDataBinding, DATA : Any> :
    RecyclerView.Adapter<BaseCustomViewHolder<VIEW, DATA>>(),
    Observer<ArrayList<DATA>> {
    /**
     * Null until the first setData, which keeps that list by reference; later lists are copied
     * into it.
     */
    private var mData: MutableList<DATA>? = null

    fun setData(data: MutableList<DATA>) {
        when {
            mData == null -> this.mData = data
            // Equal lists skip the copy, and for the same instance clear would empty it before
            // addAll ran.
            mData!! != data -> {
                mData!!.clear()
                mData!!.addAll(data)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCustomViewHolder<VIEW, DATA>, position: Int) {
        holder.bind(mData!![position])
    }

    override fun getItemCount(): Int = mData?.size ?: 0

    override fun onChanged(data: ArrayList<DATA>) {
        setData(data)
    }
}
