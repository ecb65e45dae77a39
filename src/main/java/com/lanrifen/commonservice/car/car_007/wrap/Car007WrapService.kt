/*
 * A single lazily created entry point that implements ICar007 by forwarding every call to the
 * provider found at the car 007 route. Construction runs ARouter injection to fill
 * serviceIProvider, and each method then delegates with its arguments unchanged.
 */
package com.lanrifen.commonservice.car.car_007.wrap

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lanrifen.commonservice.ConstantsPath
import com.lanrifen.commonservice.car.car_007.ICar007

import kotlin.jvm.JvmStatic

class Car007WrapService private constructor() : ICar007 {

    companion object {
        @JvmStatic
        val instance: Car007WrapService by lazy { Car007WrapService() }
    }

    /**
     * CAR_007_PATH equals the "/car/car_service" route that the injector looks up.
     */
    @Autowired(name = ConstantsPath.CAR_007_PATH)
    lateinit var serviceIProvider: ICar007ProviderService

    init {
        // If injection found no provider, the lateinit field stays unset and the first delegated
        // call throws UninitializedPropertyAccessException.
        ARouter.getInstance().inject(this)
    }

    override fun onlinePick(carOrderBaseId: String) {
        serviceIProvider.onlinePick(carOrderBaseId)
    }

    /**
     * When callers leave id out, it takes the interface's default of -1.
     */
    override fun individualitySignature(status: Int, carOrderBaseId: String, id: Int) {
        serviceIProvider.individualitySignature(status, carOrderBaseId, id)
    }

    override fun toMatching(oldWishId: String, carOrderBaseId: String?) {
        serviceIProvider.toMatching(oldWishId, carOrderBaseId)
    }

    override fun jumpMaintenance(vin: String) {
        serviceIProvider.jumpMaintenance(vin)
    }

    override fun getDefaultCarOrderListFragment(req: Int): Fragment {
        return serviceIProvider.getDefaultCarOrderListFragment(req)
    }
}
