package com.lanrifen.commonservice.community

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 社区服务的 arouter 提供者 [IProvider]
 */
interface ICommunityProviderService: ICommunity, IProvider
