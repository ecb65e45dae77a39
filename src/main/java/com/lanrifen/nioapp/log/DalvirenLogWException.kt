package com.lanrifen.nioapp.log

/**
 * 构建上报异常
 */
class DalvirenLogWException(msg: String) : DalvirenLogException(msg) {
}
