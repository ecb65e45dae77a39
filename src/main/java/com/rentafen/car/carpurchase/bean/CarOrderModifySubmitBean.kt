package com.rentafen.car.carpurchase.bean

// 修改信息的提交
data class CarOrderModifySubmitBean(

    // 修改类型 【可多选】  车型:CAR_OPTIONS，
    // 所有人用户信息：OWNER_INFO，购买人信息：ORDER_USER_INFO,全部:ALL
    val modifyType: String,
    val carOrderBaseId: String,
    val buyerType: String,

    /*
     * 购买人信息
     */
    val buyerName: String?,
    // 证件类型 【ID_CERT	身份证，PASSPORT	护照,
    // HKMT_EP	港澳通行证，RESIDENCE_PERMIT	居留许可，TAIWAN_EP	台湾通行证】
    val buyerIdentityType: String?,
    val buyerIdentityNo: String?,
    val buyerPhone: String?,

    /*
     * 用车人
     */
    val carUserName: String?,
    // 证件类型 【ID_CERT	身份证，PASSPORT	护照,
    // HKMT_EP	港澳通行证，RESIDENCE_PERMIT	居留许可，TAIWAN_EP	台湾通行证】
    val carUserIdentityType: String?,
    val carUserIdentityNo: String?,
    val carUserPhone: String?,

    val cityName: String?,
    val cityCode: String?,
    val provinceName: String?,
    val provinceCode: String?,
    val storeName: String?,
    val storeId: Int?,
    val wishId: Number?,

    val enterpriseName: String?,

    val enterpriseCode: String?,

    val authCode: String?,  //授权码

    val isTransfer:Boolean  =false,
    ){
    /**
     * String values for modifyType (CAR_OPTIONS, OWNER_INFO, ORDER_USER_INFO, ALL) and buyerType
     * (PERSON, ENTERPRISE). modifyType is a plain String, so any other text is not rejected here.
     * Only the buyer fields are typed nullable, so a submit can leave out the groups it does not
     * change. isTransfer defaults to false.
     */
    companion object{
        //全部
        const val ALL = "ALL"
        //购买人信息
        const val ORDER_USER_INFO = "ORDER_USER_INFO"
        //所有人用户信息
        const val OWNER_INFO = "OWNER_INFO"
        //车型
        const val CAR_OPTIONS = "CAR_OPTIONS"

        // 个人
        const val BUY_TYPE_PERSON = "PERSON"
        //企业
        const val BUY_TYPE_ENTERPRISE = "ENTERPRISE";
    }
}
