/*
 * Collects a buyer's details (name, phone, SMS code, ID type and number, city and service shop)
 * and submits them as a JSON request that transfers the order whose id arrived in the "id" extra.
 * Every input watcher and the agreement checkbox recompute mandatory(), which enables the submit
 * button only when the required fields are filled and the phone and code have their exact lengths.
 * The city comes back through onActivityResult and is kept in the province and city fields. The
 * shop list is fetched from the presenter for that city, so a city must be chosen first.
 * Submitting re-validates the phone and ID number, asks for confirmation, then calls
 * orderTransfer, which opens the success screen.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.model.StoresItem
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.commonui.JsonUtil
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.edittext.UpperCaseTransform
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout
import com.lanrifen.commonui.textview.CountDownView
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.bean.TransferOrderBodyBean
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.IDTypeChooseListener
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment
import com.rentafen.car.carpurchase.listener.StoresChooseListener
import com.rentafen.car.carpurchase.presenter.OrderImmediatelyPresenter
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.string.ValidateUtil
import com.rentafen.toolkit.theme.DayNightManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mars.xlog.Log

import okhttp3.MediaType
import okhttp3.RequestBody

class OrderTranferActivity : OrderImmediatelyActivity() {

    private val REQUESTCODE_CITY = 100
    /**
     * Request code passed to the city-area chooser and matched again in onActivityResult; the two
     * must stay equal for the city result to be picked up.
     */
    private val REQUESTCODE_CITYAREA = 2
    //地址信息
    private var cityView: TextView? = null
    private var tvCountDown: CountDownView? = null
    private val COMPELLATION_COUNT_MAX = 20 //姓名的最大个数
    /**
     * Used for the phone field: it is both the cap enforced while typing and the exact length
     * checkPhoneLength requires, so a phone of 10 characters keeps the submit button disabled.
     */
    private val IDENTIFY_COUNT_MAX = 11 //用户输入的最大位数
    /**
     * Like the phone limit, this is both the typing cap and the exact length checkVerifyCodeLength
     * demands.
     */
    private val INVITE_CODE_COUNT_MAX = 4 //验证码的最大位数
    private var tvCompellationValue: EditText? = null
    private var tvPhoneValue: EditText? = null
    private var tvInvitationCodeValue: EditText? = null
    private var DALVIRENRules: CheckBox? = null
    var tvOrderImmediately: TextView? = null
    private var tvDalviren: TextView? = null
    /**
     * Read from the "id" extra in initData; sent as carOrderBaseId and used as the fallback id for
     * the success screen, which dereferences it with !!.
     */
    private var orderId: String? = null
    /**
     * Province and city codes and names stay null until onActivityResult fills them from the
     * chooser. cityCode gates the shop picker and all four are copied into the transfer request.
     */
    private var provinceCode: String? = null
    private var provinceName: String? = null
    private var cityCode: String? = null
    private var cityName: String? = null
    private var tvTitle: TopBarView? = null
    private var tvTopTips: MediumBoldTextView? = null
    private var tvTopTipsEnd: TextView? = null
    private var tvCompellationTitle: TextView? = null


    /**
     * Relabels the inherited order form for the transfer flow (title, tips, button text and name
     * prompt) after super.initView has set up the shared views.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun initView() {
        super.initView()
        cityView = findViewById(R.id.user_city)
        tvCountDown = findViewById(R.id.tvCountDown)
        tvCompellationValue = findViewById(R.id.tvCompellationValue)
        tvPhoneValue = findViewById(R.id.tvPhoneValue)
        tvInvitationCodeValue = findViewById(R.id.tvInvitationCodeValue)
        DALVIRENRules = findViewById(R.id.DALVIREN_rules)
        tvOrderImmediately = findClickView(R.id.tvOrderImmediately)
        tvDalviren = findViewById(R.id.dalvirenIntent)
        tvTitle = findViewById(R.id.tv_top_bar)
        tvTopTips = findViewById(R.id.tv_top_tips)
        tvTopTipsEnd = findViewById(R.id.tv_top_tips_end)
        tvCompellationTitle = findViewById(R.id.tvCompellationTitle)

        tvTitle?.setTitleText("转让信息")
        tvTopTips?.text = "转让信息"
        tvTopTipsEnd?.text = "需为购买方真实信息"
        tvOrderImmediately?.text = " 提交"
        tvCompellationTitle?.text = "买方姓名"
        tvCompellationValue?.hint = "请填写买方姓名"

        // The presenter is created and bound to this activity only when the superclass has not
        // already supplied one, so a single presenter serves both the shop lookup and the HTTP
        // calls.
        if (presenter == null) {
            presenter = OrderImmediatelyPresenter()
            presenter.setVM(this, this)
        }

        //协议内容 超链
        findClickView<View>(R.id.dalvirenIntent)

        //圆角阴影
        val shadowLayout: QMUILinearLayout = findViewById(R.id.shadowLayout)
        // Gives the layout a 10dp corner radius with a zero elevation and a shadow alpha of 0.
        shadowLayout.setRadiusAndShadow(
            DpPxUtil.dp2px(10f), DpPxUtil.dp2px(0f), 0f
        )
    }

    /**
     * Requires idTypeBean to be non-null at this point, because its label is shown with !! at the
     * end. Focusing the name field and showing the keyboard lets the user start typing at once.
     */
    override fun initData() {
        orderId = intent.getStringExtra("id")
        //设置协议
        val spanny = Spanny()
        // Only the agreement text is appended, coloured with the current day or night primary
        // colour; clicks on this view are handled in onClick.
        spanny.append(
            getString(R.string.blind_order_user_agreement_end),
            ForegroundColorSpan(DayNightManager.getModeColor(baseContext, R.color.primary))
        )
        tvDalviren!!.text = spanny
        tvCompellationValue!!.requestFocus()
        KeyboardUtil.showKeyboard(tvCompellationValue)
        idTypesView.text = idTypeBean!!.idTypeStr
    }

    /**
     * Attaches the text watchers before the click handlers; each watcher recomputes the submit
     * button state, so any field edit can enable or disable it.
     */
    override fun initListener() {
        //用户姓名输入
        initCompellationEditText()
        //用户手机号输入
        initPhoneEditText()
        // 身份证输入
        initIdCardEditText()
        //所在城市
        initCityText()
        //用户邀请码输入
        initVerifyCodeEditText()
        //服务门店
        initServiceShop()
        //勾选用户协议
        DALVIRENRules!!.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            tvOrderImmediately!!.isEnabled =
                mandatory()
        }
        //获取验证码按钮
        tvCountDown!!.setOnClickListener { onSendCode(it) }

        //所在城市 跳转
        cityView!!.setOnClickListener(object : BGAOnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Opens the city-area chooser with actionType 2; the chosen province and city come
                // back in onActivityResult under REQUESTCODE_CITYAREA.
                ARouterManager.getInstance().startActivityForResult(
                    "/main/CityAreaChooseActivity",
                    "actionType",
                    2,
                    currActivity,
                    REQUESTCODE_CITYAREA
                )
            }
        })
        //服务门店 跳转
        storesView.setOnClickListener(object : BGAOnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The shop list depends on cityCode, so a toast is shown and nothing opens until a
                // city has been chosen.
                if (TextUtils.isEmpty(cityCode)) {
                    showToast("请先选择城市")
                    return
                }
                // The stores come back directly from the presenter for the current cityCode. A
                // null result or an empty records list opens nothing.
                val stores = (presenter as OrderImmediatelyPresenter).getStores(cityCode)
                if (stores != null) {
                    if (stores.records.size < 1) {
                        return
                    }
                    // The current selectShopId is passed into the list as defaultSelectId before
                    // the dialog is shown.
                    stores.defaultSelectId = selectShopId
                    // The fragment and its listener are created only once. Later taps reuse it
                    // with fresh data, so the listener written here keeps applying to all later
                    // picks.
                    if (chooseFragment == null) {
                        chooseFragment = StoresChooseFragment.newInstance(stores)
                        chooseFragment.setListener(object : StoresChooseListener {
                            override fun storesChoose(item: StoresItem) {
                                // Setting the shop name fires the shop watcher from
                                // initServiceShop, which refreshes the submit button.
                                selectShopId = item.offlineExperienceShopId
                                storesView.text = item.offlineExperienceShopName
                            }
                        })
                    } else {
                        chooseFragment.updateData(stores)
                    }
                    chooseFragment.show(
                        supportFragmentManager,
                        "StoresChooseFragment"
                    )
                }
            }
        })
        //证件类型选择
        idTypesView.setOnClickListener(object : BGAOnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                KeyboardUtil.hideKeyboardAlways(this@OrderTranferActivity)
                IDTypeChooseFragment.create(idTypeBean, object : IDTypeChooseListener {
                    override fun onChoose(item: IDTypeBean) {
                        // Picking the type already selected changes nothing, so the typed ID
                        // number survives. A new type clears the number because submit validates
                        // it differently by type id.
                        if (idTypeBean != null && idTypeBean!!.id == item.id) {
                            return
                        }
                        idTypeBean = item
                        idTypesView.setText(item.idTypeStr)
                        tvIdCardValue.setText("")
                        KeyboardUtil.showKeyboard(tvIdCardValue)
                    }
                }).show(supportFragmentManager, "IDTypeChooseFragment")
            }
        })
    }

    //所在城市
    private fun initCityText() {
        // The city view only changes through onActivityResult, and this watcher refreshes the
        // submit button when that happens.
        cityView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                tvOrderImmediately!!.isEnabled = mandatory()
            }
        })
    }


    /**
     * 服务门店
     */
    fun initServiceShop() {
        // Refreshes the submit button whenever a shop is picked and its name is written into
        // storesView.
        storesView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                tvOrderImmediately!!.isEnabled = mandatory()
            }
        })
    }


    /**
     * 发送验证码
     */
    private fun onSendCode(view: View) {
        // ValidateUtil.mobile returns an error text; any non-empty value stops the request and is
        // shown as a long toast.
        val phone = tvPhoneValue!!.text.toString()
        val error: String? = ValidateUtil.mobile(phone)
        if (!TextUtils.isEmpty(error)) {
            showToastLong(error)
            return
        }
        if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().context)) {
            showToast(R.string.networkError)
            return
        }
        // The old code is cleared before a new one is requested. This also disables submit, since
        // the code length drops below 4.
        tvInvitationCodeValue!!.setText("")

        DialogUtil.showLoadingDialog(currActivity)
        // The loading dialog opened above is dismissed in onComplete. The countdown starts, and
        // the button is disabled, only on success; either failure path re-enables it so the user
        // can retry.
        presenter.onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService::class.java)
            .sendNewPhoneCode(phone), object : HttpResultObserver<Any?>() {
            override fun onHttpSuccess(data: Any?, msg: String) {
                tvCountDown!!.onCountDownTimerStart()
                tvCountDown!!.isEnabled = false
            }

            override fun onHttpFail(code: Int, msg: String) {
                tvCountDown!!.isEnabled = true
                showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                showToast(msg)
                tvCountDown!!.isEnabled = true
            }

            override fun onComplete() {
                DialogUtil.dismissLoadingDialog(currActivity)
            }
        })
        // Focus moves to the code field right away, without waiting for the request to finish.
        tvInvitationCodeValue!!.requestFocus()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvOrderImmediately -> {
                // The phone is validated again here because the button state checks only its
                // length, not its format.
                val error: String? = ValidateUtil.mobile(tvPhoneValue!!.text.toString())
                if (!TextUtils.isEmpty(error)) {
                    showToastLong(error)
                    return
                }
                // idCard is inherited state that orderTransfer later sends as identityNo. Type id
                // 1 goes through ValidateUtil.iDCardValidate; any other type only needs a
                // non-empty number. An exception leaves result false, so it shows the same
                // invalid-ID toast.
                idCard = tvIdCardValue.text.toString()
                var result = false
                try {
                    result = if (idTypeBean!!.id == 1) {
                        ValidateUtil.iDCardValidate(idCard)
                    } else {
                        idCard != null && idCard!!.isNotEmpty()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!result) {
                    showToastLong(R.string.invalidate_idcard_tips)
                    return
                }
                KeyboardUtil.hideKeyboardAlways(this)
                //提交确认弹窗
                DialogUtil.showAlertDialog(
                    currActivity,
                    "是否要转让订单?",
                    "我再想想",
                    "确认"
                ) { dialog, which ->
                    if (which == 1) {
                        orderTransfer()
                    } else {
                        DialogUtil.dismissAlertDialog(currActivity)
                    }
                }
            }
            R.id.dalvirenIntent -> {
                // Opens the agreement page in the community web view, passing its URL and title as
                // extras.
                val intent = Intent()
                intent.putExtra("webview_url", H5PathConstant.getG05BlindProtocolUrl())
                intent.putExtra("webview_title", getString(R.string.blind_order_user_agreement_title))
                ARouterManager.getInstance()
                    .startARActivityPble("/community/WebViewActivity", intent)
            }
        }
    }


    /**
     * 转让信息提交
     */
    fun orderTransfer() {
        // Builds the request from the current field values and stored selections. It runs only
        // after the confirmation dialog, so the phone and ID number have already passed
        // validation.
        val transferOrderBean = TransferOrderBodyBean()
        transferOrderBean.carOrderBaseId = orderId
        transferOrderBean.orderUserName = tvCompellationValue!!.text.toString()
        transferOrderBean.phone = tvPhoneValue!!.text.toString()
        transferOrderBean.phoneCode = tvInvitationCodeValue!!.text.toString()
        transferOrderBean.provinceCode = provinceCode
        transferOrderBean.provinceName = provinceName
        transferOrderBean.cityCode = cityCode
        transferOrderBean.cityName = cityName
        transferOrderBean.identityNo = idCard
        transferOrderBean.identityType = idTypeBean!!.id
        transferOrderBean.dmsServiceShopId = selectShopId

        // The bean is serialised with Gson and posted as a UTF-8 JSON body.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(transferOrderBean)
        )
        presenter.onCallHttpRequest(
            HttpServiceGenerator.create(CarPurchaseService::class.java).transferOrder(requestBody),
            object : HttpResultObserver<Any>() {
                override fun onHttpSuccess(result: Any?, msg: String?) {
                    // A null result ends the call without any navigation or message.
                    if (result != null) {
                        // The untyped result is converted to a JsonObject so the new order id can
                        // be read from it.
                        val jsonObject = JsonUtil.fromJson(result, JsonObject::class.java)
                        var carOrderBaseId: String? = jsonObject["carOrderBaseId"]?.takeIf { !it.isJsonNull }?.asString
                        // The `?:` fallback to orderId applies when the "carOrderBaseId" field is
                        // missing or JSON null.
                        carOrderBaseId = carOrderBaseId ?: orderId!!
                        OrderTranferSucceedActivity.startActivity(this@OrderTranferActivity, carOrderBaseId)
                    }
                }

                override fun onHttpFail(code: Int, msg: String?) {
                    // A failure code of 5000 shows the server message in an alert with only a
                    // confirm button. Every other code shows it as a toast.
                    if (code == 5000) {
                        DialogUtil.showAlertDialog(
                            this@OrderTranferActivity,
                            msg,
                            "",
                            "确认"
                        ) { dialog, which -> DialogUtil.dismissAlertDialog(currActivity) }
                        return
                    } else {
                        showToast(msg)
                    }
                }

                override fun onNetWorkError(msg: String?) {
                    showToast(msg)
                }
            })
    }

    //姓名输入
    private fun initCompellationEditText() {
        // Typing a 21st character makes length 21 > 20, so delete(20, 21) trims it back and a
        // toast shows the limit.
        tvCompellationValue!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int,
                i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Trimming the Editable inside afterTextChanged calls this watcher again. The nested
            // call sees the trimmed text, and its mandatory() result is the one that remains on
            // the button.
            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                tvOrderImmediately!!.isEnabled = mandatory()
                if (length > COMPELLATION_COUNT_MAX) {
                    editable.delete(COMPELLATION_COUNT_MAX, editable.length)
                    val contentErrorTip =
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            COMPELLATION_COUNT_MAX
                        )
                    showToast(contentErrorTip)
                }
            }
        })
    }

    //手机号输入
    private fun initPhoneEditText() {
        // Input is limited to English letters and digits, and the display is shown in upper case.
        tvPhoneValue!!.transformationMethod = UpperCaseTransform()
        //只允许英文和数字
        tvPhoneValue!!.filters = arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)
        tvPhoneValue!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int,
                i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                tvOrderImmediately!!.isEnabled = mandatory()
                // A 12th character makes length 12 > 11, so delete(11, 12) restores 11 characters.
                // The nested watcher call then re-evaluates the button with the valid length.
                if (length > IDENTIFY_COUNT_MAX) {
                    editable.delete(IDENTIFY_COUNT_MAX, editable.length)
                    val contentErrorTip =
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            IDENTIFY_COUNT_MAX
                        )
                    showToast(contentErrorTip)
                }
            }
        })
    }

    //验证码
    private fun initVerifyCodeEditText() {
        //只允许英文和数字
        tvInvitationCodeValue!!.filters = arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)
        tvInvitationCodeValue!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int,
                i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                tvOrderImmediately!!.isEnabled = mandatory()
                // A 5th character is trimmed back to 4, which is also the only length
                // checkVerifyCodeLength accepts.
                if (length > INVITE_CODE_COUNT_MAX) {
                    editable.delete(INVITE_CODE_COUNT_MAX, editable.length)
                    val contentErrorTip =
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            INVITE_CODE_COUNT_MAX
                        )
                    showToast(contentErrorTip)
                }
            }
        })
    }

    /**
     * 检测必填项
     */
    private fun mandatory(): Boolean {
        // Returns true only when name, shop, phone and city are all non-empty, the phone has
        // exactly 11 characters, the code has exactly 4 and the agreement is ticked. For example,
        // a name, a shop, a phone of 11 characters, a city and a 4-character code with the box
        // unticked gives false.
        return if (!TextUtils.isEmpty(tvCompellationValue!!.text)) {
            if (!TextUtils.isEmpty(storesView!!.getText())) {
                if (!android.text.TextUtils.isEmpty(tvPhoneValue!!.getText())) {
                    if (!TextUtils.isEmpty(cityView!!.text) && checkPhoneLength()
                        && checkVerifyCodeLength()
                    ) {
                        DALVIRENRules!!.isChecked
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Gives true only for exactly IDENTIFY_COUNT_MAX characters; a null view or text gives false.
     */
    private fun checkPhoneLength(): Boolean {
        var Length = false
        if (tvPhoneValue != null) {
            if (tvPhoneValue!!.text != null) {
                Length = tvPhoneValue!!.text.length == IDENTIFY_COUNT_MAX
            }
        }
        return Length
    }


    /**
     * Gives true only for exactly INVITE_CODE_COUNT_MAX characters; a null view or text gives
     * false.
     */
    private fun checkVerifyCodeLength(): Boolean {
        var Length = false

        if (tvInvitationCodeValue != null) {
            if (tvInvitationCodeValue!!.text != null) {
                Length = tvInvitationCodeValue!!.text.length == INVITE_CODE_COUNT_MAX
            }
        }
        return Length
    }

    override fun onRefreshing(refreshing: Boolean) {
        super.onRefreshing(refreshing)
    }


    /**
     * Only results with RESULT_OK (-1) from the city-area chooser are handled. Other request codes
     * are left to the superclass call above.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (-1 == resultCode) {
            if (REQUESTCODE_CITYAREA == requestCode) {
                val currProvinceName = data!!.getStringExtra("provinceName")
                var currCityName = data.getStringExtra("cityName")
                // Missing ids default to 0, so the stored codes become "0" rather than null.
                val currProvinceId = data.getLongExtra("provinceId", 0)
                val currCityId = data.getLongExtra("cityId", 0)
                // An empty city name is replaced by a single space, so the name is still non-null
                // when it is stored and displayed.
                if (TextUtils.isEmpty(currCityName)) {
                    currCityName = " "
                }
                provinceCode = currProvinceId.toString()
                cityCode = currCityId.toString()
                provinceName = currProvinceName
                cityName = currCityName
                Log.d(
                    TAG,
                    "provinceName:$provinceName provinceCode:$provinceCode cityName:$cityName cityCode:$cityCode"
                )
                // Writing the city view text fires the watcher from initCityText, which refreshes
                // the submit button.
                cityView!!.text = "$currProvinceName $cityName"
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, orderId: String) {
            val intent = Intent(activity, OrderTranferActivity::class.java)
            intent.putExtra("id", orderId)
            activity.startActivity(intent)
        }
    }

    /**
     * Finishes directly instead of calling super, so back always closes this screen.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onTopBarBack(v: View?) {
        super.onTopBarBack(v)
    }
}
