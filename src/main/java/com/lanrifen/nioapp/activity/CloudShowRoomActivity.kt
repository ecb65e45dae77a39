/*
 * Builds a cloud showroom screen with a banner carousel, a horizontal row of planner cards that
 * start video calls, a sectioned list of posts and, for planner users, controls to change their
 * own work status. loadData fires four presenter requests, and the results come back through the
 * view callbacks onBannersLoaded, onPlannerLoaded, onSectionsLoaded and onWorkStatusListLoaded.
 * onPlannerLoaded stores myPlannerData, shareUrl and shareImageUrl, which the share and status
 * click handlers read later. Sharing first posts a share record; only on its success does shareTo
 * send a mini program card or hand off to generatePoster, which renders an off-screen poster view
 * to a bitmap.
 */
package com.lanrifen.nioapp.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.AppConfig
import com.frame.common.album.ImageSaver
import com.frame.common.app.AppInfoManager
import com.frame.common.ext.hide
import com.frame.common.ext.loadAvatar
import com.frame.common.ext.loadCornerImage
import com.frame.common.ext.loadImageRes
import com.frame.common.ext.loadRoundImage
import com.frame.common.ext.setOnDebounceClickListener
import com.frame.common.ext.show
import com.frame.common.rx.DelayTask
import com.frame.common.screen.DensityUtils
import com.lanrifen.common.bean.HsdBean
import com.lanrifen.common.bean.PostShareBean
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.image.BitmapUtils
import com.lanrifen.common.route.LoginChecker
import com.lanrifen.common.share.ShareLinkHelper
import com.lanrifen.common.user.UserInfoManager
import com.lanrifen.commonui.JsonUtils
import com.lanrifen.commonui.decoration.SpaceItemDecoration
import com.lanrifen.commonui.dialog.ShareDialog
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.commonui.dialog.VideoCallDialog
import com.lanrifen.commonui.util.DialogUtils
import com.lanrifen.commonui.util.ShareItem
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.CloudShowBannerBean
import com.lanrifen.nioapp.bean.CloudShowPlannerBean
import com.lanrifen.nioapp.bean.CloudShowPlannerWorkStatusBean
import com.lanrifen.nioapp.bean.CloudShowRoomSection
import com.lanrifen.nioapp.bean.CloudShowRoomSectionModel
import com.lanrifen.nioapp.bean.CloudShowStatusBean
import com.lanrifen.nioapp.bean.MyPlannerData
import com.lanrifen.nioapp.bean.Planner
import com.lanrifen.nioapp.bean.RequestVideoModel
import com.lanrifen.nioapp.bean.SelectorItem
import com.lanrifen.nioapp.contract.CloudShowRoomView
import com.lanrifen.nioapp.dialog.BottomSelectorPlannerStatusDialog
import com.lanrifen.nioapp.holder.CloudShowBannerHolder
import com.lanrifen.nioapp.presenter.CloudShowRoomPresenter
import com.lanrifen.nioapp.view.CloudShowRoomPosterView
import com.lanrifen.share.content.ShareContentBuilder
import com.lanrifen.share.manager.ShareSDKManager
import com.lanrifen.weibo.WeiboShareHelper
import com.lanrifen.weibo.entity.ShareEntity
import com.lanrifen.weibo.entity.WBShareEntity
import com.lanrifen.weibo.listener.WeiboShareListener
import com.lanrifen.weibo.provider.WeiboShareProvider
import com.kit.image.ImageLoaderFactory
import com.kit.net.http.callback.HttpCallback
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import com.trtc.call.ChatNavigator
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Implements CloudShowRoomView, so every presenter result reaches this screen through one of the
 * overridden callbacks below; the post list itself comes from the list base class via
 * createListAdapter.
 */
