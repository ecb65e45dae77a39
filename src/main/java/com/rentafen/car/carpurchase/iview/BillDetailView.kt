/*
 * Screen contract with two bill callbacks: one for general bill items, one for Z03 bill detail
 * models.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.BillItemInfo
import com.lanrifen.common.bean.BillZ03DetailModel

interface BillDetailView:BaseKtView {
    fun showBill(list:MutableList<BillItemInfo>)

    fun showZ03Bill(list: MutableList<BillZ03DetailModel>)
}
