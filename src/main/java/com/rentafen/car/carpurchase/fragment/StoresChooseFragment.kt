/*
 * A bottom sheet that lists the stores of a StoresBean. Tapping a row records that store's id as
 * the bean's defaultSelectId, reports the store to chooseListener and dismisses the sheet. The
 * bean arrives either through newInstance arguments, which onCreate reads only when mData is still
 * null, or through updateData, which also refreshes a live list. Each row shows its check mark
 * only when its id equals defaultSelectId.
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
import com.lanrifen.business.common.model.StoresBean
import com.lanrifen.business.common.model.StoresItem
import com.rentafen.car.R
import com.rentafen.car.carpurchase.listener.StoresChooseListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

//选择门店弹窗
class StoresChooseFragment : BottomSheetDialogFragment() {

    /**
     * onViewCreated and the click handler use this with !!, so it must hold a bean before the view
     * is created, from the arguments or from updateData.
     */
    var mData: StoresBean?=null

    var rootV: View? = null

    var sToresAdapter: BaseQuickAdapter<StoresItem, BaseViewHolder>?=null

    var chooseListener : StoresChooseListener?=null

    companion object {
        const val STORE_ARGS="STORE_ARGS"

        fun newInstance(stores: StoresBean): StoresChooseFragment {
            val args = Bundle()
            val fragment = StoresChooseFragment()
            fragment.arguments = args
            // The Bundle is already attached as arguments, and adding the store to that same
            // object still makes it visible to onCreate.
            args.putSerializable(STORE_ARGS,stores)
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?{
        rootV = inflater.inflate(R.layout.fragment_stores_choose, container, false)
        return rootV
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bean set through updateData before onCreate takes precedence over the one in the
        // arguments.
        if (mData ==null ){
            arguments?.let {
                it.getSerializable(STORE_ARGS)?.let {
                    mData=it as StoresBean
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        rootV?.findViewById<TextView>(R.id.tvStoresTitle)?.setOnClickListener {
            dismiss()
        }
        rootV?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        sToresAdapter=object : BaseQuickAdapter<StoresItem, BaseViewHolder>(R.layout.item_stores_areachoose){
            override fun convert(helper: BaseViewHolder, item: StoresItem) {
                helper.getView<TextView>(R.id.tvArea).text=item.offlineExperienceShopName
                val ivSelect = helper.getView<ImageView>(R.id.iv_select)
                val id = item.offlineExperienceShopId
                // Visibility is set in both branches, so a recycled row never keeps a stale check
                // mark from another store.
                if (id==this@StoresChooseFragment.mData!!.defaultSelectId){
                    ivSelect.visibility=View.VISIBLE
                }else{
                    ivSelect.visibility=View.GONE
                }
            }
        }
        // Taps at positions beyond the end of records are ignored; otherwise the chosen store is
        // reported and the sheet closes.
        sToresAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (position >= mData!!.records.size) return@setOnItemClickListener
            // The choice is written into the bean, so rows bound from it again show the new store
            // as selected.
            mData!!.defaultSelectId= mData!!.records[position].offlineExperienceShopId
            chooseListener?.storesChoose(mData!!.records[position])
            dismiss()
        }
        rootV?.let {
            it.findViewById<RecyclerView>(R.id.recyclerView)?.let {rv->
                rv.layoutManager=LinearLayoutManager(rv.context)
                sToresAdapter!!.bindToRecyclerView(rv)
                rv.adapter=sToresAdapter
                sToresAdapter?.setNewData(mData!!.records)
            }
        }
    }


     fun  updateData(stores: StoresBean){
         this.mData=stores
         // If the view is not created yet, the adapter is null and only mData changes;
         // onViewCreated later fills the list from it.
         sToresAdapter?.setNewData(stores.records)
    }

     /**
      * Without a listener, a tap still updates defaultSelectId and dismisses the sheet, but nobody
      * is told which store was chosen.
      */
     fun setListener(listener: StoresChooseListener)
    {
        this.chooseListener=listener
    }

}
