package com.lanrifen.common.bean

/**
 * NULL_ACTION(-1),  //空操作
 * BACK_ACTION(0),  //返回到直播间
 * REGISTER_ACTION(1),  //报名
 * COMMION_ACTION(2),  //评论
 * REMOVE_ACTION(4),  //退出直播
 * JPG_IMAGE_ACTION(5),  //截图
 * FOLLOW_ACTION(6),  //关注
 * QUWNE_ACTION(8),  //提问
 * SHARE_ACTION(9),  //分享
 * PRIVATE_ACTION(13), //私聊
 * ASKQUESTION(14), //问问
 * giveszc(15),// 点赞
 * solitaire(20),// 接龙
 * moreMenu(32);// 更多菜单
 */
data class CloudShowRoomActionModel(
    val actionType: Int? = null,
    val targetUflag: String? = null,
)
