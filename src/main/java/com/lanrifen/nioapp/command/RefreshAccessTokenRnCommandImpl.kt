/*
 * Handles "refreshAccessToken" by running UserInfoManager's refreshToken on an RxJava io scheduler
 * and reporting its Boolean result to the callback under the command name.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@AutoService(IRnCommand::class)
class RefreshAccessTokenRnCommandImpl : IRnCommand {

  override val name: String
    get() = "refreshAccessToken"

  override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
    // fromCallable defers the refresh until subscription, and subscribeOn keeps it off the calling
    // thread; the callback is therefore invoked from that io thread.
    Observable.fromCallable {
      val refreshAccessToken = UserInfoManager.getInstance().refreshToken()
      callback.onResultBoolean(name, refreshAccessToken)
    }.subscribeOn(Schedulers.io()).subscribe()
  }
}
