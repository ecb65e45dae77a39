package com.lanrifen.common.utils

import com.rentafen.toolkit.router.ARouterManager

/** Opens the points record (earned and spent points) page. */
object PointRecordNavigator {
    fun open() {
        ARouterManager.getInstance().startARActivity("/community/PointDetailActivity")
    }
}
