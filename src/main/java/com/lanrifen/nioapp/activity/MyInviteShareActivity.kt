/*
 * Shows a swipeable set of invite posters for the signed-in user and shares the chosen one to
 * WeChat, Weibo or the photo gallery. On start the presenter loads the invite code and the poster
 * list. Once posters arrive, a share link is registered, and the number it returns goes into a
 * QR-code request. CardHolder hands the resulting bitmap to bound cards through a presenter string
 * event. Tapping the go-ahead button opens a ShareDialog whose choice comes back through
 * onDialogHandle to shareByType, which registers another share link and then either shares a mini
 * program card or renders a poster view into a bitmap, using the entry at curpos.
 */
package com.lanrifen.nioapp.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.base.lib.AppConstants
import com.base.lib.config.AppUrls
import com.base.lib.image.ImageUtils
import com.base.lib.manager.AppInfoManager
import com.base.lib.photo.PhotoSaver
import com.base.lib.task.BaseTask
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.core.image.ImageLoader
import com.core.net.http.callback.HttpCallback
import com.crazysunj.cardslideview.CardSlideView
import com.lanrifen.common.bean.HsdBean
import com.lanrifen.common.bean.PostShareBean
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.commonui.dialog.ShareDialog
import com.lanrifen.commonui.navigator.CircleSoildNavigator
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.SharePosterBean
import com.lanrifen.nioapp.view.MyInvitePosterView
import com.rentafen.car.carpurchase.bean.InviteCodeBean
import com.rentafen.toolkit.router.ARouterManager
import com.module.common.user.UserInfoManager
import com.module.common.utils.BitmapUtils
import com.module.mine.presenter.MyInviteSharePresenter
import com.module.mine.view.MyInviteShareView
import com.module.share.content.WxShareContent
import com.module.share.manager.ShareSDKManager
import com.module.social.ShareHelper
import com.module.social.entity.ShareContent
import com.module.social.entity.WBShareEntity
import com.module.social.listener.ShareListener
import com.module.social.util.SocialUtil
import com.module.ui.dialog.DialogUtils
import com.module.ui.span.SpanBuilder
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import g.i.a.a_2
import g.i.a.c_2
import g.i.a.e_2
import io.reactivex.functions.Consumer
import net.lucode.hackware.magicindicator.MagicIndicator
import java.util.concurrent.TimeUnit

/**
 * Acts as its own MVP view, dialog listener and share listener, so presenter results, the dialog
 * choice and Weibo share results all land on this activity.
 */
class MyInviteShareActivity : BaseKtActivity<MyInviteSharePresenter>(), MyInviteShareView, BaseDialogFragment.DialogHandleListener, ShareListener {

    /**
     * Invite code from the launching intent; used for the card text, the startup QR request and
     * the mini program path, unlike inviteCode, which the presenter loads.
     */
    lateinit var invitecode: String
    /**
     * Chooses reCode instead of code as the query key in each scene string and path, and decides
     * which screen the top bar's right button opens.
     */
    var isDalvirenStar = false
    lateinit var myCardHolder: CardHolder
    /**
     * Index of the card last reported by onPageSelected; every share reads shareposter.shareDatas
     * at this index.
     */
    var curpos: Int = 0
    /**
     * True until the first onPageSelected call, which updates curpos but leaves the indicator
     * where it is.
     */
    var skipPageSelect = true
    /**
     * Set only by showInviteCode; showPosterShare returns early until it is set, and it also
     * carries the poster URL into the poster view.
     */
    private lateinit var inviteCode: InviteCodeBean
    lateinit var socialHelper: ShareHelper
    /**
     * Set in showSharePoster; supplies the share URL used as the QR page and path base, plus one
     * entry per card.
     */
    lateinit var shareposter: SharePosterBean

