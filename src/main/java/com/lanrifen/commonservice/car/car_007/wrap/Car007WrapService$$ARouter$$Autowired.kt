/*
 * Injects Car007WrapService's provider. It fetches the SerializationService, then looks up the
 * "/car/car_service" route. If that route resolves to an ICar007ProviderService, the result is
 * stored in the target's serviceIProvider.
 */
package com.lanrifen.commonservice.car.car_007.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `Car007WrapService$$ARouter$$Autowired` :ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as com.lanrifen.commonservice.car.car_007.wrap.Car007WrapService?
        (ARouter.getInstance().build("/car/car_service").navigation() as com.lanrifen.commonservice.car.car_007.wrap.ICar007ProviderService?)?.let {
            // The target must be a non-null Car007WrapService, or this throws once a provider is
            // found.
            substitute!!.serviceIProvider = it
        }

    }
}
