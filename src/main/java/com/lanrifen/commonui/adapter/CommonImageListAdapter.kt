/*
 * Shows a list of image URLs capped at maxCount cells, each loaded into iv_photo through the
 * toolkit load extension with a 4f argument. When more images exist than the cap, the last visible
 * cell shows a label with the total count. The layout can be swapped through res, but it must
 * still contain iv_photo and tv_count.
 */
package com.lanrifen.commonui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.R
import com.rentafen.toolkit.extension.load

class CommonImageListAdapter(res: Int? = null,val maxCount: Int) : BaseQuickAdapter<String, BaseViewHolder>(res ?: R.layout.item_common_image_square_corner_4){

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.getView<ImageView>(R.id.iv_photo)?.run {
            load(item,4f)
        }
        // With maxCount 3 and 5 images, itemCount is 3, so the cell at position 2 shows "5张" while
        // positions 0 and 1 hide the label.
        if(helper?.layoutPosition == itemCount-1 && data.size > maxCount){
            helper.setVisible(R.id.tv_count,true)
            helper.setText(R.id.tv_count,"${data.size}张")
        }else{
            helper?.setVisible(R.id.tv_count,false)
        }
    }

    /**
     * Caps the rows at maxCount, and the count replaces the library's own, so only data rows are
     * counted.
     */
    override fun getItemCount(): Int {
        return if (data.size<=maxCount) data.size else maxCount
    }
}
