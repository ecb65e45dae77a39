package com.rentafen.car_maintenance.view.custom.moreItem

import android.content.Context
import android.util.AttributeSet
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarMoreItemChild
import com.rentafen.car_maintenance.databinding.ItemCarMoreChildBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 爱车助手更多功能 item 布局：子（一行：左侧名称、右侧内容、红点、分割线，由 item_car_more_child 的绑定显示）
 */
class CarMoreItemChildCustomView : BaseCustomView<ItemCarMoreChildBinding, CarMoreItemChild> {

    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun bindingData(data: CarMoreItemChild) {
        mBinding.itemChild = data
    }

    /**
     * item 的点击事件
     */
    override fun rootViewClick() {
        customClickListener?.customViewClickEvent(mData)
    }

    override fun getLayoutId(): Int = R.layout.item_car_more_child
}
