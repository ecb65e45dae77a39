/*
 * Builds a new ImageView for a given Context and has Glide load a fixed mipmap resource into it,
 * caching the decoded resource on disk.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.rentafen.car_maintenance.R

object CockpitImageFactory : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView = ImageView(context).apply {
        Glide.with(this.context)
            .load(R.mipmap.motion_v09_hengwen)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(this)
    }
}
