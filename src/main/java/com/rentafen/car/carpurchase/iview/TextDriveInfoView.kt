/*
 * Single callback that passes the fetched test-drive info data to the screen that shows it.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.TestDriveInfoDataBean

interface TextDriveInfoView : BaseKtView {
    /**
     * 获取试驾信息返回
     */
    fun testDriveInfoCallback(data: TestDriveInfoDataBean)
}
