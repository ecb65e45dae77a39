package com.lanrifen.commonservice.community

/**
 * Shared by the wrapper and the provider, so calls pass straight through.
 */
interface ICommunity {


    /**
     * @method toPostRelease
     * @description 启动发帖
     */
    fun toPostRelease(isVideo:Boolean)

}
