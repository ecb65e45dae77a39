/*
 * Shows a success screen whose two buttons each post a String event on RxBus and then close this
 * screen. One event asks the inspection screen to hide its tip and bottom bar; the other asks it
 * to finish.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.carpurchase.presenter.CarRemoteInspectionPresenter
import com.rentafen.car.databinding.ActivityCarRemoteInspectionSucceessBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.rx.RxBus

class CarRemoteInspectionSuccessActivity: BaseKtActivity<CarRemoteInspectionPresenter>(){

    val binding by lazy { ActivityCarRemoteInspectionSucceessBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        // The top bar supplied by the base activity is hidden on this screen.
        gone(getTopBarView())

        binding.tvCheck.setOnClickListener {
            // 通知远程检测页面隐藏提示框和底部布局
            RxBus.getInstance().post("EVENT_REMOTE_CHECK_SUCCESS_CONTINUE")
            // 关闭自己
            finish()
        }

        binding.tvFinish.setOnClickListener {
            // 通知远程检测页面关闭
            RxBus.getInstance().post("EVENT_REMOTE_CHECK_SUCCESS_FINISH")
            // 关闭自己
            finish()
        }
    }
}
