/*
 * Downloads images over HTTP on a pool thread, saves each as a JPEG, and reports the outcome to
 * one static listener on the main thread. Every download overload packs its arguments into lists
 * and ends in the three-argument downloadImgs, which puts the URL list, folder and name list into
 * static fields and runs saveFileRunnable under the class lock. That runnable fetches bytes with
 * getImage and decodes them. From Android 10 it writes through MediaStore, and below that through
 * saveFile to a file; then it posts one message to messageHandler, which calls success or failure.
 * getImg reads a saved JPEG back from external storage, and stampToDate and getNameFormUrl build
 * file names.
 */
package com.ds.partner.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All state here is static and shared by every caller, and a download's outcome is only visible
 * through the listener.
 */
public class ImageSaveUtils {

    /**
     * 没有创建Dir 默认这个
     */
    public static final String PIC_DIR_NAME = "MySpace";
    public final static String TAG = "ImageSaveUtls";
    /**
     * Only one listener exists for the whole process; each set call replaces it, and it is read on
     * the main thread when messageHandler handles a result.
     */
    public static ImgDownloadFinishListener listener;
    /**
     * Written by both getImg and saveFile, so it holds whichever folder was resolved last.
     */
    public static File appDir;
    public static String filePath;
    /**
     * Set by saveFileRunnable on the pool thread and read by messageHandler on the main thread for
     * its log line.
     */
    public static String saveMessage;
    /**
     * Current request read by saveFileRunnable; fileNames is indexed in step with urlPaths.
     */
    public static List<String> urlPaths;
    public static List<String> fileNames;


    public static void setImgDownloadFinishListener(ImgDownloadFinishListener imgDownloadFinishListener) {
        ImageSaveUtils.listener = imgDownloadFinishListener;
    }

    /**
     * 下载图片
     *
     * @param urlPath 下载图片的路径
     */
    public static void downloadImg(String urlPath) {
        // The double-brace initializer builds an anonymous ArrayList subclass holding just this
        // URL; being the only entry, it gets the bare timestamp as its name with no index suffix.
        List<String> list = new ArrayList<String>() {{
            add(urlPath);
        }};
        downloadImgs(list);
    }

    /**
     * 多张图片下载
     *
     * @param urlPaths 下载图片的路径
     */
    public static void downloadImgs(List<String> urlPaths) {
        // Every name is taken from the clock at second precision; names after the first get
        // their index appended, e.g. 20240101120000, 20240101120000_1, 20240101120000_2.
        List<String> fileNames = new ArrayList<>();
        for (String path : urlPaths) {
            String stamp = stampToDate(System.currentTimeMillis());
            fileNames.add(fileNames.isEmpty() ? stamp : stamp + "_" + fileNames.size());
        }
        downloadImgs(urlPaths, PIC_DIR_NAME, fileNames);
    }


    /**
     * 下载图片,以指定文件名保存到默认文件夹中
     *
     * @param urlPath   下载资源地址url
     * @param fileNames 文件名
     */
    public static void downloadImg(String urlPath, String fileNames) {
        // Wraps the URL and the name into one-element lists so the name pairs with index 0;
        // fileNames here is a single name despite its plural.
        List<String> list = new ArrayList<String>() {{
            add(urlPath);
        }};
        List<String> fileNameList = new ArrayList<String>() {{
            add(fileNames);
        }};
        downloadImgs(list, PIC_DIR_NAME, fileNameList);
    }

    /**
     * 多图下载，保存到默认文件夹中
     *
     * @param urlPaths  下载资源地址
     * @param fileNames 文件名数组
     */
    public static void downloadImgs(List<String> urlPaths, List<String> fileNames) {
        downloadImgs(urlPaths, PIC_DIR_NAME, fileNames);
    }

