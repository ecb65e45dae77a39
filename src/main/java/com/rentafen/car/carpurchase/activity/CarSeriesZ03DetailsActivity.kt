/*
 * Shows a new-car detail screen: on view setup it asks the presenter for detail data, and
 * getSuccess stores the model and builds a tab strip and a fragment pager from its tab list. Two
 * bottom buttons open routed web pages, and each first requires a logged-in user. The top-bar
 * share icon builds a ShareObj from the stored model and opens a four-action share sheet. WeChat
 * shares download one image and send it at once. Moments, Weibo and poster actions build a poster,
 * fetch and draw a QR code into it, snapshot it to a bitmap, then share or save that bitmap under
 * a loading dialog that the later callbacks close.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.business.common.model.ShareObj
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.ImageExt
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.SocialHelper
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.ShareEntity
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.CarSeriesZ03DetailsAdapter
import com.rentafen.car.carpurchase.iview.CarSeriesZ03DetailView
import com.rentafen.car.carpurchase.presenter.CarSeriesZ03DetailPresenter
import com.rentafen.car.carpurchase.view.G05PosterView
import com.rentafen.car.databinding.ActivityCarSeriesZ03DetailBinding
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.dalviren.chat.videolayout.Utils
import com.orhanobut.logger.Logger
import com.youth.banner.util.LogUtils

import java.util.concurrent.TimeUnit

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * <pre>
 *     desc   :新车的Activity
</pre> *
 */
