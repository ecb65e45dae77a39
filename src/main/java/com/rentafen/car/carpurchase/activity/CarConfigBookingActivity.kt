/*
 * Runs the reservation form for one pre-sale car model. initData asks the presenter for the
 * booking configuration. getBookingInfoSuccess then shows or hides the form rows and starts a
 * location lookup. City and dealer shop are filled from one of three sources: a seller code, the
 * device location, or the city picker. Several presenter callbacks write into shared fields
 * (provinceCode, cityCode, selectShopId, payMoney), and the order button packs those fields into a
 * CarConfigBookingSaveRequest for createVoucher. The presenter answers with showExcessDialog or
 * showPayDialog, and every payment path ends on either the success page or the order detail page.
 * onResume re-checks a saved payment the same way.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveRequest
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveResult
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.DmsShopBean
import com.rentafen.car.carpurchase.bean.DmsShopResultBean
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.iview.CarPreSalesActivityView
import com.rentafen.car.carpurchase.presenter.CarConfigBookingActivityPresenter
import com.rentafen.car.databinding.ActivityCarConfigBookingBinding
import com.rentafen.car.kt.isShow
import com.rentafen.car.kt.show
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.string.ValidateUtil
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.map.base.LocationProxy
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.DalvirenPayCloseResult
import com.dalviren.pay.SimpleDalvirenPayCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

/**
 * 车辆预定页
 */

@Route(path = "/car/CarConfigurationBookingActivity")
class CarConfigBookingActivity : BaseKtActivity<CarConfigBookingActivityPresenter>(), CarPreSalesActivityView {

    companion object {
        /**
         * Passed both as the picker's "actionType" extra and as the request code; onActivityResult
         * accepts only results carrying this code.
         */
        const val REQUESTCODE_CITYAREA = 2

        const val NAME_COUNT_MAX = 20
        /**
         * Both keys are read from the Intent nested inside this activity's own intent, not from
         * the top-level extras.
         */
        const val CAR_SALE_APOLEGMY_ID = "id" //预售车型id
        const val SELLER_CODER = "sellerCode" //预售车型code
    }

