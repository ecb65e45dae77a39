/*
 * Shows a bottom-sheet share dialog with a four-column grid of share actions. It either shares the
 * content itself or passes the tapped action to a caller callback. When mShareBean is set, it
 * handles each action itself: a WeChat mini-program share once an image loads, a share-to-friend
 * screen, or a poster share. The poster share asks the server for a QR code image, draws it into a
 * caller-built poster view after a one-second delay, and then sends the rendered bitmap to WeChat
 * Moments, Weibo or a poster dialog. Callers should set mShareBean and register createPosterView
 * before the user taps a poster action, because the poster flow does nothing until a supplier is
 * registered.
 */
package com.lanrifen.commonui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.config.ModuleLifecycleConfig
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.common.service.CommonService
import com.lanrifen.common.utils.HttpUtil
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonui.R
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.ShareEntity
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.rx.MainThread
import com.rentafen.toolkit.rx.RxBus
import com.rentafen.toolkit.rx.RxJavaUtils
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

@Suppress("LocalVariableName")
class ShareFragment : BaseBottomSheetDialogFragment() {

    /**
     * Grid items; the click handler indexes this same list by adapter position, so the adapter
     * data and this field must stay the same list.
     */
    var list: List<ShareAction>? = null
    /**
     * When null, every click skips the built-in sharing and goes to onShareItemClick instead.
     */
    var mShareBean: ShareDataBean? = null
    /**
     * Receives the tapped action string, but only when mShareBean is null; the default does
     * nothing.
     */
    var onShareItemClick: (action: String?) -> Unit = {}
    /**
     * Poster supplier: called with a callback into which the caller must pass the built
     * SharePostView, or null; with the default no-op the poster flow never continues.
     */
    var createPosterViewListener: (successInvoke: (view: SharePostView?) -> Unit) -> Unit = {}

