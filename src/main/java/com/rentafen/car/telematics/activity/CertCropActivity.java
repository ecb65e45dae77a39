/*
 * Shows a camera preview under a cropping frame so the user can photograph a licence card or pick
 * one image from the album, then hands the result to ConfirmClickListener. initView reads the
 * frame ratio, colours, hint, mode and actionType from the launching intent and wires the buttons,
 * but opens no camera. onResume checks the camera permission and calls startPreview, which opens
 * the camera, has configureCamera pick the preview and picture sizes, and sizes a new CameraView
 * from them. takePicture crops the JPEG to the RectView frame and saves it to imagePath, while the
 * album path resolves imagePath from the picked URI and clicks confirm itself. onPause releases
 * the camera and the next onResume reopens it.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvppresenter.BasePresenter;
import com.lanrifen.common.manager.FileManager;
import com.lanrifen.common.photo.PhotoPathResolver;
import com.lanrifen.common.utils.CameraHelper;
import com.lanrifen.commonui.ImagePicker;
import com.lanrifen.commonui.widget.CameraView;
import com.lanrifen.commonui.widget.RectView;
import com.lanrifen.matisse.MatisseResultParser;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.iview.HttpResultView;
import com.rentafen.car.telematics.presenter.CertIdentifyPresenter;
import com.rentafen.toolkit.bitmap.BitmapCropper;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All HttpResultView callbacks here are empty. The outcomes shown in this document are handled by
 * DriverCertCallback and DrivingCertCallback, which read this activity's state through the static
 * accessors below.
 */
public class CertCropActivity extends BaseDetailActivity<CertIdentifyPresenter> implements HttpResultView {
    /**
     * Each method first asks PatchProxy whether this redirect handles the call, and if it reports
     * the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout cameraContainer;
    public TextView retakeButton;
    public TextView confirmButton;
    public ImageView takePhotoButton;
    public ImageView albumButton;
    public CameraView cameraView;
    public View successView;
    public RectView rectView;
    public ImageView imageView;
    public View bottomView;
    /**
     * Null whenever no camera is held: before the first startPreview, after releaseCamera, or when
     * CameraHelper.openCamera returns null.
     */
    public Camera camera;
    /**
     * Flipped by the flash button listener after it calls turnFlashOn or turnFlashOff, so it
     * records the last request rather than the camera's real state.
     */
    public boolean flashOn = false;
    /**
     * ratioWidth:ratioHeight and percentLarge go to RectView.setRatio to shape the crop frame. The
     * defaults are 3:4 at 0.7, and startCertCrop sends 335:228 at 0.9.
     */
    public int ratioWidth;
    public int ratioHeight;
    public float percentLarge;
    /**
     * Path of the image to send: preset from the IMAGE_PATH extra, generated by the picture
     * callback when null, or resolved from an album URI. Retake sets it back to null.
     */
    public String imagePath;
    public int topOffset;
    public String vehicleId;
    public boolean vehicleMode = false;
    /**
     * Filled by configureCamera from the default display and read by startPreview to size the
     * camera view.
     */
    public Point screenSize;

    /**
     * Chosen by CameraHelper.findPreviewSize and then, if needed, swapped to match the screen's
     * orientation. The swap only affects the layout, because the camera parameters were already
     * given the unswapped size.
     */
    public Point previewSize;

    public Point pictureSize;

    /**
     * True while imagePath points at the user's own album file rather than a file this screen
     * wrote, which stops retake from deleting it.
     */
    private boolean albumPicked = false;

    /**
     * Keeps onResume from asking for permissions more than once. Without it, every resume that
     * still lacks the camera permission would ask again.
     */
    private boolean permissionRequested = false;

    // Accessors used by ConfirmClickListener and its callbacks
    public static BaseActivity getActivityForDialog(CertCropActivity activity) {
        return activity.currActivity;
    }

    public static BaseActivity getActivityForResult(CertCropActivity activity) {
        return activity.currActivity;
    }

    public static String getVehicleId(CertCropActivity activity) {
        return activity.vehicleId;
    }

    public static boolean isVehicleMode(CertCropActivity activity) {
        return activity.vehicleMode;
    }

    public static BaseActivity getActivityForToast(CertCropActivity activity) {
        return activity.currActivity;
    }

    public static TextView getRetakeButton(CertCropActivity activity) {
        return activity.retakeButton;
    }

    public static BasePresenter getMvpPresenter(CertCropActivity activity) {
        return activity.presenter;
    }