@Route(path = "/business/CarSeriesZ03DetailsActivity")
class CarSeriesZ03DetailsActivity : BaseKtActivity<CarSeriesZ03DetailPresenter>(),
    CarSeriesZ03DetailView {

    /**
     * Inflated once on first access and then reused; setContentViewToRoot hands its root to the
     * base activity, and the click handlers and tab setup read their views from this same
     * instance.
     */
    val binding by lazy {
        ActivityCarSeriesZ03DetailBinding.inflate(layoutInflater)
    }

    val viewPager by lazy {
        binding.viewPager
    }
    /**
     * Stays null until getSuccess runs, and getFail never sets it, so the share icon does nothing
     * until a detail response has arrived.
     */
    var carSeriesZ03DetailData: CarSeriesZ03DetailModel? = null
    /**
     * Replaced with a new navigator on every getSuccess call.
     */
    var commonNavigator: CommonNavigator? = null
    /**
     * Set in initData and read with !! only in the Weibo branch of the poster flow, so initData
     * must have run before any share.
     */
    var socialHelper: SocialHelper? = null

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * The request result comes back asynchronously through getSuccess or getFail, not as a return
     * value here.
     */
    override fun initView() {
        super.initView()
        //右方按钮
        setTopBarRightIcon(R.drawable.ic_topbar_share_black)

        setTitleText("新车详情")
        //获取车的 json 数据
        presenter.getCarSeriesZ03Detail("2")
    }

    override fun initData() {
        super.initData()
        // Each bottom button checks login first; a logged-out user is sent to the login screen and
        // the return skips opening the page.
        binding.tvLeft.setOnClickListener(View.OnClickListener {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null)
                return@OnClickListener
            }

            // The Intent only carries extras for the router call below; the page URL is built with
            // the current access token, so it reflects whoever is logged in at click time.
            val bundle = Intent()
            bundle.putExtra(
                "webview_url",
                H5PathConstant.getDriveNew(2, UserInfoManager.getInstance().getAccessToken())
            )
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", bundle)
        })

        binding.tvRight.setOnClickListener(View.OnClickListener {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null)
                return@OnClickListener
            }

            val bundle = Intent()
            // The title extra is a single space, not an empty string.
            bundle.putExtra("webview_title", " ")
            bundle.putExtra(
                "webview_url", H5PathConstant.getZ03Optional(
                    0,
                    -1,
                    -1,
                    ""
                )
            )
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", bundle)
        })

        socialHelper = SocialUtil.socialHelper
    }

    override fun initListener() {
        super.initListener()
    }

    /**
     * Login is checked before data, so a logged-out user goes to login even when the details have
     * already loaded.
     */
    override fun onTopBarRightClick(v: View?) {
        super.onTopBarRightClick(v)

        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null)
            return
        }

        // 详情数据尚未加载时无可分享内容
        if (carSeriesZ03DetailData == null) {
            return
        }

        // The !! reads rely on the null check just above.
        shareInfo(
            ShareObj(
                carSeriesZ03DetailData!!.shareUrl,
                carSeriesZ03DetailData!!.sharePicture,
                carSeriesZ03DetailData!!.scene,
                carSeriesZ03DetailData!!.shareTip,
                carSeriesZ03DetailData!!.backgroundPicture,
                carSeriesZ03DetailData!!.shareTitle
            )
        )
    }

    /**
     * The four action keys added here are the same strings that onShareAction compares against.
     * The dialog callback drops a null action, so dismissing the sheet without a choice shares
     * nothing.
     */
    fun shareInfo(shareObj: ShareObj) {
        val shareActionList = ArrayList<ShareAction>()
        shareActionList.add(ShareAction("WE_CHAT"))
        shareActionList.add(ShareAction("PYQ"))
        shareActionList.add(ShareAction("WEI_BO"))
        shareActionList.add(ShareAction("POSTER"))

        val dialog = ShareFragment.newInstance(shareActionList) {
            if (it != null) {
                onShareAction(it, shareObj)
            }
        }

        dialog.show(supportFragmentManager, TAG)
    }

    /**
     * Routes one chosen action. "WE_CHAT" sends a downloaded image directly. "PYQ" checks that
     * WeChat is installed and then builds a poster. "WEI_BO" and "POSTER" build a poster with no
     * install check. Any other string does nothing.
     */
    fun onShareAction(action: String?, shareObj: ShareObj) {
        if (action == "WE_CHAT") {
            val api = ShareSDKManager.getInstance().getWxAPI()
            if (!api.isAppInstalled) {
                //提示没有安装微信
                showToast(R.string.wechatIsNotInstall)
                return
            }

            val shareImgUrl = shareObj.shareImgUrl
            // With an empty share image URL this branch ends without sharing and without a
            // message.
            if (!TextUtils.isEmpty(shareImgUrl)) {
                val snapshotBean = ShareDataBean()

                snapshotBean.miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET

                // The fallback is written back into shareObj, so the webpage URL and the path
                // below both use it.
                if (TextUtils.isEmpty(shareObj.shareUrl)) {
                    shareObj.shareUrl = "https://www.brand.example/"
                }

                snapshotBean.webpageUrl = shareObj.shareUrl
                snapshotBean.title = shareObj.shareText
                //小程序页面路径
                snapshotBean.path = shareObj.shareUrl

                // The image loads asynchronously, and the share call runs only when the bitmap is
                // ready.
                ImageLoaderDelegate.getInstance().getBitmap(
                    AppInfoManager.getInstance().getContext(),
                    shareImgUrl,
                    object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            snapshotBean.bitmap = resource

                            ShareSDKManager.getInstance().getWxAPI().shareWeChat(snapshotBean)
                        }

                    })
            }
        } else if (action == "PYQ" || action == "WEI_BO" || action == "POSTER") {
            val api = ShareSDKManager.getInstance().getWxAPI()
            if (action == "PYQ") {
                if (!api.isAppInstalled) {
                    //提示没有安装微信
                    showToast(R.string.wechatIsNotInstall)
                    return
                }
            }

            // Shown before the async chain starts. Every later failure callback and the final
            // dispatch step close it, so a new exit path must dismiss it too.
            DialogUtil.showLoadingDialog(currActivity, R.string.loading_msg_make_poster)

            // The poster background comes from shareFriendCircleImg; if this load fails, the
            // loading dialog is closed and no share happens.
            ImageLoaderDelegate.getInstance().getDrawable(
                currActivity, shareObj.shareFriendCircleImg,
                object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The poster view is built in code and never added to the screen. The
                        // background is set and layoutView is called here, and the QR image is
                        // added later, before the snapshot.
                        val posterView = G05PosterView(currActivity, null)
                        val posterBg = posterView.postBg
                        posterBg!!.background = resource
                        posterView.layoutView(currActivity)

                        //支持微博、朋友圈分享
                        getPosterG05QrCodeUrl(action, posterView, shareObj)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        DialogUtil.dismissLoadingDialog(currActivity)
                    }
                })
        }
    }

    /**
     * Sends scene and page (the share URL) to the presenter to get a QR image URL, loads that
     * image, draws it into the poster, and then dispatches on the action.
     */
    fun getPosterG05QrCodeUrl(action: String?, posterView: G05PosterView, shareObj: ShareObj) {
        //第一步获取图片路径
        val paramsMap = HashMap<String, String?>()
        paramsMap["scene"] = shareObj.scene
        paramsMap["page"] = shareObj.shareUrl

        presenter.getPosterUrl(paramsMap, object : HttpResultObserver<UrlBean?>() {
            override fun onHttpSuccess(result: UrlBean?, msg: String) {
                val url = result?.url

                ImageLoaderDelegate.getInstance().getBitmap(
                    AppInfoManager.getInstance().getContext(),
                    url,
                    object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Drawing and snapshotting wait 100 ms through the presenter's timer
                            // instead of running directly inside the image callback.
                            presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, object : TimeDelayCallback() {
                                override fun onDelayTimeCome() {
                                    super.onDelayTimeCome()
                                    val ivImg = posterView.qrCodeView
                                    if (ivImg != null) {
                                        // Rounds all four corners with a 5dp radius converted to
                                        // pixels for the current screen density.
                                        val roundBitmap = BitmapUtil.getRoundCornerImage(
                                            resource,
                                            Utils.dip2px(currActivity, 5f).toFloat(),
                                            BitmapUtil.HalfType.ALL
                                        )
                                        ivImg.setImageBitmap(roundBitmap)

                                        // The snapshot is taken after the QR bitmap is set, so the
                                        // saved or shared image includes it.
                                        val mBitmap = PhotoUtil.viewSaveToImage(posterView)
                                        // Only "PYQ", "POSTER" and "WEI_BO" reach this point, so
                                        // the final else handles Weibo.
                                        if (action == "PYQ") {
                                            //朋友圈
                                            ShareSDKManager
                                                .getInstance()
                                                .getWxAPI()
                                                .sharePYQ(mBitmap)
                                        } else if (action == "POSTER") {
                                            generatePosterToSave(mBitmap)
                                        } else {
                                            //微博
                                            socialHelper!!.shareWB(
                                                currActivity,
                                                createWBShareEntity(mBitmap, shareObj),
                                                object : SocialShareCallback {
                                                    override fun shareSuccess(type: Int) {
                                                        showToast(getString(R.string.share_success))
                                                    }

                                                    // Weibo share errors are ignored, and no message is
                                                    // shown.
                                                    override fun socialError(msg: String) {
                                                    }

                                                }
                                            )
                                        }

                                        // In the "POSTER" case generatePosterToSave has already
                                        // dismissed the dialog, so this is a second dismiss call.
                                        DialogUtil.dismissLoadingDialog(currActivity)
                                    }
                                }
                            })
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)

                            // A QR image load failure is logged with the URL and the dialog is
                            // closed; no toast is shown.
                            Logger.e("onFailureImpl qrUrl=$url")
                            DialogUtil.dismissLoadingDialog(currActivity)
                        }
                    })
            }

            // Server-side failures and network errors both close the dialog and show the returned
            // message.
            override fun onHttpFail(code: Int, msg: String) {
                DialogUtil.dismissLoadingDialog(currActivity)
                showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                DialogUtil.dismissLoadingDialog(currActivity)
                showToast(msg)
            }

            // Left empty, so closing the dialog depends on the success and failure callbacks
            // above.
            override fun onComplete() {
            }
        })
    }

    /**
     * Closes the loading dialog first, then saves to the album. A null URI shows the no-permission
     * toast. Otherwise it shows the poster dialog and a long success toast.
     */
    @SuppressLint("CheckResult")
    fun generatePosterToSave(posterBitmap: Bitmap) {
        DialogUtil.dismissLoadingDialog(currActivity)

        val uri = ImageExt.saveDefaultToAlbum(posterBitmap)
        if (uri == null) {
            showToast(R.string.activity_toast_no_permission)
        } else {
            DialogUtil.showGeneratePosterDialog(currActivity, false, posterBitmap)
            showToastLong(R.string.activity_toast_save_poster_success)
        }
    }

    /**
     * Builds the Weibo text from microblogText and appends the string resource only when the
     * mention string checked below is absent, so the mention is not added twice. A null bitmap
     * produces a text-only entity.
     */
    fun createWBShareEntity(b: Bitmap?, shareObj: ShareObj): ShareEntity {
        val builder = StringBuilder()
        builder.append(shareObj.microblogText)
        //加上要@的信息
        if (!shareObj.microblogText.contains("@ExampleBrand")) {
            builder.append(getString(R.string.share_to_weibo_text))
        }

        return if (b != null) {
            WBShareEntity.createImageTextInfo(b, builder.toString())
        } else {
            WBShareEntity.createTextInfo(builder.toString())
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, CarSeriesZ03DetailsActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Only logs the message, so carSeriesZ03DetailData stays as it was and sharing stays disabled
     * if no earlier load succeeded.
     */
    override fun getFail(code: Int?, msg: String?) {
        LogUtils.e(msg)
    }

    /**
     * Keeps the model for sharing first, then builds the tab strip and pager from its tab list.
     */
    override fun getSuccess(carSeriesZ03DetailModel: CarSeriesZ03DetailModel?) {
        LogUtils.e(carSeriesZ03DetailModel.toString())
        carSeriesZ03DetailData = carSeriesZ03DetailModel
        val list = carSeriesZ03DetailModel?.tab

        //顶部 Tab
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows the current length of the model's list, which the pager
                // adapter below also uses, so tabs and pages line up one to one.
                return list!!.size
            }

            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = list!![index].name
                clipPagerTitleView.clipColor = Color.parseColor("#181A24")
                clipPagerTitleView.textColor = Color.parseColor("#747A86")

                // The first tab gets 40px on the left and the last gets 40px on the right; the
                // others get 25px on each side. For 3 tabs this gives index 0 (40,25), index 1
                // (25,25) and index 2 (25,40). A single tab matches the first branch and gets
                // (40,25).
                if (index == 0) {
                    clipPagerTitleView.setPadding(40, 0, 25, 0)
                } else if (index == list.size - 1) {
                    clipPagerTitleView.setPadding(25, 0, 40, 0)
                } else {
                    clipPagerTitleView.setPadding(25, 0, 25, 0)
                }
                // Tapping a title scrolls the pager to that page with animation;
                // ViewPagerHelper.bind below moves the indicator to match.
                clipPagerTitleView.setOnClickListener { v ->
                    viewPager.setCurrentItem(index, true)
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val myPagerIndicator = MyPagerIndicator(context)
                myPagerIndicator.lineHeight = 8f
                myPagerIndicator.lineWidth = 40f
                myPagerIndicator.roundRadius = 4f
                myPagerIndicator.xOffset = 20f
                myPagerIndicator.mode = 1
                // The title views use fixed hex colours, and the indicator takes the app's primary
                // colour resource.
                myPagerIndicator.setColors(resources.getColor(R.color.primary))
                return myPagerIndicator
            }
        }
        binding.magicIndicator.setNavigator(commonNavigator)

        val carSeriesZ03DetailsAdapter =
            CarSeriesZ03DetailsAdapter(supportFragmentManager, carSeriesZ03DetailModel!!.tab)
        viewPager.adapter = carSeriesZ03DetailsAdapter
        // Passes the pager's scroll and selection events to the indicator, so swiping and tapping
        // keep them in step.
        ViewPagerHelper.bind(
            binding.magicIndicator,
            viewPager
        )

        // ViewPager keeps this many pages on each side of the current one. With n tabs the limit
        // is n, which is at least n−1, so every tab page stays alive after it is created.
        viewPager.offscreenPageLimit = carSeriesZ03DetailModel.tab.size
    }

}
