package com.lanrifen.nioapp.log

/**
 * 构建上报异常
 */
class DalvirenLogIException(msg: String) : DalvirenLogException(msg) {
}
