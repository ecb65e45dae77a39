/*
 * Base activity for data-binding MVVM screens that adds shared setup. On creation it makes the
 * status bar translucent, picks dark or light status-bar text from the day/night mode, and
 * registers itself with AppManager; on destroy it asks AppManager to finish it again. It applies
 * DensityUtil defaults before the view is bound, reports each start to CustomUiHelper, and routes
 * the top-bar back action to onBackPressed.
 */
package com.lanrifen.commonui.base.mvvm

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.databinding.ViewDataBinding

import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.utils.DensityUtil
import com.bigkoo.utils.StatusBarUtil
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmActivity
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.theme.DayNightManager

abstract class MvvmActivity<VIEW_DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseViewModel> :
    BaseMvvmActivity<VIEW_DATA_BINDING, VIEW_MODEL>(), View.OnClickListener {

    companion object {
        private const val TAG = "MvvmActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // Dark status-bar text is requested in day mode and light text at night, so the text stays
        // readable against the background.
        val isDark = !DayNightManager.isNightMode(this)
        Log.i(TAG, "onCreate: curActivity:" + javaClass.simpleName)
        setStatusBar(isDark)
        AppManager.getAppManager().addActivity(this)
    }

    override fun bindViewBefore() {
        DensityUtil.setDefault(this)
    }

    fun setStatusBar(isDark: Boolean) {

        if (!StatusBarUtil.setStatusBarDarkTheme(this, isDark)) {
            //如果不支持设置深色风格 为了兼容总不能白色状态栏白色字符吧,那就设置状态栏颜色为灰色
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().finishActivity(this)
    }


    /**
     * 通用返回按钮
     */
    open fun onTopBarBack(view: View) {
        onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        CustomUiHelper.getInstance().activityStart(this)

    }


    /**
     * Empty by default, so a click routed here does nothing unless a subclass overrides it.
     */
    override fun onClick(v: View) {

    }


}
