/*
 * Entry screen of the remote car inspection flow for one order. initData pulls the order id from a
 * nested Intent stored under the route path and asks CarRemoteInspectionPresenter for the check
 * data. getDataSuccess then either skips ahead to the started screen when the check is in status
 * 1, or shows the car image with a tip that depends on whether any exterior or interior images
 * exist. Two string events close the screen once the check completes further along the flow.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.utils.StatusBarUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean
import com.rentafen.car.carpurchase.iview.CarRemoteInspectionView
import com.rentafen.car.carpurchase.presenter.CarRemoteInspectionPresenter
import com.rentafen.car.databinding.ActivityCarRemoteInspectionBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible

@Route(path = "/car/CarRemoteInspectionActivity")
class CarRemoteInspectionActivity :
    BaseKtActivity<CarRemoteInspectionPresenter>(), CarRemoteInspectionView {

    private var dataBean: RemoteCheckDataBean? = null

    private val binding: ActivityCarRemoteInspectionBinding by lazy { ActivityCarRemoteInspectionBinding.inflate(layoutInflater) }

    override fun initView() {
        super.initView()
        // The default top bar is hidden, so the layout's own back button and status bar spacer
        // take its place.
        getTopBarView().gone()
        // 适配状态栏
        binding.statusBar.run {
            layoutParams = layoutParams.apply {
                height = StatusBarUtil.getStatusBarHeight(this@CarRemoteInspectionActivity)
            }
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.tvStart.setOnClickListener { toStartPage() }

        // Subscribes to String events through the presenter; either completion event closes this
        // screen so the user does not land back on it.
        presenter.toObservable(String::class.java) {
            if (it == "EVENT_REMOTE_CHECK_SUCCESS_FINISH" ||
                it == "EVENT_REMOTE_CHECK_SUCCESS_CONTINUE") {
                finish()
            }
        }
    }

    override fun setContentViewToRoot(): View = binding.root

    override fun initData() {
        super.initData()
        // The order id sits inside an Intent passed as a parcelable extra under the route path; if
        // that Intent or its carOrderBaseId is missing, no request is made and the content stays
        // hidden.
        intent.getParcelableExtra<Intent>("/car/CarRemoteInspectionActivity")?.getStringExtra("carOrderBaseId")
            ?.let { presenter.getRemoteCheckData(it) }
    }

    override fun getDataSuccess(data: RemoteCheckDataBean) {
        dataBean = data
        // Status 1 jumps straight to the started screen and removes this one, so showContent is
        // never reached on that path.
        if (data.remoteCheckCarStatus == 1) {
            toStartPage()
            finish()
            return
        }

        // Calls the base version directly because this class overrides showContent with an empty
        // body.
        super.showContent()
        // The start button is hidden only when both lists are null or empty; for example an empty
        // exterior list with one interior image still shows it.
        if (data.exteriorList.isNullOrEmpty() && data.interiorList.isNullOrEmpty()) {
            binding.tvStart.gone()
            binding.tvDesc.text = getString(R.string.remote_check_tips_no_img)
            binding.ivCarImg.load(data.remoteCheckImage)
        } else {
            binding.tvStart.visible()
            binding.tvDesc.text = getString(R.string.remote_check_tips_has_img)
            binding.ivCarImg.load(data.remoteCheckImage)
        }
    }

    private fun toStartPage() {
        val intent = Intent(this, CarRemoteInspectionStartedActivity::class.java)
        // Hands the bean stored by getDataSuccess to the started screen under the "data" key.
        intent.putExtra("data", dataBean)
        startActivity(intent)
    }

    // Content is shown only once the check data has loaded
    override fun showContent() {}

    companion object {
        const val DATA_KEY_ID = "carOrderBaseId"
    }

}
