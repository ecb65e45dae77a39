/*
 * Carries read-only assistance tips, claims tips and assistance phone text, any of which may be
 * null.
 */
package com.lanrifen.common.bean

data class RescueConfigInfoBean(

    val assistanceTips : String?,  //救援提示
    val claimsTips : String?,//出险提示
    val assistancePhone : String?    //资援电话
)
