package com.rentafen.car.carpurchase.activity

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.EvaluationModel
import com.lanrifen.common.bean.InteractionDataModel
import com.lanrifen.common.bean.OrderStatusInteractionProgressModel
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadWithDefault
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.map.api.model.HLatLng

/**
 * 订单详情view
 */
@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(), CarBigOrderDetailView,
    CarOrderPactView {

    var hasEvaluate = false
    var evaluteCount = 0
    lateinit var list: List<CancelReasonModel>

    /**
     * Hides the deposit, credit, car, owner and payment sections for a cancelled order.
     */
    fun cancelOrder(model: CarOrderDetailBean) {
        binding.conIntentMoney.gone()  // 支付定金和支付方案不显示
        binding.lineCredit.gone()   //征信不显示
        binding.lineCarInfo.gone()  // 车架明不显示
        binding.lineCarOwner.gone()  // 车主不显示
        binding.conPay.gone()    // 定金部分不显示

    }

    /**
     * Shows the deposit-payment section with the deposit button, and hides the final-payment
     * button.
     */
    fun hasPayIntentMoney(model: CarOrderDetailBean) {
        binding.lineCredit.gone()   //征信不显示
        binding.lineCarInfo.gone()  // 车架明不显示
        binding.lineCarOwner.gone()  // 车主不显示
        binding.conPay.visible()    // 定金部分显示
        binding.tvChangePayPlan.visible() // 切换支付和方案显示
        binding.tvPayIntentMoney.visible()  // 支付定金按钮显示
        binding.tvPayMoney.gone()  //支付尾款按钮不显示
        // The deposit amount on the button comes from model.spread, formatted as a whole-number
        // money value.
        binding.tvPayIntentMoney.text =
            "支付定金 ${StringUtils.numberFormatMoneyInt(model.spread)}"
        // The click handler pays for the model passed in here, not for a later one.
        binding.tvPayIntentMoney.setOnRxClick {
            payIntentMoney(model)
        }


    }

    /**
     * Shows refund information and the remaining-time text, and hides the payment-plan and deposit
     * controls.
     */
    fun showRefundingInfo(model: CarOrderDetailBean) {
        binding.tvLeftTime.visible()
        binding.linePayIntentHint.gone()
        binding.lineCredit.gone()   //征信不显示
        binding.conRefund.visible() //退款信息显示
        binding.lineCarOwner.gone()  // 车主不显示
        binding.tvChangePayPlan.gone() // 切换支付和方案不显示
        binding.tvPayIntentMoney.gone()  // 支付定金按钮不显示
    }

    /**
     * 展示交车过程中的信息
     */
    fun showInteractionInfo(
        status: Int,  // 车辆阶段
        provinceName: String,
        cityName: String,
        tag: String,
        model: InteractionDataModel?,  // 交互人信息
        carUserId: Int,  //  车辆所属用户id
        statusList: List<OrderStatusInteractionProgressModel>?,
        evaluationData: EvaluationModel?,  //评价
        customerId: String?  //客户id

    ) {
        when (status) {
            21, 22, 23, 24, 25 -> {
                binding.lineCarInfo.visible()
                binding.lineCarInfo.visible()
                binding.linePlanner.root.visible()
                // This runs after the block above made car info and planner visible. Status 21
                // with no owner (carUserId 0) overrides that and hides both again.
                if (status == 21 && carUserId == 0) { // 还没有车主时隐藏车辆信息
                    binding.lineCarInfo.gone()
                    binding.linePlanner.root.gone()
                }
                binding.carProgressView.setInteractionCityText("$provinceName ${cityName}")
                // Navigation and distance are shown only when both coordinates are non-empty. The
                // !! in the click listener relies on this check.
                if (carOrderDetail.dealerLng.isNullOrEmpty() || carOrderDetail.dealerLat.isNullOrEmpty()) {
                    carProgressBinding.ivNavigation.gone()
                    carProgressBinding.tvDistance.gone()
                    // 经纬度为空直接不做操作
                } else {
                    carProgressBinding.ivNavigation.visible()
                    carProgressBinding.tvDistance.visible()
                    carProgressBinding.tvDistance.text = carOrderDetail.distance
                    carProgressBinding.ivNavigation.setOnClickListener {
                        navigation(
                            carOrderDetail.dealerLng!!,
                            carOrderDetail.dealerLat!!,
                            carOrderDetail.offlineExperienceShopName ?: ""
                        )
                    }
                }
                // Avatar, name, message and phone views are filled only when interaction data
                // exists. Otherwise the interaction icon is hidden and the connecting line is
                // shown instead.
                if (model != null) {
                    val ivInteractionAvatar =
                        binding.carProgressView.findViewById<ImageView>(R.id.iv_interaction_avatar)
                    val tvInteractionName =
                        binding.carProgressView.findViewById<TextView>(R.id.tv_interaction_name)
                    val ivInteractionMessage =
                        binding.carProgressView.findViewById<ImageView>(R.id.iv_interaction_message)
                    val ivInteractionPhone =
                        binding.carProgressView.findViewById<ImageView>(R.id.iv_interaction_phone)
                    ivInteractionAvatar.loadWithDefault(
                        model.avatar,
                        R.drawable.ic_default_photo
                    )
                    tvInteractionName.text = model.nickname
                    ivInteractionMessage.setOnRxClick {
                        callCustomIM(model.nickname, model.uflag)
                    }
                    ivInteractionPhone.setOnRxClick {
                        callToDial(model.phone)
                    }
                    binding.carProgressView.setInteractionIconVisible()
                    binding.carProgressView.setInteractionLineGone()

                } else {  //没有交互数据的时候显示交互的线
                    binding.carProgressView.setInteractionIconGone()
                    binding.carProgressView.setInteractionLineVisible()

                }
                binding.carProgressView.setStatusList(statusList)
                setNodeView(statusList)
                // A null evaluation hides the evaluate line, but setEvaluationData is still called
                // with that null value below.
                if(evaluationData == null){
                    binding.carProgressView.setEvaluateLineGone()
                }

                // The callback records that an evaluation happened and stores its count in the
                // activity fields.
                binding.carProgressView.setEvaluationData(evaluationData) { evalute ->
                    hasEvaluate = true
                    evaluteCount = evalute

                }
            }
            else -> {
                // Any status outside 21 to 25 hides car info and leaves the progress view
                // untouched.
                binding.lineCarInfo.gone()
            }


        }

    }


    /***
     * 导航
     * */
    fun navigation(lng: String, lat: String, address: String) {
        val list = getInstalledMaps()
        // The list always starts with "取消", so a size of one or less means no supported map app is
        // installed and there is nothing to choose from.
        if (list.size <= 1) {
            showToast("请先安装地图软件")
            return
        }
        val target = HLatLng(lat.toDouble(), lng.toDouble())
        val array = list.toTypedArray()
        DialogUtil.showBottomDialog(currActivity, array, { bundle, position ->
            if (position == -1) {
                DialogUtil.dismissBottomDialog(currActivity)
            } else when (bundle.getString(BottomListDialog.BTN_TEXT)) {
                "百度地图" -> {
                        MapUtils.openBaiduMap(currActivity, target, address)
                }
                "高德地图" -> {
                    MapUtils.openGaodeMap(currActivity, target, address)
                }
                "腾讯地图" -> {
                        MapUtils.openTentcentMap(currActivity, target, address)
                }
                else -> {
                    DialogUtil.dismissBottomDialog((currActivity))
                }
            }
        }, true)
    }

    /**
     * Returns the cancel entry followed by the installed map apps in a fixed order: Baidu, Gaode,
     * Tencent.
     */
    fun getInstalledMaps(): ArrayList<String> {
        val hasBaiduMap = MapUtils.haveBaiduMap(currActivity)
        val hasGaoDeMap = MapUtils.haveGaodeMap(currActivity)
        val hasTencentMap = MapUtils.haveTencentMap(currActivity)
        val list: ArrayList<String> = ArrayList()
        // The cancel entry must stay first and always present, because navigation relies on it
        // when checking the list size.
        list.add("取消")
        if (hasBaiduMap) {
            list.add("百度地图")
        }
        if (hasGaoDeMap) {
            list.add("高德地图")
        }
        if (hasTencentMap) {
            list.add("腾讯地图")
        }
        return list
    }


}
