/*
 * Lets the user choose one of three dark-mode options, then restarts the app. initData reads the
 * current mode from ThemeUtils and marks the matching row by showing one check icon, hiding the
 * other two and setting the tag text. Each row's click listener stores its option with
 * ThemeUtils.setMode, repeats the same icon and text update, then calls restartFrom. restartFrom
 * relaunches SplashActivity in a cleared task and kills the current process.
 */
package com.lanrifen.nioapp.activity

import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.ViewIds
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.onDebouncedClick
import com.rentafen.toolkit.extension.show
import com.rentafen.toolkit.theme.ThemeUtils

/**
 * 深色模式
 */
class SettingDarkModeActivity : BaseKtActivity<BaseKtPresenter<*>>() {
    override fun initData() {
        super.initData()
        val mode = ThemeUtils.currentMode()
        // The mode is compared with each option's va value. If it matches none of them, no branch
        // runs, and the icons and text keep their layout state.
        when (mode) {
            ThemeUtils.DarkModeOption.ALWAY.va -> {
                findViewById<ImageView>(ViewIds.iv_no).hide()
                findViewById<ImageView>(ViewIds.iv_always).show()
                findViewById<ImageView>(ViewIds.iv_follow_sys).hide()
                findViewById<TextView>(ViewIds.tv_tag).text = "* App 将一直打开深色模式。"
            }
            ThemeUtils.DarkModeOption.FOLLOW.va -> {
                findViewById<ImageView>(ViewIds.iv_no).hide()
                findViewById<ImageView>(ViewIds.iv_always).hide()
                findViewById<ImageView>(ViewIds.iv_follow_sys).show()
                findViewById<TextView>(ViewIds.tv_tag).text = "* App 将跟随系统打开或关闭深色模式。"
            }
            ThemeUtils.DarkModeOption.NO.va -> {
                findViewById<ImageView>(ViewIds.iv_no).show()
                findViewById<ImageView>(ViewIds.iv_always).hide()
                findViewById<ImageView>(ViewIds.iv_follow_sys).hide()
                findViewById<TextView>(ViewIds.tv_tag).text = "* App 将关闭深色模式。"
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // setMode runs before restartFrom, so the choice is set before the process is killed. The
        // icon and text changes show only until then.
        findViewById<LinearLayout>(ViewIds.line_follow_sys).onDebouncedClick {
            ThemeUtils.setMode(ThemeUtils.DarkModeOption.FOLLOW.va)
            findViewById<ImageView>(ViewIds.iv_no).hide()
            findViewById<ImageView>(ViewIds.iv_always).hide()
            findViewById<ImageView>(ViewIds.iv_follow_sys).show()
            findViewById<TextView>(ViewIds.tv_tag).text = "* App 将跟随系统打开或关闭深色模式。"
            restartFrom(this)
        }
        findViewById<LinearLayout>(ViewIds.line_always).onDebouncedClick {
            findViewById<TextView>(ViewIds.tv_tag).text = "* App 将一直打开深色模式。"
            ThemeUtils.setMode(ThemeUtils.DarkModeOption.ALWAY.va)
            findViewById<ImageView>(ViewIds.iv_no).hide()
            findViewById<ImageView>(ViewIds.iv_always).show()
            findViewById<ImageView>(ViewIds.iv_follow_sys).hide()
            restartFrom(this)
        }
        findViewById<LinearLayout>(ViewIds.line_no).onDebouncedClick {
            findViewById<TextView>(ViewIds.tv_tag).text = "* App 将关闭深色模式。"
            ThemeUtils.setMode(ThemeUtils.DarkModeOption.NO.va)
            findViewById<ImageView>(ViewIds.iv_no).show()
            findViewById<ImageView>(ViewIds.iv_always).hide()
            findViewById<ImageView>(ViewIds.iv_follow_sys).hide()
            restartFrom(this)
        }
    }

    override fun setToolbarTitle(): Int? {
        return R.string.dark_mode
    }

    override fun setContentViewToRoot(): View {
        val view: View = layoutInflater.inflate(R.layout.activity_setting_dark_mode, null)
        return view
    }

    companion object {
        /**
         * Forwards to restartApp; all three row listeners restart through this helper.
         */
        private fun restartFrom(activity: SettingDarkModeActivity) {
            activity.restartApp()
        }
    }

    // 清空任务栈重新打开启动页，并结束当前进程
    fun restartApp() {
        val intent: Intent = Intent(this, SplashActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        // Combined, they drop every existing activity in the task, so SplashActivity becomes the
        // only one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        // Ends this process right after the launch request, so the relaunched SplashActivity runs
        // in a fresh process.
        Process.killProcess(Process.myPid())
    }
}
