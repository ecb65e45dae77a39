/*
 * Turns local media into request bodies for upload. Images resolved from a Uri are compressed with
 * Luban, wrapped as a multipart "file" part and handed to HttpPhotoService, while a given File is
 * uploaded unchanged. The compressImg overloads only compress and return the file, passing videos
 * through. generateBody serialises any object to a JSON body with Gson. Methods that compress read
 * the Android context from the AppInfoManager singleton, so it must hold a context before they
 * run.
 */
package com.lanrifen.common.utils;

import android.net.Uri;
import android.util.Log;

import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.service.HttpPhotoService;
import com.rentafen.toolkit.app.AppInfoManager;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class HttpUtil {
    /**
     * Resolves the Uri to a file path, compresses the image and returns the service's upload
     * Observable. If Luban throws an IOException, the original uncompressed file is sent instead;
     * any other exception reaches the caller.
     */
    public static Observable getPhotoObserableFromUri(String access_token, Uri uri) {
        File file = new File(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
        Log.d("HttpUtil", file.getName() + "  before compress: " + file.length());
        try {
            // Luban.get resolves the path a second time and compresses on the calling thread,
            // returning a new File. The local variable is replaced only when this succeeds.
            file = Luban.with(AppInfoManager.getInstance().getContext())
                    .setFocusAlpha(true)
                    .get(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
            Log.d("HttpUtil", file.getName() + "  compress success,after: " + file.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field name "file" and the file's own name go into the part header. The part's
        // content type is multipart/form-data rather than the image type.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpPhotoService service = HttpServiceGenerator.create(HttpPhotoService.class);
        return service.upload(access_token, body);
    }

    public static Observable getPhotoObserableFromFile(String access_token, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpPhotoService service = HttpServiceGenerator.create(HttpPhotoService.class);
        return service.upload(access_token, body);
    }

    /**
     * Same flow as the Uri upload above, but without setFocusAlpha, and it posts to
     * uploadGroupIcon instead of upload.
     */
    public static Observable getGroupIconPhotoObserableFromUri(String access_token, Uri uri) {
        File file = new File(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
        Log.d("HttpUtil", file.getName() + "  before compress: " + file.length());
        try {
            file = Luban.with(AppInfoManager.getInstance().getContext())
                    .get(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
            Log.d("HttpUtil", file.getName() + "  compress success,after: " + file.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpPhotoService service = HttpServiceGenerator.create(HttpPhotoService.class);
        return service.uploadGroupIcon(access_token, body);
    }

    public static RequestBody generateBody(Object object) {
        Gson gson = new Gson();
        String mJsonStr = gson.toJson(object);
        // Gson skips null fields by default and writes a null object as the text null, so the body
        // is never empty.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mJsonStr);
    }

    public static File compressImg(Uri uri) {
        File file = new File(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
        Log.d("HttpUtil", file.getName() + "  before compress: " + file.length());
        // A file that FileUtils.isVideo reports as a video is returned uncompressed before Luban
        // sees it.
        if (FileUtils.isVideo(file.getName())) {
            return file;
        }
        try {
            file = Luban.with(AppInfoManager.getInstance().getContext())
                    .setFocusAlpha(true)
                    .get(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
            Log.d("HttpUtil", file.getName() + "  compress success,after: " + file.length());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // any other failure keeps the uncompressed file
        }
        return file;
    }

    /**
     * Takes a plain filesystem path despite the parameter name, and passes it straight to new File
     * and Luban.get. Unlike the Uri overload, the video check runs before the size is logged.
     */
    public static File compressImg(String uri) {
        File file = new File(uri);
        if (FileUtils.isVideo(file.getName())) {
            return file;
        }
        Log.d("xyz", file.getName() + "  before compress: " + file.length());
        try {
            file = Luban.with(AppInfoManager.getInstance().getContext())
                    .setFocusAlpha(true)
                    .get(uri);
            Log.d("xyz", file.getName() + "  compress success,after: " + file.length());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // any other failure keeps the uncompressed file
        }
        return file;
    }
}
