/*
 * View contract with separate success and failure callbacks for sending a code and for checking
 * it. The failure callbacks carry a message.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface LogOutVerifyCodeView : BaseKtView {

    fun sendVerifyCodeSuccess()

    fun sendVerifyCodeFail(msg: String)

    fun verifyCodeFail(msg: String)

    fun verifyCodeSuccess()
}
