/*
 * Mutable parcelable request whose properties all have defaults, so it can start empty and be
 * filled in later.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * organizationType defaults to -1, which lies outside the listed 0 to 3 type codes.
 */
@Parcelize
data class EnterpriseAuthRequest(
    var name: String? = null,//企业名称
    var organizationType: Int = -1,//企业类型，0-个体工商户，1-国企，2-港澳台商投资企业，3-外商投资企业
    var organizationRegNo: String? = "",//营业执照编号
    var legalName: String? = "",//法人姓名
    var organizationRegImg: String? = ""//营业执照照片地址
) : Parcelable
