/*
 * Shows a share dialog with a poster image loaded from a URL and a QR code fetched from the server
 * for a scene and page. The user can share a snapshot of the content layout through one of two
 * share calls, or save it to the album. newInstance packs the inputs into a Bundle. initData reads
 * them back into fields, loads the poster, then starts the QR request. The snapshot is taken at
 * click time, so it holds only what has loaded by then.
 */
package com.rentafen.car.carpurchase.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.common.service.CommonService
import com.lanrifen.common.utils.HttpUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.car.R
import com.rentafen.car.carpurchase.util.AddPaddingTransformation
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.rx.MainThread
import com.rentafen.toolkit.screen.ScreenUtils
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.subjects.BehaviorSubject
import okhttp3.RequestBody

/**
 * The public fields are overwritten from the arguments in initData whenever arguments exist, so
 * setting them directly before showing has no lasting effect.
 */
class JoinGroupShareDialog : BaseAlertDialogFragment(){

    /**
     * Looked up on first access, so it must not be read before the dialog's view is inflated.
     */
    val ivPoster by lazy { findViewById<ImageView>(R.id.iv_poster) }

    /**
     * scene and page are sent unchanged as the QR request's body fields.
     */
    var scene :String=""
    var posterUrl : String=""
    var page :String=""
    /**
     * Decides whether tapping the background dismisses the dialog; it defaults to true when the
     * argument is absent.
     */
    private var cancelable : Boolean = true
    companion object{

        const val TAG="JoinGroupShareDialog"
        const val PAGE="page"
        const val SCENE="scene"
        const val POSTER_URL="posterUrl"
        const val CANCELABLE="cancelable"
        /**
         * The Bundle keys here must match the ones initData reads back.
         */
        @JvmStatic fun newInstance(scene :String,page:String,posterUrl:String,cancelable:Boolean):JoinGroupShareDialog{

            val fra=JoinGroupShareDialog()

            val bundl=Bundle().apply {
                putString(SCENE,scene)
                putString(PAGE,page)
                putString(POSTER_URL,posterUrl)
                putBoolean(CANCELABLE,cancelable)
            }
            fra.arguments=bundl

            return fra
        }
        /**
         * Reuses any fragment already registered under TAG and only re-shows it when hidden, so
         * the new parameters are ignored in that case. For example, a second call with a different
         * scene while the first instance exists still shows the first scene's poster.
         */
        @JvmStatic fun show(context: AppCompatActivity, scene :String,page:String,posterUrl:String,cancelable:Boolean){

            val findFragment= context.supportFragmentManager.findFragmentByTag(TAG)
            if(findFragment!=null){
                // The cast assumes whatever is registered under TAG is a BaseAlertDialogFragment.
                if(!(findFragment as BaseAlertDialogFragment).isShowing){
                    findFragment.show(context.supportFragmentManager, TAG)
                }
            }else{
                newInstance(scene, page, posterUrl, cancelable).show(context.supportFragmentManager,TAG)
            }

        }
    }
    override fun getLayoutResID(): Int = R.layout.dialog_group_share
    override fun initView() {

    }

    override fun initData() {
        val bundle=arguments
        if(bundle!=null){
            scene=bundle.getString(SCENE,"")
            posterUrl=bundle.getString(POSTER_URL,"")
            page=bundle.getString(PAGE,"")
            cancelable=bundle.getBoolean(CANCELABLE,true)
        }
        // An empty URL skips loading, and the poster view keeps whatever the layout gives it.
        if(posterUrl.isNotEmpty()){


            // The corner radius is 2dp converted to pixels for the current screen.
            val requestOptions = RequestOptions()
                .transform(RoundedCorners(ScreenUtils.dp2px(context, 2f)))

            GlideApp.with(ivPoster).load(posterUrl).apply(requestOptions)
                .addListener(object :RequestListener<Drawable?>{

                    // Returning false lets Glide handle the failure in its normal way.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?,
                                                 model: Any?,
                                                 target: Target<Drawable?>?,
                                                 dataSource: DataSource?,
                                                 isFirstResource: Boolean
                    ): Boolean {

                        // Resize the poster's height to keep the image's aspect ratio
                        ivPoster.post {
                            // Posted so measuredWidth is read after a layout pass. For example, a
                            // width of 900px and a 600x800 image give h = 900 * (800 / 600) =
                            // 1200.
                            val width = ivPoster.measuredWidth
                            resource?.let {
                                val h = (width * (resource.intrinsicHeight * 1f / resource.intrinsicWidth)).toInt()
                                val layoutParams = ivPoster.getLayoutParams()
                                layoutParams.height = h
                                ivPoster.setLayoutParams(layoutParams)
                            }
                        }
                        // Returning false lets Glide still set the drawable into the view after
                        // this resize is scheduled.
                        return false
                    }

                }).into(ivPoster)

        }

