package com.dalviren.community.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalviren.community.R
import com.rentafen.toolkit.extension.ImageExtensions
import com.rentafen.toolkit.router.ARouterManager

/**
 * Grid of pictures, three a row; a tap opens the pager (/community/AlbumActivity) at that picture.
 * Routed as /community/AlbumGalleryActivity (ARouter$$Group$$community), which the after-sales,
 * power-order and time-axis screens open with an Intent holding the "images" URL list. The repo
 * holds no copy of this class: written after the older shell copy
 * com.lanrifen.nioapp.activity.AlbumGalleryActivity, with the current route paths.
 */
class AlbumGalleryActivity : BaseActivity() {
    private lateinit var images: ArrayList<String>

    class GalleryGirlAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val imageView = helper.getView<ImageView>(R.id.iv_img)
            ImageExtensions.loadRoundedImage(imageView, item, 4F)
        }
    }

    private lateinit var adapter: GalleryGirlAdapter

    override fun getLayoutResID(): Int {
        return R.layout.activity_ablum_gallery
    }

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = GalleryGirlAdapter(R.layout.item_ablum_gallery)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        images = arrayListOf()
        // The router hands the caller's Intent over as a parcelable extra under the route path.
        val content: Intent? = intent.getParcelableExtra("/community/AlbumGalleryActivity")
        content?.getStringArrayListExtra("images")?.let { images.addAll(it) }
        adapter.setNewData(images)
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Intent()
            bundle.putStringArrayListExtra("images", getImages())
            bundle.putExtra("position", position)
            ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", bundle)
        }
    }

    fun getImages(): ArrayList<String> {
        return images
    }
}
