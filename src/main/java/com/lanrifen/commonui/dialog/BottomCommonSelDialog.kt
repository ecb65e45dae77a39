package com.lanrifen.commonui.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.SelectResultModel
import com.lanrifen.commonui.R

/**
 * Bottom list of reasons to pick from, one or several (multiSelect). Confirm hands the picked
 * rows over as SelectResultModel (id and text); the row "其他" takes a typed remark as its text.
 */
class BottomCommonSelDialog : BaseBottomSheetDialogFragment() {
    var cancelReasons: List<CancelReasonModel>? = null
    var multiSelect: Boolean = false
    var title: String? = null
    var resultCallback: (List<SelectResultModel>) -> Unit = {}
    var listener: CommonBottomSelectedDialogListener? = null

    /** Text typed for the "其他" row. */
    var remark: String = ""
    private var confirmed = false

    companion object {
        private const val OTHER = "其他"

        @JvmStatic
        fun getInstance(
            multiSelect: Boolean,
            cancelReasons: List<CancelReasonModel>?,
            title: String?,
            onSelected: (List<SelectResultModel>) -> Unit
        ): BottomCommonSelDialog = BottomCommonSelDialog().also {
            it.multiSelect = multiSelect
            it.cancelReasons = cancelReasons
            it.title = title
            it.resultCallback = onSelected
        }

        @JvmStatic
        fun getInstance(
            multiSelect: Boolean,
            cancelReasons: List<CancelReasonModel>?,
            title: String? = null,
            listener: CommonBottomSelectedDialogListener
        ): BottomCommonSelDialog = BottomCommonSelDialog().also {
            it.multiSelect = multiSelect
            it.cancelReasons = cancelReasons
            it.title = title
            it.listener = listener
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_cancel_purchase_reason

    override fun initView(rootView: View) {
        val tvConfirm = rootView.findViewById<TextView>(R.id.tv_confirm)
        if (!TextUtils.isEmpty(title)) {
            rootView.findViewById<TextView>(R.id.tvDialogTitle).text = title
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
        val remarkWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                remark = s?.toString() ?: ""
            }
        }
        val adapter = object : BaseQuickAdapter<CancelReasonModel, BaseViewHolder>(R.layout.item_cancel_purchase_reason) {
            override fun convert(holder: BaseViewHolder, item: CancelReasonModel) {
                holder.setText(R.id.tv_cancel_reason, item.cancleRemark)
                holder.setGone(R.id.iv_cancel_icon, item.isSelected)
                holder.setGone(R.id.et_remark, item.isSelected && item.cancleRemark == OTHER)
                val edit = holder.getView<EditText>(R.id.et_remark)
                edit.removeTextChangedListener(remarkWatcher)
                edit.addTextChangedListener(remarkWatcher)
            }
        }
        cancelReasons?.let { adapter.setNewData(it) }
        tvConfirm.isEnabled = cancelReasons?.any { it.isSelected } == true
        adapter.setOnItemClickListener { a, _, position ->
            val reasons = cancelReasons ?: return@setOnItemClickListener
            if (multiSelect) {
                reasons[position].isSelected = !reasons[position].isSelected
            } else {
                reasons.forEachIndexed { index, reason -> reason.isSelected = index == position }
            }
            a.notifyDataSetChanged()
            tvConfirm.isEnabled = true
        }
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        tvConfirm.setOnClickListener {
            val reasons = cancelReasons ?: emptyList()
            val results = ArrayList<SelectResultModel>()
            reasons.forEach { reason ->
                if (reason.isSelected) {
                    val text = if (reason.cancleRemark == OTHER && remark.isNotEmpty()) remark else reason.cancleRemark
                    results.add(SelectResultModel(reason.cancleId, text))
                }
            }
            confirmed = true
            resultCallback(results)
            val index = reasons.indexOfFirst { it.isSelected }
            listener?.let { if (index >= 0) it.onSure(index) else it.onCancel() }
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) listener?.onCancel()
    }
}
