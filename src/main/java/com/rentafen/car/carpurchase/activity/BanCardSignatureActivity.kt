/*
 * Captures a handwritten signature and hands it back to the calling activity as a saved image
 * file. A caller opens it through start with a request code. initView places the tips text and the
 * confirm and cancel buttons once their sizes are known, then wires their clicks. Cancel clears
 * the signature view. Confirm needs the view to have been touched; it renders the view to a
 * bitmap, writes it to the bank-card signature directory and returns the file's path with
 * RESULT_OK.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.rentafen.car.R
import com.rentafen.car.carpurchase.viewmodel.BanCardSignatureViewModel
import com.rentafen.car.databinding.ActivityBanCardSignatureBinding
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.storage.FilePathHelpers
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class BanCardSignatureActivity : MvvmActivity<ActivityBanCardSignatureBinding, BanCardSignatureViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Activity, code: Int) {
            // The caller gets the outcome in onActivityResult under the same request code.
            context.startActivityForResult(Intent(context, BanCardSignatureActivity::class.java), code)
        }

    }

    override fun createViewModel(): BanCardSignatureViewModel {
        return ViewModelProvider(this).get(BanCardSignatureViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_ban_card_signature
    }

    override fun initView() {
        initClick()
        //布局完成后调整控件位置
        mViewDataBinding.tvTips.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Width and height are zero until layout, so the offsets are computed here; for
                // example, width 200 and height 40 give translationX = 100 - 20 - dp2px(15).
                mViewDataBinding.tvTips.translationX= (mViewDataBinding.tvTips.width / 2f) - (mViewDataBinding.tvTips.height / 2f) - DpPxUtil.dp2px(15f)

                mViewDataBinding.tvTips.translationY=(mViewDataBinding.tvTips.width / 2f) + DpPxUtil.dp2px(15f) - (mViewDataBinding.tvTips.height / 2f)

                // Removing the listener makes the offsets apply on the first layout pass only.
                mViewDataBinding.tvTips.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        mViewDataBinding.tvConfirm.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                mViewDataBinding.tvConfirm.translationX= (DpPxUtil.dp2px(15f)) -
                        ((mViewDataBinding.tvConfirm.width / 2f) - (mViewDataBinding.tvConfirm.height / 2f) )



                // The negative value moves the button up by half its width minus half its height
                // plus 20dp.
                mViewDataBinding.tvConfirm.translationY=-(mViewDataBinding.tvConfirm.width / 2f -
                        mViewDataBinding.tvConfirm.height / 2f + DpPxUtil.dp2px(20f))

                mViewDataBinding.tvConfirm.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        mViewDataBinding.tvCancel.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                mViewDataBinding.tvCancel.translationX= (DpPxUtil.dp2px(15f)) -
                        ((mViewDataBinding.tvCancel.width / 2f) - (mViewDataBinding.tvCancel.height / 2f) )



                // Adding tvConfirm's full width shifts cancel further up than confirm; this reads
                // confirm's width from the same layout pass.
                mViewDataBinding.tvCancel.translationY=-(mViewDataBinding.tvConfirm.width  +
                        mViewDataBinding.tvCancel.width / 2f - mViewDataBinding.tvCancel.height / 2f
                        + DpPxUtil.dp2px(30f))

                mViewDataBinding.tvCancel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun initClick() {
        mViewDataBinding.tvCancel.setOnRxClick {
            //清除签名
            mViewDataBinding.signatureView.clear()
        }

        mViewDataBinding.tvConfirm.setOnRxClick {
            // An untouched view counts as unsigned and nothing is saved.
            if (mViewDataBinding.signatureView.touched) {
                //已签名

                //保存签名文件
                mViewDataBinding.signatureView.setBackColor(getColor(R.color.backgroundMain))
                val bitmap = mViewDataBinding.signatureView.saveBitmap(false, 10)
                // A null bitmap shows a toast, and return@setOnRxClick leaves only this click
                // handler, so the user can sign again.
                val signaturePath = if (bitmap != null) {
                    BitmapUtil.bitMapToFile(bitmap, FilePathHelpers.getBankCardSignDir(this))
                } else {
                    //生成签名图片失败
                    ToastUtil.toastShortMessage("签名失败！请重新尝试！")
                    return@setOnRxClick
                }
                // A null result or a file that is missing on disk is treated as a failed save.
                if (signaturePath == null || !signaturePath.exists()) {
                    //保存签名失败
                    ToastUtil.toastShortMessage("签名保存失败，请重新保存")
                    return@setOnRxClick
                }

                val intent = Intent()
                // The caller reads the saved image's path from the "FILE_PATH" extra.
                intent.putExtra("FILE_PATH", signaturePath.path)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                //未签名
                ToastUtil.toastShortMessage("请先签名后保存！")
            }
        }
    }
}
