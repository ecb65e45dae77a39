/*
 * Card view for one PersonsAuthorizedCar. getLayoutId supplies the layout, and bindingData puts
 * the item into the binding's item variable. rootViewClick passes the bound mData to the click
 * listener.
 */
package com.rentafen.car_maintenance.view.custom

import android.content.Context
import android.util.AttributeSet
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar
import com.rentafen.car_maintenance.databinding.AuthorizedPersonItemViewBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 自定義物料卡：「授权车辆」人员条目
 */
class AuthorizedPersonItemCustomView : BaseCustomView<AuthorizedPersonItemViewBinding, PersonsAuthorizedCar> {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Constructor for cards created in code; the listener given here is the one rootViewClick
     * reports to, and it may be null.
     */
    constructor(
        context: Context,
        listener: CustomViewClickListener?
    ) : super(context, listener)

    override fun bindingData(data: PersonsAuthorizedCar) {
        mBinding.item = data
    }

    override fun getLayoutId(): Int {
        return R.layout.authorized_person_item_view
    }

    override fun configViewEvent() {

    }

    /**
     * With no listener set, a tap on the card does nothing.
     */
    override fun rootViewClick() {
        customClickListener?.customViewClickEvent(mData)
    }
}
