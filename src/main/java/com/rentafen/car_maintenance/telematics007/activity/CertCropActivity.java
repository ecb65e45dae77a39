/*
 * Captures a photo of a vehicle or driver license inside an on-screen frame, crops it to that
 * frame and sends it for recognition. start packs the frame geometry, colors, hint text, mode and
 * action type into the Intent, and initView reads them back, wires the buttons and sets up the
 * RectView overlay. The Camera is opened by resumeCamera on resume or after a permission grant and
 * released in onPause. takePhoto saves a cropped JPEG to imagePath, or openAlbum points imagePath
 * at a picked image; tvButton then uploads that file through the presenter, chosen by mode. A
 * recognized result either opens a license manager screen (actionType 2) or is returned to the
 * caller (actionType 1), and the screen finishes.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.DriverCertBean;
import com.lanrifen.common.bean.DrivingCertBean;
import com.lanrifen.common.manager.CameraConfig;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.PermissionConstants;
import com.lanrifen.common.utils.CameraUtils;
import com.lanrifen.commonui.PicPickUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.widget.CameraView;
import com.lanrifen.commonui.widget.RectView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.iview.CertCropView;
import com.rentafen.car_maintenance.telematics007.presenter.CertCropPresenter;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CertCropView for its presenter, but each upload is handled by its own
 * HttpResultObserver, so the view callbacks further down stay empty.
 */
public class CertCropActivity extends BaseDetailActivity<CertCropPresenter> implements CertCropView {

    public Camera camera;
    /**
     * Display size in pixels, filled in by setCameraParameters and used by resumeCamera to size
     * the preview view.
     */
    public Point mScreenResolution;
    /**
     * Chosen preview size, swapped if needed so its orientation matches the screen's; only valid
     * after setCameraParameters has run.
     */
    public Point previewSizeOnScreen;
    public Point pictureSizeOnScreen;

    public RectView rectView;
    public ImageView ivTake,fromAlbum;
    public FrameLayout framelayout;
    public TextView reTakePhoto,tvButton;
    public View vSuccessView,vBottomView;
    public ImageView ivImage;
    /**
     * Frame geometry read from the Intent; it decides where the crop rectangle sits on screen.
     */
    public int ratioWidth;
    public int ratioHeight;
    public int topOffset;
    public float percentLarge;
    /**
     * Tracks the torch state so the flash button knows whether to turn it on or off.
     */
    public boolean flashOpen = false;

    /**
     * File that tvButton uploads. It stays null until a capture or album pick, and a capture with
     * a null path creates a new timestamped file.
     */
    public String imagePath;
    /**
     * True when imagePath points to the user's own album file, which the retake handler must not
     * delete.
     */
    private boolean albumPicked = false;
    private boolean permissionRequested = false;
    /**
     * Current preview surface. It is marked released before its Camera is released and is replaced
     * on every resumeCamera.
     */
    public CameraView cameraView;
    public String curVin;
    /**
     * Comes from the "vehicle" extra and is passed on to VehicleLicenseManagerActivity.
     */
    public boolean isOwner = false;

