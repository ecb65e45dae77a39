/*
 * Shows the benefit images for an order and offers transfer and refund actions from that screen. A
 * caller opens it through start(), which packs every value into Intent extras and launches it for
 * a result. initData then reads those extras back into fields with empty or zero defaults and
 * shows or hides the transfer row and the refund button. It also starts three independent image
 * downloads. The transfer button goes to one of two transfer screens depending on isZ03 and closes
 * this one. The refund button opens a React Native refund screen keyed by the order id.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.activity.BaseVBActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityBlindRushBuyBenefitBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import java.io.File

class BlindRushBuyBenefitActivity : BaseVBActivity() {
    private lateinit var bgUrl: String
    private lateinit var benefitUrl: String
    private lateinit var benfitUrlZ03: String
    private lateinit var tipsOne: String
    private lateinit var orderId: String
    /**
     * Defaults to -1 when the extra is absent. Only the value 1 shows the transfer row, so -1 and
     * 0 both hide it.
     */
    private var transferOpen = -1
    private lateinit var transferText: String
    /**
     * Zero, the default when the extra is missing, hides the refund button. Any other value shows
     * it.
     */
    private var canRefund =0
    private lateinit var spread:String
    private var transferAgreementId=0
    private var transferAgreementName=""
    /**
     * Starts empty and is filled from the extra. While it is still empty, the transfer click shows
     * a toast and does nothing else.
     */
    private var modifyType = ""


    /**
     * Inflated once, on first access. The root returned by setContentViewToRoot and every view
     * touched later come from this same inflation.
     */
    private val binding by lazy {
        ActivityBlindRushBuyBenefitBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun initView() {
        binding.g05TopBar.setVisible(true)
    }

    /**
     * Every lateinit field is assigned here, with a null extra turned into an empty string. This
     * must run before any click listener reads orderId or modifyType.
     */
    override fun initData() {

        orderId = intent.getStringExtra("id")?:""
        bgUrl = intent.getStringExtra(BLIND_RUSH_BUY_BENEFIT_BG_URL)?:""
        benefitUrl = intent.getStringExtra(BLIND_RUSH_BUY_BENEFIT_PACKAGE_URL)?:""
        benfitUrlZ03 = intent.getStringExtra(BLIND_BENEFIT_Z03)?:""
        tipsOne = intent.getStringExtra(BLIND_RUSH_BUY_BENEFIT_TIPS)?:""
        transferOpen = intent.getIntExtra(BENEFIT_TRANSFER_CODE, -1)
        transferText = intent.getStringExtra(BENEFIT_TRANSFER_TEXT)?:""
        canRefund =   intent.getIntExtra(CANREFUND,0)
        spread =intent.getStringExtra(SPREAD)?:""
        transferAgreementId = intent.getIntExtra(TRANSFER_AGREEMENT_ID,0)
        transferAgreementName = intent.getStringExtra(TRANSFER_AGREEMENT_NAME)?:""
        modifyType=intent.getStringExtra(MODIFY_TYPE)?:""

        val showDesOfRights = intent.getBooleanExtra(SHOW_DES_OF_RIGHTS, false)
        val isZ03 = intent.getBooleanExtra(ISZ03, false)
        if (isZ03){
            binding.tvBenefitTips.setText(getString(R.string.blind_order_equlity_tips3))
        }
        val orderType = intent.getIntExtra(ORDERTYPE, 0)
        // Order type 12 changes the top bar title. The same check later decides the isZs flag
        // passed to the large transfer screen.
        if (orderType==12){
            binding.g05TopBar.setTitleText("意向金权益")
        }

        if (canRefund==0){
            binding.tvRefund.gone()
        }else{
            binding.tvRefund.visible()
        }


        binding.apply {

            tvBenefitTips.setText(tipsOne)

            if (transferOpen != 1) {
                //TransferCode(1- 允许/0- 不允许)
                lTranfer.visibility = View.GONE
            } else {
                lTranfer.visibility = View.VISIBLE
            }


            ivBenefitPackage.visibility = View.GONE
            ivBenefitZ03.visible()
            // Each download is asynchronous. Its callback loads the downloaded file's absolute
            // path into a subsampling image view. The three requests are independent, so they may
            // finish in any order.
            ImageLoaderDelegate.getInstance()
                .getDownloadFile(this@BlindRushBuyBenefitActivity, benfitUrlZ03, object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        binding.ivBenefitZ03.setImage(ImageSource.uri(resource.absolutePath))
                    }
                })


            ivBenefitPackage.visibility = View.VISIBLE
            ImageLoaderDelegate.getInstance()
                .getDownloadFile(
                    this@BlindRushBuyBenefitActivity,
                    benefitUrl,
                    object : SimpleTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            binding.ivBenefitPackage.setImage(ImageSource.uri(resource.absolutePath))
                        }
                    })


            ImageLoaderDelegate.getInstance()
                .getDownloadFile(this@BlindRushBuyBenefitActivity, bgUrl, object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        binding.sivOne.setImage(ImageSource.uri(resource.absolutePath))
                    }
                })
            // Checks first that a modify type is present, because both transfer screens are given
            // it. The isZ03 flag captured above picks the target screen.
            tvTranfer.setOnRxClick {
                if(modifyType.isEmpty()){
                    showToast("订单修改类型为空，请重新尝试！")
                    return@setOnRxClick
                }
                if (!isZ03){
                    // The numeric agreement id is sent as text, so the default of 0 arrives as
                    // "0".
                    CarConfigBookTransferActivity.start(
                        this@BlindRushBuyBenefitActivity,
                        orderId,
                        transferAgreementId.toString(),
                        transferAgreementName,
                        modifyType,
                    )
                }else{
                    CarConfigBigTransferActivity.start(
                        this@BlindRushBuyBenefitActivity,
                        id = orderId,
                        modify_type = modifyType,
                        isZs = orderType==12
                    )
                }


                // Closes this screen after the transfer screen is launched, so going back from the
                // transfer flow does not return here.
                finish()
            }

            // Uses a plain click listener, unlike the transfer button. The screen stays open after
            // launching the refund screen.
            tvRefund.setOnClickListener {
               // The refund screen gets the order id under the key carOrderBaseId. It is an empty
               // string if no id extra was supplied.
               val params = hashMapOf<String,String>(
                   "carOrderBaseId" to orderId
               )
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refund.screenType,true,params,false)

            }
        }

    }


    /**
     * Builds an Intent that carries only the web page address and a localized title. The target
     * web view screen is then routed by its path string.
     */
    fun goDescriptionRights(){
        var url = H5PathConstant.getDescriptionRights()
        val intent = Intent().apply {
            putExtra("webview_url", url)
            putExtra("webview_title", getString(R.string.description_of_rights))
        }
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
    }

    companion object {
        const val BLIND_RUSH_BUY_BENEFIT_BG_URL = "BLIND_RUSH_BUY_BENEFIT_BG_URL"
        const val BLIND_RUSH_BUY_BENEFIT_PACKAGE_URL = "BLIND_RUSH_BUY_BENEFIT_PACKAGE_URL"
        const val BLIND_RUSH_BUY_BENEFIT_TIPS = "BLIND_RUSH_BUY_BENEFIT_TIPS"
        const val BENEFIT_TRANSFER_CODE = "BENEFIT_TRANSFER_CODE"
        const val BENEFIT_TRANSFER_TEXT = "BENEFIT_TRANSFER_TEXT"
        /**
         * These keys are private, so the matching extras can only be set through start(). The
         * order id itself goes under the literal key "id".
         */
        private const val SHOW_DES_OF_RIGHTS = "showDesOfRights"
        private const val CANREFUND = "canRefund"
        private const val SPREAD = "spread"
        private const val BLIND_BENEFIT_Z03 = "BLIND_BENEFIT_Z03"
        private const val TRANSFER_AGREEMENT_ID = "transferAgreementId"
        private const val TRANSFER_AGREEMENT_NAME = "transferAgreementName"
        private const val MODIFY_TYPE = "modify_type"
        private const val ISZ03 = "isZ03"
        private const val ORDERTYPE = "orderType"
        /**
         * Writes each argument under the key that initData reads back. Java callers get overloads
         * that leave off trailing defaulted parameters, and Kotlin callers can skip
         * showDesOfRights, orderType and isZ03. The result comes back to the calling Activity with
         * the given requestCode.
         */
        @JvmOverloads
        @JvmStatic
        fun start(
            context: Activity, requestCode: Int,
            bgUrl: String?,
            benefitUrl: String?,
            homeRightsImgUrl: String?,
            tipsOne: String?,
            transferOpen: Int?,
            transferText: String?,
            orderId: String?,
            transferAgreement: String,
            transferAgreementId: Int,
            modifyType:String,
            showDesOfRights: Boolean = false,
            canRefund:Int,
            spread:String,
            orderType:Int=0,
            isZ03: Boolean = false
        ) {
            val intent = Intent(context, BlindRushBuyBenefitActivity::class.java)
            intent.putExtra(BLIND_RUSH_BUY_BENEFIT_BG_URL, bgUrl)
            intent.putExtra(BLIND_RUSH_BUY_BENEFIT_PACKAGE_URL, benefitUrl)
            intent.putExtra(BLIND_BENEFIT_Z03, homeRightsImgUrl)
            intent.putExtra(BLIND_RUSH_BUY_BENEFIT_TIPS, tipsOne)
            intent.putExtra(BENEFIT_TRANSFER_CODE, transferOpen)
            intent.putExtra(BENEFIT_TRANSFER_TEXT, transferText)
            intent.putExtra(SHOW_DES_OF_RIGHTS, showDesOfRights)
            intent.putExtra("id", orderId)
            intent.putExtra(CANREFUND,canRefund)
            intent.putExtra(SPREAD,spread)
            intent.putExtra(ORDERTYPE,orderType)
            intent.putExtra(ISZ03,isZ03)
            intent.putExtra(TRANSFER_AGREEMENT_NAME, transferAgreement)
            intent.putExtra(TRANSFER_AGREEMENT_ID, transferAgreementId)
            intent.putExtra(MODIFY_TYPE, modifyType)
            context.startActivityForResult(intent,requestCode)
        }
    }

}
