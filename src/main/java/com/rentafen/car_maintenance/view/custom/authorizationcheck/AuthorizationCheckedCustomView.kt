/*
 * Shows a list of ActivationKey entries by handing the list and the
 * AuthorizationCheckedItemCustomView class to the base class's child-view helpers inside the
 * layout's rootView. The isReady flag picks between the first bind and every later one.
 */
package com.rentafen.car_maintenance.view.custom.authorizationcheck

import android.content.Context
import android.util.AttributeSet
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.ActivationKey
import com.rentafen.car_maintenance.databinding.AuthorizedCheckViewBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

class AuthorizationCheckedCustomView: BaseCustomView<AuthorizedCheckViewBinding, List<ActivationKey>> {

    constructor(context: Context, listener: CustomViewClickListener?): super(context, listener)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Starts false and turns true after the first bindingData. Nothing in this class sets it back
     * to false, so every later list goes to updateChildView, whatever its length.
     */
    var isReady = false

    /**
     * Left empty, so the container adds no root-click behavior of its own.
     */
    override fun rootViewClick() {

    }

    override fun configViewEvent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.authorized_check_view
    }

    override fun bindingData(data: List<ActivationKey>) {
        // Child views are created on the first bind and only updated afterwards
        if (!isReady) {
            // isReady flips only after this call returns, so if the call throws, the next bind
            // tries child creation again.
            bindChildView2LinearLayout(mBinding.rootView, AuthorizationCheckedItemCustomView::class.java, data)
            isReady = true
        } else {
            updateChildView(mBinding.rootView, data)
        }
    }
}
