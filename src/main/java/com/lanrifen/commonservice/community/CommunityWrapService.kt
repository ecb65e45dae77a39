/*
 * Exposes one lazily built ICommunity object and forwards each toPostRelease call to the provider
 * that ARouter injects while that object is being constructed.
 */
package com.lanrifen.commonservice.community

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter

class CommunityWrapService private constructor() : ICommunity {


    @Autowired(name = "/community/community_service")
    lateinit var serviceIProvider: ICommunityProviderService

    companion object {
        @JvmStatic
        val instance: CommunityWrapService by lazy { CommunityWrapService() }
    }

    init {
        // Injection must happen here, before any call, because serviceIProvider is lateinit and
        // reading it unset throws.
        ARouter.getInstance().inject(this)
    }

    override fun toPostRelease(isVideo: Boolean) {
        serviceIProvider.toPostRelease(isVideo)
    }

}