        // Requires the dialog's context to be an AppCompatActivity; the QR request runs on each
        // initData call, even when there is no poster URL.
        generalQrCode(context as AppCompatActivity,scene,page)
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        super.initListener()

        // This layout is the area captured as a bitmap for sharing and saving.
        val clContent=findViewById<ConstraintLayout>(R.id.cl_content)

        val llShareWechat=findViewById<LinearLayout>(R.id.ll_share_wechat)
        val llShareMoments=findViewById<LinearLayout>(R.id.ll_share_moments)
        val llSaveLocal=findViewById<LinearLayout>(R.id.ll_save_local)
        val clMain: ConstraintLayout =findViewById(R.id.cl_main)


        llShareWechat.setOnRxClick {

            // The isShowing guard makes a click after dismissal do nothing.
            if(isShowing){

                val bitmap=PhotoUtil.getViewBitmap(clContent)
                ShareSDKManager.getInstance().wxAPI.shareWeChat(bitmap)
                dismiss()
            }

        }

        // Tapping the background closes the dialog only when it is cancelable
        clMain.setOnRxClick {

            if(cancelable){
                if(isShowing){
                    dismiss()
                }
            }
        }

        llShareMoments.setOnRxClick {

            if(isShowing){
                val bitmap=PhotoUtil.getViewBitmap(clContent)
                ShareSDKManager.getInstance().wxAPI.sharePYQ(bitmap)
                dismiss()
            }

        }
        // This handler has no isShowing guard. A non-null result from saveDefaultToAlbum shows a
        // saved toast, and a null result shows the no-permission toast. The dialog is dismissed in
        // both cases.
        llSaveLocal.setOnRxClick {
            val posterBitmap=PhotoUtil.getViewBitmap(clContent)
            posterBitmap.saveDefaultToAlbum()?.let {
                CustomToast.showToast(requireContext(), "已保存")
                dismiss()
            }?: run {
                showToast(R.string.activity_toast_no_permission)
                dismiss()
            }
        }

    }

    /**
     * Shows a loading dialog on the activity, posts scene and page as a request body, and handles
     * the result on the main thread.
     */
    fun generalQrCode(context: AppCompatActivity,scene:String,page:String){


        DialogUtil.showLoadingDialog(context, R.string.loading_msg_make_poster)
        val params = java.util.HashMap<String, String>()
        params["scene"] = scene
        params["page"] = page

        val body: RequestBody = HttpUtil.generateBody(params)
        HttpServiceGenerator.create(CommonService::class.java)
            .getPosterUrl(body)
            .compose(MainThread.io())
            .compose(RxLifecycle.bindUntilEvent(BehaviorSubject.create(), ActivityEvent.DESTROY))
            .subscribe(object : HttpResultObserver<UrlBean>() {

                // Every terminal callback dismisses the loading dialog, so it closes whichever way
                // the request ends.
                override fun onHttpSuccess(result: UrlBean, msg: String) {
                    // This local shadows the poster field and targets the QR code view instead.
                    val ivPoster:ImageView=findViewById(R.id.iv_qrcode)
                    DialogUtil.dismissLoadingDialog(context)
                    // An empty URL leaves the QR code view unchanged.
                    result.url.let { url ->
                        if (url.isNotEmpty()) {
                            // The 10-unit white padding is added before the circle crop, so the
                            // white margin ends up inside the circle.
                            val multi=MultiTransformation(AddPaddingTransformation(10,Color.WHITE),CircleCrop())
                            Glide.with(context).asBitmap().load(url)
                                .apply(RequestOptions.bitmapTransform(multi))
                                .into(ivPoster)
                        }
                    }
                }

                override fun onComplete() {
                    DialogUtil.dismissLoadingDialog(context)
                }

                // The toast shows a fixed prefix with the server's message appended; the error
                // code is not shown.
                override fun onHttpFail(errorCode: Int, msg: String) {
                    DialogUtil.dismissLoadingDialog(context)
                    showToast("获取二维码失败！$msg")
                }

                // The toast shows the same prefix with the network error text appended.
                override fun onNetWorkError(error: String) {
                    DialogUtil.dismissLoadingDialog(context)
                    showToast("获取二维码失败！$error")
                }
            })

    }


}
