package com.lanrifen.nioapp.log

/**
 * 构建上报异常
 */
class DalvirenLogVException(msg: String) : DalvirenLogException(msg) {
}
