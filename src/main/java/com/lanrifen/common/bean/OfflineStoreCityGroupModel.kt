/*
 * Pairs a letter string with the city entries grouped under it.
 */
package com.lanrifen.common.bean

class OfflineStoreCityGroupModel(val letter: String, val cityList: List<OfflineStoreCityModel>)
