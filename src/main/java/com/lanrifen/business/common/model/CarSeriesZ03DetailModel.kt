/*
 * Groups a car series detail: share text and picture, several URLs, a title, a list of Tab
 * entries, an Int showShareButton and an optional SeriesPageSetupVo.
 */
package com.lanrifen.business.common.model

data class CarSeriesZ03DetailModel (
    val reserveUrl : String,
    val shareTip : String,
    val shareTitle : String,
    val sharePicture : String,
    val url : String,
    val shareUrl : String,
    val scene : String,
    val backgroundPicture : String,
    val tab : List<Tab>,
    val title : String,
    val tryDriveUrl : String,
    val showShareButton : Int,
    val seriesPageSetupVo : SeriesPageSetupVo?
)
