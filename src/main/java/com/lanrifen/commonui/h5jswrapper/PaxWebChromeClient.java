/*
 * Keeps the load progress bar in step with the page, passes page titles to a listener, and grants
 * camera, microphone and location requests from the page once the runtime permissions are given.
 * It also runs file uploads. An openFileChooser overload or onShowFileChooser stores the page's
 * callback in uploadFile or uploadFiles. Then openFileChooseProcess asks for camera permission and
 * either starts video capture or shows a SelectDialog offering album or camera. The host activity
 * must pass its onActivityResult here, which answers the stored callback and clears it.
 * showViewFade toggles an optional backdrop at each step, so the show and hide calls must pair up.
 */
package com.lanrifen.commonui.h5jswrapper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.dialog.SelectDialog;
import com.lanrifen.commonui.webview.WebViewListener;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description WebList-webView中的ChromeClient统一处理类
 */

public class PaxWebChromeClient extends WebChromeClient {

    /**
     * Request codes that onActivityResult expects; the host activity must forward results that
     * carry them.
     */
    public static final int CHOOSE_REQUEST_CODE = 0x9001;
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x0110;

    public Activity mActivity;
    public ProgressBar bar;
    public WebViewListener webViewListener;
    public RelativeLayout rl_parent;
    /**
     * Needed by the five-argument constructor and showViewFade; with the three-argument
     * constructor it stays null and no backdrop is shown.
     */
    public View view_fade;//背景
    /**
     * Created on first use and then reused for every later upload.
     */
    public SelectDialog selectDialog;
    public String mCameraFilePath;//图片的路径

    /**
     * uploadFile holds the single-Uri callback from the openFileChooser overloads, and uploadFiles
     * holds the array callback from onShowFileChooser; each is answered once and then set to null.
     */
    public ValueCallback<Uri> uploadFile;
    public ValueCallback<Uri[]> uploadFiles;
    public boolean isInject = false;
    /**
     * Holds the current geolocation permission subscription so that a new prompt can dispose of
     * the previous one.
     */
    public Disposable disposable = null;

    /**
     * rl_parent and view_fade stay null here, so the dialog anchors on the window decor view and
     * showViewFade does nothing.
     */
    public PaxWebChromeClient(@NonNull Activity mActivity, ProgressBar bar,
                              WebViewListener webViewListener) {
        this.mActivity = mActivity;
        this.bar = bar;
        this.webViewListener = webViewListener;
    }

    public PaxWebChromeClient(@NonNull Activity mActivity, ProgressBar bar,
                              WebViewListener webViewListener, RelativeLayout rl_parent, View view_fade) {
        this.mActivity = mActivity;
        this.bar = bar;
        this.webViewListener = webViewListener;
        this.rl_parent = rl_parent;
        this.view_fade = view_fade;
        // Tapping the visible backdrop hides it and answers any pending upload callback with null,
        // which cancels the upload from the page's side.
        view_fade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view_fade.getVisibility() == View.VISIBLE) {
                    view_fade.setVisibility(View.GONE);
                    cancelFilePathCallback();
                } else {
                    view_fade.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; below that it is shown again if hidden, so a later load
        // reappears. For example, 100 hides it, then a new load reporting 10 makes it visible at
        // progress 10.
        if (newProgress == 100) {
            bar.setVisibility(View.INVISIBLE);
        } else {
            if (View.INVISIBLE == bar.getVisibility()) {
                bar.setVisibility(View.VISIBLE);
            }
            bar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webViewListener != null && !TextUtils.isEmpty(title)) {
            if (!title.startsWith("http://") && !title.startsWith("https://")) {
                webViewListener.onReceivedTitle(title);
            } else {
                Log.d("BridgeWebViewClient", "onReceivedTitle: " + title);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only video and audio capture are mapped to runtime permissions; any other requested
        // resource is left out of the grant.
        List<String> resources = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                resources.add(resource);
                permissions.add(Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                resources.add(resource);
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        // When no resource maps to a permission, the request is denied without prompting the user.
        if (permissions.isEmpty()) {
            request.deny();
            return;
        }
        // RxPermissions gives one combined result, so denying either CAMERA or RECORD_AUDIO denies
        // the whole request.
        new RxPermissions(mActivity).request(permissions.toArray(new String[0])).subscribe(granted -> {
            if (granted) {
                request.grant(resources.toArray(new String[0]));
            } else {
                request.deny();
            }
        });
    }

    //----------------------选择文件----------------------------
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        uploadFile = valueCallback;
        openFileChooseProcess(false);
    }

    // For Android < 3.0
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadFile = valueCallback;
        openFileChooseProcess(false);
    }

    //For Android  >= 4.1
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadFile = valueCallback;
        // A non-empty capture value selects the video capture path, whatever acceptType says.
        openFileChooseProcess(!TextUtils.isEmpty(capture));
    }

