/*
 * View contract with one callback whose SplashModel may be null.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.SplashModel

interface SplashView : BaseKtView {
    fun showSplash(result: SplashModel?)
}