class CloudShowRoomActivity :
    BaseKtListActivity<CloudShowRoomPresenter>(), CloudShowRoomView {

    private var plannerRecyclerView: RecyclerView? =
        null
    private var carNameView: TextView? = null
    private var serviceTimeView: TextView? =
        null
    private var banner: ConvenientBanner<CloudShowBannerBean>? =
        null
    private var plannerAdapter: PlannerAdapter? =
        null
    /**
     * Null until the first onPlannerLoaded call, so every handler that writes status fields checks
     * it before using the non-null assertion.
     */
    private var myPlannerData: MyPlannerData? =
        null
    /**
     * Filled in initData from WeiboShareProvider and read only in the Weibo branch of
     * generatePoster; if it is null there, that share call is skipped.
     */
    private var shareManager: WeiboShareHelper? =
        null
    /**
     * Comes from the planner response and is used only as the image of the friend link share, with
     * an empty string when null.
     */
    private var shareImageUrl: String? =
        null
        /**
         * Rebuilt from scratch each time the status selector opens. onStatusSelected reads it by
         * position, so it has to hold the same list the dialog showed.
         */
        private var statusItems: MutableList<SelectorItem> =
            ArrayList()
    /**
     * Mini program path for shares and posters. It starts equal to defaultPage, but
     * onPlannerLoaded can overwrite it with null, so readers fall back to defaultPage.
     */
    private var shareUrl: String? =
        "pages/index/index"

    /**
     * Loads the four page sections, then subscribes to String events; only an exact match of the
     * close-call message triggers a second full reload, so planner statuses refresh after a video
     * call ends.
     */
    override fun initData() {
        super.initData()
        this.loadData()
        this.shareManager = WeiboShareProvider.shareHelper
        this.presenter.toObservable(
            String::class.java,
            Consumer<String> { msg ->
                if (msg == "EVENT_POST_CLOSE_TRTC_VIDEO") {
                    this.loadData()
                }
            }
        )
    }

    /**
     * Adds the share icon to the top bar, looks up the header views and sets up the planner row
     * with its adapter and child click handling.
     */
    override fun initView() {
        super.initView()
        val topBar: TopBarView? = this.topBarView
        if (topBar != null) {
            topBar.setRightIcon(R.drawable.icon_nva_share_44_gray)
            val rightIconView: ImageView = topBar.rightIconView
            rightIconView.setOnDebounceClickListener {
                // The share sheet only opens for a logged-in user; the chosen tag goes to shareTo,
                // and a null tag does nothing.
                LoginChecker.runIfLoggedIn(
                    this
                ) {
                    val items = ArrayList<ShareItem>()
                    items.add(ShareItem("WE_CHAT"))
                    items.add(ShareItem("PYQ"))
                    items.add(ShareItem("WEI_BO"))
                    items.add(
                        ShareItem(
                            "POSTER"
                        )
                    )
                    items.add(
                        ShareItem(
                            "SHARE_FRIEND"
                        )
                    )
                    ShareFragment.newInstance(
                        items
                    ) { tag ->
                        if (tag != null) {
                            this.shareTo(
                                tag
                            )
                        }
                    }.show(
                        this.supportFragmentManager,
                        TAG
                    )
                }
            }
        }

        // These lookups must run before any presenter callback, because onBannersLoaded and
        // onPlannerLoaded write to these fields and skip their work while the fields are null.
        this.banner =
            this.findViewById(R.id.convenient_banner)
        this.carNameView =
            this.findViewById(R.id.tv_show_car_name)
        this.serviceTimeView =
            this.findViewById(R.id.tv_service_time)
        this.plannerRecyclerView =
            this.findViewById(R.id.planner_recycler_view)
        // Planner cards scroll sideways; the false argument keeps the normal left-to-right order.
        this.plannerRecyclerView?.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        this.plannerAdapter =
            PlannerAdapter()
        this.plannerRecyclerView?.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp(
                    this,
                    15.0f
                ), 0,
                DensityUtils.dp(
                    this,
                    15.0f
                ), 0,
                DensityUtils.dp(
                    this,
                    15.0f
                ), 0
            )
        )
        this.plannerRecyclerView?.adapter =
            this.plannerAdapter
        // Only tv_pick_play is registered as a child click target in PlannerAdapter.convert, so
        // this listener sees only that button, and the id check guards the branch.
        this.plannerAdapter?.setOnItemChildClickListener(
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                LoginChecker.runIfLoggedIn(
                    this
                ) {
                    val planner =
                        (adapter as PlannerAdapter).data.get(
                            position
                        ) as Planner
                    // Status 1 asks for a call of type 1; every other status, including values
                    // outside 1–5, asks for type 2. A null uflag is sent as an empty string.
                    if (view.id == R.id.tv_pick_play) {
                        if (planner.plannerData.status == 1) {
                            this.requestVideoCall(
                                planner.plannerData.userId,
                                planner.plannerData.username,
                                planner.plannerData.avatar,
                                planner.plannerData.uflag ?: "",
                                1
                            )
                        } else {
                            this.requestVideoCall(
                                planner.plannerData.userId,
                                planner.plannerData.username,
                                planner.plannerData.avatar,
                                planner.plannerData.uflag ?: "",
                                2
                            )
                        }
                    }
                }
            })
    }

    /**
     * Fills the carousel with one CloudShowBannerHolder page per bean and opens a banner's jump
     * target on click for logged-in users.
     */
    override fun onBannersLoaded(
        list: MutableList<CloudShowBannerBean>
    ) {
        this.banner
            ?.setPages(
                object : CBViewHolderCreator {
                    override fun createHolder(
                        itemView: View
                    ): CloudShowBannerHolder {
                        return CloudShowBannerHolder(
                            itemView
                        )
                    }

                    override fun getLayoutId(): Int =
                        R.layout.item_header_cloud_show_room
                }, list
            )
            ?.setOnItemClickListener(
                object : OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        LoginChecker.runIfLoggedIn(
                            this@CloudShowRoomActivity
                        ) {
                            // Position indexes the same list handed to setPages, so a tapped page
                            // always maps to its own bean.
                            val banner: CloudShowBannerBean =
                                list[position]
                            // Type, url and params come from jumpUrlContent; if that object is
                            // null, all three are passed as null.
                            LoginChecker.navigate(
                                this@CloudShowRoomActivity,
                                banner.jumpUrlContent?.type,
                                banner.jumpUrlContent?.url,
                                banner.jumpUrlContent?.jumpUrlParam
                            )
                        }
                    }
                })
            ?.a(
                0
            )

        // With two or more banners the page indicator drawables are set up; with zero or one
        // banner they are not.
        if (list.size > 1) {
            this.banner?.b()
            this.banner?.a(
                true
            )
            this.banner?.setPageIndicator(
                intArrayOf(
                    R.drawable.ic_pageindicator_normal,
                    R.drawable.ic_pageindicator_selected
                )
            )
        } else {
            this.banner?.c()
            this.banner?.a(
                false
            )
        }
    }

    /**
     * Opens the detail screen for a tapped post row. Header rows return early, so only body rows
     * navigate.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        super.onItemClick(
            adapter,
            view,
            position
        )
        val section: CloudShowRoomSection =
            (adapter as CloudShowAdapter).data[position] as CloudShowRoomSection
        if (section.isHeader) {
            return
        }
        LoginChecker.runIfLoggedIn(
            this
        ) {
            // Passes the section's pgcId as a string together with the fixed arguments 7, true and
            // -1.
            PostDetailActivity.start(
                this, section.section?.pgcId.toString(), 7, true, -1
            )
        }
    }

    /**
     * Re-requests all four sections each time. It runs from initData, after the close-call event,
     * after a status change and when a planner turns out to be busy.
     */
    override fun loadData() {
        this.presenter.loadBanners()
        this.presenter.loadPlannerInfo()
        this.presenter.loadSections()
        this.presenter.loadWorkStatusList()
    }

    /**
     * A fresh poster view is built for each poster; it is never attached to the window and is only
     * rendered to a bitmap by generatePoster.
     */
    fun createPosterView(): CloudShowRoomPosterView {
        val view: CloudShowRoomPosterView =
            CloudShowRoomPosterView(
                this
            )
        view.bgView.setBackgroundResource(0)
        view.scaleToScreen(this)
        return view
    }

    /**
     * Maps a share tag to two codes: the ShareDialog constant used for local branching and the
     * numeric shareType sent to the server (1 moments, 2 chat, 3 Weibo, 4 poster).
     */
    private fun shareTo(tag: String) {
        val shareBean: PostShareBean =
            PostShareBean()
        var shareType: Int =
            0
        when (tag) {
            "POSTER" -> {
                shareType = ShareDialog.SHARE_TYPE_POSTER
                shareBean.shareType = 4
            }
            "WEI_BO" -> {
                shareBean.shareType = 3
                shareType = ShareDialog.SHARE_TYPE_WEIBO
            }
            "PYQ" -> {
                shareBean.shareType = 1
                shareType = ShareDialog.SHARE_TYPE_MOMENTS
            }
            "SHARE_FRIEND" -> LoginChecker.runIfLoggedIn(
                this
            ) {
                ShareLinkHelper.shareLink(
                    "ZEPHYRA\u4e91\u5c55\u5385\uff0c\u8db3\u4e0d\u51fa\u6237\uff0c\u5728\u7ebf\u770b\u8f66",
                    shareImageUrl ?: "",
                    37
                )
            }
            "WE_CHAT" -> {
                shareBean.shareType = 2
                shareType = ShareDialog.SHARE_TYPE_WECHAT
            }
            else -> {
            }
        }

        // These request fields are the same for every tag. For example, a user id of 42 gives the
        // parameter "id=42".
        shareBean.shareContent = 1
        shareBean.contentType = 18
        shareBean.contentId = 0
        shareBean.url = this.shareUrl
        val userInfoManager: UserInfoManager =
            UserInfoManager.getInstance()
        shareBean.parameter = "id=" + userInfoManager.userId
        shareBean.dataType = 1

        // The actual share happens only after this post succeeds, and its hsd result is carried
        // into the poster's QR scene. Failures only show the server or network message.
        this.presenter.postShareLink(
                shareBean,
                object : HttpCallback<HsdBean>() {
                    public override fun onHttpSuccess(
                        result: HsdBean, msg: String
                    ) {
                        // Returns with a toast if WeChat is missing. Otherwise it builds the mini
                        // program card and loads the thumbnail asynchronously, so the card is sent
                        // only from onResourceReady; if the thumbnail load fails, nothing is
                        // shared.
                        if (shareType == ShareDialog.SHARE_TYPE_WECHAT) {
                            val wxApi =
                                ShareSDKManager.getInstance().wxAPI
                            if (!wxApi.isWeChatInstalled()) {
                                this@CloudShowRoomActivity.showToast(
                                    R.string.wechatIsNotInstall
                                )
                                return
                            }
                            val shareContentBuilder =
                                ShareContentBuilder()
                            shareContentBuilder.setMiniProgramType(
                                AppConfig.MINI_PROGRAM_TYPE
                            )
                            shareContentBuilder.setWebpageUrl(
                                "https://www.showroom.example/"
                            )
                            shareContentBuilder.setTitle(
                                "ZEPHYRA\u4e91\u5c55\u5385\uff0c\u8db3\u4e0d\u51fa\u6237\uff0c\u5728\u7ebf\u770b\u8f66"
                            )
                            shareContentBuilder.setDescription(
                                "ZEPHYRA\u4e91\u5c55\u5385\uff0c\u8db3\u4e0d\u51fa\u6237\uff0c\u5728\u7ebf\u770b\u8f66"
                            )
                            // Uses the planner's share path when present and defaultPage
                            // otherwise, the same rule generatePoster follows.
                            shareContentBuilder.setPath(
                                shareUrl ?: defaultPage
                            )
                            ImageLoaderFactory.getLoader().loadBitmapRes(
                                AppInfoManager.getInstance().applicationContext,
                                R.drawable.yzt_share_wechat,
                                object : SimpleTarget<Bitmap>() {
                                    public override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        shareContentBuilder.setThumbBitmap(
                                            resource
                                        )
                                        ShareSDKManager.getInstance().wxAPI.shareMiniProgram(
                                            shareContentBuilder
                                        )
                                    }
                                })
                        } else if (shareType == ShareDialog.SHARE_TYPE_WEIBO || shareType == ShareDialog.SHARE_TYPE_MOMENTS || shareType == ShareDialog.SHARE_TYPE_POSTER) {
                            // Only the moments branch needs WeChat installed before the poster is
                            // built; the Weibo and save-poster paths go straight to
                            // generatePoster.
                            if (shareType == ShareDialog.SHARE_TYPE_MOMENTS) {
                                val wxApi =
                                    ShareSDKManager.getInstance().wxAPI
                                if (!wxApi.isWeChatInstalled()) {
                                    this@CloudShowRoomActivity.showToast(
                                        R.string.wechatIsNotInstall
                                    )
                                    return
                                }
                            }
                            this@CloudShowRoomActivity.generatePoster(
                                shareType,
                                result.hsd
                            )
                        }
                    }

                    public override fun onHttpFail(
                        code: Int, msg: String
                    ) {
                        this@CloudShowRoomActivity.showToast(
                            msg
                        )
                    }

                    public override fun onNetWorkError(
                        msg: String
                    ) {
                        this@CloudShowRoomActivity.showToast(
                            msg
                        )
                    }
                })
        }

    /**
     * Shown when the planner's workStatus is 2. It hides the offline button, shows a fixed label
     * with no arrow icon, and makes the control ask the presenter for workStatus 1.
     */
    fun showOnlineControls() {
        val offlineView =
            this.findViewById(R.id.tv_offline) as TextView
        offlineView.hide()
        val optView =
            this.findViewById(R.id.tv_opt) as TextView
        optView.text =
            "\u6302\u724c\u4e0a\u7ebf"
        this.findViewById<TextView>(R.id.tv_opt).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
        val optLayout =
            this.findViewById(R.id.con_opt) as ConstraintLayout
        optLayout.setOnDebounceClickListener {
            LoginChecker.runIfLoggedIn(
                this
            ) {
                // \u8c03\u4e0a\u7ebfAPI
                this@CloudShowRoomActivity.presenter.changeWorkStatus(
                    1
                )
            }
        }
    }

    /**
     * Inflates with a null parent, so the base activity decides where the root view is attached.
     */
    override fun setContentViewToRoot(): View {
        val view: View =
            this.layoutInflater.inflate(
                R.layout.activity_cloud_show_room, null
            )
        return view
    }

    override fun setToolbarTitle(): Int? {
        return R.string.cloud_show_room
    }

    /**
     * Shown when workStatus is 1. The main control opens a status picker built from the
     * presenter's status list, and the offline button asks for confirmation before requesting
     * workStatus 2.
     */
    fun showStatusControls() {
        val offlineView =
            this.findViewById(R.id.tv_offline) as TextView
        offlineView.show()
        val optLayout =
            this.findViewById(R.id.con_opt) as ConstraintLayout
        optLayout.setOnDebounceClickListener {
            LoginChecker.runIfLoggedIn(
                this
            ) {
                this.statusItems.clear()
                // Marks as selected the entry whose status equals the current one. For example,
                // with current status 3 and list statuses 1, 3 and 5, only the second item is
                // marked. With no planner data, none are marked.
                for (workStatus: CloudShowPlannerWorkStatusBean in this.presenter.getWorkStatusList()) {
                    val status: Int = workStatus.status
                    if (myPlannerData != null && status == myPlannerData!!.status) {
                        statusItems.add(
                            SelectorItem(
                                workStatus.statusName, true, workStatus.id, workStatus.status
                            )
                        )
                        continue
                    }
                    statusItems.add(
                        SelectorItem(
                            workStatus.statusName, false, workStatus.id, workStatus.status
                        )
                    )
                }
                // The picker gives back a position; the matching item's id goes to the presenter
                // along with that position. Since onStatusSelected also reads statusItems by
                // position, the list must not be rebuilt in between.
                BottomSelectorPlannerStatusDialog.newInstance(
                    "\u8bf7\u9009\u62e9\u670d\u52a1\u72b6\u6001",
                    statusItems
                ) { position ->
                    val statusId: Int? =
                        this.statusItems[position].id
                    if (statusId == null) {
                        throw NullPointerException()
                    } else {
                        this.presenter.updatePlannerStatus(
                            position, statusId
                        )
                    }
                }.show(
                    this.supportFragmentManager,
                    TAG
                )
            }
        }
        val offlineButton =
            this.findViewById(R.id.tv_offline) as TextView
        offlineButton.setOnDebounceClickListener {
            LoginChecker.runIfLoggedIn(
                this
            ) {
                DialogUtils.showConfirmDialog(
                    this,
                    "\u64cd\u4f5c\u63d0\u9192",
                    0,
                    "\u4f60\u786e\u5b9a\u73b0\u5728\u8981\u4e0b\u7ebf\u5417?",
                    "\u53d6\u6d88",
                    "\u786e\u5b9a\u4e0b\u7ebf",
                    object : BaseDialogFragment.OnDialogHandleListener {
                        override fun onDialogHandle(
                            bundle: Bundle?,
                            which: Int
                        ) {
                            // A which of 0 only closes the dialog; any other value asks the
                            // presenter to switch to workStatus 2.
                            if (which == 0) {
                                DialogUtils.dismissDialog(
                                    this@CloudShowRoomActivity.currActivity
                                )
                            } else {
                                this@CloudShowRoomActivity.presenter.changeWorkStatus(
                                    2
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * The base list activity binds this adapter; onSectionsLoaded casts getListAdapter back to
     * CloudShowAdapter, which only works because of this choice.
     */
    override fun createListAdapter(): BaseSectionQuickAdapter<CloudShowRoomSection, BaseViewHolder> {
        return CloudShowAdapter()
    }

    /**
     * Closes the loading dialog first, then asks for storage permission. The album save runs only
     * when permission is granted and the bitmap is non-null and not recycled; a denial shows a
     * toast.
     */
    private fun savePosterToAlbum(bitmap: Bitmap?) {
        DialogUtils.dismissLoading(
            this.currActivity
        )
        RxPermissions(
            this.currActivity
        )
            .c(
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .subscribe(
                Consumer<Boolean> { granted ->
                    if (granted) {
                        if (bitmap != null) {
                            if (!bitmap.isRecycled) {
                                ImageSaver.saveToAlbum(
                                    this, bitmap, object : ImageSaver.OnSaveListener {
                                        // On success the saved path goes to
                                        // DialogUtils.handleSavedImage with false, and a long
                                        // toast confirms the save.
                                        override fun onSaved(
                                            path: String
                                        ) {
                                            DialogUtils.handleSavedImage(
                                                this@CloudShowRoomActivity,
                                                false,
                                                path
                                            )
                                            showToastLong(
                                                R.string.save_phone_success
                                            )
                                        }
                                    })
                            }
                        }
                    } else {
                        showToast(
                            R.string.activity_toast_no_permission
                        )
                    }
                })
    }

    /**
     * Builds the QR request from the hsd returned by the share post, then draws the poster and
     * routes the bitmap by shareType.
     */
    private fun generatePoster(
        shareType: Int,
        hsd: Int
    ) {
        val params: HashMap<String, Any> =
            HashMap()
        // The code value is left empty. For example, an hsd of 15 gives the scene "code=&hd=15".
        params["scene"] =
            "code" + "=" + "" + "&" + "hd" + "=" + hsd
        params["page"] =
            shareUrl ?: defaultPage
        // A loading dialog stays up while the QR image is fetched. Each branch below closes it,
        // either directly or, for the save path, inside savePosterToAlbum.
        DialogUtils.showLoading(
            this,
            R.string.loading_msg_make_poster
        )
        // Built before the request starts, so the view already exists when the QR bitmap arrives
        // inside the nested callbacks.
        val posterView: CloudShowRoomPosterView =
            this.createPosterView()

        this.presenter.getPosterUrl(
                params,
                object : HttpCallback<UrlBean>() {
                    public override fun onHttpSuccess(
                        result: UrlBean, msg: String
                    ) {
                        val qrUrl: String = result.url
                        ImageLoaderFactory.getLoader().loadBitmap(
                            AppInfoManager.getInstance().applicationContext,
                            qrUrl,
                            object : SimpleTarget<Bitmap>() {
                                public override fun onResourceReady(
                                    loadedImage: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // Waits 100 ms through the presenter's delay helper, then puts
                                    // the QR bitmap into the poster and renders the whole view
                                    // with BitmapUtils.viewToBitmap.
                                    this@CloudShowRoomActivity.presenter.onCallObservableDelay(
                                        100,
                                        TimeUnit.MILLISECONDS,
                                        object : DelayTask() {
                                            public override fun run() {
                                                super.run()
                                                if (posterView.qrImg != null) {
                                                    posterView.qrImg?.setImageBitmap(
                                                        loadedImage
                                                    )
                                                    val posterBitmap: Bitmap =
                                                        BitmapUtils.viewToBitmap(
                                                            posterView
                                                        )
                                                    // Moments gets the image on the timeline and Weibo
                                                    // gets an image entity; the poster type goes to the
                                                    // album save. Any other type just closes the loading
                                                    // dialog.
                                                    if (shareType == ShareDialog.SHARE_TYPE_MOMENTS) {
                                                        ShareSDKManager.getInstance().wxAPI.shareImageToTimeline(
                                                            posterBitmap
                                                        )
                                                        DialogUtils.dismissLoading(
                                                            this@CloudShowRoomActivity.currActivity
                                                        )
                                                    } else if (shareType == ShareDialog.SHARE_TYPE_WEIBO) {
                                                        // posterBitmap is never null here, so
                                                        // buildShareEntity always produces the image form.
                                                        // The listener only logs the outcome.
                                                        shareManager?.share(
                                                            this@CloudShowRoomActivity,
                                                            buildShareEntity(
                                                                posterBitmap
                                                            ),
                                                            object : WeiboShareListener {
                                                                public override fun onError(
                                                                    msg: String
                                                                ) {
                                                                    Log.e(
                                                                        TAG, "error: $msg"
                                                                    )
                                                                }

                                                                public override fun onSuccess(
                                                                    type: Int
                                                                ) {
                                                                    Log.e(
                                                                        TAG, "success: $type"
                                                                    )
                                                                }
                                                            })
                                                        DialogUtils.dismissLoading(
                                                            this@CloudShowRoomActivity.currActivity
                                                        )
                                                    } else if (shareType == ShareDialog.SHARE_TYPE_POSTER) {
                                                        this@CloudShowRoomActivity.savePosterToAlbum(
                                                            posterBitmap
                                                        )
                                                    } else {
                                                        DialogUtils.dismissLoading(
                                                            this@CloudShowRoomActivity.currActivity
                                                        )
                                                    }
                                                }
                                            }
                                        })
                                }

                                // If the QR image cannot be loaded, the failing url is logged and
                                // the loading dialog closed, so no poster is made.
                                public override fun onLoadFailed(
                                    errorDrawable: Drawable?
                                ) {
                                    super.onLoadFailed(
                                        errorDrawable
                                    )
                                    Logger.e(
                                        "onFailureImpl qrUrl=$qrUrl"
                                    )
                                    DialogUtils.dismissLoading(
                                        this@CloudShowRoomActivity.currActivity
                                    )
                                }
                            })
                    }

                    public override fun onHttpFail(
                        code: Int, msg: String
                    ) {
                        DialogUtils.dismissLoading(
                            this@CloudShowRoomActivity.currActivity
                        )
                        this@CloudShowRoomActivity.showToast(
                            msg
                        )
                    }

                    public override fun onNetWorkError(
                        msg: String
                    ) {
                        DialogUtils.dismissLoading(
                            this@CloudShowRoomActivity.currActivity
                        )
                        this@CloudShowRoomActivity.showToast(
                            msg
                        )
                    }

                    public override fun onComplete() {
                    }
                })
        }

    /**
     * Copies the picked item's status and name into myPlannerData, updates the control's label and
     * adds an up-arrow, then reloads the page.
     */
    override fun onStatusSelected(position: Int) {
        val statusItem: SelectorItem =
            statusItems[position]
        if (myPlannerData != null) {
            // Items built in showStatusControls always carry workStatus.status, a non-null Int, so
            // this check does not fire for them.
            val status: Int? = statusItem.status
            if (status == null) {
                throw NullPointerException()
            }

            myPlannerData!!.status = status
        }

        if (myPlannerData != null) {
            myPlannerData!!.statusName = statusItem.content
        }

        showToastLong(
            "\u5f53\u524d\u72b6\u6001: " + statusItem.content
        )
        val optView: TextView =
            this.findViewById(R.id.tv_opt) as TextView
        optView.text = statusItem.content
        val optPaddingView: TextView =
            this.findViewById(R.id.tv_opt) as TextView
        optPaddingView.compoundDrawablePadding = DensityUtils.dp(
            this, 5.0f
        )
        this.findViewById<TextView>(R.id.tv_opt).setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_common_arrows_24_top_white, 0
        )
        this.loadData()
    }

    /**
     * Flattens each model into a header row followed by its body rows. For example, models with 3
     * entries and then with a null list give 5 rows: header, body, body, last body, header.
     */
    override fun onSectionsLoaded(list: MutableList<CloudShowRoomSectionModel>) {
        val datas: MutableList<CloudShowRoomSection> =
            ArrayList()
        for (room: CloudShowRoomSectionModel in list) {
            val header: CloudShowRoomSection =
                CloudShowRoomSection(
                    room.title
                )
            header.isHeader = true
            datas.add(header)
            val sectionList = room.sectionList
            if (sectionList != null) {
                // Only the final body of each group gets isLast, which CloudShowAdapter uses to
                // hide that row's separator.
                sectionList.forEachIndexed { index, model ->
                    val body: CloudShowRoomSection =
                        CloudShowRoomSection(
                            section = model, isLast = index == sectionList.size - 1
                        )
                    body.isHeader = false
                    datas.add(body)
                }
            }
        }

        (this.getListAdapter() as CloudShowAdapter).setNewData(datas)
    }

    /**
     * Uses the same fixed text in both forms and attaches the image only when a bitmap is given.
     */
    private fun buildShareEntity(bitmap: Bitmap?): ShareEntity {
        val shareText: StringBuilder =
            StringBuilder()
        shareText.append(
            "\u300aZEPHYRA\u4e91\u5c55\u5385\u300b\uff1a\u8db3\u4e0d\u51fa\u6237\uff0c\u5728\u7ebf\u770b\u8f66\uff0c\u5feb\u6765\u4f53\u9a8c\u4e00\u4e0b\u5427\uff01@ZEPHYRA\u8fdc\u822a\uff0c\u5206\u4eab\u81ea#ZEPHYRA\u8fdc\u822a APP#"
        )
        val entity: ShareEntity
        if (bitmap != null) {
            entity = WBShareEntity.createImageInfo(
                bitmap, shareText.toString()
            )
        } else {
            entity = WBShareEntity.createTextInfo(
                shareText.toString()
            )
        }
        return entity
    }

    /**
     * A restricted user id shows a toast and sends no request. Otherwise the presenter gets the
     * call request, with null username and avatar turned into empty strings.
     */
    private fun requestVideoCall(
        userId: Int,
        username: String?,
        avatar: String?,
        uflag: String,
        type: Int
    ) {
        if (LoginChecker.isRestricted(
                this, userId.toString()
            )
        ) {
            showToastLong(
                "\u8bf7\u4e0d\u8981\u8c03\u76ae"
            )
        } else {
            this.presenter.requestVideoCall(
                userId, username ?: "", avatar ?: "", uflag, type
            )
        }
    }

    /**
     * Branches on model.type. 0 confirms and then starts the call, 1 reloads and offers an
     * appointment, 2 shows a notice, 3 shows the same toast as a restricted user and 4 books an
     * appointment directly. Any other type does nothing.
     */
    override fun showVideoCallResult(
        model: RequestVideoModel,
        userId: Int,
        username: String,
        avatar: String,
        uflag: String
    ) {
        if (model.type == 0) {
            VideoCallDialog.newInstance {
                ChatNavigator.startVideoCall(
                    this, uflag, username, avatar
                )
            }.show(
                this.supportFragmentManager,
                TAG
            )
        } else if (model.type == 1) {
            this.loadData()
            // The second button books an appointment with the planner; either button closes the
            // dialog first.
            DialogUtils.showConfirmDialog(
                this,
                "\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u89c6\u9891\u901a\u8bdd",
                0,
                "\u89c4\u5212\u5e08\u6b63\u5728\u4e0e\u5176\u4ed6\u7528\u6237\u8fdb\u884c\u89c6\u9891\u901a\u8bdd,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff0c\u6216\u8005\u63d0\u524d\u9884\u7ea6TA\u770b\u8f66",
                "\u53d6\u6d88",
                "\u9884\u7ea6TA",
                object : BaseDialogFragment.OnDialogHandleListener {
                    public override fun onDialogHandle(
                        bundle: Bundle?,
                        which: Int
                    ) {
                        DialogUtils.dismissDialog(
                            this@CloudShowRoomActivity
                        )
                        if (which != 0) {
                            ChatNavigator.bookAppointment(
                                this@CloudShowRoomActivity, uflag, username
                            )
                        }
                    }
                })
        } else if (model.type == 2) {
            DialogUtils.showTipDialog(
                this,
                "\u5bf9\u65b9\u6682\u65f6\u65e0\u6cd5\u4e3a\u4f60\u63d0\u4f9b\u670d\u52a1",
                "",
                "\u6211\u77e5\u9053\u4e86",
                object : BaseDialogFragment.OnDialogHandleListener {
                    public override fun onDialogHandle(
                        bundle: Bundle?,
                        which: Int
                    ) {
                        DialogUtils.dismissDialog(
                            this@CloudShowRoomActivity
                        )
                    }
                })
        } else if (model.type == 3) {
            showToastLong(
                "\u8bf7\u4e0d\u8981\u8c03\u76ae"
            )
        } else if (model.type == 4) {
            ChatNavigator.bookAppointment(
                this, uflag, username
            )
        }
    }

    /**
     * Saves the planner data and share fields for later handlers, then updates the header, the
     * planner row and the status bar.
     */
    override fun onPlannerLoaded(planner: CloudShowPlannerBean) {
        this.myPlannerData = planner.myPlannerData
        this.shareUrl = planner.shareUrl
        this.shareImageUrl = planner.shareImgUrl
        Log.e(
            TAG, "\u5f53\u524d\u89c4\u5212\u5e08\u72b6\u6001:" + JsonUtils.toJson(
                myPlannerData
            )
        )
        // The car name is shown only when the planner list is non-null and has entries.
        if (planner.plannerList != null && planner.plannerList.isNotEmpty()) {
            if (this.carNameView != null) {
                this.carNameView?.visibility =
                    View.VISIBLE
            }
        } else if (this.carNameView != null) {
            this.carNameView?.visibility =
                View.GONE
        }

        // Only showType 1 fills the header texts and the list. The adapter's userType is set
        // before setNewData so the rows bind with the right rules.
        if (planner.showType == 1) {
            if (this.carNameView != null) {
                this.carNameView?.text = planner.dibblingData.title
            }
            if (this.serviceTimeView != null) {
                this.serviceTimeView?.text = planner.dibblingData.remark
            }
            val adapter = this.plannerAdapter as PlannerAdapter
            adapter.userType = planner.userType
            adapter.setNewData(
                planner.plannerList
            )
        }

        // userType 1 hides the status bar and userType 2 shows and fills it; any other value
        // leaves it as it is.
        if (planner.userType == 1) {
            (findViewById(R.id.line_opt) as LinearLayout).hide()
        } else if (planner.userType == 2) {
            updateMyPlannerStatus(
                planner.myPlannerData
            )
        }
    }

    /**
     * workStatus 1 shows the current status name with an arrow and the picker controls, 2 shows
     * the go-online controls, and any other value changes neither. The bar is shown in every case.
     */
    fun updateMyPlannerStatus(
        data: MyPlannerData
    ) {
        data.status
        val workStatus: Int = data.workStatus
        if (workStatus == 1) {
            val optView: TextView =
                this.findViewById(R.id.tv_opt) as TextView
            optView.text =
                data.statusName
            val optPaddingView: TextView =
                this.findViewById(R.id.tv_opt) as TextView
            optPaddingView.compoundDrawablePadding =
                DensityUtils.dp(
                    this, 5.0f
                )
            this.findViewById<TextView>(R.id.tv_opt).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.icon_common_arrows_24_top_white, 0
            )
            this.showStatusControls()
        } else if (workStatus == 2) {
            this.showOnlineControls()
        }
        (findViewById(R.id.line_opt) as LinearLayout).show()
    }

    /**
     * Records the new workStatus and reloads. For 1 it also copies the server's status name and
     * status into myPlannerData and the label; for 2 it switches to the go-online controls.
     */
    override fun onStatusUpdated(
        workStatus: Int,
        bean: CloudShowStatusBean
    ) {
        if (myPlannerData != null) {
            myPlannerData!!.workStatus = workStatus
        }

        this.loadData()
        if (workStatus == 1) {
            val optView: TextView =
                this.findViewById(R.id.tv_opt) as TextView
            optView.text =
                bean.statusName
            val optPaddingView: TextView =
                this.findViewById(R.id.tv_opt) as TextView
            optPaddingView.compoundDrawablePadding =
                DensityUtils.dp(
                    this, 5.0f
                )
            this.findViewById<TextView>(R.id.tv_opt).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.icon_common_arrows_24_top_white, 0
            )
            if (myPlannerData != null) {
                myPlannerData!!.statusName = bean.statusName
            }

            if (myPlannerData != null) {
                myPlannerData!!.status = bean.status
            }

            this.showStatusControls()
        } else if (workStatus == 2) {
            this.showOnlineControls()
        }
    }

    /**
     * Left empty; showStatusControls reads the list from the presenter at click time instead.
     */
    override fun onWorkStatusListLoaded(list: MutableList<CloudShowPlannerWorkStatusBean>) {
    }

    /**
     * Binds a planner card. userType starts at 1 and is set by onPlannerLoaded before each new
     * data set.
     */
    class PlannerAdapter :
        BaseQuickAdapter<Planner, BaseViewHolder>(
            R.layout.adapter_planner_info
        ) {
        var userType: Int =
            1

        /**
         * Fills the car, planner and speak-type texts and the images, then styles the call button
         * by status. A null item returns before any binding.
         */
        override fun convert(
            holder: BaseViewHolder?,
            item: Planner?
        ) {
            if (item == null) {
                return
            }
            holder?.setText(
                R.id.tv_car_series,
                item.carData.seriesName + " " + item.carData.name
            )
            holder?.setText(
                R.id.tv_car_config,
                item.carData.optionalNames
            )
            holder?.setText(
                R.id.tv_scheme_name,
                item.plannerData.username
            )
            holder?.setText(
                R.id.tv_scheme_status,
                item.plannerData.speakTypeName
            )
            holder?.setText(
                R.id.tv_pick_play,
                item.iconName
            )
            val ivPlannerTag: ImageView? =
                holder?.getView(
                    R.id.iv_planner_tag
                )
            val ivCarImg: ImageView? =
                holder?.getView(
                    R.id.iv_car
                )
            val ivSchemeImage: ImageView? =
                holder?.getView(
                    R.id.iv_scheme_image
                )
            ivSchemeImage?.loadAvatar(
                item.plannerData.avatar
            )

            ivCarImg?.loadCornerImage(
                item.carData.pic, 6.0f
            )

            // Both userType branches give the same result for each status: 1 gets the enabled
            // style, white text and the kzx tag; 2 and 3 get the disabled style, accent text and
            // the fwz tag; 4 and 5 get the same style with the xzz tag.
            if (this.userType == 1) {
                if (item.plannerData.status == 1) {
                    holder?.setText(
                        R.id.tv_pick_play,
                        "\u70b9\u64ad\u770b\u8f66"
                    )
                    holder?.setTextColor(
                        R.id.tv_pick_play,
                        ContextCompat.getColor(
                            this.mContext, R.color.white
                        )
                    )
                    ivPlannerTag?.loadImageRes(
                        R.drawable.yzt_label_kzx_nor
                    )

                    holder?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_enable
                    )
                } else if (item.plannerData.status == 2 || item.plannerData.status == 3) {
                    ivPlannerTag?.loadImageRes(
                        R.drawable.yzt_label_fwz_nor
                    )

                    holder?.setText(
                        R.id.tv_pick_play,
                        "\u9884\u7ea6\u770b\u8f66"
                    )
                    holder?.setTextColor(
                        R.id.tv_pick_play,
                        ContextCompat.getColor(
                            this.mContext, R.color.colorAccent_2CCCD3
                        )
                    )
                    holder?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_disable
                    )
                } else if (item.plannerData.status == 4 || item.plannerData.status == 5) {
                    ivPlannerTag?.loadImageRes(
                        R.drawable.yzt_label_xzz_nor
                    )

                    holder?.setText(
                        R.id.tv_pick_play,
                        "\u9884\u7ea6\u770b\u8f66"
                    )
                    holder?.setTextColor(
                        R.id.tv_pick_play,
                        ContextCompat.getColor(
                            this.mContext, R.color.colorAccent_2CCCD3
                        )
                    )
                    holder?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_disable
                    )
                }
            } else if (item.plannerData.status == 1) {
                holder?.setText(
                    R.id.tv_pick_play,
                    "\u70b9\u64ad\u770b\u8f66"
                )
                holder?.setTextColor(
                    R.id.tv_pick_play,
                    ContextCompat.getColor(
                        this.mContext, R.color.white
                    )
                )
                ivPlannerTag?.loadImageRes(
                    R.drawable.yzt_label_kzx_nor
                )

                holder?.setBackgroundRes(
                    R.id.tv_pick_play,
                    R.drawable.bg_button_radius_22_enable
                )
            } else if (item.plannerData.status == 2 || item.plannerData.status == 3) {
                holder?.setText(
                    R.id.tv_pick_play,
                    "\u9884\u7ea6\u770b\u8f66"
                )
                holder?.setTextColor(
                    R.id.tv_pick_play,
                    ContextCompat.getColor(
                        this.mContext, R.color.colorAccent_2CCCD3
                    )
                )
                holder?.setBackgroundRes(
                    R.id.tv_pick_play,
                    R.drawable.bg_button_radius_22_disable
                )
                ivPlannerTag?.loadImageRes(
                    R.drawable.yzt_label_fwz_nor
                )
            } else if (item.plannerData.status == 4 || item.plannerData.status == 5) {
                holder?.setText(
                    R.id.tv_pick_play,
                    "\u9884\u7ea6\u770b\u8f66"
                )
                holder?.setTextColor(
                    R.id.tv_pick_play,
                    ContextCompat.getColor(
                        this.mContext, R.color.colorAccent_2CCCD3
                    )
                )
                holder?.setBackgroundRes(
                    R.id.tv_pick_play,
                    R.drawable.bg_button_radius_22_disable
                )
                ivPlannerTag?.loadImageRes(
                    R.drawable.yzt_label_xzz_nor
                )
            }

            // Registers the button so the activity's child click listener receives it and starts
            // the call request.
            holder?.addOnClickListener(
                R.id.tv_pick_play
            )
        }
    }

    /**
     * Uses two row layouts: body rows show a post's picture, title, author and video time, and
     * header rows show only the group title.
     */
    class CloudShowAdapter :
        BaseSectionQuickAdapter<CloudShowRoomSection, BaseViewHolder>(
            R.layout.adapter_cloud_show_room_body,
            R.layout.adapter_cloud_show_room_header, null
        ) {
        /**
         * Reads the post from item.t, which is set only for body rows built in onSectionsLoaded.
         */
        override fun convert(
            holder: BaseViewHolder,
            item: CloudShowRoomSection
        ) {
            val ivCar: ImageView =
                holder.getView(
                    R.id.iv_car
                )
            ivCar.loadRoundImage(
                item.t.imgUrl,
                6.0f
            )
            holder.setText(
                R.id.tv_title, item.t.title
            )
            holder.setText(
                R.id.tv_author,
                item.t.relateUsername
            )
            holder.setText(
                R.id.tv_time, item.t.videoTime
            )
            // Hides the separator below the last post of each group and shows it on every other
            // body row.
            if (item.isLast) {
                holder.setVisible(
                    R.id.line_break, false
                )
            } else {
                holder.setVisible(
                    R.id.line_break, true
                )
            }
        }

        /**
         * Sets the header title when both the holder and the item are present.
         */
        override fun convertHead(
            helper: BaseViewHolder?,
            item: CloudShowRoomSection?
        ) {
            if (item != null && helper != null) {
                helper.setText(
                    R.id.tv_title, item.title
                )
            }
        }
    }

    companion object {
        /**
         * Fallback mini program path, equal to shareUrl's starting value, used wherever the
         * planner response left shareUrl null.
         */
        var defaultPage: String =
            "pages/index/index"
    }
}