    /**
     * Inflated on first access; setContentViewToRoot hands the root LinearLayout to the base
     * class.
     */
    private val binding by lazy {
        ActivityCarConfigBookingBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * Created on the first shop click and reused afterwards, so later clicks only push new store
     * data into the same instance.
     */
    private var chooseFragment: StoresChooseFragment? = null
    /**
     * Non-null once the request is made, which keeps initView from asking for location permission
     * a second time.
     */
    private var permission: Disposable? = null

    /**
     * Starts at the first entry of getIDTypes(); an id of 1 makes checkCertificate apply ID-card
     * validation instead of a plain non-empty check.
     */
    private var idTypeBean: IDTypeBean = getIDTypes()[0] //证件类型
    private var latitude: Double = 0.0 //经纬度
    private var longitude: Double = 0.0
    /**
     * Empty until a city comes from the seller shop, the location lookup or the picker; an empty
     * cityCode blocks the shop chooser.
     */
    private var provinceCode: String = "" //默认城市
    private var cityCode: String = ""
    private var cityName: String = ""
    private var provinceName: String = ""
    /**
     * -1 means no shop is chosen; picking a new city resets it to -1.
     */
    private var selectShopId = -1 //默认服务店id
    /**
     * Set from the configuration's priceAmount; shown on the order button and passed, formatted,
     * to the pay dialog.
     */
    private var payMoney: Double = 0.0

    /**
     * -1 only until initData runs; if the extra is missing it becomes 0.
     */
    private var carSaleApolegamyId = -1 // 预定 列表选中车辆信息
    private var sellerCode = ""

    override fun initData() {
        super.initData()
        // The route's extras arrive as a Parcelable Intent stored under the route path key, so a
        // missing wrapper leaves the id at 0 and sellerCode empty.
        val intent = this.intent.getParcelableExtra<Intent>("/car/CarConfigurationBookingActivity")
        carSaleApolegamyId = intent?.getIntExtra(CAR_SALE_APOLEGMY_ID, 0) ?: 0
        sellerCode = intent?.getStringExtra(SELLER_CODER) ?: ""

        // The configuration request comes first because its success callback sets carSeriesCode
        // and starts the location lookup.
        presenter.getBookingInfoConfiguration(carSaleApolegamyId)
        binding.apply {
            tvPhone.text = UserInfoManager.getInstance().phone
            tvCertificate.text = idTypeBean.idTypeStr
            // A seller code fixes the shop: city and shop are disabled and their arrows hidden,
            // and getDmsShopById fills both. getShopByIdSuccess may re-enable the city if that
            // shop lacks location data.
            if (sellerCode.isNotEmpty()) {
                tvCity.isEnabled = false
                tvServiceStores.isEnabled = false
                ivCityRight.visibility = View.INVISIBLE
                ivShopRight.visibility = View.INVISIBLE
                presenter.getDmsShopById(sellerCode)
            }
        }
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        topBarView.setTitleText("预定信息")

        binding.apply {
            tvServiceStores.ellipsize = TextUtils.TruncateAt.END
        }

        // A denied permission only shows a toast; the location proxy is still started later, and
        // the user can still choose a city by hand.
        if (permission == null) { //请求定位权限
            permission = RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .compose(
                    PermissionTipRxTransformer.tips(
                        "我们需要此权限以便为您推荐附近的相关信息、活动或服务等。",
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
                .subscribe {
                    if (!it) {
                        showToast(R.string.activity_toast_no_permission_tib)
                    }
                }
        }
    }

    /**
     * Wires every control; each input that affects mandatory() re-evaluates it, so the order
     * button follows the form state.
     */
    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        binding.apply {
            addTextOrEditTextChangeListener() //条件监听

            ivClean.setOnRxClick {
                etUserName.setText("")
            }

            // The top bar switches to the main background once the content scrolls past the bar's
            // own height, and switches back above it.
            nestedScrollview.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > topBarView.height) {
                    topBarView.setTopbarBackground(getColor(R.color.backgroundMain))
                } else {
                    topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
                }
            }

            // The agreement checkbox is the one mandatory() condition that no row visibility can
            // waive.
            DALVIRENRules.setOnCheckedChangeListener { _, _ ->
                tvOrderImmediately.isEnabled = mandatory()
            }

            tvCertificate.setOnRxClick { //选择证件类型
                KeyboardUtil.hideKeyboardAlways(this@CarConfigBookingActivity)
                IDTypeChooseFragment.create(
                    idTypeBean,
                    { idType ->
                        idTypeBean = idType
                        tvCertificate.text = idType.idTypeStr
                    }
                )
                    .show(supportFragmentManager, "IDTypeChooseFragment")
            }

            // carSeriesCode is set only in getBookingInfoSuccess, so tapping the city before the
            // configuration loads just shows a toast.
            tvCity.setOnRxClick {
                if (TextUtils.isEmpty(presenter.carSeriesCode)) {
                    toastShortShow(this@CarConfigBookingActivity,"正在获取数据,请稍后再试")
                    return@setOnRxClick
                }
                ARouterManager.getInstance().startActivityForResult(
                    "/main/CityAreaChooseActivity",
                    "actionType",
                    REQUESTCODE_CITYAREA,
                    currActivity,
                    REQUESTCODE_CITYAREA
                )
            }

            //选择经销店
            tvServiceStores.setOnRxClick {
                // The stores come from the presenter for the current cityCode; a null result or
                // empty records ends the click with no feedback.
                if (TextUtils.isEmpty(cityCode)) {
                    showToast("请选择城市")
                    return@setOnRxClick
                }
                val stores = presenter.getStores(cityCode)
                if (stores == null || stores.records.isEmpty()) return@setOnRxClick
                // Passing the current selection lets the chooser start from the shop already
                // picked, or from -1 when none is.
                stores.defaultSelectId = selectShopId
                if (chooseFragment == null) {
                    chooseFragment = StoresChooseFragment.newInstance(stores)
                    chooseFragment!!.setListener { shop ->
                        selectShopId = shop.offlineExperienceShopId
                        tvServiceStores.text = shop.offlineExperienceShopName
                    }
                } else {
                    chooseFragment!!.updateData(stores)
                }
                chooseFragment!!.show(supportFragmentManager, "StoresChooseFragment")
            }


            // Certificate validation runs only while its row is visible. The last request argument
            // is "2" for an enterprise buyer and "1" otherwise, and the ninth argument is always
            // an empty string.
            tvOrderImmediately.setOnRxClick {
                KeyboardUtil.hideKeyboardAlways(this@CarConfigBookingActivity)
                if (qlCertificateNum.isShow() && !checkCertificate()) return@setOnRxClick

                val carConfigBookingSaveRequest = CarConfigBookingSaveRequest(
                    carSaleApolegamyId,
                    cityCode,
                    cityName,
                    etCertificateNumber.text.toString(),
                    idTypeBean.id,
                    selectShopId,
                    etUserName.text.toString(),
                    tvPhone.text.toString(),
                    "",
                    provinceCode,
                    provinceName,
                    if (radioEnterprise.isChecked) "2" else "1"
                )
                // The presenter's answer comes back through showExcessDialog or showPayDialog.
                presenter.createVoucher(carConfigBookingSaveRequest)

            }

        }
    }

