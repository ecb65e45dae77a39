/*
 * Shows a list of strings as wrapping tag chips and lets the user pick one tag or up to
 * maxSelectedCount of them. The click listener set in init changes the adapter's selection state
 * and calls notifyItemChanged, and convert reads that state back into each TextView's selected
 * flag. Single mode uses selectedPosition and multi mode uses selectedList; maxSelectedCount
 * decides which one applies.
 */
package com.lanrifen.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * flow 流模式标签控件
 */
class SelectableFlowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private val tagAdapter by lazy { TagAdapter(null) }

    /**
     * The setter copies the value into the adapter, so click handling here and drawing in convert
     * agree on the mode; 1 means single choice.
     */
    var maxSelectedCount = 1
        set(value) {
            field = value
            tagAdapter.maxSelectedCount = value
        }

    init {
        layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            flexDirection = FlexDirection.ROW
            //换行
            flexWrap = FlexWrap.WRAP
        }
        adapter = tagAdapter
        tagAdapter.setOnItemClickListener { _, _, position ->
            if (maxSelectedCount == 1) {
                // The old index is saved so both the new and the previous chip are redrawn; -1
                // means nothing was chosen yet. Tapping the chosen chip again leaves it selected.
                val selected = tagAdapter.selectedPosition
                tagAdapter.selectedPosition = position
                tagAdapter.notifyItemChanged(position)
                if (selected >= 0) {
                    tagAdapter.notifyItemChanged(selected)
                }
            } else {
                // Only a new tag is refused when the list is full: with 3 allowed and 3 chosen, a
                // fourth tag shows the toast, but a chosen tag still falls through to be
                // unselected.
                if (tagAdapter.selectedList.size >= maxSelectedCount && !tagAdapter.selectedList.contains(
                        position
                    )
                ) {
                    ToastUtils.showShort("最多选择${maxSelectedCount}个")
                    return@setOnItemClickListener
                }
                if (tagAdapter.selectedList.contains(position)) {
                    tagAdapter.selectedList.remove(position)
                } else {
                    tagAdapter.selectedList.add(position)
                }
                tagAdapter.notifyItemChanged(position)
            }
        }
    }

    fun updateData(data: List<String>) {
        // Replaces the items but leaves selectedPosition and selectedList as they are, still tied
        // to positions.
        tagAdapter.setNewData(data)
    }

    fun getSelectedPosition() = tagAdapter.selectedPosition

    /**
     * Returns the adapter's own list, not a copy, so it changes as the user taps.
     */
    fun getSelectedList(): List<Int> = tagAdapter.selectedList

    class TagAdapter(list: List<String>?, var maxSelectedCount: Int? = 1) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_flow_tag_text, list) {
        var selectedPosition = -1
        val selectedList = ArrayList<Int>()

        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.setText(R.id.tv_tagName, item)
            helper?.getView<TextView>(R.id.tv_tagName)?.run {
                text = item
                isSelected = if (maxSelectedCount == 1) {
                    helper.layoutPosition == selectedPosition
                } else {
                    selectedList.contains(helper.layoutPosition)
                }
            }
        }
    }

}
