/*
 * Shows the confirmation page after a car purchase or booking order and lets the user share it,
 * open the order detail or follow server-defined links. The order id, a big-order flag and a
 * back-to-main flag come from the launching intent. initData asks the presenter for the page
 * configuration, and the callback fills the views and stores the config in a lateinit field. The
 * click listeners and goShare read that field, and each listener that reads it first checks that
 * it is initialized, because nothing is set until the request returns. Both back paths go through
 * onBackPressed, which can reopen the main screen before closing this page.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonui.dialog.ISharePostView
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.commonui.dialog.ShareCallback
import com.lanrifen.commonui.posterview.PosterView
import com.lanrifen.sharesdk.bean.ShareWXBean
import com.rentafen.car.carpurchase.bean.CarPresalesSuccessConfig
import com.rentafen.car.carpurchase.presenter.CarConfigOrderSuccessPresenter
import com.rentafen.car.databinding.ActivityCarConfigOrderSuccessBinding
import com.rentafen.car.kt.show
import com.rentafen.car.kt.showHide
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.router.ARouterManager
import com.google.gson.JsonObject

/**
 * ARouter opens this page by this path, and the same path is the key of the extras Bundle that
 * initData reads.
 */
@Route(path = "/car/CarConfigOrderSuccessActivity")
class CarConfigOrderSuccessActivity:
    BaseKtActivity<CarConfigOrderSuccessPresenter>() {

    companion object {
        const val ORDER_ID = "order_id"

        const val IS_BIG_ORDER = "isBigOrder"

        const val NEED_TO_BACK_MAIN = "needToBackMain"

        @JvmStatic
        fun start(context: Context, orderId: String, isBigOrder: Boolean = false, backToMain: Boolean = true) {
            val intent = Intent(context, CarConfigOrderSuccessActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(IS_BIG_ORDER, isBigOrder)
            intent.putExtra(NEED_TO_BACK_MAIN, backToMain)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated lazily on first access; setContentViewToRoot hands its root to the base class, so
     * the binding exists before any view is touched.
     */
    val binding: ActivityCarConfigOrderSuccessBinding by lazy {
        ActivityCarConfigOrderSuccessBinding.inflate(layoutInflater)
    }

    private var orderId: String = ""
    private var isBigOrder: Boolean = false
    private var backToMain: Boolean = true

    override fun setContentViewToRoot(): ConstraintLayout = binding.root

    override fun initView() {
        super.initView()
        topBarView.visibility = View.GONE
    }

    override fun initData() {
        with(binding) {
            super.initData()
            // ARouter passes its extras as a Bundle keyed by the route path
            val bundle = intent?.getParcelableExtra<Bundle>("/car/CarConfigOrderSuccessActivity")
            // The ARouter bundle comes first, then the plain extra; a missing id on both paths
            // leaves an empty string, which later skips the request.
            orderId = bundle?.getString(ORDER_ID) ?: intent.getStringExtra(ORDER_ID) ?: ""
            // When the bundle exists, its value is used even if the key is absent (getBoolean then
            // yields false), so the plain extra is read only when there is no bundle.
            isBigOrder = bundle?.getBoolean(IS_BIG_ORDER) ?: intent.getBooleanExtra(IS_BIG_ORDER, false)

            // Read only from the plain intent extras, never from the ARouter bundle, so it
            // defaults to true on that route.
            backToMain = intent.getBooleanExtra(NEED_TO_BACK_MAIN, true)

            // With an empty id no request is made, the config stays uninitialized, and the share,
            // left and right buttons do nothing.
            if (orderId.isNotEmpty()) {
                presenter.getBookingSuccessPage(orderId) {
                    // The config is stored before the views are filled, so later clicks see the
                    // same object that drew the page.
                    carPresSalesSuccessConfig = it

                    tvTop.text = "${carPresSalesSuccessConfig.topTitle}，恭喜您!"
                    if(isBigOrder){
                        tvSuccessTips.text = "成功购买"
                    }
                    //分享是否开启
                    clTopBarView.rightIconView.showHide(it.shareOpenStatus ?: 0)
                    Glide.with(this@CarConfigOrderSuccessActivity).load(it.markTop).into(ivTop)
                    Glide.with(this@CarConfigOrderSuccessActivity).load(it.markBottom).into(ivBottom)
                    btnTop.showHide(carPresSalesSuccessConfig.upperButtonEnable)
                    btnTop.text = carPresSalesSuccessConfig.upperButtonLabel
                    tvLeft.show(carPresSalesSuccessConfig.leftBelowButtonEnable)
                    tvLeft.text = carPresSalesSuccessConfig.leftBelowButtonLabel
                    tvRight.showHide(carPresSalesSuccessConfig.rightBelowButtonEnable)
                    tvRight.text = carPresSalesSuccessConfig.rightBelowButtonLabel
                    // The bottom row is shown when either lower button flag equals 1 and hidden
                    // otherwise, e.g. flags 0 and 1 give VISIBLE, 0 and 0 give GONE.
                    if (carPresSalesSuccessConfig.leftBelowButtonEnable == 1 ||
                        carPresSalesSuccessConfig.rightBelowButtonEnable == 1
                    ) {
                        llButton.visibility = View.VISIBLE
                    } else {
                        llButton.visibility = View.GONE
                    }
                    Glide.with(this@CarConfigOrderSuccessActivity).load(it.carCover) .transform(CenterCrop())
                        .into(ivBg);
                    //上方按钮颜色
                    if(it.upperButtonColor?.isNotEmpty() == true){
                        btnTop.setTextColor(Color.parseColor(it.upperButtonColor))
                        val mDrawable = GradientDrawable()
                        mDrawable.shape = GradientDrawable.RECTANGLE
                        mDrawable.setStroke(1, Color.parseColor(it.upperButtonColor))
                        mDrawable.cornerRadius = 100f
                        mDrawable.setColor(Color.TRANSPARENT)
                        btnTop.background = mDrawable
                    }
                    //左侧按钮颜色
                    if(it.leftBelowButtonColor?.isNotEmpty() == true){
                        tvLeft.setTextColor(Color.parseColor(it.leftBelowButtonColor))
                        val mDrawable = GradientDrawable()
                        mDrawable.shape = GradientDrawable.RECTANGLE
                        mDrawable.setStroke(1, Color.parseColor(it.leftBelowButtonColor))
                        mDrawable.cornerRadius = 100f
                        mDrawable.setColor(Color.TRANSPARENT)
                        tvLeft.background = mDrawable
                    }
                    //右侧按钮颜色
                    if(it.rightBelowButtonColor?.isNotEmpty() == true){
                        tvRight.setTextColor(Color.parseColor(it.rightBelowButtonColor))
                        val mDrawable = GradientDrawable()
                        mDrawable.shape = GradientDrawable.RECTANGLE
                        mDrawable.setStroke(1, Color.parseColor(it.rightBelowButtonColor))
                        mDrawable.cornerRadius = 100f
                        mDrawable.setColor(Color.TRANSPARENT)
                        tvRight.background = mDrawable
                    }
                    //标题颜色
                    if(it.promptTextColor?.isNotEmpty() == true){
                        tvTop.setTextColor(Color.parseColor(it.promptTextColor))
                        tvSuccessTips.setTextColor(Color.parseColor(it.promptTextColor))
                    }
                    // Runs last in the callback, so this call with 0 on the top button and the
                    // bottom row takes effect after the server flags have been applied.
                    if(!backToMain){
                        btnTop.show(0)
                        llButton.show(0)
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()

        binding.clTopBarView.rightIconView.setOnRxClick {
            // Sharing needs the loaded config, so taps before the request returns are ignored.
            if (::carPresSalesSuccessConfig.isInitialized)
                goShare()
        }
        binding.clTopBarView.backView.setOnRxClick {
            onBackPressed()
        }
        // For a big order the detail opens by ARouter path with its own extra keys; otherwise the
        // booking detail activity opens with the id and true.
        binding.btnTop.setOnRxClick {
            if (orderId.isNotEmpty()) {
                if(isBigOrder){
                    var intent = Intent()
                    intent.putExtra("orderid", orderId)
                    intent.putExtra("isBackToMain", true)
                    intent.putExtra("FROM_SUCCESS_PAGE",true)
                    ARouterManager.getInstance()
                        .startARActivityPble("/car/CarConfigBigBookDetailActivity", intent)

                }else{
                    CarConfigBookingDetailActivity.start(
                        this@CarConfigOrderSuccessActivity,
                        orderId,
                        true
                    )
                }

                // This page closes after the detail opens, so back from the detail does not return
                // here.
                finish()
            }
        }
        binding.tvRight.setOnRxClick {
            if (::carPresSalesSuccessConfig.isInitialized) {
                // Without a configured jump the tap does nothing.
                carPresSalesSuccessConfig.rightBelowButtonJump?.let {
                    LocalPageNavigationHandler
                        .handleMessage(
                            this@CarConfigOrderSuccessActivity,
                            LocalNavigationMessage().apply {
                                this.type = it.jumpUrlContent.type

                                // The message content is a JSON object with the jump url under
                                // "url", plus one property per configured parameter, named by its
                                // name and holding its value.
                                val content = JsonObject()
                                content.addProperty("url", it.jumpUrlContent.url)
                                it.jumpUrlContent.jumpUrlParam?.forEach { param ->
                                    content.addProperty(param?.name, param?.param)
                                }
                                this.content = content
                            })
                }
            }
        }
        binding.tvLeft.setOnRxClick {
            if (::carPresSalesSuccessConfig.isInitialized) {
                // Same navigation as the right button, but using the left button's jump config.
                carPresSalesSuccessConfig.leftBelowButtonJump?.let {
                    LocalPageNavigationHandler
                        .handleMessage(
                            this@CarConfigOrderSuccessActivity,
                            LocalNavigationMessage().apply {
                                this.type = it.jumpUrlContent.type
                                val content = JsonObject()
                                content.addProperty("url", it.jumpUrlContent.url)
                                it.jumpUrlContent.jumpUrlParam?.forEach { param ->
                                    content.addProperty(param?.name, param?.param)
                                }
                                this.content = content
                            })
                }
            }
        }
    }

    /**
     * Assigned only in the presenter callback of initData; every read outside that callback sits
     * behind an isInitialized check or is reached only through goShare.
     */
    private lateinit var carPresSalesSuccessConfig: CarPresalesSuccessConfig

    /**
     * The callback reads the config only when the dialog asks for a value, so every share field
     * reflects the loaded page config.
     */
    fun goShare() {
        val dialog = NewShareDialog.newInstance(224, object : ShareCallback {
            override fun getShareDataBitmapUrl(): String {
                return carPresSalesSuccessConfig.imgUrl
            }

            override fun getParamScene(): String {
                return carPresSalesSuccessConfig.scene
            }

            override fun getParamPage(): String {
                return carPresSalesSuccessConfig.shareJumpUrl
            }

            override fun getSimpleShareData(): ShareWXBean {
                return ShareWXBean().also {
                    it.title = carPresSalesSuccessConfig.shareText
                    // Joins the jump url and the scene with a question mark, e.g. "pages/a" and
                    // "id=5" give "pages/a?id=5".
                    it.path =
                        carPresSalesSuccessConfig.shareJumpUrl + "?" + carPresSalesSuccessConfig.scene
                    it.bitmap = null
                }
            }

            override fun generatePosterView(): ISharePostView {
                // The poster is built from the full config; its background image loads
                // asynchronously.
                val temp = PosterView(this@CarConfigOrderSuccessActivity.currActivity,carPresSalesSuccessConfig)

                // Load the poster picture as the poster background
                ImageLoaderDelegate.getInstance().getDrawable(
                    this@CarConfigOrderSuccessActivity,
                    carPresSalesSuccessConfig.posterPicUrl,
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // This may run after layoutView has returned, so the background can
                            // appear on a poster that is already laid out; a null postBg skips it.
                            temp.postBg?.background = resource
                        }
                    })

                temp.layoutView(
                    this@CarConfigOrderSuccessActivity.currActivity
                )
                return temp
            }

            override fun getWeiBoTitle(): String {
                return carPresSalesSuccessConfig.microblogText
            }

            override fun onWeiBoSuccess() {
                this@CarConfigOrderSuccessActivity.toastShortShow("分享成功")
            }
        }, this)

        dialog!!.show(this)
    }

    override fun onBackPressed() {
        // When backToMain is set, the main activity is brought to the front with clear-top and
        // single-top flags before this page finishes; otherwise back only finishes.
        if(backToMain){
            ARouterManager.getInstance()
                .startActivityWithFlag("/main/MainActivity", "main_index",
                    102, "usp_scroll_to_top",true,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
        }
        finish()
    }

}
