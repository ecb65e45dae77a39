package com.lanrifen.commonservice.car.car_maintenance.wrap

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanrifen.commonservice.car.car_maintenance.ICarMaintenance

/**
 * The car maintenance part's routed provider (path ConstantsPath.CAR_MAINTENANCE_PATH).
 */
interface ICarMaintenanceProviderService : ICarMaintenance, IProvider
