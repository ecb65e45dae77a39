/*
 * The list and each URL in it may be null; the list defaults to null.
 */
package com.lanrifen.common.bean

class BalanceResponseModel(
    val balanceImgUrl: List<String?>? =null,
) {

    /**
     * balanceImgUrl 返回尾款图片地址
     */
}
