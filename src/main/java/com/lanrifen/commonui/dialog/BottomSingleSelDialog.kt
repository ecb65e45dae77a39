/*
 * Shows a bottom-sheet list from which the user picks one item, built through getInstance, which
 * fills the public fields before the fragment is shown. initView reads those fields to set the
 * title and to fill the list adapter, whose rows show each item's toString and mark the row equal
 * to selected. Tapping a row stores it in selected, passes it to onSelectListener and dismisses
 * the sheet. The close button and a system cancel both call onCancelListener.
 */
package com.lanrifen.commonui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.R
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * 底部单选弹窗
 */
class BottomSingleSelDialog<T> : BaseBottomSheetDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_bottom_single_select
    }

    /**
     * Rows are matched to this value with ==, so T's equals decides which row gets the check icon.
     */
    var selected: T? = null
    var reasons: List<T>? = null
    var onSelectListener: ((T) -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null
    /**
     * The layout's own title stays unless this is non-empty.
     */
    var title:String? = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        bottomSheet.layoutParams.height = resources.getDimension(R.dimen.dimen_500).toInt()
        // Posted so it runs after layout, when the root view has a measured height, which then
        // becomes the collapsed peek height.
        rootView!!.post {
            // 以root的高度作为折叠高度
            mBehavior?.peekHeight = rootView!!.height
        }
        return dialog
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        val tvClose = rootView.findViewById<ImageView>(R.id.tvClose)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        val tvDialogTitle:TextView = rootView.findViewById<TextView>(R.id.tvDialogTitle)
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.text = title
        }
        tvClose.setOnRxClick {
            onCancelListener?.invoke()
            dismiss()
        }
        val adapter = object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_bottom_single_select) {
            override fun convert(holder: BaseViewHolder, item: T) {
                // The row text comes from toString, so T should give readable text there.
                holder.setText(R.id.tvText, item.toString())
                    .setGone(R.id.ivSelected, selected == item)
            }
        }
        reasons?.let {
            adapter.setNewData(it)
        }
        adapter.setOnItemClickListener { _, _, position ->
            selected = adapter.getItem(position)
            adapter.notifyDataSetChanged()
            onSelectListener?.also { sl -> sl(selected!!) }
            dismiss()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isFocusable = false
    }

    /**
     * Covers back presses and outside taps; the close button calls the listener itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.invoke()
    }

    companion object {

        /**
         * For example, getInstance(list, "Reason", null, ::onPick, null) opens with no row marked.
         */
        fun <T> getInstance(
            list: List<T>?,
            title:String? = "",
            selected: T?,
            onSelect: (T) -> Unit,
            onCancel: (() -> Unit)?,
        ): BottomSingleSelDialog<T> {
            return BottomSingleSelDialog<T>().apply {
                this.reasons = list
                this.title = title
                this.selected = selected
                this.onCancelListener = onCancel
                this.onSelectListener = onSelect
            }
        }

    }
}
