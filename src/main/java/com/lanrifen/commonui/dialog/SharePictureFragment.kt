/*
 * Bottom sheet that shows a four-column grid of share actions and, when one is tapped, loads the
 * bean's share image as a bitmap and hands it to the matching target. newInstance must set the
 * action list and the bean before the sheet is shown, because initView binds the list to the
 * adapter and the click handler reads the bean. A tap checks for WeChat when needed, then
 * getPosterQrCodeUrl loads the bitmap, waits 500 ms, and dispatches on the action string to Weibo,
 * "PYQ", saving, the community post screen or WeChat. Saving goes through postToSave, which asks
 * for storage permission first, and the external dismiss listener fires from onDestroyView.
 */
package com.lanrifen.commonui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.view.GlobalNativeToast
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.WeexShareBean
import com.lanrifen.commonui.R
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.RxJavaUtils
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class SharePictureFragment : BaseBottomSheetDialogFragment() {

    /**
     * Share entries shown in the grid; the click position indexes straight into this list, so it
     * must be the same list passed to the adapter.
     */
    private var list: List<ShareAction>? = null
    /**
     * Supplies the share image URL and the mask flag; a tap while this is null does nothing.
     */
    private var shareBean: WeexShareBean? = null
    /**
     * Invoked with a null DialogInterface from onDestroyView, not from the dialog's own dismiss
     * callback.
     */
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null

    override fun getLayoutResId() = R.layout.fragment_share

    /**
     * The dialog has been created before onCreateView runs, so its window can take a zero dim
     * amount here when the bean disables the mask.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (shareBean?.isDisableMask() == true) {
            dialog?.window?.setDimAmount(0f)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        mOnDismissListener = onDismissListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOnDismissListener?.onDismiss(null)
    }

    override fun initView(rootView: View) {
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancel)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        // Four share items per row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val adapter = ShareItemAdapter()
        recyclerView.adapter = adapter
        adapter.setNewData(list)
        adapter.setOnItemClickListener { _, _, position ->
            val action = list?.get(position)
            // Without a bean there is no image to load, so the tap is ignored.
            shareBean ?: return@setOnItemClickListener
            action?.let {
                // Only the two WeChat targets need the WeChat app; when it is missing a toast is
                // shown and the sheet closes without loading the image.
                if ((action.action == "PYQ" || action.action ==
                                "WE_CHAT") &&
                        !ShareSDKManager.getInstance().wxAPI.isAppInstalled()
                ) {
                    Toast.makeText(context, R.string.wechatIsNotInstall, Toast.LENGTH_SHORT)
                            .show()
                    dismiss()
                    return@setOnItemClickListener
                }
                this.getPosterQrCodeUrl(action.action)
            }
        }
        tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Binds each ShareAction's title and icon drawable resource into item_fragment_share; a null
     * holder is skipped.
     */
    class ShareItemAdapter : BaseQuickAdapter<ShareAction, BaseViewHolder>(R.layout.item_fragment_share) {
        override fun convert(helper: BaseViewHolder?, item: ShareAction) {
            if (helper != null) {
                helper.setText(R.id.tv_title, item.title)
                helper.setImageResource(R.id.iv_icon, item.icon)
            }
        }
    }

    /**
     * action is the raw action string of the tapped ShareAction; shareBean must be non-null, and
     * the fragment must be attached to an AppCompatActivity or the cast throws.
     */
    fun getPosterQrCodeUrl(action: String) {
        val appCompatActivity = activity as AppCompatActivity
        // Loads the share image with the context from AppInfoManager; the bitmap arrives in
        // onResourceReady, and a failure arrives in onLoadFailed.
        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().context, shareBean!!.shareImage, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Dispatch runs in onDelayTimeCome, 500 ms after the bitmap arrives.
                RxJavaUtils
                        .observableTimeDelay(500, TimeUnit.MILLISECONDS)
                        .compose(RxLifecycle.bindUntilEvent(BehaviorSubject.create<ActivityEvent>(), ActivityEvent.DESTROY))
                        .subscribe(object : TimeDelayCallback() {
                            override fun onDelayTimeCome() {
                                super.onDelayTimeCome()
                                // Every branch except SAVE dismisses the loading dialog and this
                                // sheet itself; SAVE leaves closing the sheet to postToSave.
                                when (action) {
                                    "WEI_BO" -> {
                                        // Weibo takes the activity and a share payload that
                                        // SharePictureDialogUtil builds from the bitmap and the
                                        // bean.
                                        ShareSDKManager.getInstance().wxAPI.shareWeibo(
                                            appCompatActivity,
                                            SharePictureDialogUtil().getShareData(resource, shareBean!!)
                                        )
                                        DialogUtil.dismissLoadingDialog(appCompatActivity)
                                        this@SharePictureFragment.dismiss()
                                    }
                                    "PYQ" -> {
                                        ShareSDKManager.getInstance().wxAPI.sharePYQ(resource)
                                        DialogUtil.dismissLoadingDialog(appCompatActivity)
                                        this@SharePictureFragment.dismiss()
                                    }
                                    "SAVE" -> {
                                        postToSave(resource)
                                    }
                                    "COMMUNITY" -> {
                                        val intent = Intent()
                                        // The community post screen receives the image URL, not
                                        // the loaded bitmap.
                                        intent.putExtra("imageUrl", shareBean?.shareImage)
                                        ARouterManager.getInstance()
                                            .startARActivityPble("/community/PostReleaseActivity", intent)
                                        DialogUtil.dismissLoadingDialog(appCompatActivity)
                                        this@SharePictureFragment.dismiss()
                                    }
                                    "WE_CHAT" -> {
                                        ShareSDKManager.getInstance().wxAPI.shareWeChat(resource)
                                        DialogUtil.dismissLoadingDialog(appCompatActivity)
                                        this@SharePictureFragment.dismiss()
                                    }
                                }
                            }
                        })
            }

            // On a load failure only the loading dialog is dismissed, and the sheet stays open.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                DialogUtil.dismissLoadingDialog(appCompatActivity)
            }
        })
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    fun postToSave(bitmap: Bitmap) {
        // Falls back to the app's current activity when the fragment is detached; the cast
        // requires it to be a FragmentActivity, which RxPermissions takes.
        var currActivity = activity
        if (currActivity == null) {
            currActivity = (AppManager.getAppManager().currentActivity()) as FragmentActivity
        }
        RxPermissions(currActivity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    // Either save outcome shows a toast and closes the sheet; a denied permission
                    // does the same with its own message.
                    if (BitmapUtil.saveImageToGallery(currActivity, bitmap)) showToast(R.string.save_phone_success)
                    else
                        showToast(R.string.activity_toast_save_image_failed)
                    this@SharePictureFragment.dismiss()
                } else {
                    showToast(R.string.activity_toast_no_permission)
                    this@SharePictureFragment.dismiss()
                }
            }
    }

    /**
     * Resolves the string through the current activity and shows it with the application context,
     * so it does not need this fragment's context.
     */
    override fun showToast(msgId: Int) {
        GlobalNativeToast.show(AppInfoManager.getInstance().application,
            AppManager.getAppManager().currentActivity().getString(
                msgId
            ), Toast.LENGTH_SHORT)
    }

    companion object {
        /**
         * Sets the list and the bean directly on fields; they are not placed in the arguments
         * bundle.
         */
        @JvmStatic
        fun newInstance(list: List<ShareAction>?, shareBean: WeexShareBean): SharePictureFragment {
            val fragment = SharePictureFragment()
            fragment.list = list
            fragment.shareBean = shareBean
            return fragment
        }
    }


}
