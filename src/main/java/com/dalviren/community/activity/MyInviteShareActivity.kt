/*
 * Shows a slider of invite poster cards and shares a generated poster image to WeChat, WeChat
 * Moments or Weibo, or saves it to the album. initData reads the intent extras and asks the
 * presenter for the poster list and the invite code. onGetSharePoster then registers a share link
 * to get an hsd value, turns it into a QR image URL and pushes the bitmap into MyCardHolder, which
 * updates every bound card through a presenter string event. Tapping the share button opens
 * ShareDialog. Its chosen handle goes through getShareHsd(handle) and getPosterQrCodeUrl, which
 * fill an off-screen MyInvitePosterView, capture it as a bitmap and send it to the target for that
 * handle. curpos, kept current by the slide listener, picks which poster entry is shared.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bigkoo.utils.StatusBarUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.crazysunj.cardslideview.CardHolder
import com.crazysunj.cardslideview.CardSlideView
import com.crazysunj.cardslideview.CardViewHolder
import com.lanrifen.common.bean.HsdBean
import com.lanrifen.common.bean.InviteCodeBean
import com.lanrifen.common.bean.PostShareBean
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ShareDialog
import com.lanrifen.commonui.navigator.CircleSoildNavigator
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.SocialHelper
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.ShareEntity
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.loadWithOutCenterCrop
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.dalviren.community.R
import com.dalviren.community.bean.SharePosterBean
import com.dalviren.community.databinding.ActivityMyinviteShareBinding
import com.dalviren.community.iview.MyInviteShareView
import com.dalviren.community.presenter.MyInviteSharePresenter
import com.dalviren.community.view.MyInvitePosterView
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Description   : 邀请好友 分享页面
 */
