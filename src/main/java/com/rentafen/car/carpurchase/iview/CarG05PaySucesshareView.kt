/*
 * Callbacks that fill a post-payment share screen: two images, the lottery config status, a share
 * object, a name and a message. The four string callbacks accept null.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ShareObj

interface CarG05PaySucesshareView:BaseKtView {

    fun updateHighlightFigure(imgUrl: String?)
    fun updateBgImg(imgUrl: String?)
    fun showLotteryConfigStatus(status: Int)
    fun showShareMsg(share: ShareObj)
    fun setSmallName(orderUsername: String?)
    fun showEnjoyPayMsg(enjoyPayMsg: String?)

}
