/*
 * Static helpers that turn files and bitmaps into Base64 text and back, plus UTF-8 URL encoding
 * and decoding. Errors are printed and turned into an empty string, null or no effect instead of
 * being thrown, so callers must check what they get back.
 */
package com.rentafen.toolkit.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Base64Utils {
    /**
     * 功能描述：將相片檔案轉化成base64編碼字串進行編碼之後返回。
     *
     * @param filePath 本地路徑
     * @return base64編碼字串
     */
    public static String encodeBase64File(String filePath) {
        File file = new File(filePath);
        FileInputStream inputFile;
        try {
            inputFile = new FileInputStream(file);
            // The whole file is read into one array sized by its length, so it must fit in memory
            // and in an int.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();

            // NO_WRAP keeps the text on one line; on any failure the method falls through and
            // returns an empty string.
            return Base64.encodeToString(buffer, Base64.NO_WRAP); //編碼方法NO_WRAP無換行
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * URLEncoder編碼 (UTF-8)
     *
     * @return 編碼後的字串
     */
    public static String getURLEncoderString(String saveUrl) {
        // Null input yields an empty string; otherwise form encoding applies, so "a b" becomes
        // "a+b".
        if (saveUrl == null)
            return "";
        String result = "";
        try {
            result = URLEncoder.encode(saveUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * URLDECODER解碼 (UTF-8)
     *
     * @return 解碼後的字串
     */
    public static String URLDecoderString(String utfUrl) {
        if (utfUrl == null)
            return "";
        String result = "";
        try {
            result = URLDecoder.decode(utfUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能描述：base64編碼轉檔案，並儲存到本地指定目錄。
     *
     * @param fileBuffer 編碼資訊
     * @param filePath   檔案路徑
     */
    public static void decoderBase64File(String fileBuffer, String filePath) {
        // Decoding runs before the try block, so malformed Base64 raises IllegalArgumentException
        // to the caller, while open or write failures are only printed; an existing file at
        // filePath is overwritten.
        byte[] buffer = Base64.decode(fileBuffer, Base64.NO_WRAP);
        FileOutputStream out;
        try {
            out = new FileOutputStream(filePath);
            out.write(buffer);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*
     * 設定String --》Bitmap
     */
    public static Bitmap stringtoBitmap(String mDataUrl) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(mDataUrl, Base64.DEFAULT);
            // Returns null when the text is not valid Base64 or the decoded bytes are not a
            // decodable image.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 設定bitmap -》String
     *
     * @param iconData 要轉換的Bitmap
     * @return PNG格式的base64字串
     */
    public static String bitmaptoString(Bitmap iconData) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; flag 0 is DEFAULT, which breaks
        // the output into lines.
        iconData.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        String base64 = Base64.encodeToString(bitmapBytes, 0);
        return base64;
    }

    /**
     * 本地檔案轉為Base64字符串
     *
     * @param url 本地檔案路徑
     */
    public static String imageToBase64(String url) {
        // A null or empty path, and any read error, give null rather than an empty string.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        // available() is taken as the file size, and since NO_WRAP is not among the flags the text
        // is line-wrapped as with DEFAULT.
        try {
            is = new FileInputStream(url);
            //建立一個字符流大小的數組。
            data = new byte[is.available()];
            //讀入數組
            is.read(data);
            //以NO_CLOSE旗標進行編碼
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // is stays null when opening the file failed, so close is attempted only on a stream
            // that was opened.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
