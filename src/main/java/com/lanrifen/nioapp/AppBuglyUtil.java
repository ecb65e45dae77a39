/*
 * Wraps Bugly crash reporting behind the user's agreement consent. initBuglyCrashReport must run
 * first: it sets hasInit, installs a crash callback that logs the crash and attaches an extra
 * field, and starts Bugly with the configured app id. report forwards caught exceptions only once
 * hasInit is set and consent holds, so earlier calls are logged and dropped. updateBuglyUserInfo
 * tags reports with a phone-based user id and, unlike report, does not check hasInit.
 */
package com.lanrifen.nioapp;

import android.content.Context;
import android.text.TextUtils;

import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.rentafen.car_maintenance.data.LogTraceTag;
import com.rentafen.car_maintenance.helper.LogUploadHelper;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.storage.AppStorage;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppBuglyUtil {
    public static final String TAG = "AppBuglyUtil";
    /**
     * Set once by initBuglyCrashReport; stays false when consent is missing or the app id is
     * empty, which keeps report a no-op.
     */
    public static boolean hasInit = false;




    /**
     * 如果未同意同意协议，则取消初始化
     */
    public static void initBuglyCrashReport(Context context) {
        if (!AppStorage.INSTANCE.agreeAgreement() || hasInit) {
            CommonSimpleLog.d(TAG, "initBuglyCrashReport: 不满足条件，取消初始化", "flyme");
            return;
        }
        if (TextUtils.isEmpty(AppConstant.BUGLY_APPID)) {
            return;
        }
        // Set before Bugly starts, so a repeated call returns at the first check instead of
        // initializing twice.
        hasInit = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                CommonSimpleLog.e(TAG, "收到崩溃日志: crashType:" + crashType
                        + ",errorType:" + errorType + ",versionName:" + BuildConfig.VERSION_NAME
                        + ",lastCommitId:" + "8daa9bc580", "flyme");
                CommonSimpleLog.e(TAG, "收到崩溃日志: " + "errorMessage:" + errorMessage, "flyme");
                CommonSimpleLog.e(TAG, "收到崩溃日志: " + "errorStack:" + errorStack, "flyme");
                //返回内容用来上传在异常页面中
                Map<String, String> map = new LinkedHashMap<>();
                map.put("LAST_COMMIT_ID", "8daa9bc580");
                // Marks a crash on the log-upload helper before the map is handed back to Bugly.
                LogUploadHelper.triggerTag(LogTraceTag.crash, 1, "");
                return map;
            }
        });
        // The false argument is Bugly's debug flag; the strategy carries the crash callback built
        // above.
        CrashReport.initCrashReport(context, AppConstant.BUGLY_APPID, false, strategy);
        CrashReport.setAppVersion(context, BuildConfig.VERSION_NAME);
    }



    public static void updateBuglyUserInfo() {
        if (!AppStorage.INSTANCE.agreeAgreement()) {
            CommonSimpleLog.d(TAG, "updateBuglyUserInfo: 不满足条件", "flyme");
            return;
        }
        if (TextUtils.isEmpty(AppConstant.BUGLY_APPID)) {
            return;
        }
        StringBuffer str = new StringBuffer();
        str.append(UserInfoManager.getInstance().getNickname());
        if (!TextUtils.isEmpty(str)) {
            str.append(":");
        }
        str.append(UserInfoManager.getInstance().getUserId());

        // The id sent to Bugly is the phone prefixed with p_, so phone 123 gives p_123.
        final String userId = "p_" + UserInfoManager.getInstance().getPhone();
        CrashReport.setUserId(userId);
    }

    public static void report(Throwable e) {
        if (!AppStorage.INSTANCE.agreeAgreement() || !hasInit) {
            CommonSimpleLog.d(TAG, "report: 不满足条件", "flyme");
            return;
        }
        CrashReport.postCatchedException(e);
    }
}
