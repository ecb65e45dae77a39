package com.lanrifen.business.common.model

/**
 * 充电桩订单数据模型
 */
data class ChargingOrderDetailModel(
    val addressDetail: String? = "",//详细地址
    val cityId: Int, //城市  id
    val cityName: String, //城市名称
    val createId: Int, //  创建此订单的客户人员id
    val createName: String, // 订单创建人姓名
    val customerId: Int,    // 装桩客户id
    val customerName: String,  // 客户名称
    val customerTel: String,   // 客户联系手机号码
    val districtId: Int,       //  区域id
    val districtName: String, //区域名称
    val id: String, //id
    val carChargingNum: String,   //  电桩型号
    val installType: Int, // 安装类型:1:安装,2:换绑
    val order: Order,
    val packNum: String, //  客户所需充电桩数量
    val packType: Int, //  启停
    val provinceId: Int,  //  省份 id
    val provinceName: String,//  省份名称
    val remark: String, //  申请理由
    val status: Int,  //  状态
    val statusProcess: StatusProcess,
    val streetId: Int? = null, //  乡/街道
    val streetName: String? = null, //        乡/街道
    val updateTime: String = "", // 更新时间
    val commentStatus: Int = 0, // 评价状态1是评价0是否
    val statusInfo: String = "", // 订单左侧提示
    val titleInfo: String = "", // 申请列表提示信息
    val remarkInfo: String = "", // 申请列表备注
    val redirectUrl: String = "", // 申请列表跳转链接
    val isStateGridRegion: Int = 0, // 国网区域 0 否 1 是
)
