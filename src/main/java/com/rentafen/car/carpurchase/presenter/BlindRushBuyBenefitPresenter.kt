package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.iview.BlindRushBuyBenefitView

/**
 * desc   : BlindRushBuyBenefit
 */
class BlindRushBuyBenefitPresenter : BaseKtPresenter<BlindRushBuyBenefitView>()
