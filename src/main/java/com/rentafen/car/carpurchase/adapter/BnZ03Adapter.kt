/*
 * Feeds a banner with image paths, one page per path, each shown in a SubsamplingScaleImageView.
 * onCreateHolder inflates a plain holder. onBindView asks the image loader delegate to download
 * the path to a local file. When the file is ready, the view receives the file's absolute path as
 * its image source.
 */
package com.rentafen.car.carpurchase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.rentafen.car.R
import com.youth.banner.adapter.BannerAdapter

import java.io.File

class BnZ03Adapter(arrayList: ArrayList<String>, context: Context) :
    BannerAdapter<String, RecyclerView.ViewHolder>(arrayList) {
    /**
     * These keep the constructor's list and context. The context field is the one handed to the
     * download call on every bind.
     */
    var arrayBnList: ArrayList<String>? = arrayList
    var context: Context? = context

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.layout_item_img, parent, false)
        return ViewHolder(view)
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, imagePath: String?, position: Int, size: Int) {
        val ivPhoto = holder?.itemView?.findViewById<SubsamplingScaleImageView>(R.id.img)!!
        // Zoom is turned off before the load starts. maxScale is set only after the image has been
        // assigned.
        ivPhoto.setZoomEnabled(false)
        ImageLoaderDelegate.getInstance().getDownloadFile(
            context, imagePath,
            object : SimpleTarget<File>() {
                // Runs asynchronously once the download finishes. It writes to the view that was
                // captured when the page was bound.
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    ivPhoto.setImage(ImageSource.uri(resource.absolutePath))
                    ivPhoto.maxScale = 10f
                }
            })
    }

    /**
     * A bare holder with no cached child views, so onBindView looks up the image view on every
     * bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
