/*
 * Shows a bottom sheet of cancel reasons that the user picks one at a time or several at once, and
 * returns the picks as SelectResultModel entries. The selection lives in the isSelected flag of
 * each CancelReasonModel. Row taps flip these flags and redraw the list, convert draws the check
 * icon and remark box from them, and confirm reads them to build the result. Text typed into the
 * remark box of the "其他" row is kept in remark and replaces that row's label in the result.
 */
package com.rentafen.car.carpurchase.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.dialog.BaseBottomSheetDialogFragment
import com.rentafen.car.Dimen
import com.rentafen.car.LayoutRes
import com.rentafen.car.ViewIds
import com.rentafen.car.carpurchase.model.CancelReasonModel
import com.lanrifen.common.bean.SelectResultModel
import com.rentafen.toolkit.extension.click

import java.util.ArrayList

class BottomCommonSelDialog : BaseBottomSheetDialogFragment() {
    /**
     * Rows to show. When null, the list stays empty and confirm delivers an empty list.
     */
    var cancelReasons: List<CancelReasonModel>? = null
    var multiSelect: Boolean = false
    /**
     * Receives the selected entries when confirm is pressed. By default it does nothing.
     */
    var resultCallback: (List<SelectResultModel>) -> Unit = {}
    /**
     * 备注
     */
    var remark: String = ""
    /**
     * Replaces the layout's heading only when it is neither null nor empty.
     */
    var title: String? = ""
    companion object {
        /**
         * multiSelect 是否多选
         */
        fun newInstance(
            multiSelect: Boolean,
            cancelReasons: List<CancelReasonModel>?,
            title: String? = "",
            onCancel: (List<SelectResultModel>) -> Unit
        ): BottomCommonSelDialog {
            val fragment = BottomCommonSelDialog()
            fragment.cancelReasons = cancelReasons
            fragment.title = title
            fragment.multiSelect = multiSelect
            fragment.resultCallback = onCancel
            return fragment
        }
    }

    override fun getLayoutResId(): Int = LayoutRes.dialog_cancel_purchase_reason

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  super.onCreateDialog(savedInstanceState)
        // Fixes the sheet container to the dimen_500 height. Once the confirm button is laid out,
        // the peek height is set to that button's height. The read happens inside post because a
        // view's height is 0 before layout. The !! on mBottomBtn requires that initView has
        // already assigned it.
        val sl = dialog.findViewById<View>(ViewIds.design_bottom_sheet)
        sl!!.layoutParams.height = resources.getDimension(Dimen.dimen_500).toInt()
        mBottomBtn!!.post {
            mBehavior?.peekHeight = mBottomBtn!!.height
        }
        return dialog
    }

    override fun initView(rootView: View) {
        val tv_close = rootView.findViewById<ImageView>(ViewIds.tvClose)
        var recyclerView = rootView.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycler_view)
        var tv_confirm = rootView.findViewById<TextView>(ViewIds.tv_confirm)
        mBottomBtn = tv_confirm
        var tv_title = rootView.findViewById<TextView>(ViewIds.tvDialogTitle)
        if (!android.text.TextUtils.isEmpty(title)){
            tv_title.text = title
        }
        tv_close.click {
            this.dismiss()
        }
        class RemarkChangedTextWatcher : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                remark = s.toString()
            }

        }
        // one watcher shared by every remark field of the list
        val remarkWatcher = RemarkChangedTextWatcher()
          var selReasonAdapter = object  :  BaseQuickAdapter<CancelReasonModel, BaseViewHolder>(LayoutRes.item_cancel_purchase_reason){
            override fun convert(holder: BaseViewHolder, item: CancelReasonModel) {
                holder.setText(ViewIds.tv_cancel_reason, item.cancleRemark)

                // Only a selected row shows the check icon, and only a selected "其他" row shows the
                // remark box. setGone with false hides the view.
                if (item.isSelected){
                    holder.setVisible(ViewIds.iv_cancel_icon,true)
                    if (item.cancleRemark == "其他"){
                        holder.setVisible(ViewIds.et_remark,true)
                    }else{
                        holder.setGone(ViewIds.et_remark,false)
                    }
                }else{
                    holder.setGone(ViewIds.et_remark,false)
                    holder.setGone(ViewIds.iv_cancel_icon,false)
                }
                val edtRemark = holder.getView<EditText>(ViewIds.et_remark)
                edtRemark.addTextChangedListener(remarkWatcher)
            }
        }
       cancelReasons?.let {
            if (it != null) {
                selReasonAdapter.setNewData(it)
            }
        }
        selReasonAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Multi-select flips only the tapped row. Single-select sets the tapped row and
                // clears every other one, so at most one flag stays true. notifyDataSetChanged
                // then redraws all rows from these flags.
                if (multiSelect){
                    val isSel =  cancelReasons?.get(position)?.isSelected
                    cancelReasons?.get(position)?.isSelected = !isSel!!
                }else{
                    cancelReasons?.forEachIndexed { index, cancelReasonModel ->
                        cancelReasonModel.isSelected = index == position
                    }
                }

                adapter.notifyDataSetChanged()
                tv_confirm.isEnabled = true
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = selReasonAdapter
        recyclerView.isFocusable = false
        tv_confirm.click {
            var selectResults : ArrayList<SelectResultModel> = arrayListOf()
            // selectId is only updated in the single-select branch; multi-select results carry
            // each row's own id.
            var selectId = 0
            cancelReasons?.forEach { cancelReasonModel ->
                if (multiSelect){//多选
                    if (cancelReasonModel.isSelected){
                        // Each selected row adds its own id. The "其他" row uses the typed remark
                        // when one was typed, otherwise its label.
                        selectResults.add(SelectResultModel(cancelReasonModel.cancleId,
                            if (cancelReasonModel.cancleRemark == "其他" && remark.isNotEmpty()) remark else cancelReasonModel.cancleRemark))
                    }
                }else{
                    selectId = cancelReasonModel.cancleId
                    // A selected row's text is its label, except a selected "其他" row, which uses
                    // the typed remark or falls back to "其他". E.g. rows 1 "价格" and 2 "其他" with row
                    // 2 selected give [(2, "其他")] when nothing was typed, and [(2, "late")] when
                    // "late" was typed. A selected "价格" row instead gives [(1, "价格")].
                    if (cancelReasonModel.isSelected && cancelReasonModel.cancleRemark == "其他" && remark.isEmpty()){
                        remark = "其他"
                    }
                    if (cancelReasonModel.isSelected ){
                            selectId = cancelReasonModel.cancleId
                        if (cancelReasonModel.cancleRemark != "其他"){
                            remark = cancelReasonModel.cancleRemark
                        }
                    }
                    if (cancelReasonModel.isSelected ){
                        selectResults.add(SelectResultModel(selectId,remark))
                    }
                }
            }
            // Closing with tvClose dismisses without calling this, so only confirm delivers
            // results. The list is empty when no row is selected.
            resultCallback(selectResults)
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }




}
