package com.lanrifen.business.common.model

/**
 * 配置参数
 * @param carSeriesName 车系名称
 * @param title 车系营销名称展示在标题上
 * @param shareTitle 分享标题
 * @param sharePicture 分享图片
 * @param shareUrl 分享链接
 */
data class ParamsModel(
    val carSeriesName: String,
    val reserveUrl: String,
    var specifications: List<Specification>,
    val title: String,
    val tryDriveUrl: String,
    val versionUrl: String,
    val shareTip: String,
    val shareTitle: String,
    val sharePicture: String,
    val url: String,
    val shareUrl: String,
    val scene: String,
    val splitType: Int?,
    val backgroundPicture: String,
    val configHeaderImageUrl: String?,
) {
    /**
     * Every car series name except exactly "Z03" counts as single product; the comparison is
     * case-sensitive, so "z03" or a padded name also yields true.
     */
    val isSingleProduct: Boolean get() = "Z03" != carSeriesName
}
