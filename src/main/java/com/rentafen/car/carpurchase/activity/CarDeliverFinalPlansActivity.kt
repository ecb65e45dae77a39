/*
 * Loads and shows the delivery plan for a car purchase order and lets the user submit it. initData
 * reads a nested Intent stored under the route path, takes the order id and actionType from it and
 * asks the presenter for plans. The presenter answers through showPlans or showFail; showPlans
 * keeps the data on the presenter, fills the planner panel and calls showSelectedView, which fills
 * the header and wires the submit dialog to presenter.savePlan. After a successful save, or when
 * the loaded plan is already submitted, changeBtn disables the button and sets backToMain, which
 * turns every back action into a jump to the main screen.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.CarDeliverPlans
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.json.JsonUtils
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarDeliverPlansView
import com.rentafen.car.carpurchase.presenter.CarDeliverPlansPresenter
import com.rentafen.car.databinding.ActivityCarDeliverPlansFinalBinding
import com.rentafen.car.databinding.HeaderCarDeliverPlansBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.chat.ChatUtils

import kotlin.jvm.JvmStatic

/**
 * 交付方案页面，根据传入的Intent控制UI显示
 */
@Route(path = "/car/CarDeliverFinalPlansActivity")
class CarDeliverFinalPlansActivity : BaseKtActivity<CarDeliverPlansPresenter>(), CarDeliverPlansView {

    private val binding by lazy { ActivityCarDeliverPlansFinalBinding.inflate(layoutInflater) }
    /**
     * The header is inflated on its own and attached into binding.fragment by showSelectedView,
     * not by the layout.
     */
    private val headerBinding by lazy { HeaderCarDeliverPlansBinding.inflate(layoutInflater) }
    /**
     * Only changeBtn sets this, and onBackKey reads it.
     */
    private var backToMain = false//返回首页

    companion object {
        @JvmStatic
        fun startActivity(context: Context, id: String) {
            val intent = Intent(context, CarDeliverPlansActivity::class.java)
            intent.putExtra("id", id)
            // The context is cast to Activity, so calling this with a non-Activity context throws
            // ClassCastException.
            UserInfoManager.getInstance().startActivity(context as Activity, intent)
        }
    }

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun setToolbarTitle(): Int? = R.string.car_deliver_plans

    var carOrderBaseId = "" //id
    /**
     * Values other than 0 or 1 make showSelectedView read no address or contact extras from the
     * intent.
     */
    var actionFrom = 0  //页面来源  0，网点；1，个人
    lateinit var headerview: View
    var deliver_address = ""    //地址
    var deliver_contact = ""    //联系号码
    var deliver_contactName = ""    //联系人名称
    var deliver_storeName = ""  //网点名称
    var carVersion = ""            //车型
    var carColor = ""              //颜色
    var carImg = ""                //图片
    /**
     * This is "2" for store delivery and "3" for personal delivery, unless a saved owner plan
     * supplies its own planId.
     */
    var planId = ""                //ID
    var tempIntent = Intent()

    override fun showFail(code: Int, msg: String?) {
        showToast(msg)
    }

    override fun showAfterConfirmDeliverPlan() {
        showToast("已确认交付方案")
        headerBinding.tvCommit.gone()
    }

    override fun savePlanSuccess() {
        CustomToast.showToast(this, "已提交交付方案")
        changeBtn()
    }

