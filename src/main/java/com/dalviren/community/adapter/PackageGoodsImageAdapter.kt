/*
 * Shows each SKU's image in a single image view, passing 8F to the toolkit loader. A null item
 * passes a null URL to the loader.
 */
package com.dalviren.community.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.toolkit.extension.load
import com.dalviren.community.R
import com.dalviren.community.bean.Sku

class PackageGoodsImageAdapter : BaseQuickAdapter<Sku, BaseViewHolder>(R.layout.item_package_goods_img) {

    override fun convert(holder: BaseViewHolder?, item: Sku?) {
        holder?.getView<ImageView>(R.id.iv_goodsImg)?.load(item?.imgUrl, 8F)
    }
}