    /**
     * 下载图片,保存到指定pathname文件夹中的filename文件夹中
     *
     * @param urlPath  下载图片的路径
     * @param filePath 保存文件夹路径
     * @param imgName  保存图片文件名称
     */
    public static void downloadImg(String urlPath, String filePath, String imgName) {
        // Same wrapping as above but with a caller-chosen folder; imgName is passed without
        // extension, and saveFile appends .jpg itself.
        List<String> list = new ArrayList<String>() {{
            add(urlPath);
        }};
        List<String> fileNameList = new ArrayList<String>() {{
            add(imgName);
        }};
        downloadImgs(list, filePath, fileNameList);
    }

    /**
     * 多图下载，保存到指定pathname文件夹中的filename文件夹中
     *
     * @param urlPaths  下载资源地址
     * @param filePath  保存路径
     * @param fileNames 文件名数组
     */
    public static void downloadImgs(List<String> urlPaths, String filePath, List<String> fileNames) {
        // The request is stored in static fields that saveFileRunnable reads; each pool run
        // stores its own request again under a lock before running it.
        ImageSaveUtils.urlPaths = urlPaths;
        ImageSaveUtils.filePath = filePath;
        ImageSaveUtils.fileNames = fileNames;
        // A null or empty list only shows a toast on the calling thread and posts no message, so
        // the listener hears neither success nor failure; the static fields have already been
        // overwritten by then.
        if (urlPaths == null || urlPaths.isEmpty()) {
            ToastUtil.showLongMessage(ContextUtils.getContext(), "下载地址为空...");
            return;
        }
        // The runnable is shared, so downloads from separate calls run one at a time, each with
        // its own request in the static fields.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ImageSaveUtils.class) {
                    ImageSaveUtils.urlPaths = urlPaths;
                    ImageSaveUtils.filePath = filePath;
                    ImageSaveUtils.fileNames = fileNames;
                    saveFileRunnable.run();
                }
            }
        });
    }


    /**
     * 保存图片到本地
     */
    public static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            // One message is obtained and sent once after the whole loop, so each run calls the
            // listener once however many URLs it holds.
            Message message = messageHandler.obtainMessage();
            try {
                // fileNames must have at least as many entries as urlPaths; a shorter list makes
                // get throw, and the catch turns that into failure. what is overwritten on each
                // pass, so the result reported is that of the last URL: if the first of three
                // fails and the last two succeed, the listener hears success.
                for (int i = 0; i < urlPaths.size(); i++) {
                    String urlPath = urlPaths.get(i);
                    String filename = fileNames.get(i);
                    Log.d(TAG, "download url = " + urlPath);
                    byte[] data = ImageSaveUtils.getImage(urlPath);
                    if (data != null) {
                        Bitmap bitmap = null;
                        // decodeByteArray returns null for bytes that are not an image; in
                        // saveFile, compress on that null bitmap then throws and the catch reports
                        // failure.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);// 生成位图
                        // API level 29 is Android 10, where the image goes through MediaStore into
                        // DCIM/filePath instead of a direct file path.
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            saveFileAndroid10(bitmap, filePath, filename);
                        } else {
                            saveFile(bitmap, filePath, filename);
                        }
                        saveMessage = "图片保存成功！";
                        message.what = 0;
                    } else {
                        saveMessage = "图片保存失败！";
                        message.what = -1;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a timeout from getImage, ends the loop here, so later
                // URLs in the list are not fetched.
                e.printStackTrace();
                saveMessage = "图片保存失败！";
                message.what = -1;
            }
            messageHandler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.success();
                    }
                    break;
                case -1:
                    if (listener != null) {
                        listener.failure();
                    }
                    break;
            }
            // saveMessage is only logged here, not shown to the user.
            if (TextUtils.isEmpty(saveMessage)) {
                return;
            }
            Log.d(TAG, saveMessage);
        }
    };

    /**
     * 判断当前是否已经有该图片缓存
     *
     * @param pathname 文件夹名称
     * @param filename 文件名，为空时使用文件夹名称
     * @return bitmap
     */
    public static Bitmap getImg(String pathname, String filename) {
        // Looks directly under the external storage root, not under DCIM, so it finds files laid
        // out as root/pathname/filename.jpg; mkdir creates only the last folder level.
        appDir = new File(Environment.getExternalStorageDirectory(), pathname);
        //判断文件夹是否存在,如果不存在则创建文件夹
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        Bitmap bitmap = null;
        // An empty or null filename falls back to the folder name: getImg("MySpace", null) reads
        // MySpace/MySpace.jpg.
        if (TextUtils.isEmpty(filename)) {
            filename = pathname;
        }
        try {
            File file = new File(appDir, filename + ".jpg");
            if (file.exists()) {
                String uri = appDir + "/" + filename + ".jpg";
                // decodeFile returns null when the file cannot be decoded, so a null result covers
                // both a missing and an unreadable image.
                bitmap = BitmapFactory.decodeFile(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据BitmapPath路径读取流数据
     *
     * @throws Exception
     */
    public static byte[] getImage(String imgPath) throws Exception {
        URL url = new URL(imgPath);
        //通过URL对象打开一个HTTP连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting waits at most 5 s and each read at most 20 s; a timeout throws out of this
        // method to the caller.
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(20 * 1000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        // Only status 200 yields bytes; any other code that reaches this check returns null, which
        // saveFileRunnable reports as failure.
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;
    }

    /**
     * 读取输入流
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream into memory in 1 KB chunks until read returns -1, then closes both
        // streams; the whole body ends up in one array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * 通过MediaStore保存图片到相册(Android 10及以上)
     *
     * @param bitmap
     * @throws IOException
     */
    public static void saveFileAndroid10(Bitmap bitmap, String pathname, String filename) throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + pathname);
        Uri uri = ContextUtils.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // If insert returns null or no stream opens, the method returns without writing and
        // without throwing, so saveFileRunnable still records the image as saved.
        if (uri != null) {
            OutputStream os = ContextUtils.getContext().getContentResolver().openOutputStream(uri);
            if (os != null) {
                //将创建的位图指定以JPEG格式80%的图像质量存入打开的条目文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);

                os.flush();
                os.close();
            }
        }
    }

    /**
     * 保存图片到本地文件并通知媒体库扫描
     *
     * @param pathname
     * @throws IOException
     */
    public static void saveFile(Bitmap bitmap, String pathname, String filename) throws IOException {
        // Falls back to the app cache directory when external storage is not mounted; both
        // branches replace the shared appDir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appDir = new File(Environment.getExternalStorageDirectory(), pathname);
        } else {
            appDir = new File(ContextUtils.getContext().getCacheDir(), pathname);
        }
        // The final path nests DCIM/MySpace inside pathname: pathname "Photos" and filename "a"
        // give root/Photos/DCIM/MySpace/a.jpg, which getImg with the same pathname does not look
        // in.
        File storageDir = new File(appDir, "DCIM/" + PIC_DIR_NAME);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        //图片
        File storageFile = new File(storageDir, filename + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(storageFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // The scan broadcast asks the media scanner to index the new file so it appears in the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(storageFile));
        ContextUtils.getContext().sendBroadcast(intent);
    }

    public static String stampToDate(long s) {
        String res;
        // A new formatter per call keeps pool threads from sharing a SimpleDateFormat, which is
        // not thread-safe; the pattern has second precision, so calls within one second return the
        // same string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String getNameFormUrl(String urlPath) {
        // Takes the last forward slash, or the last backslash only when the path has no forward
        // slash at all.
        int start = urlPath.lastIndexOf('/');
        if (start == -1) {
            start = urlPath.lastIndexOf('\\');
        }
        int end = urlPath.lastIndexOf(".");
        String fileName = "";
        if (end > start && start != -1) {
            fileName = urlPath.substring(start, end);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = stampToDate(System.currentTimeMillis());
        }
        return fileName;
    }

    /**
     * Callbacks arrive on the main thread through messageHandler, once per download batch.
     */
    public interface ImgDownloadFinishListener {

        /**
         * 下载成功
         */
        void success();


        /**
         * 下载失败
         */
        void failure();
    }
}
