package com.rentafen.car.carpurchase.bean

/**
 * transferInfo 对应的data之中的数据
 */
class TransferInfoDataBean(
        val amount: Double,
        val payeeAccountName: String,
        val payeeBankName: String,
        val payeeAccountNum: String,
        //附述
        val postscript: String,
        val noticeList: List<String>?
)
