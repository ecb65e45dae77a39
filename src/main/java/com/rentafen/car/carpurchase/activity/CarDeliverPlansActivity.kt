/*
 * Shows the delivery plans for one car purchase order. initData reads the order id from the launch
 * intent and asks the presenter for plans. showPlans stores the result in presenter.data, fills
 * the list and the planner card, and routes plan taps to a map, an H5 page or a fill-in screen.
 * showSelectedView then replaces the plan rows with a header summary, built from a returned intent
 * or the presenter's saved owner plan. Submitting goes through a confirm dialog to
 * presenter.savePlan, and the click handlers read presenter.data, so they depend on showPlans
 * having run first.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.CarDeliverPlans
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarDeliverPlansView
import com.rentafen.car.carpurchase.presenter.CarDeliverPlansPresenter
import com.rentafen.car.databinding.ActivityCarDeliverPlansBinding
import com.rentafen.car.databinding.HeaderCarDeliverPlansBinding
import com.rentafen.car.databinding.IncludePlanerPlansBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.chat.ChatUtils
import com.dalviren.map.api.model.HLatLng

/**
 * 文件名：CarDeliverPlansActivity
 * 描述：交付方案页面
 */
@Route(path = "/car/CarDeliverPlansActivity")
class CarDeliverPlansActivity : BaseKtActivity<CarDeliverPlansPresenter>(), CarDeliverPlansView {

    /**
     * Both bindings are created lazily on first access; binding.root is the page content, and
     * headerBinding.root later becomes the list's header view.
     */
    val binding by lazy { ActivityCarDeliverPlansBinding.inflate(layoutInflater) }
    val headerBinding by lazy { HeaderCarDeliverPlansBinding.inflate(layoutInflater) }

    /**
     * Assigned in initData, before showPlans or showSelectedView can touch it.
     */
    lateinit var adapter: PlansAdapter
    lateinit var headerview: View

    var PLAN_START = 0
        private set
    val PLAN_PROCESSING = 1
    val PLAN_FINISH = 2

    /**
     * Stays empty when the launch intent has no "id" extra. An empty value sends the title and
     * plan taps down the view-only branches. showSelectedView overwrites it from the owner plan
     * when one exists.
     */
    var carOrderBaseId: String = ""
    var deliver_address: String = ""
    var deliver_contact: String = "" // 取车联系人电话
    var deliver_contactName: String = "" // 联系人姓名
    var deliver_storeName: String = "" // 交付中心名称
    var carVersion: String = ""
    var carColor: String = ""
    var carImg: String = ""
    /**
     * Set to the tapped plan's id (2 or 3) or to the owner plan's planId, and passed to savePlan
     * as the chosen plan.
     */
    var planId: String = ""

    companion object {
        /**
         * These codes double as the mode argument of showSelectedView, which uses them to pick
         * which extras to read from the returned intent.
         */
        val SELECT_ADDRESS_REQUEST_COED = 300 // 跳转选择中心页面
        val FILL_DELIVER_REQUEST_COED = 400 // 跳转预填写页面

        @JvmStatic
        fun startActivity(context: Context, id: String) {
            val intent = Intent(context, CarDeliverPlansActivity::class.java)
            intent.putExtra("id", id)
            // The context is cast to Activity, so callers must pass an Activity, or the cast
            // throws ClassCastException.
            UserInfoManager.getInstance().startActivity(context as Activity, intent)
        }
    }

    override fun setToolbarTitle(): Int {
        return R.string.car_deliver_plans
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun showFail(code: Int, msg: String?) {
        showToast(msg)
    }

    /**
     * 确认交付方案，成功后回调
     */
    override fun showAfterConfirmDeliverPlan() {
        showToast("已确认交付方案")
        // Hides the submit button once the plan is confirmed.
        headerBinding.tvCommit.visibility = View.GONE
    }

    /**
     * 保存方案成功后回调，改变按钮文案
     */
    override fun savePlanSuccess() {
        showToast("已提交交付方案")
        changeBtn()
    }

    /**
     * Greys and disables the submit button so the same plan cannot be sent twice; it also runs
     * when loaded data already has planStatus 1.
     */
    fun changeBtn() {
        headerBinding.tvCommit.setTextColor(resources.getColor(R.color.contentTag))
        headerBinding.tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_dcebec)
        headerBinding.tvCommit.text = "已提交交付方案"
        headerBinding.tvCommit.isEnabled = false
    }

