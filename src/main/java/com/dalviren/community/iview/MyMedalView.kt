/*
 * View contract with one callback whose MedalStatus may be null.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.MedalStatus

interface MyMedalView : BaseKtView {
    fun onGetMedal(result: MedalStatus?)

}
