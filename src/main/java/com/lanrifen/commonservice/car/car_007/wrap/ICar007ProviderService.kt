package com.lanrifen.commonservice.car.car_007.wrap

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanrifen.commonservice.car.car_007.ICar007

/**
 * @description : 007 外部调用接口
 */
interface ICar007ProviderService : ICar007, IProvider
