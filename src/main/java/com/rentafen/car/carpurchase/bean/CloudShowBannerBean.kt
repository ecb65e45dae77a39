package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect

/**
 * 车订单banner
 * @param id:Int
 * @param imgUrl:String
 * @param jumpUrlContent: JumpAppModel?
 * @param studioId:Int
 * @param title:String
 * @param type:Int
 */
data class CloudShowBannerBean(
    val id: Int,
    val imgUrl: String,
    val jumpUrlContent: JumpAppModel? = null,
    val studioId: Int,
    val title: String,
    val type: Int
) {
    /**
     * Robust hot-patch hook, null unless a patch replaces this class's methods.
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
