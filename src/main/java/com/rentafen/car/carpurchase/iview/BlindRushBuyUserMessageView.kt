/*
 * Declares no members of its own, so a presenter sees only BaseKtView's callbacks.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface BlindRushBuyUserMessageView : BaseKtView
