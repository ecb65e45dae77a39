package com.lanrifen.commonui.richtext

import android.text.Spannable
import android.widget.EditText
import com.lanrifen.common.bean.UserBean

/** How an editor writes @mentions: set up on the field, then one spannable per picked user. */
interface Method {
    fun init(editText: EditText)

    fun newSpannable(user: UserBean): Spannable
}
