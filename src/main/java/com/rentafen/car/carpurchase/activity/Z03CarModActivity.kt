/*
 * Shows a vehicle series detail page. initView reads an id into type and asks the presenter for
 * the detail, and getSuccess stores the model, labels the two bottom buttons and builds one tab
 * per model tab, keeping TabLayout and RecyclerView in step both ways. The bottom buttons and the
 * top-bar share action all require login: for type "1" the buttons open fixed pages, otherwise
 * they pass the server's jump data to LocalPageNavigationHandler. Sharing opens a ShareFragment,
 * then either sends a card with a loaded image or renders a poster with a fetched QR code and
 * shares or saves it. carSeriesZ03DetailData is the state every click handler reads, so those
 * handlers do nothing until getSuccess has run.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bigkoo.utils.DalvirenBugReport
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.business.common.model.Tab
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.commonui.posterview.PosterView
import com.lanrifen.commonui.posterview.ShareObj
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.SocialHelper
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.ShareEntity
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.Z03Adatpter
import com.rentafen.car.carpurchase.iview.CarSeriesZ03DetailView
import com.rentafen.car.carpurchase.presenter.CarSeriesZ03DetailPresenter
import com.rentafen.car.databinding.ActivityZ03CarModBinding
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalviren.chat.videolayout.Utils
import com.orhanobut.logger.Logger
import com.youth.banner.util.LogUtils
import java.util.concurrent.TimeUnit

/**
 * The route path is also the extra key that initView checks for a wrapped launch intent.
 */
