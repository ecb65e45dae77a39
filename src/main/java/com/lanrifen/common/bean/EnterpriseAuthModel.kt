/*
 * Read-only enterprise auth record; only organizationType is non-nullable, and no property has a
 * default.
 */
package com.lanrifen.common.bean

data class EnterpriseAuthModel(
    val name: String?,
    val organizationType: Int,
    val organizationRegNo: String?,
    val legalName: String?,
    val organizationRegImg: String?,
    val status: String?,//1-未认证/未提交，2-已认证/审核中
)
