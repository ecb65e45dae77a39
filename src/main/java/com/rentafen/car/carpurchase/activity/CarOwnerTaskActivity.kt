/*
 * Shows the task list for one car order and routes each task's action button. On every resume the
 * order id and car type are re-read from the launch intent and CarOwnerTaskPresenter fetches the
 * tasks, which arrive in showTaskList and refill the adapter. Tapping a task's button either
 * starts the online number pick through OnlineSelectNumPresenter, whose callbacks hand the result
 * to shared extensions together with the order id, or opens that task's own screen through
 * CarTaskData.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.common.bean.CarOwnTaskModel
import com.rentafen.car.carpurchase.bean.CarTaskData
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarOwnerTaskView
import com.rentafen.car.carpurchase.presenter.CarOwnerTaskPresenter
import com.rentafen.car.charging.iview.OnlineSelectNumView
import com.rentafen.car.charging.presenter.OnlineSelectNumPresenter
import com.rentafen.car.common.extension.onlinePickSuccess
import com.rentafen.car.common.extension.selectNumSuccess
import com.rentafen.toolkit.extension.loadPicWithLeftRadius
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class CarOwnerTaskActivity :
    BaseKtActivity<CarOwnerTaskPresenter>(), CarOwnerTaskView, OnlineSelectNumView {

    override fun withBigTitle() = true

    override fun withGrayBg() = true

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_car_owner_task, null)

    override fun setToolbarTitle() = R.string.car_own_task

    /**
     * Set in onResume from the ORDER_ID extra, falling back to an empty string, and used for every
     * task request and navigation made from this screen.
     */
    lateinit var orderId: String

    /**
     * Stays -1 when the launch intent carries no CAR_TYPE extra.
     */
    var carType: Int = -1

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: BaseQuickAdapter<CarOwnTaskModel, BaseViewHolder>

    lateinit var onlinePresenter: OnlineSelectNumPresenter

    var selectNum: String = ""

    /**
     * Reading the extras and reloading here, rather than once in initData, refreshes the list each
     * time the user comes back from a task screen, so status changes made there show up.
     */
    override fun onResume() {
        super.onResume()
        orderId = intent.getStringExtra(ORDER_ID) ?: ""
        carType = intent.getIntExtra(CAR_TYPE, -1)
        presenter.getTaskList(orderId)
    }

    override fun initData() {
        super.initData()
        findViewById<View>(R.id.appbar).setBackgroundColor(getColor(R.color.backgroundPlaceholder))
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        val header = ClassicsHeader(this)
        header.setBackgroundResource(R.color.backgroundPlaceholder)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setRefreshHeader(header)
        val manager = LinearLayoutManager(this)
        // Created and bound to this activity as its view before the click listener below is set,
        // since onlinePresenter is lateinit and a tap on a type 2 task uses it.
        onlinePresenter = OnlineSelectNumPresenter()
        onlinePresenter.setVM(this, this)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = manager
        // The 15dp spacing is converted to pixels for the screen's density before it is handed to
        // the decoration.
        val decoration = CommonItemDecoration(0, ScreenUtils.dp2px(this, 15f))
        recyclerView.addItemDecoration(decoration)
        adapter = object : BaseQuickAdapter<CarOwnTaskModel, BaseViewHolder>(R.layout.adapter_item_car_own_task) {
            override fun convert(holder: BaseViewHolder, item: CarOwnTaskModel) {
                // Status label, button label and status color are all picked by CarTaskData from
                // the pair of taskType and taskStatus, so the same pair always renders the same
                // way.
                val tvStatus = holder.setText(R.id.tv_status, CarTaskData.getStatusName(item.taskType, item.taskStatus)).getView<TextView>(R.id.tv_status)
                holder.setText(R.id.btn_opt, CarTaskData.getOperationName(item.taskType, item.taskStatus))
                holder.setText(R.id.tv_name, item.taskName)
                val statusColor = DayNightManager.getModeColor(
                        this@CarOwnerTaskActivity,
                        CarTaskData.getStatusTextColor(item.taskType, item.taskStatus)
                )
                // Task type 1 with status 4 shows the charging setup tip
                holder.setGone(R.id.charging_setup_tip, item.taskType == 1 && item.taskStatus == 4)
                tvStatus.setTextColor(statusColor)
                // This replaces the label set from CarTaskData above, so the text shown is the
                // item's own taskStatusName while the color still comes from the type and status
                // pair.
                tvStatus.text = item.taskStatusName
                val imageView = holder.getView<ImageView>(R.id.iv_product)
                imageView.loadPicWithLeftRadius(item.taskUrl, 8f)
                // Registering the button as a child click target is what routes its taps to the
                // item child listener set below.
                holder.addOnClickListener(R.id.btn_opt)
            }
        }

        recyclerView.adapter = adapter

        // pos indexes the adapter's current data as last set by showTaskList, so the cast picks
        // the task on the tapped card.
        adapter.setOnItemChildClickListener { adapter, _, pos ->
            val removingTask = adapter.data[pos] as CarOwnTaskModel
            // Task type 2 goes through the online pick flow
            if (removingTask.taskType == 2)
                onlinePresenter.onLinePick()
            else
                CarTaskData.gotoTask(this@CarOwnerTaskActivity, orderId, removingTask.taskType, removingTask.taskStatus, removingTask.id)
        }
    }

    /**
     * Replaces the whole list on each load rather than merging, so a task no longer returned
     * disappears after the next resume.
     */
    override fun showTaskList(list: List<CarOwnTaskModel>) {
        adapter.setNewData(list)
    }

    /**
     * Both online pick callbacks hand off to shared extension functions with the orderId read on
     * the last resume; this one also passes onlinePresenter along.
     */
    override fun onLinePickSuccess(result: OnLinePickResult) {
        onlinePickSuccess(orderId, result, onlinePresenter)
    }

    override fun onGetUserSelectNumSuccess(result: OnLinePickResult) {
        selectNumSuccess(orderId, result)
    }

    companion object {
        const val ORDER_ID = "ORDER_ID"
        const val CAR_TYPE = "CAR_TYPE"

        /**
         * The two extra keys written here are the ones onResume reads back; for example
         * start(context, "A1", 2) opens the list for order A1 with carType 2.
         */
        fun start(context: Context, orderId: String, carType: Int) {
            Intent(context, CarOwnerTaskActivity::class.java).apply {
                putExtra(ORDER_ID, orderId)
                putExtra(CAR_TYPE, carType)
            }.let(context::startActivity)
        }
    }

}