    companion object Launcher {

        /**
         * The extra keys "invitecode" and "ishycanstar" must match the ones read back in initData.
         */
        @JvmStatic
        fun start(context: Context, invitecode: String, isDalvirenStar: Boolean) {
            val starter = Intent(context, MyInviteShareActivity::class.java)
            starter.putExtra("invitecode", invitecode)
            starter.putExtra("ishycanstar", isDalvirenStar)
            context.startActivity(starter)
        }
    }

    /**
     * myCardHolder is created before the loads start because showSharePoster and loadQrCode both
     * use it; results come back through showInviteCode and showSharePoster.
     */
    override fun initData() {
        super.initData()
        invitecode = intent.getStringExtra("invitecode")
        isDalvirenStar = intent.getBooleanExtra("ishycanstar", false)
        myCardHolder = CardHolder()
        presenter.loadInviteCode()
        socialHelper = SocialUtil.INSTANCE.socialHelper
        presenter.loadSharePoster()
    }

    override fun initListener() {
        super.initListener()
        val tvGoahead: TextView = findViewById(R.id.tvGoahead)
        tvGoahead.setOnClickListener {
            // The dialog, whose choice reaches shareByType, opens only after showSharePoster has
            // stored a poster list with at least one entry.
            if (!this::shareposter.isInitialized || shareposter.shareDatas == null || shareposter.shareDatas.isEmpty()) return@setOnClickListener
            val shareDialog = ShareDialog.newInstance(240, this)
            DialogUtils.showDialog(this, shareDialog, "ShareDialog")
        }
    }

    override fun initView() {
        super.initView()
        setTopBarViewVisible(View.GONE)
        val topBarView = findViewById<TopBarView>(R.id.pageTopBarView)
        topBarView.rightTextView.setTextColor(resources.getColor(R.color.bg_app_text_color_181A24))
    }

    /**
     * Star users go to the star rules screen; others open the share-award page in the routed web
     * view, with URL and title passed as intent extras.
     */
    override fun onTopBarRightClick(v: View?) {
        super.onTopBarRightClick(v)
        if (isDalvirenStar) {
            MyInviteDalvirenStarRulesActivity.start(currActivity, false)
        } else {
            val shareAwardUrl = AppUrls.getShareAwardUrl()
            val bundle = Intent()
            bundle.putExtra("webview_url", shareAwardUrl)
            bundle.putExtra("webview_title", getString(R.string.share_award))
            ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", bundle)
        }
    }

