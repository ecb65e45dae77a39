/*
 * Runs the booking confirmation screen for a saved wish list entry. The wish id, optional order
 * id, series id and ucId arrive in an Intent nested under the route path; after login, loadData
 * asks the presenter for wish detail, any existing booking and the purchase options, and the
 * presenter answers through the view callbacks that fill the screen. Location lookup, the city
 * picker, channel info and the store picker all write the shared province, city and shop fields,
 * and the selected purchase record sets payMoney and the apolegamy ids. submitVoucher sends all of
 * these, and the presenter's reply leads to the excess dialog or the pay dialog. Every payment
 * outcome, and the payment poll in onResume, ends by opening another screen and finishing this
 * one.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.lanrifen.common.bean.BigCarOrderResult
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.CorpChannelInfoVo
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.login.ILoginService
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.edittext.UpperCaseTransform
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.CarConfigListAdapter
import com.rentafen.car.carpurchase.adapter.CarConfigPurchaseAdapter
import com.rentafen.car.carpurchase.adapter.CarConfigRightAdapter
import com.rentafen.car.carpurchase.bean.BigBookPurchaseWay
import com.rentafen.car.carpurchase.bean.CarConfigBigBookRequest
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.CarZ03BookData
import com.rentafen.car.carpurchase.bean.DmsShopBean
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.bean.WishCardData
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.iview.CarConfigBigBookView
import com.rentafen.car.carpurchase.presenter.CarConfigBigBookPresenter
import com.rentafen.car.carpurchase.util.GlideRoundedCornersTransformation
import com.rentafen.car.databinding.ActivityCarConfigBigBookCommonBinding
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.string.ValidateUtil
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.base.LocationProxy
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.DalvirenPayCloseResult
import com.dalviren.pay.OrderSubType
import com.dalviren.pay.SimpleDalvirenPayCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable

/**
 * initData reads its nested Intent extra under this same path string, so the two must stay equal.
 */
@Route(path = "/car/CarConfigBigBookActivity")
class CarConfigBigBookActivity : BaseKtActivity<CarConfigBigBookPresenter>(), CarConfigBigBookView {

    companion object {
        /**
         * Request code for the city picker; onActivityResult only handles results carrying this
         * code.
         */
        private const val REQUESTCODE_CITYAREA = 2
    }

    /**
     * Inflated on first access, which is the call to setContentViewToRoot, so every later binding
     * use sees the same view tree.
     */
    private val binding by lazy { ActivityCarConfigBigBookCommonBinding.inflate(layoutInflater) }
    /**
     * Set when the user leaves for the H5 configuration page, so onResume reloads the wish detail
     * on return; getWishDetailSuccess clears it again.
     */
    private var needToRefreshWish = false
    /**
     * Latitude and longitude are written only by the location listener in getShopInfo, just before
     * they are sent to the presenter.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Non-null once the location permission request has been started; later city taps then skip
     * the request and open the city picker. It is disposed in onDestroy.
     */
    private var permission: Disposable? = null


    override fun setContentViewToRoot(): ConstraintLayout {
        return binding.root
    }

    /**
     * The certificate label starts from buyerIdTypeBean, which the property initialiser sets to
     * the first entry of getIDTypes before initView runs.
     */
    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        topBarView.setTitleText("确认订单")
        binding.includeBuyInfo.buyWayGroup.check(R.id.radio_person)
        binding.layoutCarBuyerInfo.tvCarCertificate.text = buyerIdTypeBean.idTypeStr

        purchaseAdapter.openLoadAnimation(3)
        // Purchase options are shown in two columns, with 10dp item spacing passed for both
        // directions.
        binding.rvContent.layoutManager = GridLayoutManager(this@CarConfigBigBookActivity, 2)
        binding.rvContent.addItemDecoration(
            CommonItemDecoration(
                (ScreenUtils.dp2px(
                    this@CarConfigBigBookActivity,
                    10f
                ).toFloat()).toInt(),
                (ScreenUtils.dp2px(this@CarConfigBigBookActivity, 10f).toFloat()).toInt()
            )
        )
        // Nested scrolling is turned off on each inner list so that only the outer
        // nestedScrollview scrolls; scrollToView depends on that view.
        binding.rvContent.isNestedScrollingEnabled = false
        binding.rvContent.adapter = purchaseAdapter

        binding.includeWish.rvConfig.layoutManager = LinearLayoutManager(this)
        binding.includeWish.rvConfig.isNestedScrollingEnabled = false
        binding.includeWish.rvConfig.adapter = configListAdapter
        binding.includeRight.rvBuyRight.layoutManager = LinearLayoutManager(this)
        binding.includeRight.rvBuyRight.isNestedScrollingEnabled = false
        binding.includeRight.rvBuyRight.adapter = rightAdapter

