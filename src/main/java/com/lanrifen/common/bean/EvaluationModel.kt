/*
 * Parcelable evaluation prompt data: two flags and a type code, plus the dialog title.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * evaluationView and evaluationResult are 0/1 flags carried as Int rather than Boolean.
 */
@Parcelize
data class EvaluationModel(
    val evaluationView: Int, //	是否需要弹出评价框(1是，0否)
    val evaluationMsg: String,// 弹出框标题
    val evaluationType: Int,//评价类型，1-入驻，2-公示，3-报名8个指标：站点相关、设备相关、伙伴相关、平台相关、合作及沟通相关、运营相关、考核结果与处罚相关、招募效果相关
    val evaluationResult: Int //是否评价，0-否，1-是
) : Parcelable
