/*
 * Exposes sharing and image saving to React Native JavaScript under the name "AppShareModule".
 * showShareMenu and showShareMenuWithCallback parse a JSON string and choose a dialog by which
 * keys it holds: a poster share dialog built in goShare, the WeexShareDialogUtil dialog, or a
 * picture share dialog. showWxShareMenu always opens the WeexShareDialogUtil dialog and passes its
 * result code back to JavaScript. saveImageToGallery loads an image by path and reports a success
 * or failure message string through its callback. Each dialog needs the current activity to be an
 * AppCompatActivity; otherwise the share calls return without showing anything.
 */
package com.dalviren.rn.module

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.lanrifen.common.bean.A06ShareBean
import com.lanrifen.common.bean.WeexShareBean
import com.lanrifen.common.pic.ImageExt
import com.lanrifen.commonui.JsonUtil
import com.lanrifen.commonui.dialog.ISharePostView
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.commonui.dialog.ShareCallback
import com.lanrifen.commonui.dialog.SharePictureDialogUtil
import com.lanrifen.commonui.dialog.WeexShareDialogUtil
import com.lanrifen.commonui.posterview.PosterView
import com.rentafen.toolkit.app.AppInfoManager
import com.google.gson.JsonObject
import com.lanrifen.sharesdk.bean.ShareWXBean
import com.dalviren.rn.utils.RnSimpleLog

class AppShareModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {
    val TAG = "AppShareModule"
    val moduleName = "AppShareModule"

    /**
     * 接口名称:调用客户端分享
     */
    @ReactMethod
    fun showShareMenu(param: String) {
        // Passing null means nothing is notified when the menu closes.
        showShareMenuWithCallback(param, null)
    }

    /**
     * 接口名称:保存图片到相册
     */
    @ReactMethod
    @SuppressLint("CheckResult")
    fun saveImageToGallery(imagePath: String, qrContent: String, callback: Callback?) {
        // With no current activity nothing is loaded and the callback is never invoked; the
        // activity is used only to switch to the UI thread.
        currentActivity?.apply {
            runOnUiThread {
                // The load uses the application context from AppInfoManager, not the activity.
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().context, imagePath, object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        callback?.invoke("保存失败");
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // A null result from saveDefaultToAlbum is treated as a failure, so the
                        // callback gets exactly one message in either case.
                        ImageExt.saveDefaultToAlbum(resource)?.apply {
                            callback?.invoke("保存成功");
                        } ?: kotlin.run {
                            callback?.invoke("保存失败");
                        }
                    }
                })
            }
        }
    }

    /**
     * appShare
     * @param param:json字符串
     * @param callback 关闭分享面板回调函数
     */
    @ReactMethod
    fun showShareMenuWithCallback(param: String, callback: Callback?) {
        reactApplicationContext?.let {
            // The raw parameter is logged at error level on every call.
            RnSimpleLog.e(TAG, "param:$param")
            // When no activity is attached or it is not an AppCompatActivity, the call returns
            // without showing a menu; the null check above covers only the context.
            val activity: AppCompatActivity = it.currentActivity as? AppCompatActivity ?: return
            // Parsed as WeexShareBean before branching; only the two non-carType branches use it.
            val fromJson = JsonUtil.fromJson(param, WeexShareBean::class.java)

            val jsonObject = JsonUtil.fromJson(param, JsonObject::class.java)
            //带了carType时，按A06ShareBean解析并分享
            when {
                // Checked first, so a payload holding both carType and channelCode goes to
                // goShare, not to the Weex dialog.
                jsonObject.has("carType") -> {
                    val bean = JsonUtil.fromJson(param, A06ShareBean::class.java)
                    goShare(bean)
                }

                jsonObject.has("isLoveCarShare") || jsonObject.has("channelCode") -> {
                    // The result lambda is empty, so the result code is dropped and the JavaScript
                    // callback is not invoked in this branch or in the carType branch.
                    WeexShareDialogUtil.share(activity, fromJson, null) {

                    }
                }

                else -> SharePictureDialogUtil().share(activity, fromJson, object : SharePictureDialogUtil.Callback {
                    override fun onDismiss() {
                        // Invoked with no arguments, and only when the picture dialog is
                        // dismissed.
                        callback?.invoke()
                    }
                })
            }
        } ?: kotlin.run {
            // Reached only when reactApplicationContext is null; the callback is not invoked.
            RnSimpleLog.e(TAG, "reactApplicationContext = $reactApplicationContext")
        }
    }


    /**
     * 接口名称:调用分享
     * 接口返回：分享结果回调给successCallback
     */
    @ReactMethod
    fun showWxShareMenu(param: String, successCallback: Callback?) {
        reactApplicationContext?.let {
            RnSimpleLog.e(TAG, "param:$param")
            // Returns silently when there is no AppCompatActivity, so successCallback is never
            // called.
            val activity: AppCompatActivity = it.currentActivity as? AppCompatActivity ?: return
            val fromJson = JsonUtil.fromJson(param, WeexShareBean::class.java)
            // The dialog's code is forwarded as the callback's single argument.
            WeexShareDialogUtil.share(activity, fromJson, null) { code ->
                successCallback?.invoke(code)
            }
        } ?: kotlin.run {
            RnSimpleLog.e(TAG, "reactApplicationContext = $reactApplicationContext")
        }
    }

    /**
     * JavaScript looks the module up by this returned name.
     */
    override fun getName(): String {
        return moduleName
    }

    private fun goShare(shareBean: A06ShareBean) {
        // Each override casts currentActivity when the dialog calls it, so the activity must still
        // be an AppCompatActivity at that moment, not only when goShare starts.
        NewShareDialog.newInstance(240, object : ShareCallback {
            override fun getSimpleShareData(): ShareWXBean {
                val bean = ShareWXBean()
                bean.title = shareBean.shareTitle
                bean.path = shareBean.pageUrl
                // No bitmap is set here; the share image is supplied by URL through
                // getShareDataBitmapUrl.
                bean.circle = false
                bean.bitmap = null
                return bean
            }

            override fun generatePosterView(): ISharePostView {
                val view = PosterView(reactApplicationContext.currentActivity as AppCompatActivity, shareBean)
                val instance = ImageLoaderDelegate.getInstance()
                // The background loads asynchronously, so the returned view can be laid out and
                // shown before the drawable arrives; a failed load leaves it unset.
                instance.getDrawable(reactApplicationContext.currentActivity as AppCompatActivity, shareBean.post, object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.postBg?.background = resource
                    }
                })
                view.layoutView(reactApplicationContext.currentActivity as AppCompatActivity)
                return view
            }

            override fun getShareDataBitmapUrl(): String {
                // Null bean fields are returned as empty strings here and in the getters below.
                return shareBean.shareImage ?: ""
            }

            override fun getParamScene(): String {
                return shareBean.scene ?: ""
            }

            override fun getParamPage(): String {
                return shareBean.shareJumpUrl ?: ""
            }

            override fun getWeiBoTitle(): String {
                return shareBean.microblogText ?: ""
            }

            override fun onWeiBoSuccess() {
                // A short success toast is shown only for Weibo; the other channels give no
                // feedback here.
                Toast.makeText(reactApplicationContext.currentActivity as AppCompatActivity, "分享成功", Toast.LENGTH_SHORT).show()
            }
        }, reactApplicationContext.currentActivity as AppCompatActivity)!!.show(reactApplicationContext.currentActivity as AppCompatActivity)
    }
}
