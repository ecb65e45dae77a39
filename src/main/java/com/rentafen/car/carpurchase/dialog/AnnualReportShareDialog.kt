/*
 * Shows a bottom-sheet dialog that saves a poster image to the album or shares a web page to
 * WeChat chat or Moments. Callers go through the companion show, which packs five strings into the
 * fragment arguments before showing it. initView wires each button, and every handler reads those
 * arguments on click. Image loading is asynchronous: each handler dismisses the dialog right after
 * starting a load, and the load callbacks finish the save or share later.
 */
package com.rentafen.car.carpurchase.dialog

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
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.manager.AppManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.utils.TimeAsyncManager

/**
 * The dialog's layout and cancel behaviour are fixed in init, so both are in place before the base
 * class creates any view.
 */
class AnnualReportShareDialog : BaseBottomDialogFragment() {

    /**
     * The base class asks onCallDialog for the layout resource, and this dialog supplies
     * dialog_report_share; a tap outside or the back key can close it.
     */
    init {
        onCallDialog = object : OnCallDialogImpl() {
            override fun getLayoutResID(): Int {
                return R.layout.dialog_report_share
            }
        }

        isCancelable = true
    }

    /**
     * Bundle keys shared by show, which writes them, and the click handlers, which read them back;
     * renaming one side alone makes the read return null.
     */
    companion object {
        const val TITLE = "title"
        const val IMAGE_PATH = "image_path"
        const val PAGE_URL = "page_url"
        const val SHARE_CONTENT = "share_content"
        const val POSTERS_URL = "posters_url"

        fun newInstance(): AnnualReportShareDialog = AnnualReportShareDialog()

        /**
         * Arguments are set before show is called, so the handlers in initView can find them once
         * the user clicks.
         */
        fun show(context: AppCompatActivity,
                 imagePath: String,
                 title: String,
                 shareContent: String,
                 pageUrl: String,
                 bgImageUrl: String) {
            val shareDialog = AnnualReportShareDialog.newInstance()
            val bundle = Bundle()
            bundle.run {
                putString(IMAGE_PATH, imagePath)
                putString(TITLE, title)
                putString(PAGE_URL, pageUrl)
                putString(SHARE_CONTENT, shareContent)
                putString(POSTERS_URL, bgImageUrl)
            }
            shareDialog.run {
                arguments = bundle
                show(context.supportFragmentManager, "")
            }
        }
    }

    /**
     * initView is called only after super has produced the view, because every findViewById below
     * looks inside that layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        return view
    }

    fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnRxClick {
            dismiss()
        }

        // Saving downloads the poster from POSTERS_URL and writes the bitmap to the album, then
        // reports the result with a toast.
        findViewById<LinearLayout>(R.id.loPoster).setOnRxClick {
            var bgPosterUrl = arguments?.getString(POSTERS_URL)
            // A null or empty URL shows the failure toast, closes the dialog and skips the
            // download.
            if (TextUtils.isEmpty(bgPosterUrl)) {
                CustomToast.showToast(context, "保存失败")
                dismiss()
                return@setOnRxClick
            }
            ImageLoaderDelegate.getInstance()
                .getBitmap(AppManager.getAppManager().currentActivity(), bgPosterUrl, object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        // The save counts as a success only when saveDefaultToAlbum returns
                        // non-null; a null result gets the failure toast.
                        if (resource.saveDefaultToAlbum() != null) {
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(), "保存成功")
                        } else {
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(), "保存失败")
                        }
                    }

                    // A failed download shows the same failure toast as a failed save.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        CustomToast.showToast(AppManager.getAppManager().currentActivity(), "保存失败")
                    }
                })
            // This runs straight after the load starts, without waiting for the save result.
            dismiss()
        }

        // Shares to WeChat Moments. When WeChat is missing, only a toast appears and the dialog
        // still closes.
        findViewById<ImageView>(R.id.loWeChatPYQ).setOnRxClick {
            if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                showToast(context, R.string.wechatIsNotInstall)
            } else {
                val shareData = ShareDataBean()
                var imagePath: String? = arguments?.getString(IMAGE_PATH)
                // A timestamp parameter is appended, so each share asks for a URL different from
                // the last one. For example, "a.png" becomes "a.png?timetime=<millis>" and
                // "a.png?x=1" becomes "a.png?x=1&timetime=<millis>".
                imagePath += if (imagePath!!.contains("?")) {
                    "&timetime=" + TimeAsyncManager.getCurrentTimeMillis()
                } else {
                    "?timetime=" + TimeAsyncManager.getCurrentTimeMillis()
                }
                val title = arguments?.getString(TITLE)
                val shareContent = arguments?.getString(SHARE_CONTENT)
                val pageUrl = arguments?.getString(PAGE_URL)
                shareData.title = title
                shareData.content = shareContent
                shareData.webpageUrl = pageUrl
                // The share call runs only in onResourceReady. No failure callback is overridden,
                // so if the image fails to load, nothing is shared and no message appears.
                ImageLoaderDelegate.getInstance()
                    .getBitmap(AppManager.getAppManager().currentActivity(), imagePath, object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            shareData.bitmap = resource
                            ShareSDKManager.getInstance().wxAPI.sharePYQWithWebUrl(shareData)
                        }
                    })
            }
            // The dialog closes whether or not WeChat is installed.
            dismiss()
        }

        // Does the same steps as the Moments handler, but sends to a WeChat chat through
        // shareWxWithWebUrl.
        findViewById<ImageView>(R.id.loWeChat).setOnRxClick {
            if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                showToast(context, R.string.wechatIsNotInstall)
            } else {
                val shareData = ShareDataBean()
                var imagePath: String? = arguments?.getString(IMAGE_PATH)
                imagePath += if (imagePath!!.contains("?")) {
                    "&timetime=" + TimeAsyncManager.getCurrentTimeMillis()
                } else {
                    "?timetime=" + TimeAsyncManager.getCurrentTimeMillis()
                }
                val title = arguments?.getString(TITLE)
                val shareContent = arguments?.getString(SHARE_CONTENT)
                val pageUrl = arguments?.getString(PAGE_URL)
                shareData.title = title
                shareData.content = shareContent
                shareData.webpageUrl = pageUrl

                ImageLoaderDelegate.getInstance()
                    .getBitmap(AppManager.getAppManager().currentActivity(), imagePath, object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            shareData.bitmap = resource
                            ShareSDKManager.getInstance().wxAPI.shareWxWithWebUrl(shareData)
                        }

                    })

            }
            // Like the Moments handler, this closes the dialog before the image load completes.
            dismiss()
        }
    }

}
