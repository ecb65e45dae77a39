/*
 * Shows picture tiles whose type decides the content. ADD_TYPE shows the add icon, PIC_TYPE loads
 * item.url, and URI_TYPE loads item.uri and is the only type that shows the cancel button.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.model.PicModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.visible

class PriceDetailAdapter : BaseQuickAdapter<PicModel, BaseViewHolder>(R.layout.item_pic_balance) {
    companion object {
        const val ADD_TYPE = 0
        const val PIC_TYPE = 1
        const val URI_TYPE = 2
    }

    /**
     * A type other than 0, 1 or 2 leaves both images as the recycled row had them. iv_pic and
     * iv_cancel get click listeners on every row, so the child click listener must use the item's
     * type to tell an add tile from a picture.
     */
    override fun convert(helper: BaseViewHolder?, item: PicModel) {
        val ivPic = helper?.getView<ImageView>(R.id.iv_pic)
        val ivCancel = helper?.getView<ImageView>(R.id.iv_cancel)
        if (item.type == ADD_TYPE) {
            ivCancel?.gone()
            ivPic?.setImageResource(R.drawable.control_common_add)
        } else if (item.type == PIC_TYPE) {
            ivPic?.load(item.url)
            ivCancel?.gone()
        } else if (item.type == URI_TYPE) {
            ivPic?.load(item.uri)
            ivCancel?.visible()
        }

        helper?.addOnClickListener(R.id.iv_pic, R.id.iv_cancel)
    }

}
