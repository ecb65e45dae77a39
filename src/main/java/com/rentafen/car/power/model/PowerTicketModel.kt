package com.rentafen.car.power.model

//换电卡券model
class PowerTicketModel(
    val title: String,//卡券名称
    val content: String,//卡券内容
    val effectiveTime: String,//有效期
    val ticketId: String,//卡券id
    val label: String? = null,//标签
    val ticketStatus: Int,//卡券状态
    val ticketMsg: String? = null,//卡券信息
)
