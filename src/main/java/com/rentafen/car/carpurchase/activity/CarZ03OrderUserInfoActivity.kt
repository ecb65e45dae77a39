/*
 * Shows the buyer and car-owner details of one car order, taking every value from Intent extras
 * that the companion start method copies out of a G05OrderDetailBean. initData reads those extras
 * once. It uses the action code to decide which sections are visible and which labels they carry.
 * It also chooses one of two agreement links and wires the modify button to
 * CarConfigBigModifyBuyerActivity, building a bean from the same extras. The presenter answers
 * later through onGetUserSuccess, which fills the inviter rows, and getModifyInfoSuccess, which
 * overwrites the owner rows with modified data. When the modify screen returns RESULT_OK, this
 * screen returns RESULT_OK to its own caller and finishes.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarInviteInfo
import com.lanrifen.common.bean.G05OrderDetailBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.iview.CarOrderUserInfoView
import com.rentafen.car.carpurchase.presenter.CarOrderUserInfoPresenter
import com.rentafen.car.databinding.ActivityCarZ03OrderUserInfoBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager

/**
 * 订单确认填写信息页面
 */
class CarZ03OrderUserInfoActivity : BaseKtActivity<CarOrderUserInfoPresenter>(), CarOrderUserInfoView {
    /**
     * Inflated on first access, so setContentViewToRoot and every later binding use share one view
     * tree.
     */
    private val binding by lazy { ActivityCarZ03OrderUserInfoBinding.inflate(layoutInflater) }


    // 取值见 INTENT_PERSON / INTENT_BUSINESS / DING_PERSON / DING_BUINESS
    private var action: Int = -1

    override fun setToolbarTitle() = R.string.person_info

    override fun setContentViewToRoot() = binding.root


