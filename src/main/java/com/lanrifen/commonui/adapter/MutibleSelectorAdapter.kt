/*
 * Binds each option of a multi-select list with its text, a check icon shown only when isSelect is
 * true, and a child click on ll_item.
 */
package com.lanrifen.commonui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.MutibleSelectorBean
import com.lanrifen.commonui.R

class MutibleSelectorAdapter(data: List<MutibleSelectorBean>) : BaseQuickAdapter<MutibleSelectorBean, BaseViewHolder>(R.layout.dialog_bottom_mutible_selector_list_item,data) {
    override fun convert(helper: BaseViewHolder, item: MutibleSelectorBean) {
        helper.run {
            setText(R.id.tv__item,item.text)
            // When isSelect is false, the icon becomes INVISIBLE and keeps its space, so the text
            // does not shift.
            setVisible(R.id.iv__item,item.isSelect)
            // Taps on ll_item reach the host's item-child click listener, not the plain item click
            // listener.
            addOnClickListener(R.id.ll_item)
        }
    }
}
