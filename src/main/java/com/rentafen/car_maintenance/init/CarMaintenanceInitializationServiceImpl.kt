/*
 * Registered through AutoService as a component initializer. In the main process it starts the EC
 * SDK and watches the login LiveData, refreshing all widgets on each change. A login schedules the
 * crash-log upload setup two seconds later; a logout cancels any pending setup and marks EC as
 * unused.
 */
package com.rentafen.car_maintenance.init

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.toolkit.public_component.IComponentInitializationService
import com.google.auto.service.AutoService

@AutoService(IComponentInitializationService::class)
class CarMaintenanceInitializationServiceImpl : IComponentInitializationService {
    private val TAG = "CMPSImpl"

    private val mHander = Handler(Looper.getMainLooper())
    /**
     * Does nothing when the stored phone is empty. Any exception is caught and logged, so it does
     * not escape the main-thread handler.
     */
    private val logInit = Runnable{
        try {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().phone)) {
                CommonSimpleLog.i(TAG, "Crash 上报检测: _8daa9bc580_", "flyme")

                LogUploadHelper.updateLogTask()
                LogUploadHelper.checkAutoUpload()
            }
        }catch (e :Exception){
            e.printStackTrace()
            CommonSimpleLog.ke(TAG, "日志上传初始化失败 ", "flyme", e)
        }
    }

    override fun init(application: Application, isMainProcess: Boolean, processName: String) {
        if(isMainProcess) {
            //监听用户登入状态
            UserInfoManager.getInstance().getLoginLiveStatus().observeForever { isLogin ->
                //更新所有 widget
                WidgetUtils.updateAllWidgets()
                if (!isLogin) {
                    CommonSimpleLog.i(TAG, "登出....", "flyme")
                    //移除crash 日志上报
                    mHander.removeCallbacks(logInit)
                    CarMaintenanceApplicationService.updateEcUsedStatus(false)
                } else {
                    //登录后初始化 crash 自动上报
                    autoUploadLogInit()
                }
            }

            CarMaintenanceApplicationService.initEcSdk()
        }
    }

    private fun autoUploadLogInit() {
        // Removing first leaves only one pending run after repeated logins. For example, logins at
        // 0 s and 1.5 s run the setup once, at 3.5 s.
        mHander.removeCallbacks(logInit)
        mHander.postDelayed(logInit, 2000)
    }
}
