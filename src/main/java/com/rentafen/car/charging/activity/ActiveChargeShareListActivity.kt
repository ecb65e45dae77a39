/*
 * Lets the user pick one active charge from a list passed in the intent, shown in two sections:
 * charges the user owns and shared charges. start() packs the list, the current charge id and the
 * request code into the intent. initView then marks the item whose id matches CHARGE_ID, remembers
 * it, splits the items into the two sections and hides any section that is empty. A tap goes
 * through configAdapter's listeners to resectResult. That method compares the pick with the
 * remembered charge and either returns the pick to the caller or opens the other charge screen.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.manager.AppManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.isOwner
import com.lanrifen.business.common.model.typeIsDalviren
import com.rentafen.car.R
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.router.ARouterManager

class ActiveChargeShareListActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    private var adapterOwner: Adapter? = null
    private var adapterShare: Adapter? = null
    /**
     * The charge whose id equals CHARGE_ID when the screen opens, and the only reference
     * resectResult compares picks against. If several items share that id, the last one wins; if
     * none matches, it stays null.
     */
    private var lastSelectCharge: ActiveChargeListModel? = null

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_charge_list, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.please_select
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))

        // If the list is missing, both sections stay empty and are hidden. If the id is missing it
        // becomes -1, so nothing is preselected unless an item really has id -1.
        val list: ArrayList<ActiveChargeListModel>? = intent.getParcelableArrayListExtra(ACTIVE_CHARGE_LIST)
        val chargeId = intent.getIntExtra(CHARGE_ID, -1)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val recyclerView2 = findViewById<RecyclerView>(R.id.recyclerView2)

        val tvOwner = findViewById<TextView>(R.id.tv_owner)
        val tvShare = findViewById<TextView>(R.id.tv_share)

        adapterOwner = Adapter(R.layout.adapter_avtive_charge_list)
        adapterShare = Adapter(R.layout.adapter_avtive_charge_list_share)

        val listOwner = ArrayList<ActiveChargeListModel>()
        val listShare = ArrayList<ActiveChargeListModel>()

        list?.let {
            for (model in it) {

                // Every item with a matching id is marked, not only the first one. Each model then
                // goes to exactly one section, decided by isOwner().
                model.isSelected = model.id == chargeId
                if (model.isSelected) {
                    lastSelectCharge = model
                }

                if (model.isOwner()) {
                    listOwner.add(model)
                } else {
                    listShare.add(model)
                }
            }
        }


        topBarView.backView.gone()
        topBarView.setLeftText("取消")
        topBarView.setLeftTextColor(getColor(R.color.primary))
        // The back arrow is hidden, and this text closes the screen without calling setResult, so
        // the caller receives RESULT_CANCELED.
        topBarView.leftTextView.setOnRxClick {
            finish()
        }

        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapterOwner

        recyclerView2?.layoutManager = LinearLayoutManager(this)
        recyclerView2.adapter = adapterShare


        // A section with no items hides both its header and its list.
        if (listOwner.isNotEmpty()) {
            configAdapter(adapterOwner!!, listOwner)
        } else {
            tvOwner.gone()
            recyclerView.gone()
        }

        if (listShare.isNotEmpty()) {
            configAdapter(adapterShare!!, listShare)
        } else {
            tvShare.gone()
            recyclerView2.gone()
        }
    }

    /**
     * Used for both the owner and the shared adapter. The same data list is given to setNewData,
     * so click positions index straight into it. Each listener marks only the tapped row as
     * selected within this section and passes that model to resectResult.
     */
    private fun configAdapter(
        adapterOwner: Adapter,
        data: ArrayList<ActiveChargeListModel>
    ) {
        adapterOwner.setNewData(data)
        adapterOwner.setOnItemClickListener { adapter, view, position ->

            data.forEachIndexed { index, activeChargeListModel ->
                data[index].isSelected = position == index
            }

            val activeChargeListModel = data[position]
            resectResult(activeChargeListModel)
        }

        // Only cb_select is registered by convert, and it is visible only on the selected row, so
        // this fires only for a tap on the current selection.
        adapterOwner.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cb_select) {

                data.forEachIndexed { index, activeChargeListModel ->
                    data[index].isSelected = position == index
                }

                val activeChargeListModel = data[position]
                resectResult(activeChargeListModel)
            }
        }

        // Tells the adapter the list is complete, so no further pages are requested.
        adapterOwner.loadMoreEnd()
    }

    private fun resectResult(activeChargeListModel: ActiveChargeListModel) {

        // Reached only from an item click, so lastSelectCharge must already be set; if CHARGE_ID
        // matched no item in the list, the !! here throws. The routing branch is taken only when
        // the platform changes and either side is a Dalviren charge, in which case the other charge
        // screen is opened instead of returning a result.
        if (lastSelectCharge!!.platform != activeChargeListModel.platform &&
            (lastSelectCharge!!.typeIsDalviren() || activeChargeListModel.typeIsDalviren())
        ) {
            //两次的充电订单不一致
            if (activeChargeListModel.typeIsDalviren()) {
                //恒驰的充电

                val intent = Intent()
                // Example: the preselected charge is not Dalviren and the tapped one is Dalviren
                // on a different platform. This branch runs and opens the maintenance charge
                // screen with the tapped id under CHARGING_ID.
                intent.putExtra("CHARGING_ID", activeChargeListModel.id)

                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceChargeActionActivity", intent)

                // Closes the non-Dalviren charge screen left in the back stack so only the newly
                // opened Dalviren screen remains.
                AppManager.getAppManager().finishActivity(ActiveChargeActionActivity::class.java)
                finish()

            } else {
                // The reverse case: the preselected charge is Dalviren and the tapped one is not.
                // The standard charge screen opens with the tapped id.
                val intent = Intent()
                intent.putExtra("CHARGING_ID", activeChargeListModel.id)

                ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeActionActivity", intent)


                // Closes the maintenance charge screen left in the back stack. It is looked up by
                // class name rather than by a class literal.
                AppManager.getAppManager().finishActivity(Class.forName("com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity"))
                finish()
            }
        } else {
            //返回所选的充电
            val intent = Intent()
            // Same platform, or neither side Dalviren: the caller keeps its screen and receives the
            // chosen model under ACTIVE_CHARGE_NAME.
            intent.putExtra(ACTIVE_CHARGE_NAME, activeChargeListModel)
            // Delivered to the caller under the request code it passed to start().
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * One class serves both sections. resId picks the row layout and decides whether the second
     * name line is filled.
     */
    class Adapter(val resId: Int) : BaseQuickAdapter<ActiveChargeListModel, BaseViewHolder>(resId) {
        override fun convert(helper: BaseViewHolder?, item: ActiveChargeListModel?) {

            val cbSelect: CheckBox? = helper?.getView(R.id.cb_select)
            val ivAvatar: ImageView? = helper?.getView(R.id.iv_avatar)

            // The checkbox is checked and shown only on the selected row; on every other row it is
            // hidden.
            cbSelect?.isChecked = item?.isSelected == true
            cbSelect?.setVisible(item?.isSelected == true)
            helper?.setText(R.id.tv_name, item?.name)
            // A null avatar is passed to loadCircle as an empty string.
            ivAvatar?.loadCircle(item?.avatar ?: "")

            helper?.addOnClickListener(R.id.cb_select)

            if (resId == R.layout.adapter_avtive_charge_list_share) {
                helper?.setText(R.id.tv_name_2, item?.nickName)
            }
        }
    }

    companion object {

        const val ACTIVE_CHARGE_LIST = "ACTIVE_CHARGE_LIST"
        const val ACTIVE_CHARGE_NAME = "ACTIVE_CHARGE_NAME"
        const val CHARGE_ID = "CHARGE_ID"
        const val REQUEST_CODE_ACTIVE_NAME = "REQUEST_CODE_ACTIVE_NAME"
        const val REQUEST_CODE_ACTIVE = 12

        /**
         * chargeList may be null. requestCode is used for startActivityForResult and is also put
         * in the intent as an extra.
         */
        @JvmStatic
        fun start(
            context: Activity,
            chargeId: Int,
            chargeList: ArrayList<ActiveChargeListModel>?,
            requestCode: Int
        ) {
            val intent = Intent(context, ActiveChargeShareListActivity::class.java)
            intent.putParcelableArrayListExtra(ACTIVE_CHARGE_LIST, chargeList)
            intent.putExtra(REQUEST_CODE_ACTIVE_NAME, requestCode)
            intent.putExtra(CHARGE_ID, chargeId)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
