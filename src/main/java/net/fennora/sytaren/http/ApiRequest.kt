package net.fennora.sytaren.http

/**
 * 封装请求
 */
data class ApiRequest<T>(
    var context: T?
)
