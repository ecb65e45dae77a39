package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Status codes mean different things per contractType, so status must be read together with
 * contractType. Nullable fields default to null, letting the server omit them; callers must handle
 * null image lists and links, and signLink may hold a fixed offline marker instead of a URL.
 */
@Parcelize
data class ContractRecordModel(
    /**
     * 合同类型  用户劳务合同 1 企业劳务合同 2
     */
    val contractType: Int,
    /**
     * 	被试者id
     */
    val id: Int,
    /**
     * 纸质合同图片
     */
    val paperContractImgs: ArrayList<String>? = null,
    /**
     * 电子合同地址
     */
    val pageUrl: String? = null,

    /**
     *状态 用户劳务合同 :0=未签约，1=签约中，2=已签约,3=驳回,4=解约 (0=待上传,1=待签约,2=待审核,3=已签约)
     *企业劳务合同  -1-驳回，1-待签约，2-待审核，3-待认证，4-已签约,5-解约
     */
    val status: Int,
    /**
     * 签约角色：1-商务，2-公司公章
     */
    val signUser: Int,
    /**
     * 线上：签约接口地址，线下：“线下”三个字
     */
    val signLink: String? = null,
    /**
     * 企业状态：1-待审核,2-通过,3-驳回 其他不返回
     */
    val authStatus: String? = null,

    /**
     * 企业名称
     */
    val enterpriseName: String? = null,
    /**
     * 企业编码
     */
    val enterpriseCode: String? = null,

    /**
     * 劳务规划师姓名
     */
    val plannerName: String? = null,
    /**
     * 劳务规划师电话
     */
    val plannerPhoneNum: String? = null,
) : Parcelable
