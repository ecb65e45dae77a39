package com.rentafen.car.carpurchase.bean

import com.lanrifen.common.bean.BaseCarMessage
import com.lanrifen.common.bean.CorpChannelInfoVo

/**
 * 车型心愿单卡片数据
 */
data class WishCardData(
    val carOrderBaseId: String,
    val carOrderBaseType: Int,
    val carPrice: String,
    val carTypeId: String,
    val displayCarPrice: String,
    val displayPersonalityPrice: String,
    val displaySubsidy: String,
    val displaySubsidyPrice: String,
    val displayTotalPrice: String,
    val name: String,
    val optionalNames: String,
    val personalityPrice: String,
    val phone: String,
    val pic: String,
    val seriesName: String,
    val subsidyPrice: String,
    val totalPrice: String,
    val priceType: String?,
    val priceBandStart: String?,
    val priceBandEnd: String?,
    val estimatedDeliveryDate: String?,
    val optionalVoList: List<BaseCarMessage.OptionalVo>?,
    val benefitList: List<BaseCarMessage.Benefit>?,
    val corpChannelInfo: CorpChannelInfoVo?,
    val seriesCode: String?,
    val benefitImageUrl: String?,
    val staffType: Int
)
