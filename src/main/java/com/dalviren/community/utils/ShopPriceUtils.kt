/*
 * Chooses which price or score to show for a SKU. The order is: group-buy when mallType is 7, then
 * spike when the product's activityType is 5, then discount when the SKU's activityType is 3, then
 * the base value. The two functions apply the same branches to money and to points.
 */
package com.dalviren.community.utils

import com.dalviren.community.bean.ProductBean
import com.dalviren.community.bean.SKUBean

object ShopPriceUtils {
  /**
   * 获取sku价格
   * 优先 团购，秒杀(产品活动类型是秒杀，且sku特价数据不为空)，特价(sku特价数据不为空，且为活动上架)，原价
   */
  fun getSkuShowPrice(skuBean: SKUBean?, product: ProductBean?, mallType: Int): Double {
    if (skuBean == null) {
      return 0.0
    }

    // mallType 1 shows 0 before any activity is checked.
    if (mallType == 1) {
      return 0.0
    }

    // If group-buy data exists but its price is null, the result is 0.0 and later branches are not
    // tried. Example: mallType 7 with groupBuyingPrice null gives 0.0, not shopPrice.
    if (mallType == 7) { //团购
      skuBean.groupBuyingData?.let {
        return it.groupBuyingPrice ?: 0.0
      }
    }

    val isSpike = product?.activityType == 5 //秒杀
    if (isSpike) {
      skuBean.spikeData?.let {
        return it.spikePrice ?: 0.0
      }
    }

    // 特价
    if (skuBean.activityType == 3) {
      // When activityType is 3 but discountData is null, the code falls through to shopPrice.
      skuBean.discountData?.let {
        return it.discountPrice
      }
    }

    return skuBean.shopPrice
  }

  /**
   * 获取sku积分价格
   * 优先 团购，秒杀(产品活动类型是秒杀，且sku特价数据不为空)，特价(sku特价数据不为空，且为活动上架)，原价
   */
  fun getSkuShowScore(skuBean: SKUBean?, product: ProductBean?, mallType: Int): Int {
    if (skuBean == null) {
      return 0
    }

    if (mallType == 1) {
      return 0
    }

    if (mallType == 7) { //团购
      skuBean.groupBuyingData?.let {
        return it.groupBuyingScorePrice ?: 0
      }
    }

    // A null product counts as not a spike.
    val isSpike = product?.activityType == 5 //秒杀
    if (isSpike) {
      skuBean.spikeData?.let {
        return it.spikeScore ?: 0
      }
    }

    if (skuBean.activityType == 3) {
      skuBean.discountData?.let {
        return it.discountScore
      }
    }

    return skuBean.scorePrice
  }
}
