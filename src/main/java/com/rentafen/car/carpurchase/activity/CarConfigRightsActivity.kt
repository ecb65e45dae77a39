/*
 * Shows the rights images for a car order once its configuration is confirmed, and lets the user
 * move on to transfer or refund. A caller launches it through startForResult, which packs the
 * order ids, amount, unpaid flag and modify type into the intent. initData reads them back, asks
 * the presenter for the order's rights pictures, and downloads each picture to a file before
 * showing it in a subsampling image view. initListener ties the transfer and refund images to
 * navigation, both blocked for unpaid orders. The agreement fields are written by the presenter
 * callback and read later by the transfer click.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.davemorrissey.labs.subscaleview.ImageSource
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.carpurchase.presenter.CarConfigRightsPresenter
import com.rentafen.car.databinding.ActivityPaymentRightsBinding
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastShortShow
import java.io.File
import java.util.HashMap

/**
 * 确认配置之后的权益
 */
class CarConfigRightsActivity : BaseKtActivity<CarConfigRightsPresenter>() {
    val binding by lazy { ActivityPaymentRightsBinding.inflate(layoutInflater) }
    /**
     * Assigned in initData from the intent, falling back to an empty string, so reading it before
     * initData runs throws.
     */
    lateinit var carOrderBaseId: String
    lateinit var carSaleApolegamyId: String
    private var payMoney = 0.0
    /**
     * When true, both the transfer and refund clicks show an alert and stop there.
     */
    private var isUnPay:Boolean=false

    /**
     * Stays empty until the presenter callback fills it, and is then passed on to the transfer
     * screen together with agreementName.
     */
    var agreementId = ""
    var agreementName = ""

    /**
     * An empty value blocks the transfer click with a toast.
     */
    var modifyType = ""

    companion object {
        /**
         * Intent extra keys shared by startForResult and initData; a key must match exactly in
         * both places or the value reads as its default.
         */
        const val CAR_ORDER_BASE_ID = "carOrderBaseId"
        const val CAR_SALES_APOLEGAMY_ID = "carSaleApolegamyId"
        const val PAY_MONEY = "pay_money"
        const val IS_UNPAY = "isUnPay"
        const val MODIFY_TYPE = "modify_Type"
        @JvmStatic
        fun startForResult(
            carOrderBaseId: String,
            carSaleApolegamyId: String,
            payMoney: Double,
            context: Activity,
            requestCode: Int,
            isUnpay:Boolean,
            modifyType: String
        ) {
            // The first apply fills the extras; the second runs with the finished intent as
            // receiver and launches it, so the result comes back to the caller's onActivityResult
            // under requestCode.
            Intent(context, CarConfigRightsActivity::class.java).apply {
                putExtra(CAR_ORDER_BASE_ID, carOrderBaseId)
                putExtra(CAR_SALES_APOLEGAMY_ID, carSaleApolegamyId)
                putExtra(PAY_MONEY, payMoney)
                putExtra(IS_UNPAY, isUnpay)
                putExtra(MODIFY_TYPE,modifyType)
            }
                .apply { context.startActivityForResult(this, requestCode) }
        }
    }


    override fun setContentViewToRoot(): LinearLayout {
        // The layout's root must be a LinearLayout for this override to compile against the
        // binding.
        return binding.root
    }

    override fun initView() {
        super.initView()
        // Hides the base class's top bar so only this layout's own content shows.
        topBarView.isVisible = false
    }

