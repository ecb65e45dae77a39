/*
 * Share payload holding a share URL, an image URL, a scene string and several share texts and
 * images; every field is a var, so callers may change values after creation.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect

/**
 * @description: 分享实体类
 */

data class ShareObj(
    var shareUrl: String,
    var shareImgUrl: String,
    var scene: String,
    var microblogText: String,
    var shareFriendCircleImg: String,
    var shareText: String
) {
    /**
     * Null until assigned, and visible to Java as a static field.
     */
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
