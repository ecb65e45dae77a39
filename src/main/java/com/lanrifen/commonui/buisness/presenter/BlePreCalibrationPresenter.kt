/*
 * A presenter with no behaviour of its own beyond BaseKtPresenter, bound to a plain BaseKtView.
 */
package com.lanrifen.commonui.buisness.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView

class BlePreCalibrationPresenter : BaseKtPresenter<BaseKtView>()
