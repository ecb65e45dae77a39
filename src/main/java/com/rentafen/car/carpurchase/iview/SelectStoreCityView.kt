/*
 * Callbacks a city picker receives: store cities grouped for ordinary store selection, or
 * offline-store city groups when the order is paid for with in-store pickup.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.OfflineStoreCityGroupModel
import com.lanrifen.common.bean.StoreCityGroupModel

interface SelectStoreCityView : BaseKtView {

    /**
     * 获取城市列表接口返回
     * @param list List
     */
    fun showStoreCityList(list: List<StoreCityGroupModel>)


    /**
     * 支付门店线下自提 获取城市列表接口返回
     * @param list List
     */
    fun showOfflineStoreCityList(list: List<OfflineStoreCityGroupModel>)
}
