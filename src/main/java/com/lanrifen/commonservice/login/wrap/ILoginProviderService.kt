package com.lanrifen.commonservice.login.wrap

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanrifen.commonservice.login.ILoginService

/**
 * 登录服务的 arouter 提供者 [IProvider]
 */
interface ILoginProviderService:ILoginService,IProvider
