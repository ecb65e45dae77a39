package com.rentafen.car.carpurchase.bean

/**
 * Every field is nullable and several are Any?, so callers must null-check and cast before use.
 */
data class BankCardContactResult(
    val contractContentHtml: String?,//	HTML 合同预览内容
    val contractId: String?,//	合同ID
    val contractName: String?,//	合同名字
    val contractNo: String?,//	合同编号
    val contractType: Any?,//	合同类型
    val createTime: String?,//	生效时间
    val endDate: Any?,//	过期时间
    val related: Any?,//	F3
    val signStatus: String?,//	签署状态  APPLY（申请中），PENDING（待签署），COMPLETED（已签署），FAIL（失败），ERROR（codeError时候使用）
    val pdfUrl: String?,//附件合同（正式）
    val failReason: String?,//签署结果
)
