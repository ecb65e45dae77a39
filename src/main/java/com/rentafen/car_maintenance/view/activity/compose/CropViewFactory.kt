/*
 * Builds the crop view, publishes it through a shared reference and wires it to the view model and
 * the screen state. Resized bitmaps from the view model reach the view through
 * ResizedBitmapObserver, and initialization and crop rectangle changes feed back through the two
 * update actions. A single tap runs on the main coroutine scope and then shows hints, saves the
 * crop asynchronously, or calls switchLandscapeOrPortrait.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.toolkit.storage.SPUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * The Ref boxes are shared with the caller, so writes made here are seen outside; cropBitmap is
 * only read here, for logging.
 */
internal class CropViewFactory(
    private val cropViewWithAndroid: Ref.ObjectRef<CropView?>,
    private val viewModel: CarMaontenanceHandleMachineWallpaperViewModel,
    private val localLifecycleOwner: LifecycleOwner,
    private val hintTips: () -> Unit,
    private val isCropViewImageVisible: MutableState<Boolean>,
    private val isEngineImageVisible: MutableState<Boolean>,
    private val isShowWarning: MutableState<Boolean>,
    private val mainScope: CoroutineScope,
    private val cropBitmap: Ref.ObjectRef<Bitmap?>,
    private val switchLandscapeOrPortrait: () -> Unit,
    private val view: HandleMachineWallpaperView
) : Function1<Context, CropView> {
    override fun invoke(context: Context): CropView {
        // Each call makes a fresh view and overwrites whatever the shared ref held before.
        cropViewWithAndroid.element = CropView(context);
        val cropView = cropViewWithAndroid.element;
        cropView?.let {
            // The observer is bound to localLifecycleOwner, so it stops receiving bitmaps once
            // that owner is destroyed.
            viewModel.resizedBitmapLiveData.observe(localLifecycleOwner, ResizedBitmapObserver(it, hintTips, isCropViewImageVisible, isEngineImageVisible, isShowWarning))
            it.setOnInitialized(UpdateCropSizeAction(viewModel, it)::invoke)
            it.setObserveCropRectOnOriginalBitmapChanged(UpdateCropSizeOnRectAction(viewModel, it)::invoke)
            it.setOnSingleClickListener(object : CropView.onSingleClickListener {
                override fun singleClickTag() {
                    mainScope.launch {
                        Log.i("cropBitmap","cropBitmap:" + cropViewWithAndroid.element?.getCroppedData() + "," + cropBitmap.element)
                        // The flag defaults to true, so until it is stored as false every tap only
                        // shows the hints.
                        if (SPUtils.getBoolean("HINTTIPS", true)) {
                            hintTips()
                        } else {
                            // Saving needs a crop request, a view and a non-empty saved-bitmap
                            // string; if any of these is missing, the tap only calls
                            // switchLandscapeOrPortrait.
                            if (viewModel.getCropRequest() != null
                                && cropViewWithAndroid.element != null
                                && !viewModel.saveBitmapLiveData.value.toString().isEmpty()) {
                                // Crop on an io thread, deliver the result on the main thread after a short delay
                                Observable.create( SaveCroppedBitmapOnSubscribe(viewModel, cropViewWithAndroid as Ref.ObjectRef<CropView>))
                                    .delay(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(SingleClickObserver(view, switchLandscapeOrPortrait))
                            } else {
                                switchLandscapeOrPortrait!!.invoke();
                            }
                        }
                    }
                }
            })
        }
        // Returns the instance just stored in the ref, so the caller's layout and the ref point to
        // one view.
        return cropView!!
    }
}
