/*
 * Shows a bottom sheet that lists the fixed ID types and marks the selected one with a check icon.
 * create stores the preselected bean in the arguments bundle but keeps the listener only as a
 * field on the instance. onViewCreated reads the selection back, wires the two close views and
 * builds the adapter over IDTypes. Tapping a row replaces curSelectItem, reports it to the
 * listener and dismisses the sheet.
 */
package com.rentafen.car.carpurchase.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class IDTypeChooseFragment : BottomSheetDialogFragment() {

    companion object {
        const val CUR_SELECT_ARGS  = "cur_select"
        fun create(curSelectItem: IDTypeBean?, chooseListener: IDTypeChooseListener? = null) : IDTypeChooseFragment {
            val instance = IDTypeChooseFragment()
            val bundle = Bundle()
            bundle.putParcelable(CUR_SELECT_ARGS, curSelectItem)
            instance.arguments = bundle
            instance.setListener(chooseListener)
            return instance
        }
    }

    //默认选中的选项
    var curSelectItem: IDTypeBean = IDTypes[0]

    private var rootV: View? = null
    private var chooseListener: IDTypeChooseListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootV = inflater.inflate(R.layout.fragment_idtypes_choose, container, false)
        return rootV
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument or a null bean falls back to the first type, the one with id 1.
        curSelectItem = arguments?.getParcelable(CUR_SELECT_ARGS) ?: IDTypes[0]
        rootV?.findViewById<TextView>(R.id.tvIdTypesTitle)?.setOnClickListener {
            dismiss()
        }
        rootV?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        val adapter = object :BaseQuickAdapter<IDTypeBean, BaseViewHolder>(R.layout.item_idtype_bottomsheet_choose) {
            override fun convert(holder: BaseViewHolder, item: IDTypeBean) {
                val tvName = holder.getView<TextView>(R.id.tvName)
                val iv_select = holder.getView<ImageView>(R.id.iv_select)
                tvName.text = item.idTypeStr
                // Matches by id, so any bean with the same id gets the check icon, whether or not
                // it is the same object.
                if (item.id == curSelectItem.id) {
                    iv_select.visibility = View.VISIBLE
                } else {
                    iv_select.visibility = View.GONE
                }
            }
        }
        // Position indexes IDTypes directly because that list is the adapter's data; a position
        // past its end is ignored without notifying or dismissing.
        adapter.setOnItemClickListener { _, _, position ->
            if (position >= IDTypes.size) return@setOnItemClickListener
            val selectItem = IDTypes[position]
            curSelectItem = selectItem
            // The listener may be null, for example when create was given none; the sheet still
            // dismisses.
            chooseListener?.onChoose(curSelectItem)
            dismiss()
        }
        rootV?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter.bindToRecyclerView(this)
            this.adapter = adapter
            adapter.setNewData(IDTypes)
        }
    }

    fun setListener(listener: IDTypeChooseListener?) {
        chooseListener = listener
    }
}
