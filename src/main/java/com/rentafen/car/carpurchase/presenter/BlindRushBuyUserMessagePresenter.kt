package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.iview.BlindRushBuyUserMessageView

/**
 * desc   : BlindRushBuyUserMessageView
 */
class BlindRushBuyUserMessagePresenter : BaseKtPresenter<BlindRushBuyUserMessageView>()
