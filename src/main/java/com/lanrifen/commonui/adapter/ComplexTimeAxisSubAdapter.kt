/*
 * Draws the thumbnail strip for ComplexTimeAxisAdapter, with at most four images, each loaded
 * through load(item, 4f). When more than four exist, the fourth cell shows the total count.
 */
package com.lanrifen.commonui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.R
import com.rentafen.toolkit.extension.load

class ComplexTimeAxisSubAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complex_time_axis_subpic) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val imageView: ImageView? = helper?.getView(R.id.iv_sub_pic)
        imageView?.load(item, 4f)
        // With 6 images, itemCount is 4, so position 3 shows "6张" while the other cells hide the
        // label.
        if(helper?.layoutPosition == itemCount-1 && data.size > 4){
            helper.setVisible(R.id.tv_count,true)
            helper.setText(R.id.tv_count,"${data.size}张")
        }else{
            helper?.setVisible(R.id.tv_count,false)
        }
    }

    /**
     * The count is capped at four, so extra images are never bound but are still counted in the
     * label.
     */
    override fun getItemCount(): Int {
       return if (data.size<=4) data.size else 4
    }
}
