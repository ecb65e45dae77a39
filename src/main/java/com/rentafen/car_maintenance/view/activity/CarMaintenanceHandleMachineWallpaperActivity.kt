/*
 * Sets up a screen whose content is a Compose body drawn inside a data-binding layout, with its
 * callbacks routed back to this activity for orientation changes, closing the screen and
 * dismissing a tip. The flag rotateScreenOrientation is true when portrait is in effect and false
 * after landscape is requested. Most writes to the flag are copied into the screenStatus flow that
 * the Compose body receives, and the flag is saved and restored across recreation. Camera and
 * gallery results arrive in onActivityResult, which builds a manual crop request aimed at a newly
 * created file and stores it on the view model.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceHandleMachineWallpaperBinding
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.activity.compose.HandleMachineWallpaperView
import com.rentafen.car_maintenance.view.custom.croppy.CropRequest
import com.rentafen.car_maintenance.view.custom.croppy.CroppyTheme
import com.rentafen.car_maintenance.view.custom.croppy.file.FileCreator
import com.rentafen.car_maintenance.view.custom.croppy.file.FileOperationRequest
import com.rentafen.car_maintenance.view.custom.croppy.state.CropFragmentViewState
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.toolkit.storage.SPUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * @Description:    处理主机壁纸
 */
@Route(path = "/car_maintenance/CarMaintenanceHandleMachineWallpaperActivity")
class CarMaintenanceHandleMachineWallpaperActivity : DefaultFactoryActivity<ActivityCarMaintenanceHandleMachineWallpaperBinding, CarMaontenanceHandleMachineWallpaperViewModel>() {


    /**
     * Launches the screen with a plain explicit intent that carries no extras.
     */
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CarMaintenanceHandleMachineWallpaperActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created in initView and kept here so onDestroy can dispose of its click subscriptions.
     */
    @JvmField
    var handleMachineWallpaperView: HandleMachineWallpaperView? = null

    /** 添加图片裁切 **/
    @JvmField
    var themeCropRequest: CropRequest.Manual? = null
    /** 旋转屏幕状态 **/
    @JvmField
    var rotateScreenOrientation: Boolean = true

    /**
     * Bundle key under which rotateScreenOrientation is saved and read back.
     */
    @JvmField
    val isRotateScreenOrientation = "ISROTATESCREENORIENTATION"
    /**
     * Starts at true to match the flag's initial value and is passed to the Compose body so it can
     * react to orientation changes.
     */
    @JvmField
    val screenStatus: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(true)
    /**
     * Coroutine scope that runs on the main thread under its own Job.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * 获取布局id
     */
    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_handle_machine_wallpaper

