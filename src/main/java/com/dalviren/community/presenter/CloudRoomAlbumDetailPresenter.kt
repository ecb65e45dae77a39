/*
 * Loads a random planner and sends planner video requests for the album detail screen, passing
 * each reply to a view callback.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.dalviren.community.iview.CloudRoomAlbumDetailView

class CloudRoomAlbumDetailPresenter : BaseKtPresenter<CloudRoomAlbumDetailView>() {
    fun cloudAdviser() {
        response(request(HttpCloudShowService.getRandomPlanner()), false) {
            view.cloudAdviser(it)
        }
    }


    /**
     * Only userId and type reach the server; username, avatar and uflag are passed through to the
     * view along with the reply.
     */
    fun requestVideo(userId: Int, username: String, avatar: String, uflag: String, type: Int) {
        response(request(HttpCloudShowService.requestVideo(userId, type, "PLANNER")), false) {
            view.showVideoRequestInfo(it, userId, username, avatar, uflag)
        }
    }
}
