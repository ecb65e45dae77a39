/*
 * Immutable data holders for a series page setup: image, poster, share and microblog text, and two
 * bottom buttons, each with a label, a link and a nested jump of way, type, URL and optional
 * name/param pairs.
 */
package com.lanrifen.business.common.model

data class SeriesPageSetupVo(
    val carConfigSeriesId: Double,
    val id: Double,
    val imgUrl: String,
    val leftBelowButtonJump: LeftBelowButtonJump,
    val leftBelowButtonLabel: String,
    val leftBelowButtonLink: String,
    val microblogText: String,
    val posterPicUrl: String,
    val rightBelowButtonJump: RightBelowButtonJump,
    val rightBelowButtonLabel: String,
    val rightBelowButtonLink: String,
    val scene: String,
    val shareJumpUrl: String,
    val shareText: String
) {
    /**
     * The left and right jump types have the same fields but are separate classes, so a left value
     * can't be passed where a right one is expected.
     */
    data class LeftBelowButtonJump(
        val jumpUrlContent: JumpUrlContent,
        val title: String
    ) {
        data class JumpUrlContent(
            val jumpUrlParam: List<JumpUrlParam>?,
            val jumpWay: String,
            val type: Int,
            val url: String
        ) {
            data class JumpUrlParam(
                val name: String,
                val param: String
            )
        }
    }

    data class RightBelowButtonJump(
        val jumpUrlContent: JumpUrlContent,
        val title: String
    ) {
        data class JumpUrlContent(
            val jumpUrlParam: List<JumpUrlParam>?,
            val jumpWay: String,
            val type: Int,
            val url: String
        ) {
            data class JumpUrlParam(
                val name: String,
                val param: String
            )
        }
    }
}