    /**
     * Uses the new state only as a trigger, forcing the binding to run its pending updates at
     * once.
     */
    fun renderViewState(cropViewState: CropFragmentViewState) {
        with(mViewDataBinding){
            executePendingBindings()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the flag lets onRestoreInstanceState recover the orientation choice after the
        // recreation that a change of requestedOrientation can cause.
        outState.putBoolean(isRotateScreenOrientation, rotateScreenOrientation)
        screenStatus.value = rotateScreenOrientation
        Log.w(TAG + "==", "onSaveInstanceState:isRotateScreenOrientation:" + rotateScreenOrientation)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBoolean returns false when the key is absent; the value is then published so the
        // recreated Compose body sees it.
        rotateScreenOrientation = savedInstanceState.getBoolean(isRotateScreenOrientation)
        screenStatus.value = rotateScreenOrientation
        Log.w(TAG + "==", "onRestoreInstanceState:isRotateScreenOrientation:" + rotateScreenOrientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this activity's lifecycle, so state is rendered only while the
        // activity is active.
        mViewModel.cropViewStateLiveData.observe(this) {
            renderViewState(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-checked calls skip disposal when initView never created the helper.
        handleMachineWallpaperView?.setOnSingleClickDisposable?.dispose()
        handleMachineWallpaperView?.setCustomViewClickDisposable?.dispose()
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        // The helper must exist before setContent, because the composable lambda calls its body
        // function and passes this activity's methods in as callbacks.
        handleMachineWallpaperView = HandleMachineWallpaperView(this, null)
        mViewDataBinding.handleMachineWallpaperComposeView.setContent {
            DalvirenComposeTheme {
                handleMachineWallpaperView?.HandleMachineWallpaperBody(
                    viewModel = mViewModel,
                    screenStatus = screenStatus,
                    clickToPortrait = { clickToPortrait() }, switchLandscapeOrPortrait = { switchLandscapeOrPortrait() },
                    cancelHandleMachineWallpaper = { cancelHandleMachineWallpaper() },
                    hintTips = { hintTips() }
                )
            }
        }
        mViewDataBinding.handleMachineWallpaperComposeView.setOnClickListener(this)
    }

    /**
     * 初始化沉浸式效果
     */
    fun adaptionWindowNoTitle() {
        // requestWindowFeature must be called before any content is set, so this method only works
        // if it runs before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView: View = window.decorView
        // Hides both the navigation bar and the status bar.
        val option: Int = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = option
        // Display cutout modes exist only from API 28, so older devices keep the default layout
        // around notches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    /**
     * 初始化监听
     */
    fun initListener() {
    }

    /**
     * 监听点击事件
     *
     * @param view
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            else -> {
            }
        }
    }

    /**
     * 切换横/竖屏显示
     */
    @JvmName("switchLandscapeOrPortrait")
    fun switchLandscapeOrPortrait() {
        // Example: from true, one call sets false, publishes it and requests landscape; a second
        // call sets true, publishes it and requests portrait.
        if (rotateScreenOrientation) {
            rotateScreenOrientation = !rotateScreenOrientation
            screenStatus.value = rotateScreenOrientation
            rotateScreenOrientation(1)
        } else {
            rotateScreenOrientation = !rotateScreenOrientation
            screenStatus.value = rotateScreenOrientation
            rotateScreenOrientation(2)
        }
    }

    /**
     * 点击切换到竖屏显示
     */
    @JvmName("clickToPortrait")
    fun clickToPortrait() {
        // Acts only while the flag is false, which means landscape was requested; it flips the
        // flag back and asks for portrait.
        if (!rotateScreenOrientation) {
            rotateScreenOrientation = !rotateScreenOrientation
            rotateScreenOrientation(2)
        }
    }

    /**
     * 取消处理壁纸
     */
    @JvmName("cancelHandleMachineWallpaper")
    fun cancelHandleMachineWallpaper() {
        finish()
    }

    @JvmName("hintTips")
    fun hintTips() {
        // Stores false under the HINTTIPS key, then runs initView again, which creates a new
        // helper and sets the Compose content anew.
        SPUtils.put("HINTTIPS", false)
        this.initView()
    }

    /**
     * 横屏和竖屏切换
     */
    @JvmName("rotateScreenOrientation")
    fun rotateScreenOrientation(i: Int) { //1:横屏、2:竖屏
        // Any value other than 1 or 2 leaves the requested orientation unchanged.
        when (i) {
            1 -> { //横屏显示画面
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            2 -> { //竖屏显示画面
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "PICTURECROPPINGCODE:执行回调:$requestCode,$resultCode")
        // A destination file is created for every result, whatever the request code or result
        // code.
        val targetUri: Uri = Uri.fromFile(FileCreator.createFile(FileOperationRequest.createRandom(), application.applicationContext))
        when (requestCode) {
            // For a camera result, the source is the view model's imageUri; if that is null, no
            // request is built and cropRequest keeps its earlier value.
            mViewModel.TAKEPHOTO -> {  //拍照
                if (resultCode == RESULT_OK) {
                    try {
                        Log.i("TAG", "PICTURECROPPINGCODE:图片剪裁返回--TAKEPHOTO:" + mViewModel.imageUri)
                        themeCropRequest = mViewModel.imageUri?.let { sourceUri ->
                            CropRequest.Manual(
                                sourceUri = sourceUri, // or any Uri
                                destinationUri = targetUri,
                                outputMimeType = mViewModel.TAKEPHOTO,
                                theme = CroppyTheme(backgroundColorRes = R.color.color_E5FFFFFF) // Optional. Use this when you localize theme colors for cropping.
                            )
                        }
                        themeCropRequest?.let {
                            mViewModel.cropRequest = it
                        }
                    } catch (e: Exception) {
                        // Any exception here is only printed, so a failed camera result leaves the
                        // screen as it was.
                        e.printStackTrace()
                    }
                }
            }
            mViewModel.CHOOSEPHOTO -> { //裁切图片
                if (resultCode == RESULT_OK) {
                    // When data is null, imagePath stays null and no crop request is made.
                    var imagePath: String? = null
                    if (data != null) {
                        // The view model turns the picked content in the intent into a file path,
                        // which is then used as the crop source.
                        imagePath = mViewModel.handleImageOnKitKat(data)
                    }
                    Log.i("TAG", "PICTURECROPPINGCODE:图片剪裁返回--CHOOSEPHOTO:" + imagePath)
                    // Leaves without building a request when no path was found, so the view
                    // model's cropRequest stays as it was.
                    if (imagePath == null) return
                    themeCropRequest = CropRequest.Manual(
                        sourceUri = Uri.fromFile(File(imagePath)), // or any Uri
                        destinationUri = targetUri,
                        outputMimeType = mViewModel.CHOOSEPHOTO,
                        theme = CroppyTheme(backgroundColorRes = R.color.color_E5FFFFFF) // Optional. Use this when you localize theme colors for cropping.
                    )
                    // The non-null assertion holds because themeCropRequest was assigned just
                    // above.
                    mViewModel.cropRequest = themeCropRequest!!
                }
            }
            // A crop result is only logged here; nothing else is done with it.
            mViewModel.PICTURECROPPINGCODE -> {
                if (resultCode == RESULT_OK) {//图片剪裁返回
                    Log.i(TAG, "PICTURECROPPINGCODE:图片剪裁返回")
                }
            }
        }
    }
}
