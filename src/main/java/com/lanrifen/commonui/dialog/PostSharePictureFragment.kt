package com.lanrifen.commonui.dialog

import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.WeexShareBean
import com.lanrifen.commonui.R
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.toolkit.bitmap.BitmapUtil

/**
 * Share sheet of a post picture: every tapped action is reported to the action callback first,
 * then the picture at shareBean.shareImage goes to WeChat, moments, Weibo or the gallery.
 */
class PostSharePictureFragment : BaseBottomSheetDialogFragment() {

    private var list: List<ShareAction>? = null
    private var shareBean: WeexShareBean? = null
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null
    private var actionCallBack: (String) -> Unit = {}

    override fun getLayoutResId() = R.layout.fragment_share

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        mOnDismissListener = onDismissListener
    }

    fun setActionCallBack(callBack: (String) -> Unit) {
        actionCallBack = callBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOnDismissListener?.onDismiss(null)
    }

    override fun initView(rootView: View) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val adapter = ItemAdapter()
        recyclerView.adapter = adapter
        adapter.setNewData(list)
        adapter.setOnItemClickListener { _, _, position ->
            val action = list?.get(position)?.action ?: return@setOnItemClickListener
            actionCallBack(action)
            val wx = action == ShareAction.PYQ || action == ShareAction.WE_CHAT
            if (wx && ShareSDKManager.getInstance().wxAPI?.isAppInstalled != true) {
                showToast(R.string.wechatIsNotInstall)
            } else {
                sharePicture(action)
            }
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    private fun sharePicture(action: String) {
        val activity = activity as? AppCompatActivity ?: return
        val bean = shareBean ?: return
        ImageLoaderDelegate.getInstance().getBitmap(activity.applicationContext, bean.shareImage, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val api = ShareSDKManager.getInstance().wxAPI
                when (action) {
                    ShareAction.WE_CHAT -> api.shareWeChat(resource)
                    ShareAction.PYQ -> api.sharePYQ(resource)
                    ShareAction.WEI_BO -> api.shareWeibo(activity, ShareDataBean().apply {
                        title = bean.shareTitle
                        weiBoShareTitle = bean.microblogText
                        bitmap = resource
                    })
                    ShareAction.SAVE -> showToast(activity, if (BitmapUtil.saveImageToGallery(activity, resource))
                        R.string.save_phone_success else R.string.activity_toast_save_image_failed)
                }
            }
        })
    }

    class ItemAdapter : BaseQuickAdapter<ShareAction, BaseViewHolder>(R.layout.item_fragment_share) {
        override fun convert(helper: BaseViewHolder?, item: ShareAction) {
            helper?.setText(R.id.tv_title, item.title)
            helper?.setImageResource(R.id.iv_icon, item.icon)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(list: List<ShareAction>?, shareBean: WeexShareBean): PostSharePictureFragment {
            val fragment = PostSharePictureFragment()
            fragment.list = list
            fragment.shareBean = shareBean
            return fragment
        }
    }
}