    /**
     * Ignores everything except an OK result from the city picker with data. The ids arrive as
     * longs and are stored as strings, so a missing id becomes "0".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode || REQUESTCODE_CITYAREA != requestCode || null == data)
            return
        provinceName = data.getStringExtra("provinceName") ?: ""
        provinceCode = data.getLongExtra("provinceId", 0).toString()
        cityName = data.getStringExtra("cityName") ?: ""
        cityCode = data.getLongExtra("cityId", 0).toString()
        binding.apply {
            tvCity.text = "$provinceName $cityName"
            // Clearing the shop text fires its watcher, so mandatory() turns false until a shop
            // for the new city is chosen; requestStores loads that city's shops.
            tvServiceStores.text = ""
            selectShopId = -1
            presenter.requestStores(cityCode)
            tvOrderImmediately.isEnabled = mandatory()
        }

    }

    override fun onTopBarBack(view: View?) {
        onBackPressed()
    }

    /**
     * Applies the configuration. It sets carSeriesCode, which the city click requires, toggles
     * each row by its show flag (hidden rows are skipped by mandatory()), and fills the car header
     * and price.
     */
    override fun getBookingInfoSuccess(data: CarPresalesConfiguration) {
        binding.apply {
            presenter.carSeriesCode = data.seriesCode
            qlPhone.show(data.phoneShow)
            qlName.show(data.reservedNameShow)
            qlCertificate.show(data.certificateShow)
            qlCertificateNum.show(data.certificateShow)
            qlCity.show(data.cityShopShow)
            qlShop.show(data.cityShopShow)
            clReserveConfiguration.apply {
                tvCarName.text = data.carConfigSeriesName //车系
                tvCarVersion.text = data.optionalItemName //车型
                // Stored in the field as well as shown on the button, because showPayDialog
                // formats this same value later.
                payMoney = data.priceAmount //支付金额
                tvOrderImmediately.text =
                    getString(R.string.pay_intention_money) + " " + StringUtils.numberFormatMoneyInt(
                        payMoney
                    )


                // Both images use the same center-crop with 2-pixel rounded corners, and each
                // loads only when its URL is non-empty.
                val options =
                    RequestOptions().transform(CenterCrop(), RoundedCorners(2))
                if (!data.bookingInfoPic.isNullOrEmpty()) Glide.with(this@CarConfigBookingActivity)
                    .load(data.bookingInfoPic).apply(options)
                    .into(ivCar)
                if (!data.bookingInfoBackgroundPic.isNullOrEmpty()) Glide.with(this@CarConfigBookingActivity)
                    .load(data.bookingInfoBackgroundPic).apply(options)
                    .into(ivBg)


                //协议
                val text = Spanny().append(
                    data.reservationProtocolName,
                    ForegroundColorSpan(DayNightManager.getModeColor(baseContext, R.color.primary))
                )
                tvDalvirenContact.text = text

                // The agreement name doubles as the web page title when the user opens the
                // agreement URL.
                tvDalvirenContact.setOnRxClick {
                    openWeb(data.reservationProtocolName, data.reservationProtocolUrl)
                }
            }

            // The listener stops the proxy on its first callback, so only one fix is used. A null
            // location still sends 0.0, 0.0 to getDmsShopByCoord.
            val proxy = LocationProxy(this@CarConfigBookingActivity)
            proxy.setLocationListener { location ->
                proxy.stop()
                longitude = location?.longitude ?: 0.0
                latitude = location?.latitude ?: 0.0
                presenter.getDmsShopByCoord(longitude, latitude)
                true
            }
            proxy.start()
        }
    }

