/*
 * Declares a list view contract whose implementer receives one page of charge history records.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.business.common.model.ActiveChargeHistory

/**
 * FileName: ActiveChargeHistoryView
 * Description: 激活坡桩充电历史记录
 */
interface ActiveChargeHistoryView : BaseKtListView {
    fun showHistory(list: ResponseList<ActiveChargeHistory>)
}
