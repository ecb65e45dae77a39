/*
 * Shows a bottom sheet with a title, a notice text and a confirm button that only works once the
 * agreement checkbox is ticked. Callers pass the texts through setViewData and the action through
 * setOnBtnClickListener before the view is built. initView then copies the texts onto the bound
 * views, so later calls to setViewData do not change what is on screen.
 */
package com.lanrifen.commonui.dialog

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.commonui.R
import com.lanrifen.commonui.databinding.DialogBottomNoticeBinding
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * 底部须知弹窗，需勾选同意后才可点击按钮
 */
class BottomNoticeDialog : BaseBottomSheetDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_bottom_notice
    }

    /**
     * Binds lazily on first use, so rootView must already be set when initView first reads
     * binding, or the !! throws.
     */
    private val binding by lazy {
        DialogBottomNoticeBinding.bind(rootView!!)
    }

    private var title:String = ""
    private var content:String = ""

    //点击按钮的回调事件
    private var onBtnClickListener: View.OnClickListener? = null

    override fun initView(rootView: View) {
        binding.tvTitle.text = title
        binding.tvNotices.text = content
        binding.tvClose.setOnClickListener {
            dismiss()
        }
        binding.tvButton.setOnRxClick {
            if (!binding.cbNotice.isChecked) {
                ToastUtils.showShort("请先阅读并同意此条款")
                return@setOnRxClick
            }
            dismiss()
            onBtnClickListener?.onClick(it)
        }
    }

    fun setViewData(
        title: String,
        content: String
    ) {
        this.title = title
        this.content = content
    }


    fun setOnBtnClickListener(onClickListener: View.OnClickListener) {
        this.onBtnClickListener = onClickListener
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTrans
    }


}