    /**
     * All extras are read once here into locals. The values shown on screen and the values later
     * sent to the modify screen therefore come from the same snapshot.
     */
    override fun initData() {
        super.initData()
        // -1 matches none of the four action codes. A missing extra leaves every section in its
        // layout default, and the modify click takes the non-intent branch with buyerType 2.
        action = intent.getIntExtra(ACTION, -1)
        val orderUserName = intent.getStringExtra(ORDER_USER_NAME) // 订单填写人员姓名
        val orderIdentityNo = intent.getStringExtra(ORDER_ID_CARD) // 订单填写证件号码
        val carUserName = intent.getStringExtra(CAR_USER_NAME) // 车主姓名
        val carUserIdentityNo = intent.getStringExtra(CAR_ID_CARD) // 车主证件号码
        val carUserPhone = intent.getStringExtra(CAR_PHONE) // 车主手机号码
        val enterpriseCide = intent.getStringExtra(ENTERPRISE_CODE) // 企业信用代码
        val enterpriseName = intent.getStringExtra(ENTERPRISE_NAME) // 企业名称
        val inviteCode = intent.getStringExtra(INVITATION_CODE) // 邀请码
        val userPhone = intent.getStringExtra(USER_PHONE) // 订单预留手机号码
        val serviceCity = intent.getStringExtra(SERVICE_CITY) // 服务城市
        val serviceShop = intent.getStringExtra(SERVICE_SHOP) // 服务门店
        val preIdentyType = intent.getStringExtra(IDENTY_TYPE) // 预定证件类型
        val cjIdentyType = intent.getStringExtra(CJIDENTY_TYPE) // 座驾证件类型
        val orderType = intent.getIntExtra(ORDERTYPE, 0) // 订单类型
        // 1 hides the phone row below. 0 is the default when the extra is absent.
        val carOwnerTransfer = intent.getIntExtra(TRANSFER, 0)
        val status = intent.getIntExtra(STATUS, 0)
        val identityType =
            intent.getIntExtra(IDENTITY_TYPE, 0) // 订单填写证件类型
        val carUserIdentityType =
            intent.getIntExtra(CAR_IDENTITY_TYPE, 0) // 车主证件类型
        val modifyEnable = intent.getBooleanExtra(MODIFY_ENABLE, false)
        // Empty-string defaults let the click handler test isEmpty instead of null. An empty
        // orderId or modifyType stops the click with a toast.
        val orderId = intent.getStringExtra(ORDER_ID) ?: ""
        val modifyType = intent.getStringExtra(MODIFY_TYPE) ?: ""
        val modifyText = intent.getStringExtra(MODIFY_TEXT)
        val cityCode = intent.getStringExtra(CITY_CODE) ?: ""
        val provinceCode = intent.getStringExtra(PROVINCE_CODE) ?: ""
        val provinceName = intent.getStringExtra(PROVINCE_NAME) ?: ""
        val cityName = intent.getStringExtra(CITY_NAME) ?: ""
        // Assigns the class-level transferOpen property, which is read by the status 30 check at
        // the end of this method.
        transferOpen = intent.getIntExtra(TRANSFER_OPEN, 0) //0.未开启 1已开启
        val is560 = intent.getBooleanExtra(IS_560, false)

        // The answer arrives through onGetUserSuccess and only touches the invite rows. The fields
        // filled below do not depend on it.
        presenter.getUserInviteInfo()

        binding.tvUserPhone.text = userPhone
        binding.tvUserAddressValue.text = serviceCity
        binding.tvUserStoresValue.text = serviceShop
        binding.tvPreIdentyType.text = preIdentyType

        // Applies to every action. Any value other than 1 leaves the phone row as laid out.
        if (carOwnerTransfer == 1) { //车主转让时 将手机号码栏隐藏
            binding.llPhone.gone()
        }
        // Each branch sets its own combination of section visibilities and labels. There is no
        // else branch, so an unknown action leaves every section as inflated.
        when (action) {
            INTENT_PERSON -> {//个人定
                binding.lineBusiness.gone()
                binding.ownerDingInfo.visible()
                binding.lineDingOwner.gone()
                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdentityNo
                binding.lineCarOwner.gone()
                binding.tvCarOwnTitle.text = "车主信息"
            }

            INTENT_BUSINESS -> {//企业定
                binding.lineBusiness.visible()
                binding.ownerDingInfo.visible()
                binding.lineDingOwner.gone()
                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdentityNo
                binding.tvBusinessValue.text = enterpriseName
                binding.tvBusinessCodeValue.text = enterpriseCide
                binding.lineCarOwner.gone()
                binding.tvCarOwnTitle.text = "用车人信息"
            }

            // tvName/tvCardNo are generic label rows. This branch writes person labels into them
            // and DING_BUINESS writes enterprise labels, so getModifyInfoSuccess must check action
            // to know which values those views hold.
            DING_PERSON -> {//车主个人大定
                binding.lineBusiness.gone()
                binding.lineDingOwner.visible()
                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdentityNo
                binding.tvName.text = "姓名"
                binding.tvNameValue.text = carUserName
                binding.tvCardNo.text = "证件号码"
                binding.tvCjIdentyType.text = cjIdentyType
                binding.tvCardNoValue.text = carUserIdentityNo
                binding.lineNumber.visible()
                binding.lineNumberName.text = "手机号码"
                binding.lineNumberValue.text = carUserPhone
                binding.ownerDingInfo.gone()
                binding.lineCarOwner.gone()
                binding.tvCarOwnTitle.text = "车主信息"
            }

            // Only this branch shows lineCarOwner. The separate car-user rows it contains are
            // filled after this when block.
            DING_BUINESS -> {//车主企业大定
                binding.llCjMessage.gone()
                binding.lineBusiness.gone()
                binding.lineDingOwner.visible()
                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdentityNo
                binding.ownerDingInfo.gone()
                binding.lineNumber.gone()
                binding.tvName.text = "企业名称"
                binding.tvNameValue.text = enterpriseName
                binding.tvCardNo.text = "企业信用代码"
                // TextView.setTextSize(float) uses sp, so the longer enterprise label is drawn at
                // 12sp.
                binding.tvCardNo.textSize = 12f
                binding.tvCardNoValue.text = enterpriseCide
                binding.lineDingOwner.visible()
                binding.lineCarOwner.visible()
                binding.tvCarOwnTitle.text = "车辆所有人信息"

            }
        }

        // Only orderType 12 with a status other than 20 gets the intent-letter link. For example,
        // orderType 12 with status 20 falls to the order confirmation link, as does any other
        // orderType.
        if (orderType == 12 && status != 20) {// 购车意向书
            // The clickable span is coloured with R.color.primary resolved through
            // DayNightManager. Tapping it opens /community/WebViewActivity through the router with
            // webview_url and webview_title extras.
            binding.DALVIRENRules.text = SpannableStringBuilder("我已阅读并同意《合创汽车在线购车意向书》").apply {
                clickableText("《合创汽车在线购车意向书》", DayNightManager.getModeColor(this@CarZ03OrderUserInfoActivity, R.color.primary)) {
                    val intent = Intent()
                    intent.putExtra(
                        "webview_url",
                        H5PathConstant.getZ03YxBuyRule()
                    )
                    intent.putExtra(
                        "webview_title",
                        getString(R.string.car_z03_yxj_agreement)
                    )
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
                }
            }
            // Without LinkMovementMethod the span would still be drawn, but taps on it would not
            // reach its click handler.
            binding.DALVIRENRules.movementMethod = LinkMovementMethod.getInstance()
        } else {// 定购确认书
            binding.DALVIRENRules.text = SpannableStringBuilder("我已阅读并同意《合创汽车在线定购确认书》").apply {
                clickableText("《合创汽车在线定购确认书》", DayNightManager.getModeColor(this@CarZ03OrderUserInfoActivity, R.color.primary)) {
                    val intent = Intent()
                    // When true, the query ?is560=1 is appended to the agreement URL. The
                    // companion start method always puts IS_560 false, so launches through it use
                    // the plain URL.
                    if (is560) {
                        intent.putExtra(
                            "webview_url",
                            H5PathConstant.getZ03CarBuyRule() + "?is560=1"
                        )
                    } else {
                        intent.putExtra(
                            "webview_url",
                            H5PathConstant.getZ03CarBuyRule()
                        )
                    }
                    intent.putExtra(
                        "webview_title",
                        getString(R.string.car_agreement)
                    )
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
                }
            }
            binding.DALVIRENRules.movementMethod = LinkMovementMethod.getInstance()

        }

        // 车主信息
        if (action == DING_BUINESS) {
            // These four views live in lineCarOwner, which only DING_BUINESS shows.
            // getModifyInfoSuccess refreshes the same four views for that action.
            binding.tvUseCarUsername.text = carUserName
            binding.tvCarUseCard.text = carUserIdentityNo

            binding.tvCarUsePhone.text = carUserPhone
            binding.tvYjIdentyType.text = cjIdentyType
        }

        // Visible only when modifyEnable is true and modifyType is ORDER_USER_INFO or OWNER_INFO.
        // For example, modifyEnable true with modifyType "" hides the button.
        binding.tvModify.visibility = if (!modifyEnable || !(modifyType == "ORDER_USER_INFO" || modifyType == "OWNER_INFO")) View.GONE else View.VISIBLE

        // A null extra keeps the button text from the layout.
        if (modifyText != null)
            binding.tvModify.text = modifyText
        // Checks orderId first, then modifyType, and returns with a toast on the first one that is
        // empty. The chosen screen is started for a result that onActivityResult handles.
        binding.tvModify.setOnRxClick {
            if (orderId.isEmpty()) {
                showToast("订单编号为空！请重新进入！")
                return@setOnRxClick
            }
            if (modifyType.isEmpty()) {
                showToast("订单修改类型为空！请重新尝试！")
                return@setOnRxClick
            }
            // The two intent actions use startFromIntentPay with CarConfigBookUserInfo and
            // REQUEST_CODE_TO_BUYER. userType is 1 for INTENT_PERSON and 2 for INTENT_BUSINESS.
            // Nullable name, phone, shop and enterprise extras become "", while serviceCity,
            // certNo and certTypeStr pass through unchanged.
            if (action == INTENT_PERSON || action == INTENT_BUSINESS) {
                CarConfigBigModifyBuyerActivity.startFromIntentPay(
                    this@CarZ03OrderUserInfoActivity, CarConfigBookUserInfo(
                        serviceCity,
                        userName = orderUserName ?: "",
                        userPhone = userPhone ?: "",
                        shopName = serviceShop ?: "",
                        cityId = cityCode,
                        cname = cityName,
                        userType = if (action == INTENT_PERSON) 1 else 2,
                        certNo = orderIdentityNo, // 订单填写证件号码
                        certType = identityType, // 订单填写证件类型
                        certTypeStr = preIdentyType, // 预定证件类型回显
                        eName = enterpriseName ?: "", // 企业名称，只有当为企业时需要填写
                        enterpriseCode = enterpriseCide ?: "", // 企业信用代码 只有当为企业时需要填写
                        orderNo = orderId,
                        provinceId = provinceCode,
                        provinceName = provinceName,
                        modifyType = modifyType,
                    ), REQUEST_CODE_TO_BUYER, fromPay = true
                )
            } else {
                // Every other action uses CarConfigBigBookUserInfo and REQUEST_CODE_TO_BIG_BUYER.
                // buyerType is 1 only for DING_PERSON, so an unknown action also gets 2. vin is
                // sent blank and fromAction is null.
                CarConfigBigModifyBuyerActivity.start(
                    this@CarZ03OrderUserInfoActivity, CarConfigBigBookUserInfo(
                        buyerType = if (action == DING_PERSON)
                            1
                        else
                            2,            // DING_BUINESS->2
                        orderUserName = orderUserName ?: "", // 订单填写人员姓名
                        cname = cityName, // 服务城市名称
                        shopName = serviceShop ?: "", // 服务门店名称
                        certNo = orderIdentityNo, // 订单填写证件号码
                        certTypeStr = preIdentyType, // 订单填写证件类型(汉字)
                        certType = identityType, //订单填写证件类型
                        phone = userPhone ?: "", // 订单预留手机号
                        eName = enterpriseName ?: "", // 企业名称
                        enterpriseCode = enterpriseCide ?: "", // 企业信用代码
                        carUserName = carUserName ?: "", // 车主姓名
                        carUserIdentityType = carUserIdentityType, // 车主证件类型
                        cjIdentyType = cjIdentyType ?: "", // 车主证件类型(汉字)
                        carUserIdentityNo = carUserIdentityNo, // 车主证件号码
                        vin = "",
                        orderNo = orderId,
                        fromAction = null,
                        modifyType = modifyType
                    ), REQUEST_CODE_TO_BIG_BUYER
                )
            }
        }


        // Both branches require status 30. The first also needs transferOpen 0 and a modifiable
        // modifyType. The second needs transferOpen 1, whatever modifyType is, and also retitles
        // the top bar. For example, status 30, transferOpen 0 and modifyType "" make no request.
        if (status == 30 && ((modifyType == "OWNER_INFO" || modifyType == "ORDER_USER_INFO") && transferOpen == 0)) {
            presenter.getModifiedOwnerInfo(orderId)
        } else if (status == 30 && transferOpen == 1) {
            presenter.getModifiedOwnerInfo(orderId)
            topBarView.setTitleText("转让信息")
        }

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one hides both invite rows.
     * Otherwise both rows are shown and the avatar is loaded into inviteAvatar.
     */
    override fun onGetUserSuccess(result: CarInviteInfo) {
        if (!TextUtils.isEmpty(result.nickname)) {
            binding.inviteLine.visibility = View.VISIBLE
            binding.inviteLayout.visibility = View.VISIBLE
            binding.inviteAvatar.load(result.avatar)
            binding.tvInviteName.text = result.nickname

        } else {
            binding.inviteLine.visibility = View.GONE
            binding.inviteLayout.visibility = View.GONE
        }
    }

    /**
     * Starts at 0 and is overwritten from TRANSFER_OPEN in initData before the status 30 check
     * reads it.
     */
    var transferOpen = 0

    /**
     * Only DING_PERSON and DING_BUINESS update views, so the intent actions ignore this result.
     * The ID type label is the idTypeStr of the first getIDTypes entry whose enum equals
     * carUserIdentityType. With no match the text is set to null, which a TextView shows as empty.
     */
    override fun getModifyInfoSuccess(result: CarConfigModifyUserResult) {
        if (action == DING_PERSON) {
            binding.tvNameValue.text = result.carUserName // 车主姓名
            binding.tvCjIdentyType.text =
                getIDTypes().firstOrNull { it.enum == result.carUserIdentityType }?.idTypeStr // 车主证件类型
            binding.tvCardNoValue.text = result.carUserIdentityNo //车主证件号码
            binding.lineNumberValue.text = result.carUserPhone//车主手机号码
        }
        if (action == DING_BUINESS) {
            // initData labelled these two rows as enterprise name and credit code for this action,
            // so the enterprise values go here. The car-user values go to the lineCarOwner rows.
            binding.tvNameValue.text = result.enterpriseName // 由于是企业，这里需要变成企业名称
            binding.tvCardNoValue.text = result.enterpriseCode //企业代码
            binding.tvUseCarUsername.text = result.carUserName //用车人姓名
            binding.tvCarUseCard.text = result.carUserIdentityNo
            binding.tvCarUsePhone.text = result.carUserPhone //用车人手机号码
            binding.tvYjIdentyType.text =
                getIDTypes().firstOrNull { it.enum == result.carUserIdentityType }?.idTypeStr // 用车人证件类型
        }

    }

    /**
     * Holds the four action codes, the extra keys shared by start and initData, and the two
     * request codes checked in onActivityResult.
     */
    companion object {
        /**
         * The action codes 0 to 3 must stay distinct, because initData and the click handler
         * compare action against each of them.
         */
        const val DING_PERSON = 2 //车主个人大定
        const val DING_BUINESS = 3//车主企业大定
        const val ACTION = "ACTION"
        const val ORDER_USER_NAME = "ORDER_USER_NAME"
        const val ORDER_ID_CARD = "ORDER_ID_CARD"
        const val CAR_USER_NAME = "CAR_USER_NAME"
        const val CAR_IDENTITY_TYPE = "carIdentityType"
        const val CAR_ID_CARD = "CAR_ID_CARD"
        const val CAR_PHONE = "CAR_PHONE"
        const val ENTERPRISE_CODE = "ENTERPRISE_CODE"
        const val INTENT_PERSON = 0//个人定
        const val INTENT_BUSINESS = 1//企业定
        const val ENTERPRISE_NAME = "ENTERPRISE_NAME"
        const val INVITATION_CODE = "INVITATION_CODE"
        const val USER_PHONE = "USER_PHONE"
        const val SERVICE_CITY = "SERVICE_CITY"
        const val SERVICE_SHOP = "SERVICE_SHOP"
        const val IDENTY_TYPE = "IDENTY_TYPE"
        const val CJIDENTY_TYPE = "CJIDENTY_TYPE"
        const val IDENTITY_TYPE = "identityType"
        const val STATUS = "STATUS"
        const val ORDERTYPE = "ORDERTYPE"
        const val TRANSFER = "TRANSFER"
        const val IS_560 = "IS_560"
        /**
         * Read with default false, so a missing extra hides the modify button.
         */
        const val MODIFY_ENABLE = "modifyEnable" // 是否可以修改
        const val ORDER_ID = "order_id" // 订单id
        /**
         * Only ORDER_USER_INFO and OWNER_INFO make the modify button visible and allow the status
         * 30 branch that depends on transferOpen 0.
         */
        const val MODIFY_TYPE = "modifyType" // 修改类型: ORDER_USER_INFO("订单填写人员实名信息变更"), OWNER_INFO("车主实名信息变更");
        const val MODIFY_TEXT = "modify_text" // 按钮文案
        const val CITY_CODE = "CITY_CODE"
        const val PROVINCE_CODE = "PROVINCE_CODE"
        const val PROVINCE_NAME = "PROVINCE_NAME"
        const val CITY_NAME = "CITY_NAME"
        const val TRANSFER_OPEN = "transfer_open" // 转让信息开关是否开启

        /**
         * Both request codes lead to the same handling in onActivityResult: a successful result
         * closes this screen with RESULT_OK.
         */
        const val REQUEST_CODE_TO_BUYER = 1520//变更购车人
        const val REQUEST_CODE_TO_BIG_BUYER = 1521//变更大定用车人

        /**
         * Copies fields of order into extras under the keys above, always with IS_560 false, and
         * starts the screen for a result. With the default requestCode 0 a result is still
         * delivered, so the caller can see RESULT_OK after a completed modification.
         */
        fun start(
            context: Activity,
            order: G05OrderDetailBean,
            action: Int,
            status: Int,
            requestCode: Int = 0
        ) {
            context.startActivityForResult(
                Intent(context, CarZ03OrderUserInfoActivity::class.java).apply {
                    putExtra(ACTION, action)
                    putExtra(ORDER_USER_NAME, order.orderUserName)// 订单填写人员姓名
                    putExtra(ORDER_ID_CARD, order.identityNo) // 订单填写证件号码
                    putExtra(CAR_USER_NAME, order.carUsername)
                    putExtra(CAR_ID_CARD, order.carIdentityNo)
                    putExtra(CAR_PHONE, order.carPhone)
                    putExtra(ENTERPRISE_CODE, order.enterpriseCode)
                    putExtra(ENTERPRISE_NAME, order.enterpriseName)
                    putExtra(INVITATION_CODE, order.inviteCode)
                    putExtra(USER_PHONE, order.phone)
                    putExtra(SERVICE_CITY, order.addr)
                    putExtra(SERVICE_SHOP, order.offlineExperienceShopName)
                    putExtra(IDENTY_TYPE, order.identityTypeName) // 预定证件类型(汉字)
                    putExtra(CJIDENTY_TYPE, order.carIdentityTypeName) // 代客户的证件类型
                    putExtra(ORDERTYPE, order.orderType) // 订单类型
                    putExtra(TRANSFER, order.carOwnerTransfer)
                    putExtra(IS_560, false)
                    putExtra(STATUS, status)
                    putExtra(IDENTITY_TYPE, order.identityType) // 订单填写证件类型
                    putExtra(CAR_IDENTITY_TYPE, order.carIdentityType) // 代客户的证件类型
                    putExtra(MODIFY_ENABLE, order.modifyEnable) // 是否可以修改
                    putExtra(MODIFY_TYPE, order.modifyType) // 修改类型: ORDER_USER_INFO("订单填写人员实名信息变更"), OWNER_INFO("车主实名信息变更");
                    putExtra(ORDER_ID, order.orderId) // 订单id
                    putExtra(MODIFY_TEXT, order.modifyBtnText) // 按钮文案
                    putExtra(CITY_CODE, order.cityCode)
                    putExtra(PROVINCE_NAME, order.provinceName)
                    putExtra(PROVINCE_CODE, order.provinceCode)
                    putExtra(CITY_NAME, order.cityName)
                    putExtra(TRANSFER_OPEN, order.transferOpen) //0.未开启 1已开启

                }, requestCode
            )
        }
    }

    /**
     * Finishes with RESULT_OK when either modify screen returns RESULT_OK, passing success one
     * level up. Any other result or request code keeps this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_BUYER) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_BIG_BUYER) {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }
}
