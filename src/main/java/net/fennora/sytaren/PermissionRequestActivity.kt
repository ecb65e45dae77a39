/*
 * Runs a queue of permission checks, one at a time, and finishes with a single pass or fail
 * result. The queue, the current check and the result listener live in the shared
 * PermissionRequestManager singleton. onCreate registers two result launchers and queues the first
 * request until the activity is resumed. requestFennoRaPermissions picks the current check and
 * skips it if already granted; otherwise requestPermissionFlow updates the screen and launches the
 * request. Launcher callbacks, or onResume after a trip to settings, feed proceedOrFinish, which
 * either moves to the next check or finishes. onDestroy resets the manager and posts the stored
 * result to the listener.
 */
package net.fennora.sytaren

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import net.fennora.sytaren.bridge.DialogBridge
import net.fennora.sytaren.bridge.PermissionBridge
import net.fennora.sytaren.common.PermissionStandardDialog
import net.fennora.sytaren.common.R
import net.fennora.sytaren.common.base.MediaProjectService
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.common.database.dao.SettingsDao
import net.fennora.sytaren.common.inter.StandardOnActionListener
import net.fennora.sytaren.common.utils.CheckFrontAppUtils
import net.fennora.sytaren.permission.CheckingCastScreenPermission
import net.fennora.sytaren.permission.CheckingNotificationBarPermission
import net.fennora.sytaren.permission.CheckingPermission
import net.fennora.sytaren.permission.MirrorPermissionLayer
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.DeviceHelper
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.sytaren.utils.PermissionCheck
import net.fennora.sytaren.utils.PermissionRequestManager
import net.fennora.sytaren.utils.PermissionUtils
import net.fennora.sytaren.utils.ScreenBrightnessUtils
import net.fennora.sytaren.utils.SpUtil
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers itself as a theme listener in onCreate and unregisters in onDestroy, so onThemeChanged
 * only fires while the activity exists.
 */
class PermissionRequestActivity : FragmentActivity(), OnThemeChangedListener {
    /**
     * Both launchers are assigned in onCreate and handed to each check's requestPermission, which
     * decides which one to start.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    private var mapImage: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var rootLayout: ConstraintLayout? = null
    /**
     * Cleared by the dialog's dismiss listener, and dismissed in onDestroy if still showing.
     */
    private var standardDialog: PermissionStandardDialog? = null // 用于弹窗判断弹窗是否展示了
    /**
     * The value passed to the listener after onDestroy; it becomes true only through
     * finishWithPermissionResult(true).
     */
    private var permissionResult = false
    /**
     * Read per check from SpUtil under its requestRationaleKey; it is written by the permission
     * launcher callback.
     */
    private var deniedForever = false
    /**
     * Used only to log how long a request took.
     */
    private var permissionStartTime: Long = 0
    /**
     * Set whenever the user is sent to a settings screen or an intent flow; onResume consumes it
     * to re-check the current permission.
     */
    var settingResume = false
    /**
     * A resume counter used only in logs, reset on each new intent.
     */
    var resumeTimes = 0
    //判断页面可见性
    private var showing = AtomicBoolean(false)
    //需要界面显示后的操作的事件队列
    private val pendingRunnables: MutableCollection<Runnable> = Collections.synchronizedCollection(mutableListOf())

    /**
     * Posted 300 ms after a request starts and removed when any result arrives, so it only acts
     * while a request is still pending.
     */
    private val showLayerRunnable = Runnable {
        val checkingPermission = PermissionRequestManager.getManager().checkingPermission
        if (checkingPermission != null) {
            val win8IsBeforeHereStart = SpUtil.getBoolean(this@PermissionRequestActivity, checkingPermission.requestRationaleKey, false)
            // For example, if the rationale key is already stored true for this check, the
            // phone-side card stays hidden.
            if (checkingPermission.isEasyConnectingSettingPermission || win8IsBeforeHereStart) {
                rootLayout?.visibility = View.GONE
            } else {
                rootLayout?.visibility = View.VISIBLE
            }
            //显示外部权限弹框
            if (PermissionRequestManager.getManager().showPermissionOnCar()) {
                // Reuses a MirrorPermissionLayer already on top of the layer stack, so repeated
                // requests do not stack duplicate layers.
                val layerTop = LayerManager.get().top
                if (layerTop !is MirrorPermissionLayer) {
                    val layer = MirrorPermissionLayer()
                    layer.initData(PermissionRequestManager.getManager().checkingPermissionList)
                    LayerManager.get().add(layer)
                } else {
                    layerTop.resetDisplay()
                }
            }
        }
    }

