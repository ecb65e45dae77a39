package com.rentafen.car.carpurchase.bean

/**
 * T :  创建订单参数
 */

class BigZ03CarOrderData (
    var carOrderBaseId:String ?=null,
    /** 心愿单id*/
    var wishId: Int? = null,
    /** 车类型id*/
    var carOrderTypeId: Int? = null,
    /** 车类型*/
    var carOrderType: Int? = null,
    /** 购买方式*/
    var buyType: Int? = null,
    /**购买人姓名 */
    var orderUsername: String? =null,
    /**购买人手机号 */
    var phone: String? =null,
    /**购买人识别类型 */
    var identityType: Int? = null,
    /** 身份证号*/
    var identityNo: String? = null,
    /**省code */
    var provinceCode: String? =null,
    /** 省name*/
    var provinceName: String? = null,
    /**市code */
    var cityCode: String? = null,
    /** 市name*/
    var cityName:String? = null,
    /**服务店id */
    var dmsServiceShopId: Int? = null,
    /** 车主姓名*/
    var carUsername: String? = null,
    /** 车主识别类型*/
    var carIdentityType: Int? = null,
    /** 车主身份证号*/
    var carIdentityNo: String? = null,
    /** 车主手机号*/
    var carPhone: String? = null,
    /** 单位名称*/
    var enterpriseName: String? = null,
    /** 统一社会id*/
    var enterpriseCode: String? = null,
    var verificationCode: String? = null
)
