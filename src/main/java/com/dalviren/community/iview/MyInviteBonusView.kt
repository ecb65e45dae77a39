/*
 * View contract with one callback whose DalvirenStarAmountBean may be null.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.DalvirenStarAmountBean

interface MyInviteBonusView : BaseKtView {

    fun onGetAmount(result: DalvirenStarAmountBean?)

}
