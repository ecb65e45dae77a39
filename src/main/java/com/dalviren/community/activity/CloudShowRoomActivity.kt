/*
 * Runs a cloud showroom screen: a list with a planner header, share actions and the planner's own
 * on-duty controls. initData builds the adapter and header, then refresh asks the presenter for
 * planner, online-status and home data, which come back through the view callbacks here. Home data
 * is shown first, then shown again once exterior colours load. Sharing posts a share link first
 * and passes the returned hsd to a QR request, which is drawn onto an off-screen poster for WeChat
 * moments, Weibo or the album. The loading dialog opened for the poster is closed by each branch
 * that ends that flow.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.bean.HsdBean
import com.lanrifen.common.bean.MyPlannerData
import com.lanrifen.common.bean.OuterBean
import com.lanrifen.common.bean.PostShareBean
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.extension.isSelf
import com.lanrifen.common.extension.logged
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.commonservice.cloudservice.model.CloudShowPlannerWorkStatusBean
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomHomeModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomSection
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomSectionModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowStatusBean
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareDialog
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.commonui.recycleview.CustomLinearLayoutManager
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.SocialHelper
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.ShareEntity
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.car.carpurchase.activity.CarG05OrderDetailActivity
import com.rentafen.car.carpurchase.activity.CarSelectionActivity
import com.rentafen.car.carpurchase.bean.DigitalChange
import com.rentafen.car.carpurchase.view.CarOuterView
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.chat.ChatUtils
import com.dalviren.community.R
import com.dalviren.community.adapter.CloudShowRoomHomeAdapter
import com.dalviren.community.bean.SelectorItem
import com.dalviren.community.databinding.ActivityCloudShowRoomBinding
import com.dalviren.community.iview.CloudShowRoomView
import com.dalviren.community.presenter.CloudShowRoomPresenter
import com.dalviren.community.view.CloudRoomHeaderView
import com.dalviren.community.view.CloudShowRoomPosterView
import com.orhanobut.logger.Logger
import com.tencent.mars.xlog.Log
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Routed by path, so other modules can open it through the router as well as through start.
 */
