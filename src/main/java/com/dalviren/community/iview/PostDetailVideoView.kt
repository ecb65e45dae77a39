/*
 * Extends PostDetailView with a PostBean list callback flagged by loadMore, and a delete callback.
 */
package com.dalviren.community.iview

import com.dalviren.community.bean.PostBean

interface PostDetailVideoView : PostDetailView {
    fun onLoadVideoList(data: List<PostBean>?, loadMore: Boolean)

    fun onDeleteSuccess(postBean: PostBean, msg: String)

}