    override fun initData() {
        super.initData()
        adapter = PlansAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        headerview = headerBinding.root
        // Prefers an Intent stored as a parcelable extra under the route path, and falls back to
        // the activity's own intent.
        val intent = intent.getParcelableExtra<Intent>("/car/CarDeliverPlansActivity")
            ?: intent
        carOrderBaseId = intent?.getStringExtra("id") ?: ""
        // The reply comes back through showPlans or showFail.
        presenter.getDeliverPlans(carOrderBaseId)
    }

    /**
     * 展示全部方案
     */
    override fun showPlans(it: CarDeliverPlans) {
        presenter.data = it
        when {
            // Only a user of type 2 with an order id keeps the plan-selection title; anyone else
            // sees the read-only title.
            carOrderBaseId.isNotEmpty() && presenter.data.userType == 2 -> topBarView.setTitleText(
                getString(R.string.car_deliver_plans)
            )
            else -> topBarView.setTitleText("查看交付方案")
        }
        adapter.setNewData(it.plans)
        // Registered anew on each showPlans call. It indexes the plans list captured from this
        // call, so the position must match that list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = it.plans[position]
            when (item.id) {
                1 -> { // 总仓交付中心
                    // Plan 1 opens navigation only when the presenter has a position; otherwise
                    // the tap does nothing.
                    if (presenter.pos != null) {
                        NavigateMapActivity.start(
                            currActivity,
                            HLatLng(
                                presenter.pos.position.latitude,
                                presenter.pos.position.longitude
                            ), "DALVIREN 合创总仓交付中心"
                        )
                    }
                }
                2 -> { // 网点交付
                    goCheckDeliverCenter()
                    // Remembers the chosen plan so that a later savePlan sends it.
                    planId = item.id.toString()
                }
                3 -> { // 送车上门服务
                    // Same type-2 test as the title: selecting users fill in an address, and
                    // others just browse the service cities.
                    if (!TextUtils.isEmpty(carOrderBaseId) && presenter.data.userType == 2)
                        goFillDeliverAddress()
                    else
                        goCheckDeliverCity()
                    planId = item.id.toString()
                }
            }
        }
        val viewPlaner: IncludePlanerPlansBinding = binding.includePlanerPlans
        // The card is hidden when there is no planner; the null-safe calls below then just set
        // empty values.
        if (it.planner == null) {
            viewPlaner.llPlaner.visibility = View.GONE
        } else {
            viewPlaner.llPlaner.visibility = View.VISIBLE
        }
        viewPlaner.tvName.text = it.planner?.name
        viewPlaner.tvJobName.text = it.planner?.jobName
        viewPlaner.ivHead.load(it.planner?.avatar)
        // planStatus 1 skips selection and shows the summary straight away. Mode 0 matches neither
        // request code, so every value comes from presenter.data.
        if (it.planStatus == 1) {
            showSelectedView(null, 0)
        }
    }

    /**
     * 展示用户选择后页面
     */
    fun showSelectedView(data: Intent?, mode: Int) {
        when (mode) {
            SELECT_ADDRESS_REQUEST_COED -> {
                deliver_address = data?.getStringExtra("storeAddress").toString()
                deliver_storeName = data?.getStringExtra("storeName").toString()
            }
            FILL_DELIVER_REQUEST_COED -> {
                deliver_address = data?.getStringExtra("defaultAddress").toString()
                deliver_contactName = data?.getStringExtra("userName").toString()
                deliver_contact = data?.getStringExtra("phone").toString()
            }
        }
        // An owner plan overrides the order id, plan id, address and store name taken from the
        // intent; without one, only the car fields are filled from data.car.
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
        headerBinding.tvOrderid.text = "购车订单：$carOrderBaseId"
        headerBinding.tvCarType.text =
            carVersion + " · " + carColor
        headerBinding.ivCar.load(carImg)
        // Label order: a store name wins, then an owner plan with planId 2, else door delivery.
        // For example, a filled address with no store and no owner plan shows "上门交付".
        if (!TextUtils.isEmpty(deliver_storeName)) { // 网点交付
            headerBinding.tvDeliveryType.text = deliver_storeName
        } else if (presenter.data.carOwnerPlan != null
            && presenter.data.carOwnerPlan.planId == 2
        ) {
            headerBinding.tvDeliveryType.text = "网点交付"
        } else {
            headerBinding.tvDeliveryType.text = "上门交付"
        }
        headerBinding.tvLocation.text = "交付地点：$deliver_address"
        headerBinding.tvCommit.setOnClickListener {
            DialogUtil.show2LineAlertDialog(
                currActivity, "提交交付方案？", 0, "请确认您期望的交付方案",
                "取消", "提交"
            ) { _, which ->
                if (which == 0) {
                    DialogUtil.dismissAlertDialog(currActivity)
                } else {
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
        // showSelectedView can run more than once, so the header is added only if none exists yet.
        if (adapter.headerLayoutCount == 0)
            adapter.addHeaderView(headerview)
        // Removes the plan rows, so only the header summary remains visible.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        // A plan already submitted keeps its button disabled.
        if (presenter.data.planStatus == 1) changeBtn()
        // Set last, so it replaces the title that showPlans chose.
        topBarView.setTitleText("我的交付方案")
    }

    /**
     * 跳转预填写页面
     */
    fun goFillDeliverAddress() {
        CarDeliverFillActivity.startActivity(
            currActivity,
            presenter.data.carUserPhone,
            presenter.data.carUserName,
            carOrderBaseId,
            presenter.data.planner
        )
    }

    /**
     * 跳转选择城市页面
     */
    fun goCheckDeliverCity() {
        // Opens the H5 city list in the shared web view route; nothing here reads a result from
        // it.
        val h5Url = H5PathConstant.getDeliverCity()
        val intent = Intent()
        intent.putExtra("webview_url", h5Url)
        intent.putExtra("webview_title", "送车上门服务城市")
        ARouterManager.getInstance()
            .startARActivityPble("/community/WebViewActivity", intent)
    }

    /**
     * 跳转交付中心页面
     */
    fun goCheckDeliverCenter() {
        var h5Url = H5PathConstant.getDeliverCenter()
        var title = "合作交付中心"
        // A selecting user gets "?selector=1" appended. For example, a center URL becomes that URL
        // plus "?selector=1", with the title "选择合作交付中心".
        if (!TextUtils.isEmpty(carOrderBaseId) && presenter.data.userType == 2) {
            h5Url += "?selector=1"
            title = "选择合作交付中心"
        }
        val intent = Intent()
        intent.putExtra("id", carOrderBaseId)
        intent.putExtra("webview_url", h5Url)
        intent.putExtra("webview_title", title)
        ARouterManager.getInstance()
            .startARActivityPble("/community/WebViewActivity", intent)
    }

    override fun initListener() {
        super.initListener()
        binding.includePlanerPlans.ivPhoneCall.setOnClickListener {
            val intent = Intent("android.intent.action.DIAL")
            // Builds a "tel:" URI from the planner's phone and hands it to the dialer without
            // placing a call. It reads presenter.data.planner, which only exists after plans have
            // loaded.
            intent.data = Uri.parse("tel:" + presenter.data.planner.phone)
            startActivity(intent)
        }
        binding.includePlanerPlans.ivMessage.setOnClickListener {
            callCustomIM(
                presenter.data.planner.name,
                presenter.data.planner.imAccountId
            )
        }
    }
    /**
     * 发起单聊
     *
     * @param nickname 名字
     * @param uflag    标识
     */
    fun callCustomIM(nickname: String, uflag: String) {
        // uflag is passed as the chat target account and nickname as the display name.
        ChatUtils.startC2CChat(this, uflag, nickname)
    }


}