    /**
     * Fills city and shop from the seller-code shop. If any of the four location fields is null or
     * empty, the city row is re-enabled so the user can choose one; missing codes fall back to
     * "0".
     */
    override fun getShopByIdSuccess(data: DmsShopResultBean) {
        binding.apply {
            data.let {
                val cityName = it.cityName
                val cityNumber = it.cityNumber
                val provinceName = it.provinceName
                val provinceNumber = it.provinceNumber
                if (cityName.isNullOrEmpty() ||
                    cityNumber.isNullOrEmpty() ||
                    provinceName.isNullOrEmpty() ||
                    provinceNumber.isNullOrEmpty()
                ) {
                    ivCityRight.visibility = View.VISIBLE
                    tvCity.isEnabled = true
                }

                tvCity.text = it.provinceName + " " + it.cityName

                this@CarConfigBookingActivity.provinceCode = it.provinceNumber ?: "0"
                this@CarConfigBookingActivity.provinceName = it.provinceName ?: ""
                this@CarConfigBookingActivity.cityCode = it.cityNumber ?: "0"
                this@CarConfigBookingActivity.cityName = it.cityName ?: ""

                tvServiceStores.text = it.name
                // The shop id comes from sellerCode itself, so a non-numeric code such as "S12"
                // gives 0.
                selectShopId = sellerCode.toIntOrNull() ?: 0
                tvOrderImmediately.isEnabled = mandatory()
            }

        }
    }

    /**
     * Returns without changes when a seller code is present, so a location fix that arrives after
     * getShopByIdSuccess cannot replace the seller's shop. It also returns when the province is
     * missing.
     */
    override fun getDmsShopByCoordSuccess(data: DmsShopBean) {

        binding.apply {
            if (data.provinceName == null || sellerCode.isNotEmpty()) return
            tvCity.text = data.provinceName + " " + data.cityName
            this@CarConfigBookingActivity.provinceCode = data.provinceNumber
            this@CarConfigBookingActivity.provinceName = data.provinceName ?: ""
            this@CarConfigBookingActivity.cityCode = data.cityNumber
            this@CarConfigBookingActivity.cityName = data.cityName

            tvServiceStores.text = data.name
            selectShopId = data.id
            tvOrderImmediately.isEnabled = mandatory()
        }

    }

    /**
     * A which value of 0 abandons payment: it shows a failure toast and opens the order detail
     * with the flag true. Any other choice continues to the pay dialog.
     */
    override fun showExcessDialog(data: CarConfigBookingSaveResult) { //超额弹窗
        DialogUtil.showAlertDialog(
            this,
            R.string.order_excess_dialog_text,
            R.string.cancel,
            R.string.sure
        ) { _, which ->
            if (which == 0) {
                toastShortShow(this,"支付失败！")
                CarConfigBookingDetailActivity.start(this, data.carOrderBaseId, true) //订单详情
                finish()
            } else {
                showPayDialog(data)
            }
        }
    }


