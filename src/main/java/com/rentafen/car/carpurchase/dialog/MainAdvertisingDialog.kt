/*
 * Shows a dialog holding one fixed advertising image, center-cropped with rounded corners, which a
 * close icon or a tap on cl_main dismisses. show reuses the fragment registered under TAG,
 * re-showing it only when hidden, and otherwise creates one. No arguments are passed, so every
 * instance looks the same. The image load is in initView, and initData is empty.
 */
package com.rentafen.car.carpurchase.dialog

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.screen.ScreenUtils

    class MainAdvertisingDialog : BaseAlertDialogFragment() {

        companion object {

            const val TAG = "MainAdvertisingDialog"


            @JvmStatic
            fun newInstance(): MainAdvertisingDialog {
                return MainAdvertisingDialog()
            }

            @JvmStatic
            fun show(context: AppCompatActivity) {
                // Only one instance is created per fragment manager while the fragment stays
                // attached under TAG; an existing one is shown again only if it is not showing.
                val existed = context.supportFragmentManager.findFragmentByTag(TAG)
                if (existed != null) {
                    if (!(existed as BaseAlertDialogFragment).isShowing()) {
                        existed.show(context.supportFragmentManager, TAG)
                    }
                } else {
                    val dialog = newInstance()
                    dialog.show(context.supportFragmentManager, TAG)
                }
            }
        }

        override fun getLayoutResID(): Int {
            return R.layout.dialog_main_advertising
        }

        override fun initData() {

        }

        override fun initListener() {
            super.initListener()

            // Both the close icon and cl_main dismiss without any cancelable check, guarded by
            // isShowing.
            findViewById<View>(R.id.iv_close).setOnRxClick {
                if (isShowing) {
                    dismiss()
                }
            }

            findViewById<View>(R.id.cl_main).setOnRxClick {
                if (isShowing) {
                    dismiss()
                }
            }

        }

        override fun initView() {

            val ivAdvertising = findViewById<ImageView>(R.id.iv_advertising)

            // The transforms run in order, so the corners are rounded on the already cropped
            // bitmap; the 2dp radius is converted to pixels for the screen density.
            GlideApp.with(this)
                .load("https://shp.qpic.cn/ishow/2735081214/1660287339_1265602313_45333_sProdImgNo_6.jpg/0")
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(ScreenUtils.dp2px(context, 2f))
                    )
                )
                .into(ivAdvertising)


        }

    }
