/*
 * Inflates a header that shows a car name, a service time and a horizontal list of planners.
 * Tapping a planner runs only after the host activity's login check, then opens a planner dialog.
 * The dialog's callbacks send the chosen planner to onCallPickListener. The last opened dialog is
 * kept, so showBlackListDialog, showWorkDialog and refreshData act on it and do nothing until a
 * planner has been tapped.
 */
package com.dalviren.community.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.burypoint.BuryPointUtil
import com.lanrifen.common.extension.logged
import com.rentafen.car.carpurchase.adapter.CloudPlannerNewAdapter
import com.rentafen.car.carpurchase.dialog.PlannerDialog
import com.rentafen.toolkit.screen.ScreenUtils
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.dalviren.community.R
import com.dalviren.community.activity.CloudShowRoomActivity

class CloudRoomHeaderView (context : Context):ConstraintLayout(context){
    var TAG =  "xyz" + CloudRoomHeaderView::class.java.simpleName
    var tvShowCarName: TextView? = null
    var tvServiceTime: TextView? = null
    private var plannerRecyclerView: RecyclerView? = null
    private var plannerDialog: PlannerDialog? = null
    var newPlannerAdapter: CloudPlannerNewAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.adapter_cloud_show_room_topview, this, true)
        tvShowCarName = findViewById(R.id.tv_show_car_name)
        tvServiceTime = findViewById(R.id.tv_service_time)
        plannerRecyclerView = findViewById(R.id.planner_recycler_view)
        plannerRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        newPlannerAdapter = CloudPlannerNewAdapter()
        plannerRecyclerView?.addItemDecoration(
            CommonItemDecoration(
                ScreenUtils.dp2px(context, 0f),
                0,
                ScreenUtils.dp2px(context, 10f),
                0,
                ScreenUtils.dp2px(context, 10f),
                0
            )
        )
        plannerRecyclerView?.adapter = newPlannerAdapter

        // 点击规划师条目时需已登录，随后打开规划师弹窗
        newPlannerAdapter?.setOnItemChildClickListener { adapter, view, position ->
            (context as CloudShowRoomActivity).logged {
                // The enclosing cast means this view must be built with a CloudShowRoomActivity as
                // its context, or a click throws ClassCastException. The list is rebuilt from the
                // adapter's current data on each click, so position must index that data in the
                // same order.
                val plannerList = (adapter as CloudPlannerNewAdapter).data.map { it.plannerData }
                // Action 1 is recorded for every child click, before the code checks which child
                // was tapped.
                BuryPointUtil.cloudRoomActionPoint(1, plannerList[position].uflag,adapter.userType)
                // Only the con_content child opens the dialog. Other child clicks are only
                // recorded.
                if (view.id == R.id.con_content) {
                    // The dialog gets the whole list and the tapped index. The first callback
                    // records action 3. The second records action 2 and always forwards type 2.
                    plannerDialog = PlannerDialog.newInstance(plannerList, position,
                        { uflag, username, userId, avatar, type ->
                            BuryPointUtil.cloudRoomActionPoint(3, uflag,adapter.userType)
                            // A type of 1 is forwarded as 1 and any other value as 2. A null uflag
                            // is sent as an empty string.
                            if (type == 1) {
                                onCallPickListener?.callPickPlay(userId, username, avatar, uflag ?: "", 1)
                            } else {
                                onCallPickListener?.callPickPlay(userId, username, avatar, uflag ?: "", 2)
                            }
                        },
                        { uflag, username, userId, avatar, type ->
                            BuryPointUtil.cloudRoomActionPoint(2, uflag,adapter.userType)
                            onCallPickListener?.callPickPlay(userId, username, avatar, uflag ?: "", 2)
                        })
                    // Each tap replaces the stored reference, so the methods below only reach the
                    // newest dialog.
                    plannerDialog?.show(context.supportFragmentManager, TAG)
                }
            }
        }
    }
    /**
     * 显示黑名单列表
     */
   fun showBlackListDialog(){
        // The safe call makes this a no-op before any dialog has been created.
        plannerDialog?.showBlackListDialog()
    }
    fun showWorkDialog(uflag:String,username:String){
        plannerDialog?.showWorkDialog(uflag,username)
    }

    fun refreshData(planner : CloudShowPlannerBean){
        plannerDialog?.refreshData(planner)
    }

    /**
     * If no listener is set, picks in the dialog are still recorded but go nowhere.
     */
    var onCallPickListener: OnCallPickListener? = null

    interface OnCallPickListener {
        fun callPickPlay(
            userId: Int,
            username: String?,
            avatar: String?,
            uflag: String,
            type: Int
        )

}}
