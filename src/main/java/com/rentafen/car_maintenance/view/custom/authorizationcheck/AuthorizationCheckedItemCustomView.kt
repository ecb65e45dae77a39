/*
 * Renders one ActivationKey row as either a checkbox or a text action link, chosen by whether
 * rightText is empty. bindingData sets the binding's item and switches which control is visible.
 * rootViewClick and onClick both read mData and report to customClickListener: a row tap without a
 * link flips the checkbox and sends a copy of the data with the new isChecked, while a link tap
 * sends only the id.
 */
package com.rentafen.car_maintenance.view.custom.authorizationcheck

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.ActivationKey
import com.rentafen.car_maintenance.databinding.AuthorizedCheckItemViewBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible

class AuthorizationCheckedItemCustomView: BaseCustomView<AuthorizedCheckItemViewBinding, ActivationKey> {

    constructor(context: Context, listener: CustomViewClickListener?): super(context, listener)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun rootViewClick() {
        // 如果无操作链接的情况，则点击整行可以直接选中
        if (TextUtils.isEmpty(mData.rightText)) {
            // The box toggles on screen, and the listener gets a copy carrying the new state. For
            // example, going from unchecked to checked sends isChecked = true, while mData itself
            // keeps its old value.
            mBinding.cbDefault.isChecked = !mBinding.cbDefault.isChecked
            customClickListener?.customViewClickEvent(mData.copy(isChecked = mBinding.cbDefault.isChecked))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_aciv_right -> { // 有操作链接的情况，点击操作链接进行对应的行为处理
                // Only the id is sent here, unlike the row tap, which sends a whole ActivationKey,
                // so a listener can tell the two events apart by payload type.
                customClickListener?.customViewClickEvent(mData.id)
            }
        }
    }

    override fun configViewEvent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.authorized_check_item_view
    }

    override fun bindingData(data: ActivationKey) {
        mBinding.item = data

        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the
        // checkbox.
        if (TextUtils.isEmpty(data.rightText)) {
            mBinding.tvAcivRight.gone()
            mBinding.cbDefault.visible()
        } else {
            mBinding.tvAcivRight.visible()
            mBinding.cbDefault.gone()
        }

        // The listener is set on every bind, even when the link is hidden. A gone view gets no
        // taps, so only rows with rightText reach onClick.
        mBinding.tvAcivRight.setOnClickListener(this)
    }
}
