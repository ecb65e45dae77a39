/*
 * Shows the orderer's reserved information for one order and, when the order allows it, opens an
 * edit screen. The start method passes only the order id. initData checks that id and asks the
 * presenter for the order detail, and showDetail fills the fields and wires the modify button. The
 * orderId field is shared between initData and onActivityResult, which reloads the detail after a
 * successful edit. The lazy binding supplies the root view and every widget.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBookUserInfo
import com.rentafen.car.carpurchase.iview.CarG05OrderDetailView
import com.rentafen.car.carpurchase.presenter.CarG05OrderDetailPresenter
import com.rentafen.car.databinding.ActivityBlindRushBuyUserMessageBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.router.ARouterManager

class BlindRushBuyUserMessageActivity: BaseKtActivity<CarG05OrderDetailPresenter>(), CarG05OrderDetailView {

    /**
     * An empty value means no usable id. In that case initData shows a toast and finishes the
     * screen.
     */
    private var orderId :String = ""

    /**
     * Inflated on first access, which is setContentViewToRoot. Every later access reuses the same
     * binding.
     */
    private val binding: ActivityBlindRushBuyUserMessageBinding by lazy {
        ActivityBlindRushBuyUserMessageBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot() = binding.root

    override fun initListener() {
        super.initListener()

        binding.tvUserAgreement.setOnRxClick {
            // The agreement page opens only when a URL is available. Otherwise the tap does
            // nothing.
            H5PathConstant.getG05BlindProtocolUrl()?.let { url ->
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", Intent().putExtra("webview_url", url).putExtra("webview_title", getString(R.string.blind_order_user_agreement_title)))
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.g05TopBar.setVisible(true)
        // The base class's top bar is hidden because this layout shows its own bar.
        this.topBarView.visibility = View.GONE
    }

    override fun initData() {
        // A missing extra becomes "", so the single isEmpty check covers both null and empty ids.
        orderId = intent.getStringExtra(ORDER_ID) ?: ""
        if (orderId.isEmpty()){
            this.showToast("订单编号为空！请重新进入！")
            finish()
            return
        }
        presenter.getOrderDetail(orderId,false)
    }

    override fun showDetail(model: G05OrderDetailBean) {
        binding.apply {
            // 显示保留信息
            tvUserNameValue.text = model.orderUserName
            tvUserPhoneValue.text = model.phone
            tvUserAddressValue.text = model.addr
            tvUserStoresValue.text = model.offlineExperienceShopName
            // A null or empty identity number hides the whole ID block. Otherwise the type name
            // and number are shown.
            if (model.identityNo.isNullOrEmpty()){
                llIdenty.gone()
            }else{
                tvIdTypeValue.text = model.identityTypeName
                tvIdCardValue.text = model.identityNo
            }
            // 显示可修改的按钮
            tvModify.visibility = if (!model.modifyEnable || (model.modifyType != "ORDER_USER_INFO" && model.modifyType != "OWNER_INFO")) View.GONE else View.VISIBLE
            clModify.visibility = if (!model.modifyEnable || (model.modifyType != "ORDER_USER_INFO" && model.modifyType != "OWNER_INFO")) View.GONE else View.VISIBLE
            // A null button text leaves the layout's default text in place.
            model.modifyBtnText?.let { tvModify.text = it }
            // The click handler captures the model from this call, so after a reload it uses the
            // refreshed detail.
            tvModify.setOnRxClick {
                // The positional nulls fill the unnamed constructor slots. Null orderUserName and
                // orderId are turned into "", and REQUEST_MODIFY_CODE routes the edit's result
                // back to onActivityResult.
                CarConfigModifyUserActivity.start(
                        this@BlindRushBuyUserMessageActivity, CarConfigBookUserInfo(
                        addr = model.addr,
                        null,
                        null,
                        identityNo = model.identityNo,
                        identityType = model.identityType,
                        identityTypeName = model.identityTypeName,
                        orderUserName = model.orderUserName ?: "",
                        phone = model.phone,
                        null,
                        offlineExperienceShopId = model.offlineExperienceShopId,
                        offlineExperienceShopName = model.offlineExperienceShopName,
                        cityCode = model.cityCode,
                        cityName = model.cityName,
                        provinceCode = model.provinceCode,
                        provinceName = model.provinceName,
                        orderId = model.orderId ?: "",
                        null,
                        modifyType = model.modifyType
                ),REQUEST_MODIFY_CODE,null, "Z03")
            }
        }
    }

    override fun showCancelSuccess() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the modify request triggers the toast and a reload using the
        // stored orderId.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MODIFY_CODE) {
            CustomToast.showToast(this,"提交成功")
            presenter.getOrderDetail(orderId,false)
        }
    }

    companion object {

        const val ORDER_ID = "orderId"

        /**
         * Matched in onActivityResult to recognise results coming back from the modify screen.
         */
        const val REQUEST_MODIFY_CODE = 1098

        @JvmOverloads
        @JvmStatic
        fun start(context: Context, orderDetail: G05OrderDetailBean){
            val intent = Intent(context, BlindRushBuyUserMessageActivity::class.java)
            intent.putExtra(ORDER_ID, orderDetail.orderId)
            context.startActivity(intent)
        }
    }
}
