/*
 * A mutable data class holding six share strings; equality and copy cover all six.
 */
package com.lanrifen.commonui.posterview

data class ShareObj(var shareUrl: String,
                    var shareImgUrl: String,
                    var scene: String,
                    var microblogText: String,
                    var shareFriendCircleImg: String,
                    var shareText: String
)
