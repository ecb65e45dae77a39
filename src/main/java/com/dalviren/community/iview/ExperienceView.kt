/*
 * View contract with one callback that takes a non-null ExperienceBean.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.ExperienceBean

interface ExperienceView : BaseKtView {

    fun onGetExperienceSuccess(response: ExperienceBean)
}
