/*
 * Performs one-time setup of the X5 web core through QbSdk and of FileDownloader, and keeps the
 * Application for package-name lookups. init does this work only when AppStorage.agreeAgreement()
 * is true and hasInit is still false; otherwise it only logs that setup was skipped.
 * getFileProviderAuthority and getPackName read the stored app, so before a successful init they
 * see null.
 */
package com.rentafen.car.modularity

import android.app.Application
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.storage.AppStorage
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.mars.xlog.Log
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import java.util.HashMap

object CarModuleManager {

    const val TAG = "CarModuleManager"

    /**
     * Set at the start of init's work, so a second call is skipped even while SDK callbacks are
     * still pending.
     */
    private var hasInit = false
    private var app: Application? = null

    @JvmStatic
    fun init(context: Application) {
        if (AppStorage.agreeAgreement() && !hasInit) {
            CommonSimpleLog.d(TAG, "QbSdk:::init: ", "flyme")
            hasInit = true
            val map = HashMap<String, Any>()
            // These settings are passed to initTbsSettings before initX5Environment is called.
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            QbSdk.initTbsSettings(map)
            // Allows the web core to be downloaded over mobile data.
            QbSdk.setDownloadWithoutWifi(true)
            QbSdk.initX5Environment(
                context,
                object : QbSdk.PreInitCallback {
                    override fun onViewInitFinished(arg0: Boolean) {
                        Log.e(TAG, "x5初始化结果====$arg0")
                    }

                    override fun onCoreInitFinished() {
                        Log.e(TAG, "========onCoreInitFinished===")
                    }
                },
            )
            // The only place app is assigned.
            app = context
            FileDownloader.setupOnApplicationOnCreate(context)
            // Each callback only writes a log line with the progress or result code.
            QbSdk.setTbsListener(object : TbsListener {
                // 下载内核进度监听
                override fun onDownloadProgress(i: Int) = Log.e(TAG, "内核下载进度监听$i")

                // 内核安装完成回调
                override fun onInstallFinish(i: Int) = Log.e(TAG, "内核安装完成回调")

                // 下载内核完成回调
                override fun onDownloadFinish(i: Int) = Log.e(TAG, "tbs内核下载完成回调")

            })
        } else CommonSimpleLog.d(TAG, "QbSdk:init: 不满足条件，取消初始化", "flyme")
    }

    fun getFileProviderAuthority(): String {
        // With app still null, the template yields "null.car.fileprovider".
        val authority = "${app?.packageName}.car.fileprovider"
        Log.d(TAG, "authority: $authority")
        return authority
    }

    fun getPackName(): String? {
        return app?.packageName
    }

}
