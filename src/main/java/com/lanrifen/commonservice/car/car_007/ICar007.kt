package com.lanrifen.commonservice.car.car_007

import androidx.fragment.app.Fragment

/**
 * This contract is shared by the wrapper and the routed provider; callers go through the wrapper.
 */
interface ICar007 {

    /**
     * 在线争取
     */
    fun onlinePick(carOrderBaseId :String)

    /**
     * 个性化签名
     * @param status 0：无（个性化签名） 1：有（暂未建立对应规则）
     */
    fun individualitySignature(status :Int,carOrderBaseId :String, id :Int = -1)

    /**
     * 跳转保养点预约
     * @param vin vin码
     */
    fun jumpMaintenance(vin :String)

    /**
     * 点击车型 传当前的 卖车意象 id
     * 未填写的传null
     */
    fun toMatching(oldWishId:String , carOrderBaseId: String?)

    /**
     * The req value is passed through to the provider unchanged.
     */
    fun getDefaultCarOrderListFragment(req: Int): Fragment
}
