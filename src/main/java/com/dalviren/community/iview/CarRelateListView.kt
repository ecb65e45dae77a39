package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView

/**
 * 车型相关界面
 */
interface CarRelateListView : BaseKtView {

}
