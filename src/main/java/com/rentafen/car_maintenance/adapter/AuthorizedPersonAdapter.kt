/*
 * Builds rows for the list of people authorized on a car: each holder wraps a fresh
 * AuthorizedPersonItemCustomView that receives the adapter's click listener, and all other
 * behaviour comes from CustomRecyclerViewAdapter.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar
import com.rentafen.car_maintenance.databinding.AuthorizedPersonItemViewBinding
import com.rentafen.car_maintenance.view.custom.AuthorizedPersonItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

class AuthorizedPersonAdapter(val listener: CustomViewClickListener): CustomRecyclerViewAdapter<AuthorizedPersonItemViewBinding, PersonsAuthorizedCar>() {

  /**
   * viewType is not read, so the list has a single row layout.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseCustomViewHolder<AuthorizedPersonItemViewBinding, PersonsAuthorizedCar> {
    return BaseCustomViewHolder(
      AuthorizedPersonItemCustomView(
        parent.context,
        listener
      )
    )
  }
}
