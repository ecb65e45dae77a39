/*
 * One banner entry; jumpUrlContent is the only field that may be null.
 */
package com.dalviren.community.bean

data class CloudShowBannerBean(val id: Int, val imgUrl: String, val jumpUrlContent: JumpAppModel? = null,
                               val studioId: Int, val title: String, val type: Int)
