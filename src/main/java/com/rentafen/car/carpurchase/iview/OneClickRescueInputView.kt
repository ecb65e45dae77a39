/*
 * Callbacks a rescue input screen receives: rescue store and rescue type lists, and the submitted
 * order's id or a failure; only the store-list callback lacks an empty default body.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.RescueStoreBean
import com.lanrifen.common.bean.RescueTypeListBean

interface OneClickRescueInputView :BaseKtView{

    /**
     * 获取救援店列表返回
     */
    fun  getRescueStoreListSuccess(list:List<RescueStoreBean>)

    /**
     * 获取救援类型列表返回
     */
    fun getRescueTypeListSuccess(list:List<RescueTypeListBean>){

    }

    /**
     * 提交救援订单成功
     */
    fun postRescueOrderSuccess(id:String){

    }

    /**
     * 提交救援订单失败
     */
    fun postRescueOrderFailed(){

    }

}
