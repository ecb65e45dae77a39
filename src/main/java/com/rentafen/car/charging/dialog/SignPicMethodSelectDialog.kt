/*
 * Bottom sheet with two picture options for a signature, reporting 0 for the option in
 * tv_white_bg_sign_pic and 1 for the one in tv_blue_bg_sign_pic through onSelectPic. Cancel
 * dismisses without calling it.
 */
package com.rentafen.car.charging.dialog

import android.view.View
import android.widget.TextView
import com.lanrifen.commonui.dialog.BaseBottomSheetDialogFragment
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick

class SignPicMethodSelectDialog : BaseBottomSheetDialogFragment() {
    /**
     * The default does nothing, so the dialog still works if no callback is set.
     */
    var onSelectPic: (Int) -> Unit = {}

    companion object {
        fun getInstance(selectPic: (Int) -> Unit) = SignPicMethodSelectDialog().apply {
            this.onSelectPic = selectPic
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_select_upload_sign_method

    override fun initView(rootView: View) {
        val tvWhiteBgPic = rootView.findViewById<TextView>(R.id.tv_white_bg_sign_pic)
        val tvBlueBgPic = rootView.findViewById<TextView>(R.id.tv_blue_bg_sign_pic)
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancel)

        tvWhiteBgPic.setOnRxClick {
            // The sheet is dismissed before the callback runs, so the caller reacts after closing
            // has begun.
            dismiss()
            onSelectPic(0)
        }

        tvBlueBgPic.setOnRxClick {
            dismiss()
            onSelectPic(1)
        }

        tvCancel.setOnRxClick { this.dismiss() }
    }
}
