package com.lanrifen.commonui.h5jswrapper

/**
 * H5和原生webView交互
 *
 */
interface IMutual {

    /**
     * 原生响应h5，从h5发起方法调用，最后返回一个结果给h5
     *
     * @param methodName ：h5调用的方法
     * @param returnData ：返回值
     * @param h5CallBack ：回调
     */
    fun registerNativeMethod(methodName:String,returnData:String?,h5CallBack:H5CallBack)

    /**
     * 原生调用h5
     *
     * @param methodName ：原生调用方法名称
     * @param data ：调用h5时需要携带的数据
     * @param h5CallBack ： 回调
     */
    fun callH5Method(methodName:String,data:String,h5CallBack:H5CallBack)

}
