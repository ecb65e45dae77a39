/*
 * Describes one car control tile. It holds the tile type, the Lottie animations for its open and
 * closed looks, a text label, an optional extra animation, a status stream that by default emits a
 * single 0, and a mutable extra object. The secondary constructor takes the status flow fifth,
 * ahead of the optional animation and extra value, and passes each argument to the matching slot
 * of the primary constructor.
 */
package com.rentafen.car_maintenance.data.ui

import com.airbnb.lottie.compose.LottieCompositionSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

data class CarControlItem constructor(val type: CarControlItemType,
                                      val openLottie: LottieCompositionSpec,
                                      val closeLottie: LottieCompositionSpec,
                                      val desc: String,
                                      val otherLottie: LottieCompositionSpec?=null,
                                      val status: Flow<Int> = flowOf(0),
                                      var otherObj: Any?=null) {
    /** The item under the names the local data source builds it with. */
    constructor(
        itemType: CarControlItemType,
        lottieCompositionSpecOn: LottieCompositionSpec,
        lottieCompositionSpecOff: LottieCompositionSpec,
        desc: String,
        state: Flow<Int>,
        lottieCompositionSpecOn2: LottieCompositionSpec? = null,
        uvCarImageUrl: Any? = null
    ) : this(itemType, lottieCompositionSpecOn, lottieCompositionSpecOff, desc, lottieCompositionSpecOn2, state, uvCarImageUrl)
}
