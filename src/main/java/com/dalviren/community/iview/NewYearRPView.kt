/*
 * View contract with one callback that takes a non-null IntegralRedEnvelopesForDetailBean.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.IntegralRedEnvelopesForDetailBean

interface NewYearRPView : BaseKtView {

    fun rpDetailSuccess(it: IntegralRedEnvelopesForDetailBean)
}
