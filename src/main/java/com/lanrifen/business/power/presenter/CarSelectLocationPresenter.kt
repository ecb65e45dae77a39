package com.lanrifen.business.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.power.iview.CarSelectLocationView

/**
 * Description:车辆停车位置选择
 */
class CarSelectLocationPresenter : BaseKtPresenter<CarSelectLocationView>()
