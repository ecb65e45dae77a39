/*
 * Owner and enterprise details for a car order; the order id and buy type are fixed at
 * construction, while the other fields stay mutable and start as null.
 */
package com.lanrifen.common.bean

data class CarOwnerInfoBean(
    val carOrderBaseId: String? = null,
    val buyType: String? = null,

    var carOwnerName: String? = null, // 车主姓名
    var carOwnerIdentityType: String? = null, // 证件类型
    var carOwnerIdentityNo: String? = null, // 证件号码
    var carOwnerPhone: String? = null, // 车主手机号
    /*********** 企业信息 **************/
    var enterpriseName: String? = null,
    var enterpriseCode: String? = null,
)
