/*
 * Describes one offline experience shop; every field is non-null.
 */
package com.lanrifen.business.common.model

import java.io.Serializable

/**
 * Longitude and latitude are strings, so they need parsing before any numeric use.
 */
data class StoresItem(
    /**
     *离线体验店城市编码
     **/
    val authorizeCityAdCode: String,
    /**离线体验店名称**/
    val offlineExperienceShopName: String,
    /**
     * 体验店等级
     * */
    val level: String,
    /**离线体验店id**/
    val offlineExperienceShopId: Int,
    /**
     * 经度
     */
    val longitude: String,
    /**
     * 纬度
     */
    val latitude: String
) : Serializable
