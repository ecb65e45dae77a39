/*
 * Presenter with no members of its own, bound to the plain BaseKtView.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView

class PaymentTransferPresenter : BaseKtPresenter<BaseKtView>()
