/*
 * Renders a group row of the sentinel-alert settings page: an optional HTML-formatted group title
 * above a container holding one CarSentinelModelItemChildCustomView per entry in data.childs, with
 * row taps forwarded to the click listener.
 */
package com.rentafen.car_maintenance.view.custom.sentinelmodelitem

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.lanrifen.commonui.richtext.are.android.inner.Html
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItem
import com.rentafen.car_maintenance.databinding.ItemCarSentinelModelBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView
import com.rentafen.toolkit.extension.setVisible

/**
 * 哨兵警报模式设置页面 item 布局 ：父
 *
 */
class CarSentinelModelItemCustomView : BaseCustomView<ItemCarSentinelModelBinding, CarSentinelModelItem> {

    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener) {
        // Only the listener-taking constructor also registers the listener through
        // setCustomViewClickListener.
        setCustomViewClickListener(listener)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun bindingData(data: CarSentinelModelItem) {
        //判断标题是否为空
        if (TextUtils.isEmpty(data.groupName)) {
            mBinding.itemCarSentinelModelName.setVisible(false)
        } else {
            // A non-empty groupName is parsed as HTML with flag 1; a null or empty one hides the
            // title view instead.
            mBinding.itemCarSentinelModelName.text = Html.fromHtml(data.groupName, 1)
        }
        // Each entry of data.childs is bound into the content container as a child setting row.
        bindChildView2LinearLayout(mBinding.itemCarSentinelModelContent, CarSentinelModelItemChildCustomView::class.java, data.childs)
    }

    override fun configViewEvent() {
    }

    override fun rootViewClick() {
        // Forwards the bound group data to the listener if one was set.
        customClickListener?.customViewClickEvent(mData)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_car_sentinel_model
    }
}
