/*
 * Reacts to a refreshed charge list entry. It stores the entry's id on the activity and copies it
 * to the presenter, then asks the presenter to check that charge's status and reload the list.
 */
package com.rentafen.car.charging.activity

import com.lanrifen.business.common.model.ActiveChargeListModel
import com.rentafen.car.charging.presenter.ActiveChargeActionPresenter
import com.tencent.mars.xlog.Log

/**
 * 头部导航栏刷新数据事件
 */
internal class ToolbarIconRefresh(private val activity: ActiveChargeActionActivity) :
    Function1<ActiveChargeListModel, Unit> {
    override fun invoke(it: ActiveChargeListModel) {
        Log.e(activity.TAG, "刷新页面")
        activity.changeId = it.id
        val presenter = activity.presenter as ActiveChargeActionPresenter
        presenter.chargeId = activity.changeId!!
        presenter.checkChangeStatus(activity.changeId!!)
        presenter.chargeList()
    }

}