    override fun setToolbarTitle(): Int? {
        return null
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_myinvite_share, null)
    }

    override fun showError(msg: String) {
        showToast(msg)
    }

    /**
     * Binds each card of the slide view to one poster URL and keeps the QR bitmap and invite code
     * that all cards share. The QR bitmap may arrive before or after a card is bound, so binding
     * handles both cases.
     */
    inner class CardHolder : a_2<String> {

        private lateinit var qrImg: Bitmap
        private lateinit var invitecode: String

        /**
         * Reading this before setQrImg throws UninitializedPropertyAccessException; the subscriber
         * below calls it only after the event that setQrImg posts.
         */
        fun getQrImg(): Bitmap {
            return qrImg
        }

        fun setQrImg(bitmap: Bitmap) {
            this.qrImg = bitmap
            // Tells the bound cards that the QR bitmap is ready
            presenter.post("FinishLoadBitmap")
        }

        fun setInviteCode(invitecode: String) {
            this.invitecode = invitecode
        }

        /**
         * Inflates one card without attaching it, leaving the container to add it.
         */
        override fun a(inflater: LayoutInflater, container: ViewGroup): View {
            return inflater.inflate(R.layout.item_myinvite_share, container, false)
        }

        /**
         * Fills one card with the poster image rounded with radius 10, the user's avatar with the
         * default avatar drawable as fallback, the bold nickname followed by the invitation line
         * in a second colour, and the invite code.
         */
        override fun a(holder: c_2, data: String, pos: Int) {
            val ivPic = holder.getView<ImageView>(R.id.iv_pic)
            ImageUtils.loadRoundImage(ivPic, data, 10.0f)
            val ivcover = holder.getView<ImageView>(R.id.ivCover)
            val userInfoBean = UserInfoManager.getInstance().userInfo
            Glide.with(ivcover.context).load(userInfoBean.avatar).d(R.drawable.ic_default_avatar).a(R.drawable.ic_default_avatar).into(ivcover)
            val tv_nickname = holder.getView<TextView>(R.id.tv_nickname)
            val builder = SpanBuilder()
            val userInfoBean2 = UserInfoManager.getInstance().userInfo
            builder.appendWithSpans(userInfoBean2.nickname, StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(ContextCompat.getColor(AppInfoManager.getInstance().context, R.color.bg_app_text_color_181A24)))
            builder.appendWithSpans(" 邀你加入 ACME 示例，\n一起拿积分奖励", ForegroundColorSpan(ContextCompat.getColor(AppInfoManager.getInstance().context, R.color.bg_app_text_color_425563)))
            tv_nickname.text = builder
            val tvDes = holder.getView<TextView>(R.id.tv_des)
            val tvInviteCode = holder.getView<TextView>(R.id.tv_invitecode)
            tvInviteCode.text = invitecode
            // Each bound card subscribes to presenter string events. The QR image is filled when
            // the "FinishLoadBitmap" event arrives, or at once if the bitmap is already loaded.
            if (this::qrImg.isInitialized) {
                holder.getView<ImageView>(R.id.iv_qrcode).setImageBitmap(qrImg)
            }
            // Matches with contains, so any posted string holding FinishLoadBitmap triggers the
            // update.
            presenter.toObservable(String::class.java, Consumer {
                if (it.contains("FinishLoadBitmap")) {
                    val ivQrcode = holder.getView<ImageView>(R.id.iv_qrcode)
                    ivQrcode.setImageBitmap(getQrImg())
                }
            })
        }
    }

    /**
     * Stores the poster data and starts the share-link registration that leads to the QR code even
     * when the list is null or empty; only the indicator and cards are skipped in that case.
     */
    override fun showSharePoster(result: SharePosterBean) {
        shareposter = result
        postInviteShare()
        val urls = ArrayList<String>()
        if (result.shareDatas == null || result.shareDatas.size == 0) return
        for (datasBean in result.shareDatas) {
            val posterUrl = datasBean.posterUrl
            urls.add(posterUrl)
        }
        // One indicator dot per poster URL.
        setupIndicator(urls.size)
        val card = findViewById<CardSlideView>(R.id.slide_view)
        // Must run before the cards are bound, because binding reads CardHolder's lateinit invite
        // code.
        myCardHolder.setInviteCode(invitecode)
        card.a(urls, myCardHolder)
    }

    override fun showInviteCode(data: InviteCodeBean) {
        inviteCode = data
    }

    /**
     * positive carries the share target picked in the dialog, compared against ShareDialog
     * constants in shareByType.
     */
    override fun onDialogHandle(args: Bundle?, positive: Int) {
        shareByType(positive)
    }

    /**
     * The navigator does not follow touch, so the indicator moves only through the onPageSelected
     * calls below.
     */
    private fun setupIndicator(size: Int) {
        val circleNavigator = CircleSoildNavigator(this)
        circleNavigator.setFollowTouch(false)
        circleNavigator.setCircleCount(size)
        circleNavigator.setSelectCircleColor(resources.getColor(R.color.colorAccent_2CCCD3))
        circleNavigator.setCircleColor(resources.getColor(R.color.text_white))
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.navigator = circleNavigator
        val mViewPager = findViewById<CardSlideView>(R.id.slide_view)
        mViewPager.setOnPageChangeListener(object : e_2 {
            override fun onPageSelected(position: Int) {
                if (skipPageSelect) {
                    skipPageSelect = false
                } else {
                    val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
                    magicIndicator.onPageSelected(position)
                }
                // Updated on every call, including the first one that skips the indicator.
                curpos = position
            }
        })
    }

    /**
     * Registers a share link with shareType 2 and contentType 15 when posters load; the number
     * returned in result.hsd feeds the card QR request.
     */
    private fun postInviteShare() {
        val bean = PostShareBean()
        bean.shareType = 2
        bean.shareContent = 1
        bean.contentType = 15
        bean.contentId = 0
        bean.url = shareposter.shareUrl
        bean.parameter = "id=" + UserInfoManager.getInstance().userId
        bean.dataType = 1
        presenter.postShareLink(bean, object : HttpCallback<HsdBean>() {
            override fun onHttpSuccess(result: HsdBean, msg: String) {
                // Uses the intent's invitecode, not the presenter-loaded inviteCode bean.
                loadQrCode(invitecode, result.hsd)
            }

            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onNetWorkError(error: String) {
                showToast(error)
            }
        })
    }

    /**
     * Maps the dialog choice to shareType: WeChat friend 2, moments 1, Weibo 3, save image 4; any
     * other value leaves the bean's default. contentType is 18 here, unlike the 15 used at
     * startup.
     */
    private fun shareByType(type: Int) {
        val bean = PostShareBean()
        if (type == ShareDialog.WECHAT_FRIEND) {
            bean.shareType = 2
        } else if (type == ShareDialog.WECHAT_MOMENTS) {
            bean.shareType = 1
        } else if (type == ShareDialog.WEIBO) {
            bean.shareType = 3
        } else if (type == ShareDialog.SAVE_IMAGE) {
            bean.shareType = 4
        }
        bean.shareContent = 1
        bean.contentType = 18
        bean.contentId = 0
        bean.url = shareposter.shareUrl
        bean.parameter = "id=" + UserInfoManager.getInstance().userId
        bean.dataType = 1
        presenter.postShareLink(bean, object : HttpCallback<HsdBean>() {
            override fun onHttpSuccess(result: HsdBean, msg: String) {
                // A WeChat friend share sends a mini program card; its thumbnail is the current
                // poster's posterMiniUrl, and WxShareTarget shares once that bitmap loads.
                if (type == ShareDialog.WECHAT_FRIEND) {
                    val wxApi = ShareSDKManager.getInstance().wxAPI
                    if (!wxApi.isWxAppInstalled()) {
                        showToast(R.string.wechatIsNotInstall)
                        return
                    }
                    val content = WxShareContent()
                    content.setMiniProgramId(AppConstants.WX_MINI_PROGRAM_ID)
                    content.setWebpageUrl("https://www.automaker.example/")
                    content.setTitle(shareposter.shareDatas[curpos].postContent)
                    // With share URL S, invite code AB12 and hsd 7, the path is S?code=AB12&hd=7,
                    // or S?reCode=AB12&hd=7 for star users.
                    val sb = StringBuilder()
                    sb.append(shareposter.shareUrl)
                    if (isDalvirenStar) {
                        sb.append("?").append("reCode").append("=").append(invitecode)
                    } else {
                        sb.append("?").append("code").append("=").append(invitecode)
                    }
                    sb.append("&").append("hd").append("=").append(result.hsd)
                    content.setPath(sb.toString())
                    ImageLoader.get().loadBitmap(AppInfoManager.getInstance().context, shareposter.shareDatas[curpos].posterMiniUrl, WxShareTarget(content))
                } else if (type == ShareDialog.WEIBO || type == ShareDialog.WECHAT_MOMENTS || type == ShareDialog.SAVE_IMAGE) {
                    // Moments also needs WeChat installed; Weibo and saving go straight on to
                    // building the poster.
                    if (type == ShareDialog.WECHAT_MOMENTS) {
                        val wxApi = ShareSDKManager.getInstance().wxAPI
                        if (!wxApi.isWxAppInstalled()) {
                            showToast(R.string.wechatIsNotInstall)
                            return
                        }
                    }
                    showPosterShare(type, result.hsd)
                }
            }

            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onNetWorkError(error: String) {
                showToast(error)
            }
        })
    }

    /**
     * Builds the card QR request: scene holds the code and hd, page the share URL. For invite code
     * AB12 and hd 7, scene is code=AB12&hd=7, or reCode=AB12&hd=7 for star users.
     */
    private fun loadQrCode(inviteCode: String, hd: Int) {
        val params = HashMap<String, Any>()
        val sb = StringBuilder()
        if (isDalvirenStar) {
            sb.append("reCode")
            sb.append("=")
            sb.append(inviteCode)
        } else {
            sb.append("code")
            sb.append("=")
            sb.append(inviteCode)
        }
        params["scene"] = sb.append("&").append("hd").append("=").append(hd)
        params["page"] = shareposter.shareUrl
        presenter.getPosterUrl(params, object : HttpCallback<UrlBean>() {
            override fun onHttpSuccess(result: UrlBean, msg: String) {
                val qrUrl = result.url
                // If the QR image fails to load, the failure is only logged and the cards get no
                // QR image.
                ImageLoader.get().loadBitmap(AppInfoManager.getInstance().context, qrUrl, object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        myCardHolder.setQrImg(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Logger.e("onFailureImpl qrUrl=$qrUrl")
                    }
                })
            }

            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onNetWorkError(error: String) {
                showToast(error)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Returns at once before showInviteCode has run. Otherwise it shows a loading dialog, builds a
     * poster view with the current poster as background, and requests a QR code whose scene uses
     * the loaded bean's inviteCode; the dialog is dismissed later in the callback chain.
     */
    private fun showPosterShare(type: Int, hd: Int) {
        if (!this::inviteCode.isInitialized) return
        val params = HashMap<String, Any>()
        val sb = StringBuilder()
        val code = inviteCode.inviteCode
        if (isDalvirenStar) {
            sb.append("reCode").append("=").append(code)
        } else {
            sb.append("code").append("=").append(code)
        }
        params["scene"] = sb.append("&").append("hd").append("=").append(hd)
        params["page"] = shareposter.shareUrl
        // Set before createPosterView, which receives this bean.
        inviteCode.poseterUrl = shareposter.shareDatas[curpos].posterUrl
        DialogUtils.showLoading(this, R.string.loading_msg_make_poster)
        val posterView = createPosterView()
        Glide.with(this).load(inviteCode.poseterUrl).into(posterView.viewCarBg)
        val callback = PosterUrlCallback(posterView, type)
        presenter.getPosterUrl(params, callback)
    }

    /**
     * Dismisses the loading dialog first, then asks for storage permission; a null or recycled
     * bitmap is skipped without a message even when permission is granted.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        DialogUtils.dismissLoading(currActivity)
        val rxPermission = RxPermissions(currActivity)
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
            if (aBoolean!!) {
                if (bitmap != null && !bitmap.isRecycled) {
                    PhotoSaver.saveBitmap(this@MyInviteShareActivity, bitmap, object : PhotoSaver.OnSaveListener {
                        override fun onSaved(saveFilePath: String) {
                            DialogUtils.notifyImageSaved(this@MyInviteShareActivity, false, saveFilePath)
                            this@MyInviteShareActivity.showToastLong(R.string.save_phone_success)
                        }
                    })
                }
            } else {
                this@MyInviteShareActivity.showToast(R.string.activity_toast_no_permission)
            }
        }
    }

    /**
     * Text is the current poster's postContent in corner brackets, then the nickname and the fixed
     * invitation line; without a bitmap a text-only entry is returned.
     */
    private fun buildWeiboEntity(bitmap: Bitmap?): ShareContent {
        val text = StringBuilder()
        text.append("《" + shareposter.shareDatas[curpos].postContent + "》")
        val userInfo = UserInfoManager.getInstance().userInfo
        val nickname = userInfo.nickname
        text.append("：" + nickname + "邀你加入示例，一起拿积分奖励@ACME示例，分享自#ACME 示例 APP#")
        return if (bitmap != null) {
            WBShareEntity.createImageInfo(bitmap, text.toString())
        } else {
            WBShareEntity.createTextInfo(text.toString())
        }
    }

    /**
     * Built from the inviteCode bean, so callers must first check that it is initialized.
     */
    private fun createPosterView(): MyInvitePosterView {
        val posterView = MyInvitePosterView(this, inviteCode)
        posterView.fitToScreen(this)
        return posterView
    }

    /**
     * Called for shares made through socialHelper with this activity passed as listener.
     */
    override fun onShareSuccess(shareType: Int) {
        showToast(getString(R.string.share_success))
    }

    /**
     * Sets the loaded thumbnail on the prepared content and shares the mini program; sharing
     * happens only when the thumbnail loads.
     */
    inner class WxShareTarget(private val content: WxShareContent) : SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            content.setThumb(resource)
            val wxApi = ShareSDKManager.getInstance().wxAPI
            wxApi.shareMiniProgram(content)
        }
    }

    /**
     * Second stage of poster sharing: loads the QR URL the server returns, then renders and shares
     * the poster view for the dialog choice in type. Its error paths dismiss the loading dialog
     * that showPosterShare opened.
     */
    inner class PosterUrlCallback(private val view: MyInvitePosterView, private val type: Int) : HttpCallback<UrlBean>() {
        override fun onComplete() {

        }

        override fun onHttpSuccess(result: UrlBean, msg: String) {
            val qrUrl = result.url
            ImageLoader.get().loadBitmap(AppInfoManager.getInstance().context, qrUrl, QrBitmapTarget(qrUrl))
        }

        override fun onHttpFail(code: Int, msg: String) {
            DialogUtils.dismissLoading(currActivity)
            showToast(msg)
        }

        override fun onNetWorkError(error: String) {
            DialogUtils.dismissLoading(currActivity)
            showToast(error)
        }

        inner class QrBitmapTarget(private val qrUrl: String) : SimpleTarget<Bitmap>() {

            override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                // Runs the task through the presenter 100 milliseconds later rather than directly
                // in this callback.
                presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, PosterShareTask(resource))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Logger.e("onFailureImpl qrUrl=$qrUrl")
                DialogUtils.dismissLoading(currActivity)
            }

            /**
             * Puts the QR bitmap into the poster view and renders the whole view. The bitmap then
             * goes by type: moments shares it as an image, Weibo wraps it in a Weibo entity, and
             * save image hands it to saveBitmap, which dismisses the loading dialog itself.
             */
            inner class PosterShareTask(private val resource: Bitmap) : BaseTask() {
                override fun execute() {
                    super.execute()
                    if (view.qrImg != null) {
                        view.qrImg.setImageBitmap(resource)
                        // The poster view with the QR code drawn in is what gets shared
                        val shareBitmap = BitmapUtils.createBitmapFromView(view)
                        if (type == ShareDialog.WECHAT_MOMENTS) {
                            val wxApi = ShareSDKManager.getInstance().wxAPI
                            wxApi.shareImage(shareBitmap)
                            DialogUtils.dismissLoading(currActivity)
                        } else if (type == ShareDialog.WEIBO) {
                            socialHelper.shareToWeibo(currActivity, buildWeiboEntity(shareBitmap), this@MyInviteShareActivity)
                            DialogUtils.dismissLoading(currActivity)
                        } else if (type == ShareDialog.SAVE_IMAGE) {
                            saveBitmap(shareBitmap)
                        } else DialogUtils.dismissLoading(currActivity)
                    }
                }
            }
        }
    }
}
