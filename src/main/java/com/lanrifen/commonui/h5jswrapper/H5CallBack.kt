/*
 * Single-method callback that delivers a string result.
 */
package com.lanrifen.commonui.h5jswrapper

interface H5CallBack {
    fun callBack(data:String)
}
