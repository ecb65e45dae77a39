/*
 * Shows a list of image strings, each loaded into item_img's imageView through the load extension.
 * Taps are reported by adapter position to an optional ItemClick callback.
 */
package com.rentafen.car.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rentafen.car.R
import com.rentafen.toolkit.extension.load

class SimpleImgPageAdapter(
    val images: ArrayList<String>,
    val itemClick: ItemClick? = null
) : RecyclerView.Adapter<SimpleImgPageAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

    interface ItemClick {
        fun clickItem(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_img, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.imageView.load(images[position])
        // The listener is set again on every bind. When itemClick is null, taps do nothing.
        holder.imageView.setOnClickListener {
            itemClick?.clickItem(position)
        }
    }

    /**
     * The count reads images directly, so changing the list requires the usual RecyclerView notify
     * calls.
     */
    override fun getItemCount(): Int = images.size
}
