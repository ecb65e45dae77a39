/*
 * Sets CommunityWrapService's provider field when ARouter injects that object; ARouter finds this
 * class by the name pattern in its doc comment.
 */
package com.lanrifen.commonservice.community

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 按类名 "<目标类>$$ARouter$$Autowired" 查找注入器
 */
class `CommunityWrapService$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any object other than a CommunityWrapService fails this cast with a ClassCastException.
        val substitute = `object` as CommunityWrapService
        // The path matches the field's @Autowired name; if that route yields something that is not
        // an ICommunityProviderService, the cast throws.
        substitute.serviceIProvider =
            ARouter.getInstance().build("/community/community_service")
                .navigation() as ICommunityProviderService
    }
}
