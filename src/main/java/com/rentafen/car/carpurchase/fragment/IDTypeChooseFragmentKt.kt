/*
 * Holds the fixed list of selectable ID types and a lookup by numeric id, exposed to Java as
 * idTypeList and getIDTypes.
 */
@file:JvmName("IDTypeChooseFragmentKt")

package com.rentafen.car.carpurchase.fragment

import com.rentafen.car.carpurchase.bean.IDTypeBean

/**
 * Scans in list order and returns null for an unknown id such as 7.
 */
fun parseIDType(id: Int) : IDTypeBean? {
    for (type in IDTypes) {
        if (id == type.id) return type
    }
    return null
}

@get:JvmName("idTypeList")
val IDTypes = listOf(
    IDTypeBean(1, "居民身份证", "ID_CARD"),
    IDTypeBean(2, "护照", "PASSPORT"),
    IDTypeBean(3, "军官证", "MILITARY_ID"),
    IDTypeBean(4, "台胞证", "TW_ENTRY_PERMIT"),
    IDTypeBean(5, "香港身份证", "HK_ID"),
    IDTypeBean(6, "澳门居民身份证", "MACAU_ID")
)

fun getIDTypes(): List<IDTypeBean> = IDTypes
