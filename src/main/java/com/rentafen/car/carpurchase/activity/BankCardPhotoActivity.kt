package com.rentafen.car.carpurchase.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.pic.PermissionConstants
import com.lanrifen.commonui.PicPickUtil
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.lanrifen.commonui.crop
import com.lanrifen.commonui.fragment.CameraFragment
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rentafen.car.R
import com.rentafen.car.carpurchase.viewmodel.BankCardPhotoViewModel
import com.rentafen.car.databinding.ActivityBankCardPhotoBinding
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.storage.FilePathHelpers
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import io.reactivex.disposables.Disposable
import java.io.File
import kotlin.math.max

/**
 * 银行卡分步拍照: the pictures the bank card form needs, one step each: the bank card (step 0), then
 * the front of the identity card (step 1), each taken inside the frame or picked from the album and
 * cropped to it. Opened for one picture ("finish", from the form), it hands that picture back
 * (AddBankCardActivity.BANK_CARD or ID_CARD_FONT); opened from the start (jump 1026), it takes both
 * and then opens the form with them.
 */
@Route(path = "/car/BankCardPhotoActivity")
class BankCardPhotoActivity : MvvmActivity<ActivityBankCardPhotoBinding, BankCardPhotoViewModel>() {
    private val cameraFragment by lazy { CameraFragment() }
    /** The hint (title, subtitle) of each step. */
    private val hintsStrResIds = listOf(R.array.partner_add_bank_card_hints_1, R.array.partner_add_bank_card_hints_2)
    private val photos = HashMap<Int, String>()
    private var request: Disposable? = null

    override fun createViewModel(): BankCardPhotoViewModel {
        return ViewModelProvider(this)[BankCardPhotoViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_bank_card_photo
    }

    override fun initView() {
        mViewDataBinding.rect.setFontFace(false)
        mViewDataBinding.vpHints.run {
            isUserInputEnabled = false
            adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_add_bankcard_hint, hintsStrResIds) {
                override fun convert(helper: BaseViewHolder, item: Int) {
                    val hints = resources.getStringArray(item)
                    helper.setText(R.id.tvTitle, hints.getOrElse(0) { "" })
                    helper.setText(R.id.tvSubTitle, hints.getOrElse(1) { "" })
                }
            }
        }
        mViewModel.currentStepLiveData.observe(this) { mViewDataBinding.vpHints.currentItem = it }
        mViewModel.currentStep = intent.getIntExtra("Step", 0)
        mViewDataBinding.ivTake.setOnRxClick { takePhoto() }
        mViewDataBinding.fromAlbum.setOnRxClick { pickFromAlbum() }
        request = RxPermissions(this).request(*PermissionConstants.cameraPermissions()).subscribe { granted ->
            if (granted) {
                cameraFragment.setLensFacing(CameraSelector.LENS_FACING_BACK)
                supportFragmentManager.beginTransaction().replace(R.id.camera, cameraFragment).commitNowAllowingStateLoss()
            } else {
                ToastUtil.toastShortMessage("缺少相机权限或读写权限！无法继续！")
            }
        }
    }

    private fun takePhoto() {
        cameraFragment.takePic(object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val file = saveImage(image)
                runOnUiThread { if (file != null) onPhoto(file.path) else ToastUtil.toastShortMessage("拍摄失败！请重新拍摄！") }
            }

            override fun onError(exception: ImageCaptureException) {
                runOnUiThread { ToastUtil.toastShortMessage("拍摄出错！${exception.message}") }
            }
        })
    }

    /** The capture upright, scaled to cover the screen as the preview does, cut to the frame. */
    private fun saveImage(image: ImageProxy): File? {
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        if (image.imageInfo.rotationDegrees != 0) {
            val matrix = Matrix().apply { setRotate(image.imageInfo.rotationDegrees.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        }
        image.close()
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val scale = max(screenHeight * 1f / bitmap.height, screenWidth * 1f / bitmap.width)
        bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        mViewDataBinding.rect.getRect()?.let { rect ->
            val r = Rect()
            rect.roundOut(r)
            bitmap = Bitmap.createBitmap(bitmap, r.left + max((bitmap.width - screenWidth) / 2, 0),
                r.top + max((bitmap.height - screenHeight) / 2, 0), r.width(), r.height())
        }
        val file = File(FilePathHelpers(this).rootPath, "${System.currentTimeMillis()}.jpg")
        BitmapUtil.compressImageToFile(bitmap, file)
        return file
    }

    private fun pickFromAlbum() {
        val width = ScreenUtils.getScreenWidth(this).toFloat() - ScreenUtils.dp2px(this, 30f)
        val height = ScreenUtils.dp2px(this, 216f)
        PicPickUtil.openImage(1)
            .crop(width, height.toFloat())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    onPhoto(result?.firstOrNull()?.let { if (it.isCut) it.cutPath else it.realPath } ?: return)
                }

                override fun onCancel() {}
            })
    }

    /** The step's picture: handed back when opened for one, else the next step, and after the last the form. */
    private fun onPhoto(path: String) {
        val step = mViewModel.currentStep
        photos[step] = path
        if (intent.getBooleanExtra("finish", false)) {
            val key = if (step == 0) AddBankCardActivity.BANK_CARD else AddBankCardActivity.ID_CARD_FONT
            setResult(RESULT_OK, Intent().putExtra(key, path))
            finish()
        } else if (step < hintsStrResIds.size - 1) {
            mViewModel.goToNextStep()
        } else {
            AddBankCardActivity.start(this, photos)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.dispose()
    }
}
