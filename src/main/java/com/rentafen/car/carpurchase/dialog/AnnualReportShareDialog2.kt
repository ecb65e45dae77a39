package com.rentafen.car.carpurchase.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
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
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * The share sheet for a picture a web page hands over (the page's "share figure" call): the
 * picture itself is saved to the album or sent to WeChat friends or Moments.
 */
class AnnualReportShareDialog2 : BaseBottomDialogFragment() {

    init {
        onCallDialog = object : OnCallDialogImpl() {
            override fun getLayoutResID(): Int {
                return R.layout.dialog_report_share
            }
        }
        isCancelable = true
    }

    companion object {
        const val IMAGE_PATH = "image_path"

        fun show(context: AppCompatActivity, imagePath: String) {
            val shareDialog = AnnualReportShareDialog2()
            shareDialog.arguments = Bundle().apply { putString(IMAGE_PATH, imagePath) }
            shareDialog.show(context.supportFragmentManager, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        return view
    }

    fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnRxClick {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.loPoster).setOnRxClick {
            loadImage(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    if (resource.saveDefaultToAlbum() != null) {
                        CustomToast.showToast(AppManager.getAppManager().currentActivity(), "保存成功")
                    } else {
                        CustomToast.showToast(AppManager.getAppManager().currentActivity(), "保存失败")
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    CustomToast.showToast(AppManager.getAppManager().currentActivity(), "保存失败")
                }
            })
            dismiss()
        }

        findViewById<ImageView>(R.id.loWeChatPYQ).setOnRxClick {
            if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                showToast(context, R.string.wechatIsNotInstall)
            } else {
                loadImage(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        ShareSDKManager.getInstance().wxAPI.sharePYQ(resource)
                    }
                })
            }
            dismiss()
        }

        findViewById<ImageView>(R.id.loWeChat).setOnRxClick {
            if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                showToast(context, R.string.wechatIsNotInstall)
            } else {
                loadImage(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        ShareSDKManager.getInstance().wxAPI.shareWeChat(resource)
                    }
                })
            }
            dismiss()
        }
    }

    /** Loads the picture through the current activity, which outlives this sheet once it is dismissed. */
    private fun loadImage(target: SimpleTarget<Bitmap>) {
        ImageLoaderDelegate.getInstance()
            .getBitmap(AppManager.getAppManager().currentActivity(), arguments?.getString(IMAGE_PATH), target)
    }
}
