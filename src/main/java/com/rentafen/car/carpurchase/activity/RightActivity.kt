/*
 * Shows the new-car rights page. initView asks the presenter for a RightModel, and getSuccess
 * stores it, sets the description text and downloads up to two images into zoomable image views,
 * hiding the second when enjoyUrl is empty. Taps on the description link and on the first image
 * open the web view route with a URL. A tap on the second image first asks the presenter to check
 * quantity with order type 15 and the model's enjoyPrice, and the order screen opens only from the
 * success callback. A failed check shows a dialog and an error shows a toast.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.lanrifen.business.common.model.RightModel
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.carpurchase.iview.RightView
import com.rentafen.car.carpurchase.presenter.RightPresenter
import com.rentafen.car.databinding.ActivityRightBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import java.io.File

@Route(path = "/business/RightActivity")
class RightActivity : BaseKtActivity<RightPresenter>(), RightView {

    /**
     * Set in getSuccess and read by the click and success handlers; while it is null, a tap on
     * imgZ99 does nothing.
     */
    var rightModel: RightModel? = null
    private val binding by lazy { ActivityRightBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot() = binding.root

    override fun initView() {
        super.initView()
        setTitleText("新车权益")
        presenter.getRight()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, RightActivity::class.java))
    }

    override fun getFail(code: Int?, msg: String?) {
        TODO("Not yet implemented")
    }

    override fun getSuccess(rightModel: RightModel?) {
        this.rightModel = rightModel

        if (!TextUtils.isEmpty(rightModel?.equityUrl)) {
            // Each image is first downloaded to a file, because the view is given a file-path
            // source rather than a URL; the callback fills the view once the file is ready.
            ImageLoaderDelegate.getInstance().getDownloadFile(this, rightModel?.equityUrl, object : SimpleTarget<File?>() {
                override fun onResourceReady(file: File, transition: Transition<in File?>?) {
                    binding.img.setImage(ImageSource.uri(file.absolutePath))
                }
            })
        }
        binding.tv.text = rightModel?.description
        if (!TextUtils.isEmpty(rightModel?.enjoyUrl)) {
            ImageLoaderDelegate.getInstance()
                .getDownloadFile(this, rightModel?.enjoyUrl, object : SimpleTarget<File?>() {
                    override fun onResourceReady(file: File, transition: Transition<in File?>?) {
                        binding.imgZ99.setImage(ImageSource.uri(file.absolutePath))
                    }
                })
        } else {
            // An empty enjoyUrl hides the second image, so its click handler cannot fire.
            binding.imgZ99.gone()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            tvDescriptionOfRights.setOnClickListener {
                val url = H5PathConstant.getDescriptionRights()
                ARouterManager.getInstance().apply {
                    startARActivityPble(
                        "/community/WebViewActivity",
                        Intent().apply {
                            putExtra("webview_url", url)
                            // The web view receives a single space as its title.
                            putExtra("webview_title", " ")
                        }
                    )
                }
            }

            img.setOnRxClick {
                ARouterManager.getInstance().apply {
                    startARActivityPble(
                        "/community/WebViewActivity",
                        Intent().apply {
                            putExtra("webview_title", " ")
                            putExtra("webview_url", H5PathConstant.getZ03Optional(0, -1, -1, ""))
                        }
                    )
                }
            }

            imgZ99.setOnRxClick {
                rightModel?.let {
                    // 15 is the order type passed to the quantity check and again to the order
                    // screen.
                    presenter.goCheckQuantity(
                        15,
                        it.enjoyPrice
                    )
                }
            }
        }
    }

    /**
     * The carOrderType and money passed to this callback are not used; the order screen gets 15
     * and enjoyPrice from the stored model instead.
     */
    override fun goCheckQuantitySuccess(carOrderType: Int, money: Double) {
        rightModel?.let {
            OrderImmediatelyActivity.start(
                this@RightActivity,
                15,
                it.enjoyPrice,
                ""
            )
        }

    }

    override fun goCheckQuantityFail(msg: String?) {
        // Shows the failure message with an empty second text and one acknowledge button whose
        // click callback is empty.
        DialogUtil.showAlertDialog(
            this@RightActivity,
            msg,
            "",
            "我知道了"
        ) { dialog, which -> }
    }

    override fun goCheckQuantityError(msg: String?) {
        showToast(msg)
    }

}
