package com.rentafen.car.power.model

/**
 * desc  : 电力单详情内容
 */
class PowerOrderDetail(
//【补能单】
    val orderVo:PowerOrder,
//补能单状态
    val status: List<OrderStatus>,
//司机详情
    val staffVo:Staff?=null,
    val pickUpStatus:Int,
    val cancelLaveTime:Int?=0,//取消时间剩余
    val cancelMsg:String,//取消描述
    var imageList:List<String>,//原因图片 列表
    val isComment:Int,
    val cancelStatus:Int,
    val completeStatus:Int,
    val successStatus:Int,
    val addressName:String,
    val expertName:String?=null,
    val expertPhone:String?=null,
    val ticketMsg:String?=null
)
