/*
 * Android service whose bind always hands back the single shared command manager binder.
 */
package com.dalviren.rn.process_main

import android.app.Service
import android.content.Intent

/**
 * @功能描述 对外暴露接口，使Rn那边可进行通信
 */
class MainProcessRnCommandService : Service() {

    override fun onBind(intent: Intent?): MainProcessRnCommandsManager {
        return MainProcessRnCommandsManager.sInstance
    }

}
