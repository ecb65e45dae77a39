/*
 * Callback for saving the car user record, which reports completion with an untyped Any result.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface  UserManualView : BaseKtView {

    /**
     * 保存车主使用记录完成
     * */
    fun onSaveCarUserRecordComplete(isSuccess: Any)
}
