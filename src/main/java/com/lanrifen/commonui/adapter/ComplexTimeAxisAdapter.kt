/*
 * Binds each TrackListBean into one row of a vertical timeline. A row shows status text in a
 * bundled font, a description, a time, a dot, dividers above and below, and an optional horizontal
 * strip of pictures. Styling depends on position: the first row is highlighted and may show a red
 * cancel dot, and the last row loses its bottom divider. Each bind resets the dot or sets both
 * branches, because rows are recycled across beans. Tapping a picture opens a gallery route with
 * the picture list.
 */
package com.lanrifen.commonui.adapter

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.TrackListBean
import com.lanrifen.commonui.R
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager

class ComplexTimeAxisAdapter :
    BaseQuickAdapter<TrackListBean, BaseViewHolder>(R.layout.item_complex_time_axis) {
    /**
     * These codes are compared with statusCode only on the first row. There the two negative
     * cancel codes, like the literal 7, put in a red dot and hide the success flag.
     */
    val STATUS_REVIEW: Int = 1
    val STATUS_APPOINT_SUCCESS: Int = 2
    val STATUS_CAR_ARRIVE: Int = 3// 到店确认
    val STATUS_CAR_PROCESSING: Int = 4 // 车辆处理中
    val STATUS_FINISH: Int = 5//  已完成
    val STATUS_CANCEL_OFFICAL: Int = -1 //   已取消(官方取消)
    val STATUS_CANCEL_USER: Int = -2 //     已取消(用户取消)
    /**
     * Either argument may be null. A null holder skips the bind, and a null bean leaves the texts
     * empty, matches no status case and hides the picture strip.
     */
    override fun convert(holder: BaseViewHolder?, trackBean: TrackListBean?) {
        holder?.run {
            val tvStatus = getView<TextView>(R.id.tv_status_value)
            val vTopDivider = getView<View>(R.id.vTopDivider)
            val vBottomDivider = getView<View>(R.id.vBottomDivider)
            val lineSpaceView: View? = getView<View>(R.id.line_space_view)
            val tvDate: TextView = getView(R.id.tv_date)
            val ivDot = getView<ImageView>(R.id.iv_dot)
            // The layout's dot, even none, is kept at the first bind and put back at every bind.
            val normalDot = ivDot.getTag(R.id.iv_dot) as Array<*>?
                ?: arrayOf(ivDot.drawable).also { ivDot.setTag(R.id.iv_dot, it) }
            ivDot.setImageDrawable(normalDot[0] as Drawable?)
            val tvDesc = getView<TextView>(R.id.tv_desc)
            val picRecyclerView = getView<RecyclerView>(R.id.pic_recycler)
            tvStatus.text = trackBean?.statusValue
            tvDesc.text = trackBean?.desc
            tvDate.text = trackBean?.time
            val tf: Typeface =
                Typeface.createFromAsset(tvStatus.context.assets, "Saira-Regular.ttf");
            tvStatus.typeface = tf
            // The first row uses the title color and shows the success flag unless it is
            // cancelled. Other rows use the sub color, hide the flag and show the top divider.
            if (layoutPosition == 0) {
                tvStatus.setTextColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.contentTitle
                    )
                )
                setVisible(R.id.ivSuccessFlag, true)
                // The red dot overrides the dot restored above. For example, statusCode -2 at
                // position 0 gives a red dot and no flag, while the same bean at position 1 keeps
                // the layout's dot.
                when (trackBean?.statusCode) {
                    STATUS_CANCEL_OFFICAL -> {
                        setVisible(R.id.ivSuccessFlag, false)
                        setImageResource(R.id.iv_dot, R.drawable.ic_circle_red_dot)
                    }
                    STATUS_CANCEL_USER -> {
                        setVisible(R.id.ivSuccessFlag, false)
                        setImageResource(R.id.iv_dot, R.drawable.ic_circle_red_dot)
                    }
                    7 -> {
                        setVisible(R.id.ivSuccessFlag, false)
                        setImageResource(R.id.iv_dot, R.drawable.ic_circle_red_dot)
                    }

                }
                setVisible(R.id.vTopDivider, false)
            } else {
                tvStatus.setTextColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.contentSub
                    )
                )
                setVisible(R.id.ivSuccessFlag, false)
                setVisible(R.id.vTopDivider, true)

            }

            // setGone with false removes the views from the layout, while setVisible with false
            // only hides them. A single-item list is both first and last, so it shows neither
            // divider.
            if (layoutPosition == itemCount - 1) {
                setGone(R.id.line_space_view, false)
                setGone(R.id.vBottomDivider, false)
            } else {
                setVisible(R.id.vBottomDivider, true)
                setVisible(R.id.line_space_view, true)
            }
            // Non-empty images win over imagesInspecs, so the inspection list is shown only when
            // images is null or empty.
            if (trackBean?.images != null && trackBean.images.size > 0) {
                setVisible(R.id.pic_recycler, true)
                setVisible(R.id.line_space_view2, true)
                // A new layout manager and sub-adapter are attached on every bind, so a recycled
                // row never shows another bean's pictures.
                picRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                val adapter = ComplexTimeAxisSubAdapter()
                picRecyclerView.adapter = adapter
                adapter.setNewData(trackBean.images)
                // The tapped position is ignored, and any tap sends the whole list under the
                // "images" extra.
                adapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent()
                    intent.putStringArrayListExtra("images", trackBean.images as ArrayList<String>?)
                    ARouterManager.getInstance().startARActivityPble("/community/AlbumGalleryActivity", intent)
                }
            } else if (trackBean?.imagesInspecs != null && trackBean.imagesInspecs.size > 0) {
                setVisible(R.id.pic_recycler, true)
                setVisible(R.id.line_space_view2, true)
                picRecyclerView.layoutManager = LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
                val adapter = ComplexTimeAxisSubAdapter()
                picRecyclerView.adapter = adapter
                adapter.setNewData(trackBean.imagesInspecs)
                adapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent()
                    intent.putStringArrayListExtra(
                        "images",
                        trackBean.imagesInspecs as ArrayList<String>?
                    )
                    ARouterManager.getInstance().startARActivityPble("/community/AlbumGalleryActivity", intent)
                }
            } else {
                // With no pictures, the strip and its spacer are gone and take no space.
                setGone(R.id.pic_recycler, false)
                setGone(R.id.line_space_view2, false)
            }
        }

    }
}
