package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtListView

/**
 * FileName:       ActiveChargeListView
 * Description:    激活成功列表
 */
interface ActiveChargeListView: BaseKtListView {
}