        // The calculator row follows the financial service radio button, and the same check runs
        // again whenever the plan or buyer type changes.
        checkShowFinancialCalculator()
        binding.includeBuyInfo.qlBuyWay.gone()
        binding.includeBuyInfo.qlPhone.visible()
        binding.includeBuyInfo.qlBuyPlan.visible()
    }

    /**
     * On the first call, both location permissions are requested behind an explanatory tip. If
     * granted, getShopInfo locates the user and loads the nearest store; if denied, the manual
     * city picker opens. Any later call goes straight to the city picker.
     */
    private fun requestLocationPermission() {
        if (permission == null) {
            permission = RxPermissions(this)
                .request(
                    *arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
                .compose(
                    PermissionTipRxTransformer.tips(
                        "我们需要此权限以便为您推荐附近的相关门店信息、以便为您提供更好充电的服务。",
                        *arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                )
                .subscribe { granted ->
                    if (!granted) {
                        selectCity()
                    } else {
                        getShopInfo()
                    }
                }
        } else {
            selectCity()
        }
    }

    private var wishId = 0
    /**
     * If wishId is 0, the activity shows a toast, finishes and returns, so no data is loaded.
     * Otherwise loadData runs at once for a signed-in user, or only after the login flow succeeds;
     * a failed login finishes the activity.
     */
    override fun initData() {
        super.initData()

        // All four values come from an Intent parcelled under the route key. When that Intent or
        // one of its extras is missing, the value falls back to 0 or "".
        wishId = intent.getParcelableExtra<Intent>("/car/CarConfigBigBookActivity")?.getIntExtra("wishId", 0) ?: 0
        carOrderBaseId = intent.getParcelableExtra<Intent>("/car/CarConfigBigBookActivity")?.getStringExtra("orderid") ?: ""
        // This is kept apart from carOrderBaseId because initPriceByRecordBean later overwrites
        // that id with the selected record's. getWishDetailSuccess needs to know whether an order
        // existed at entry before it starts auto-locating.
        hasCarOrderBaseIdFromIntent = !TextUtils.isEmpty(carOrderBaseId)
        carConfigSeriesId = intent.getParcelableExtra<Intent>("/car/CarConfigBigBookActivity")?.getIntExtra("carConfigSeriesId", 0) ?: 0
        ucId = intent.getParcelableExtra<Intent>("/car/CarConfigBigBookActivity")?.getStringExtra("ucId") ?: ""
        if (wishId == 0) {
            showToast("心愿单为空！请重新选配")
            finish()
            return
        }

        if (UserInfoManager.getInstance().isLogin) {
            loadData()
        } else {
            LoginWrapService.getInstance()
                .goLand4Activity(object : ILoginService.LandCallBack {
                    override fun landSuccess() {
                        loadData()
                    }

                    override fun landFail(errorMsg: String, errorCode: Int) {
                        toastShortShow("请先进行登录")
                        finish()
                    }
                })
        }

    }

    /**
     * carConfigSeriesId goes into the configuration H5 URL and the submit request. submitVoucher
     * replaces values of 0 or below.
     */
    private var carConfigSeriesId = 0
    /**
     * staffType is copied from the wish detail and only used as a query parameter of the financial
     * plan page.
     */
    private var staffType: Int = 0

    /**
     * The wish detail and purchase options are always requested. With an existing order,
     * getPreBookInfoSuccess later fills the phone fields. Without one, the signed-in user's phone
     * is formatted into both phone fields, and both fields are locked so the number cannot be
     * edited.
     */
    private fun loadData() {
        presenter.getWishDetail(wishId)
        if (carOrderBaseId.isNotEmpty()) {
            presenter.getPreBookInfo(carOrderBaseId)
        } else {
            binding.layoutCarBuyerInfo.etCarPhone.setText(
                StringUtils.formatPhoneNum(
                    UserInfoManager.getInstance().phone
                )
            )
            binding.layoutCarBuyerInfo.etCarPhone.isEnabled = false

            binding.includeBuyInfo.etCarPhone.setText(
                StringUtils.formatPhoneNum(
                    UserInfoManager.getInstance().phone
                )
            )
            binding.includeBuyInfo.etCarPhone.isEnabled = false
        }
        presenter.getBuyTypeList(carOrderBaseId, carConfigSeriesId)
    }

    /**
     * carSelBottomBean holds the latest price detail delivered by getSelPriceDetailSuccess.
     */
    private var carSelBottomBean: CarSelBottomBean? = null
    override fun getWishDetailSuccess(data: WishCardData) {
        binding.includeWish.run {
            // The series code is stored on the presenter first because selectCity refuses to open
            // and getShopInfo queries stores by it while it is empty.
            presenter.carSeriesCode = data.seriesCode
            needToRefreshWish = false
            staffType = data.staffType
            Glide.with(this@CarConfigBigBookActivity)
                .load(data.pic)
                .apply(RequestOptions().transform(CenterCrop()))
                .into(ivCar)
            tvCarName.text = data.seriesName
            tvCarVersion.text = data.name
            tvCarPriceValue.text = data.displaySubsidyPrice
            if (!data.estimatedDeliveryDate.isNullOrEmpty()) {
                flDeliveryTime.visible()
                tvDeliveryTime.text = data.estimatedDeliveryDate
            }
            // A null optional list is replaced by an empty one, so the adapter always receives a
            // list.
            configListAdapter.setNewData(data.optionalVoList?.toMutableList()?:ArrayList())
            // Without a benefit image, the whole benefit section is hidden. With one, only the
            // cropped preview shows, and the full-length view stays hidden until tvCheckWholeRight
            // is tapped.
            if (data.benefitImageUrl.isNullOrEmpty()) {
                binding.includeRight.root.gone()
            } else {
                binding.includeRight.root.visible()
                binding.includeRight.ivRightHalf.visible()
                binding.includeRight.cvRightWhole.gone()
                ImageLoaderDelegate.getInstance().getBitmap(this@CarConfigBigBookActivity, data.benefitImageUrl,
                    object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                // The crop height is the number of bitmap pixels that displays as
                                // 500dp at the card's width, which is the screen width minus 30dp.
                                // Example: with a 1080px screen at density 3, the card is 990px
                                // wide; a 990px-wide bitmap gives 500 × 990 / 990 = 500, and dp2px
                                // turns that into 1500px, capped at the bitmap height.
                                val screenCut = ScreenUtils.dp2px(
                                    this@CarConfigBigBookActivity,
                                    500 * bitmap.width / (ScreenUtils.getScreenWidth(this@CarConfigBigBookActivity) - ScreenUtils.dp2px(this@CarConfigBigBookActivity, 30f)).toFloat()
                                ).coerceAtMost(bitmap.height)
                                val bitmapTemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, screenCut)
                                binding.includeRight.ivRightHalf.load(bitmapTemp, 8f)
                                binding.includeRight.ivRightWhole.setImage(ImageSource.bitmap(bitmap))
                            }catch (e: Exception) {
                                binding.includeRight.ivRightHalf.load(bitmap, 8f)
                                binding.includeRight.ivRightWhole.setImage(ImageSource.bitmap(bitmap))
                            }
                        }
                    })
            }
            // Opening the H5 configuration page sets the refresh flag, so changes made there are
            // reloaded by onResume.
            tvConfig.setOnRxClick {
                needToRefreshWish = true
                val url: String =
                    H5PathConstant.getA06OptionalConfirm(carConfigSeriesId, 3, wishId, carOrderBaseId)
                val intent = Intent()
                intent.putExtra("webview_title", " ")
                intent.putExtra("webview_url", url)
                ARouterManager.getInstance()
                    .startARActivityPble("/community/WebViewActivity", intent)
            }
            // For a corporate channel, the city and store come from the channel info, and both
            // pickers are locked: they stop being clickable and lose their arrow drawables.
            // Otherwise the device location is used only when no order id came in and no city is
            // set yet, so a restored or user-picked city is never replaced.
            data.corpChannelInfo?.let {
                if (it.isCorpChannel) {
                    getDmsShopByCoordSuccess(it)
                    binding.includeBuyInfo.tvServiceStores.isClickable = false
                    binding.includeBuyInfo.tvServiceStores.setCompoundDrawables(
                        null,
                        null,
                        null,
                        null
                    )
                    binding.includeBuyInfo.qlCity.isClickable = false
                    binding.includeBuyInfo.tvCity.setCompoundDrawables(null, null, null, null)
                } else {
                    if (!hasCarOrderBaseIdFromIntent && cityCode.isEmpty()) {
                        //非渠道且订单不存在，则获取当前定位下的门店信息
                        getShopInfo()
                    }
                }
            } ?: run {
                if (!hasCarOrderBaseIdFromIntent && cityCode.isEmpty()) {
                    getShopInfo()
                }
            }
        }
    }

    /**
     * Each call creates a new LocationProxy. The first non-null location stores the coordinates,
     * requests the nearest shop for the current series and stops the proxy. A null location
     * returns without stopping it, so updates keep coming.
     */
    private fun getShopInfo() {
        val locProxy = LocationProxy(this)
        locProxy.setLocationListener(object : ILocation.LocationListener {
            override fun onReceiveLocation(location: HLocation?): Boolean {
                Log.e(TAG, " 当前定位信息" + location?.addr)
                if (null == location) {
                    return false
                }
                longitude = location.longitude
                latitude = location.latitude
                CommonSimpleLog.d(TAG, "经度：$longitude==纬度：$latitude", "ltf")
                presenter.getDmsShopByCoord(presenter.carSeriesCode, longitude, latitude)
                locProxy.stop()
                return false
            }
        })
        locProxy.start()
    }

    /**
     * Restores an existing booking. A buyType of 2 checks the enterprise radio and any other value
     * checks the person radio. City, codes and phone are copied over, and the phone fields are
     * locked only when the booking has a phone. The store is restored only when dmsServiceShopId
     * is non-empty; that string is parsed to Int for selectShopId.
     */
    override fun getPreBookInfoSuccess(data: CarZ03BookData) {

        binding.run {
            includeBuyInfo.buyWayGroup?.check(if (data.buyType == 2) R.id.radio_enterprise else R.id.radio_person)
            includeBuyInfo.tvCity.text = "${data.provinceName} ${data.cityName}"
            provinceName = data.provinceName
            provinceCode = data.provinceCode
            cityCode = data.cityCode
            cityName = data.cityName

            if (data.phone.isNotEmpty()) {
                val phone = StringUtils.formatPhoneNum(data.phone)
                layoutCarBuyerInfo.etCarPhone.setText(phone)
                layoutCarBuyerInfo.etCarPhone.isEnabled = false

                includeBuyInfo.etCarPhone.setText(phone)
                includeBuyInfo.etCarPhone.isEnabled = false
            }

            if (data.dmsServiceShopId.isNotEmpty()) {
                selectShopId = data.dmsServiceShopId.toInt()
                includeBuyInfo.tvServiceStores.text = data.offlineExperienceShopName
            }
        }

    }

    /**
     * Writes channel-provided location and shop into the same shared fields that the location
     * lookup, the city picker and submitVoucher use.
     */
    @SuppressLint("SetTextI18n")
    private fun getDmsShopByCoordSuccess(data: CorpChannelInfoVo) {
        binding.includeBuyInfo.run {
            tvCity.text = "${data.provinceName} ${data.cityName}"
            provinceName = data.provinceName
            provinceCode = data.provinceNumber
            cityCode = data.cityNumber
            cityName = data.cityName
            selectShopId = data.shopId
            tvServiceStores.text = data.shopName
        }
    }

    /**
     * A lookup result without a province name is ignored entirely, so the city and store already
     * shown are kept.
     */
    override fun getDmsShopByCoordSuccess(data: DmsShopBean) {
        binding.includeBuyInfo.run {
            if (data.provinceName != null) {
                tvCity.text = "${data.provinceName} ${data.cityName}"
                provinceName = data.provinceName ?: ""
                provinceCode = data.provinceNumber
                cityCode = data.cityNumber
                cityName = data.cityName
                selectShopId = data.id
                tvServiceStores.text = data.name
            }
        }
    }

    /**
     * The first record is marked selected and priced at once, so the order button and ids match
     * the initial selection. A null or empty record list leaves the adapter, payMoney and the ids
     * unchanged.
     */
    override fun getBuyTypListSuccess(data: BigBookPurchaseWay) {
        if (!data.records.isNullOrEmpty()) {
            data.records!!.get(0).selected = true
            initPriceByRecordBean(data.records!!.get(0))
            list.clear()
            list.addAll(data.records!!)
            purchaseAdapter.setNewData(list)
        }
    }



    /**
     * Full copy of the purchase options; the "more ways" item click puts it back into the adapter.
     */
    private val list = ArrayList<BigBookPurchaseWay.Record>()
    /**
     * The order button text comes from the record's finalPayment. Example: 0 gives the upgrade
     * label, and showPayDialog later skips payment; 5000 gives the deposit label with the amount
     * formatted by getSymbolMoney. The record's ids replace carOrderBaseId and the apolegamy ids
     * used on submit, and the booking configuration for the chosen record is requested.
     */
    private fun initPriceByRecordBean(bean: BigBookPurchaseWay.Record) {
        payMoney = bean.finalPayment
        binding.tvOrderImmediately.text = if ((payMoney.toDouble() <= 0)) {
            "立即升级"
        } else {
            "支付定金 ${StringUtils.getSymbolMoney(payMoney.toDouble())}"
        }
        carSaleApolegamyUpgradeId = bean.carSaleApolegamyUpgradeId
        carOrderBaseId = bean.carOrderBaseId
        carSaleApolegamyId = bean.carSaleApolegamyId
        presenter.getBookingInfoConfiguration(carSaleApolegamyId)

    }

    override fun getCarConfigSuccess(data: CarPresalesConfiguration) {
        // The background is centre-cropped, with 8dp passed for the first two corner radii and 0
        // for the other two.
        Glide.with(this).load(data.bookingInfoBackgroundPic)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    GlideRoundedCornersTransformation(
                        ScreenUtils.dp2px(
                            this,
                            8f
                        ),
                        ScreenUtils.dp2px(
                            this,
                            8f
                        ),
                        0f, 0f
                    )
                )
            )
            .into(binding.includeWish.ivBg)
        // The protocol name is tinted with the primary colour for the current day/night mode, and
        // tapping it opens the protocol URL in the web view screen.
        val spanny = Spanny()
        spanny.append(
            data.reservationProtocolName,
            ForegroundColorSpan(DayNightManager.getModeColor(baseContext, R.color.primary))
        )
        binding.tvDalvirenContact.text = spanny
        binding.tvDalvirenContact.setOnRxClick {
            val protocolIntent = Intent()
            protocolIntent.putExtra("webview_title", data.reservationProtocolName)
            protocolIntent.putExtra("webview_url", data.reservationProtocolUrl)
            ARouterManager.getInstance()
                .startARActivityPble("/community/WebViewActivity", protocolIntent)
        }
    }

    override fun getSelPriceDetailSuccess(data: CarSelBottomBean) {

        carSelBottomBean = data
    }

    /**
     * Button index 0 opens the order's detail screen marked to return to main and finishes this
     * screen. Any other button goes on to showPayDialog for the same order.
     */
    override fun showExcessDialog(data: BigCarOrderResult) {
        DialogUtil.showAlertDialog(
            this,
            R.string.order_excess_dialog_text,
            R.string.cancel,
            R.string.sure
        ) { _, which ->
            if (which == 0) {
                val detailIntent = Intent()
                detailIntent.putExtra("orderid", data.id)
                detailIntent.putExtra("isBackToMain", true)
                ARouterManager.getInstance()
                    .startARActivityPble(
                        "/car/CarConfigBigBookDetailActivity",
                        detailIntent
                    )
                finish()
            } else {
                showPayDialog(data)
            }
        }
    }

    /**
     * When payMoney is 0 or less, the success screen opens without any payment. Otherwise the pay
     * dialog charges payMoney for this order's payId and id. Success opens the success screen, the
     * bank option opens bank payment, and closing the dialog opens the order detail; each path
     * finishes this activity.
     */
    override fun showPayDialog(data: BigCarOrderResult) {
        if (payMoney.toDouble() <= 0) {
            CarConfigOrderSuccessActivity.start(this@CarConfigBigBookActivity, data.id, true)
            finish()
            return
        }
        DalvirenPay.showPayDialog(this,
            StringUtils.getSymbolMoney(payMoney.toDouble()),
            data.payId,
            data.id,
            OrderSubType.VEHICLE_CONFIG_BIG_ORDER,
            "CAR",
            true,
            object : SimpleDalvirenPayCallback() {
                override fun onPaySuccess() {
                    super.onPaySuccess()
                    toastShortShow("支付成功！")
                    CarConfigOrderSuccessActivity.start(this@CarConfigBigBookActivity, data.id, true)
                    finish()
                }

                override fun onPayBank() {
                    super.onPayBank()
                    BankBookPayActivity.start(this@CarConfigBigBookActivity, data.id, true)
                    finish()
                }

                override fun onPayClose(result: DalvirenPayCloseResult?) {
                    super.onPayClose(result)
                    val detailIntent = Intent()
                    detailIntent.putExtra("orderid", data.id)
                    detailIntent.putExtra("isBackToMain", true)
                    ARouterManager.getInstance()
                        .startARActivityPble(
                            "/car/CarConfigBigBookDetailActivity",
                            detailIntent
                        )
                    finish()
                }
            })
    }

    /**
     * carOrderBaseId starts as the order id from the Intent (or "") and is then replaced by the
     * selected purchase record's id.
     */
    private var carOrderBaseId = ""
    private var hasCarOrderBaseIdFromIntent = false
    private var payMoney: Number = 0
    private var ucId = ""
    private var carSaleApolegamyId: Number = 0
    private var carSaleApolegamyUpgradeId: Number = 0
    /**
     * The adapters are created with empty lists and filled later through setNewData from the
     * presenter callbacks.
     */
    private val purchaseAdapter = CarConfigPurchaseAdapter(ArrayList())
    private val configListAdapter = CarConfigListAdapter(ArrayList())
    private val rightAdapter = CarConfigRightAdapter(ArrayList())
    override fun initListener() {
        super.initListener()

        //给editview或TextView添加change算监听
        addTextOrEditTextChangeListener()
        topBarView.backView.setOnRxClick { onBackPressed() }
        //更多方式
        purchaseAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cl_purchase_way) {
                // Single selection: every selected record is cleared and redrawn first, then the
                // tapped one is marked and priced. Example: tapping position 2 while 0 is selected
                // redraws both and takes payMoney from record 2.
                adapter.data.forEachIndexed { index, any ->
                    any as BigBookPurchaseWay.Record
                    if (any.selected) {
                        any.selected = false
                        adapter.notifyItemChanged(index)
                    }
                }
                val any = adapter.data[position] as BigBookPurchaseWay.Record
                any.selected = true
                adapter.notifyItemChanged(position)
                initPriceByRecordBean(any)
            }
            if (view.id == R.id.cl_more_way) {
                // The "more ways" item puts the full stored list back into the adapter.
                adapter.setNewData(list)
            }
        }

        binding.includeBuyInfo.buyWayGroup.setOnCheckedChangeListener { _, checkedId ->
            run {
                if (checkedId == R.id.radio_person) {//个人
                    binding.layoutCarBuyerInfo.llEnterprise.gone()
                    binding.layoutCarBuyerInfo.llPerson.visible()
                } else if (checkedId == R.id.radio_enterprise) {//企业
                    binding.layoutCarBuyerInfo.llEnterprise.visible()
                    binding.layoutCarBuyerInfo.llPerson.gone()
                }
                checkShowFinancialCalculator()
                // isPerson is true only when the checked id is radio_person, so any other id uses
                // the enterprise title and tips.
                var isPerson = true
                if (checkedId == R.id.radio_person) {
                    isPerson = true
                } else if (checkedId != R.id.radio_person) {
                    isPerson = false
                }
                val tvBuyerTitle = findViewById<TextView>(R.id.tv_buyer_title)
                val tvBuyerTips = findViewById<TextView>(R.id.tv_buyer_tips)
                tvBuyerTitle.setText(
                    if (isPerson) R.string.car_config_big_book_buyers_info else R.string.car_config_big_book_buyers_info_enterprise
                )
                tvBuyerTips.setText(
                    if (isPerson) R.string.car_config_big_book_buyer_tips else R.string.car_config_big_book_buyer_tips_enterprise
                )
            }
        }

        //选择城市
        binding.includeBuyInfo.qlCity.setOnRxClick {
            // Without location permission, the tap goes through requestLocationPermission, which
            // asks only once; with permission, it opens the city picker directly.
            if (!checkLocationPermissions()) {
                requestLocationPermission()
                return@setOnRxClick
            }
            selectCity()
        }
        //服务门店
        binding.includeBuyInfo.tvServiceStores.setOnRxClick {
            // Stores can be chosen only after a city is set. A null result or an empty store list
            // makes the tap do nothing.
            if (cityCode.isEmpty()) {
                showToast("请先选择城市")
                return@setOnRxClick
            }
            val data = presenter.getStores(cityCode) ?: return@setOnRxClick
            if (data.records.isEmpty()) return@setOnRxClick
            // The current shop id is passed in as the default so the picker opens on the store
            // already chosen (-1 when none is).
            data.defaultSelectId = selectShopId
            // The fragment is created once with its listener and then reused with fresh data, so
            // the listener is attached only on first creation.
            if (chooseFragment == null) {
                chooseFragment = StoresChooseFragment.newInstance(data)
                chooseFragment?.setListener { store ->
                    selectShopId = store.offlineExperienceShopId
                    binding.includeBuyInfo.tvServiceStores.text = store.offlineExperienceShopName
                }

            } else {
                chooseFragment?.updateData(data)
            }
            chooseFragment?.show(supportFragmentManager, "StoresChooseFragment")
        }
        //选择购车人证件
        binding.layoutCarBuyerInfo.tvCarCertificate.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this)
            // The picked type goes into both ID type fields. buyerIdTypeBean then decides the
            // certificate number length limit: 18 for id 1, otherwise 30.
            IDTypeChooseFragment.create(userIdTypeBean) { idType ->
                userIdTypeBean = idType
                buyerIdTypeBean = idType
                binding.layoutCarBuyerInfo.tvCarCertificate.text = idType.idTypeStr
            }
                .show(supportFragmentManager, "IDTypeChooseFragment")

        }
        //立即下单按钮
        binding.tvOrderImmediately.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this)
            // Nothing is submitted unless mandatory() confirms the city, store and agreement.
            if (!mandatory()) return@setOnRxClick
            submitVoucher()
        }

        binding.includeBuyInfo.buyPlanGroup.setOnCheckedChangeListener { _, _ ->
            checkShowFinancialCalculator()
        }

        binding.includeBuyInfo.tvFinancialCalculator.setOnClickListener {
            val isLogin = if (UserInfoManager.getInstance().isLogin) 1 else 0
            // The query string is joined by hand. Example: staffType 0, signed in, wishId 12 gives
            // "?staffType=0&isLogin=1&wishId=12" after the base path.
            val url =
                H5PathConstant.getFinancialPlan() + "?staffType=" + staffType + "&isLogin=" + isLogin + "&wishId=" + wishId
            val intent = Intent()
            intent.putExtra("webview_url", url)
            intent.putExtra("close_imme", true)
            ARouterManager.getInstance()
                .startARActivityPble("/community/WebViewActivity", intent)
        }
        binding.includeRight.tvCheckWholeRight.setOnClickListener {
            binding.includeRight.clRightHalf.gone()
            binding.includeRight.cvRightWhole.visible()
            // Scrolling waits 500ms so the newly shown full image has been laid out before its
            // window position is measured.
            it.postDelayed({
                scrollToView(binding.includeRight.root) }
                , 500)
        }
    }

    /**
     * City, province and shop fields are written by the booking restore, channel info, the
     * location lookup and the city picker, and read by submitVoucher. A selectShopId of -1 means
     * no store is chosen.
     */
    private var cityCode = ""
    private var cityName = ""
    private var provinceName = ""
    private var provinceCode = ""
    private var selectShopId = -1
    private fun selectCity() {
        // The picker is blocked until the wish detail has supplied the series code, and a toast
        // asks the user to retry.
        if (TextUtils.isEmpty(presenter.carSeriesCode)){
            toastShortShow("正在获取数据,请稍后再试")
            return
        }
        ARouterManager.getInstance().startActivityForResult(
            "/main/CityAreaChooseActivity",
            "actionType",
            2,
            currActivity,
            REQUESTCODE_CITYAREA
        )
    }

    /**
     * Both ID type fields start at the first type from getIDTypes.
     */
    private var buyerIdTypeBean: IDTypeBean = getIDTypes().get(0)
    private var userIdTypeBean: IDTypeBean = getIDTypes().get(0)
    private var chooseFragment: StoresChooseFragment? = null

    /**
     * 提交凭证
     */
    private fun submitVoucher() {
        binding.run {
            // The request gathers the shared location and shop fields, the selected record's ids
            // and the form values. buyerType is 2 when the enterprise radio is checked, otherwise
            // 1. Spaces from formatPhoneNum are stripped, and the same digits are sent as both
            // phone fields.
            val request = CarConfigBigBookRequest(
                carOrderBaseId = carOrderBaseId,
                orderId = wishId,
                orderSubType = OrderSubType.VEHICLE_CONFIG_BIG_ORDER,
                carConfigSeriesId = if (carConfigSeriesId <= 0) {
                    3
                } else {
                    carConfigSeriesId
                },
                buyerType = if (includeBuyInfo.radioEnterprise.isChecked) 2 else 1,
                phoneUserNumber = includeBuyInfo.etCarPhone.text.toString().replace(" ",""),
                buyerProvinceCoding = provinceCode,
                buyerProvince = provinceName,
                buyerCityCoding = cityCode,
                buyerCity = cityName,
                dmsHandleShopId = selectShopId,
                mobilePhone = includeBuyInfo.etCarPhone.text.toString().replace(" ",""),
                yzqtxyh = null,
                cfcourl = null,
                entrySource = null,
                carSaleApolegamyId = carSaleApolegamyId,
                carSaleApolegamyUpgradeId = carSaleApolegamyUpgradeId,
                ucId = ucId
            )
            presenter.submitOrder(request)
        }
    }


    /**
     * Back always asks for confirmation first; only button index 0 performs the normal back
     * action.
     */
    override fun onBackPressed() {
        DialogUtil.showAlertDialog(this,
            "就差最后一步您就能成为合创车主，率先体验超越期待的新世代潮酷出行方式，真的要放弃吗？",
            "去意已决",
            "我再想想") { _, which ->
            if (which == 0) {
                super.onBackPressed()
            }

        }
    }

    /**
     * Watchers cap input lengths by deleting the excess and showing a toast: enterprise name 60,
     * enterprise code 18, user name 20, certificate number 18 or 30. The buyer phone is mirrored
     * into the purchase info phone field.
     */
    private fun addTextOrEditTextChangeListener() {

        binding.includeBuyInfo.tvCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.includeBuyInfo.tvServiceStores.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.layoutCarBuyerInfo.etEnterpriseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val max = 60
                if (s.length > max) {
                    // Deleting inside afterTextChanged fires the watcher again with the length
                    // exactly at max, which passes the check, so the truncation does not repeat.
                    s.delete(max, s.length)
                    showToast(
                        AppInfoManager.getInstance().context
                            .getString(R.string.contentMaxError, max)
                    )
                }
            }
        })

        // The transformation only upper-cases the displayed code, and the filter limits input to
        // the characters allowed by filterJustENNumber.
        binding.layoutCarBuyerInfo.etEnterpriseCode.transformationMethod = UpperCaseTransform()
        binding.layoutCarBuyerInfo.etEnterpriseCode.filters =
            arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)
        binding.layoutCarBuyerInfo.etEnterpriseCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val max = 18
                if (s.length > max) {
                    s.delete(max, s.length)
                    showToast(
                        AppInfoManager.getInstance().context
                            .getString(R.string.contentMaxError, max)
                    )
                }
            }
        })
        binding.layoutCarBuyerInfo.etCarUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val max = 20
                if (s.length > max) {
                    s.delete(max, s.length)
                    showToast(
                        AppInfoManager.getInstance().context
                            .getString(R.string.contentMaxError, max)
                    )
                }
            }
        })
        binding.layoutCarBuyerInfo.tvCarCertificate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.layoutCarBuyerInfo.etCarCertificateNumber.filters =
            arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)

        binding.layoutCarBuyerInfo.etCarCertificateNumber.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The limit is read on every change, so switching the ID type affects the next
                // edit rather than text already entered.
                val max = if (buyerIdTypeBean.id == 1) 18 else 30
                if (s.length > max) {
                    s.delete(max, s.length)
                    showToast(getString(R.string.contentMaxError,max)
                    )
                }
            }
        }
        )
        binding.layoutCarBuyerInfo.etCarPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 同步到购买信息中的联系电话
                if (binding.includeBuyInfo.etCarPhone.text.toString() != s.toString()) {
                    binding.includeBuyInfo.etCarPhone.setText(s.toString())
                }
            }
        })
    }

    /**
     * For ID type 1, the number must pass the ID card validator; for any other type, any non-empty
     * number passes. An exception from validation yields false.
     */
    private fun checkCertificate(id: String, idTypeBean: IDTypeBean): Boolean {
        var result = false
        try {
            if (idTypeBean.id == 1) {
                result = ValidateUtil.iDCardValidate(id)
            } else {
                if (id.isNotEmpty()) {
                    result = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Checks run in order (city, store, agreement), and only the first failure is reported. For
     * the city and store, the form scrolls to the purchase info block before the toast. return@run
     * leaves the block so the method returns false, and only the full pass returns true.
     */
    private fun mandatory(): Boolean {
        binding.run {
            var bool = false

            if (includeBuyInfo.tvCity.text.isNullOrEmpty()) {
                scrollToView(binding.includeBuyInfo.root)
                showToast("请选择所在城市")
                return@run

            }
            if (includeBuyInfo.tvServiceStores.text.isNullOrEmpty()) {
                scrollToView(binding.includeBuyInfo.root)
                showToast("请选择服务门店")
                return@run
            }
            if (!binding.DALVIRENRules.isChecked) {
                showToast("请阅读并同意协议")
                return@run
            }

            bool = true

            return bool
        }
        return false
    }

    /**
     * The calculator row is shown only while the financial service plan is checked.
     */
    private fun checkShowFinancialCalculator() {
        binding.includeBuyInfo.run {
            if (radioFinancialService.isChecked)
                llFinancialCalculator.visible()
            else llFinancialCalculator.gone()
        }
    }

    /**
     * Only successful city picker results are used. The ids arrive as Long and are stored as
     * strings, with a missing extra giving "0"; example: cityId 12 becomes "12". A new city clears
     * the store text and sets selectShopId back to -1 before the stores for that city are
     * requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (REQUESTCODE_CITYAREA == requestCode) {
                provinceName = data?.getStringExtra("provinceName") ?: ""
                provinceCode = data?.getLongExtra("provinceId", 0).toString()
                cityName = data?.getStringExtra("cityName") ?: ""
                cityCode = data?.getLongExtra("cityId", 0).toString()
                binding.includeBuyInfo.tvCity.text =
                    "$provinceName $cityName"
                binding.includeBuyInfo.tvServiceStores.text = ""
                selectShopId = -1
                presenter?.requestStores(cityCode)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The disposable is disposed only if it is not already disposed.
        permission?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // The wish detail is reloaded after a return from the H5 configuration page, but only for
        // a valid wishId.
        if (needToRefreshWish) {
            if (wishId != 0)
                presenter.getWishDetail(wishId)
        }
        //轮询支付订单
        val orderId = presenter.lastPayObject?.id ?: return
        //订单存在时继续轮询支付结果
        presenter.hasMiniPay(object : Runnable {
            override fun run() {
                toastShortShow("支付成功！")
                CarConfigOrderSuccessActivity.start(this@CarConfigBigBookActivity, orderId, true)
                finish()
            }
        }) {
            val detailIntent = Intent()
            detailIntent.putExtra("orderid", orderId)
            detailIntent.putExtra("isBackToMain", true)
            ARouterManager.getInstance()
                .startARActivityPble("/car/CarConfigBigBookDetailActivity", detailIntent)
            finish()
        }
    }

    /**
     * The scroll distance is the target view's window y minus the scroll view's window y. Example:
     * a view at y 1800 inside a scroll view at y 200 scrolls by 1600, which brings the view's top
     * to the top of the scroll view.
     */
    private fun scrollToView(view: View) {
        //计算指定的view在坐标系中y的值，Y方向上变化的距离
        val out = IntArray(2)
        //获得这个控件的绝对位置
        view.getLocationInWindow(out)
        //计算控件前面布局的距离
        val outScroll = IntArray(2)
        //获得滚动布局的绝对位置
        binding.nestedScrollview.getLocationInWindow(outScroll)
        //根据以上信息，计算处需要滚动的距离
        val disY = out[1] - outScroll[1]

        binding.nestedScrollview.smoothScrollBy(outScroll[0], disY)
    }

}
