/*
 * Shows the payment-success screen for one order and lets the user share it. The companion start
 * method puts the order id and a come-from-order flag into the Intent. initData reads the id,
 * builds the share dialog and, 200 ms later, asks the presenter for the payment message.
 * showPaySuccessInfo fills the texts and share data, keeps the model for building the poster and,
 * once the payment image loads, runs a staged reveal that ends with the cover animation set up in
 * initListener. The back key either only finishes or routes to the main screen, depending on the
 * flag.
 */
package com.rentafen.car.carpurchase.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.PaySuccessNewShareView
import com.rentafen.car.carpurchase.model.PaySuccessMessageModel
import com.rentafen.car.carpurchase.presenter.PaySuccessNewSharePresenter
import com.rentafen.car.carpurchase.view.PosterPaySuccessView
import com.rentafen.car.databinding.ActivityPaySuccessNewShareBinding
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.loadSuccess
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class PaySuccessNewShareActivity : BaseKtActivity<PaySuccessNewSharePresenter>(), PaySuccessNewShareView {

    /**
     * Lazily inflated, so binding.root already exists when the base class asks
     * setContentViewToRoot for the content view.
     */
    val binding: ActivityPaySuccessNewShareBinding by lazy { ActivityPaySuccessNewShareBinding.inflate(layoutInflater) }
    /**
     * Created in initListener and started only as the last step of the reveal chain in
     * showPaySuccessInfo.
     */
    var valueAnimator: ValueAnimator? = null
    private var shareDialog: ShareFragment? = null
    /**
     * Set by showPaySuccessInfo; until then the poster hook in initListener builds nothing.
     */
    var model: PaySuccessMessageModel? = null

    /**
     * Filled from the model; showPaySuccessInfo swaps an empty shareUrl for a fixed page path.
     */
    var shareUrl: String = ""
    var shareTitle: String = ""
    var shareFriendImgUrl: String = ""
    var shareBitmap: Bitmap? = null
    private var createPosterViewListener: (View) -> Unit = {}

    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    override fun initData() {
        super.initData()
        val orderId = intent.getStringExtra(ORDER_ID)
        val shareItems = ArrayList<ShareAction>().apply {
            add(ShareAction("WE_CHAT"))
            add(ShareAction("PYQ"))
            add(ShareAction("POSTER"))
        }
        // The dialog offers the three actions in this order; its share bean is attached only
        // later, in showPaySuccessInfo.
        shareDialog = ShareFragment.newInstance(shareItems) {
        }
        // With no order id in the Intent, no request is made and the screen keeps its initial
        // layout.
        orderId?.let { id ->
            Observable.just(0L).delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()) //事件在哪个线程中发生
                .observeOn(AndroidSchedulers.mainThread()) //事件在哪个线程中处理
                .subscribe {
                    presenter.getPaySuccessMessage(id)
                }
        }

        (delegate).setLocalNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    override fun initView() {
        super.initView()
        // The top bar is hidden, but its background is still set to the theme's placeholder
        // colour.
        topBarView.visibility = View.GONE

        topBarView.getTopBarBackgoundView().setBackgroundColor(
            DayNightManager.getModeColor(
                topBarView.context, R.color.backgroundPlaceholder
            )
        )

    }

    override fun initListener() {
        super.initListener()
        binding.tvShare.setOnRxClick {
            shareDialog?.show(supportFragmentManager, TAG)
        }
        // The dialog hands over a callback that must receive the finished view. It is invoked only
        // after setInfo completes and the view has been laid out, and never while model is null.
        shareDialog?.createPosterView {
            val mPosterView = PosterPaySuccessView(this, null)
            model?.let { it1 ->
                mPosterView.setInfo(it1) {
                    mPosterView.layoutView(this)
                    it.invoke(mPosterView)
                }
            }
        }

        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator?.duration = 1300
        valueAnimator?.addUpdateListener {
            val value = it.animatedFraction
            // Over 1300 ms, lineCover's height shrinks from frameContent's full height to zero.
            // For example, a 1000 px frame at fraction 0.25 gives a 750 px cover.
            val height = binding.frameContent.height * (1 - value)
            val layoutParams = binding.lineCover.layoutParams
            layoutParams.height = height.toInt()
            binding.lineCover.layoutParams = layoutParams
        }
    }

    override fun onTopBarBack(view: View?) {
        super.onTopBarBack(view)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The flag defaults to false. When it is absent, the user is sent to the main screen with
        // clear-top and single-top flags.
        if (intent.getBooleanExtra(COME_FROM_ORDER, false)) {
            finish()
        } else {
            //跳转首页
            ARouterManager.getInstance().startActivityWithFlag(
                "/main/MainActivity",
                "main_index", 102, "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )

        }
    }

    override fun showPaySuccessInfo(model: PaySuccessMessageModel) {
        with(binding) {
            this@PaySuccessNewShareActivity.model = model
            tvPayTitle.text = model.title
            val beforeStr = model.payScoreMsg
            val scoreValue = model.score.toString()
            shareUrl = model.shareUrl
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "pages/my-package/my-invite-trail/my-invite-trail"
            }
            shareTitle = model.shareTitle
            shareFriendImgUrl = model.shareFriendImgUrl

            val scoreBuilder = SpannableStringBuilder(beforeStr)
            // Colours the score text inside payScoreMsg with the primary colour.
            scoreBuilder.clickableText(scoreValue, DayNightManager.getModeColor(this@PaySuccessNewShareActivity, R.color.primary)) {
            }
            tvPayScoreMsg.text = scoreBuilder
            val shareBean = ShareDataBean()
            // The scene is "id=" plus the current user id, so user 42 gives "id=42". path joins it
            // to shareUrl after "?", while page keeps the bare URL.
            val scene = "id=" + UserInfoManager.getInstance().userId
            shareBean.title = shareTitle
            shareBean.path = "$shareUrl?$scene"
            shareBean.imgUrl = model.shareImgUrl
            shareBean.page = shareUrl
            shareBean.scene = scene
            shareBean.shareFriendImgUrl = model.shareFriendImgUrl
            shareDialog?.mShareBean = shareBean
            tvMessage.text = model.helloUser
            // Everything below runs only after the payment image loads. lineSuccess rises 30 dp
            // while fading in over 300 ms. 400 ms later, frameWholeContent does the same from 10
            // dp. 400 ms after that, the cover animation starts.
            tvContent.loadSuccess(model.payImgUrl) {
                val dp = ScreenUtils.dpToPx(this@PaySuccessNewShareActivity, 30)
                val translateAnimation = TranslateAnimation(0F, 0F, dp.toFloat(), 0F)
                val alphaAnimation = AlphaAnimation(0F, 1F)
                val aniSet = AnimationSet(true).apply {
                    duration = 300
                    addAnimation(translateAnimation)
                    addAnimation(alphaAnimation)
                }
                lineSuccess.visible()
                lineSuccess.startAnimation(aniSet)
                binding.tvContent.setImageBitmap(it)
                Observable.just(0L).delay(400, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread()) //事件在哪个线程中发生
                    .observeOn(AndroidSchedulers.mainThread()) //事件在哪个线程中处理
                    .subscribe {
                        val dpi = ScreenUtils.dpToPx(baseContext, 10)
                        val translateAniGlobal = TranslateAnimation(0F, 0F, dpi.toFloat(), 0F)
                        val alphaAniGlobal = AlphaAnimation(0F, 1F)
                        val aniSetGlobal = AnimationSet(true).apply {
                            duration = 300
                            addAnimation(translateAniGlobal)
                            addAnimation(alphaAniGlobal)
                        }
                        binding.frameWholeContent.visible()
                        binding.frameWholeContent.startAnimation(aniSetGlobal)
                        Observable.just(0L).delay(400, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread()) //事件在哪个线程中发生
                            .observeOn(AndroidSchedulers.mainThread()) //事件在哪个线程中处理
                            .subscribe {
                                valueAnimator?.start()
                            }
                    }
            }
        }
    }

    companion object {
        const val ORDER_ID = "ORDER_ID"
        const val COME_FROM_ORDER = "COME_FROM_ORDER"

        @JvmOverloads
        @JvmStatic
        fun start(context: Context, orderId: String, comeFromOrder: Boolean? = false) {
            val intent = Intent(context, PaySuccessNewShareActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(COME_FROM_ORDER, comeFromOrder)
            context.startActivity(intent)
        }
    }
}