@Route(path = "/community/CloudShowRoomActivity")
class CloudShowRoomActivity : BaseKtActivity<CloudShowRoomPresenter>(), CloudShowRoomView,
    CloudRoomHeaderView.OnCallPickListener {
    companion object {
        /**
         * Holds fixed share texts and the fallback mini-program path used wherever shareUrl is
         * null.
         */
        const val TAG_SAVE_POSTER_DIALOG = "TAG_SAVE_POSTER_DIALOG"
        const val SHARE_CONTENT =
            "《DALVIREN 合创云展厅》：足不出户，在线看车，快来体验一下吧！@HYCAN合创，分享自#合创 APP#"

        const val WE_CHAT_SHARE_CONTENT = "DALVIREN 合创云展厅，足不出户，在线看车"

        const val SHARE_PYQ_CONTENT = "世界首创线上4S店，快来了解一下吧"

        /**
         * Mutable and exposed as a plain static field, so Java callers can read or reassign the
         * fallback path.
         */
        @JvmField
        var DEFAULT_SHARE_URL = "pages/index/index"
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CloudShowRoomActivity::class.java))
        }
    }

    private var adapter: CloudShowRoomHomeAdapter? = null
    /**
     * Set from the planner response in showPlaner; only the SHARE_FRIEND action reads it, and ""
     * is sent while it is still null.
     */
    private var shareImageUrl: String? = null
    var cloudRoomHeaderView: CloudRoomHeaderView? = null
    var customLinearLayoutManager: CustomLinearLayoutManager? = null
    private var selectItems: List<SelectorItem> = ArrayList()
    /**
     * Planner data for the signed-in user; the status callbacks update it in place, and they do
     * nothing while it is null.
     */
    private var curPlanner: MyPlannerData? = null
    /**
     * Starts equal to DEFAULT_SHARE_URL, but showPlaner overwrites it with the server value, which
     * may be null.
     */
    private var shareUrl: String? = "pages/index/index"
    private var socialHelper: SocialHelper? = null

    override fun setToolbarTitle(): Int {
        return R.string.cloud_show_room
    }

    val binding by lazy {
        ActivityCloudShowRoomBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()

        // The base class's top bar is hidden in favour of the bar in this layout, so the share
        // icon and the scroll fade both act on that bar.
        topBarView.visibility = View.GONE
        val topBar = binding.topBarViewCloud
        topBar.setRightIcon(R.drawable.icon_nva_share_44_gray)
        val rightIconView = topBar.rightIconView
        rightIconView.setOnRxClick {
            // logged wraps the handler, so the share sheet opens only through that gate.
            logged {
                val list = ArrayList<ShareAction>()
                list.add(ShareAction("WE_CHAT"))
                list.add(ShareAction("PYQ"))
                list.add(ShareAction("WEI_BO"))
                list.add(ShareAction("POSTER"))
                list.add(ShareAction("SHARE_FRIEND"))
                // The callback gets one of the five action keys above, or null when the sheet is
                // dismissed; the key goes unchanged to shareAction.
                val fragment = ShareFragment.newInstance(list) {
                    if (it == null) {//分享取消
                        return@newInstance
                    }
                    shareAction(it)
                }
                fragment.show(supportFragmentManager, TAG)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Fade distance in pixels for 110 dp; at 3x density it is 330 px.
        val b130 = ScreenUtils.dp2px(baseContext, 110F)
        // Masks off the alpha byte of the themed colour so the scroll handler can OR in its own
        // alpha.
        val textColor = DayNightManager.getModeColor(baseContext, R.color.backgroundMain) and 0xFFFFFF
        val binding = binding
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scroll offset is rebuilt by summing each dy, since the listener only gets deltas;
            // abs guards against a negative sum.
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDy += dy
                val absDy = abs(totalDy)
                val percent = absDy.toFloat() / b130
                Log.e(TAG, " percent: " + percent + " absOffset: " + absDy)
                if (absDy < b130) {
                    // Integer alpha from 0 to 254 below the threshold: with b130 = 330 and absDy =
                    // 165, alpha = 255 * 165 / 330 = 127, and the background image alpha below is
                    // 1 - 0.5 = 0.5.
                    val alpha = 255 * absDy / b130
                    binding.topBarViewCloud.setBackgroundColor(textColor.or(alpha shl 24))
                } else { //当大于指定高度时控件颜色不变
                    binding.topBarViewCloud.setBackgroundColor(textColor.or(255 shl 24))
                }
                // Past the threshold percent exceeds 1, so this goes negative and is clamped to 0
                // on the next line.
                val alpha = 1 - percent
                //背景图随滑动逐渐淡出
                binding.ivBgYzt.alpha = if (alpha <= 0F) 0F else alpha
            }
        })
    }

    /**
     * Shows the home model at once, then asks for exterior colours with isFirst = 1; the reply
     * lands in onGetOuterColorTypeListV2Success for the same model.
     */
    override fun cloudShowRoomHome(model: CloudShowRoomHomeModel) {
        val data = ArrayList<CloudShowRoomHomeModel>()
        data.add(model)
        adapter?.setNewData(data)
        val colorChangeDto = DigitalChange()
        colorChangeDto.isFirst = 1
        presenter.getOuterColorTypeListV2(model, colorChangeDto)
    }

    /**
     * Attaches the colour data to the model and replaces the list again, so the exterior view is
     * filled in on a second pass.
     */
    override fun onGetOuterColorTypeListV2Success(model: CloudShowRoomHomeModel, outerBean: OuterBean) {
        model.outerBean = outerBean
        val data = ArrayList<CloudShowRoomHomeModel>()
        data.add(model)

        adapter?.apply {
            setClickCallback(object : CarOuterView.Companion.ClickCallback {
                // Each colour pick in the exterior view starts a new colour request for the same
                // model, which loops back into this method.
                override fun onColorChangeListener(colorChangeDto: DigitalChange?) {
                    (presenter as CloudShowRoomPresenter).getOuterColorTypeListV2(model, colorChangeDto!!)
                }

                // List scrolling is turned off while the exterior background is being touched and
                // turned back on afterwards, so the touch is not taken by the list.
                override fun onBeforeOuterBgTouch() {
                    customLinearLayoutManager!!.setScrollEnabled(false)
                }

                override fun onAfterOuterBgTouch() {
                    customLinearLayoutManager!!.setScrollEnabled(true)
                }
            })
            setNewData(data)
            // Listeners are registered again on every colour reply; each call replaces the
            // adapter's callbacks.
            setOnItemChildClickListener { _, view, _ ->
                when (view.id) {
                    R.id.tvConfigCar -> {
                        CarSelectionActivity.start(currActivity, -1, 0)
                    }
                }
            }
        }

    }

    /**
     * Users who are not logged in go to the login flow and nothing else happens; otherwise the Z03
     * option page opens in the shared web view.
     */
    fun bookZ03() {
        if (!UserInfoManager.getInstance().isLogin) {
            LoginWrapService.getInstance().goLand4Activity(null)
            return
        }
        val intent = Intent()
        intent.putExtra("webview_title", " ")
        intent.putExtra("webview_url", H5PathConstant.getZ03Optional(0, -1, -1, ""))
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
    }

    /**
     * Maps the sheet action to a shareType for the server and a ShareDialog handle for the local
     * step, then posts the share link. For SHARE_FRIEND the handle stays 0, so the link is still
     * posted but no branch of onHttpSuccess matches it.
     */
    fun shareAction(action: String) {
        val dto = PostShareBean()
        var handle = 0
        when (action) {
            "WE_CHAT" -> {
                handle = ShareDialog.HANDLE_WECHAT
                dto.shareType = 2
            }
            "PYQ" -> {//微信朋友圈
                dto.shareType = 1
                handle = ShareDialog.HANDLE_WECHAT_PYQ
            }
            "WEI_BO" -> {//微博好友
                dto.shareType = 3
                handle = ShareDialog.HANDLE_WEIBO
            }
            "POSTER" -> {
                dto.shareType = 4
                handle = ShareDialog.HANDLE_POSTER
            }
            "SHARE_FRIEND" -> {//分享给好友
                logged {
                    AppNavigationManager.launchShareAppContent(WE_CHAT_SHARE_CONTENT,shareImageUrl?:"", 37)
                }
            }
        }
        // These fields are the same for every action; only shareType differs, and url may be null
        // until the planner data arrives.
        dto.shareContent = 1
        dto.contentType = 18
        dto.contentId = 0
        dto.url = shareUrl
        dto.parameter = "id=" + UserInfoManager.getInstance().userId
        dto.dataType = 1
        presenter.postShareLink(dto, object : HttpResultObserver<HsdBean>() {
            override fun onHttpSuccess(data: HsdBean, msg: String) {
                // The handle captured above picks the delivery path once the server has answered.
                when (handle) {
                    ShareDialog.HANDLE_WECHAT -> {
                        if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled()) {
                            showToast(com.rentafen.car.R.string.wechatIsNotInstall)
                            return
                        }
                        // WeChat friends get a mini-program card whose path falls back to
                        // DEFAULT_SHARE_URL; the share is sent only after the thumbnail bitmap
                        // loads.
                        val model = ShareDataBean()
                        model.miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
                        model.webpageUrl = "https://www.showroom.example/"
                        model.title = WE_CHAT_SHARE_CONTENT
                        model.setContent(WE_CHAT_SHARE_CONTENT)
                        model.setPath(shareUrl ?: DEFAULT_SHARE_URL)
                        ImageLoaderDelegate.getInstance().getBitmap(
                            AppInfoManager.getInstance().context,
                            com.dalviren.community.R.drawable.yzt_share_wechat,
                            object : SimpleTarget<Bitmap?>() {
                                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                                    model.bitmap = bitmap
                                    ShareSDKManager.getInstance().wxAPI.shareWeChat(model)
                                }
                            }
                        )
                    }

                    // These three need a rendered poster; of the three, only WeChat moments checks
                    // that WeChat is installed first.
                    ShareDialog.HANDLE_WEIBO,
                    ShareDialog.HANDLE_WECHAT_PYQ,
                    ShareDialog.HANDLE_POSTER -> {
                        if (handle == ShareDialog.HANDLE_WECHAT_PYQ
                            && !ShareSDKManager.getInstance().wxAPI.isAppInstalled()
                        ) {
                            showToast(com.rentafen.car.R.string.wechatIsNotInstall)
                            return
                        }
                        // hsd from the share-link reply becomes part of the QR code's scene
                        // string.
                        getPosterQrCodeUrl(handle, data.hsd)
                    }
                }
            }

            override fun onHttpFail(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                showToast(msg)
            }
        })
    }

    /**
     * Requests a QR image for the share page, draws it onto an off-screen poster view and hands
     * the bitmap on by handle. The loading dialog opens here and each handle branch, request
     * failure and image load failure dismisses it; for the poster branch generatePosterToSave does
     * this.
     */
    fun getPosterQrCodeUrl(handle: Int, hsd: Int) {
        val map = HashMap<String, Any>()
        //动态参数串接
        val sb = StringBuilder()
        // Builds the scene parameter; for hsd = 42 it is "code=&hd=42". The map holds the
        // StringBuilder itself, not a String.
        sb.append("code").append("=").append("")
            .append("&").append("hd").append("=").append(hsd)
        map["scene"] = sb
        map["page"] = shareUrl ?: DEFAULT_SHARE_URL
        DialogUtil.showLoadingDialog(this, com.rentafen.car.R.string.loading_msg_make_poster)
        // The poster view is built before the network call, so it is ready when the QR bitmap
        // arrives.
        val posterView = generatePosterView()
        presenter.getPosterUrl(map, object : HttpResultObserver<UrlBean>() {
            override fun onHttpSuccess(bean: UrlBean, msg: String) {
                val qrUrl = bean.url
                //加载网络二维码
                ImageLoaderDelegate.getInstance().getBitmap(
                    AppInfoManager.getInstance().context, qrUrl,
                    object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                            // Waits 100 ms through the presenter before putting the QR bitmap on
                            // the poster and turning the poster into a bitmap.
                            presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS,
                                object : TimeDelayCallback() {
                                    override fun onDelayTimeCome() {
                                        super.onDelayTimeCome()
                                        if (posterView.qrImg != null) {
                                            posterView.qrImg!!.setImageBitmap(bitmap)
                                            val b = PhotoUtil.viewSaveToImage(posterView)
                                            //生成海报
                                            if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                                                ShareSDKManager.getInstance().wxAPI.sharePYQ(b)
                                                DialogUtil.dismissLoadingDialog(currActivity)
                                            } else if (handle == ShareDialog.HANDLE_WEIBO) {
                                                // With no socialHelper nothing is shared to Weibo,
                                                // but the dialog is still closed.
                                                if (socialHelper != null) {
                                                    socialHelper!!.shareWB(this@CloudShowRoomActivity,
                                                        createWBShareEntity(b), object : SocialShareCallback {
                                                            override fun shareSuccess(type: Int) {
                                                                Log.e(TAG, "success: $type")
                                                            }

                                                            override fun socialError(msg: String?) {
                                                                Log.e(TAG, "error: $msg")
                                                            }
                                                        })
                                                }
                                                DialogUtil.dismissLoadingDialog(currActivity)
                                            } else if (handle == ShareDialog.HANDLE_POSTER) {
                                                generatePosterToSave(b)
                                            } else {
                                                DialogUtil.dismissLoadingDialog(currActivity)
                                            }
                                        }
                                    }
                                })
                        }

                        // Only the failure is logged; no toast is shown to the user.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            Logger.e("onFailureImpl qrUrl=$qrUrl")
                            DialogUtil.dismissLoadingDialog(currActivity)
                        }
                    }
                )
            }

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
        })
    }


    /**
     * Closes the loading dialog and saves the poster to the album. A null path, including the case
     * of a null bitmap, shows the no-permission toast; otherwise the poster preview dialog and a
     * success toast appear.
     */
    fun generatePosterToSave(b: Bitmap?) {
        DialogUtil.dismissLoadingDialog(currActivity)
        val path = b?.saveDefaultToAlbum()

        if (path != null) {
            DialogUtil.showGeneratePosterDialog(this, false, b)
            showToastLong(R.string.save_phone_success)
        } else {
            showToast(R.string.activity_toast_no_permission)
        }
    }

    /**
     * Weibo gets image plus SHARE_CONTENT when the poster exists, and text only when it is null.
     */
    fun createWBShareEntity(b: Bitmap?): ShareEntity {
        val content = SHARE_CONTENT
        return if (b != null) {
            WBShareEntity.createImageTextInfo(b, content)
        } else WBShareEntity.createTextInfo(content)
    }

    /**
     * Clears the poster background resource and lays the view out against this activity, so it can
     * later be turned into a bitmap.
     */
    fun generatePosterView(): CloudShowRoomPosterView {
        val posterView = CloudShowRoomPosterView(this)
        posterView.bgView.setBackgroundResource(0)
        posterView.layoutView(this)
        return posterView
    }

    /**
     * The order matters: the adapter and layout manager must exist before the header is added and
     * the adapter set, and both must be in place before refresh delivers data.
     */
    override fun initData() {
        super.initData()
        adapter = CloudShowRoomHomeAdapter(this)
        customLinearLayoutManager = CustomLinearLayoutManager(currActivity)
        customLinearLayoutManager!!.setScrollEnabled(true)
        binding.recyclerView.layoutManager = customLinearLayoutManager
        //header
        cloudRoomHeaderView = CloudRoomHeaderView(currActivity)
        cloudRoomHeaderView?.onCallPickListener = this
        //移除所有headerView
        adapter!!.removeAllHeaderView()
        adapter!!.addHeaderView(cloudRoomHeaderView)
        binding.recyclerView.adapter = adapter
        refresh()
        socialHelper = SocialUtil.socialHelper
        // Listens for the event posted when a video session closes and reloads all screen data
        // then.
        presenter.toObservable(String::class.java) {
            if (it == "EVENT_POST_CLOSE_TRTC_VIDEO") {
                refresh()
            }
        }
    }

    /**
     * Calling yourself is refused with a toast before any request; null name and avatar become "".
     */
    override fun callPickPlay(userId: Int, username: String?, avatar: String?, uflag: String, type: Int) {
        if (isSelf(userId.toString())) {
            showToastLong("请不要调皮")
            return
        }
        presenter.requestVideo(userId, username ?: "", avatar ?: "", uflag, type)
    }

    /**
     * The server's type code picks the result: 0 starts a video chat, 1 reloads and shows the busy
     * dialog, 2 shows the blacklist dialog, 3 repeats the self-call toast, 4 opens a text chat.
     * Other codes do nothing.
     */
    override fun showVideoRequestInfo(data: RequestVideoModel, userId: Int, username: String, avatar: String, uflag: String) {
        val type = data.type
        when (type) {
            0 -> ChatUtils.startVideoChatToCC(this, uflag, username, avatar)
            1 -> {
                refresh()
                cloudRoomHeaderView?.showWorkDialog(uflag, username)
            }
            2 -> cloudRoomHeaderView?.showBlackListDialog()
            3 -> showToastLong("请不要调皮")
            4 -> callBookingShowCar(uflag, username)
        }
    }

    /**
     * Opens a one-to-one text chat with the planner.
     */
    fun callBookingShowCar(uflag: String, username: String) {
        ChatUtils.startC2CChat(this, uflag, username)
    }

    /**
     * Fires three independent requests whose replies arrive in any order through the view
     * callbacks; the status updates, the video-close event and video type 1 all call it.
     */
    fun refresh() {
        presenter.showPlanner()
        presenter.getPlannerOnlineStatus()
        presenter.getCloudShowRoomHome()
    }

    /**
     * Flattens each section model into a header row followed by its body rows, and only the last
     * body row of each section gets isLast = true. Two models with 3 and 0 items give H, B, B,
     * B(last), H. A null sectionList yields only the header.
     */
    override fun showVideoSection(list: List<CloudShowRoomSectionModel>) {
        val data: MutableList<CloudShowRoomSection> = ArrayList<CloudShowRoomSection>()
        for (model in list) {
            //header
            val section = CloudShowRoomSection(model.title)
            section.isHeader = true
            data.add(section)


            val subList = model.sectionList ?: continue
            subList.forEachIndexed { index, body ->
                val isLast = index == subList.size - 1
                val section = CloudShowRoomSection(null, body, isLast)
                section.isHeader = false
                data.add(section)
            }
        }
        (adapter as? CloudShowAdapter)?.setNewData(data)
    }

    /**
     * Opens the same Z03 option page as bookZ03, but without the login check.
     */
    fun go2G05BlindRushBuy() {
        val intent = Intent()
        intent.putExtra("webview_title", " ")
        intent.putExtra("webview_url", H5PathConstant.getZ03Optional(0, -1, -1, ""))
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
    }

    fun go2CarG05OrderDetail(orderId: String) {
        CarG05OrderDetailActivity.start(this, orderId)
    }

    /**
     * Button index 1 opens the order detail; any other choice only closes the alert.
     */
    fun showGo2OrderDetailDialog(orderId: String) {
        DialogUtil.showAlertDialog(
            this,
            "您尚有未支付的订单。",
            "取消",
            "前往订单"
        ) { _, which ->
            if (which == 1) {
                go2CarG05OrderDetail(orderId)
            } else {
                DialogUtil.dismissAlertDialog(this)
            }
        }
    }

    /**
     * Stores the share URL, share image and current planner used by the sharing and status code,
     * then updates the header. The car-name line shows only when plannerList is non-null and
     * non-empty.
     */
    override fun showPlaner(planner: CloudShowPlannerBean) {
        curPlanner = planner.myPlannerData
        shareUrl = planner.shareUrl
        shareImageUrl = planner.shareImgUrl
        val plannerList = planner.plannerList
        if ((plannerList != null && !(planner.plannerList?.isEmpty() == true))) {
            cloudRoomHeaderView?.tvShowCarName?.visibility = View.VISIBLE
        } else {
            cloudRoomHeaderView?.tvShowCarName?.visibility = View.GONE
        }
        // Header texts and the planner list are filled in only when showType is 1; other values
        // leave them unchanged before refreshData runs.
        if (planner.showType == 1) {
            //自定义
            cloudRoomHeaderView?.tvShowCarName?.text = planner.dibblingData?.title
            cloudRoomHeaderView?.tvServiceTime?.text = planner.dibblingData?.remark
            cloudRoomHeaderView?.newPlannerAdapter?.apply {
                userType = planner.userType
                setNewData(planner.plannerList)
            }
        }
        // userType 1 hides the on-duty bar; userType 2 shows it and needs myPlannerData to be
        // non-null, since the !! throws otherwise. Other values leave the bar as it was.
        if (planner.userType == 1) {
            binding.lineOpt.gone()
        } else if (planner.userType == 2) {
            showStatus(planner.myPlannerData!!)
        }
        cloudRoomHeaderView?.refreshData(planner)
    }


    /**
     * Fills in the status text and binds the on/off button. workStatus is captured when the
     * listener is set, so it stays current only because every status change calls refresh and
     * rebinds it here.
     */
    fun showStatus(planner: MyPlannerData) {
        val status = planner.status
        val workStatus: Int = planner.workStatus
        val binding = binding
        changeBtnStatus(workStatus)
        if (status == 1) {
            //状态
            binding.tvStatus.text = "当前状态：在线"
        } else {
            //状态
            binding.tvStatus.text = "当前状态：" + planner.statusName
        }

        //操作
        binding.tvOptOnoffLine.setOnRxClick {
            // Going busy (2) from working (1) needs confirmation, where button 0 cancels; any
            // other current state switches straight back to 1.
            if (workStatus == 1) {
                DialogUtil.show2LineAlertDialog(this,
                    "操作提醒",
                    0,
                    "你确定现在要显示‘忙碌’状态吗？",
                    "取消",
                    "确认"
                ) { _, which ->
                    if (which == 0) {
                        DialogUtil.dismissAlertDialog(currActivity)
                    } else {
                        presenter.updatePlannerWorkStatus(2)
                    }
                }
            } else {
                presenter.updatePlannerWorkStatus(1)
            }
        }
        binding.lineOpt.visible()
    }

    /**
     * State 2 makes the button full width and centred and hides the status text; state 1 makes it
     * 104 dp wide, right-aligned and shows the status text. Any other value leaves text and layout
     * untouched.
     */
    fun changeBtnStatus(workStatus: Int) {
        val binding = binding
        //工作状态
        when (workStatus) {
            2 -> {
                binding.tvOptOnoffLine.text = "挂牌上线"
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DpPxUtil.dp2px(36F))
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                binding.tvOptOnoffLine.layoutParams = layoutParams
                //状态
                binding.tvStatus.visibility = View.GONE
            }
            1 -> {
                binding.tvOptOnoffLine.text = "忙碌"
                val layoutParams = RelativeLayout.LayoutParams(DpPxUtil.dp2px(104F), DpPxUtil.dp2px(36F))
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                binding.tvOptOnoffLine.layoutParams = layoutParams
                //状态
                binding.tvStatus.visibility = View.VISIBLE
            }
        }
    }

    override fun showPlanerOnlineStatus(plannerList: List<CloudShowPlannerWorkStatusBean>) {
    }


    /**
     * Updates the cached planner, toasts the new status and reloads, so the header and bar reflect
     * the server state.
     */
    override fun updatePlannerOnlineStatus(model: CloudShowStatusBean) {
        curPlanner?.status = model.status
        curPlanner?.statusName = model.statusName
        showToastLong("当前状态: " + model.statusName)
        refresh()
    }

    /**
     * The button and status text change at once, before refresh returns fresh data. The cached
     * status and name are copied only when switching to working (1).
     */
    override fun updatePlannerWorkStatus(workStatus: Int, model: CloudShowStatusBean) {
        curPlanner?.workStatus = workStatus
        changeBtnStatus(workStatus)
        binding.tvStatus.text =
            if (model.status == 1) "当前状态：在线" else ("当前状态：" + model.statusName)
        refresh()
        if (workStatus == 1) {
            curPlanner?.statusName = model.statusName
            curPlanner?.status = model.status
        }
    }

    /**
     * Section adapter: body rows use the body layout and header rows the header layout, and the
     * list starts with no data.
     */
    class CloudShowAdapter :
        BaseSectionQuickAdapter<CloudShowRoomSection, BaseViewHolder>(
            R.layout.adapter_cloud_show_room_body, R.layout.adapter_cloud_show_room_header, null
        ) {

        /**
         * Guards against null holder or item, since the nullable override signature allows both.
         */
        override fun convertHead(helper: BaseViewHolder?, item: CloudShowRoomSection?) {
            if (helper == null || item == null) {
                return
            }
            helper.setText(R.id.tv_title, item.title)
        }

        override fun convert(helper: BaseViewHolder, item: CloudShowRoomSection) {
            val ivCar = helper.getView<ImageView>(R.id.iv_car)
            ivCar.load(item.t.imgUrl, 6f)
            helper.setText(R.id.tv_title, item.t.title)
            helper.setText(R.id.tv_author, item.t.relateUsername)
            helper.setText(R.id.tv_time, item.t.videoTime)
            //设置不显示
            if (item.isLast) {
                helper.setVisible(R.id.line_break, false)
            } else {
                helper.setVisible(R.id.line_break, true)
            }
        }
    }
}
