package com.dalviren.community

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonservice.community.ICommunityProviderService
import com.rentafen.toolkit.router.ARouterManager

/**
 * 社区服务: the provider the community route table names at "/community/community_service";
 * CommunityWrapService gets it injected and passes its calls through.
 */
@Route(path = "/community/community_service")
class CommunityProviderServiceImpl : ICommunityProviderService {

    override fun init(context: Context) {
    }

    /**
     * 启动发帖: opens the post release page; PostReleaseActivity reads the "video" extra to pick a
     * video post instead of a picture post.
     */
    override fun toPostRelease(isVideo: Boolean) {
        ARouterManager.getInstance().startARActivityWithBoolean("/community/PostReleaseActivity", "video", isVideo)
    }
}
