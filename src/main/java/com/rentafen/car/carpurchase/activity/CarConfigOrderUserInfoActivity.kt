/*
 * Shows a booking's user information as a read-only form. The order detail is loaded by order id
 * and a display configuration by carSaleApolegamyId, both through the presenter, whose callbacks
 * fill the views and store the results in detailBean and configBean. The agreement link and the
 * modify button use those stored beans. A successful result from the modify screen reloads the
 * detail.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.textview.Spanny
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.presenter.CarConfigBookingDetailPresenter
import com.rentafen.car.databinding.ActivityCarConfigOrderUserBinding
import com.rentafen.car.kt.show
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.theme.DayNightManager

class CarConfigOrderUserInfoActivity :BaseKtActivity<CarConfigBookingDetailPresenter>() {

    companion object {
        const val  ORDER_ID="orderID"
        const val CAR_SALE_APOLEGMY_ID = "carSaleApolegamyId"
        @JvmStatic
        fun start(context: Context, orderId :String, carSaleApolegamyId: Int) {
            val intent = Intent(context, CarConfigOrderUserInfoActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(CAR_SALE_APOLEGMY_ID,carSaleApolegamyId)
            context.startActivity(intent)
        }
    }
    /**
     * Zero means no configuration id was passed, and the configuration request is then skipped.
     */
    private var carSaleApolegamyId =0
    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base activity.
     */
    private val binding: ActivityCarConfigOrderUserBinding by lazy {
        ActivityCarConfigOrderUserBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only after a non-null detail arrives; the click handlers test isInitialized before
     * reading it.
     */
    private lateinit var detailBean:CarConfigBookingVoucherDetailBean
    /**
     * Assigned only inside the configuration callback, so it stays uninitialized when
     * carSaleApolegamyId is zero or the request returns null.
     */
    private lateinit var configBean:CarPresalesConfiguration
    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }
    private var orderId:String = ""
    /**
     * Passed to the modify screen and compared in onActivityResult, so results carrying other
     * request codes are ignored.
     */
    private val requestCode = 1092

    override fun initView() {
        with(binding.includeUserInfo){
            super.initView()
            topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
            // Inputs are disabled and the city and identity-type drawables are cleared so the form
            // can only be read here.
            etName.setEnabled(false)
            tvCity.setCompoundDrawables(null, null, null, null)
            tvUserIndentType.setCompoundDrawables(null, null, null, null)
            etUserIndentNo.setEnabled(false)
            etUserPhone.setEnabled(false)
            etUserIndentNo.setEnabled(false)
            qlCity.visible()
            qlShop.visible()
            qlPhone.visible()
            // Certificate rows start hidden; the configuration callback may show them again
            // through certificateShow.
            qlCertificate.gone()
            qlCertificateNum.gone()
        }
    }

    override fun initData() {
        super.initData()
        // orEmpty turns a missing extra into an empty string, which the check below treats as a
        // failure.
        orderId = intent.getStringExtra(ORDER_ID).orEmpty()
        carSaleApolegamyId = intent.getIntExtra(CAR_SALE_APOLEGMY_ID,0)
        // The configuration request starts before the order id is validated, so it can be sent
        // even when the activity then finishes.
        if (carSaleApolegamyId!=0){
            getConfig()
        }
        if (orderId.isNullOrEmpty()){
            showToast("个人信息获取失败，请重新进入！")
            finish()
            return
        }
        getData()
    }
    override fun initListener() {
        super.initListener()
        binding.tvContent.setOnRxClick {
            // Ignores taps until the detail has loaded, since the URL and title come from it.
            if (!::detailBean.isInitialized){
                return@setOnRxClick
            }
            val intent = Intent().apply {
                // A null protocol number falls back to 0 when the agreement URL is built.
                putExtra("webview_url", H5PathConstant.getCommonAgreementUrl(detailBean.reservationProtocolNum?:0))
                putExtra("webview_title", detailBean.reservationProtocolName)
            }
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity",intent)
        }
        binding.tvModfiy .setOnRxClick {
            // Configuration is required before the detail can be edited; a missing bean or a zero
            // id shows a toast and stops.
            if (!::configBean.isInitialized||carSaleApolegamyId==0) {
                showToast("选配信息为空，无法修改单据，请联系管理员！")
                return@setOnRxClick
            }
            if (!::configBean.isInitialized) {
                showToast("获取订单信息失败，请联系管理员！")
                return@setOnRxClick
            }
            // Detail fields are passed positionally, so their order must match the
            // CarConfigBookUserInfo constructor; a null shop id stays null after toInt.
            CarConfigModifyUserActivity.start(this,CarConfigBookUserInfo(
                detailBean.addr,
                detailBean.reservationProtocolName,
                detailBean.reservationProtocolNum,
                detailBean.identityNo,
                detailBean.identityType,
                detailBean.identityTypeName,
                detailBean.orderUserName,
                detailBean.phone,
                detailBean.carSaleApolegamyId,
                detailBean.offlineExperienceShopId?.toInt(),
                detailBean.offlineExperienceShopName,
                detailBean.cityCode,
                detailBean.cityName,
                detailBean.provinceCode,
                detailBean.provinceName,
                detailBean.orderId,
                detailBean.wishId,
                detailBean.modifyType
            ), requestCode,configBean)

        }
    }

    fun getData() {
        presenter.getVoucherDetailForOrderUserInfo(id = orderId) { data ->
            // A null detail (failed or empty answer) leaves the screen as it is.
            val it = data ?: return@getVoucherDetailForOrderUserInfo
            detailBean = it
            binding.includeUserInfo.apply {
                etName.setText(it.orderUserName)
                tvCity.setText(it.addr)
                tvUserIndentType.setText(it.identityTypeName)
                // The phone number is shown formatted through StringUtils rather than in its raw
                // form.
                etUserPhone.setText(StringUtils.formatPhoneNum(it.phone))
                etUserIndentNo.setText(it.identityNo)
                tvShop.setText(it.offlineExperienceShopName)
                // The protocol name is tinted with the primary color for the current day/night
                // mode, marking it as the tappable link.
                val spanny = Spanny()
                    .append(
                        it.reservationProtocolName,
                        ForegroundColorSpan(DayNightManager.getModeColor(baseContext, R.color.primary))
                    )
                binding.tvContent.text = spanny
                // The button appears only when editing is enabled and the type is one of the two
                // accepted values; for example, modifyEnable true with "OWNER_INFO" shows it,
                // while any other type hides it.
                binding.tvModfiy.visibility = if (it.modifyEnable && (it.modifyType=="ORDER_USER_INFO"||it.modifyType=="OWNER_INFO")){
                    View.VISIBLE
                }else View.GONE

            }
        }
    }

    fun getConfig(){
        presenter.getConfigForOrderUserInfo(carSaleApolegamyId){ data ->
            val it = data ?: return@getConfigForOrderUserInfo
            binding.includeUserInfo.apply {
                // Each row's visibility follows its flag; cityShopShow controls both the city row
                // and the shop row.
                qlName.show(it.reservedNameShow)
                qlCertificate.show(it.certificateShow)
                qlCertificateNum.show(it.certificateShow)
                qlPhone.show(it.phoneShow)
                qlShop.show(it.cityShopShow)
                qlCity.show(it.cityShopShow)
                configBean = it
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the modify screen started
        // with this activity's own request code triggers a reload.
        if (resultCode == RESULT_OK&&requestCode == this.requestCode) {
            CustomToast.showToast(this, "提交成功")
            // Reloads the detail so the screen reflects the submitted changes.
            getData()
        }
    }
}
