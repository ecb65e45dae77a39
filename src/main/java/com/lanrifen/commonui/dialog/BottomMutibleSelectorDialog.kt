package com.lanrifen.commonui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.common.bean.MutibleSelectorBean
import com.lanrifen.commonui.R
import com.lanrifen.commonui.adapter.MutibleSelectorAdapter

/**
 * Bottom list with a check mark on the chosen row. Tapping a row reports its position under
 * [INDEX] with action 1; closing without a choice reports -1.
 */
class BottomMutibleSelectorDialog : BaseBottomSheetDialogFragment() {
    companion object {
        const val INDEX = "index"
    }

    var title: String? = null
    var datas: List<MutibleSelectorBean> = ArrayList()
    var listener: ((Bundle, Int) -> Unit)? = null
    private var reported = false

    override fun getLayoutResId(): Int = R.layout.dialog_bottom_mutible_selector_list

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvTitle).text = title
        rootView.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        val adapter = MutibleSelectorAdapter(datas)
        adapter.setOnItemChildClickListener { _, _, position ->
            datas.forEachIndexed { i, bean -> bean.isSelect = i == position }
            adapter.notifyDataSetChanged()
            reported = true
            listener?.invoke(Bundle().apply { putInt(INDEX, position) }, 1)
            dismiss()
        }
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.ry_mutible_selector)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        if (!reported) {
            reported = true
            listener?.invoke(Bundle(), -1)
        }
    }
}