    // Android >= 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.uploadFiles = filePathCallback;
        //debug
        CommonSimpleLog.d("BridgeWebViewClient", "onShowFileChooser: "+ fileChooserParams.isCaptureEnabled(),"Dev");
        openFileChooseProcess("video/*".equals(fileChooserParams.getAcceptTypes()[0]) && fileChooserParams.isCaptureEnabled());
        return true;
    }

    private void openFileChooseProcess(Boolean isVideoCapture) {
        //debug
        CommonSimpleLog.d("BridgeWebViewClient", "openFileChooseProcess: "+isVideoCapture,"Dev");
        // Camera permission is required even for album picking; on denial the callback is
        // answered with null.
        new RxPermissions(mActivity).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                // The backdrop shown here is hidden again by the showViewFade call at the end of
                // onActivityResult.
                if (isVideoCapture) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    showViewFade();
                    // A quality extra of 1 asks the recorder for high quality.
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    mActivity.startActivityForResult(intent, CHOOSE_REQUEST_CODE);
                } else {
                    if (selectDialog == null) {
                        selectDialog = new SelectDialog(mActivity);
                    }
                    showViewFade();
                    // The dialog is anchored at the bottom of rl_parent when present, otherwise at
                    // the bottom of the decor view.
                    selectDialog.showAtLocation(rl_parent != null ? rl_parent : mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    selectDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
                        @Override
                        public void onAlbum() {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            // Only image types are offered. The picked item comes back under
                            // CHOOSE_REQUEST_CODE as data.getData().
                            mActivity.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
                        }
                        @Override
                        public void onCamera() {
                            goToTakePhoto();
                        }

                        @Override
                        public void onCancel() {
                            // showViewFade toggles here to hide the backdrop that was shown with
                            // the dialog; the null answer then lets the page open the chooser
                            // again.
                            showViewFade();
                            cancelFilePathCallback();
                        }
                    });
                }
            } else {
                ((BaseActivity)mActivity).showToast(R.string.activity_toast_no_permission_tib);
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Static, so shared by all instances. goToTakePhoto writes it and takePhotoResult reads it to
     * build the result Uri.
     */
    public static String photoPath;
    private void goToTakePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the current milliseconds plus ".jpg" inside the public Pictures directory.
        File file = new File(path, TimeAsyncManager.getCurrentTimeMillis() + ".jpg");
        String fileName = file.getAbsolutePath();
        photoPath = fileName;
        Uri imageUri;
        // 授予本应用对该 Uri 的读取权限
        String fileProvider = mActivity.getApplicationContext().getPackageName() + ".fileProvider";
        imageUri = FileProvider.getUriForFile(mActivity,
                fileProvider, file);
        mActivity.grantUriPermission(mActivity.getPackageName(), imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);

        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes to the content Uri, and the result returns under
        // REQUEST_CODE_TAKE_PHOTO.
        mActivity.startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    public void showViewFade() {
        if (view_fade == null) {
            return;
        }
        if (view_fade.getVisibility() == View.VISIBLE) {
            view_fade.setVisibility(View.GONE);
        } else {
            view_fade.setVisibility(View.VISIBLE);
        }
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "Choose file for upload");
        return chooser;
    }

    /**
     * A RESULT_OK result is sent to the matching handler. For a pick, the single returned Uri is
     * wrapped in a one-element array for uploadFiles; when data is null the array holds null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode===", requestCode + "====");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:
                    takePhotoResult(resultCode);
                    break;
                case CHOOSE_REQUEST_CODE:
                    if (uploadFile != null) {
                        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }

                    if (uploadFiles != null) {
                        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {//取消之后回调null，必须写，否则web页面点击file无反应
            // A cancel answers both callbacks with null.
            cancelFilePathCallback();
        }
        // Runs for every result to undo the backdrop toggle made when the chooser or capture
        // started.
        showViewFade();
    }

    private void takePhotoResult(int resultCode) {
        // 如果版本大于5.0
        if (uploadFiles != null) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = photoPath;
                File file = new File(filePath);
                Uri result = Uri.fromFile(file);
                uploadFiles.onReceiveValue(new Uri[]{result});
                uploadFiles = null;
                Log.d("BridgeWebViewClient", "onActivityResult: " + filePath);
            } else {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        } else {
            // 如果版本小于5.0
            if (uploadFile != null) {
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = photoPath;
                    File file = new File(filePath);
                    Uri result = Uri.fromFile(file);
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                    Log.d("BridgeWebViewClient", "onActivityResult: " + filePath);
                }
                else {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
            }
        }
    }

    /**
     * Answers each pending callback with null and clears it, so no callback is answered twice.
     */
    private void cancelFilePathCallback() {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        //定位权限
        if (disposable != null) {
            // Only the latest prompt keeps a live subscription; an earlier, unanswered prompt's
            // callback is dropped.
            disposable.dispose();
        }
        disposable = new RxPermissions(mActivity).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关信息、活动或服务等。", Manifest.permission.ACCESS_FINE_LOCATION)).subscribe(granted -> {
            if (granted) {
                // On grant the origin is allowed without being remembered (retain is false); on
                // denial the callback is never invoked.
                callback.invoke(origin, true, false);
            }
        });
    }
}
