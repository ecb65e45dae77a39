/*
 * Forwards log calls to crash reporting: at each level, a call whose labels include UPLOAD_BUGLY
 * is wrapped in a level-specific DalvirenLogException subclass and passed to AppBuglyUtil.report,
 * and any other call produces no report. formatMsg builds the report text from the call's tag,
 * labels, user name and message, then appends baseMsg's output after running it through
 * LogEncodeUtils.encode. baseMsg reads UserInfoManager and CarHomeControlImpl when the report is
 * built, so each report carries whatever those singletons hold at that moment.
 */
package com.lanrifen.nioapp.log

import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog.LABEL
import com.lanrifen.common.utils.LogListener
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.nioapp.AppBuglyUtil

/**
 * 自定义 LogListener
 */
class DalvirenLogListener : LogListener {

    override fun log_d(tag: String, msg: String?, userName: String, labels: Array<LABEL>?) {
        // A null labels array skips reporting, and an empty array fails the contains check, so
        // neither reaches AppBuglyUtil.
        labels?.let { mLabels ->
            if (mLabels.contains(LABEL.UPLOAD_BUGLY)){
                AppBuglyUtil.report(DalvirenLogDException(formatMsg(tag = tag, msg = msg, userName = userName, labels = labels)))
            }
        }
    }

    override fun log_i(tag: String, msg: String?, userName: String, labels: Array<LABEL>?) {
        labels?.let { mLabels ->
            if (mLabels.contains(LABEL.UPLOAD_BUGLY)){
                AppBuglyUtil.report(DalvirenLogIException(formatMsg(tag = tag, msg = msg, userName = userName, labels = labels)))
            }
        }
    }

    override fun log_w(tag: String, msg: String?, userName: String, labels: Array<LABEL>?) {
        labels?.let { mLabels ->
            if (mLabels.contains(LABEL.UPLOAD_BUGLY)){
                AppBuglyUtil.report(DalvirenLogWException(formatMsg(tag = tag, msg = msg, userName = userName, labels = labels)))
            }
        }
    }

    override fun log_e(tag: String, msg: String?, userName: String, labels: Array<LABEL>?) {
        labels?.let { mLabels ->
            if (mLabels.contains(LABEL.UPLOAD_BUGLY)){
                AppBuglyUtil.report(DalvirenLogEException(formatMsg(tag = tag, msg = msg, userName = userName, labels = labels)))
            }
        }
    }

    override fun log_v(tag: String, msg: String?, userName: String, labels: Array<LABEL>?) {
        labels?.let { mLabels ->
            if (mLabels.contains(LABEL.UPLOAD_BUGLY)){
                AppBuglyUtil.report(DalvirenLogVException(formatMsg(tag = tag, msg = msg, userName = userName, labels = labels)))
            }
        }
    }

    /**
     * The a level reports as DalvirenLogIException, so it cannot be told apart from info by exception
     * type.
     */
    override fun log_a(tag: String, msg: String?, userName: String, labels: Array<LABEL>?) {
        labels?.let { mLabels ->
            if (mLabels.contains(LABEL.UPLOAD_BUGLY)){
                AppBuglyUtil.report(DalvirenLogIException(formatMsg(tag = tag, msg = msg, userName = userName, labels = labels)))
            }
        }
    }

    fun formatMsg(tag: String, msg: String?, userName: String, labels: Array<LABEL>?):String{
        // Example: tag "Pay", labels [UPLOAD_BUGLY], user "u" and msg null give the lines [Pay],
        // [UPLOAD_BUGLY\t] and [u], then -(null)->[encoded base info]<-(end)-; a null labels array
        // prints as null.
        return "\n[${tag}]\n${labels?.map { "${it.toString()}\t" }}\n[${userName}]\n-(${msg})->[${LogEncodeUtils.encode(baseMsg())}]<-(end)-\n"
    }

    fun baseMsg():String{
        // Only the phone number and last car id are added, and only this part is encoded before
        // joining the report.
        return "\n用户基本信息:phone:${UserInfoManager.getInstance().phone}\nvin:${CarHomeControlImpl.getInstance().lastCarId}"
    }
}
