/*
 * Runs a wallpaper flow for a car head unit: it gets an image from the camera or a picked
 * document, crops and saves it, uploads the bytes with a PUT to a URL issued by the server, and
 * then reports completion. The start-activity helpers fire requests with the codes 101 and 102,
 * and the handleImage methods turn the returned Uri into a file path. setCropRequest and
 * updateCropSize feed the crop screen through LiveData, and saveBitmap publishes the saved file's
 * Uri. saveAndUpdateMachineWallpaper needs two things from earlier calls: the Uri from saveBitmap
 * and the uploadUrl and wallpaperId from uploadMachineWallpaperGetObsUrl. If either is missing it
 * stops early and reports failure.
 */
package com.rentafen.car_maintenance.viewmodel

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.CarMachineWallpaperGetObsUrl
import com.rentafen.car_maintenance.data.request.RequestUploadMachineWallpaperGetObsUrl
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarMachineWallpaperRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.custom.croppy.AspectRatio
import com.rentafen.car_maintenance.view.custom.croppy.CropRequest
import com.rentafen.car_maintenance.view.custom.croppy.CroppedBitmapData
import com.rentafen.car_maintenance.view.custom.croppy.bitmap.BitmapUtils
import com.rentafen.car_maintenance.view.custom.croppy.bitmap.ResizedBitmap
import com.rentafen.car_maintenance.view.custom.croppy.file.FileCreator
import com.rentafen.car_maintenance.view.custom.croppy.file.FileExtension
import com.rentafen.car_maintenance.view.custom.croppy.file.FileOperationRequest
import com.rentafen.car_maintenance.view.custom.croppy.file.getUriForFile
import com.rentafen.car_maintenance.view.custom.croppy.state.CropFragmentViewState
import com.rentafen.car_maintenance.view.wiget.sentryvideo.CustomSentryToast
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.BaseApplication
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The view model takes its Activity from AppManager's current activity at each call instead of
 * holding one, so every launch, query and toast goes to whichever Activity is in front at that
 * moment.
 */
