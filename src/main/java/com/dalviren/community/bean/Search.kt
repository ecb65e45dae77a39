package com.dalviren.community.bean

import com.lanrifen.common.bean.UserIconModel

/** All that a search finds, by kind: users, articles, posts and activities. */
data class SearchResultModel(
    val memberVoList: List<SearchUserModel>? = null,
    val pgcVoList: List<SearchArticleModel>? = null,
    val ugcVoList: List<SearchActionModel>? = null,
    val activityVoList: List<SearchActiveModel>? = null,
)

/** A user found by a search. */
data class SearchUserModel(
    val userId: String? = null,
    val nickname: String? = null,
    val avatar: String = "",
    val remark: String? = null,
    val userIconModel: UserIconModel? = null,
)

/** The author of a found article or live show. */
data class SearchUser(
    val avatar: String? = null,
    val nickname: String? = null,
)

/** An article, video or live show found by a search; pgcType 3 is a live show in roomId. */
data class SearchArticleModel(
    val id: Int = 0,
    val title: String? = null,
    val brift: String? = null,
    val coverPath: String? = null,
    val pgcType: Int = 0,
    val roomId: String? = null,
    val user: SearchUser? = null,
)

/** A post (type 0) or question (type 1) found by a search. */
data class SearchActionModel(
    val id: String? = null,
    val type: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val firstImg: String? = null,
)

/** An activity found by a search; activityType 0 opens the activity, else jumpType says where. */
data class SearchActiveModel(
    val id: Int = 0,
    val activityTitle: String? = null,
    val activityContent: String? = null,
    val activityBannerUrl: String? = null,
    val activityType: Int = 0,
    val jumpType: Int = 0,
    val contentId: Int = 0,
)

/** An article of the article search list. */
data class SearchBean(
    val id: Int = 0,
    val coverPath: String? = null,
    val title: String? = null,
    val brift: String? = null,
    val pgcType: Int = 0,
    val roomId: String? = null,
    val user: SearchUser? = null,
)
