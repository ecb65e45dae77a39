/*
 * Reports to a view whether virtual key activation failed or succeeded.
 */
package com.rentafen.car_maintenance.telematics007.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface ActiveVirtualKeyView :BaseKtView {
    fun activeFail()
    fun activeSuccess()
}
