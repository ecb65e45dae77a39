package com.rentafen.car.carpurchase.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.commonui.dialog.SharePostView
import com.rentafen.car.R
import com.rentafen.car.carpurchase.model.PaySuccessMessageModel

/**
 * The poster shared from the pay success screen: the share picture of the payment, the greeting,
 * the share message with the invite code, and a corner for the QR code that the share dialog
 * fills. Laid out off screen at the poster size, like the other car purchase posters.
 */
class PosterPaySuccessView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SharePostView {

    private val background = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val helloText = TextView(context)
    private val messageText = TextView(context)
    private val qrCode = ImageView(context)

    init {
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(helloText)
            addView(messageText)
        }
        addView(texts, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        val qrSize = (resources.getDimension(R.dimen.dimen_375) / 5).toInt()
        addView(qrCode, LayoutParams(qrSize, qrSize, Gravity.BOTTOM or Gravity.END))
    }

    /**
     * Fills the poster from the pay success message; [onReady] runs once the share picture has
     * loaded (or failed to), so the poster is complete when it is laid out and drawn.
     */
    fun setInfo(model: PaySuccessMessageModel, onReady: () -> Unit) {
        helloText.text = model.helloUser
        messageText.text = if (model.inviteCode.isEmpty()) model.shareMsg else "${model.shareMsg} ${model.inviteCode}"
        ImageLoaderDelegate.getInstance().getBitmap(context, model.shareImgUrl, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                background.setImageBitmap(resource)
                onReady()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onReady()
            }
        })
    }

    /** Lays the poster out at the 375 x 750 poster size. */
    fun layoutView(activity: Activity) {
        PhotoUtil.layoutView(this, resources.getDimension(R.dimen.dimen_375).toInt(), resources.getDimension(R.dimen.dimen_750).toInt())
    }

    override fun getQrCodeView(): ImageView? = qrCode
}
