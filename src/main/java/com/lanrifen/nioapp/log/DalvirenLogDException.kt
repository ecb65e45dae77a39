package com.lanrifen.nioapp.log

/**
 * 构建上报异常
 */
class DalvirenLogDException(msg: String) : DalvirenLogException(msg) {
}