    companion object {
        @JvmStatic
        fun newInstance(list: List<ShareAction>?, function: (action: String?) -> Unit = {}): ShareFragment {
            val shareFragment = ShareFragment()
            val myList: MutableList<ShareAction>? = if (list == null) null else ArrayList(list)
            if (ModuleLifecycleConfig.getInstance().disableIM) {
                // findLast removes only the last "SHARE_FRIEND" entry, so earlier duplicates stay
                // visible when disableIM is set.
                val shareTarget: ShareAction? = myList?.findLast { it.action == "SHARE_FRIEND" }
                if (shareTarget != null) {
                    myList?.remove(shareTarget)
                }
            }
            shareFragment.list = myList
            shareFragment.onShareItemClick = function
            return shareFragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_share
    }

    override fun initView(rootView: View) {
        val cancelView: TextView = rootView.findViewById(R.id.tv_cancel)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val adapter = ShareItemAdapter()
        recyclerView.adapter = adapter
        adapter.setNewData(list)
        adapter.setOnItemClickListener { adapter, _, position ->
            val shareAction = list?.get(position)
            if (mShareBean != null) {
                when (shareAction?.action) {
                    "POSTER", "PYQ", "WEI_BO" -> {
                        val action = shareAction?.action
                        if (action == "PYQ") {
                            if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                                Toast.makeText(context, R.string.wechatIsNotInstall, Toast.LENGTH_SHORT).show()
                                dismiss()
                                return@setOnItemClickListener
                            }
                        }
                        getPosterQrCodeUrl(action)
                        // The dialog closes right after the poster work starts; that work keeps
                        // running because it holds the activity captured in getPosterQrCodeUrl and
                        // is tied to the activity's lifetime, not the fragment's.
                        dismiss()
                    }
                    "SHARE_FRIEND" -> {
                        val shareTitle = mShareBean?.title ?: ""
                        val shareFriendImgUrl = mShareBean?.shareFriendImgUrl
                        val shareFriendType = if (mShareBean != null) mShareBean!!.shareFriendType else null
                        val shareFriendContent = mShareBean?.shareFriendContent
                        // A missing or zero shareFriendType ends in an error toast; any other
                        // value opens the share screen with the title and image URL.
                        if (shareFriendType != null && shareFriendType != 0) {
                            AppNavigationManager.launchShareAppContent(shareTitle, shareFriendImgUrl, 37)
                            dismiss()
                        } else {
                            showToast("分享好友错误, 跳转类型为空")
                            dismiss()
                        }
                        return@setOnItemClickListener

                    }
                    "WE_CHAT" -> {
                        if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                            Toast.makeText(context, R.string.wechatIsNotInstall, Toast.LENGTH_SHORT).show();
                            dismiss()
                            return@setOnItemClickListener
                        }
                        // A fresh bean carries only the mini-program type, web page URL, title and
                        // path; its bitmap is filled in once the image loads.
                        val shareDta = ShareDataBean()
                        shareDta.miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
                        shareDta.webpageUrl = "https://www.vendor.example/"
                        shareDta.title = mShareBean?.title
                        shareDta.path = mShareBean?.path
                        //图片加载完成后再分享
                        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().context, mShareBean?.shareFriendImgUrl, object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                shareDta.bitmap = resource
                                ShareSDKManager.getInstance().wxAPI.shareWeChat(shareDta)
                            }
                        })
                        dismiss()
                        return@setOnItemClickListener
                    }
                    else -> {
                        // Unknown actions just close the dialog.
                        dismiss()
                    }
                }
                return@setOnItemClickListener
            }
            // Reached only when mShareBean is null.
            onShareItemClick(shareAction?.action)
            dismiss()
        }
        cancelView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only stores the supplier; call it before the user can tap a poster action.
     */
    fun createPosterView(successInvoke: (successInvoke: (view: SharePostView?) -> Unit) -> Unit = {}) {
        createPosterViewListener = successInvoke
    }

    fun getPosterQrCodeUrl(action: String?) {
        // Captured before the dialog is dismissed; the cast needs the fragment to be attached to
        // an AppCompatActivity at this moment.
        val activity = activity as AppCompatActivity
        createPosterViewListener.invoke { view ->
            if (view == null) {
                Toast.makeText(context, "海报图不能为空", Toast.LENGTH_SHORT).show()
                DialogUtil.dismissLoadingDialog(activity)
                return@invoke
            }

            // The failure callbacks and the three share branches below dismiss this loading
            // dialog.
            DialogUtil.showLoadingDialog(activity, R.string.loading_msg_make_poster)
            // The page and scene values from mShareBean form the request body, sent as empty
            // strings when missing.
            val paramsMap: MutableMap<String, String> = HashMap()
            paramsMap["page"] = mShareBean?.page ?: ""
            paramsMap["scene"] = mShareBean?.scene ?: ""
            val body = HttpUtil.generateBody(paramsMap)
            val mobileApi = HttpServiceGenerator.create(CommonService::class.java)
            mobileApi.getPosterUrl(body)
                .compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(destroyEvents(activity), ActivityEvent.DESTROY))
                .subscribe(object : HttpResultObserver<UrlBean>() {
                    override fun onHttpSuccess(result: UrlBean, msg: String) {
                        // URL of the QR code image to be drawn into the poster.
                        val url = result.getUrl()
                        ImageLoaderDelegate.getInstance().getBitmap(
                            AppInfoManager.getInstance().context, url,
                            object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    // Waits 1000 ms after the QR image is ready before drawing and
                                    // capturing the poster; the delay is also cancelled on
                                    // activity destroy.
                                    RxJavaUtils.observableTimeDelay(1000, TimeUnit.MILLISECONDS)
                                        .compose(
                                            RxLifecycle.bindUntilEvent(
                                                destroyEvents(activity),
                                                ActivityEvent.DESTROY
                                            )
                                        )
                                        .subscribe(object : TimeDelayCallback() {
                                            override fun onDelayTimeCome() {
                                                super.onDelayTimeCome()
                                                // If the poster has no QR view, nothing is drawn or
                                                // shared.
                                                if (view?.getQrCodeView() != null) {
                                                    view?.getQrCodeView()!!.setImageBitmap(resource)
                                                    // The whole poster view is rendered to a bitmap only
                                                    // after the QR image is set, so the capture includes
                                                    // it.
                                                    val bitmap: Bitmap? = PhotoUtil.viewSaveToImage(view as View)
                                                    if (action == "PYQ") {
                                                        ShareSDKManager.getInstance().wxAPI.sharePYQ(bitmap)
                                                        DialogUtil.dismissLoadingDialog(activity)
                                                    } else if(action=="WEI_BO"){
                                                        // Weibo gets an image-and-text entity, or text only
                                                        // if the capture returned null; a successful share
                                                        // posts "ShareSuccess" on RxBus for other listeners.
                                                        SocialUtil.socialHelper.shareWB(activity,createWBShareEntity(bitmap,mShareBean?.weiBoShareTitle),object : SocialShareCallback {
                                                            override fun shareSuccess(type: Int) {
                                                                RxBus.getInstance().post("ShareSuccess")
                                                                showToast(context, R.string.share_success)
                                                            }

                                                            override fun socialError(msg: String?) {
                                                                showToast(msg)
                                                            }
                                                        })
                                                        // The loading dialog closes as soon as the Weibo
                                                        // share is launched, without waiting for its
                                                        // callback.
                                                        DialogUtil.dismissLoadingDialog(activity)
                                                    } else{
                                                        DialogUtil.dismissLoadingDialog(activity)
                                                        // "POSTER" ends here: the rendered bitmap is shown
                                                        // in a poster dialog instead of being shared.
                                                        DialogUtil.showNormalPosterDialog(
                                                            activity,
                                                            false,
                                                            bitmap
                                                        )
                                                    }
                                                }
                                            }
                                        })

                                }

                                // A failed QR image load only closes the loading dialog; no poster
                                // is produced.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    DialogUtil.dismissLoadingDialog(activity)
                                }
                            }
                        )
                    }

                    override fun onHttpFail(code: Int, msg: String) {
                        // The application context is used for the toast because the dialog is
                        // already dismissed.
                        Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT)
                            .show()
                        DialogUtil.dismissLoadingDialog(activity)
                    }

                    override fun onNetWorkError(msg: String) {
                        Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT).show()
                        DialogUtil.dismissLoadingDialog(activity)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Bridges the androidx Lifecycle to RxLifecycle's ActivityEvent: the subject emits DESTROY
     * when the activity reaches ON_DESTROY. Each call adds a new lifecycle observer, and one
     * poster flow calls it twice.
     */
    private fun destroyEvents(activity: AppCompatActivity): BehaviorSubject<ActivityEvent> {
        val events = BehaviorSubject.create<ActivityEvent>()
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) events.onNext(ActivityEvent.DESTROY)
        })
        return events
    }

    /**
     * 构建微博分享实体
     */
    fun createWBShareEntity(b: Bitmap?, title: String?): ShareEntity {
        // With a bitmap the entity carries image and text; with null it falls back to text only.
        return if (b != null) WBShareEntity.createImageTextInfo(b,title) else WBShareEntity.createTextInfo(title)
    }

    /**
     * When the user is not logged in, the login flow opens instead and the dialog is not shown;
     * nothing re-opens it after login.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!UserInfoManager.getInstance().isLogin) {
            LoginWrapService.getInstance().goLand4Activity(null)
        } else {
            super.show(manager, tag)
        }
    }

    /**
     * Binds each ShareAction's title and icon resource into the grid cell layout.
     */
    class ShareItemAdapter : BaseQuickAdapter<ShareAction, BaseViewHolder>(R.layout.item_fragment_share) {
        override fun convert(helper: BaseViewHolder?, item: ShareAction) {
            helper?.setText(R.id.tv_title, item.title)
            helper?.setImageResource(R.id.iv_icon, item.icon)
        }
    }
}
