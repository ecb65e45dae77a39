/*
 * List-screen callback that delivers one ResponseList page of rescue records; the interface
 * extends BaseKtListView rather than BaseKtView.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.common.bean.RescueRecordBean

interface RescueRecordView : BaseKtListView {

    /**
     * 列表数据回调
     */
    fun rescueRecordListCallback(records: ResponseList<RescueRecordBean>)

}
