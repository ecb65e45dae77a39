/*
 * Shows one charger-installation order. initData reads the order id, preferring an Intent stored
 * under the route path and otherwise using the launch Intent, then asks the presenter for the
 * order detail. The presenter answers through showOrderDetail, which fills the address, install
 * type, car config, progress list, comment section and meter entry, and stores tel, status,
 * chargeId and finishTime. Clicks open web pages, the introduce screen or the comment screen, or
 * ask the presenter for a meter URL that comes back through OnUrlCallback. A RESULT_OK from the
 * comment screen reloads the detail, so the comment section shows its new state.
 */
package com.rentafen.car.charging.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.ChargingOrderDetailModel
import com.lanrifen.business.common.model.EgridUrl
import com.lanrifen.business.common.model.StatusProcess
import com.lanrifen.common.communication.CustomServiceUtils
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car.R
import com.rentafen.car.charging.adapter.ChargingInfoProgressAdapter
import com.rentafen.car.charging.adapter.ChargingNode
import com.rentafen.car.charging.iview.SetupChargingInfoView
import com.rentafen.car.charging.model.InstallTypeModel
import com.rentafen.car.charging.presenter.SetupChargingInfoPresenter
import com.rentafen.car.databinding.ActivitySetupChargingInfoBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.launchUrl
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick

