/*
 * Shows one photo album: a three-column grid of the model's photos and a horizontal strip of
 * colour swatches that filters the grid. Picking a swatch marks it selected and keeps only photos
 * with the same colorId. The iv_total button clears the selection and restores the full grid.
 * Tapping a photo tags the page with the photo's classifyGioId and opens the detail screen, using
 * the host activity's album list and mIndex. Both model and mIndex must be set before initData
 * runs.
 */
package com.dalviren.community.fragment

import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonservice.cloudservice.model.AlbumColor
import com.lanrifen.commonservice.cloudservice.model.AlbumPhotoModel
import com.lanrifen.commonservice.cloudservice.model.CloudPhotoAlbumModel
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.lanrifen.commonui.recycleview.GridItemDecoration
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.R
import com.dalviren.community.activity.CloudRoomAlbumActivity
import com.dalviren.community.activity.CloudRoomAlbumDetailActivity
import com.dalviren.community.adapter.CloudRoomAlbumAdapter
import android.view.View

class CloudRoomAlbumFragment : BaseKtFragment<BaseKtPresenter<*>>() {


    /**
     * Source of both the photo list and the colour list. It is read only in initData and its click
     * handlers, so newInstance must set it before the view is built.
     */
    @JvmField
    var model: CloudPhotoAlbumModel? = null

    /**
     * Position of this album in the host activity's album list. It picks the album on a photo tap
     * and is passed on to the detail screen.
     */
    @JvmField
    var mIndex = 0

    companion object {
        /**
         * Sets the two fields directly on the new instance rather than through arguments.
         */
        fun newInstance(model: CloudPhotoAlbumModel, index: Int): CloudRoomAlbumFragment {
            val fragment = CloudRoomAlbumFragment()
            fragment.model = model
            fragment.mIndex = index
            return fragment
        }
    }

    override fun initData() {
        super.initData()


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val recyclerViewColor = findViewById<RecyclerView>(R.id.recycler_view_color)
        val ivTotal = findViewById<ImageView>(R.id.iv_total)


        // Three columns, with the same 3dp converted to pixels used for both spacing values.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        val spacing: Int = ScreenUtils.dp2px(context, 3f)
        recyclerView.addItemDecoration(GridItemDecoration(3, 1, spacing, spacing))
        val mAdapter = CloudRoomAlbumAdapter()
        recyclerView.adapter = mAdapter
        // The grid starts unfiltered. A null model gives the adapter null data.
        mAdapter.setNewData(model?.list)

        mAdapter.setOnItemClickListener { _, _, position ->

            Log.e(TAG, " 当前点击 $position")
            // Runs only while attached. The cast assumes the host is CloudRoomAlbumActivity and
            // throws for any other host.
            activity?.run {
                val cloudPhotoAlbumList =
                    (this as CloudRoomAlbumActivity).getCloudPhotoAlbumList() as ArrayList<CloudPhotoAlbumModel>
                val temp = cloudPhotoAlbumList[mIndex]
                // The adapter position indexes the album's list at mIndex. A null list gives null,
                // which skips the tracking tag, but the detail screen still opens.
                val photoModel: AlbumPhotoModel? = temp.list?.get(position)

                if (photoModel != null) {
                    GrowingIOHelper.setPageVariable(
                        this@CloudRoomAlbumFragment,
                        "classifyGioId",
                        photoModel.classifyGioId
                    )
                }
                // The detail screen gets the whole album list plus the album index and the photo
                // index.
                CloudRoomAlbumDetailActivity.start(
                    this@CloudRoomAlbumFragment.currContext,
                    cloudPhotoAlbumList,
                    mIndex, position
                )
            }


        }

        // 颜色筛选列表
        recyclerViewColor.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val colorAdapter = ColorAdapter()
        recyclerViewColor.adapter = colorAdapter
        colorAdapter.setNewData(model?.colorList)

        val colorList = model?.colorList
        val size: Int = colorList?.size ?: 0
        // More than two colours chooses the "appear" drawables, otherwise "interior". For example,
        // 3 colours picks appear, 2 picks interior, and 0 hides iv_total.
        val colour: Boolean = size > 2
        if (size > 0) {
            ivTotal.visible()
            if (colour) {
                ivTotal.setImageResource(R.drawable.yzt_photo_color_appear_all_choose)
            } else {
                ivTotal.setImageResource(R.drawable.yzt_photo_color_interior_all_choose)
            }
        } else {
            ivTotal.gone()
        }
        // Restores the full photo list, sets every colour's selectStatus to 0 and shows the "all
        // chosen" icon again.
        ivTotal.setOnRxClick {

            mAdapter.setNewData(model?.list)
            val data = if (model != null) {
                model?.colorList
            } else {
                null
            }
            colorAdapter.setNewData(data)
            data?.forEachIndexed { _, color ->
                color.selectStatus = 0
            }
            // Called again so the swatches redraw with the cleared statuses.
            colorAdapter.setNewData(data)

            if (colour) {
                ivTotal.setImageResource(R.drawable.yzt_photo_color_appear_all_choose)
            } else {
                ivTotal.setImageResource(R.drawable.yzt_photo_color_interior_all_choose)
            }
        }

        // Switches iv_total to its unchosen icon, selects one colour and filters the grid by it.
        colorAdapter.setOnItemClickListener { _, _, position ->
            val data: List<AlbumColor>? = model?.colorList
            if (colour) {
                ivTotal.setImageResource(R.drawable.yzt_photo_color_appear_all)
            } else {
                ivTotal.setImageResource(R.drawable.yzt_photo_color_interior_all)
            }
            Log.e(TAG, " 当前点击 $position")

            val color: AlbumColor? = data?.get(position)
            // Keeps a single selection: the tapped colour gets 1 and all the others get 0.
            data?.forEachIndexed { index, it ->
                if (index == position) {
                    it.selectStatus = 1
                } else {
                    it.selectStatus = 0
                }
            }
            colorAdapter.setNewData(data)
            var list: ArrayList<AlbumPhotoModel>? = null
            // Example: photos with colorIds 1, 2 and 1 and a tapped colour 1 leave two photos. If
            // model.list is null, list stays null.
            model?.list?.also { photoList ->
                list = ArrayList()
                photoList.forEach {
                    val colorId = it.colorId
                    if (colorId == color!!.colorId) {
                        list!!.add(it)
                    }
                }

            }
            mAdapter.setNewData(list)
        }


    }

    /**
     * Inflated with no parent; the base class attaches the returned view.
     */
    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.fragment_cloud_room_album, null)
    }


}