    override fun initData() {
        super.initData()
        // Missing extras become empty strings so the check below can reject them instead of
        // crashing on a null.
        carOrderBaseId = intent.getStringExtra(CAR_ORDER_BASE_ID) ?: ""
        carSaleApolegamyId = intent.getStringExtra(CAR_SALES_APOLEGAMY_ID) ?: ""
        payMoney = intent.getDoubleExtra(PAY_MONEY, 0.0)
        isUnPay = intent.getBooleanExtra(IS_UNPAY, false)
        modifyType = intent.getStringExtra(MODIFY_TYPE) ?: ""
        // Both ids must be present even though only carOrderBaseId is sent to the presenter; for
        // example, a launch without carSaleApolegamyId closes the page with a toast.
        if (carOrderBaseId.isNotEmpty() && carSaleApolegamyId.isNotEmpty()) {

            presenter.getOrderDetailRightsPics(carOrderBaseId) {
                // The agreement fields are set before the picture check, so they are recorded even
                // when the empty state is shown.
                agreementId = it.agreementId.toString()
                agreementName = it.transferAgreementName ?: ""
                //支付权益
                if ((it.rightsPics?.size ?: 0) == 0) {
                    presenter.setStatusEmpty("暂无相关权益！")
                    return@getOrderDetailRightsPics
                } else {
                    if (it.agreementPic != null) {
                        // The transfer image appears only when agreementPic is present and
                        // transferStatus is 1. The view is made visible straight away and gets its
                        // picture when the download finishes.
                        if (it.transferStatus == 1) {
                            binding.ivFour.visibility = View.VISIBLE
                            ImageLoaderDelegate.getInstance()
                                .getDownloadFile(
                                    this,
                                    it.agreementPic,
                                    object : SimpleTarget<File>() {
                                        override fun onResourceReady(
                                            resource: File,
                                            transition: com.bumptech.glide.request.transition.Transition<in File>?
                                        ) {
                                            // The image is downloaded to a file first because the
                                            // subsampling view loads from a file path given as an
                                            // ImageSource uri.
                                            binding.ivFour.setImage(ImageSource.uri(resource.absolutePath))
                                        }
                                    })
                        }
                    }
                    if (it.refundPic != null) {
                        // Same rule as the transfer image: the refund image needs both a picture
                        // and refundStatus equal to 1.
                        if (it.refundStatus == 1) {
                            binding.ivFive.visibility = View.VISIBLE
                            ImageLoaderDelegate.getInstance()
                                .getDownloadFile(this, it.refundPic, object : SimpleTarget<File>() {
                                    override fun onResourceReady(
                                        resource: File,
                                        transition: com.bumptech.glide.request.transition.Transition<in File>?
                                    ) {
                                        binding.ivFive.setImage(ImageSource.uri(resource.absolutePath))
                                    }
                                })
                        }
                    }
                    it.rightsPics?.let { pics ->
                        if (pics.getOrNull(0) != null) {
                            binding.ivOne.visibility = View.VISIBLE
                            ImageLoaderDelegate.getInstance()
                                .getDownloadFile(
                                    this,
                                    pics[0],
                                    object : SimpleTarget<File>() {
                                        override fun onResourceReady(
                                            resource: File,
                                            transition: com.bumptech.glide.request.transition.Transition<in File>?
                                        ) {
                                            binding.ivOne.setImage(ImageSource.uri(resource.absolutePath))
                                        }
                                    })
                        }
                        if (pics.getOrNull(1) != null) {
                            binding.ivTwo.visibility = View.VISIBLE
                            ImageLoaderDelegate.getInstance()
                                .getDownloadFile(
                                    this,
                                    pics[1],
                                    object : SimpleTarget<File>() {
                                        override fun onResourceReady(
                                            resource: File,
                                            transition: com.bumptech.glide.request.transition.Transition<in File>?
                                        ) {
                                            binding.ivTwo.setImage(ImageSource.uri(resource.absolutePath))
                                        }
                                    })
                        }
                        if (pics.getOrNull(2) != null) {
                            binding.ivThree.visibility = View.VISIBLE
                            ImageLoaderDelegate.getInstance()
                                .getDownloadFile(
                                    this,
                                    pics[2],
                                    object : SimpleTarget<File>() {
                                        override fun onResourceReady(
                                            resource: File,
                                            transition: com.bumptech.glide.request.transition.Transition<in File>?
                                        ) {
                                            binding.ivThree.setImage(ImageSource.uri(resource.absolutePath))
                                        }
                                    })
                        }
                    }
                }
            }
        } else {
            // Tells the user the order id is missing and closes the screen, so no rights are ever
            // requested.
            toastShortShow("订单id为空！无法打开页面！请联系管理员！")
            finish()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.ivFour.setOnRxClick {
            // Unpaid orders cannot be transferred; the alert's button handler is empty, so tapping
            // it only closes the dialog.
            if (isUnPay){
                DialogUtil.showAlertDialogWithTitle(
                    this,"转让失败","待支付订单不支持转让。","我知道了","") { _, _ ->

                }
                return@setOnRxClick
            }
            if(modifyType.isEmpty()){
                showToast("订单类型为空，无法转让！")
                return@setOnRxClick
            }
            // ivFour only becomes visible inside the presenter callback, after agreementId and
            // agreementName have been assigned, so this click always passes the fetched values.
            CarConfigBookTransferActivity.start(this, carOrderBaseId, agreementId, agreementName,modifyType)

            // Closes this screen after opening the transfer screen, so going back from there does
            // not return here.
            finish()
        }
        binding.ivFive.setOnRxClick {
            // Unpaid orders cannot be refunded either, and this alert likewise only closes the
            // dialog.
            if (isUnPay){
                DialogUtil.showAlertDialogWithTitle(
                    this,"退款失败","待支付订单不支持退款。","我知道了","") { _, _ ->

                }
                return@setOnRxClick
            }
            // The refund screen receives only the order id, under the key carOrderBaseId.
            val params: MutableMap<String, String> = HashMap()
            params["carOrderBaseId"] = carOrderBaseId
            val reactNativeWrapService: ReactNativeWrapService =
                ReactNativeWrapService.getInstance()
            // Opens the React Native refund screen without finishing this activity, so going back
            // from it returns here.
            reactNativeWrapService.startRnActivity(
                ScreenEnum.refund.screenType,
                true,
                params, false
            )
        }
    }

}