    public static String getLogTagForIdentify(CertCropActivity activity) {
        return activity.TAG;
    }

    public static BaseActivity getActivityForClose(CertCropActivity activity) {
        return activity.currActivity;
    }

    public static BaseActivity getActivityForLoading(CertCropActivity activity) {
        return activity.currActivity;
    }

    public static BasePresenter getMvpPresenterForBack(CertCropActivity activity) {
        return activity.presenter;
    }

    public static String getImagePath(CertCropActivity activity) {
        return activity.imagePath;
    }

    public static String getLogTagForFile(CertCropActivity activity) {
        return activity.TAG;
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_cert_crop;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every extra has a default, so a caller that sends none gets a 3:4 frame at 0.7, no top
        // offset, mode 1 and actionType 2.
        ratioWidth = getIntent().getIntExtra("ratio_width", 3);
        ratioHeight = getIntent().getIntExtra("ratio_height", 4);
        topOffset = getIntent().getIntExtra("top_offset", 0);
        percentLarge = getIntent().getFloatExtra("percent_large", 0.7F);
        String noCameraSurpportHint = getIntent().getStringExtra("no_camera_support_hint");
        // 存储图片路径

        imagePath = getIntent().getStringExtra("IMAGE_PATH");
        String hintText = getIntent().getStringExtra("hint_text");
        vehicleId = getIntent().getStringExtra("vehicle_id");
        vehicleMode = getIntent().getBooleanExtra("vehicle", false);
        int mode = getIntent().getIntExtra("mode", 1);
        int actionType = getIntent().getIntExtra("actionType", 2);
        int maskColor = getIntent().getIntExtra("mask_color", 1056964608);
        int rectCornerColor = getIntent().getIntExtra("rect_corner_color", -1);
        Log.e(TAG, "hint=" + hintText);
        imageView = findViewById(ViewIds.ivImage);
        albumButton = findViewById(ViewIds.fromAlbum);
        // The album button only starts the picker. The picked image arrives later in
        // onActivityResult.
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12074, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openAlbum();
            }
        });
        retakeButton = (TextView) findViewById(ViewIds.reTakePhoto);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12075, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retake reopens the camera, restores the capture UI, deletes the last cropped
                // file (never an album pick) and clears imagePath. Clearing it makes the next
                // shot create a new timestamped file. A null imagePath skips the delete.
                startPreview();
                successView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(successView, View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomView, View.VISIBLE);
                rectView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rectView, View.VISIBLE);
                if (imagePath != null && !albumPicked) {
                    File fPhoto = new File(imagePath);
                    if (fPhoto.exists()) {
                        fPhoto.delete();
                    }
                }
                // Both flags are reset even when nothing was deleted, so the next capture always
                // starts from a clean state.
                albumPicked = false;
                imagePath = null;
            }
        });
        takePhotoButton = (ImageView) findViewById(ViewIds.iv_take);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12076, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                takePicture();
            }
        });
        cameraContainer = (FrameLayout) findViewById(ViewIds.camera);
        successView = findViewById(ViewIds.vSuccessView);
        bottomView = findViewById(ViewIds.vBottomView);
        ((ImageView) findViewById(ViewIds.iv_flash)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12077, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (flashOn) {
                    turnFlashOff();
                } else {
                    turnFlashOn();
                }
                flashOn = !flashOn;
            }
        });
        rectView = (RectView) findViewById(ViewIds.rect);
        // The hint text size is given as 18 dp and converted to pixels for RectView.
        rectView.setHint(hintText, ScreenUtils.dpToPx(18.0F));
        rectView.setMaskColor(maskColor);
        rectView.setCornerColor(rectCornerColor);
        rectView.setTopOffset(topOffset);
        // RectView derives its crop rectangle from this ratio, and takePicture later reads the
        // crop left, top, width and height back from it.
        rectView.setRatio(ratioWidth, ratioHeight, percentLarge);
        rectView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12078, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 点击屏幕聚焦
                if (camera != null) {
                    // The focus result is ignored. A tap on the frame only starts a focus cycle,
                    // and only when a camera is open.
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // 不做处理
                        }
                    });
                }
            }
        });
        confirmButton = findViewById(ViewIds.tvButton);
        // mode and actionType are used only by this listener. It receives this activity and
        // reaches back into it through the static accessors.
        confirmButton.setOnClickListener(new ConfirmClickListener(CertCropActivity.this, mode, actionType));
        // 判断手机是否有拍照功能
        if (!CameraHelper.isCameraSupported(this)) {
            // Without a camera the screen shows the hint from the extra, or a fixed English text
            // when the extra is absent, and then finishes.
            if (noCameraSurpportHint == null) {
                noCameraSurpportHint = "No Camera Support.";
            }
            showToast(noCameraSurpportHint);
            finish();
        }

    }

    /**
     * These HttpResultView callbacks are left empty, so nothing on this screen reacts to them.
     */
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int i, String message) {

    }

    @Override
    public void onHttpNetworkError(String errMsg) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 12073, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) answer to request code 100, the code openAlbum uses, is handled.
        // Every other result only reaches super.
        if (resultCode == -1 && requestCode == 100) {
            // Only the first returned URI is used. Visibility 0 and 8 are VISIBLE and GONE, the
            // same switch to the success view that takePicture makes.
            List mSelected = MatisseResultParser.obtainResult(data);
            successView.setVisibility(0);
            VdsAgent.onSetViewVisibility(successView, 0);
            this.bottomView.setVisibility(8);
            VdsAgent.onSetViewVisibility(this.bottomView, 8);
            this.rectView.setVisibility(8);
            VdsAgent.onSetViewVisibility(this.rectView, 8);
            if (mSelected != null) {
                this.imageView.setImageURI((Uri) mSelected.get(0));
                Uri ux = (Uri) mSelected.get(0);
                if (ux != null) {
                    // PhotoPathResolver turns the content URI into a file path, and albumPicked
                    // marks that file as one retake must not delete.
                    imagePath = PhotoPathResolver.getPath(currActivity, (Uri) mSelected.get(0));
                    albumPicked = true;
                }
            }

            Log.e(this.TAG, "imagePath=" + imagePath);

            // Clicking confirm from code sends the picked image on at once, without waiting for
            // the user to press the button.
            this.confirmButton.performClick();
        }
    }

    public final void openAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The 100 passed here is the request code that onActivityResult checks.
        ImagePicker.openAlbum(currActivity, false, new ArrayList(), 1, 100);
    }


    public synchronized void turnFlashOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                // Torch mode keeps the flash lit during the preview. Errors from getParameters or
                // setParameters are only logged.
                parameters.setFlashMode("torch");
                this.camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void turnFlashOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFlashMode("off");
                this.camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Releasing the camera on pause frees it for other apps, and onResume opens a fresh one
        // through startPreview.
        this.releaseCamera();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runtime permission checks exist from API 23 on. Older versions go straight to the
        // preview.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = this.checkSelfPermission("android.permission.CAMERA");
            // 0 is PERMISSION_GRANTED. When the permission is missing and was already requested
            // once, this resume neither asks again nor starts a preview.
            if (permission != 0) {
                if (!this.permissionRequested) {
                    this.permissionRequested = true;
                    // Storage is requested together with the camera because the captured crop is
                    // written to a file. Request code 1 is not checked in
                    // onRequestPermissionsResult.
                    this.requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
            } else {
                this.startPreview();
            }
        } else {
            this.startPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 12069, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, which is the camera, decides the outcome. An empty results array
        // still goes on to startPreview.
        if (grantResults.length > 0) {
            if (grantResults[0] == 0) {
                this.startPreview();
            } else {
                this.showToast("No Camera Permission.");
            }
        } else {
            this.startPreview();
        }
    }

    public final void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null) {
            // The preview is stopped before release. Marking cameraView as released and nulling
            // the field turn later calls into no-ops.
            this.camera.stopPreview();
            this.camera.release();
            if (this.cameraView != null) {
                this.cameraView.setReleased(true);
            }

            this.camera = null;
        }
    }

    public final void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is the same teardown as releaseCamera, done inline so that a retake or a repeated
        // resume never holds two cameras at once.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            if (this.cameraView != null) {
                this.cameraView.setReleased(true);
            }

            this.camera = null;
        }

        this.camera = CameraHelper.openCamera();
        // If openCamera returned no camera, no preview is started.
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        // configureCamera must run before the view is sized, because it fills the screenSize and
        // previewSize fields read just below.
        this.configureCamera(this.camera, parameters);
        // Each opened camera gets a new CameraView, and removeAllViews drops the previous one from
        // the container before it is added.
        this.cameraView = new CameraView(this, this.camera);
        this.cameraView.setReleased(false);
        Point viewSize = CameraHelper.calculateViewSize(this.previewSize, this.screenSize);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewSize.x, viewSize.y);
        // Gravity 17 is CENTER, so a view smaller than the container sits in its middle.
        layoutParams.gravity = 17;
        this.cameraView.setLayoutParams(layoutParams);
        this.cameraContainer.removeAllViews();
        this.cameraContainer.addView(this.cameraView);
    }

    public final void configureCamera(Camera camera, Camera.Parameters parameters) {
        if (PatchProxy.proxy(new Object[]{camera, parameters}, this, changeQuickRedirect, false, 12071, new Class[]{Camera.class, Camera.Parameters.class}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager windowManager = (WindowManager) this.currActivity.getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getSize fills point with the display size in pixels, for example 1080x1920 on a portrait
        // phone.
        display.getSize(point);
        this.screenSize = point;
        this.previewSize = CameraHelper.findPreviewSize(parameters, point);
        parameters.setPreviewSize(this.previewSize.x, this.previewSize.y);
        this.pictureSize = CameraHelper.findPictureSize(parameters, point);
        parameters.setPictureSize(this.pictureSize.x, this.pictureSize.y);
        // Example: a 1080x1920 screen is portrait, and if findPreviewSize returns 1920x1080 the
        // preview is landscape. The two flags then differ, so previewSize becomes 1080x1920 for
        // calculateViewSize.
        boolean screenPortrait = this.screenSize.x < this.screenSize.y;
        boolean previewPortrait = this.previewSize.x < this.previewSize.y;
        if (screenPortrait != previewPortrait) {
            previewSize = new Point(this.previewSize.y, this.previewSize.x);
        }

        // 256 is ImageFormat.JPEG, so the picture callback receives JPEG bytes for cropAndSave.
        parameters.setPictureFormat(256);
        CameraHelper.setFocus(parameters, true, false, true);
        CameraHelper.setSceneMode(parameters, "barcode");
        CameraHelper.applyExtraSettings(parameters);
        camera.setParameters(parameters);
        // The preview is rotated by 90 degrees whatever the screen or sensor orientation turns out
        // to be.
        camera.setDisplayOrientation(90);
    }

    public final void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only the JPEG callback is given, with the shutter and raw callbacks passed as null.
            // The outer catch logs anything takePicture throws, including when camera is null.
            this.camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 12089, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A timestamped name under FileManager.IMAGE_DIR is made only when no path is
                    // set, so a path from the IMAGE_PATH extra is overwritten in place.
                    if (imagePath == null) {
                        imagePath = FileManager.IMAGE_DIR + System.currentTimeMillis() + ".jpg";
                    }
                    File fPhoto = new File(imagePath);
                    if (fPhoto.exists()) {
                        fPhoto.delete();
                    }
                    // The parent directory is created on demand so the first save into a new
                    // folder can succeed.
                    if (!fPhoto.getParentFile().exists()) {
                        fPhoto.getParentFile().mkdirs();
                    }
                    try {
                        // The JPEG is cropped to the rectangle RectView reports and written to
                        // imagePath. Any IO failure is only logged.
                        BitmapCropper.cropAndSave(CertCropActivity.this, imagePath, data, rectView.getCropLeft(), rectView.getCropTop(), rectView.getCropWidth(), rectView.getCropHeight(), true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        successView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(successView, View.VISIBLE);
                        bottomView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(bottomView, View.GONE);
                        rectView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rectView, View.GONE);
                        imageView.setImageURI(Uri.parse("file://" + imagePath));
                        Log.e(TAG, "imagePath=" + imagePath);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从哪个activity跳转进来
     */
    public static void startCertCrop(Activity activity, int mode, int actionType, String vehicleId, boolean vehicleMode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(mode), new Integer(actionType), vehicleId, new Byte(vehicleMode ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 12059, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mode is also the request code, so the caller's onActivityResult sees the same mode it
        // passed. With actionType 1, a RESULT_OK reply carries the bean in the "data" extra.
        Intent intent = new Intent(activity, CertCropActivity.class);
        intent.putExtra("ratio_width", 335);
        intent.putExtra("ratio_height", 228);
        intent.putExtra("percent_large", 0.9F);
        intent.putExtra("mask_color", -1291845632);
        intent.putExtra("top_offset", 0);
        intent.putExtra("rect_corner_color", -1275068417);
        intent.putExtra("text_color", -1);
        // Mode 2 selects the driver's-licence hint, and any other mode selects the vehicle-licence
        // one.
        intent.putExtra("hint_text", 2 == mode ? "驾驶证" : "行驶证");
        intent.putExtra("mode", mode);
        intent.putExtra("actionType", actionType);
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("vehicle", vehicleMode);
        activity.startActivityForResult(intent, mode);
    }
}