@StabilityInferred(parameters = 0)
class CarMaontenanceHandleMachineWallpaperViewModel(
    private val machineWallpaperRepository: CarMachineWallpaperRepository
) : BaseViewModel() {

    /**
     * The listener gets failure() on each early exit and on each network failure, and successful()
     * only after the completion report succeeds.
     */
    private var uploadMachineWallpaperListener: onUploadMachineWallpaperListener? = null

    interface onUploadMachineWallpaperListener {
        fun successful()

        fun failure()
    }

    /**
     * This repository is only read for the current car's vin when asking for an upload URL.
     */
    private val carMsgRepository = VCPCarCommonRepository.getInstance()

    //发送按钮显示loading动画
    val loadingData = LoadingBtnData(content = "发送到车机", loadingCanCancel = false, textSize = 40)

    /**
     * The result is delivered through the subscription, and only a grant sets the flag to true, so
     * a denial leaves the flag as it was.
     */
    override fun ready() {
        //请求动态权限
        RxPermissions(AppManager.getAppManager().currentActivity()).request(
            "android.permission.CAMERA",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_NOTIFICATION_POLICY"
        ).subscribe { aBoolean -> //是否成功获取权限。
            if (aBoolean) {
                hasPermissions.value = true
            }
        }
    }

    /**
     * The flag starts false and the code only ever sets it to true, so it never goes back to false
     * once a grant has arrived.
     */
    private var hasPermissions = MutableStateFlow(false)

    /**
     * The method returns the same flow so callers can watch for the grant; the logged value is
     * read right after the request is made.
     */
    fun setPermissions(): MutableStateFlow<Boolean> {
        //请求动态权限
        RxPermissions(AppManager.getAppManager().currentActivity()).request(
            "android.permission.CAMERA"
        ).subscribe { aBoolean -> //是否成功获取权限。
            if (aBoolean) {
                hasPermissions.value = true
            }
        }
        Log.i(TAG, "setPermissions:" + hasPermissions.value)
        return hasPermissions
    }

    //当前activityThread中resume生命周期时调用刷新
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // The LOADING status is replaced at once by requestUpdate, which sets SHOW_CONTENT.
        updateViewStatus(ViewStatus.LOADING)
        requestUpdate()
    }

    private fun requestUpdate() {
        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }

    //定义Uri
    var imageUri: Uri? = null


    /**
     * 拍照功能
     */
    fun takePhoto() {
        // The camera writes to a temp file in the external cache dir, and imageUri keeps its
        // content Uri so the result handler can read the photo back.
        val curActivity = AppManager.getAppManager().currentActivity()
        //创建File对象，用于存储拍照后的图片
        val outputImage = File.createTempFile("tmp_image_file", ".jpg", curActivity.externalCacheDir);
        //创建新的文件
        outputImage.createNewFile();
        //程序退出时删除文件
        outputImage.deleteOnExit();
        //将File转换成Uri对象
        imageUri = getUriForFile(curActivity, outputImage);
        //启动相机程序
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定图片的输出地址为imageUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result comes back to the current Activity with request code TAKEPHOTO, which is 101.
        curActivity.startActivityForResult(intent, TAKEPHOTO);
    }


    /**
     * 从相册那图片
     */
    fun openAlbum() {
        // The picked image comes back as the result Intent's data Uri under CHOOSEPHOTO, which is
        // 102, and the handleImage methods resolve it to a path.
        val mActivity: AppManager = AppManager.getAppManager();
        val intent = Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        mActivity.currentActivity().startActivityForResult(intent, CHOOSEPHOTO); //打开相册
    }

    /**
     * "Range" is suppressed because getColumnIndex may return -1 where the annotation expects a
     * non-negative index.
     */
    @SuppressLint("Range")
    private fun getImagePath(uri: Uri?, selection: String?): String? {
        var path: String? = null;
        //通过Uri和selection来获取真实的图片路径
        val mActivity: AppManager = AppManager.getAppManager();
        // A null projection returns all columns. The method reads only the DATA column of the
        // first row, and it returns null when there is no cursor or no row.
        val cursor: Cursor? = mActivity.currentActivity().contentResolver.query(uri!!, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                );
            }
            cursor.close();
        }
        return path;
    }


    //    根据不同版本获取图片路径
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun handleImageOnKitKat(data: Intent): String {
        val mActivity: AppManager = AppManager.getAppManager();
        var imagePath: String? = null
        val uri: Uri? = data.data
        Log.d("TAG", "handleImageOnKitKat: uri is $uri")

        // Document Uris from the system picker wrap an id that has to be mapped back to a
        // MediaStore or downloads row.
        if (DocumentsContract.isDocumentUri(mActivity.currentActivity(), uri)) {
            //如果是document类型的Uri,则通过document id处理
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri!!.getAuthority()) {
                //使用":"分割
                val id = docId.split(":".toRegex()).toTypedArray()[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri
                    .getAuthority()
            ) {
                // Here a numeric document id is looked up in public downloads; any other id is
                // queried through the document Uri itself.
                val downloadId = docId.toLongOrNull()
                if (downloadId != null) {
                    val contentUri: Uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        downloadId
                    )
                    imagePath = getImagePath(contentUri, null)
                } else {
                    imagePath = getImagePath(uri, null)
                }
            }
        } else if ("content".equals(uri!!.getScheme(), ignoreCase = true)) {
            //如果是content类型的Uri
            imagePath = getImagePath(uri, null)
        } else if ("file".equals(uri.getScheme(), ignoreCase = true)) {
            //如果是file类型的Uri
            imagePath = uri.path
        }
        // When no branch sets a path, Kotlin's toString on null returns the text "null" rather
        // than a null reference.
        return imagePath.toString()
    }


    /**
     * The returned Uri is queried directly, and a failed lookup also yields the text "null".
     */
    fun handleImageBeforeKitKat(data: Intent): String {
        val imagePath: String = getImagePath(data.data, null).toString()
        return imagePath
    }


    /**
     * This is kept apart from the composite so onCleared can dispose the resize job on its own.
     */
    private var mDisposable: Disposable? = null
    private val mutableResizedBitmapLiveData = MutableLiveData<ResizedBitmap>()
    val resizedBitmapLiveData: LiveData<ResizedBitmap> = mutableResizedBitmapLiveData

    /**
     * The crop state starts with a free aspect ratio, and each update copies it through
     * CropFragmentViewState's own change methods.
     */
    private val mutableCropViewStateLiveData = MutableLiveData<CropFragmentViewState>().apply {
        value = CropFragmentViewState(aspectRatio = AspectRatio.ASPECT_FREE)
    }
    val cropViewStateLiveData: LiveData<CropFragmentViewState> = mutableCropViewStateLiveData

    /**
     * It is set by setCropRequest, and saveBitmap takes its request as a parameter instead of
     * reading this field.
     */
    internal var cropRequest: CropRequest? = null

    /**
     * 返回当前的请求
     */
    fun getCropRequest(): CropRequest? = cropRequest

    /**
     * This collects the save jobs started by saveBitmap so onCleared can cancel any that are still
     * running.
     */
    private val disposable = CompositeDisposable()
    private val mutableSaveBitmapLiveData = MutableLiveData<Uri>();
    val saveBitmapLiveData: LiveData<Uri> = mutableSaveBitmapLiveData


    /***
     * 初始化请求到 View Model.
     */
    fun setCropRequest(cropRequest: CropRequest) {
        Log.i(TAG, "PICTURECROPPINGCODE:setCropRequest:" + cropRequest.sourceUri)
        val context = AppManager.getAppManager().currentActivity()
        this.cropRequest = cropRequest
        // Resizing runs on the computation scheduler and is posted on the main thread. A failure
        // is only logged, so resizedBitmapLiveData keeps its last value.
        mDisposable = BitmapUtils.resize(cropRequest.sourceUri, context.applicationContext)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap: ResizedBitmap? ->
                mutableResizedBitmapLiveData.value = bitmap
            }, { e: Throwable ->
                Log.e(TAG, "resize failed", e)
            })
        // The request's theme is folded into the current crop state, which the field's initializer
        // sets, so it is not null here.
        mutableCropViewStateLiveData.value =
            mutableCropViewStateLiveData.value?.onThemeChanged(cropRequest.croppyTheme)
    }

    /***
     * 裁剪框大小改变时更新裁剪视图状态.
     */
    fun updateCropSize(cropRect: RectF) {
        mutableCropViewStateLiveData.value =
            mutableCropViewStateLiveData.value?.onCropSizeChanged(cropRect)
    }

    /**
     * Both branches write on the io scheduler and post the written Uri to saveBitmapLiveData on
     * the main thread. saveAndUpdateMachineWallpaper later reads that Uri as the upload source.
     */
    fun saveBitmap(cropRequest: CropRequest, croppedBitmapData: CroppedBitmapData) {
        Log.i(TAG, "destinationUri-Manual111:destinationUri:" + (cropRequest as? CropRequest.Manual)?.destinationUri + ",cropRequest:" + cropRequest)
        if (cropRequest is CropRequest.Manual) {
            // androidx toFile accepts only file-scheme Uris, so a Manual destinationUri must point
            // to a local file.
            disposable.add(
                BitmapUtils.saveBitmap(croppedBitmapData, cropRequest.destinationUri.toFile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        mutableSaveBitmapLiveData.value =
                            cropRequest.destinationUri
                        Log.i(
                            TAG,
                            "destinationUri-Manual:destinationUri:" + cropRequest.destinationUri
                        )
                    }
            )
        } else if (cropRequest is CropRequest.Auto) {
            val appContext = BaseApplication.getInstance()
            // An Auto request gets a random PNG file name in the storage type it asks for.
            val fileCreateRequest = FileOperationRequest(
                storage = cropRequest.storageType,
                extension = FileExtension.PNG,
                fileName = FileOperationRequest.createRandom()
                    .fileName
            )
            // Because the Uri is built from a File, it has the file scheme, and that is why toFile
            // works below.
            val destinationUri =
                FileCreator.createFile(fileCreateRequest, appContext).toUri()
            disposable.add(
                BitmapUtils.saveBitmap(croppedBitmapData, destinationUri.toFile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        mutableSaveBitmapLiveData.value = destinationUri
                        Log.i(
                            TAG,
                            "destinationUri-Auto:destinationUri:$destinationUri"
                        )
                    }
            )
        }
    }

    private var uploadUrl: String? = null
    private var wallpaperId: String? = null

    fun uploadMachineWallpaperGetObsUrl() {
        // With no car, an empty vin is sent instead of skipping the request.
        val vin = carMsgRepository.getCar()?.vin ?: ""
        val carMachineWallpaperGetObsUrl = RequestUploadMachineWallpaperGetObsUrl(
            vin = vin,
            FileOperationRequest.createRandom().fileName,
            "png",
            "1"
        )
        machineWallpaperRepository.uploadMachineWallpaperGetObsUrl(carMachineWallpaperGetObsUrl)
            .observeForever(object : NetResultObserver<CarMachineWallpaperGetObsUrl>() {
                override fun successful(data: CarMachineWallpaperGetObsUrl?) {
                    // A successful response with null data leaves both fields null, and
                    // saveAndUpdateMachineWallpaper then fails at its empty-URL check.
                    uploadUrl = data?.uploadUrl
                    wallpaperId = data?.wallpaperId
                    Log.i(
                        TAG,
                        "uploadUrl:" + uploadUrl.toString() + "，wallpaperId:" + wallpaperId.toString()
                    )
                }

                override fun failureData(
                    errorCode: Int,
                    errorMsg: String,
                    data: CarMachineWallpaperGetObsUrl?
                ) {
                    CommonSimpleLog.e(TAG, "壁纸上传获取obs临时路径路径失败", "jdoe")
                }
            })
    }

    /**
     * These request codes tag the Activity results for the camera, the album and cropping.
     */
    val TAKEPHOTO = 101
    val CHOOSEPHOTO = 102
    val PICTURECROPPINGCODE = 103

    /**
     * The method needs two earlier results: uploadUrl from uploadMachineWallpaperGetObsUrl and a
     * Uri from saveBitmap. If either is missing, the listener and a toast report failure and
     * nothing is sent.
     */
    fun saveAndUpdateMachineWallpaper() {
        Log.i(
            "cropBitmap",
            "getSaveBitmapLiveData3= ${saveBitmapLiveData.value.toString()},uploadUrl：${uploadUrl}"
        )
        val curActivity = AppManager.getAppManager().currentActivity()
        if (TextUtils.isEmpty(uploadUrl)) {
            uploadMachineWallpaperListener?.failure()
            CustomSentryToast.showToast(curActivity, "发送失败", false)
            return
        }
        val savedBitmapUri = saveBitmapLiveData.value
        if (savedBitmapUri == null) {
            uploadMachineWallpaperListener?.failure()
            CustomSentryToast.showToast(curActivity, "发送失败", false)
            return
        }
        val getSaveBitmapLiveData = savedBitmapUri.toString()
        //去掉"file://"前缀
        val getSaveBitmapLiveData3: String = getSaveBitmapLiveData.substring(7, getSaveBitmapLiveData.length)
        Log.i("cropBitmap", "getSaveBitmapLiveData4= ${getSaveBitmapLiveData3}")

        val bodyFile =
            if (getSaveBitmapLiveData.contains("file:")) {
                // A file-scheme Uri loses its seven-character prefix, and any other string is used
                // as a path as it stands.
                File(getSaveBitmapLiveData.substring(7, getSaveBitmapLiveData.length))
            } else {
                File(getSaveBitmapLiveData)
            }
        val bytes = FileCreator.readFile(bodyFile)

        // The body is the raw file bytes with a null media type, sent as a PUT to the issued URL.
        val request: Request = Request.Builder().url(uploadUrl).put(
            RequestBody.create(
                null,
                bytes!!
            )
        ).build()

        // A new client is built for each upload, with redirects, connection retries and caching
        // all turned off.
        val client = OkHttpClient.Builder()
            .followRedirects(false) //禁制OkHttp的重定向操作
            .retryOnConnectionFailure(false) //禁制OkHttp的重连操作
            .cache(null)
            .build()
        val call: Call = client.newCall(request)
        try {
            // OkHttp runs these callbacks on its own background thread.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.i("Response={}", "onFailure2:$e")
                    CommonSimpleLog.e(TAG, "APP上传图片完成后的上报失败", "jdoe")
                    uploadMachineWallpaperListener?.failure()
                    CustomSentryToast.showToast(curActivity, "发送失败", false)
                }

                override fun onResponse(call: Call, response: Response) {
                    Log.i("Response={}", "onResponse1:$response")
                    // The work moves to the main thread here because updateMachineWallpaperFinish
                    // calls observeForever, which LiveData allows only on the main thread.
                    MainScope().launch {
                        // Only a 2xx status leads to the completion report; any other status is
                        // treated as a failure.
                        if (response.isSuccessful) {
                            updateMachineWallpaperFinish()
                        } else {
                            uploadMachineWallpaperListener?.failure()
                            CustomSentryToast.showToast(curActivity, "发送失败", false)
                        }
                    }
                }

            })
        } catch (e: Exception) {
            Log.i("Response={}", "Exception3:${e.message}")
            uploadMachineWallpaperListener?.failure()
            CustomSentryToast.showToast(curActivity, "发送失败", false)
            throw RuntimeException(e)
        }
    }

    /**
     * This runs only after a successful PUT. It tells the server that the wallpaperId upload is
     * done, and on success it notifies the listener and closes the current Activity.
     */
    internal fun updateMachineWallpaperFinish() {
        val curActivity = AppManager.getAppManager().currentActivity()
        if (TextUtils.isEmpty(wallpaperId)) {
            uploadMachineWallpaperListener?.failure()
            CustomSentryToast.showToast(curActivity, "发送失败", false)
            return
        }
        machineWallpaperRepository.uploadMachineWallpaperFinish(wallpaperId ?: "")
            .observeForever(object : NetResultObserver<Any>() {
                override fun successful(data: Any?) {
                    Log.i(TAG, "uploadMachineWallpaperFinish:successful:" + data)
                    uploadMachineWallpaperListener?.successful()
                    CustomSentryToast.showToast(curActivity, "已发送")
                    curActivity.finish()
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                    CommonSimpleLog.e(TAG, "APP上传图片完成后的上报失败", "jdoe")
                    uploadMachineWallpaperListener?.failure()
                    CustomSentryToast.showToast(curActivity, "发送失败", false)
                }
            })
    }

    /**
     * Only one listener is kept, so each call replaces the one before it.
     */
    fun setSaveAndUpdateMachineWallpaperListener(uploadMachineWallpaperListener: onUploadMachineWallpaperListener) {
        this.uploadMachineWallpaperListener = uploadMachineWallpaperListener
    }

    /**
     * Both the resize job and the pending save jobs are disposed, so no LiveData update arrives
     * after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (mDisposable != null) mDisposable!!.dispose()
        if (disposable != null) disposable.dispose()
    }
}
