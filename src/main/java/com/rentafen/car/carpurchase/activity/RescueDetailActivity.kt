/*
 * Shows the detail of one rescue order. start packs the order id and an optional from-success flag
 * into an inner Intent, stored as a parcelable extra under the route path string. initData reads
 * the id back and asks the presenter for the order detail. getRescueInfoSuccess then refreshes the
 * embedded detail view, which shares the same presenter. onBackPressed reads the same flag to
 * choose between jumping to the main screen and simply finishing.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.RescueConfigInfoBean
import com.lanrifen.common.bean.VehicleInfoBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.OneClickRescueView
import com.rentafen.car.carpurchase.presenter.OneClickRescuePresenter
import com.rentafen.car.databinding.ActivityRescueDetailBinding
import com.rentafen.toolkit.router.ARouterManager

@Route(path = "/car/RescueDetailActivity")
class RescueDetailActivity : BaseKtActivity<OneClickRescuePresenter>(), OneClickRescueView {

    companion object {
        fun start(context: Activity, id: String, fromSuccess: Boolean? = null) {
            val intent = Intent(context, RescueDetailActivity::class.java)
            // The inner Intent acts as a bundle, and initData and onBackPressed both fetch it
            // under the key used at the putExtra below, so those three strings must stay
            // identical.
            val intentBundle = Intent()
            intentBundle.putExtra(INTENT_ID, id)
            // A null or missing flag reads back as false in onBackPressed, so callers that omit it
            // get a plain finish on back.
            intentBundle.putExtra(INTENT_FROM_SUCCESS, fromSuccess)
            intent.putExtra("/car/RescueDetailActivity", intentBundle)
            context.startActivity(intent)
        }

        const val INTENT_ID = "id"
        const val INTENT_FROM_SUCCESS = "INTENT_FROM_SUCCESS"
    }

    val binding by lazy {
        ActivityRescueDetailBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTitleText("救援详情")
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        // The detail view is switched to its detail mode and given this screen's presenter, so
        // updateViewData can render what the presenter loaded.
        binding.vDetail.isDetailPage = true
        binding.vDetail.presenter = presenter
    }

    override fun onBackPressed() {
        var fromSuccess = false
        val bundle: Intent? = intent.getParcelableExtra("/car/RescueDetailActivity")
        if (bundle != null) {
            fromSuccess = bundle.getBooleanExtra(INTENT_FROM_SUCCESS, false)
        }
        // When opened from the post-success flow, back goes to the main screen with CLEAR_TOP and
        // SINGLE_TOP, dropping the activities stacked above it rather than returning to the
        // success page.
        if (fromSuccess) {
            ARouterManager.getInstance()
                .startActivityWithFlag(
                    "/main/MainActivity",
                    "main_index",
                    102,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
        } else {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // If the bundle or its id is missing, an empty string is still sent to the presenter, so
        // the request is always made.
        var idStr = ""
        val bean: Intent? = intent.getParcelableExtra("/car/RescueDetailActivity")
        bean?.let {
            var id = it.getStringExtra(INTENT_ID)
            idStr = id ?: ""
        }
        presenter.getRescueOrderDetail(idStr)
    }

    override fun getRescueInfoSuccess() {
        binding.vDetail.updateViewData()
    }
}
