/*
 * Shows a three-column grid of image URLs that arrive inside a router-wrapped intent, and on tap
 * forwards the whole list plus the tapped index to the "/main/AlbumActivity" route. initData fills
 * the adapter that initView creates, so initView has to run first. The images list is created in
 * initData and later read through getImages by the click listener.
 */
package com.lanrifen.nioapp.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.katafoundation.activity.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.nioapp.R
import com.rentafen.toolkit.router.ARouterManager
import common.media.image.util.ImageUtils
import kotlinx.android.synthetic.main.activity_ablum_gallery.*

class AlbumGalleryActivity : BaseActivity() {
    // Assigned only in initData, so reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var images: ArrayList<String>

    // Each item is a plain image URL string, bound into the iv_img view of the given cell layout.
    class GalleryGirlAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: String) {
            var imageView = helper.getView<ImageView>(R.id.iv_img)
            ImageUtils.loadImage(imageView, item, 4F)
        }
    }

    private lateinit var adapter: GalleryGirlAdapter
    override fun getLayoutResID(): Int {
        return R.layout.activity_ablum_gallery
    }

    override fun initView() {
        // Three cells per row, so 7 images fill rows of 3, 3 and 1.
        var layoutManager = GridLayoutManager(this, 3)
        recycler_view.layoutManager = layoutManager
        adapter = GalleryGirlAdapter(R.layout.item_ablum_gallery)
        recycler_view.adapter = adapter
    }

    override fun initData() {
        images = arrayListOf()
        var intent = getIntent()
        // The actual launch intent is wrapped as a parcelable extra by the router.
        var content: Intent = intent.getParcelableExtra("/main/AlbumGalleryActivity")
        // Expects the wrapped intent to carry the URLs as a string list under "images".
        images.addAll(content.getStringArrayListExtra("images"))
        adapter.setNewData(images)
        // Tapping the third cell sends position 2 along with the full list, so the viewer can
        // start at that image.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Intent()
            bundle.putStringArrayListExtra("images", getImages())
            bundle.putExtra("position", position)
            // Uses the same parcelable-wrapping router start that this screen itself reads from in
            // initData.
            ARouterManager.getInstance().startARActivityPble("/main/AlbumActivity", bundle)
        }
    }

    fun getImages(): ArrayList<String> {
        return images
    }
}
