/*
 * Shows a full-screen bottom dialog for editing charge start/stop settings, bound to the
 * activity-scoped CarMaintenanceChargeViewModel. On creation it records the current chargeModel id
 * so that leaving by the left button can detect unsaved changes. Mode taps and the switch write
 * straight into the view model. The right button saves through setChargingMode in a coroutine
 * behind a loading dialog. The back key and outside taps cannot close the dialog.
 */
package com.rentafen.car_maintenance.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.DialogBottomKlChargeSettingBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.toastShortShow
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch

import kotlinx.coroutines.delay

/**
 * 启停充界面
 */
class BottomKlChargeSettingDialog constructor() : BaseBottomDialogFragment(), View.OnClickListener {

    //绑定
    lateinit var binding: DialogBottomKlChargeSettingBinding

    //viewmodel
    lateinit var viewmodel: CarMaintenanceChargeViewModel

    //最后一次打开模式 用于关闭判断是否有变化
    var lastChargeModelId = -1

    companion object {
        fun newInstance(): BottomKlChargeSettingDialog {
            return BottomKlChargeSettingDialog()
        }
    }

    /**
     * Match-parent size with zero decor padding makes the window cover the whole screen, while the
     * transparent background lets the layout draw its own bottom sheet; dimAmount 0.5 only takes
     * effect once params are written back at the end.
     */
    override fun setWindowParams() {
        val window = dialog!!.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        window.setLayout(width, height)
        // 全屏显示
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)
        params.dimAmount = 0.5f // 黑暗度
        window.attributes = params
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        // The parent is null because the view is handed to a Dialog built here rather than
        // returned from onCreateView.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_kl_charge_setting, null, false)
        val dialog = Dialog(requireActivity(), com.lanrifen.commonui.R.style.BottomDialogStyle)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false) //禁止外部取消
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // reaches the dialog.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        //viewmodule
        viewmodel = ViewModelProvider(requireActivity(), DefaultFactory.instance)[CarMaintenanceChargeViewModel::class.java]
        // Because the model comes from requireActivity(), edits made here survive dismissal and
        // are shared with the activity until freshData runs.
        binding.viewmodel = viewmodel
        // The dialog fragment is the lifecycle owner, so LiveData bound in the layout updates the
        // views.
        binding.lifecycleOwner = this

        //记录值
        lastChargeModelId = viewmodel.chargeModel.value?.chargeModel ?: -1

        //初始化监听
        binding.tvDbkcsLeft.setOnClickListener(this)
        binding.tvDbkcsRight.setOnClickListener(this)
        binding.vdbkcsSelect1.setOnClickListener(this)
        binding.vdbkcsSelect2.setOnClickListener(this)
        binding.switchBtnDbkcs.setOnCheckedChangeListener { _, isChecked ->
            viewmodel.switchChargeStatus(isChecked)
        }
        return dialog
    }

    override fun onClick(v: View) {
        // Each select view passes its mode (1 or 2) to clickNoCardChangeMode and mirrors the same
        // value into defaultSelectId for the layout.
        if (v == binding.vdbkcsSelect1) {
            viewmodel.clickNoCardChangeMode(1)
            viewmodel.defaultSelectId.value = 1
        } else if (v == binding.vdbkcsSelect2) {
            viewmodel.clickNoCardChangeMode(2)
            viewmodel.defaultSelectId.value = 2
        } else if (v == binding.tvDbkcsLeft) {
            //返回的时候 检查数据是否有被修改
            val showAlert = viewmodel.chargeModel.value?.let { lastChargeModelId != it.chargeModel } ?: true
            // showAlert is true when chargeModel is null or its id differs from the one recorded
            // at open. For example, opening with 1 and then picking 2 prompts, while picking 1
            // again exits directly.
            if (showAlert) {
                // Both alerts are dismissed on either button. Only button 1 refreshes the data and
                // closes this dialog; the other button leaves it open with the edits kept.
                DialogUtil.show2LineAlertDialog(requireActivity(), "启停设置未保存", 0, "当前修改的启停设置尚未保存生效,是否确认退出页面", "取消", "退出") { _, button ->
                    DialogUtil.dismissDialog(requireActivity(), "2l_alert")
                    DialogUtil.dismissAlertDialog(requireActivity())
                    if (button == 1) {
                        viewmodel.freshData()
                        dismiss()
                    }
                }
            } else {
                viewmodel.freshData()
                dismiss()
            }
        } else if (v == binding.tvDbkcsRight) {
            // The coroutine runs in viewModelScope, not in the dialog's lifecycle.
            viewmodel.viewModelScope.dalvirenLaunch({
                LoadingDialogUtil.showLoadingDialog(this@BottomKlChargeSettingDialog, "")
                // The loading dialog stays visible for at least 300 ms before the save request
                // starts.
                delay(300)
                val status = viewmodel.setChargingMode()
                LoadingDialogUtil.dismissLoadingDialog(this@BottomKlChargeSettingDialog)
                when (status) {
                    is CarMaintenanceChargeViewModel.ExecuteStatus.Failed -> {
                        // A failure message with this prefix is shown as-is; any other failure
                        // gets the generic retry text.
                        if (status.errorMsg!!.startsWith("需要连接桩蓝")) {
                            toastShortShow(status.errorMsg)
                        } else {
                            toastShortShow("启停设置保存失败，请重试")
                        }
                    }
                    else -> {
                        // Every non-Failed status counts as saved.
                        viewmodel.freshData()
                        dismiss()
                        CustomToast.showToast(requireContext(), "已保存")
                    }
                }
            })
        }
    }


}