    // 权限加载结果
    private fun registerPermissionLauncher() {
        // Handles results from runtime permission dialogs started by the current check.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            //隐藏mirror side显示的权限view
            CBThreadPoolExecutor.removeOnMainDelayRunnable(showLayerRunnable)
            // ret is true only when every requested permission was granted. An empty or null
            // result map counts as failure.
            var ret = !result.isNullOrEmpty()
            if (result != null) {
                for (check in result.values) {
                    ret = ret && check
                }
            }
            val checkingPermission = PermissionRequestManager.getManager().checkingPermission
            if (checkingPermission != null) {
                // True if the system would still show a rationale for any requested permission; a
                // null permissions array counts as false.
                val hasPermission = checkingPermission.permissions?.any { shouldShowRequestPermissionRationale(it) }?:false
                // A denial with no rationale left means "don't ask again", so the key is stored
                // true. On the next request this check goes to the settings prompt instead.
                if (!hasPermission && result?.containsValue(false) == true) {
                    SpUtil.put(this@PermissionRequestActivity, checkingPermission.requestRationaleKey, true)
                }
                L.d(TAG, "registerForActivityResult ret = " + ret + " ,rationale = " + hasPermission + " ,permissionEndTime = " + (System.currentTimeMillis() - permissionStartTime))
                // Reached only when a current check exists; with no check, the callback does
                // nothing beyond removing the runnable.
                proceedOrFinish(ret)
            }
        }
    }

    private fun registerIntentLauncher() {
        // Handles results of intent-based checks, such as screen capture consent or system
        // settings pages.
        intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val checkingPermission = PermissionRequestManager.getManager().checkingPermission
            if (checkingPermission != null) {
                CBThreadPoolExecutor.removeOnMainDelayRunnable(showLayerRunnable)
                if (checkingPermission is CheckingCastScreenPermission) {
                    val requestCastScreen = checkingPermission as CheckingCastScreenPermission?
                    requestCastScreen!!.setResult(result)
                    L.d(TAG, "registerIntentLauncher CheckingCastScreenPermission: resultCode=" + result.resultCode)
                    if (result.resultCode == Activity.RESULT_OK) {
                        if (requestCastScreen.isNeedStartServiceAfterPermission) {
                            // Starts projection right away with the granted result, but only when
                            // the check asks for it.
                            PermissionBridge.getImpl().startMirrorProjectionPermission(result)
                        }

                        //准备获取权限  需要延迟 不然很容易没权限
                        CBThreadPoolExecutor.runOnMainThread({
                            proceedOrFinish(true)
                            PermissionBridge.getImpl().onHandleMediaProjectionPermission(true)
                        }, 500)
                    } else {
                        // A refusal fails the whole run at once, without the delay used on
                        // success.
                        proceedOrFinish(false)
                        PermissionBridge.getImpl().onHandleMediaProjectionPermission(false)
                    }
                } else {
                    // Other intent-based checks pass only on RESULT_OK.
                    proceedOrFinish(result.resultCode == Activity.RESULT_OK)
                }

            }
            L.d(TAG, "registerIntentLauncher result = $result")
        }
    }

    /**
     * A list size of 0 or 1 means the current check was the last, so the run finishes with
     * success. For example, with 3 checks queued it reports this one to the listener, moves to the
     * next and requests again.
     */
    private fun advanceAfterSuccess() {
        val size = PermissionRequestManager.getManager().checkingPermissionList.size
        //检测每一权限 不通过直接结束
        if (size - 1 <= 0) {
            //已经是最后一个了，权限验证通过
            finishWithPermissionResult(true)
            //退出逻辑跟Result时统一处理
        } else {
            var listener = PermissionRequestManager.getManager().listener
            // The per-check callback receives permissionResult, not this check's own outcome.
            listener?.requestedPermissionResult(PermissionRequestManager.getManager().checkingPermission, permissionResult)
            //移动到下一个验证
            PermissionRequestManager.getManager().moveToNextPermission()
            PermissionRequestManager.getManager().preRequestPermission()
            requestFennoRaPermissions()
        }
        L.d(TAG, "checkPermissionLooperAfterSuccess checkingPermission = " + PermissionRequestManager.getManager().checkingPermission + " ,checkingPermissions .size() = " + PermissionRequestManager.getManager().checkingPermissionList.size)
    }

    /**
     * Runs the work at once if the activity is resumed, otherwise queues it for onResume. A null
     * runnable is ignored, and an equal runnable already queued is not added twice.
     */
    private fun runOnceOnResumeFinished(runnable: Runnable?) {
        if (runnable == null) return
        if (isShowing()) {
            runnable.run()
        } else {
            try {
                synchronized(pendingRunnables) {
                    if (!pendingRunnables.contains(runnable)) {
                        pendingRunnables.add(runnable)
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, "runOnceOnResumeFinished e = $e")
            }
        }
    }

    /**
     * On failure it only sets the result and finishes with no animation; it does not remove
     * showLayerRunnable, which its launcher callers already do.
     */
    private fun proceedOrFinish(success: Boolean) {
        if (success) {
            advanceAfterSuccess()
        } else {
            permissionResult = false
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Launcher callbacks and dialogs may call this off the main thread, so view updates are posted
     * to the UI thread.
     */
    private fun refreshUiOnMain() {
        runOnUiThread { refreshPermissionUi() }
    }

    /**
     * Stores the result for onDestroy to deliver, cancels the pending mirror layer, and closes
     * with no transition.
     */
    private fun finishWithPermissionResult(passed: Boolean) {
        CBThreadPoolExecutor.removeOnMainDelayRunnable(showLayerRunnable)
        permissionResult = passed
        L.d(TAG, "onPermissionResult = $passed")
        finish()
        overridePendingTransition(0, 0)
    }

    // 申请权限
    private fun requestFennoRaPermissions() {
        //预授权
        if (PermissionRequestManager.getManager().checkingPermissionList.size <= 0) {
            L.ps(TAG, "error when requestPermissionsForFennoRa  checkingPermission = " + PermissionRequestManager.getManager().checkingPermission + " checkingPermissions = " + PermissionRequestManager.getManager().checkingPermissionList)
            //权限结束
            finish()
            return
        }
        PermissionRequestManager.getManager().preRequestPermission()
        val checkingPermission = PermissionRequestManager.getManager().checkingPermission
        if (checkingPermission == null || checkingPermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {
            L.e(TAG, "preRequestPermissions checkingPermission = " + PermissionRequestManager.getManager().checkingPermission)
            runOnceOnResumeFinished { requestPermissionFlow() }
        } else {
            L.e(TAG, "permissionGrant checkingPermission = " + PermissionRequestManager.getManager().checkingPermission)
            //该权限不需要申请
            advanceAfterSuccess()
        }
    }

    // 显示权限界面并发起当前权限的申请
    private fun requestPermissionFlow() {
        CBThreadPoolExecutor.removeOnMainDelayRunnable(showLayerRunnable)
        CBThreadPoolExecutor.runOnMainThread(showLayerRunnable, 300)
        refreshUiOnMain()
        val checkingPermission = PermissionRequestManager.getManager().checkingPermission
        if (checkingPermission != null) {
            val permissions: Array<String> = checkingPermission.permissions ?: emptyArray()
            PermissionRequestManager.getManager().listener?.onReadyRequest(permissions)
        }
        val permission = PermissionRequestManager.getManager().checkingPermission
        if (permission != null) {
            // Checks flagged as easy-connecting are requested directly. Every type except cast
            // screen goes through a settings-like screen, so onResume re-checks it.
            if (permission.isEasyConnectingPermission) {
                permissionStartTime = System.currentTimeMillis()
                permission.requestPermission(this, permissionLauncher, intentLauncher)
                if (permission !is CheckingCastScreenPermission) {
                    settingResume = true
                }
            } else {
                deniedForever = SpUtil.getBoolean(this, permission.requestRationaleKey, false)
                L.d(TAG, "deniedForever:" + deniedForever + " ,permissionType = " + permission.permissionType() + " ,permissions = " + Arrays.toString(permission.permissions))
                // If the permissions are already granted, the whole run finishes as passed, not
                // just this check. A null permissions array throws here.
                if (PermissionCheck.checkPermissionGrant(permission.permissions!!)) {
                    finishWithPermissionResult(true)
                } else {
                    // 已被永久拒绝时引导到设置，READ_MEDIA_IMAGES 在 34 及以上仍直接申请
                    if (deniedForever && (Build.VERSION.SDK_INT < 34
                                || permission.permissions!!.isEmpty()
                                || permission.permissions!![0] != "android.permission.READ_MEDIA_IMAGES")) {
                        permissionStartTime = System.currentTimeMillis()
                        showSettingPrompt()
                        return
                    }
                    permissionStartTime = System.currentTimeMillis()
                    permission.requestPermission(this, permissionLauncher, intentLauncher)
                }
            }
        }
    }

    /**
     * Used when the launching intent asks for a prompt instead of the request flow. Confirming
     * restarts the request, and cancelling in any way fails the run.
     */
    private fun showSettingDialog() {
        PermissionRequestManager.getManager().preRequestPermission()
        val checkingPermission = PermissionRequestManager.getManager().checkingPermission
        if (checkingPermission != null) {
            standardDialog = PermissionStandardDialog(this)
            // 刷新权限界面
            refreshUiOnMain()
            if (standardDialog != null) {
                standardDialog!!.setTitle(null)
                // The content names the current check's permission title inside a fixed Chinese
                // string.
                val str = String.format(Locale.getDefault(), "请开启%s", checkingPermission.permissionTittle)
                standardDialog!!.setContent(str)
                standardDialog!!.setCanceledOnTouchOutside(false)
                standardDialog!!.setEnterText(getString(R.string.to_setting))
                standardDialog!!.setOnDismissListener { standardDialog = null }
                standardDialog!!.setOnCancelListener {
                    L.d(TAG, "showBringToFont OnCancel")
                    finishWithPermissionResult(false)
                }
                standardDialog!!.setActionListener(object : StandardOnActionListener() {
                    override fun onCancelClick() {
                        L.d(TAG, "showBringToFont onCancelClick")
                        finishWithPermissionResult(false)
                    }

                    override fun onEnterClick() {
                        L.d(TAG, "showBringToFont onEnterClick")
                        PermissionRequestManager.getManager().preRequestPermission()
                        requestFennoRaPermissions()
                    }
                })
                standardDialog!!.show()
            }
        }
    }

    /**
     * In split-screen mode it sends the user straight to settings, or runs the notification
     * check's own request. Otherwise it shows the bridge dialog and falls back to a local dialog
     * when the bridge reports it did not show. Every path that leaves for settings sets
     * settingResume.
     */
    private fun showSettingPrompt() {
        runOnUiThread {
            // 分屏模式直接跳转设置，否则弹窗引导用户到设置界面手动开启
            if (MediaProjectService.getInstance().isSplitScreenMode) {
                rootLayout?.visibility = View.GONE
                if (PermissionRequestManager.getManager().checkingPermission is CheckingNotificationBarPermission) {
                    //通知栏权限走自身的申请流程
                    val checkingPermission = PermissionRequestManager.getManager().checkingPermission
                    checkingPermission?.requestPermission(this@PermissionRequestActivity, permissionLauncher, intentLauncher)
                } else {
                    //直接打开应用设置
                    PermissionUtils.skipSetting(this@PermissionRequestActivity)
                }
                settingResume = true
            } else {
                // The bridge returns whether it displayed a dialog; its confirm and center buttons
                // both open app settings.
                val isShowDialog: Boolean = DialogBridge.getImpl().showPermissionDialog(this.getString(R.string.pemission_tips),PermissionRequestManager.getManager().getContent(), object : StandardOnActionListener() {
                    override fun onCenterEnterClick() {
                        PermissionUtils.skipSetting(this@PermissionRequestActivity)
                        settingResume = true
                    }

                    override fun onEnterClick() {
                        PermissionUtils.skipSetting(this@PermissionRequestActivity)
                        settingResume = true
                    }

                    override fun onCancelClick() {
                        finishWithPermissionResult(false)
                    }
                })
                if (isShowDialog) {
                    L.ps(TAG,"showToSetting")
                }else{
                    // The local fallback mirrors the bridge dialog, except that its content is
                    // built from the current check's title.
                    standardDialog = PermissionStandardDialog(this@PermissionRequestActivity)
                    standardDialog!!.setTitle(null)
                    val str = String.format(Locale.getDefault(), "请开启%s", PermissionRequestManager.getManager().checkingPermission?.permissionTittle)
                    standardDialog!!.setContent(str)
                    standardDialog!!.setEnterText(getString(R.string.to_setting))
                    standardDialog!!.setCanceledOnTouchOutside(false)
                    standardDialog!!.setOnCancelListener {
                        L.d(TAG, "showToSetting OnCancel")
                        finishWithPermissionResult(false)
                    }
                    standardDialog!!.setOnDismissListener { standardDialog = null }
                    standardDialog!!.setActionListener(object : StandardOnActionListener() {
                        override fun onCancelClick() {
                            L.d(TAG, "showToSetting onCancelClick")
                            finishWithPermissionResult(false)
                        }

                        override fun onEnterClick() {
                            L.d(TAG, "showToSetting onEnterClick")
                            PermissionUtils.skipSetting(this@PermissionRequestActivity)
                            settingResume = true
                        }
                    })
                    standardDialog!!.show()
                }
            }
        }
    }

    /**
     * Thread-safe read of the resumed flag, since callers may run off the main thread.
     */
    fun isShowing(): Boolean {
        return showing.get()
    }

    /**
     * The first request is queued rather than run, because showing is still false until onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.d(TAG, "onCreate")
        val attr = window.attributes
        // Clears any brightness override on this window so it follows the system level.
        if (attr.screenBrightness != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            attr.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window.attributes = attr
        }
        actionBar?.hide()
        val decorView = window.decorView
        // 隐藏虚拟按键（沉浸模式）
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // 隐藏虚拟按键
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller: WindowInsetsController? = window.decorView.windowInsetsController
            controller?.hide(WindowInsets.Type.navigationBars())
        }
        setContentView(R.layout.activity_request_permission)
        mapImage = findViewById(R.id.iv_map)
        titleView = findViewById(R.id.tv_tittle)
        descView = findViewById(R.id.tv_desc)
        rootLayout = findViewById(R.id.permission_root)
        mapImage?.setImageResource(R.drawable.purview_ic_position)
        rootLayout?.let { OutlineProvider.clipRoundRect(it, R.dimen.r_2) }
        // Both launchers are registered here, since androidx needs registration before the
        // activity reaches STARTED.
        registerPermissionLauncher()
        registerIntentLauncher()
        runOnceOnResumeFinished { checkIntentAndRequest(this) }
        ThemeManager.get().addThemeChangeListener(this)
    }

    /**
     * The extra defaults to true, so an intent without it runs the request flow.
     */
    private fun checkIntentAndRequest(activity: PermissionRequestActivity) {
        if (activity.intent.getBooleanExtra("PermissionRequestActivity", true)) {
            // 申请权限流程
            PermissionRequestManager.getManager().preRequestPermission()
            requestFennoRaPermissions()
        } else {
            // 弹窗提示
            showSettingDialog()
        }
    }

    // 刷新权限界面
    private fun refreshPermissionUi() {
        // Shows the current check's icon and texts; with no current check the views keep their old
        // content.
        val permission = PermissionRequestManager.getManager().checkingPermission
        if (permission != null) {
            mapImage?.setImageResource(permission.iconOnPhone)
            titleView?.text = permission.contentOnPhone
            descView?.text = permission.descOnPhone
        }
    }

    /**
     * The listener is read before reset() so the delayed callback still holds it, whatever reset
     * clears.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (standardDialog != null && standardDialog!!.isShowing) {
            standardDialog!!.dismiss()
        }
        val listener = PermissionRequestManager.getManager().listener
        PermissionRequestManager.getManager().reset()
        // 延时回调申请结果
        CBThreadPoolExecutor.runOnMainThread({ notifyRequestResult(listener) }, 100)
        ThemeManager.get().removeThemeChangeListener(this)
        //结束需要清除runnable
        pendingRunnables.clear()
    }

    /**
     * Delivers the stored result, then clears the manager's request state.
     */
    private fun notifyRequestResult(listener: PermissionCheck.RequestResultListener?) {
        listener?.onResult(permissionResult)
        PermissionRequestManager.getManager().resetRequestPermission()
    }

    /**
     * The activity is paused when a new intent arrives, so handleNewIntent normally waits for the
     * following onResume.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        L.d(TAG, "onNewIntent")
        resumeTimes = 0
        runOnceOnResumeFinished { handleNewIntent(intent, this) }
    }

    /**
     * Same branching as checkIntentAndRequest, but for the new intent; a null intent does nothing.
     */
    private fun handleNewIntent(intent: Intent?, activity: PermissionRequestActivity) {
        if (intent != null) {
            // 申请权限流程
            if (intent.getBooleanExtra("PermissionRequestActivity", true)) {
                PermissionRequestManager.getManager().preRequestPermission()
                activity.requestFennoRaPermissions()
            } else {
                activity.showSettingDialog()
            }
        }
    }


    /**
     * Later deferred work queues until the next resume.
     */
    override fun onPause() {
        super.onPause()
        showing.set(false)
        L.d(TAG, "set isPaused = true")
    }

    /**
     * showing is set before the queue is drained, so runnables that schedule more work run it
     * directly rather than adding to the list being iterated.
     */
    override fun onResume() {
        super.onResume()
        showing.set(true)
        //检查回去重新获取一遍
        if (settingResume) {
            settingResume = false
            CBThreadPoolExecutor.runOnMainThread({
                if (PermissionRequestManager.getManager().listener == null || PermissionRequestManager.getManager().checkingPermission == null) {
                    finishWithPermissionResult(false)
                } else {
                    val permission = PermissionRequestManager.getManager().checkingPermission
                    if (permission == null) {
                        return@runOnMainThread
                    }
                    if (permission.checkPermission() == CheckingPermission.PermissionState.STATE_GRANT) {
                        advanceAfterSuccess()
                    } else {
                        val permissions = permission.permissions
                        if (permissions == null || permissions.isEmpty()) {
                            finishWithPermissionResult(false)
                            return@runOnMainThread
                        }
                        if (PermissionCheck.checkPermissionGrant(permissions)) {
                            advanceAfterSuccess()
                        } else {
                            finishWithPermissionResult(false)
                        }
                    }
                }
            }, 500)
        }
        // Re-applies the stored always-on screen setting, which the brightness reset in onCreate
        // may have overridden.
        val isAlwaysLight = SettingsDao.getInstance(applicationContext).queryScreenAlwaysLight(applicationContext)
        //如果是"常亮"模式 进入权限界面需要确保亮屏
        ScreenBrightnessUtils.refreshScreenAlwaysLight(isAlwaysLight)
        L.d(TAG, "resumeTimes = " + (++resumeTimes))
        // Draining under the collection's lock keeps runOnceOnResumeFinished from adding to it
        // mid-iteration.
        synchronized(pendingRunnables) {
            for (runnable in pendingRunnables) {
                L.d(TAG, "onResume() waitExecuteRunnable: $runnable")
                runnable.run()
            }
            pendingRunnables.clear()
        }
    }

    companion object {
        const val TAG: String = "PermissionRequestActivity"
    }

    /**
     * Recolors only the root, title and description; the icon is left as is.
     */
    override fun onThemeChanged(theme: Theme) {
        rootLayout?.setBackgroundColor(theme.color(R.color.c_popup_bg))
        titleView?.setTextColor(theme.color(R.color.c_t1))
        descView?.setTextColor(theme.color(R.color.c_t2))
    }

    /**
     * Full-screen adjustment is re-applied on regaining focus, but only when CheckFrontAppUtils
     * reports a current activity.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (CheckFrontAppUtils.getCurrentActivity() != null) {
                DeviceHelper.adapterFullScreen(this)
            }
        }
    }
}
