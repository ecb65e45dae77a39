/*
 * Shows a confirmation dialog with a title, body text, bottom text and a QR code image loaded from
 * a URL, plus a button that saves that image to the album. Callers use show, which reuses a
 * fragment already registered under TAG or else builds one through newInstance, packing the five
 * values into the arguments Bundle. initData reads them back into the private fields, fills the
 * text views and starts the image load. initListener wires the cancel, background and save clicks,
 * and the cancelable flag from the arguments decides whether a background tap closes the dialog.
 */
package com.rentafen.car.carpurchase.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bumptech.glide.Glide
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick

class JoinGroupSuccessDialog : BaseAlertDialogFragment() {

    companion object {

        /**
         * Tag used by show to look up an already-attached instance in the fragment manager.
         */
        const val TAG = "JoinGroupSuccessDialog"

        /**
         * Argument keys written by newInstance and read by initData; the two sides must match, or
         * the field keeps its default.
         */
        const val TITLE = "title"
        const val CONTENT = "content"
        const val BOTTOM_CONTENT = "bottom_content"
        const val QRCODE_URL = "qrcodeUrl"
        const val CANCELABLE = "cancelable"

        @JvmStatic
        fun newInstance(
            cancelable: Boolean,
            title: String,
            content: String,
            bottomContent: String,
            qrCodeUrl: String
        ): JoinGroupSuccessDialog {
            // The values travel in the arguments Bundle, which the fragment manager restores when
            // it recreates the fragment.
            val args = Bundle()
            args.putBoolean(CANCELABLE, cancelable)
            args.putString(TITLE, title)
            args.putString(CONTENT, content)
            args.putString(BOTTOM_CONTENT, bottomContent)
            args.putString(QRCODE_URL, qrCodeUrl)
            val fragment = JoinGroupSuccessDialog()
            fragment.arguments = args
            return fragment
        }


        @JvmStatic
        fun show(
            context: AppCompatActivity,
            title: String,
            content: String,
            bottomContent: String,
            qrCodeUrl: String,
            cancelable: Boolean = true
        ) {
            // When a fragment exists under TAG it is only re-shown if hidden, and the title,
            // content and URL passed here are not applied to it.
            val existed =
                context.supportFragmentManager.findFragmentByTag(JoinGroupSuccessDialog.TAG)
            if (existed != null) {
                if ((existed as BaseAlertDialogFragment).isShowing() == false) {
                    existed.show(context.supportFragmentManager, JoinGroupSuccessDialog.TAG)
                }
            } else {
                val dialog = newInstance(
                    cancelable = cancelable,
                    title,
                    content,
                    bottomContent,
                    qrCodeUrl = qrCodeUrl
                )
                dialog.show(context.supportFragmentManager, JoinGroupSuccessDialog.TAG)
            }
        }
    }


    @SuppressLint("CheckResult")
    override fun initListener() {
        super.initListener()
        val tvCancel = findViewById<View>(R.id.tv_cancel)
        val clMain = findViewById<View>(R.id.cl_main)
        val tvSave = findViewById<View>(R.id.tv_save)
        val ivQrcode = findViewById<View>(R.id.iv_qrcode)
        // The cancel button dismisses even when cancelable is false; the isShowing check skips
        // dismiss on a dialog that is not showing.
        tvCancel.setOnRxClick {
            if (isShowing()) {
                dismiss()
            }
        }
        // A tap on cl_main closes the dialog only if the arguments set cancelable to true.
        clMain.setOnRxClick {
            if (cancelable && isShowing()) {
                dismiss()
            }
        }

        // Renders iv_qrcode as currently drawn, so with an empty URL or an unfinished load it
        // saves whatever the view shows. A non-null save result counts as success, and null shows
        // the no-permission toast; both paths dismiss.
        tvSave.setOnRxClick {
            val posterBitmap = PhotoUtil.getViewBitmap(ivQrcode)
            val result = posterBitmap.saveDefaultToAlbum()
            if (result != null) {
                CustomToast.showToast(requireContext(), "已保存")
                dismiss()
            } else {
                showToast(R.string.activity_toast_no_permission)
                dismiss()
            }
        }

    }

    override fun initData() {
        // With no arguments every field keeps its default, and a missing string key becomes an
        // empty string.
        arguments?.let {
            cancelable = it.getBoolean(CANCELABLE)
            title = it.getString(TITLE) ?: ""
            content = it.getString(CONTENT) ?: ""
            qrCodeUrl = it.getString(QRCODE_URL) ?: ""
            bottomContent = it.getString(BOTTOM_CONTENT) ?: ""
        }

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvBottomText = findViewById<TextView>(R.id.tv_bottom_text)
        val ivQrcode = findViewById<ImageView>(R.id.iv_qrcode)
        tvTitle.text = title
        tvContent.text = content
        tvBottomText.text = bottomContent

        // An empty URL skips the load, leaving the image view as the layout defines it.
        if (qrCodeUrl.isNotEmpty()) {
            Glide.with(this@JoinGroupSuccessDialog).load(qrCodeUrl)
                .centerCrop().into(ivQrcode)
        }

    }

    /**
     * Defaults that hold until initData copies the arguments in.
     */
    private var cancelable = false
    private var content = ""
    private var bottomContent = ""
    private var qrCodeUrl = ""
    private var title = ""


    override fun initView() {

    }


    /**
     * initData and initListener look up their views by id in this layout, so the ids must exist in
     * it.
     */
    override fun getLayoutResID(): Int {
        return R.layout.dialog_group_purchase_success
    }

}
