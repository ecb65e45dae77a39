package com.rentafen.car.charging.fragment

import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.CarListModel

/**
 * 充电桩切换/共享弹窗的回调；作为弹窗的选桩回调时，选中的桩交给 onChargeItemClick
 */
abstract class ChargeShareCallback : (ActiveChargeListModel) -> Unit {
    open fun onSuccess(share_list: ArrayList<CarListModel.CarAssociateListDTO>) {}

    open fun onCheckCar(carId: Int, check: Boolean) {}

    open fun onSelectChange(isSelectAll: Boolean) {}

    open fun onDelete(list: ArrayList<CarListModel.CarAssociateListDTO>) {}

    open fun onItemClick(data: CarListModel.CarAssociateListDTO?) {}

    open fun onChargeItemClick(data: ActiveChargeListModel?) {}

    override fun invoke(model: ActiveChargeListModel) = onChargeItemClick(model)
}
