/*
 * List-screen callbacks that deliver service rights and identity rights as separate lists, each
 * through its own success method with no default body.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.lanrifen.common.bean.IdentityRightModel
import com.lanrifen.common.bean.ServiceRightModel

interface ServiceRightView : BaseKtListView {

    /**
     * 成功获取服务权益
     */
    fun onGetServiceDataSuccess(response :List<ServiceRightModel>)

    /**
     * 成功获取身份权益
     */
    fun onGetIdentityDataSuccess(it: List<IdentityRightModel>)
}