    /**
     * Either outcome finishes this screen: success opens the success page, and closing the dialog
     * opens the order detail with a failure toast.
     */
    override fun showPayDialog(data: CarConfigBookingSaveResult) { //展示支付弹窗
        DalvirenPay.showPayDialog(
            this, StringUtils.getSymbolMoney(payMoney), data.carOrderDetailId, data.orderType, true,
            object : SimpleDalvirenPayCallback() {
                override fun onPaySuccess() {
                    super.onPaySuccess()
                    CarConfigOrderSuccessActivity.start(
                        this@CarConfigBookingActivity,
                        data.carOrderBaseId
                    )
                    finish()
                }

                override fun onPayClose(result: DalvirenPayCloseResult?) {
                    super.onPayClose(result)
                    toastShortShow(this@CarConfigBookingActivity,"支付失败！")
                    CarConfigBookingDetailActivity.start(this@CarConfigBookingActivity, data.carOrderBaseId, true) //订单详情
                    finish()
                }

            }
        )
    }


    /**
     * Restricts certificate input with InputFilterUtils.filterJustENNumber. All four watchers only
     * recompute the order button's enabled state once the text has changed.
     */
    private fun addTextOrEditTextChangeListener() {
        binding.apply {
            etCertificateNumber.filters = arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)
            etCertificateNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tvOrderImmediately.isEnabled = mandatory()
                }
            })
            tvServiceStores.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tvOrderImmediately.isEnabled = mandatory()
                }
            })
            tvCity.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tvOrderImmediately.isEnabled = mandatory()
                }
            })
            etUserName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tvOrderImmediately.isEnabled = mandatory()
                }
            })

        }
    }

    /**
     * Certificate type 1 goes through ValidateUtil.iDCardValidate; any other type passes when the
     * text is non-empty, so "A1" is accepted. An exception leaves the result false, and every
     * false result shows the long toast.
     */
    private fun checkCertificate(): Boolean {
        val certificate = binding.etCertificateNumber.text.toString()
        var valid = false
        try {
            valid = if (idTypeBean.id == 1) {
                ValidateUtil.iDCardValidate(certificate)
            } else
                !TextUtils.isEmpty(certificate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!valid) {
            showToastLong(R.string.invalidate_idcard_tips)
        }
        return valid
    }


    /**
     * Each row counts only while it is visible. For example, with the certificate rows hidden,
     * name, city, shop and phone filled, and the checkbox ticked, the result is true; unticking
     * the box makes it false whatever else is filled.
     */
    private fun mandatory(): Boolean { //必填项
        return binding.run {
            (!qlCertificateNum.isShow() || !etCertificateNumber.text.isNullOrEmpty()) &&
                    ((!qlName.isShow() || !etUserName.text.isNullOrEmpty())) &&
                    ((!qlCity.isShow() || !tvCity.text.isNullOrEmpty())) &&
                    ((!qlShop.isShow() || !tvServiceStores.text.isNullOrEmpty())) &&
                    ((!qlPhone.isShow() || !tvPhone.text.isNullOrEmpty())) && DALVIRENRules.isChecked
        }
    }

    /**
     * Back, including the top-bar back button, first asks for confirmation; only a which value of
     * 0 calls super and leaves.
     */
    override fun onBackPressed() {
        DialogUtil.showAlertDialog(
            this,
            "就差最后一步您就能成为合创车主，率先体验超越期待的新世代潮酷出行方式，真的要放弃吗？",
            "去意已决",
            "我再想想"
        ) { _, which ->
            if (which == 0) {
                super.onBackPressed()
            }

        }

    }

    /**
     * Runs only after the presenter holds a save result with both a pay id and an order id, so it
     * does nothing before an order exists. hasMiniPay then routes to the success page or the order
     * detail, and both paths finish.
     */
    override fun onResume() {
        super.onResume()
        val payId = presenter.carConfigBookingSaveResult?.payId ?: return
        val orderId = presenter.carConfigBookingSaveResult?.carOrderBaseId ?: return
        presenter.hasMiniPay(payId, {
            CarConfigOrderSuccessActivity.start(this, orderId)
            finish()
        }, {
            toastShortShow(this,"支付失败！")
            CarConfigBookingDetailActivity.start(this, orderId, true) //订单详情
            finish()
        })
    }


}
