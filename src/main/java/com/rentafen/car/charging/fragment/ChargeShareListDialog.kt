/*
 * Shows the user's active charge records in a full-screen bottom dialog, split into an owner group
 * and a shared group, and lets the user pick one. initView runs from onCreateView: it marks the
 * record whose id equals chargeId as selected, keeps it as lastSelectCharge and fills one adapter
 * per group. configAdapter sends both row taps and checkbox taps to the same single-selection
 * update, then to resectResult. resectResult compares the pick with lastSelectCharge to choose
 * between the callback and opening another screen, and then dismisses the dialog.
 */
package com.rentafen.car.charging.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.manager.AppManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.isOwner
import com.lanrifen.business.common.model.typeIsDalviren
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.rentafen.car.R
import com.rentafen.car.charging.activity.ActiveChargeActionActivity
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.router.ARouterManager

class ChargeShareListDialog(
        private val chargeId: Int,
        private val chargeList: ArrayList<ActiveChargeListModel>?,
        private val requestCode:Int,
        private val callback:(model: ActiveChargeListModel)->Unit) : BaseBottomDialogFragment() {


    companion object{
        fun newInstance(
                chargeId: Int,
                chargeList: ArrayList<ActiveChargeListModel>?,
                requestCode:Int,
                callback:(model: ActiveChargeListModel)->Unit) =
                ChargeShareListDialog(chargeId, chargeList,requestCode, callback)

    }
    /**
     * A dialog built this way has chargeId 0, no list, requestCode 0 and a callback that does
     * nothing, so both groups come out empty and are hidden.
     */
    constructor() : this(0, null, 0, {})

    private var adapterOwner: Adapter? = null
    private var adapterShare: Adapter? = null
    /**
     * Set once in initView to the record matching chargeId, and used by resectResult as the point
     * of comparison for every later pick.
     */
    private var lastSelectCharge: ActiveChargeListModel? = null

    /**
     * Fills the whole screen with a transparent background, anchors content to the bottom and dims
     * what lies behind by half.
     */
    override fun setWindowParams() {
        val window = dialog!!.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        )
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Removing the decor padding lets the layout reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0)
        val windowParams = window.attributes
        windowParams.dimAmount = 0.5f
        window.attributes = windowParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_charge_list, null)
        val dialog =
                Dialog(requireActivity(), com.lanrifen.commonui.R.style.BottomDialogStyle)
        dialog.setContentView(root)
        // Outside touches do not cancel the dialog, and the key listener returns true for BACK,
        // which consumes it. The dialog therefore closes only through tv_dbkcs_left or after a
        // pick.
        dialog.setCancelable(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        initView()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initView() {
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val recyclerView2: RecyclerView = findViewById(R.id.recyclerView2)
        val tvOwner: TextView = findViewById(R.id.tv_owner)
        val tvShare: TextView = findViewById(R.id.tv_share)

        adapterOwner = Adapter(R.layout.adapter_avtive_charge_list)
        adapterShare = Adapter(R.layout.adapter_avtive_charge_list_share)

        val ownerList = ArrayList<ActiveChargeListModel>()
        val shareList = ArrayList<ActiveChargeListModel>()
        // Records are selected only when their id equals chargeId; with chargeId 7, only id 7 is
        // checked. If two records share that id, the later one becomes lastSelectCharge. isOwner()
        // decides the group.
        chargeList?.forEach {
            it.isSelected = it.id == chargeId
            if (it.isSelected) {
                lastSelectCharge = it
            }
            if (it.isOwner()){
                ownerList.add(it)
            }else{
                shareList.add(it)
            }
        }

        findViewById<TextView>(R.id.tv_dbkcs_left).setOnClickListener {
            dismiss()
        }
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapterOwner
        recyclerView2?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView2.adapter = adapterShare

        // A group with no records hides both its title and its list instead of showing an empty
        // section.
        if (ownerList.isNotEmpty()){
            configAdapter(adapterOwner!!, ownerList)
        }else{
            tvOwner.gone()
            recyclerView.gone()
        }

        if (shareList.isNotEmpty()){
            configAdapter(adapterShare!!, shareList)
        }else{
            tvShare.gone()
            recyclerView2.gone()
        }

    }

    private fun configAdapter(adapter: Adapter, list: ArrayList<ActiveChargeListModel>) {
        adapter.setNewData(list)
        // The selection is reset only within this group's list, so flags in the other group are
        // untouched. Rows are not redrawn, because resectResult dismisses the dialog right after.
        adapter.setOnItemClickListener { _, _, position ->
            list.indices.forEach { i ->
                list[i].isSelected = position == i
            }
            resectResult(list[position])
        }
        // The checkbox gets its own listener because addOnClickListener in Adapter.convert routes
        // its taps here, not to the row click.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cb_select) {
                list.indices.forEach { i ->
                    list[i].isSelected = position == i
                }
                resectResult(list[position])
            }
        }
        // Marks the list as having no further pages, so no load-more footer asks for more.
        adapter.loadMoreEnd()
    }

    /**
     * Same platform, or neither side Dalviren, goes back to the caller. Otherwise the screen for the
     * picked type is opened with its id under "CHARGING_ID", and the screen of the other type is
     * finished. The dialog is dismissed in every case.
     */
    private fun resectResult(activeChargeListModel: ActiveChargeListModel) {
        //同平台或两者都不是 Dalviren 车型时交给回调处理，否则跳转到对应车型的充电页面
        if (lastSelectCharge!!.platform == activeChargeListModel.platform){
            callback.invoke(activeChargeListModel)
        }else{
            // The platforms differ here, and routing changes only if at least one side is
            // Dalviren.
            if (lastSelectCharge!!.typeIsDalviren()||activeChargeListModel.typeIsDalviren()){
                // The screen for the picked record's type is opened, and the screen for the other
                // type is finished. This avoids leaving two charge screens stacked.
                if (activeChargeListModel.typeIsDalviren()){
                    val intent = Intent()
                    intent.putExtra("CHARGING_ID", activeChargeListModel.id)
                    ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceChargeActionActivity", intent)
                    AppManager.getAppManager().finishActivity(ActiveChargeActionActivity::class.java)
                }else{
                    val intent = Intent()
                    intent.putExtra("CHARGING_ID", activeChargeListModel.id)
                    ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeActionActivity", intent);
                    // This activity is looked up by its class name string rather than referenced
                    // as a class.
                    AppManager.getAppManager().finishActivity(Class.forName("com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity"))
                }

            }else{
                callback.invoke(activeChargeListModel)
            }
        }
        dismiss()
    }

    /**
     * resId picks the row layout, and the shared layout also shows nickName in tv_name_2.
     */
    class Adapter(val resId: Int) :
            BaseQuickAdapter<ActiveChargeListModel, BaseViewHolder>(resId) {

        override fun convert(helper: BaseViewHolder?, item: ActiveChargeListModel?) {
            val checkBox: CheckBox? = helper?.getView(R.id.cb_select)
            val imgAvatar: ImageView? = helper?.getView(R.id.iv_avatar)
            // The checkbox is both checked and visible only for the selected record. A null item
            // leaves it unchecked and hidden.
            checkBox?.isChecked = item != null && item.isSelected
            checkBox?.setVisible(item != null && item.isSelected)
            helper?.setText(R.id.tv_name, item?.name)
            // A record without an avatar passes an empty string to loadCircle.
            imgAvatar?.loadCircle(item?.avatar ?: "")
            // Registering cb_select here is what makes checkbox taps reach
            // setOnItemChildClickListener in configAdapter.
            helper?.addOnClickListener(R.id.cb_select)
            if (resId == R.layout.adapter_avtive_charge_list_share){
                helper?.setText(R.id.tv_name_2, item?.nickName)
            }
        }
    }
}