@Route(path = "/car/SetupChargingInfoActivity")
class SetupChargingInfoActivity:
    BaseKtActivity<SetupChargingInfoPresenter>(),
    SetupChargingInfoView {

    /**
     * Inflated on first access, which at the latest is setContentViewToRoot handing its root to
     * the base activity.
     */
    val binding by lazy { ActivitySetupChargingInfoBinding.inflate(layoutInflater) }

    override fun setToolbarTitle(): Int = R.string.setup_info

    override fun setContentViewToRoot(): NestedScrollView {
        return binding.root
    }


    /**
     * Reacts to the right-hand service icon set in initView.
     */
    override fun onTopBarRightClick(v: View?) {
        CustomServiceUtils.getInstance().openCustomService(
            currActivity
        )
    }

    override fun withBigTitle(): Boolean {
        return true
    }

    /**
     * These keep their defaults until the first detail response and are overwritten by every later
     * one.
     */
    var tel: String = ""
    var status: StatusProcess? = null
    var finishTime: String = ""

    override fun initView() {
        super.initView()
        topBarView.setRightIcon(R.drawable.ac_icon_service_nor)
        val color = ResourcesCompat.getColor(
            resources, R.color.backgroundPlaceholder, null
        )
        // The bar's parent gets the same color when it is a View, so the area around the bar
        // matches it.
        topBarView.setBackgroundColor(color)
        val parent = topBarView.parent
        if (parent is View) {
            parent.setBackgroundColor(color)
        }
        // Tapping this banner opens SetupChargingIntroduceActivity, as wired in initListener.
        binding.ivImage.load(
            BABBER_CHHARGE, 8f
        )
    }


    var orderId = ""
    /**
     * Assigned only in showOrderDetail, so the comment click reads it only after a detail response
     * has arrived.
     */
    lateinit var chargeId: String

    override fun initData() {
        super.initData()
        // intent forwarded under the route path, otherwise the launch intent
        val intent = this.intent.getParcelableExtra<Intent>("/car/SetupChargingInfoActivity") ?: this.intent
        // A missing extra leaves orderId empty, and the empty id is still passed to the presenter.
        orderId = intent?.getStringExtra(
            ORDER_ID
        ) ?: ""
        presenter.getChargingOrderDetail(orderId)
    }

    override fun initListener() {
        super.initListener()
        binding.tvMore.setOnRxClick {
            // 安装说明
            launchUrl("", H5PathConstant.chargingSetupManual())
        }
        // Request code 0 is never checked, because onActivityResult only looks at resultCode.
        binding.conCommentService.setOnRxClick {
            // 跳转评论
            SetupChargingCommentActivity.startForResult(
                this, 0, chargeId
            )
        }
        binding.conApply.setOnRxClick {
            // 申请入驻
            launchUrl(
                "", H5PathConstant.getSetupChargingApplyUrl()
            )
        }
        binding.llEMeter.setOnRxClick {
           // The phone number comes from UserInfoManager, and the presenter delivers the resulting
           // link through OnUrlCallback.
           presenter.getChargingAmmeterUrl(UserInfoManager.getInstance().getPhone())
        }
        binding.ivImage.setOnRxClick {
            SetupChargingIntroduceActivity.startActivity(
                this, null
            )
        }

    }

    @SuppressLint("SetTextI18n")
    override fun showOrderDetail(model: ChargingOrderDetailModel) {
        showProcessNode(model.statusProcess)
        binding.tvSetupAddressValue.text = model.provinceName + model.cityName + model.districtName+" " +model.streetName + model.addressDetail
        binding.tvSetupAddressStyleValue.text = InstallTypeModel.getPlace(model.installType)
        binding.tvRemarkValue.text = model.remark
        // With null specs the text view is left unchanged rather than cleared.
        if (model.order.specs != null) {
            binding.tvCarConfigValue.text =
                model.order.specs?.name + " "+ model.order.specs?.typeName + "  " + model.order.specs?.colorTypeName
        }
        binding.tvOrderNumberValue.text = model.order.orderId
        tel = model.customerTel
        status = model.statusProcess
        chargeId = model.id
        // Only status 2 shows the comment entry. The commentStatus check below can still show it
        // for other statuses and switches its texts to the finished wording.
        if (model.status == 2) {
            binding.conCommentService.visibility = View.VISIBLE
        } else {
            binding.conCommentService.visibility = View.GONE
        }
        finishTime = model.updateTime
        // 评论状态 1-已评论
        if (model.commentStatus == 1) {
            binding.conCommentService.visibility = View.VISIBLE
            binding.tvCommentSetup.text = "评价完成"
            binding.tvCommentInfo.text = "感谢您对我们做出的评价~"
        }
        // 国网地域 1-国网区域
        if (model.isStateGridRegion == 1) {
            binding.llEMeter.visibility = View.VISIBLE
        } else {
            binding.llEMeter.visibility = View.GONE
        }

        binding.tvETitle.text = model.titleInfo
        binding.tvESub.text = model.remarkInfo
        binding.tvECheck.text = model.statusInfo
    }

    /**
     * Nodes are built from last step to first, so the list reads newest first.
     */
    fun showProcessNode(statusProcess: StatusProcess?) {
        if (statusProcess == null) return
        val datas: MutableList<ChargingNode> = mutableListOf<ChargingNode>(
            ChargingNode("已取消", null, statusProcess.statusFour),
            ChargingNode("安装完成" , null , statusProcess.statusThree),
            ChargingNode("安排服务中" , null ,statusProcess.statusTwo),
            ChargingNode("预约已提交", null, statusProcess.statusOne)
        )
        // only nodes that already have a time are shown
        var datas1 = mutableListOf<ChargingNode>()
        // map is used only for its side effect, and its result is discarded. A node whose state is
        // null also has a null time and is dropped. Example: if only statusOne and statusTwo have
        // times, two nodes show, with statusTwo's node above statusOne's.
        datas.map {
            val time = it.state?.time
            if (!TextUtils.isEmpty(time)) {
                datas1.add(it)
            }
        }
        binding.processNodeList.setAdapter(ChargingInfoProgressAdapter(datas1))

    }

    /**
     * The presenter's callback for getChargingAmmeterUrl. It logs the link and opens jumpUrl in a
     * web page with the extra arguments shown.
     */
    override fun OnUrlCallback(eGrid: EgridUrl) {
        Log.e(TAG, "url:${eGrid.jumpUrl}")
        launchUrl(
            "", eGrid.jumpUrl,"关闭",true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            showToast("评价提交成功")
            presenter.getChargingOrderDetail(orderId)
        }
    }

    companion object {
        const val ORDER_ID = "order_id"
        @JvmField
        val BABBER_CHHARGE ="https://assets.example/image/charging-pile/new_banner_charging.jpg"

        @JvmStatic
        fun startActivity(context: Context, orderId: String) {
            // The extra uses ORDER_ID, the key initData reads back.
            val intent = Intent(context, SetupChargingInfoActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }
}