    /**
     * 更改按钮状态样式
     */
    private fun changeBtn() {
        headerBinding.tvCommit.setTextColor(headerBinding.tvCommit.resources.getColor(R.color.contentTag))
        headerBinding.tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_dcebec)
        headerBinding.tvCommit.text = "已提交交付方案"
        headerBinding.tvCommit.isEnabled = false
        backToMain = true
    }

    override fun initData() {
        super.initData()
        headerview = headerBinding.root
        // When the nested Intent extra is absent, an empty Intent is used instead. The id then
        // becomes "" and actionType falls back to 0.
        tempIntent = if (intent != null) (intent.getParcelableExtra<Intent>("/car/CarDeliverFinalPlansActivity")
                ?: Intent()) else tempIntent
        if (tempIntent == null) tempIntent = intent
        carOrderBaseId = tempIntent.getStringExtra("id") ?: ""
        actionFrom = tempIntent.getIntExtra("actionType", 0)
        // The result comes back asynchronously through showPlans on success or showFail on error.
        presenter.getDeliverPlans(carOrderBaseId)
    }

    override fun showPlans(it: CarDeliverPlans) {

        // This must be stored first, because showSelectedView and the phone and message listeners
        // all read presenter.data.
        presenter.data = it
        Log.e(TAG, JsonUtils.toJson(it))

        // The plans title is used only when an order id was passed and the user type is 2.
        if (carOrderBaseId.isNotEmpty() && presenter.data.userType == 2) {
            topBarView.setTitleText(getString(R.string.car_deliver_plans))

        } else
            topBarView.setTitleText("查看交付方案")
        binding.includePlanerPlans.run {
            // A null planner hides the panel, and the null-safe calls below then set empty text
            // and a null image.
            if (it.planner == null) llPlaner.visibility = View.GONE else llPlaner.visibility = View.VISIBLE
            tvName.text = it.planner?.name
            tvJobName.text = it.planner?.jobName
            ivHead.load(it.planner?.avatar)
        }
        showSelectedView(tempIntent, actionFrom)
    }


    /**
     * 显示选择的View
     */
    private fun showSelectedView(intent: Intent?, acttionTag: Int) {
        when (acttionTag) {
            0 -> {
                //交付到门店 添加门店名称
                deliver_address = intent?.getStringExtra("storeAddress").toString()
                deliver_storeName = intent?.getStringExtra("storeName").toString()
                planId = "2"
            }
            1 -> {
                //交付到个人地址
                planId = "3"
                deliver_address = intent?.getStringExtra("defaultAddress").toString()
                deliver_contactName = intent?.getStringExtra("userName").toString()
                deliver_contact = intent?.getStringExtra("phone").toString()
            }
        }
        // A saved owner plan overrides the intent values for order id, planId, address and store
        // name, while the contact fields keep their intent values. For example, actionFrom 1 with
        // a saved planId of 2 ends with planId "2" and the saved address.
        if (presenter.data.carOwnerPlan != null) {
            carOrderBaseId = presenter.data.carOwnerPlan.carOrderBaseId
            carVersion = presenter.data.carOwnerPlan.carVersion
            carColor = presenter.data.carOwnerPlan.carColor
            carImg = presenter.data.carOwnerPlan.carImage
            planId = presenter.data.carOwnerPlan.planId.toString()
            deliver_address = presenter.data.carOwnerPlan.address
            deliver_storeName = presenter.data.carOwnerPlan.storeName
        } else {
            carVersion = presenter.data.car.carVersion
            carColor = presenter.data.car.carColor
            carImg = presenter.data.car.carImage
        }
        headerBinding.run {
            tvOrderid.setText("购车订单：" + carOrderBaseId)
            tvCarType.text = carVersion + " · " + carColor
            ivCar.load(carImg)
            // A non-empty store name is shown as the delivery type. Otherwise the label comes from
            // the saved plan's planId, where 2 means store delivery.
            if (!TextUtils.isEmpty(deliver_storeName)) {
                tvDeliveryType.setText(deliver_storeName)
            } else {
                //方案2为网点交付，其余为上门交付
                if (presenter.data.carOwnerPlan != null && presenter.data.carOwnerPlan.planId == 2) {
                    tvDeliveryType.setText("网点交付")
                } else {
                    tvDeliveryType.setText("上门交付")
                }
            }
            tvLocation.setText("交付地点：" + deliver_address)
            // The listener reads the fields at click time, so it submits whatever values the
            // latest showSelectedView left. In the dialog callback, which == 0 is the cancel
            // button and any other value submits.
            tvCommit.setOnClickListener {
                //提交交付方案
                DialogUtil.show2LineAlertDialog(currActivity, "提交交付方案？", 0, "请确认您期望的交付方案", "取消", "提交") { bundle, which ->
                    if (which == 0) {
                        //取消
                        DialogUtil.dismissAlertDialog(currActivity)
                    } else {
                        //确定
                        presenter.savePlan(
                                carOrderBaseId,
                                planId,
                                deliver_address,
                                deliver_contact,
                                deliver_contactName,
                                deliver_storeName
                        )
                    }
                }
            }

            // This check keeps the header from being added twice when showPlans runs again.
            if (binding.fragment.childCount == 0) {
                binding.fragment.addView(headerview)
            }
            // A planStatus of 1 renders the button as already submitted and also makes back
            // navigation return to the main screen.
            if (presenter.data.planStatus == 1) {
                changeBtn()
            }
            topBarView.setTitleText("我的交付方案")
        }
    }

    override fun initListener() {
        super.initListener()
        binding.includePlanerPlans.ivPhoneCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            intent.data = Uri.parse("tel:${presenter.data.planner.phone}")
            startActivity(intent)
        }
        binding.includePlanerPlans.ivMessage.setOnClickListener {
            callCustomIM(presenter.data.planner.name, presenter.data.planner.imAccountId)
        }
    }

    /**
     * Opens a one-to-one chat using the planner's IM account id, with the name as the nickname.
     */
    private fun callCustomIM(nickname: String, uflag: String) {
        ChatUtils.startC2CChat(this, uflag, nickname)
    }

    /**
     * Both the hardware back key and the toolbar back arrow route through onBackKey.
     */
    override fun onBackPressed() {
        onBackKey()
    }

    override fun onTopBarBack(view: View?) {
        onBackKey()
    }

    private fun onBackKey() {
        if (backToMain)
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and clears the activities
            // above it, passing 102 under main_index.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        else
            finish()
    }

}