    /**
     * mode is also the request code, so the caller can tell which license came back. Mode 2 shows
     * the "驾驶证" (driver license) hint and any other value shows "行驶证" (vehicle license). The frame
     * uses a 335:228 ratio at 0.9 of the screen.
     */
    public static void start(Activity activity, int mode, int type, String vin, boolean canRegistDL) {
        Intent intent = new Intent(activity, CertCropActivity.class);
        intent.putExtra("ratio_width", 335);
        intent.putExtra("ratio_height", 228);
        intent.putExtra("percent_large", 0.9f);
        intent.putExtra("mask_color", 0xB3000000);
        intent.putExtra("top_offset", 0);
        intent.putExtra("rect_corner_color", 0xB3FFFFFF);
        intent.putExtra("text_color", Color.WHITE);
        intent.putExtra("hint_text", 2 == mode ? "驾驶证" : "行驶证");
        intent.putExtra("mode", mode);
        intent.putExtra("actionType", type);
        intent.putExtra("vehicle_id", vin);
        intent.putExtra("vehicle", canRegistDL);
        activity.startActivityForResult(intent, mode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cert_crop;
    }

    @Override
    public void initView() {
        // These defaults apply only when the screen is started without start. start never puts
        // no_camera_support_hint or IMAGE_PATH, so through start both are null.
        ratioWidth = getIntent().getIntExtra("ratio_width", 3);
        ratioHeight = getIntent().getIntExtra("ratio_height", 4);
        topOffset = getIntent().getIntExtra("top_offset", 0);
        percentLarge = getIntent().getFloatExtra("percent_large", 0.7f);
        String noCameraSupportHint = getIntent().getStringExtra("no_camera_support_hint");
        imagePath = getIntent().getStringExtra("IMAGE_PATH");
        String hintText = getIntent().getStringExtra("hint_text");
        curVin = getIntent().getStringExtra("vehicle_id");
        isOwner = getIntent().getBooleanExtra("vehicle",false);
        // Mode 1 uploads a vehicle license and mode 2 a driver license. actionType 2 opens a
        // manager screen and 1 returns the bean.
        int mode = getIntent().getIntExtra("mode", 1);
        int actionType = getIntent().getIntExtra("actionType",2);
        int maskColor = getIntent().getIntExtra("mask_color", 0x3F000000);
        int rectBorderColor = getIntent().getIntExtra("rect_corner_color", 0xFFFFFFFF);
        Log.e(TAG,"hint="+hintText);
        ivImage = findViewById(R.id.ivImage);
        fromAlbum = findViewById(R.id.fromAlbum);
        fromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        reTakePhoto = findViewById(R.id.reTakePhoto);
        reTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePicture leaves the preview stopped, so the camera is reopened before the
                // live frame is shown again.
                resumeCamera();
                vSuccessView.setVisibility(View.GONE);
                vBottomView.setVisibility(View.VISIBLE);
                rectView.setVisibility(View.VISIBLE);
                // The captured file (never an album pick) is removed and imagePath is cleared, so
                // the next capture generates a new timestamped file name. A null imagePath skips
                // the delete.
                if (imagePath != null && !albumPicked) {
                    File deletefile = new File(imagePath);
                    if (deletefile.exists()){
                        deletefile.delete();
                    }
                }
                albumPicked = false;
                imagePath = null;
            }
        });
        ivTake = findViewById(R.id.iv_take);
        ivTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        framelayout = findViewById(R.id.camera);
        vSuccessView = findViewById(R.id.vSuccessView);
        vBottomView = findViewById(R.id.vBottomView);
        ((ImageView) findViewById(R.id.iv_flash)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashOpen) {//要关闭了
                    offLight();
                } else { //要打开啦
                    openLight();
                }
                flashOpen = !flashOpen;
            }
        });
        rectView = findViewById(R.id.rect);
        // The hint size is converted from 18dp to pixels so the text scales with screen density.
        rectView.setHintTextAndTextSize(hintText, DpPxUtil.dp2px(18f));
        rectView.setMaskColor(maskColor);
        rectView.setCornerColor(rectBorderColor);
        rectView.setTopOffset(topOffset);
        // RectView computes the crop rectangle from these values, and takePhoto reads the crop
        // left, top, width and height back from it.
        rectView.setRatioAndPercentOfScreen(ratioWidth, ratioHeight, percentLarge);
        rectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the frame starts one autofocus pass; the result is ignored and nothing
                // happens without an open camera.
                if (camera != null) {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {

                        }
                    });
                }
            }
        });
        tvButton = findViewById(R.id.tvButton);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode captured from the Intent picks the upload endpoint. openAlbum also
                // calls this handler through performClick, so album picks are uploaded at once.
                if(1 == mode){
                    File file = new File(imagePath);
                    Log.e(TAG,"file="+file.length());
                    DialogUtil.showLoadingDialog(currActivity, R.string.identifying);
                    presenter.vehicleLicense(file, new HttpResultObserver<DrivingCertBean>() {
                        @Override
                        public void onHttpSuccess(DrivingCertBean drivingCertBean, String message) {
                            // Status code -1 means the license was not recognized. The dialog's
                            // button reruns the retake handler, which discards the captured file.
                            if (drivingCertBean != null && drivingCertBean.getStatusCode() == -1) {
                                DialogUtil.show2LineAlertDialog(currActivity, "识别失败", 0, "请确保四角完整、亮度均匀、照片清晰", "", "重新拍摄", (dialog, button) -> {
                                    reTakePhoto.performClick();
                                });
                            } else {
                                if (drivingCertBean != null){
                                    // The VIN from the Intent is attached so the next screen or
                                    // the caller knows which vehicle the license belongs to.
                                    drivingCertBean.setCurrentVin(curVin);
                                }
                                // With actionType 2 and no bean, nothing opens and the screen just
                                // finishes.
                                if (actionType == 2 && drivingCertBean != null) {
                                    VehicleLicenseManagerActivity.start(CertCropActivity.this, drivingCertBean, isOwner, 2);
                                } else if (actionType == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("data", drivingCertBean);
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onHttpFail(int statusCode, String errorMessage) {
                            // Failures only show a toast and keep the screen open with the
                            // captured image, so the user can retry or retake.
                            showToast(errorMessage);
                        }

                        @Override
                        public void onNetWorkError(String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onComplete() {
                            // Runs after success or failure, so the loading dialog shown before
                            // the request is always dismissed.
                            DialogUtil.dismissLoadingDialog(currActivity);
                        }
                    });
                }else if(2 == mode){
                    File file = new File(imagePath);
                    Log.e(TAG,"file="+file.length());
                    DialogUtil.showLoadingDialog(currActivity, R.string.identifying);
                    presenter.scanDriveLicense(file, new HttpResultObserver<DriverCertBean>() {
                        @Override
                        public void onHttpSuccess(DriverCertBean driverCertBean, String message) {
                            if (driverCertBean != null && driverCertBean.getStatusCode() == -1) {
                                // For driver licenses a recognition failure shows the server's
                                // status text as a toast rather than a retake dialog.
                                showToast(driverCertBean.getStatusValue());
                            } else {
                                if (actionType == 2 && driverCertBean != null) {
                                    DriverLicenseManagerActivity.start(CertCropActivity.this, driverCertBean, 2);
                                } else if (actionType == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("data", driverCertBean);
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onHttpFail(int statusCode, String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onNetWorkError(String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onComplete() {
                            DialogUtil.dismissLoadingDialog(currActivity);
                        }
                    });
                }
            }
        });

        // This check runs after all views are wired. Without camera hardware the screen closes,
        // using the custom hint if one was passed.
        if (!CameraUtils.checkCameraHardware(this)) {
            showToast(noCameraSupportHint == null ? "No Camera Support." : noCameraSupportHint);
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked on every resume because the user can revoke it while the screen is
        // in the background. It is requested only once, so a denial does not bring the request
        // back on the resume after the dialog.
        int isPermit = this.checkSelfPermission(Manifest.permission.CAMERA);
        if(isPermit != PackageManager.PERMISSION_GRANTED){
            if (!permissionRequested) {
                permissionRequested = true;
                this.requestPermissions(PermissionConstants.INSTANCE.cameraPermissions(), 1);
            }
        } else {
            // The camera is opened only with permission; after a request the dialog result reaches
            // onRequestPermissionsResult.
            resumeCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground, and onResume opens it
        // again.
        releaseCamera();
    }

    /**
     * Calling this with no open camera does nothing, so repeated calls are harmless.
     */
    public final void releaseCamera() { //关闭相机，释放资源
        if (camera != null) {
            camera.stopPreview(); //停止预览
            camera.release();       // release the camera for other applications
            if (cameraView != null)
                cameraView.setReleased(true);
            camera = null;
        }
    }

    //关闭相机之后，相机流被释放，需要调用此方法重新恢复相机。
    public final void resumeCamera() {
        // Any open camera is released first, so calling this twice never leaves two Camera
        // instances open.
        if (camera != null) {
            camera.stopPreview(); //停止预览
            camera.release();       // release the camera for other applications
            if (cameraView != null)
                cameraView.setReleased(true);
            camera = null;
        }

        //创建相机实例
        camera = CameraUtils.open();
        // No camera (busy or not allowed) means no preview.
        if (camera == null) {
            return;
        }

        //设置相机参数
        setCameraParameters(camera, camera.getParameters());

        cameraView = new CameraView(this, camera);
        cameraView.setReleased(false);
        // The preview view is sized from the preview aspect and the screen size and centered, so
        // the picture is not stretched.
        Point screenResolution = CameraUtils.calculateViewSize(previewSizeOnScreen, mScreenResolution);
        FrameLayout.LayoutParams prevLayoutParams = new FrameLayout.LayoutParams(screenResolution.x, screenResolution.y);
        prevLayoutParams.gravity = Gravity.CENTER;
        cameraView.setLayoutParams(prevLayoutParams);

        // The old preview surface is removed so only the view for the current Camera remains in
        // the layout.
        framelayout.removeAllViews();
        framelayout.addView(cameraView);
    }

    //相机参数的初始化设置
    public final void setCameraParameters(Camera camera, Camera.Parameters parameters) {
        // 获取屏幕大小
        WindowManager wm = (WindowManager) currActivity.getSystemService(Context.WINDOW_SERVICE);
        // Screen size in pixels, for example 1080x2340 in portrait.
        Display display = wm.getDefaultDisplay();
        Point screenResolution = new Point();
        display.getSize(screenResolution);
        mScreenResolution = screenResolution;

        // The camera gets the supported preview size best matching the screen; the same is done
        // for the picture size below.
        Point previewSizeOnScreen = CameraUtils.findBestPreviewSizeValue(parameters, screenResolution);
        this.previewSizeOnScreen = previewSizeOnScreen;
        parameters.setPreviewSize(previewSizeOnScreen.x, previewSizeOnScreen.y);

        pictureSizeOnScreen = CameraUtils.findBestPictureSizeValue(parameters, screenResolution);
        parameters.setPictureSize(pictureSizeOnScreen.x, pictureSizeOnScreen.y);

        //竖屏显示预览要兼容处理，设置的参数和屏幕旋转方向相反的话，要反过来
        if ((mScreenResolution.x < mScreenResolution.y) != (this.previewSizeOnScreen.x < this.previewSizeOnScreen.y)) {
            this.previewSizeOnScreen = new Point(previewSizeOnScreen.y, previewSizeOnScreen.x);
        }

        parameters.setPictureFormat(ImageFormat.JPEG);
        CameraUtils.setFocus(parameters, true, false, true);
        CameraUtils.setBarcodeSceneMode(parameters, "barcode");
        CameraUtils.setBestPreviewFPS(parameters);

        camera.setParameters(parameters);
        // Rotates only the on-screen preview by 90 degrees for the portrait screen; the captured
        // JPEG bytes are not rotated by this call.
        camera.setDisplayOrientation(90);
    }

    public final void takePhoto() {
        // Any exception from starting the capture, including when no camera is open, is only
        // printed and leaves the screen unchanged.
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // A path set by IMAGE_PATH, a capture or an album pick is reused; after a
                    // retake it is null, so a new timestamped name is made.
                    if (imagePath == null) {
                        imagePath = CameraConfig.DEFAULT_IMAGE_PATH + TimeAsyncManager.getCurrentTimeMillis() + ".jpg";
                    }
                    File styleFile = new File(imagePath);
                    // An older file at the same path is removed before the new image is written.
                    if (styleFile.exists()) {
                        styleFile.delete();
                    }
                    if (!styleFile.getParentFile().exists()) {
                        styleFile.getParentFile().mkdirs();
                    }
                    try {
                        // The raw JPEG bytes are cropped to the RectView frame, so only the
                        // license area is saved.
                        BitmapUtil.saveBitMap(CertCropActivity.this, imagePath, data, rectView.getCropLeft(), rectView.getCropTop(),
                                rectView.getCropWidth(), rectView.getCropHeight(), true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {

                        // The switch to the result view runs in finally, so it happens even if
                        // saving failed.
                        vSuccessView.setVisibility(View.VISIBLE);
                        vBottomView.setVisibility(View.GONE);
                        rectView.setVisibility(View.GONE);
                        ivImage.setImageURI(Uri.parse("file://" + imagePath));
                        Log.e(TAG, "imagePath=" + imagePath);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开闪光灯
     */
    public synchronized void openLight() {
        if (null != camera) {
            try {
                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 关闭闪光灯
     */
    public synchronized void offLight() {
        // Turns the torch off through the same parameter round trip; with no open camera nothing
        // happens.
        if (null != camera) {
            try {
                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Changes the frame ratio after creation; later captures are cropped to the new frame.
     */
    public void setRectRatio(int ratioWidth, int ratioHeight) {
        rectView.updateRatio(ratioWidth, ratioHeight);
    }

    /**
     * Left empty because every request in this screen reports through its own observer.
     */
    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int responseCode, String errorMessage) {

    }

    @Override
    public void onHttpNetworkError(String errorMessage) {

    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onRefreshing(boolean isSwipeRefresh) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant opens the camera and a denial shows a toast and leaves the preview empty. An
        // empty result, as when the request is interrupted, still tries to open the camera;
        // CameraUtils.open can return null, which resumeCamera handles.
        if(grantResults.length>0){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                resumeCamera();
            }else{
                showToast("No Camera Permission.");
            }
        }else{
            resumeCamera();
        }
    }

    public final void openAlbum() {
        // The picker is asked for 1 image, so only the first result is used below.
        PicPickUtil.INSTANCE.openImage(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                List<Uri> mSelected = new ArrayList<>();
                for (LocalMedia media : result) {
                    // Each pick is turned into a Uri from its available path, which may be a
                    // content or file URI.
                    mSelected.add(Uri.parse(media.getAvailablePath()));
                }
                vSuccessView.setVisibility(View.VISIBLE);
                vBottomView.setVisibility(View.GONE);
                rectView.setVisibility(View.GONE);
                ivImage.setImageURI(mSelected.get(0));
                if (mSelected.get(0) != null){
                    // The Uri is resolved to a file path for the upload, and albumPicked keeps the
                    // retake handler from deleting the user's file.
                    imagePath = PhotoUtil.getRealFilePath(currActivity,mSelected.get(0));
                    albumPicked = true;
                }
                Log.e(TAG, "imagePath=" + imagePath);
                // Recognition starts right after the pick, without the user pressing the upload
                // button.
                tvButton.performClick();
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
