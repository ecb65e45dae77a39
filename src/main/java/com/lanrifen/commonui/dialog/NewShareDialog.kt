package com.lanrifen.commonui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.service.CommonService
import com.lanrifen.common.utils.HttpUtil
import com.lanrifen.commonui.R
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.lanrifen.socialshare.callback.SocialShareCallback
import com.lanrifen.socialshare.entities.WBShareEntity
import com.lanrifen.socialshare.utils.SocialUtil
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.rx.MainThread

/**
 * Share sheet driven by a [ShareCallback]: the mode is a [ShareDialog] MODE_* mask; WeChat sends the
 * callback's simple share data, moments, Weibo and poster share the poster view with its QR code.
 */
object NewShareDialog {

    @JvmStatic
    fun newInstance(mode: Int, callback: ShareCallback, activity: AppCompatActivity): ShareDialog? =
        ShareDialog.newInstance(mode) { _, which ->
            when (which) {
                ShareDialog.HANDLE_WECHAT -> shareWeChat(activity, callback)
                ShareDialog.HANDLE_WECHAT_PYQ ->
                    if (wxInstalled(activity)) makePoster(activity, callback) { ShareSDKManager.getInstance().wxAPI.sharePYQ(it) }
                ShareDialog.HANDLE_WEIBO -> makePoster(activity, callback) {
                    SocialUtil.socialHelper.shareWB(activity, WBShareEntity.createImageTextInfo(it, callback.getWeiBoTitle()),
                        object : SocialShareCallback {
                            override fun shareSuccess(type: Int) = callback.onWeiBoSuccess()
                            override fun socialError(msg: String?) {
                                if (msg != null) Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                            }
                        })
                }
                ShareDialog.HANDLE_POSTER -> makePoster(activity, callback) {
                    DialogUtil.showNormalPosterDialog(activity, true, it)
                }
            }
        }

    @JvmStatic
    fun showToast(context: Context?, resId: Int) {
        context ?: return
        Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT).show()
    }

    private fun wxInstalled(activity: AppCompatActivity): Boolean {
        val installed = ShareSDKManager.getInstance().wxAPI?.isAppInstalled == true
        if (!installed) showToast(activity, R.string.wechatIsNotInstall)
        return installed
    }

    private fun shareWeChat(activity: AppCompatActivity, callback: ShareCallback) {
        if (!wxInstalled(activity)) return
        val simple = callback.getSimpleShareData() ?: return
        val data = ShareDataBean().apply {
            miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
            webpageUrl = "https://www.vendor.example/"
            title = simple.title
            path = simple.path
            content = simple.content
            bitmap = simple.bitmap
        }
        val url = callback.getShareDataBitmapUrl()
        if (data.bitmap != null || TextUtils.isEmpty(url)) {
            ShareSDKManager.getInstance().wxAPI.shareWeChat(data)
            return
        }
        ImageLoaderDelegate.getInstance().getBitmap(activity, url, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                data.bitmap = resource
                ShareSDKManager.getInstance().wxAPI.shareWeChat(data)
            }
        })
    }

    /** Fetches the QR code for the callback's page and scene, draws it into the poster and captures it. */
    private fun makePoster(activity: AppCompatActivity, callback: ShareCallback, done: (Bitmap) -> Unit) {
        val view = callback.generatePosterView()
        if (view == null) {
            Toast.makeText(activity, "海报图不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        DialogUtil.showLoadingDialog(activity, R.string.loading_msg_make_poster)
        val body = HttpUtil.generateBody(mapOf("page" to (callback.getParamPage() ?: ""), "scene" to (callback.getParamScene() ?: "")))
        HttpServiceGenerator.create(CommonService::class.java).getPosterUrl(body)
            .compose(MainThread.io())
            .subscribe(object : HttpResultObserver<UrlBean>() {
                override fun onHttpSuccess(result: UrlBean, msg: String) {
                    ImageLoaderDelegate.getInstance().getBitmap(activity, result.getUrl(), object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            view.getQrCodeView()?.setImageBitmap(resource)
                            DialogUtil.dismissLoadingDialog(activity)
                            PhotoUtil.viewSaveToImage(view as View)?.let(done)
                        }

                        override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                            DialogUtil.dismissLoadingDialog(activity)
                        }
                    })
                }

                override fun onHttpFail(code: Int, msg: String) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    DialogUtil.dismissLoadingDialog(activity)
                }

                override fun onNetWorkError(msg: String) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    DialogUtil.dismissLoadingDialog(activity)
                }
            })
    }
}
