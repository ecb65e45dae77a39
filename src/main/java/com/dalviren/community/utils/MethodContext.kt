/*
 * Delegates rich-text Method calls to a replaceable inner method. init does nothing while no
 * method is set, but newSpannable throws. Assign method before building spans.
 */
package com.dalviren.community.utils

import android.text.Spannable
import android.widget.EditText
import com.lanrifen.common.bean.UserBean
import com.lanrifen.commonui.richtext.Method

class MethodContext : Method {

  var method: Method? = null

  override fun init(editText: EditText) {
    method?.init(editText)
  }

  override fun newSpannable(user: UserBean): Spannable =
    method?.newSpannable(user) ?: throw NullPointerException("method: null")

}
