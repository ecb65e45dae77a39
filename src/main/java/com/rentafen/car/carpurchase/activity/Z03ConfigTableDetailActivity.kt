/*
 * Shows a car configuration table whose variant comes from the "id" extra kept in type, and lets
 * the user pick a spec, jump onward from two bottom buttons, or share the table. initView asks the
 * presenter for the table and, for types other than "1" and "2", for series detail; the presenter
 * answers through getSuccess and getCarSeriesZ03DetailSuccess, which store paramsModel and data
 * and fill the views. The click handlers read that stored state, so until a response arrives they
 * do nothing or show a toast. Sharing builds a ShareObj from paramsModel, and the poster actions
 * chain a background image load, a QR URL request, a QR image load and a short delay before the
 * finished poster is snapshotted.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.business.common.model.ParamsModel
import com.lanrifen.business.common.model.ShareObj
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.SocialHelper
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.ShareEntity
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.ParamsAdapter
import com.rentafen.car.carpurchase.adapter.StretchAdapter
import com.rentafen.car.carpurchase.iview.Z03ConfigTableDetailView
import com.rentafen.car.carpurchase.presenter.Z03ConfigTableDetailPresenter
import com.rentafen.car.carpurchase.view.G05PosterView
import com.rentafen.car.databinding.ActivityZ03ConfigTableDetailBinding
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.router.ARouterManager
import com.google.gson.JsonObject
import com.dalviren.chat.videolayout.Utils
import com.orhanobut.logger.Logger
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

@Route(path = "/business/Z03ConfigTableDetailActivity")
class Z03ConfigTableDetailActivity : BaseKtActivity<Z03ConfigTableDetailPresenter>(),
    Z03ConfigTableDetailView {

    /**
     * Inflated lazily; the first access comes from setContentViewToRoot, so every later binding
     * use sees the same view tree.
     */
    private val binding by lazy { ActivityZ03ConfigTableDetailBinding.inflate(layoutInflater) }
    override fun setContentViewToRoot() = binding.root
    /**
     * Set only in getSuccess and only when specifications is non-empty; the arrow handlers read
     * its imgList and return early while it is null.
     */
    var stretchAdapter: StretchAdapter? = null
    var paramsAdapter: ParamsAdapter? = null
    var isParamsVis = false
    /**
     * Defaults to "2" and is replaced by the "id" extra. Types "1" and "2" use fixed targets for
     * the bottom buttons; any other value takes its button labels and jumps from the series detail
     * response.
     */
    var type = "2"
    val is007: Boolean
        get() = "1" == type

    override fun initView() {
        super.initView()
        setTopBarRightIcon(R.drawable.ic_topbar_share_black)
        // The launch intent may carry a nested Intent under the route path key; when it does, its
        // extras are read instead of the activity's own.
        val intent =
            intent.getParcelableExtra<Intent>("/business/Z03ConfigTableDetailActivity") ?: intent
        type = intent?.getStringExtra("id") ?: type
        // Only types other than "1" and "2" load series detail, and the share icon is hidden for
        // them, so sharing is offered only for "1" and "2".
        if ("1" != type && "2" != type) {
            topBarView.rightIconView.gone()
            presenter.getCarSeriesZ03Detail(type)
        }
        // Requested for every type; the result comes back through getSuccess.
        presenter.getZ03ConfigTableDetail(type)//获取配置表
        // Because every touch is consumed, the horizontal position changes only through fullScroll
        // in the arrow handlers.
        binding.scrollView.setOnTouchListener { _, _ ->
            // consume all touches so the user cannot drag the table
            return@setOnTouchListener true
        }
    }

    override fun initData() {
        super.initData()
        // Kept for the WEI_BO share branch, which calls shareWB on it.
        socialHelper = SocialUtil.socialHelper
    }

    override fun initListener() {
        super.initListener()
        // Both the toggle view and the dim mask flip the spec picker, so tapping the mask closes
        // an open picker.
        binding.view.setOnClickListener { setParamsVis() }
        binding.viewMark.setOnClickListener { setParamsVis() }
        binding.tvLeft.setOnClickListener {
            // Without a login the tap opens the login page and stops there.
            if (!UserInfoManager.getInstance().isLogin) {
                LoginWrapService.getInstance().goLand4Activity(null)
                return@setOnClickListener
            }
            // For "1" and "2" the web page URL is built from the type as an int and the access
            // token, e.g. type "2" gives getDriveNew(2, token).
            if ("1" == type || "2" == type) {
                val intent = Intent()
                intent.putExtra(
                    "webview_url",
                    H5PathConstant.getDriveNew(
                        type.toInt(),
                        UserInfoManager.getInstance().accessToken
                    )
                )
                ARouterManager.getInstance()
                    .startARActivityPble("/community/WebViewActivity", intent)
            } else {
                // data is set by getCarSeriesZ03DetailSuccess. The jump is sent as its type plus a
                // JSON content holding "url" and one property per jumpUrlParam; for url "u" and
                // one param named "a" with value "b" the content is {"url":"u","a":"b"}. A missing
                // leftBelowButtonJump does nothing, while a null data shows a toast.
                if (data != null) {
                    data!!.seriesPageSetupVo?.leftBelowButtonJump?.let { left ->
                        LocalPageNavigationHandler.handleMessage(this, LocalNavigationMessage().apply {
                            this.type = left.jumpUrlContent.type
                            this.content = JsonObject().apply {
                                addProperty("url", left.jumpUrlContent.url)
                                left.jumpUrlContent.jumpUrlParam?.forEach { jumpUrlParam ->
                                    addProperty(jumpUrlParam.name, jumpUrlParam.param)
                                }
                            }
                        })
                    }
                } else {
                    showToast("暂无配置，无法跳转！")
                }
            }
        }
        binding.tvRight.setOnClickListener {
            if (!UserInfoManager.getInstance().isLogin) {
                LoginWrapService.getInstance().goLand4Activity(null)
                return@setOnClickListener
            }
            // Type "1" opens car selection with oldWishId -1 and action_from 0, type "2" opens
            // RightActivity, and other types follow the server-provided right jump.
            if ("1" == type) {
                intent = Intent()
                intent.putExtra("oldWishId", -1)
                intent.putExtra("action_from", 0)
                ARouterManager.getInstance().startARActivityPble("/car/CarSelectionActivity", intent)
            } else if ("2" == type) {
                ARouterManager.getInstance().startARActivity("/business/RightActivity")
            } else {
                if (data != null) {
                    // Builds the message the same way as the left button, from
                    // rightBelowButtonJump.
                    data!!.seriesPageSetupVo?.rightBelowButtonJump?.let { left ->
                        LocalPageNavigationHandler.handleMessage(this, LocalNavigationMessage().apply {
                            this.type = left.jumpUrlContent.type
                            this.content = JsonObject().apply {
                                addProperty("url", left.jumpUrlContent.url)
                                left.jumpUrlContent.jumpUrlParam?.forEach { jumpUrlParam ->
                                    addProperty(jumpUrlParam.name, jumpUrlParam.param)
                                }
                            }
                        })
                    }
                } else {
                    showToast("暂无配置，无法跳转！")
                }
            }
        }
        // Scrolling back to the left clears the negative left margin set by the right arrow, so
        // each spec image shows its first part again. stretchAdapter must already be set by
        // getSuccess, or the tap does nothing.
        binding.rlLeft.setOnClickListener {
            if (stretchAdapter == null) return@setOnClickListener
            binding.scrollView.fullScroll(View.FOCUS_LEFT)
            binding.rlLeft.visibility = View.GONE
            binding.rlRight.visibility = View.VISIBLE
            for (i in 0 until stretchAdapter!!.imgList.size) {
                val layoutParams =
                    stretchAdapter!!.imgList[i].layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                stretchAdapter!!.imgList[i].layoutParams = layoutParams
            }
        }
        // Scrolls to the right end, swaps which arrow is visible and shifts every spec image 375dp
        // to the left, so its second part shows; on a screen with density 2 the margin is about
        // -750 px. The left arrow clears this margin again.
        binding.rlRight.setOnClickListener {
            if (stretchAdapter == null) return@setOnClickListener
            binding.scrollView.fullScroll(View.FOCUS_RIGHT)
            binding.rlLeft.visibility = View.VISIBLE
            binding.rlRight.visibility = View.GONE
            for (i in 0 until stretchAdapter!!.imgList.size) {
                val layoutParams =
                    stretchAdapter!!.imgList[i].layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(
                    Utils.dip2px(
                        this@Z03ConfigTableDetailActivity,
                        -375f
                    ), 0, 0, 0
                )
                stretchAdapter!!.imgList[i].layoutParams = layoutParams
            }
        }
    }

    /**
     * The flag holds the picker state: while open, the icon shows "up" and both the picker and the
     * mask are visible.
     */
    private fun setParamsVis() {
        isParamsVis = !isParamsVis
        if (isParamsVis) {
            binding.imgBt.setImageResource(R.drawable.up)
            binding.revParams.setVisible(true)
            binding.viewMark.setVisible(true)
        } else {
            binding.imgBt.setImageResource(R.drawable.down)
            binding.revParams.setVisible(false)
            binding.viewMark.setVisible(false)
        }
    }

    /**
     * Stores the response for sharing. The title uses carSeriesName with !!, so a null entity or
     * name throws before any view is filled.
     */
    override fun getSuccess(entity: ParamsModel?) {
        paramsModel = entity
        setTitleText(entity?.carSeriesName!!)
        binding.ivHeader.load(entity!!.configHeaderImageUrl)
        // Both listener callbacks return false, so Glide still puts the image into imgParams
        // itself. For type "3" the width is set to the screen width in a post, which runs after
        // the current layout pass.
        Glide.with(this)
            .load(entity.versionUrl)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if ("3" == type) {
                        binding.imgParams.post {
                            val width = windowManager.defaultDisplay.width
                            val layoutParams = binding.imgParams.layoutParams
                            layoutParams.width = width
                            binding.imgParams.layoutParams = layoutParams
                        }
                    }
                    return false
                }

            }).into(binding.imgParams)
        // For a single product the arrows are hidden unless the type is "4".
        if (entity.isSingleProduct && "4" != type) {
            binding.rlRight.gone()
            binding.rlLeft.gone()
        }
        // With no specifications the header, title and version image are set, but stretchAdapter
        // stays null, and the arrow click handlers then do nothing.
        if (entity.specifications == null || entity.specifications.isEmpty()) {
            return
        }
        // The label starts at the first spec title and follows later picks in the spec picker.
        binding.tvInfo.text = entity.specifications[0].title
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // singleColumn is always true for type "1". Otherwise it needs splitType 1 and type "2" or
        // "3": type "3" with splitType 1 gives true, while type "4" with splitType 1 gives false.
        stretchAdapter = StretchAdapter(entity.specifications.toMutableList(), currActivity).apply {
            singleColumn = if (is007) {
                true
            } else {
                entity.splitType == 1 && ("2" == type || "3" == type)
            }
        }
        binding.recyclerView.adapter = stretchAdapter
        // Keeps up to 30 off-screen item views before recycling.
        binding.recyclerView.setItemViewCacheSize(30)

        //配置项列表
        binding.revParams.layoutManager = GridLayoutManager(this@Z03ConfigTableDetailActivity, 3)
        paramsAdapter = ParamsAdapter(entity.specifications)
        binding.revParams.adapter = paramsAdapter
        // A tap on R.id.tv clears every isSelect, marks the tapped item, refreshes the grid,
        // scrolls the table to the same index and updates the label. Any child click then closes
        // the picker.
        paramsAdapter?.setOnItemChildClickListener { _, view1, position ->
            if (view1.id == R.id.tv) {
                for (i in 0 until entity.specifications.size) {
                    entity.specifications[i].isSelect = false
                }
                entity.specifications[position].isSelect = true
                paramsAdapter?.setNewData(entity.specifications)
                binding.recyclerView.scrollToPosition(position)
                binding.tvInfo.text = entity.specifications[position].title
            }

            binding.imgBt.setImageResource(R.drawable.down)
            binding.revParams.setVisible(false)
            binding.viewMark.setVisible(false)
        }
    }

    /**
     * Stored for the bottom button jumps; when seriesPageSetupVo is null both labels are set to
     * null and show no text.
     */
    override fun getCarSeriesZ03DetailSuccess(entity: CarSeriesZ03DetailModel) {
        data = entity
        binding.tvLeft.text = entity.seriesPageSetupVo?.leftBelowButtonLabel
        binding.tvRight.text = entity.seriesPageSetupVo?.rightBelowButtonLabel
    }

    /**
     * Failures are ignored, and the views keep whatever they already show.
     */
    override fun getFail(code: Int?, msg: String?) {

    }

    /**
     * Without a login the tap opens the login page and shares nothing.
     */
    override fun onTopBarRightClick(view: View?) {
        super.onTopBarRightClick(view)
        if (!UserInfoManager.getInstance().isLogin) {
            LoginWrapService.getInstance().goLand4Activity(null)
            return
        }
        // Sharing needs the table response. paramsModel is null until getSuccess runs, and the
        // tap then does nothing.
        paramsModel?.let {
            // The scene is joined to the share URL as a query string, e.g. shareUrl "a" and scene
            // "s=1" give "a?s=1". The same scene also goes into the QR request in
            // getPosterG05QrCodeUrl.
            val shareUrl = "${it.shareUrl}?${it.scene}"
            val sharePicture = it.sharePicture
            val scene = it.scene
            val microblogText = it.shareTip
            val shareFriendCircleImg = it.backgroundPicture
            val shareText = it.shareTitle
            val shareObj = ShareObj(
                shareUrl,
                sharePicture,
                scene,
                microblogText,
                shareFriendCircleImg,
                shareText
            )
            shareInfo(shareObj)
        }

    }

    /**
     * Offers four actions in a fixed order; the dialog passes the chosen action string to
     * onShareAction and ignores null.
     */
    fun shareInfo(shareObj: ShareObj) {
        val shareActionList = ArrayList<ShareAction>()
        shareActionList.add(ShareAction("WE_CHAT"))
        shareActionList.add(ShareAction("PYQ"))
        shareActionList.add(ShareAction("WEI_BO"))
        shareActionList.add(ShareAction("POSTER"))
        val shareDialog =
            ShareFragment.newInstance(
                shareActionList
            ) { action ->
                if (action != null) {
                    onShareAction(
                        action,
                        shareObj
                    )
                }
            }
        shareDialog.show(supportFragmentManager, TAG)
    }

    // 唤起相应的分享跳转到对应的App
    private fun onShareAction(
        action: String,
        shareObj: ShareObj
    ) {
        // WE_CHAT needs the app installed and a non-empty share image URL, and an empty image URL
        // makes the tap do nothing. An empty shareUrl is replaced by a fixed default before it is
        // used as both the web page URL and the path, and the share is sent only once the image
        // bitmap has loaded.
        if (action === "WE_CHAT") {
            val wxApi = ShareSDKManager.getInstance().wxAPI
            if (!wxApi.isAppInstalled) {
                showToast(R.string.wechatIsNotInstall)
                return
            }
            val shareImgUrl =
                shareObj.shareImgUrl
            if (!TextUtils.isEmpty(shareImgUrl)) {
                val mShareDataBean =
                    ShareDataBean()
                mShareDataBean.miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
                if (TextUtils.isEmpty(shareObj.shareUrl)) {
                    shareObj.shareUrl = "https://www.carmaker.example/"
                }
                mShareDataBean.setWebpageUrl(shareObj.shareUrl)
                mShareDataBean.title = shareObj.shareText
                mShareDataBean.path = shareObj.shareUrl
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareImgUrl, object: SimpleTarget<Bitmap>() {
                    public override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        mShareDataBean.bitmap = resource
                        ShareSDKManager.getInstance().wxAPI.shareWeChat(mShareDataBean)
                    }
                })
            }
        } else if (action === "WEI_BO" || action === "PYQ" || action === "POSTER") {
            // PYQ checks the install first; WEI_BO and POSTER make the poster without that check.
            if (action === "PYQ") {
                val wxApi = ShareSDKManager.getInstance().wxAPI
                if (!wxApi.isAppInstalled) {
                    showToast(R.string.wechatIsNotInstall)
                    return
                }
            }
            // The loading dialog opened here is dismissed by the QR step, on success, on load
            // failure or on a network error. If the background image fails to load, it is
            // dismissed here.
            DialogUtil.showLoadingDialog(
                currActivity,
                R.string.loading_msg_make_poster
            )
            // Once the background drawable is ready, a new G05PosterView gets it as the background
            // of postBg and is laid out, and only then does the QR step start.
            ImageLoaderDelegate.getInstance().getDrawable(
                currActivity, shareObj.shareFriendCircleImg, object : SimpleTarget<Drawable>() {
                    public override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val posterView = G05PosterView(currActivity, null)
                        val bg = posterView.postBg!!
                        bg.background = resource
                        posterView.layoutView(currActivity)
                        getPosterG05QrCodeUrl(action, posterView, shareObj)
                    }

                    public override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        DialogUtil.dismissLoadingDialog(currActivity)
                    }
                })
        }
    }

    /**
     * Requests the QR image URL for the scene and the share URL as page. On success it loads the
     * QR bitmap and, after a 100 ms delay run through the presenter, rounds its corners by 5dp,
     * puts it into the poster and snapshots the whole poster view.
     */
    private fun getPosterG05QrCodeUrl(
        action: String,
        posterView: G05PosterView,
        shareObj: ShareObj
    ) {
        val map = HashMap<String, String?>()
        map["scene"] = shareObj.scene
        map["page"] = shareObj.shareUrl
        presenter.getPosterUrl(
            map as Map<String, Any>,
            object : HttpResultObserver<UrlBean>() {
                override fun onHttpSuccess(result: UrlBean, msg: String) {
                    val qrUrl = result.url
                    ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, object: SimpleTarget<Bitmap>() {
                        public override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            presenter.onCallObservableDelay(100,
                                TimeUnit.MILLISECONDS,
                                object : TimeDelayCallback() {
                                    public override
                                    fun onDelayTimeCome() {
                                        super.onDelayTimeCome()
                                        // The poster is finished and sent only when the poster
                                        // view has a qrCodeView.
                                        if (posterView.qrCodeView != null) {
                                            val roundBitmap =
                                                BitmapUtil.getRoundCornerImage(
                                                    resource,
                                                    Utils.dip2px(currActivity, 5f).toFloat(),
                                                    BitmapUtil.HalfType.ALL
                                                )
                                            posterView.qrCodeView!!.setImageBitmap(roundBitmap)
                                            val posterBitmap =
                                                PhotoUtil.viewSaveToImage(posterView)
                                            // PYQ sends the bitmap through the share SDK, POSTER
                                            // saves it to the album, and every other action goes
                                            // to shareWB.
                                            if (action === "PYQ") {
                                                ShareSDKManager.getInstance().wxAPI.sharePYQ(posterBitmap)
                                            } else if (action === "POSTER") {
                                                generatePosterToSave(posterBitmap)
                                            } else {
                                                socialHelper!!.shareWB(
                                                    currActivity,
                                                    createWBShareEntity(posterBitmap, shareObj),
                                                    object: SocialShareCallback {
                                                        public override fun shareSuccess(type: Int) {
                                                            showToast(getString(R.string.share_success))
                                                        }

                                                        // Share errors are ignored; only success shows a
                                                        // toast.
                                                        public override fun socialError(msg: String) {}
                                                    })
                                            }
                                            DialogUtil.dismissLoadingDialog(currActivity)
                                        }
                                    }
                                })
                        }

                        // A failed QR image load is logged with its URL and closes the loading
                        // dialog.
                        public override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            Logger.e("onFailureImpl qrUrl=$qrUrl")
                            DialogUtil.dismissLoadingDialog(currActivity)
                        }
                    })
                }

                override fun onHttpFail(code: Int, msg: String) {
                    DialogUtil.dismissLoadingDialog(currActivity)
                    showToast(msg)
                }

                override fun onNetWorkError(msg: String) {
                    DialogUtil.dismissLoadingDialog(currActivity)
                    showToast(msg)
                }

                // Nothing is done on completion; the success and failure branches already close
                // the dialog.
                override fun onComplete() {}
            }
        )
    }

    /**
     * 生成海报并保存至相册
     */
    fun generatePosterToSave(posterBitmap: Bitmap) {
        // A null path means the save failed, and the no-permission toast is shown; on success the
        // poster dialog opens and a long toast confirms the save.
        val photoPath =
            posterBitmap.saveDefaultToAlbum()
        if (photoPath != null) {
            DialogUtil.showGeneratePosterDialog(
                currActivity,
                false,
                posterBitmap
            )
            showToastLong(R.string.activity_toast_save_poster_success)
        } else {
            showToast(R.string.activity_toast_no_permission)
        }
    }

    /**
     * The text is the microblog text, plus an appended resource string unless it already contains
     * the fixed tag. With a bitmap the entity carries the image and the text; with null it carries
     * only the text.
     */
    fun createWBShareEntity(
        b: Bitmap?,
        shareObj: ShareObj
    ): ShareEntity {
        val sb = StringBuilder()
        val microblogText = shareObj.microblogText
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
     * Set in initData; the WEI_BO branch dereferences it with !!.
     */
    private var socialHelper: SocialHelper? = null

    /**
     * Series detail for types other than "1" and "2"; it stays null until that response arrives,
     * and the bottom buttons show a toast while it is null.
     */
    private var data: CarSeriesZ03DetailModel? = null

    /**
     * Table response set in getSuccess; sharing does nothing while it is null.
     */
    var paramsModel: ParamsModel? = null


    /**
     * Launches without an "id" extra, so type keeps its default "2".
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, Z03ConfigTableDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
