/*
 * Lets the user photograph a bank card with the camera or pick and crop one from the album,
 * uploads the image through the view model, and returns the recognised card name and number to the
 * caller. After the camera permission is granted, a CameraFragment fills the camera container. A
 * shutter tap sends the captured frame through saveImage, which decodes, rotates, scales and crops
 * it to the overlay rectangle before writing a JPEG. Both the camera path and the album path end
 * in handleUploadResult. On a non-empty account it sets RESULT_OK with the extras and finishes,
 * while the view model's loading flag shows or hides a dialog.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.pic.PermissionConstants
import com.lanrifen.common.utils.CameraUtils
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.PicPickUtil
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.lanrifen.commonui.crop
import com.lanrifen.commonui.fragment.CameraFragment
import com.rentafen.car.R
import com.rentafen.car.carpurchase.viewmodel.RefundBankCardTakeViewModel
import com.rentafen.car.databinding.ActivityRefundBankCardTakeBinding
import com.rentafen.toolkit.HapticsUtil
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.storage.FilePathHelpers
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import io.reactivex.disposables.Disposable
import java.io.File
import kotlin.math.max
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RefundBankCardTakeActivity :
    MvvmActivity<ActivityRefundBankCardTakeBinding, RefundBankCardTakeViewModel>() {

    companion object {
        /**
         * The caller gets the card name and number back in onActivityResult under this
         * requestCode, read from the bankCardName and bankCardNum extras.
         */
        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, RefundBankCardTakeActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Holds the camera permission subscription so onDestroy can dispose it and stop the callback
     * from calling resumeCamera or finish on a dead activity.
     */
    lateinit var request: Disposable
    /**
     * Lazy single instance, so resumeCamera attaches the same fragment that takePhoto later asks
     * for a picture.
     */
    val cameraFragment by lazy { CameraFragment() }
    /**
     * Each entry is a string-array resource holding one hint page: item 0 is the title and item 1
     * the subtitle. Item 0 of the first array also prefixes the capture failure toast.
     */
    val hintsStrResIds = listOf(R.array.partner_add_bank_card_hints_1)

    override fun createViewModel(): RefundBankCardTakeViewModel {
        return ViewModelProvider(this).get(RefundBankCardTakeViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_refund_bank_card_take
    }

    override fun initView() {
        initClick()
        mViewDataBinding.rect.setFontFace(false)
        // Permission is only requested once; if initView runs again, the existing subscription is
        // kept.
        if (!::request.isInitialized) {
            request = RxPermissions(this).request(
                *PermissionConstants.cameraPermissions()
            )
                .subscribe {
                    if (it) {
                        resumeCamera()
                    } else {
                        ToastUtil.toastShortMessage("缺少相机权限或读写权限！无法继续！")
                        finish()
                    }
                }
        }
        // The hint pager cannot be swiped and stays on page 0, with missing array items shown as
        // empty text.
        mViewDataBinding.vpHints.run {
            isUserInputEnabled = false
            adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(
                R.layout.item_add_bankcard_hint,
                hintsStrResIds,
            ) {
                override fun convert(helper: BaseViewHolder, item: Int) {
                    val hints = resources.getStringArray(item)
                    helper.setText(R.id.tvTitle, hints.getOrElse(0) { "" })
                    helper.setText(R.id.tvSubTitle, hints.getOrElse(1) { "" })
                }
            }
            currentItem = 0
        }
        // Finishes when the device reports no camera hardware, even though the permission request
        // above has already been started.
        if (!CameraUtils.checkCameraHardware(this)) {
            ToastUtil.toastShortMessage("No Camera Support.")
            finish()
        }

        mViewModel.loadingLiveData.observe(this) {
            if (it) {
                LoadingDialogUtil.showLoadingDialog(this, "提交中")
            } else {
                LoadingDialogUtil.dismissLoadingDialog(this)
            }
        }
    }

    fun initClick() {
        mViewDataBinding.ivTake.setOnRxClick {
            it.fixPerformHapticFeedback(6)
            takePhoto()
        }
        mViewDataBinding.fromAlbum.setOnRxClick {
            openRadioCrop()
        }
    }

    /**
     * The container is forced to match its parent with no top margin so the preview covers the
     * screen, which is the size saveImage crops against.
     */
    fun resumeCamera() {
        val layoutParams = mViewDataBinding.camera.layoutParams
        val lp = layoutParams as ConstraintLayout.LayoutParams
        cameraFragment.setLensFacing(CameraSelector.LENS_FACING_BACK)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.topMargin = 0
        mViewDataBinding.camera.layoutParams = lp
        // commitNowAllowingStateLoss attaches the fragment synchronously and tolerates the call
        // arriving from the async permission callback after state is saved.
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.camera,
                cameraFragment
            )
        }.commitNowAllowingStateLoss()
    }

    fun takePhoto() {
        try {
            cameraFragment.takePic(object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    val result = saveImage(image, mViewDataBinding.rect.getRect(), false)
                    // The toast and the upload are posted to the main thread, whatever thread the
                    // capture callback runs on.
                    runOnUiThread {
                        if (result == null || result.path.isBlank()) {
                            ToastUtil.toastShortMessage("${resources.getStringArray(hintsStrResIds[0]).getOrElse(0) { "" }}失败！请重新拍摄！")
                            return@runOnUiThread
                        }
                        handleUploadResult(result)
                    }
                }
            })
        } catch (e: Exception) {
            CommonSimpleLog.d(TAG, "takePicture:${e.message}", "ltf")
            ToastUtil.toastShortMessage("拍摄出错！${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Returns the written JPEG file, or null when no scaled image exists. The file is named by the
     * current time and placed under the helper's root path.
     */
    fun saveImage(image: ImageProxy, rect: RectF?, isFront: Boolean): File? {
        val path = FilePathHelpers(this).rootPath
        val fileName = "${TimeAsyncManager.getCurrentTimeMillis()}.jpg"

        // The in-memory capture's first plane holds the encoded JPEG, so its bytes decode straight
        // into a bitmap. RGB_565 uses half the memory of ARGB_8888.
        var bitmap = image.planes[0].buffer.let { buffer ->
            val bytes = ByteArray(buffer.capacity())
            buffer.get(bytes)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        }

        // Applies the camera's reported rotation; for example, a 1920x1080 frame with 90 degrees
        // becomes 1080x1920.
        if (image.imageInfo.rotationDegrees != 0 || isFront) {
            val matrix = Matrix()
            matrix.setRotate((image.imageInfo.rotationDegrees.toFloat()))
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.width, bitmap.height, matrix, false)
        }
        // The ImageProxy is closed once its bytes are decoded so the camera can deliver further
        // frames.
        try {
            image.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        // Takes a centred square the width of the bitmap; a 1080x1920 bitmap yields 1080x1080
        // starting at y=420.
        if (isFront) {
            val image = Bitmap.createBitmap(
                bitmap,
                0,
                (bitmap.height - bitmap.width) / 2,
                bitmap.width,
                bitmap.width,
            )
            val file = File(path, fileName)
            BitmapUtil.compressImageToFile(image, file)
            return file
        }
        // The larger of the two ratios is used so the scaled image covers the screen in both
        // directions. For example, a 1080x1920 bitmap on a 1080x2340 screen gives 1.21875 and 1.0,
        // so it scales to 1316x2340.
        val wScale = screenHeight * 1f / bitmap.height
        val hScale = screenWidth * 1f / bitmap.width
        val scale = if (wScale > hScale) wScale else hScale
        var image: Bitmap? = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(), true
        )
        // The overlay rectangle is rounded outward to whole pixels. In the example above, the crop
        // shifts right by (1316-1080+0.5)/2 = 118 px and down by 0.
        if (rect != null) {
            val intRect = Rect()
            rect.roundOut(intRect)
            // The scaled image is centered on screen, so shift the crop by half its overflow
            image = Bitmap.createBitmap(
                image!!, intRect.left + max(((image.width - screenWidth + 0.5) / 2).toInt(), 0),
                intRect.top + max(((image.height - screenHeight + 0.5) / 2).toInt(), 0),
                intRect.right - intRect.left, intRect.bottom - intRect.top
            )
        }
        return if (image != null) {
            val file = File(path, fileName)
            BitmapUtil.compressImageToFile(image, file)
            file
        } else null
    }

    @SuppressLint("CheckResult")
    fun openRadioCrop() {
        // The album crop box is the screen width minus 30 dp by 216 dp.
        val width =
            ScreenUtils.getScreenWidth(this).toFloat() - ScreenUtils.dp2px(this, 30f)
        val height = ScreenUtils.dp2px(this, 216f)
        PicPickUtil.openImage(1)
            .crop(width, height.toFloat())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // Only the first picked item is used; a null result returns without doing
                    // anything.
                    val media = result?.first() ?: return
                    // Prefers the cropped file when the picker cropped the image, otherwise the
                    // original path; a null path is ignored.
                    val path = (if (media.isCut) media.cutPath else media.realPath) ?: return
                    handleUploadResult(File(path))
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Sends the file as a multipart part named "file" with its own file name.
     */
    fun handleUploadResult(file: File) {
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData(
            "file",
            file.name, requestFile
        )
        // The callback gives the recognised account and name. An empty account only shows a toast
        // and keeps the screen open, so the user can shoot again.
        mViewModel.uploadWithParse(body) { account, name ->
            if (account.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("银行卡识别为空！")
                return@uploadWithParse
            }
            setResult(RESULT_OK, Intent().apply {
                putExtra("bankCardName", name)
                putExtra("bankCardNum", account)
            })
            finish()
        }
    }

    /**
     * Falls back to HapticsUtil when the view reports that its own haptic feedback was not
     * performed.
     */
    fun View.fixPerformHapticFeedback(type: Int) {
        if (!performHapticFeedback(type)) {
            HapticsUtil.setHaptics()
        }
    }

    /**
     * Disposes the permission subscription if it is still active, so a late result cannot touch
     * the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!request.isDisposed) {
            request.dispose()
        }
    }
}
