/*
 * Extension checks on ActiveChargeListModel, callable from Java as ActiveChargeListModelKt static
 * methods; isOwner accepts null and returns false for it.
 */
@file:JvmName("ActiveChargeListModelKt")

package com.lanrifen.business.common.model

fun ActiveChargeListModel?.isOwner(): Boolean {
    return this != null && 1 == this.type
}

fun ActiveChargeListModel.typeIsDalviren(): Boolean {
    return this.platform == 3
}
