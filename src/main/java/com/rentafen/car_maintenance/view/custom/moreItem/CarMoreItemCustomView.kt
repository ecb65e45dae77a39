package com.rentafen.car_maintenance.view.custom.moreItem

import android.content.Context
import android.util.AttributeSet
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarMoreItem
import com.rentafen.car_maintenance.databinding.ItemCarMoreBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 爱车助手更多功能 item 布局：父（一组：组名和它的各行 CarMoreItemChildCustomView）；点击整组回传这一组（CarMoreItem）。
 */
class CarMoreItemCustomView : BaseCustomView<ItemCarMoreBinding, CarMoreItem> {

    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener) {
        setCustomViewClickListener(listener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.item_car_more

    override fun rootViewClick() {
        customClickListener?.customViewClickEvent(mData)
    }

    override fun bindingData(data: CarMoreItem) {
        mBinding.itemCarMoreName.text = data.groupName
        bindChildView2LinearLayout(mBinding.itemCarMoreContent, CarMoreItemChildCustomView::class.java, data.childs)
    }
}
