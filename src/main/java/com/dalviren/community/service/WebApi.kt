/*
 * Declares the JavaScript bridge contract, using annotations that give each JS function name. One
 * method calls into the page's functionInJs; the other receives data the page submits through
 * submitFromWeb. Both reply through an H5CallBack.
 */
package com.dalviren.community.service

import com.lanrifen.commonui.h5jswrapper.H5CallBack
import com.lanrifen.commonui.h5jswrapper.anntation.CallBack
import com.lanrifen.commonui.h5jswrapper.anntation.Field
import com.lanrifen.commonui.h5jswrapper.anntation.H5ToNative
import com.lanrifen.commonui.h5jswrapper.anntation.NativeToH5

interface WebApi {

  //原生调用H5端的函数functionInJs
  @NativeToH5(methodName = "functionInJs")
  fun functionInJs(@Field responseData: String, @CallBack h5CallBack: H5CallBack)

  //从h5接收提交过来的数据
  @H5ToNative(methodName = "submitFromWeb")
  fun submitFromWeb(@Field returnData: String, @CallBack h5CallBack: H5CallBack)
}
