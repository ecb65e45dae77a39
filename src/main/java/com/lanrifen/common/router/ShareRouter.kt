package com.lanrifen.common.router

/** Shares content to friends inside the app (the in-app share page). */
object ShareRouter {
    /** [type] is the share-content type of the page, [id] the shared item's id, if any. */
    @JvmStatic
    fun shareFriend(title: String?, imageUrl: String?, type: Int, id: String?) {
        AppNavigationManager.launchShareAppContent(title ?: "", imageUrl, type, id)
    }
}
