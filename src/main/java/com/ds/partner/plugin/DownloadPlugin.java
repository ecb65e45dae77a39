/*
 * Handles the saveImage and saveVideo bridge calls, which share one flow. Each takes a single
 * non-empty "url", or else a "urls" array. It registers a finish listener on the static utility
 * that does the work (ImageSaveUtils or FileDownloadUtils) so the result reaches this call's
 * callbackContext. It then starts at once if write-external-storage is granted, or after
 * RxPermissions asks the user. An empty URL list gets an error and false, and unrecognised methods
 * return false.
 */
package com.ds.partner.plugin;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ds.partner.util.FileDownloadUtils;
import com.ds.partner.util.ImageSaveUtils;
import com.ds.partner.util.JsonHelper;
import com.ds.webview.jsbrige.JSCallbackContext;
import com.ds.webview.jsbrige.JSPlugin;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 下载类JS方法
 */

public class DownloadPlugin extends JSPlugin {

    public static final String TAG = "DownloadPlugin";
    /**
     * 图片
     */
    public static final String IMAGE = "saveImage";
    /**
     * 视频下载
     */
    public static final String VIDEO = "saveVideo";

    @Override
    public boolean execute(String method, JSONObject jsonObject, JSCallbackContext callbackContext) throws Exception {
        Log.d(TAG, "method=" + method);
        if (method.equals(IMAGE)) {
            List<String> array;
            // A non-empty "url" takes precedence, so {url:"a", urls:["b","c"]} saves only "a";
            // "urls" is read only when url is missing or empty.
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                array = new ArrayList<>();
                array.add(url);
            } else {
                array = JsonHelper.getArray(jsonObject, "urls");
            }
            // A missing urls array (null) and an empty one both land here, so the error callback
            // fires and execute returns false even though the method was recognised.
            if (array == null || array.isEmpty()) {
                callbackContext.error("url解析失败");
                return false;
            } else {
                // The listener is set before save or download is triggered in either branch below;
                // its success and failure map to this call's JS success and error callbacks.
                ImageSaveUtils.setImgDownloadFinishListener(new ImageSaveUtils.ImgDownloadFinishListener() {
                    @Override
                    public void success() {
                        callbackContext.success();
                    }

                    @Override
                    public void failure() {
                        callbackContext.error("图片保存失败");
                    }
                });

                if (checkPermission()) {
                    save(array);
                } else {
                    // array is assigned in two branches and so is not effectively final; copying
                    // it into finalArray lets the lambda capture it.
                    List<String> finalArray = array;
                    // RxPermissions needs a FragmentActivity, so the host activity is cast; the
                    // subscriber gets true only when the user grants the permission, and otherwise
                    // an error goes back to JS.
                    new RxPermissions((FragmentActivity) activityInterface.getActivity())
                            .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    save(finalArray);
                                } else {
                                    callbackContext.error("未授权：储存权限");
                                }
                            });
                }
            }
            return true;
        }

        if (method.equals(VIDEO)) {
            List<String> array;
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                array = new ArrayList<>();
                array.add(url);
            } else {
                array = JsonHelper.getArray(jsonObject, "urls");
            }
            if (array == null || array.isEmpty()) {
                callbackContext.error("url解析失败");
                return false;
            } else {
                // Unlike the image utility, the file downloader is given the context along with
                // its listener.
                FileDownloadUtils.setFileDownloadFinishListener(activityInterface.getContext(), new FileDownloadUtils.FileDownloadFinishListener() {
                    @Override
                    public void success() {
                        callbackContext.success();
                    }

                    @Override
                    public void failure() {
                        callbackContext.error("图片保存失败");
                    }
                });


                if (checkPermission()) {
                    // Same permission flow as for images, but the list goes straight to
                    // FileDownloadUtils.downloadFiles.
                    FileDownloadUtils.downloadFiles(array);
                } else {
                    List<String> finalArray = array;
                    new RxPermissions((FragmentActivity) activityInterface.getActivity())
                            .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    FileDownloadUtils.downloadFiles(finalArray);
                                } else {
                                    callbackContext.error("未授权：储存权限");
                                }
                            });
                }
            }
            return true;
        }
        return false;
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted to the app context; this check
     * never prompts the user.
     */
    public final boolean checkPermission() {
        int permission = ContextCompat.checkSelfPermission(activityInterface.getContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called from both the already-granted path and the permission callback, so image saving
     * starts from one place.
     */
    public final void save(List<String> finalArray) {
        ImageSaveUtils.downloadImgs(finalArray);
    }

}
