/*
 * Callbacks for a task list and for two results that share the OnLinePickResult type: a pick
 * success and a selected-count query.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.common.bean.CarOwnTaskModel

interface CarOwnerTaskView : BaseKtView {

    fun showTaskList(list: List<CarOwnTaskModel>)

    fun onLinePickSuccess(result: OnLinePickResult)

    fun onGetUserSelectNumSuccess(result: OnLinePickResult)
}
