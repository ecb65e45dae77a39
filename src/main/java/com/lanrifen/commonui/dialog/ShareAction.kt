/*
 * Maps a share action code to the label and icon a share sheet shows for it. The init block sets
 * title and icon once from the action string by matching it against the companion's constants. A
 * code that matches none of them leaves title empty and icon 0.
 */
package com.lanrifen.commonui.dialog

import com.lanrifen.commonui.R

/**
 * 通用分享类型
 */
data class ShareAction(val action: String) {
    /**
     * These are declared in the class body, so title and icon are not part of the data class's
     * equals, hashCode or toString. Two instances with the same action are equal.
     */
    var title: String = ""
    var icon: Int = 0

    init {
        when (action) {
            PYQ -> {
                title = "分享朋友圈"
                icon = R.drawable.icon_24_moments
            }
            VIDEO_PYQ -> {
                title = "分享到朋友圈"
                icon = R.drawable.icon_24_moments
            }
            FRIENDS -> {
                title = "分享给好友"
                icon = R.drawable.icon_24_user
            }
            COMMUNITY -> {
                title = "分享到社区"
                icon = R.drawable.icon_24_dalviren
            }
            WEI_BO -> {
                title = "分享至微博"
                icon = R.drawable.icon_24_sina
            }
            WE_CHAT -> {
                title = "分享至微信"
                icon = R.drawable.icon_24_wechat
            }
            SAVE -> {
                title = "下载"
                icon = R.drawable.icon_24_download
            }
            DEL -> {
                title = "删除"
                icon = R.drawable.icon_24_delete
            }
            EDIT -> {
                title = "编辑"
                icon = R.drawable.icon_24_modify
            }
            OPEN_THIRD -> {
                title = "其他应用打开"
                icon = R.drawable.icon_24_other_application
            }
            MORE -> {
                title = "更多"
                icon = R.drawable.icon_24_more
            }
            REPORT -> {
                title = "举报"
                icon = R.drawable.icon_24_error
            }
            // SELF_SHARE first takes the POSTER title and then overwrites it, so both codes share
            // the picture icon but differ in label.
            POSTER, SELF_SHARE -> {
                title = "生成海报"
                if (action == SELF_SHARE) {
                    title = "分享海报"
                }
                icon = R.drawable.icon_24_picture
            }
            // This has the same title and icon as SAVE, yet is unequal to it, since equality
            // compares only the action string.
            VIDEO_DOWNLOAD -> {
                title = "下载"
                icon = R.drawable.icon_24_download
            }
            PYQ_LINK -> {
                title = "分享朋友圈"
                icon = R.drawable.icon_24_moments
            }
        }
    }

    companion object {
        const val WE_CHAT = "WE_CHAT"                 //微信
        const val PYQ = "PYQ"                         //朋友圈
        const val PYQ_LINK = "PYQ_LINK"                 //朋友圈
        const val VIDEO_PYQ = "VIDEO_PYQ"                 //朋友圈
        const val WEI_BO = "WEI_BO"                   //微博
        const val SELF_SHARE = "SELF_SHARE"           //分享海报图片
        const val SAVE = "SAVE"                       //保存图片
        /**
         * Unlike every other constant here, this value differs from the constant's name, so
         * incoming codes must read SHARE_FRIEND.
         */
        const val FRIENDS = "SHARE_FRIEND"            //分享好友
        const val COMMUNITY = "COMMUNITY"             //分享社区
        const val OPEN_THIRD = "OPEN_THIRD"           //三方应用打开
        const val DEL = "DEL"                         //删除
        const val EDIT = "EDIT"                       //编辑
        const val MORE = "MORE"                       //更多
        const val REPORT = "REPORT"                   //举报
        const val POSTER = "POSTER"                   //生成海报
        const val VIDEO_DOWNLOAD = "VIDEO_DOWNLOAD"   //视频下载
    }

}
