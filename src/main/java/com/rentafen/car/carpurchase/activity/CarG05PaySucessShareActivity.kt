/*
 * Shows the screen that follows a successful order payment and lets the user share the order or
 * move on to follow-up pages. initData reads the launch flags from the Intent, sets the button
 * labels and asks the presenter for share content, page configuration and lottery status. Results
 * come back through the view overrides, which store the share data and update the titles and
 * images. initAnim reveals the titles in timed steps, and showLotteryConfigStatus calls
 * initAnimBtn to reveal the buttons once that sequence should be over. click then routes each
 * button, using the flags and labels set in initData, to order detail, H5 web pages or the share
 * dialog through ARouterManager.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.business.common.model.ShareObj
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonui.dialog.ISharePostView
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareCallback
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.sharesdk.bean.ShareWXBean
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarG05PaySucesshareView
import com.rentafen.car.carpurchase.presenter.CarG05PaySucessSharePresenter
import com.rentafen.car.carpurchase.view.G05PosterView
import com.rentafen.car.databinding.ActivityG05PaySuccessShareBinding
import com.rentafen.car.maintenance.model.RunnableTask
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.utils.TimeAsyncManager

class CarG05PaySucessShareActivity : BaseKtActivity<CarG05PaySucessSharePresenter>(), CarG05PaySucesshareView {

    /**
     * Lazy, so the layout is inflated on first access; setContentView below uses it, which means
     * the resource from getLayoutResID is never inflated here.
     */
    private val binding by lazy { ActivityG05PaySuccessShareBinding.inflate(layoutInflater) }

    /**
     * 分享Obj
     */
    private var mShareObj: ShareObj?=null

    /**
     * Only matters when bookAGAIN is false: the Praize label becomes tip_xp and tapping it opens
     * goConfirmConfig(2).
     */
    private var isOld5000 = false

    /**
     * Compared with orderType; for either value initAnimBtn hides the Praize button whenever its
     * label is tip_praize.
     */
    private val z99Type = 15 // Z99 订单类型
    private val yxqType = 12 // 月享券 订单类型

    /**
     * The default 0 matches neither z99Type nor yxqType, so such orders take the general branches.
     */
    private var orderType: Int = 0

    /**
     * 订单id
     */
    private lateinit var mOrderId: String

    /**
     * Used only to build the confirm-config H5 URL in goConfirmConfig.
     */
    private var wishId = 0

    /**
     * 是否显示查看订单按钮 点击后回到首页
     */
    private var bookAGAIN = false

    /**
     * Chooses the tip_praize label over tip_upgrade, the Z03 order detail page over the G05 one,
     * and the lottery page inside upgradePraize.
     */
    private var isBiRated = false

    /**
     * Stays 0 when animation is disabled, so the reveal window in initAnimBtn is effectively
     * already over.
     */
    private var firstPlayAnimTime = 0L


    override fun getLayoutResID(): Int = R.layout.activity_g05_pay_success_share

    /**
     * Throws whenever it is called; the content view is set only through the setContentView
     * override below.
     */
    override fun setContentViewToRoot(): View {
        throw NotImplementedError("An operation is not implemented: 不使用默认状态栏")
    }

    /**
     * Ignores layoutResID and installs the binding root instead.
     */
    override fun setContentView(layoutResID: Int) {
        setContentView(binding.root)
    }

    override fun initData() {
        intent.apply {
            // Throws if ORDER_ID is missing; start always puts it because orderId is non-null
            // there.
            mOrderId = getStringExtra(ORDER_ID)!!
            bookAGAIN = getBooleanExtra(BOOK_AGAIN, false)
            isBiRated = getBooleanExtra(IS_BIG_RATED, false)
            isOld5000 = getBooleanExtra(IS_OLD_5000, false)
            wishId = getIntExtra(WISHID, 0)
            orderType = getIntExtra(ORDERTYPE, 0)
            // The top bar is hidden unless the launcher asked for a back button.
            binding.g05TopBar.setVisible(getBooleanExtra(NEED_SHOW__BACK_BTN, false))
        }
        if(bookAGAIN) binding.g05TopBar.setLeftIcon(R.drawable.icon_common_colse)
        else binding.g05TopBar.setLeftIcon(R.drawable.ic_topbar_back_white)

        binding.g05TopBar.setRightIcon(R.drawable.icon_share_white)

        mutableListOf<ShareAction>().apply {
            add(ShareAction("WE_CHAT"))
            add(ShareAction("PYQ"))
            add(ShareAction("POSTER"))
        }

        // Until showShareMsg stores the share data, tapping the share icon does nothing.
        presenter.getShareMsg(mOrderId)   //分享内容
        presenter.getConfigTime(mOrderId) //配置
        // With ENABLE_ANIM false the titles keep their layout visibility and firstPlayAnimTime
        // stays 0.
        if(intent.getBooleanExtra(ENABLE_ANIM, true)) initAnim() //动画

        // The buttons are revealed only from showLotteryConfigStatus, because that is where
        // initAnimBtn is called.
        presenter.wholesaleLotteryConfigStatus()

        // Example: a non-z99 order with bookAGAIN false, isOld5000 false and isBiRated true gets
        // Share = tip_again and Praize = tip_praize; initAnimBtn later hides that Praize button
        // unless the lottery is enabled.
        if(orderType == z99Type){ // 如果是z99
            binding.g05BtnShare.text = getString(R.string.tip_upgrade)
            binding.g05BtnPraize.text = getString(R.string.tip_praize)
        }else {
            binding.g05BtnShare.text = getString(R.string.tip_again)
            if (bookAGAIN){  // 再订一单
                if (isBiRated){
                    binding.g05BtnPraize.text = getString(R.string.tip_praize)
                }else{
                    binding.g05BtnPraize.text = getString(R.string.tip_upgrade)
                }
            }else{
                if (isOld5000){
                    binding.g05BtnPraize.text = getString(R.string.tip_xp)
                }else{
                    if (isBiRated){
                        binding.g05BtnPraize.text =getString(R.string.tip_praize)
                    }else{
                        binding.g05BtnPraize.setText(getString(R.string.tip_upgrade))
                    }
                }
            }
        }
        // In book-again mode the look-order button is kept and the share icon hidden; otherwise it
        // is the reverse.
        if (bookAGAIN){
            binding.g05TopBar.rightIconView.visibility=View.GONE
        }else{
            binding.g05BtnLookOrder.visibility = View.GONE
            binding.g05TopBar.rightIconView.visibility = View.VISIBLE
        }
        // setSmallName may later replace this title with the order's user name.
        if(!TextUtils.isEmpty(UserInfoManager.getInstance().nickname)) {
            binding.g05TvShareTitle1.apply {
                text = UserInfoManager.getInstance().nickname + "，" + getString(R.string.blind_order_sucess_share1)
            }
        }
    }


    private fun initAnim(){
        binding.run {
            g05TvShareTitle1.gone()
            g05TvShareTitle2.gone()
            g05IvShareTitle3.gone()
            g05BtnLookOrder.gone()
            ivShare.gone()
            // INVISIBLE rather than gone keeps the buttons' space, so the layout does not shift
            // when they appear.
            g05BtnShare.visibility = View.INVISIBLE //占位
            g05BtnPraize.visibility = View.INVISIBLE
        }
        firstPlayAnimTime =  TimeAsyncManager.getCurrentTimeMillis()

        // Slides a view up from one of its own heights below into place.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 300L
        // The end listener clears animations on the two buttons and ivShare.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }
            override fun onAnimationEnd(animation: Animation) {
                binding.g05BtnShare.clearAnimation()
                binding.g05BtnPraize.clearAnimation()
                binding.ivShare.clearAnimation()
            }
            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        // The task delays add up to 800 + 500 + 500 + 800 = 2600 ms, the same window initAnimBtn
        // waits for. The same animation instance is started on all three title views.
        presenter.executeTasks(
            mutableListOf(
                RunnableTask({
                    binding.g05TvShareTitle1.visible()
                    binding.g05TvShareTitle1.startAnimation(animation)
                },800L),
                RunnableTask({
                    binding.g05TvShareTitle2.visible()
                    binding.g05TvShareTitle2.startAnimation(animation)
                },500L),
                RunnableTask({
                    binding.g05IvShareTitle3.visible()
                    binding.g05IvShareTitle3.startAnimation(animation)
                },500L),
                RunnableTask({
                    // Outside book-again mode this last step shows nothing, but the step still
                    // takes part in the 2600 ms sequence.
                    if (bookAGAIN){
                        binding.g05BtnLookOrder.visible()
                        binding.g05BtnLookOrder.startAnimation(animSetScaleAlpha)
                    }
                },800L),
            )
        )
    }
    /**
     * These properties are initialized in declaration order before the init block below, which
     * needs all of them to be built.
     */
    private val  decelerateInterpolator = DecelerateInterpolator()
    private val  alphaAnimation = AlphaAnimation(0F,1F)
    private val  translateAnimation = TranslateAnimation(0f, 0f, DpPxUtil.dp2px(10f).toFloat(), 0f)
    private val  animSetScaleAlpha =  AnimationSet(true)

    /**
     * Builds the reveal used by the look-order button, both action buttons and ivShare: a fade
     * from 0 to 1, a scale from 0 around the centre and a 10 dp slide upward, over 300 ms with
     * deceleration. AnimationSet(true) makes the set's interpolator apply to every child. This one
     * set object is shared by all four views, and its end listener clears only the look-order
     * button.
     */
    init {
        //缩放渐变动画
        val scaleAnimation  =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f)
        animSetScaleAlpha.addAnimation(alphaAnimation)
        animSetScaleAlpha.addAnimation(scaleAnimation)
        animSetScaleAlpha.addAnimation(translateAnimation)
        animSetScaleAlpha.interpolator = decelerateInterpolator
        animSetScaleAlpha.duration = 300L
        animSetScaleAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) { binding.g05BtnLookOrder.clearAnimation() }
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun initView() {
        // This is the starting background; updateBgImg replaces it when the presenter supplies a
        // URL.
        binding.imgBg.load(
            "https://mobile-assets.example/image/carpurchase/aiche_pic_z03.png"
        )
    }

    /**
     * Cancels any animation already started on these views before the base teardown runs.
     */
    override fun onDestroy() {
        binding.run {
            arrayOf(g05TvShareTitle1,g05TvShareTitle2,g05IvShareTitle3,g05BtnLookOrder,g05BtnShare,g05Lottery, ivShare,g05BtnPraize).forEach { v ->
                v?.let {
                    if(it.animation != null && it.animation.hasStarted()){
                        it.animation.cancel()
                    }
                }
            }
        }
        super.onDestroy()
    }

    fun click(v: View?) {
        // For isBiRated orders this opens the Z03 detail page with action_from 1. Otherwise it
        // opens the G05 detail page with BACK_HOME set.
        if (v == binding.g05BtnLookOrder){
            if(!isBiRated) {
                val bundle = Intent().apply {
                    putExtra("id", mOrderId)
                    putExtra("BACK_HOME", true)
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarG05OrderDetailActivity", bundle)
            }else{
                val bundle = Intent().apply {
                    putExtra("id", mOrderId)
                    putExtra("action_from", 1)
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarZ03OrderDetailActivity", bundle)
            }
        } else if(v == binding.g05TopBar.rightIconView){
            goShare()
        }  else if(v == binding.g05BtnShare){
            // For z99 orders this opens the Z03 configuration page. For all other orders it goes
            // to the rights page.
            if(orderType == z99Type){
                getZ03Optional(0)
            }else{
                 ARouterManager.getInstance()
                    .startARActivity("/business/RightActivity")
            }
        }else if(v == binding.g05BtnPraize) {
            // The order here matters: z99 comes first, then book-again mode, then the isOld5000
            // check, which mirrors the way initData chose the label.
            if(orderType == z99Type){
                   // The lottery URL carries the user's access token as a Bearer query parameter.
                   // The g05Lottery branch and upgradePraize build the same URL.
                   val urlH5 =
                       H5PathConstant.getFissionDrawShare() +
                               "?token=Bearer " +
                               UserInfoManager.getInstance().accessToken
                   val bundle = Intent().apply {
                    putExtra("webview_url", urlH5)
                }
                ARouterManager.getInstance()
                    .startARActivityPble("/community/WebViewActivity", bundle)
            }else if (bookAGAIN){
                upgradePraize()
            }else{
                if (isOld5000){
                    goConfirmConfig(2)
                }else{
                    upgradePraize()
                }
            }
        }else if(v == binding.g05Lottery){ // 大转盘抽奖
                // Opens the lottery page whatever the order type or flags.
                val urlH5 =
                    H5PathConstant.getFissionDrawShare() +
                            "?token=Bearer " +
                            UserInfoManager.getInstance().accessToken
                val bundle = Intent().apply {
                    putExtra("webview_url", urlH5)
                }
                ARouterManager.getInstance()
                    .startARActivityPble("/community/WebViewActivity", bundle)
        }
    }

    /**
     * For isBiRated orders this opens the lottery H5 page. Otherwise yxqType orders go to the
     * confirm-config page with from = 2, and every other type goes to the Z03 configuration page
     * with from = 0.
     */
    private fun upgradePraize() {
        if (isBiRated) { // 查看奖品
            val urlH5 =
                 H5PathConstant.getFissionDrawShare() +
                    "?token=Bearer " +
                    UserInfoManager.getInstance().accessToken
            val bundle = Intent().apply {
                 putExtra("webview_url", urlH5)
            }
            ARouterManager.getInstance()
                .startARActivityPble("/community/WebViewActivity", bundle)
        }else{
            if (orderType == yxqType)  goConfirmConfig(2)
            else getZ03Optional(0)
        }
    }

    /**
     * In book-again mode, Back returns to MainActivity with index 102. CLEAR_TOP plus SINGLE_TOP
     * reuse the existing MainActivity and drop activities above it, and super is not called.
     */
    override fun onBackPressed(){
        if (bookAGAIN){
            ARouterManager.getInstance().startActivityWithFlag(
                "/main/MainActivity",
               "main_index",
                102,
               Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }else{
            super.onBackPressed()
        }
    }

    private fun goShare() {
        // A local copy lets the callback lambdas use the share object as non-null, even if the
        // field changes later.
        val mShareObj = this.mShareObj
        if ( null != mShareObj){

            // The dialog asks this callback for its content only when a share is chosen, so every
            // value comes from the ShareObj as it was when the dialog was opened.
            val shareDialog = NewShareDialog.newInstance(
                224,
                object : ShareCallback{
                    override fun getShareDataBitmapUrl(): String? {
                        return mShareObj.shareImgUrl
                    }
                    override fun getWeiBoTitle(): String? {
                        return mShareObj.microblogText
                    }
                    override fun onWeiBoSuccess() {
                        shareSuccess()
                    }

                    // A new poster view is built on each request and uses shareFriendCircleImg as
                    // its background.
                    override fun generatePosterView(): ISharePostView? {
                        return  G05PosterView(currActivity, mShareObj).apply {
                            //海报背景图
                            ImageLoaderDelegate.getInstance().getDrawable(
                                this@CarG05PaySucessShareActivity,
                                mShareObj.shareFriendCircleImg,
                                object : SimpleTarget<Drawable>() {
                                    // Glide delivers the drawable asynchronously; postBg is
                                    // null-checked because the poster may not have it.
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        postBg?.background = resource
                                    }
                                })
                            // layoutView runs at once, so the poster can be laid out before its
                            // background arrives.
                            layoutView(currActivity) //将该布局渲染成view object
                        }
                    }
                    // The mini-program path joins shareUrl and scene with "?", e.g. "pages/a" and
                    // "id=7" give "pages/a?id=7". The thumbnail is decoded from a resource on
                    // every call.
                    override fun getSimpleShareData(): ShareWXBean {
                        val shareBean = ShareWXBean().apply {
                            setTitle(mShareObj.shareText)
                            val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.share_ceo_text)
                            setPath(mShareObj.shareUrl + "?" + mShareObj.scene)
                            setBitmap(bitmap)
                        }
                        return shareBean
                    }
                    override fun getParamPage(): String?{
                        return (mShareObj.shareUrl)
                    }
                    override fun getParamScene(): String?{
                        return (mShareObj.scene)
                    }
                },
                this)
            shareDialog!!.show(this)
        }
    }

    override fun initListener() {
        // Each control passes 1000 ms to setOnRxClick and sends its taps to click.
        binding.g05BtnLookOrder.setOnRxClick(1000L, ::click)
        binding.g05BtnShare.setOnRxClick(1000L, ::click)
        binding.g05BtnPraize.setOnRxClick(1000L, ::click)
        binding.g05TopBar.rightIconView.setOnRxClick(1000L, ::click)
        // A "ShareSuccess" string event on the presenter's stream shows the same toast as a Weibo
        // success.
        presenter.toObservable(String::class.java) {
           if("ShareSuccess" ==it) shareSuccess()
        }
    }

    override fun showShareMsg(share: ShareObj) {
        // Stored for goShare; a later call replaces it.
        mShareObj = share
        Log.d(TAG, "showShareMsg: ${share}")
    }
    override fun setSmallName(orderUsername: String?) {
        // An empty name keeps the nickname title set in initData.
        if (!TextUtils.isEmpty(orderUsername)) {
            binding.g05TvShareTitle1.apply { text = orderUsername + "，" + getString(R.string.blind_order_sucess_share1) }
        }
    }
    override fun updateBgImg(imgUrl: String?) {
        // An empty URL keeps the current background.
        if(!TextUtils.isEmpty(imgUrl)) {
           binding.imgBg.load(imgUrl)
        }
    }
    override fun updateHighlightFigure(imgUrl: String?){
        if(!TextUtils.isEmpty(imgUrl)) {
            // An empty URL leaves the highlight image untouched.
            binding.ivShare.load(imgUrl, R.drawable.maidian_bg_share)
        }
    }
    override fun showEnjoyPayMsg(enjoyPayMsg: String?) {
        // Both null and empty leave the layout's default text in place.
        if(null != enjoyPayMsg) {
            if(!TextUtils.isEmpty(enjoyPayMsg)) {
                binding.g05TvShareTitle2.apply { text = enjoyPayMsg }
            }
        }
    }

    /**
     * Shows the action buttons no earlier than 2600 ms after initAnim began. Example: if the
     * lottery status arrives 1000 ms after firstPlayAnimTime, delay = 1600 and the reveal runs as
     * a task after 1600 ms. If the status arrives later, or animation was disabled so
     * firstPlayAnimTime is 0, delay is not positive and the reveal runs immediately.
     */
    private fun initAnimBtn() {
        val resumeTime = firstPlayAnimTime + 2600
        val curTime = TimeAsyncManager.getCurrentTimeMillis()
        val delay: Long = resumeTime - curTime
        //开始动画
        if(delay >0){
          presenter.executeTasks(
              mutableListOf(
                  RunnableTask({
                      binding.g05BtnShare.visible()
                      // The Praize button is hidden only when its label is tip_praize and the
                      // lottery is off, or the order is z99Type or yxqType; any other label keeps
                      // it visible.
                      if(!showLotteryBtn && binding.g05BtnPraize.text.toString().equals(getString(R.string.tip_praize))){
                          binding.g05BtnPraize.gone()
                      }
                      else if(orderType == z99Type && binding.g05BtnPraize.text.toString().equals(getString(R.string.tip_praize))) {
                          binding.g05BtnPraize.gone() // z99类型 不显示开奖
                      }
                      else if(orderType == yxqType && binding.g05BtnPraize.text.toString().equals(getString(R.string.tip_praize))) {
                          binding.g05BtnPraize.gone() // 月享券类型 不显示开奖
                      }
                      else {
                          binding.g05BtnPraize.visible()
                      }
                      binding.ivShare.visible()
                      binding.g05BtnShare.startAnimation(animSetScaleAlpha)
                      binding.g05BtnPraize.startAnimation(animSetScaleAlpha)
                      binding.ivShare.startAnimation(animSetScaleAlpha)
                  },delay)
              )
          )
        }
        else{
            // This branch does the same reveal as the delayed task, but runs it at once.
            binding.g05BtnShare.visible()
            if(!showLotteryBtn && binding.g05BtnPraize.text.toString().equals(getString(R.string.tip_praize))){
                binding.g05BtnPraize.gone()
            }
            else if(orderType == z99Type && binding.g05BtnPraize.text.toString().equals(getString(R.string.tip_praize))) {
                binding.g05BtnPraize.gone() // z99类型 不显示开奖
            }
            else if(orderType == yxqType && binding.g05BtnPraize.text.toString().equals(getString(R.string.tip_praize))) {
                binding.g05BtnPraize.gone() // 月享券类型 不显示开奖
            }
            else {
                binding.g05BtnPraize.visible()
            }
            binding.ivShare.visible()
            binding.g05BtnShare.startAnimation(animSetScaleAlpha)
            binding.g05BtnPraize.startAnimation(animSetScaleAlpha)
            binding.ivShare.startAnimation(animSetScaleAlpha)
        }
    }

    /**
     * Called from the Weibo callback in goShare and from the presenter's "ShareSuccess" event.
     */
    fun shareSuccess() {
        CustomToast.showToast(currActivity, "分享成功")
    }

    /**
     * False until the lottery status arrives, so any reveal before then treats the lottery as off.
     */
    private var showLotteryBtn = false
    override fun showLotteryConfigStatus(status: Int) {
        // Only status 1 turns the lottery on; any other value turns it off.
        showLotteryBtn = if (status == 1){
            true
        }else{
            false
        }
        initAnimBtn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the social share helper, after the base handling, so that
        // share SDK flows started from the dialog can finish.
        SocialUtil.socialHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 跳转 Z03 选配确认 H5 页面
     * @param from 来源
     */
    private fun goConfirmConfig(from:Int) {
        // The URL is built from the from value, wishId and the order id; the page opens in the web
        // view with a blank title.
        val webUrl =  H5PathConstant.getZ03OptionalConfirm(from, wishId, mOrderId)
        val bundle = Intent().apply {
            putExtra("webview_title", " ")
            putExtra("webview_url", webUrl)
        }
        ARouterManager.getInstance()
            .startARActivityPble("/community/WebViewActivity", bundle)
    }

    /**
     * 跳转 Z03 选配 H5 页面
     * @param from 来源
     */
    private fun getZ03Optional(from:Int) {
        // Unlike goConfirmConfig, this passes -1 twice instead of wishId.
        val webUrl =  H5PathConstant.getZ03Optional(from,  -1 , -1, mOrderId)
        val bundle = Intent().apply {
            putExtra("webview_title", " ")
            putExtra("webview_url", webUrl)
        }
        ARouterManager.getInstance()
            .startARActivityPble("/community/WebViewActivity", bundle)
    }

    companion object {
            @JvmStatic
            @JvmOverloads
            fun start(context: Context, orderId: String, enableAnim: Boolean = true, showBackButton: Boolean = false, bookAGAIN: Boolean = false, isBiRated:Boolean = false, wishId : Int = 0, isOld5000 :Boolean = false , orderType :Int = 0) {
                val intent = Intent(context, CarG05PaySucessShareActivity::class.java).apply {
                    putExtra(ORDER_ID, orderId)
                    putExtra(NEED_SHOW__BACK_BTN, showBackButton)
                    putExtra(BOOK_AGAIN, bookAGAIN)
                    putExtra(ENABLE_ANIM, enableAnim)
                    putExtra(ENABLE_ANIM, enableAnim)
                    putExtra(IS_BIG_RATED, isBiRated)
                    putExtra(IS_OLD_5000, isOld5000)
                    putExtra(WISHID, wishId)
                    putExtra(ORDERTYPE, orderType)
                }
                context.startActivity(intent)
            }
        /**
         * ORDER_ID, BOOK_AGAIN, WISHID and IS_OLD_5000 are public, so other classes can build the
         * same extras; the rest are used only by start and initData.
         */
        const val ORDER_ID = "ORDER_ID"
        private const val ENABLE_ANIM = "ENABLE_ANIM"
        private const val NEED_SHOW__BACK_BTN = "NEED_SHOW__BACK_BTN"
        const val BOOK_AGAIN = "BOOK_AGAIN"
        private const val IS_BIG_RATED = "IS_BIG_RATED"
        const val WISHID = "wishId"
        const val IS_OLD_5000 = "ISOLD5000"
        private const val ORDERTYPE = "ORDERTYPE"
    }
}
