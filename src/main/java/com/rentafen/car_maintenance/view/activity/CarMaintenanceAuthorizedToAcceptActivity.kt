/*
 * Shows a screen built from four strings passed as Intent extras: avator, nickname, authTime and
 * innerPic. The companion start() writes them under the constant keys, and initView reads them
 * back under the same keys. The first three go straight into the data binding. innerPic is treated
 * as an image source: it is fetched as a Bitmap through ImageLoader and shown in ivCar, with a
 * bundled car drawable used if loading fails.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bigkoo.imageloader.ImageLoader
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityAuthorizedAcceptBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.DefaultViewModel

class CarMaintenanceAuthorizedToAcceptActivity :
    DefaultFactoryActivity<ActivityAuthorizedAcceptBinding, DefaultViewModel>() {


    /**
     * start() writes and initView reads the extras under these keys. If the two sides stop
     * matching, getStringExtra returns null, the value becomes an empty string, and the screen
     * shows a blank field without any error.
     */
    companion object {
        const val AVATOR = "avator"
        const val NICKNAME = "nickname"
        const val AUTHTIME = "authTime"
        const val INNERPIC = "innerPic"

        /**
         * Builds an explicit Intent aimed at this activity, with all four values as String extras.
         */
        fun start(
            context: Context,
            avator: String,
            nickname: String,
            authTime: String,
            innerPic: String
        ) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceAuthorizedToAcceptActivity::class.java)
            intent.putExtra(AVATOR, avator)
            intent.putExtra(NICKNAME, nickname)
            intent.putExtra(AUTHTIME, authTime)
            intent.putExtra(INNERPIC, innerPic)
            context.startActivity(intent)
        }
    }


    override fun getRootLayoutId(): Int {
        return R.layout.activity_authorized_accept
    }

    override fun initView() {
        intent?.let {
            // The elvis fallbacks mean the binding always receives a non-null String, so a missing
            // extra shows as empty text rather than null.
            mViewDataBinding.avator = it.getStringExtra(AVATOR) ?: ""
            mViewDataBinding.nickname = it.getStringExtra(NICKNAME) ?: ""
            mViewDataBinding.authTimeDesc = it.getStringExtra(AUTHTIME) ?: ""

            val innerPic = it.getStringExtra(INNERPIC) ?: ""
            // An empty or missing innerPic skips the load entirely, so ivCar keeps whatever the
            // layout gives it and the fallback drawable is not applied.
            if (!TextUtils.isEmpty(innerPic)) {
                val imageLoader = ImageLoader()

                // The Glide SimpleTarget receives the decoded Bitmap asynchronously; exactly one
                // of the two overrides below decides what ivCar shows.
                imageLoader.getBitmap(this, innerPic, object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        mViewDataBinding.ivCar.setImageBitmap(resource)
                    }

                    // On failure ivCar gets a fixed local drawable instead of staying empty.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        mViewDataBinding.ivCar.setImageResource(R.drawable.ac_pic_z03_car_nor)
                    }

                })


            }
        }
    }
}