@Route(path = "/business/Z03CarModActivity")
class Z03CarModActivity : BaseKtActivity<CarSeriesZ03DetailPresenter>(),CarSeriesZ03DetailView {
     /**
      * Inflated on first access, which is setContentViewToRoot handing its root to the base
      * activity.
      */
     val binding: ActivityZ03CarModBinding by lazy {
        ActivityZ03CarModBinding.inflate(layoutInflater)
    }
    /**
     * Set to true by the tab listener and cleared by the next onScrolled. Null before any tab tap,
     * which the == true check treats as false.
     */
    var isSelectTabOnHuman: Boolean? = null
    /**
     * Last tapped tab index. It is always written together with isSelectTabOnHuman, so
     * onScrolled's !! only runs once it has been set.
     */
    var positionHuman:Int? = 0
    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }
    /**
     * Defaults to "2". The value "1" switches both buttons to fixed targets and skips the server
     * labels and the share icon.
     */
    var type:String = "2"
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, Z03CarModActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun initView() {
        super.initView()
        topBarView.titleText = "新车详情"
        // A router launch may nest the real intent as a parcelable extra under the route path.
        // Otherwise the activity's own intent carries the id.
        val data = intent.getParcelableExtra<Intent>("/business/Z03CarModActivity") ?: intent
        // A missing id keeps the current type. For example, a nested intent with id "1" gives type
        // "1".
        type = data?.getStringExtra("id") ?: type
        // The result comes back through getSuccess or getFail on this view.
        presenter.getCarSeriesZ03Detail(type)
    }

    override fun initData() {
        super.initData()
        binding.tvLeft.setOnClickListener {
            // Not logged in: open the login flow and ignore the click.
            if (!UserInfoManager.getInstance().isLogin) {
                LoginWrapService.getInstance().goLand4Activity(null)
                return@setOnClickListener
            }
            if ("1" == type){
                val intent = Intent()
                intent.putExtra(
                    "webview_url",
                    H5PathConstant.getDriveNew(type.toInt(),UserInfoManager.getInstance().accessToken)
                )
                ARouterManager.getInstance().startARActivityPble(
                    "/community/WebViewActivity",
                    intent
                )
            }else{
                // If the detail has not loaded or has no left jump config, the click does nothing.
                carSeriesZ03DetailData?.let {
                    it.seriesPageSetupVo?.let {
                        it.leftBelowButtonJump?.let {
                            val message = LocalNavigationMessage()
                            message.type = it.jumpUrlContent.type
                            val obj = JsonObject()
                            // The content is "url" plus one property per jumpUrlParam. A param
                            // named "url" would replace the url, since addProperty overwrites an
                            // existing key.
                            obj.addProperty("url", it.jumpUrlContent.url)
                            it.jumpUrlContent.jumpUrlParam?.let {
                                for (jumpUrlParam in it){
                                    obj.addProperty(jumpUrlParam.name,jumpUrlParam.param)
                                }
                            }
                            message.content = obj
                            LocalPageNavigationHandler.handleMessage(this,message)
                        }
                    }
                }

             }
        }

        binding.tvRight.setOnClickListener {
            if (!UserInfoManager.getInstance().isLogin) {
                LoginWrapService.getInstance().goLand4Activity(null)
                return@setOnClickListener
            }
            if ("1".equals(type)) {
                if (!UserInfoManager.getInstance().isLogin) {
                    LoginWrapService.getInstance().goLand4Activity(null)
                    return@setOnClickListener
                }
                intent = Intent()
                intent.putExtra("oldWishId",-1)
                intent.putExtra("action_from", 0)
                // For type "1" this opens car selection with oldWishId -1 and action_from 0.
                ARouterManager.getInstance().startARActivityPble(
                    "/car/CarSelectionActivity",intent)
            }else{
                // Same handling as the left button, but using rightBelowButtonJump.
                carSeriesZ03DetailData?.let {
                    it.seriesPageSetupVo?.let {
                        it.rightBelowButtonJump?.let {
                            val message = LocalNavigationMessage()
                            message.type = it.jumpUrlContent.type
                            val obj = JsonObject()
                            obj.addProperty("url", it.jumpUrlContent.url)
                            it.jumpUrlContent.jumpUrlParam?.let {
                                for (jumpUrlParam in it){
                                    obj.addProperty(jumpUrlParam.name,jumpUrlParam.param)
                                }
                            }
                            message.content = obj
                            LocalPageNavigationHandler.handleMessage(this,message)
                        }
                    }
                }
            }

        }
        // The WEI_BO poster path uses this helper with !!, so it has to be set here before any
        // share.
        socialHelper = SocialUtil.socialHelper
    }
    @JvmField
    var socialHelper: SocialHelper? = null
    /**
     * The share icon is only set in getSuccess when showShareButton is 1 and type is not "1".
     */
    override fun onTopBarRightClick(view: View?) {
        super.onTopBarRightClick(view)
        val login = UserInfoManager.getInstance().isLogin
        if(!login){
            LoginWrapService.getInstance().goLand4Activity(null)
            return
        }
        // TextUtils.isEmpty is true for null, so an unloaded model also stops here. The model is
        // serialized into a RuntimeException and reported, and the user gets no dialog.
        if (TextUtils.isEmpty(carSeriesZ03DetailData?.shareUrl)) {
            val msg = "https://bugly.qq.com/v2/crash-reporting/crashes/YOUR_BUGLY_APP_ID/1337720?pid=1" + "  " + "\n "+Gson().toJson(carSeriesZ03DetailData?: "")
            DalvirenBugReport.report(RuntimeException(msg))
            return
        }
        // Reaching here means the model is not null, so the !! cannot throw. Absent
        // seriesPageSetupVo fields become empty strings.
        val shareObj = ShareObj(
            carSeriesZ03DetailData!!.seriesPageSetupVo?.shareJumpUrl ?: "",
            carSeriesZ03DetailData!!.seriesPageSetupVo?.imgUrl ?: "",
            carSeriesZ03DetailData!!.seriesPageSetupVo?.scene ?: "",
            carSeriesZ03DetailData!!.seriesPageSetupVo?.microblogText ?: "",
            carSeriesZ03DetailData!!.seriesPageSetupVo?.posterPicUrl ?: "",
            carSeriesZ03DetailData!!.seriesPageSetupVo?.shareText ?: ""
        )
        shareInfo(shareObj)
    }

    /**
     * Offers four actions in this order. A null action from the dialog is ignored.
     */
    fun shareInfo(shareObj: ShareObj) {
        val actions: ArrayList<ShareAction> = ArrayList()
        actions.add(ShareAction("WE_CHAT"))
        actions.add(ShareAction("PYQ"))
        actions.add(ShareAction("WEI_BO"))
        actions.add(ShareAction("POSTER"))
        ShareFragment.newInstance(actions) { action ->
            if (action != null) {
                onShareAction(action, shareObj)
            }
        }.show(supportFragmentManager, TAG)
    }

    /**
     * The WE_CHAT branch sends a card with an image. The other three branches go through the
     * poster pipeline.
     */
    fun onShareAction(action: String, shareObj: ShareObj) {
            when {
                action === "WE_CHAT" -> {
                    val wxAPI = ShareSDKManager.getInstance().wxAPI
                    // If the app is not installed, show a toast and stop before loading any image.
                    if (!wxAPI.isAppInstalled) {
                        showToast(R.string.wechatIsNotInstall)
                        return
                    }
                    val shareImgUrl = shareObj.shareImgUrl
                    // With an empty image URL nothing is shared and no message is shown.
                    if (!TextUtils.isEmpty(shareImgUrl)) {
                        val shareDataBean = ShareDataBean()
                        shareDataBean.miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
                        // An empty share URL falls back to a fixed default page.
                        if (TextUtils.isEmpty(shareObj.shareUrl)) {
                            shareObj.shareUrl = "https://www.carmaker.example/"
                        }
                        // The link and the path are both shareUrl + "?" + scene. For example
                        // "pages/a" and scene "id=3" give "pages/a?id=3", and an empty scene
                        // leaves a trailing "?".
                        shareDataBean.webpageUrl = shareObj.shareUrl+ "?" + shareObj.scene
                        shareDataBean.title = shareObj.shareText
                        shareDataBean.path = shareObj.shareUrl+ "?" + shareObj.scene
                        // The share is only sent once the bitmap loads. There is no onLoadFailed
                        // override, so a failed load just ends the action.
                        ImageLoaderDelegate.getInstance().getBitmap(
                            AppInfoManager.getInstance().context,
                            shareImgUrl,
                            object : SimpleTarget<Bitmap?>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    shareDataBean.bitmap=(resource)
                                    ShareSDKManager.getInstance().wxAPI.shareWeChat(shareDataBean)
                                }
                            })

                    }
                }
                // All three actions build the same poster. Only PYQ checks that the app is
                // installed.
                action === "WEI_BO" || action === "PYQ" || action === "POSTER" -> {
                    if (action === "PYQ") {
                        val wxAPI = ShareSDKManager.getInstance().wxAPI
                        if (!wxAPI.isAppInstalled) {
                            showToast(R.string.wechatIsNotInstall)
                            return
                        }
                    }
                    // Every later exit of this pipeline dismisses this dialog: a background or QR
                    // load failure, an HTTP or network error, or the finished share or save.
                    DialogUtil.showLoadingDialog(
                        currActivity,
                        R.string.loading_msg_make_poster
                    )
                    // The poster background is loaded from shareFriendCircleImg.
                    ImageLoaderDelegate.getInstance().getDrawable(
                        currActivity, shareObj.shareFriendCircleImg,
                        object : SimpleTarget<Drawable?>() {
                            override fun onResourceReady(
                                pyqDrawable: Drawable,
                                transition: Transition<in Drawable?>?
                            ) {
                                // The poster is built and laid out off screen with the background
                                // in place before the QR request, and is then handed to
                                // getPosterG05QrCodeUrl.
                                val posterView = PosterView(currActivity, null)
                                posterView.postBg!!.setBackground(pyqDrawable)
                                posterView.layoutView(currActivity)
                                getPosterG05QrCodeUrl(action, posterView, shareObj)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                DialogUtil.dismissLoadingDialog(currActivity)
                            }
                        })
                }
                else -> {}
            }
    }

    /**
     * Sends scene and page (the share URL) to the presenter and loads the returned QR URL as a
     * bitmap. After a 100 ms delay it draws the QR code into the poster, renders the poster view
     * to a bitmap and routes that bitmap by action.
     */
    fun getPosterG05QrCodeUrl(
        action: String,
        posterView: PosterView,
        shareObj: ShareObj
    ) {

        val map: HashMap<String, Any?> = HashMap()
        map["scene"] = shareObj.scene
        map["page"] = shareObj.shareUrl
        presenter.getPosterUrl(
                map,
                object : HttpResultObserver<UrlBean?>() {
                    override fun onHttpSuccess(result: UrlBean?, msg: String) {
                        val qrCodeUrl = result?.url
                        ImageLoaderDelegate.getInstance().getBitmap(
                            AppInfoManager.getInstance().context,
                            qrCodeUrl,
                            object : SimpleTarget<Bitmap?>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    // Drawing and rendering run in the presenter's 100 ms delay
                                    // callback, not directly in the image callback.
                                    presenter.onCallObservableDelay(
                                        100, TimeUnit.MILLISECONDS,
                                        object : TimeDelayCallback() {
                                            override fun onDelayTimeCome() {
                                                super.onDelayTimeCome()
                                                if (posterView.qrCodeView != null) {
                                                    // The radius is 5dp in pixels, for example 15px at
                                                    // 3x density. It is applied to all corners.
                                                    val roundCornerImage: Bitmap =
                                                        BitmapUtil.getRoundCornerImage(
                                                            resource,
                                                            Utils.dip2px(
                                                                currActivity,
                                                                5f
                                                            ).toFloat(), BitmapUtil.HalfType.ALL
                                                        )
                                                    posterView.qrCodeView!!.setImageBitmap(
                                                        roundCornerImage
                                                    )
                                                    val posterBitmap =
                                                        PhotoUtil.viewSaveToImage(posterView)
                                                    // PYQ shares the poster bitmap, POSTER saves it, and
                                                    // any other action, here WEI_BO, posts it through
                                                    // socialHelper.
                                                    if (action === "PYQ") {
                                                        ShareSDKManager.getInstance().wxAPI.sharePYQ(
                                                            posterBitmap
                                                        )
                                                    } else if (action === "POSTER") {
                                                        generatePosterToSave(posterBitmap)
                                                    } else {
                                                        socialHelper!!.shareWB(
                                                            currActivity,
                                                            createWBShareEntity(
                                                                posterBitmap,
                                                                shareObj
                                                            ),
                                                            object :
                                                                SocialShareCallback {
                                                                override fun shareSuccess(type: Int) {
                                                                    showToast(
                                                                        getString(R.string.share_success)
                                                                    )
                                                                }

                                                                // Share errors are dropped without a message.
                                                                override fun socialError(msg: String) {}
                                                            })
                                                    }
                                                    // The dialog is only dismissed inside the qrCodeView
                                                    // check, after the dispatch.
                                                    DialogUtil.dismissLoadingDialog(currActivity)
                                                }
                                            }
                                        })

                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    // The failing QR URL is logged before the dialog closes.
                                    Logger.e("onFailureImpl qrUrl=$qrCodeUrl")
                                    DialogUtil.dismissLoadingDialog(currActivity)
                                }
                            })
                    }

                    // A server error closes the dialog and shows the server's message.
                    override fun onHttpFail(code: Int, msg: String) {
                        DialogUtil.dismissLoadingDialog(currActivity)
                        showToast(msg)
                    }

                    // A network error is handled the same way as a server error.
                    override fun onNetWorkError(msg: String) {
                        DialogUtil.dismissLoadingDialog(currActivity)
                    showToast(msg)
            }

                    override fun onComplete() {}
    })
    }

    /**
     * A non-null result from saveDefaultToAlbum counts as saved: it shows the poster dialog and a
     * long toast. A null result shows the no-permission toast.
     */
    fun generatePosterToSave(posterBitmap: Bitmap) {
        if (posterBitmap.saveDefaultToAlbum() != null
        ) {
            DialogUtil.showGeneratePosterDialog(currActivity, false, posterBitmap)
            showToastLong(R.string.activity_toast_save_poster_success)
        } else {
            showToast(R.string.activity_toast_no_permission)
        }
    }

    /**
     * Appends the standard share suffix unless the text already has a fixed mention. For example,
     * text without it becomes the text followed by the suffix. With a bitmap it builds an
     * image-and-text entity, otherwise text only.
     */
    fun createWBShareEntity(
        b: Bitmap?,
        shareObj: ShareObj
    ): ShareEntity {
        val sb = StringBuilder()
        val microblogText: String= shareObj.microblogText
        sb.append(microblogText)
        if (!microblogText.contains("@ExampleMotors")) {
            sb.append(getString(R.string.share_to_weibo_text))
        }
        return if (b != null) {
            WBShareEntity.createImageTextInfo(b, sb.toString())
        } else {
            WBShareEntity.createTextInfo(sb.toString())
        }
    }
    /**
     * Only logs. The model stays null, so the buttons and share do nothing and no tabs are built.
     */
    override fun getFail(
        code:  Int?,
        msg:  String?
    ) {
        LogUtils.e(msg)
    }

    /**
     * Null until getSuccess. All click handlers read it.
     */
    var carSeriesZ03DetailData: CarSeriesZ03DetailModel? = null
    override fun getSuccess( data: CarSeriesZ03DetailModel?) {
        binding.run {
            carSeriesZ03DetailData = data
            // For type "1" the buttons keep the layout's own labels and no share icon is set.
            if ("1" != type){
                tvLeft.text = carSeriesZ03DetailData?.seriesPageSetupVo?.leftBelowButtonLabel
                tvRight.text = carSeriesZ03DetailData?.seriesPageSetupVo?.rightBelowButtonLabel
                if(data?.showShareButton==1){
                    topBarView.setRightIcon(R.drawable.ic_topbar_share_black)
                }
            }
            // With no tabs the method stops after the buttons, leaving the list and tab sync
            // unset.
            if (carSeriesZ03DetailData?.tab == null) {
                return
            }
            val count = carSeriesZ03DetailData!!.tab.size
            // Tab i takes the name of model tab i, so a tab index equals the adapter position of
            // the same tab.
            for (i in 0 until count) {
                tabLayout.addTab(tabLayout.newTab())
                tabLayout.getTabAt(i)!!.text = carSeriesZ03DetailData!!.tab[i].name
            }
            data?.tab?.forEach {
                // typeV is taken from each tab's first content entry. A tab with empty content
                // gets an empty image-text section (type 2), so it still has a layout.
                it.typeV = it.content.firstOrNull()?.type ?: 2
            }
            // The adapter gets the same tab list, so the list has one item per tab.
            val adatpter = Z03Adatpter(data?.tab as ArrayList<Tab>, currActivity)
            recyclerView.layoutManager = LinearLayoutManager(this@Z03CarModActivity)
            recyclerView.adapter = adatpter
            // Keeps up to 15 off-screen item views so scrolling between tabs can reuse them.
            recyclerView.setItemViewCacheSize(15)
            // Attached after the tabs are added, so the automatic selection of the first tab does
            // not trigger a scroll.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    isSelectTabOnHuman = true
                    positionHuman = tab!!.position
                    recyclerView.scrollToPosition(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                // Tapping the current tab again scrolls back to its item.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    isSelectTabOnHuman = true
                    positionHuman = tab!!.position
                    recyclerView.scrollToPosition(tab.position)
                }
            })
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // A scroll triggered by a tab tap only syncs the tab to the tapped position
                    if (isSelectTabOnHuman == true) {
                        // The flag is cleared here, so only the first scroll event after a tap is
                        // treated as the tap's own scroll.
                        tabLayout.setScrollPosition(positionHuman!!, 0f, true)
                        isSelectTabOnHuman = false
                        return
                    }

                    // Otherwise the selected tab follows the list as it scrolls.
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstItemPosition =
                        linearLayoutManager.findFirstVisibleItemPosition()
                    val lastItemPosition =
                        linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = linearLayoutManager.itemCount
                    // If item 0 is the last completely visible item, tab 0 is selected.
                    if (lastItemPosition == 0) {
                        tabLayout.setScrollPosition(0, 0f, true)
                    } else if (lastItemPosition == itemCount - 1) {
                        if (carSeriesZ03DetailData?.tab == null) {
                            return
                        }
                        tabLayout.setScrollPosition(
                            carSeriesZ03DetailData!!.tab.size - 1,
                            0f,
                            true
                        )
                    } else {
                        // In every other case, including no completely visible item (position -1),
                        // the first visible item picks the tab.
                        tabLayout.setScrollPosition(firstItemPosition, 0f, true)
                    }
                }

                // No extra handling beyond the superclass.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
    }


}
