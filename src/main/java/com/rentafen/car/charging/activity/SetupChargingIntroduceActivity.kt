/*
 * Shows a scrolling introduction page of four remote images loaded with Glide and, when an order
 * id is supplied, a bottom bar whose submit button opens SetupChargingStakeActivity for that
 * order. The id is read in initListener, either from an Intent nested under the route path or from
 * the launching intent itself. An empty id hides the bottom bar and leaves the button without a
 * listener. The layout's top bar turns opaque once the page scrolls past its height, and any OK
 * result returned to this screen closes it.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.communication.CustomServiceUtils
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivitySetupChargingIntroduceBinding
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * 充电桩安装介绍
 *
 */
@Route(path = "/car/SetupChargingIntroduceActivity")
class SetupChargingIntroduceActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>() {
    /**
     * Inflated on first access, which is when the base activity asks setContentViewToRoot for the
     * root view.
     */
    val binding: ActivitySetupChargingIntroduceBinding by lazy {
        ActivitySetupChargingIntroduceBinding.inflate(
            layoutInflater
        )
    }

    companion object {
        /**
         * Extra key written by startActivity and read back in initListener.
         */
        const val ORDER_ID = "order_id"

        const val PIC_CHARGING_INTRODUCE_01 =
            "https://mobile-assets.example/image/charging-pile/brand/pic_charging_jieshaoye_01.jpg"

        const val PIC_CHARGING_INTRODUCE_02 =
            "https://mobile-assets.example/image/charging-pile/new_pic_charging_jieshaoye_02.jpg"

        const val PIC_CHARGING_INTRODUCE_03 =
            "https://mobile-assets.example/image/charging-pile/new_pic_charging_jieshaoye_03.jpg"

        const val PIC_CHARGING_INTRODUCE_04 =
            "https://mobile-assets.example/image/charging-pile/new_pic_charging_jieshaoye_04.jpg"

        @JvmStatic
        fun startActivity(context: Context, orderId: String?) {
            val intent = Intent(context, SetupChargingIntroduceActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    override fun setToolbarTitle() = R.string.string_empty

    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        // Hides the base activity's top bar; the layout's own topBarView is the one restyled on
        // scroll below.
        setTopBarViewVisible(View.GONE)
        binding.run {
            GlideApp.with(this@SetupChargingIntroduceActivity).load(PIC_CHARGING_INTRODUCE_01)
                .into(chargeImage)
            GlideApp.with(this@SetupChargingIntroduceActivity).load(PIC_CHARGING_INTRODUCE_02)
                .into(ivChargeExclusive)
            GlideApp.with(this@SetupChargingIntroduceActivity).load(PIC_CHARGING_INTRODUCE_03)
                .into(ivProductStart)
            GlideApp.with(this@SetupChargingIntroduceActivity).load(PIC_CHARGING_INTRODUCE_04)
                .into(ivChargeIntroduce)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {

            // The switch happens strictly past the bar's height: with a 120 px bar, scrollY 121
            // gives backgroundMain and scrollY 120 stays transparent.
            nestedScrollview.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > binding.topBarView.height) {
                    topBarView.setTopbarBackground(getColor(R.color.backgroundMain))
                } else {
                    topBarView.setTopbarBackground(getColor(R.color.transparent))
                }
            }
            // 路由跳转时参数包装在以路由路径为键的 Intent 中
            val orderId = (intent.getParcelableExtra<Intent>("/car/SetupChargingIntroduceActivity") ?: intent)
                ?.getStringExtra(ORDER_ID).orEmpty()
            // This return leaves initListener itself, because run is inline, so btnSubmit gets no
            // click handler for an empty id.
            if(TextUtils.isEmpty(orderId)) {
                binding.bottomBar.visibility = View.GONE
                return
            }
            btnSubmit.setOnRxClick {
                SetupChargingStakeActivity.startActivity(this@SetupChargingIntroduceActivity, orderId)
            }
        }

    }

    override fun onTopBarRightClick(v: View?) {
        // The top bar's right action opens customer service for the current activity.
        CustomServiceUtils.getInstance().openCustomService(currActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so an OK result from any launched screen finishes this
        // page.
        if(resultCode == RESULT_OK) {
            finish()
        }
    }
}
