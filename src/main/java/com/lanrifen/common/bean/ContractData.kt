package com.lanrifen.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable contract item; viewType picks the item layout: 0 for a normal contract, 1 for a
 * poster.
 */
@Parcelize
data class ContractData(
    val title: String, //标题
    val desc: String ,  //描述
    val viewType: Int = 0,//item type 0:普通合同 1。海报
    val status: Int,//0:未开户 1:开户中 2:完成 3:绑卡
    val contractType: Int, //合同类型
): Parcelable
