package com.lanrifen.nioapp.log

/**
 * 构建上报异常
 */
class DalvirenLogEException(msg: String) : DalvirenLogException(msg) {
}
