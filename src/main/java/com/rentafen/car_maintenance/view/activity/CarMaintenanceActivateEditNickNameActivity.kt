/*
 * Lets the user set a nickname for the current car. initView fills the field from the view model
 * and sets a hint based on the car's vehicle series. On commit, the text is sent to
 * addOrUpdateCarNickname. If the text is blank, the same series-based name used as the hint is
 * sent instead. On success, the shared repository's car name is refreshed with that exact value
 * and the screen closes.
 */
package com.rentafen.car_maintenance.view.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarEditNicknameBinding
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateEditNickNameViewModel
import com.rentafen.toolkit.extension.toastShortShow

class CarMaintenanceActivateEditNickNameActivity : DefaultFactoryActivity<ActivityCarEditNicknameBinding, CarMaintenanceActivateEditNickNameViewModel>() {

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_edit_nickname
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mViewDataBinding.tvCommit.setOnClickListener(this)
        // The field starts with the view model's current or default nickname, so an unchanged
        // commit sends it back as-is.
        mViewDataBinding.etValue.setText(mViewModel.defaultNickName())
        // 按车系设置输入提示
        val chache = VCPCarCommonRepository.getInstance().car
        // Only series "G06" gets the A06 hint. Any other series, or a null car, gets the Z03 hint.
        if ("G06" == chache?.vehicleSeries) {
            mViewDataBinding.etValue.hint = "我的 A06"
        } else {
            mViewDataBinding.etValue.hint = "我的 Z03"
        }
    }

    override fun onClick(v: View) {
        when (v) {
            mViewDataBinding.tvCommit -> {

                var value: String = mViewDataBinding.etValue.text.toString()
                // An empty field is replaced by the hint text, so an empty nickname is never sent.
                // This series check must stay in step with the one in initView, or the saved name
                // would differ from the hint the user saw.
                if (TextUtils.isEmpty(value)) {
                    val chache = VCPCarCommonRepository.getInstance().car
                    if ("G06" == chache?.vehicleSeries) {
                        value = "我的 A06"
                    } else {
                        value = "我的 Z03"
                    }
                }
                // This is copied into a val so the observer lambda saves exactly the string that
                // was sent to the server.
                val finalValue = value

                mViewModel.addOrUpdateCarNickname(finalValue).observe(this@CarMaintenanceActivateEditNickNameActivity) {
                    if (it is NetSuccesses<*>) {
                        // 刷新当前车昵称
                        VCPCarCommonRepository.getInstance().reFreshCarName(finalValue);

                        finish()
                        CustomUiHelper.getInstance()
                            .postToastMsg("保存成功")
                    } else {
                        it as NetFail<*>
                        // Only failures with a positive error code show their message. A code of
                        // zero or below fails silently and keeps the screen open.
                        if (it.errorCode > 0) {
                            toastShortShow(this@CarMaintenanceActivateEditNickNameActivity, it.errorMsg)
                        }
                    }
                }

            }
        }
    }
}
