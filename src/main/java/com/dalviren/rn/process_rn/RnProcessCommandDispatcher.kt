/*
 * Runs in the React Native process and keeps a Binder connection to the main-process command
 * service. bindMainService starts the binding. Once connected, the binder is wrapped as
 * IRnProcessToMainProcessInterface and an RnEventImpl is registered so the main process can push
 * events back. executeCommand and executeCommandSync forward commands over that interface; while
 * no connection exists they do nothing or return null. Lost connections are rebound automatically
 * until release marks the dispatcher for shutdown, unbinds and exits the process.
 */
package com.dalviren.rn.process_rn

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.facebook.react.bridge.Callback
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.IRnProcessToMainProcessInterface
import com.rentafen.toolkit.BaseApplication
import com.dalviren.rn.process_main.MainProcessRnCommandService
import com.dalviren.rn.process_rn.event.RnEventImpl
import com.dalviren.rn.process_rn.init.PlatformRnManager
import kotlin.system.exitProcess

/**
 * @功能描述 RN 进程命令分发 绑定Main服务 并通过该binder进行通信
 */
class RnProcessCommandDispatcher : ServiceConnection {
    /**
     * Null before the first connection and after each disconnect.
     */
    var mRnprocessToMainProcess: IRnProcessToMainProcessInterface? = null

    //是否需要解绑
    private var needRelease = false

    /**
     * 绑定Main服务
     */
    fun bindMainService() {
        // BIND_AUTO_CREATE starts the main-process service if it is not already running.
        BaseApplication.getInstance().bindService(
            Intent(
                BaseApplication.getInstance(),
                MainProcessRnCommandService::class.java
            ), this, Context.BIND_AUTO_CREATE
        )
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        mRnprocessToMainProcess = null
        // needRelease is only set by release, so unexpected disconnects rebind while a shutdown
        // does not.
        if (!needRelease) {
            bindMainService()
        }
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        mRnprocessToMainProcess = IRnProcessToMainProcessInterface.Stub.asInterface(service)
        // 注册rN事件服务
        mRnprocessToMainProcess!!.registerRnEvent(RnEventImpl())
    }

    /**
     * Handled the same way as a disconnect: the dead binder is dropped and, unless releasing, a
     * fresh binding is made.
     */
    override fun onBindingDied(name: ComponentName?) {
        mRnprocessToMainProcess = null
        if (!needRelease) {
            bindMainService()
        }
    }

    /**
     * execute with callback api,and callback result with string
     *
     * @param commandName the commandName of command
     * @param params the params of command
     * @param callBack the callBack of command
     */
    fun executeCommand(
        commandName: String,
        params: String,
        callBack: Callback? = null
    ) {
        // Each typed result from the main process is passed unchanged to the RN callback;
        // callbackName is not used, and a null callback discards results.
        mRnprocessToMainProcess?.handleRnCommand(
            commandName,
            params,
            object : ICallbackFromMainprocessInterface.Stub() {
                override fun onResult(callbackName: String, response: String) {
                    callBack?.invoke(response)
                }

                override fun onResultInt(callbackName: String, response: Int) {
                    callBack?.invoke(response)
                }

                override fun onResultBoolean(callbackName: String, response: Boolean) {
                    callBack?.invoke(response)
                }

                override fun onResultByte(callbackName: String, response: Byte) {
                    callBack?.invoke(response)
                }

                override fun onResultDouble(callbackName: String, response: Double) {
                    callBack?.invoke(response)
                }

                override fun onResultFloat(callbackName: String, response: Float) {
                    callBack?.invoke(response)
                }

                override fun onResultLong(callbackName: String, response: Long) {
                    callBack?.invoke(response)
                }
            })
    }

    /**
     * 释放进程
     */
    fun release() {
        // Set before unbinding so that any disconnect callback arriving afterwards does not
        // rebind.
        needRelease = true
        PlatformRnManager.mCurrentContext = null
        BaseApplication.getInstance().unbindService(this)
        // Ends the RN process with status 0; nothing after this call runs.
        exitProcess(0)
    }

    /**
     * execute command synchronize
     *
     * @param commandName the commandName of command
     * @param params the params of command
     */
    fun executeCommandSync(commandName: String, params: String): String? =
        mRnprocessToMainProcess?.handleRnCommandSync(commandName, params)

    companion object {
        // Lazy singleton, so one connection and one needRelease flag are shared across the RN
        // process.
        val sInstance: RnProcessCommandDispatcher by lazy {
            RnProcessCommandDispatcher()
        }
    }
}