class MyInviteShareActivity : BaseKtActivity<MyInviteSharePresenter>(), MyInviteShareView,
    BaseDialogFragment.OnDialogHandleListener, SocialShareCallback {

    /**
     * Index of the card shown in the slide view, updated by the page-change listener. It starts at
     * 0, so the first poster is used if the user never swipes, and it indexes
     * shareposter.shareDatas when the poster and the Weibo text are built.
     */
    var curpos: Int = 0
    val binding: ActivityMyinviteShareBinding by lazy { ActivityMyinviteShareBinding.inflate(layoutInflater) }
    /**
     * Assigned only in onGetSharePoster; getShareHsd, getPosterQrCodeUrl, getQrCodeUrl and
     * createWBShareEntity read it and would throw if they ran before that callback.
     */
    lateinit var shareposter: SharePosterBean
    /**
     * Created in initData before any request is sent, because the getQrCodeUrl success callback
     * calls setImg on it.
     */
    lateinit var myCardHolder: MyCardHolder
    /**
     * Invite code passed in by startActivity; it becomes an empty string when the extra is absent,
     * and it is handed to the card holder before binding.
     */
    lateinit var invitecode: String
    /**
     * Assigned by onGetInviteCodeSuccess and used to build the poster view; the share button
     * checks isInitialized before opening the dialog.
     */
    lateinit var inviteCode: InviteCodeBean
    /**
     * Decides which rules page onTopBarRightClick opens.
     */
    var isDalvirenStar: Boolean = false // 这里是用作区分是否是新能源邀请好友流程还是合创星的流程
    lateinit var socialHelper: SocialHelper
    /**
     * The first page-change event only clears this flag and does not move the indicator; later
     * events are forwarded to it. curpos is updated in both cases.
     */
    var isFirstTimeSel = true
    private val TAG_SAVE_POSTER_DIALOG = "save_poster_myinvite"

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {
        super.initData()
        invitecode = intent?.getStringExtra(INVITECODE) ?: ""
        isDalvirenStar = intent.getBooleanExtra(ISHYCANSTAR, false)
        myCardHolder = MyCardHolder()
        // The poster and invite-code requests are independent and may complete in either order,
        // which is why the share button checks both lateinit fields.
        presenter.getSharePoster()
        socialHelper = SocialUtil.socialHelper
        presenter.getInviteCode()
    }

    /**
     * size is the number of posters, giving one indicator circle per card; the selected circle
     * uses the primary colour and the others are white.
     */
    fun initMagicIndicator(size: Int) {
        val circleSoildNavigator =
            CircleSoildNavigator(this@MyInviteShareActivity)
        circleSoildNavigator.isFollowTouch = false
        circleSoildNavigator.circleCount = size
        circleSoildNavigator.selectCircleColor = resources.getColor(R.color.primary)
        circleSoildNavigator.circleColor = resources.getColor(R.color.white)

        binding.magicIndicator.navigator = circleSoildNavigator
        binding.slideView.setOnPageChangeListener {
            if (isFirstTimeSel) {
                isFirstTimeSel = !isFirstTimeSel
            } else {
                binding.magicIndicator.onPageSelected(it)
            }
            curpos = it
        }
    }

    override fun setToolbarTitle(): Int? {
        return null
    }

    /**
     * Opens the star rules activity when isDalvirenStar is set; otherwise it opens the web view
     * route with the test-drive invite rules URL and a share-award title.
     */
    override fun onTopBarRightClick(v: View?) {
        super.onTopBarRightClick(v)
        if (isDalvirenStar) {
            MyInviteDalvirenStarRulesActivity.startActivity(currActivity, false)
        } else {
            val url = H5PathConstant.getRuleH5UrlTestDriveInvite()
            val intent = Intent()
            intent.putExtra("webview_url", url)
            intent.putExtra("webview_title", getString(R.string.share_award))
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvGoahead.setOnClickListener {
            // The dialog opens only after the poster and invite code responses have arrived and the
            // poster list holds at least one entry. Later steps index shareDatas[curpos] without
            // further checks.
            if (::shareposter.isInitialized && ::inviteCode.isInitialized && shareposter.shareDatas != null && shareposter.shareDatas.size != 0) {
                val shareDialog = ShareDialog.newInstance(240, this)
                DialogUtil.showDialog(this, shareDialog, "ShareDialog")
            }
        }
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.darkMode(this,true)
        this.setTopBarViewVisible(View.GONE)
        binding.pageTopBarView.rightTextView.setTextColor(resources.getColor(R.color.contentTitleAlways))
    }

    /**
     * 获取分享热词
     */
    fun getShareHsd() {
        // Registers the share link with fixed codes (share type 2, content type 15) and passes the
        // returned hsd to getQrCodeUrl, which builds the QR code shown on the cards.
        val shareBean = PostShareBean()
        shareBean.setShareType(2)
        shareBean.setShareContent(1)
        shareBean.setContentType(15)
        shareBean.setContentId(0)
        shareBean.setUrl(shareposter.shareUrl)
        shareBean.setParameter("id=" + UserInfoManager.getInstance().getUserId())
        shareBean.setDataType(1)
        presenter.postShareLink(shareBean, object : HttpResultObserver<HsdBean>() {
            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }
            override fun onNetWorkError(msg: String) {
                showToast(msg)
            }
            override fun onHttpSuccess(result: HsdBean, msg: String) {

                getQrCodeUrl(invitecode, result.hsd)
            }
        })
    }


    /**
     * Maps the dialog handle to a share type: WeChat 2, Moments 1, Weibo 3, poster 4. Any other
     * handle leaves the share type unset. The content type here is 18, unlike the 15 used for the
     * card QR.
     */
    fun getShareHsd(handle: Int) {
        val shareBean = PostShareBean()
        if (handle == ShareDialog.HANDLE_WECHAT) shareBean.setShareType(2)
        else if (handle == ShareDialog.HANDLE_WECHAT_PYQ) shareBean.setShareType(1)
        else if (handle == ShareDialog.HANDLE_WEIBO) shareBean.setShareType(3)
        else if (handle == ShareDialog.HANDLE_POSTER) shareBean.setShareType(4)
        shareBean.setShareContent(1)
        shareBean.setContentType(18)
        shareBean.setContentId(0)
        shareBean.setUrl(shareposter.shareUrl)
        shareBean.setParameter("id=" + UserInfoManager.getInstance().getUserId())
        shareBean.setDataType(1)
        presenter.postShareLink(shareBean, object : HttpResultObserver<HsdBean>() {
            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                showToast(msg)
            }

            override fun onHttpSuccess(result: HsdBean, msg: String) {
                // The WeChat install check runs only after the share link has been registered.
                // Without WeChat, a toast is shown and no poster is built. Weibo and poster saving
                // skip the check.
                if ((handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_WECHAT) &&
                    !ShareSDKManager.getInstance().getWxAPI().isAppInstalled()
                ) {
                    showToast(com.rentafen.car.R.string.wechatIsNotInstall)
                    return
                }
                getPosterQrCodeUrl(handle, result.hsd)
            }
        })
    }


    fun getPosterQrCodeUrl(handle: Int, hsd: Int) {
        val map = HashMap<String, Any>()
        // Example: user id 42 and hsd 7 give the scene "id=42&hd=7".
        map["scene"] = "id=" + UserInfoManager.getInstance().getUserId() + "&hd=" + hsd
        val url = shareposter.shareUrl
        // Falls back to a fixed page path when shareUrl is empty; getQrCodeUrl has no such
        // fallback.
        map["page"] = if (TextUtils.isEmpty(url)) "pages/my-package/my-invite-trail/my-invite-trail" else url

        // Records the selected card's poster URL on inviteCode, which is then passed to the poster
        // view built next.
        inviteCode.poseterUrl = shareposter.shareDatas[curpos].posterUrl
        // This loading dialog is dismissed in the failure callbacks, on QR load failure and in
        // each branch after rendering; the poster branch dismisses it inside generatePosterToSave.
        DialogUtil.showLoadingDialog(this, com.rentafen.car.R.string.loading_msg_make_poster)

        val posterView = generatePosterView()
        // The background image load starts here, alongside the QR request, and nothing waits for
        // it; capture happens only after the QR bitmap arrives plus a 100 ms delay.
        Glide.with(this).load(inviteCode.poseterUrl).into(posterView.getViewCarBg())

        presenter.getPosterUrl(map, object : HttpResultObserver<UrlBean>() {
            override fun onHttpFail(code: Int, msg: String) {
                DialogUtil.dismissLoadingDialog(currActivity)
                showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                DialogUtil.dismissLoadingDialog(currActivity)
                showToast(msg)
            }

            override fun onComplete() {
            }

            override fun onHttpSuccess(result: UrlBean, msg: String) {
                val qrUrl = result.url
                ImageLoaderDelegate.getInstance().getBitmap(
                    AppInfoManager.getInstance().context, qrUrl,
                    object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // After 100 ms the QR bitmap is set into the poster view, the view is
                            // captured as a bitmap, and the handle picks the target.
                            presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, object : TimeDelayCallback() {
                                override fun onDelayTimeCome() {
                                    super.onDelayTimeCome()
                                    if (posterView.getQrImg() == null) return
                                    posterView.getQrImg().setImageBitmap(resource)
                                    val posterBitmap = PhotoUtil.viewSaveToImage(posterView)
                                    when (handle) {
                                        ShareDialog.HANDLE_WECHAT_PYQ -> {
                                            ShareSDKManager.getInstance().getWxAPI().sharePYQ(posterBitmap)
                                            DialogUtil.dismissLoadingDialog(currActivity)
                                        }
                                        ShareDialog.HANDLE_WECHAT -> {
                                            ShareSDKManager.getInstance().getWxAPI().shareWeChat(posterBitmap)
                                            DialogUtil.dismissLoadingDialog(currActivity)
                                        }
                                        ShareDialog.HANDLE_WEIBO -> {
                                            // Passes this activity as the SocialShareCallback, so
                                            // socialError and shareSuccess report the Weibo
                                            // result.
                                            socialHelper.shareWB(currActivity, createWBShareEntity(posterBitmap), this@MyInviteShareActivity)
                                            DialogUtil.dismissLoadingDialog(currActivity)
                                        }
                                        ShareDialog.HANDLE_POSTER -> {
                                            generatePosterToSave(posterBitmap)
                                        }
                                        else -> {
                                            DialogUtil.dismissLoadingDialog(currActivity)
                                        }
                                    }
                                }
                            })
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            Logger.e("onFailureImpl qrUrl=$qrUrl")
                            DialogUtil.dismissLoadingDialog(currActivity)
                        }
                    })
            }
        })
    }


    /**
     * Builds a fresh poster view from inviteCode on each share and lays it out with this activity;
     * it is never attached to the screen.
     */
    fun generatePosterView(): MyInvitePosterView {
        val myInvitePosterView = MyInvitePosterView(this, inviteCode)
        myInvitePosterView.layoutView(this)
        return myInvitePosterView
    }

    /**
     * 创建微博的分享信息对象
     *
     * @param b 分享的缩略图
     */
    fun createWBShareEntity(b: Bitmap?): ShareEntity {
        // Example: postContent "Spring" gives "《Spring》" followed by the nickname line. With a
        // bitmap the Weibo entity carries image and text; with null it carries only the text.
        val sb = StringBuilder()
        val data = shareposter.shareDatas[curpos].postContent
        sb.append("《${data}》")
        sb.append("：${UserInfoManager.getInstance().getUserInfo().nickname}邀您加入合创，一起拿积分奖励@HYCAN合创，分享自#HYCAN合创 APP#")
        return if (b != null) {
            WBShareEntity.createImageTextInfo(b, sb.toString())
        } else {
            WBShareEntity.createTextInfo(sb.toString())
        }
    }

    override fun socialError(msg: String?) {
        showToast(msg)
    }

    override fun shareSuccess(type: Int) {
        showToast(getString(com.rentafen.car.R.string.share_success))
    }

    /**
     * 邀请码
     */
    fun getQrCodeUrl(ivCode: String, hsd: Int) {
        // Requests the QR image URL for the same scene form, with page set to shareUrl, loads it
        // as a bitmap and hands it to myCardHolder.setImg; on load failure only the URL is logged.
        val map = HashMap<String, Any>()
        map["scene"] = "id=" + UserInfoManager.getInstance().getUserId() + "&hd=" + hsd
        map["page"] = shareposter.shareUrl
        presenter.getPosterUrl(map, object : HttpResultObserver<UrlBean>() {
            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                showToast(msg)
            }

            override fun onComplete() {
            }

            override fun onHttpSuccess(result: UrlBean, msg: String) {
                val qrUrl = result.url
                ImageLoaderDelegate.getInstance().getBitmap(
                    AppInfoManager.getInstance().context, qrUrl,
                    object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            myCardHolder.setImg(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            Logger.e("onFailureImpl qrUrl=$qrUrl")
                        }
                    })
            }
        })

    }

    override fun onGetSharePoster(result: SharePosterBean) {
        shareposter = result

        // Called before the empty check, so the share link and QR requests are sent even when the
        // poster list is empty.
        getShareHsd() //获取分享热度

        val urlList = ArrayList<String>()
        // With no posters the method returns here, leaving the slider unbound and the indicator
        // without a navigator.
        if (result.shareDatas == null || result.shareDatas.size == 0) return
        result.shareDatas.forEach { data ->
            urlList.add(data.posterUrl)
        }
        initMagicIndicator(urlList.size)

        val slideView = findViewById<CardSlideView>(R.id.slide_view)
        // Set before bind so the code is in place when cards are bound.
        myCardHolder.setInviteCode(invitecode)
        slideView.bind(urlList, myCardHolder)
    }

    override fun onGetInviteCodeSuccess(data: InviteCodeBean) {
        inviteCode = data
    }


    /**
     * ShareDialog reports the chosen target through this listener; the bundle is not used.
     */
    override fun onDialogHandle(bundle: Bundle?, handle: Int) {
        getShareHsd(handle)
    }

    // 保存海报到本地
    fun generatePosterToSave(bitmap: Bitmap?) {
        // The loading dialog is dismissed first, so it closes even when the bitmap is null or
        // recycled and nothing is saved. A null URI from the album save leads to the no-permission
        // toast.
        DialogUtil.dismissLoadingDialog(currActivity)
        if (bitmap == null || bitmap.isRecycled) return
        val uri = bitmap.saveDefaultToAlbum()
        if (uri != null) {
            DialogUtil.showGeneratePosterDialog(this, false, bitmap)
            showToastLong(R.string.save_phone_success)
        } else {
            showToast(R.string.activity_toast_no_permission)
        }
    }

    /**
     * Binds each poster URL string to a card. qrImg is one bitmap shared by all cards, because
     * every card shows the same user's QR code.
     */
    inner class MyCardHolder : CardHolder<String> {
        lateinit var invitecode: String
        /**
         * Stays unset until getQrCodeUrl succeeds; until then, cards are bound without a QR image.
         */
        lateinit var qrImg: Bitmap

        fun setInviteCode(invitecode: String) {
            this.invitecode = invitecode
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
            val view = inflater.inflate(R.layout.item_myinvite_share, container, false)
            return view
        }

        override fun onBindView(holder: CardViewHolder, data: String, position: Int) {

            val ivPic = holder.getView<ImageView>(R.id.iv_pic)
            ivPic.loadWithOutCenterCrop(data, 10f)

            val avatar = UserInfoManager.getInstance().getUserInfo().avatar
            val ivCover = holder.getView<ImageView>(R.id.ivCover)
            Glide.with(ivCover.context)
                .load(avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .into(ivCover)

            holder.getView<TextView>(R.id.tv_nickname).text = UserInfoManager.getInstance().getUserInfo().nickname
            val tv_des = holder.getView<TextView>(R.id.tv_des)

            // Cards bound after setImg has run get the QR image right away; cards bound earlier
            // get it through the event below.
            if (::qrImg.isInitialized) {
                holder.getView<ImageView>(R.id.iv_qrcode).setImageBitmap(qrImg)
            }

            // Each bind subscribes to String events through the presenter. On "FinishLoadBitmap",
            // matched case-sensitively, this card's QR view receives qrImg.
            presenter.toObservable(String::class.java, Consumer {
                if (it.equals("FinishLoadBitmap", false)) {
                    holder.getView<ImageView>(R.id.iv_qrcode).setImageBitmap(qrImg)
                }
            })
        }

        fun setImg(bitmap: Bitmap) {
            // Assigned before the event is posted, so subscribers that react to the event read the
            // new bitmap.
            qrImg = bitmap
            presenter.post("FinishLoadBitmap")
        }
    }

    companion object {
        /**
         * Intent extra keys written by startActivity and read in initData.
         */
        const val INVITECODE = "invitecode"
        const val ISHYCANSTAR = "ishycanstar"

        /**
         * Static for Java callers; it puts both extras that initData reads.
         */
        @JvmStatic
        fun startActivity(context: Context, invitecode: String, isDalvirenStar: Boolean) {
            val intent = Intent(context, MyInviteShareActivity::class.java)
            intent.putExtra(INVITECODE, invitecode)
            intent.putExtra(ISHYCANSTAR, isDalvirenStar)
            context.startActivity(intent)
        }
    }
}
