/*
 * Presenter for changing the order user; it declares no members of its own.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView

class CarConfigModifyUserPresenter:BaseKtPresenter<BaseKtView>()
