package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.rentafen.car.R
import com.rentafen.car.carpurchase.fragment.BottomPriceOrderDetailDialog
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.car.carpurchase.presenter.CarOrderPactPresenter
import com.rentafen.car.databinding.ActivityCarBigOrderDetailBinding
import com.rentafen.car.databinding.IncludeCarProgress717Binding
import com.rentafen.toolkit.extension.setOnRxClick
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter?>(), CarBigOrderDetailView,
    CarOrderPactView {
    private val binding by lazy { ActivityCarBigOrderDetailBinding.inflate(layoutInflater) }
    override fun setToolbarTitle(): Int {
        return R.string.order_detail
    }

    override fun setContentViewToRoot(): LinearLayout = binding.root

    private val carProgressBinding by lazy { IncludeCarProgress717Binding.bind(binding.carProgressView) }

    lateinit var carOrderDetail: CarOrderDetailBean
    private val vgLottery by lazy { binding.vgLottery }

    private val linePlanner by lazy { binding.linePlanner }

    var plannerPhone: String? = null
    private val balanceInfoBinding by lazy { binding.includeNode.includeBalanceInfo }

    private var priceDialogFragment: BottomPriceOrderDetailDialog? = null

    var showCarPriceDetail: CarSelBottomBean? = null

    private var evaluteCount = 0

    var list: MutableList<CancelReasonModel> = mutableListOf()
    internal var orderId: String? = null
    lateinit var orderCode: String
    var wishId = 0
    private var hasEvaluate = false
    private var payId: String? = null

    private var status = -1 // 大定状态

    private var isBatchSale = false //是否是批量销售

    private var curOrderPayType = 1

    var hasBalanceUploaded = false

    var actionFrom = 0

    private var lastFinPlanStatusDataBean: LastFinPlanStatusDataBean? = null

    private var latitude = 0.0

    private var longitude = 0.0

    lateinit var contractPresenter: CarOrderPactPresenter

    private val compositeDisposable by lazy { CompositeDisposable() }


    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // When the activity is opened through the router, the real extras may arrive wrapped in a
        // nested Intent stored under the route path. Otherwise the launching intent is read
        // directly.
        val intent = this.intent.getParcelableExtra<Intent>("/car/CarBigOrderDetailActivity") ?: this.intent
        actionFrom = intent?.getIntExtra("action_from", 0) ?: 0
        orderId = intent?.getStringExtra("id")
        presenter.getCancelReason()
        initOtherPresenter()
        orderId?.let {
            presenter.getLastFinPlanStatus(it)
        }
        onStatusLoading()
        // Order detail is requested only after the permission result, so it is never fetched on
        // the first pass. If the user denies, it is fetched without a location; a call here as
        // well would load the page twice.
        requestLocationPermissions()
    }


    private fun requestLocationPermissions() {
        // The subscription is held in compositeDisposable so the permission callback can be
        // disposed with the activity.
        compositeDisposable.add(
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .compose(
                    PermissionTipRxTransformer.tips(
                        "\u6211\u4eec\u9700\u8981\u6b64\u6743\u9650\u4ee5\u4fbf\u4e3a\u60a8\u63a8\u8350\u9644\u8fd1\u7684\u76f8\u5173\u95e8\u5e97\u4fe1\u606f\u3001\u4ee5\u4fbf\u4e3a\u60a8\u63d0\u4f9b\u66f4\u597d\u5145\u7535\u7684\u670d\u52a1\u3002",
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
                .subscribe { given: Boolean ->
                    if (given) {
                        getLocationAndRequestData()
                    } else {
                        // Denied location still loads the order, so the page never stays in the
                        // loading state because of permissions.
                        presenter.getOrderDetail(orderId)
                    }
                })
    }

    private fun initOtherPresenter() {
        contractPresenter = CarOrderPactPresenter()
        contractPresenter.setVM(this, this)
    }

    override fun onHttpCompleted() {
        super.onHttpCompleted()
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            tvOrderUserInfo.setOnRxClick {
                // If isPerson is neither 1 nor 2, contactType stays 0.
                var contactType = 0
                // carOrderDetail is lateinit, so clicking before the detail has loaded throws.
                if (carOrderDetail.isPerson == 1) { //个人
                    // Contact type 0 or 1 means the order is before status 20 and not in status 3
                    // with bigOrderType 1. Any other case gives 2 or 3. For example, a personal
                    // order at status 3 with bigOrderType 1 gives 2.
                    contactType = if (status < 20
                        && (status != 3 || carOrderDetail.bigOrderType != 1)
                    ) {
                        0
                    } else {
                        2
                    }
                } else if (carOrderDetail.isPerson == 2) { //企业
                    contactType = if (status < 20
                        && (status != 3 || carOrderDetail.bigOrderType != 1)
                    ) {
                        1
                    } else {
                        3
                    }
                }
                CarOrderUserInfoActivity.start(this@CarBigOrderDetailActivity, carOrderDetail, contactType)
            }

            tvOrderEquities.setOnRxClick {
                OrderCopyRightActivity.start(
                    this@CarBigOrderDetailActivity,
                    orderId,
                    OrderCopyRightActivity.ACTION_FROM_OTHER_PAGE, false
                )
            }

            tvPriceDetail.setOnRxClick {
                priceDialogFragment = BottomPriceOrderDetailDialog.getInstance(showCarPriceDetail)
                priceDialogFragment?.show(supportFragmentManager, TAG)
            }

            includeLineCarInfo.root.setOnRxClick {
                // canChangeCarConfig picks mode 3 when the configuration may be changed and mode 2
                // otherwise. Both modes return through REQUEST_CODE_SELECT.
                val changeCar = if (canChangeCarConfig()) {
                    3
                } else {
                    2
                }
                // wishId is passed for both id arguments.
                PreviewWishOrderActivity.startForResult(
                    this@CarBigOrderDetailActivity,
                    wishId,
                    wishId,
                    changeCar,
                    REQUEST_CODE_SELECT
                )
            }

            tvRefundStatus.setOnRxClick {
                //独立的退款申请按钮点击
                if (status == 13
                    && carOrderDetail.refundStatus == 15
                    || status == 14
                ) {
                    RefundProgressActivity.start(this@CarBigOrderDetailActivity, orderId)
                }
            }
        }
        (presenter as CarBigOrderDetailPresenter).toObservable(String::class.java) { given: String? ->
            if (TextUtils.isEmpty(
                    given
                )
            ) {
                HiToast.hi(getString(R.string.bind_succes))
                //然后去刷新页面
                presenter.getOrderDetail(orderId)
            }
        }
        binding.includeOwnTaskBar.tvCarOwnerTask.setOnRxClick {
            // orderId!! throws if the launching intent had no "id" extra.
            CarOwnerTaskActivity.start(this@CarBigOrderDetailActivity, orderId!!, 1)
        }

        binding.tvLeftTime.setOnRxClick {
            RefundProgressActivity.start(this@CarBigOrderDetailActivity, orderId)
        }

        binding.tvRequestBankPay.setOnRxClick {
            // Bank pay opens only when an order id is present.
            orderId?.let {
                BankPayActivity.start(this@CarBigOrderDetailActivity, it, REQUEST_CODE_BANK_PAY)
            }
        }
    }


    companion object {
        private const val REQUEST_CODE_SELECT = 10
        private const val FINANCIAL_REQUEST_CODE = 1
        private const val REQUEST_CODE_BANK_PAY = 12
        private const val ORDER_INTENT_PAY_TYPE = 1
        private const val ORDER_DING_PAY_TYPE = 4
        /**
         * These values live in the companion object, so they are shared by every instance of this
         * activity.
         */
        private var payType = 0

        private var carOrderStatus = 0

        // 退款状态
        private var refundStatus = 0
    }
}
