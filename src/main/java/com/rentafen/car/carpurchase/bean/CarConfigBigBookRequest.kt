package com.rentafen.car.carpurchase.bean

/**
 * 大定/锁单
 */
data class CarConfigBigBookRequest(
    var carOrderBaseId: String ? = null,
    var wishId: Int = 0,//	愿望 id
    var carOrderTypeId: Int = 0,//	订单车辆车型id
    var carOrderType: Int = 0, //订单车辆车型(这个也需要传)
    var buyType: Int = 0, //1：大定, 2：锁单
    var orderUsername: String ? = null,//订车人姓名
    var phone: String ? = null,//订车人电话号码
    var identityType: Int ? = null,//证件类型（1：身份证号, 2：营业执照统一社会信用代码， 3: 社会组织统一代码证, 4: 军官证, 5: 护照, 6: 港澳通行证, 7: 台胞证, 8: 居住证, 9: 外国人永久居留证）
    var identityNo: String ?= null, //证件号码
    var provinceCode: String ?= null, //省份代码
    var provinceName: String ?= null, //省份名称
    var cityCode: String ?= null, //城市代码
    var cityName:String ?= null, //城市名称
    var dmsServiceShopId: Int = 0, //交车门店id
    var carUsername: String ? = null, //客户姓名
    var carIdentityType: Int ? = null, //证件类型（1：身份证号, 2：营业执照统一社会信用代码， 3: 社会组织统一代码证, 4: 军官证, 5: 护照, 6: 港澳台军官证, 7: 台胞证, 8: 居住证, 9: 外国人永久居留证）
    var carIdentityNo: String ? = null,//证件号码
    var carPhone: String ? = null,//客户手机号
    var enterpriseName: String ? = null,//单位名称
    var enterpriseCode: String ? = null,//组织机构信用代码
    var verificationCode: String ? = null,//验证码
    var channelId: Number ? = null,//渠道 id，sales 返回数据里取
    var channelUserId: String ? = null,//渠道用户id，sales 返回数据里取
    var carSaleApolegamyId: Number ? = null,//	代下单接口查车系下的车辆的时候里面的 apolegamyId
    var carSaleApolegamyUpgradeId: Number ? = null,//	代下单接口查车系下的车辆的时候里面的 upgradeId
    var ucId:String ? = null,//以前交定金的用户信息
    // the fields the lock-order form (CarConfigBigBookActivity) fills
    var orderId: Int = 0,//愿望 id
    var orderSubType: Int = 0,//订单子类型
    var carConfigSeriesId: Int = 0,//车系id
    var buyerType: Int = 0,//1：个人, 2：企业
    var phoneUserNumber: String ? = null,//订车人电话号码
    var buyerProvinceCoding: String ? = null,//购车省份代码
    var buyerProvince: String ? = null,//购车省份名称
    var buyerCityCoding: String ? = null,//购车城市代码
    var buyerCity: String ? = null,//购车城市名称
    var dmsHandleShopId: Int = 0,//交车门店id
    var mobilePhone: String ? = null,//手机号
    var yzqtxyh: String ? = null,
    var cfcourl: String ? = null,
    var entrySource: String ? = null
)
