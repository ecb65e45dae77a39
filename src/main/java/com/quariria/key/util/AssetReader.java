/*
 * Reads a named file from the app's assets as UTF-8 text and returns its contents as one string.
 */
package com.quariria.key.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.components.implementation.log.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * @Description: 读取assets文件夹中的JSON文件
 */
public class AssetReader {

    /**
     * A null or empty name returns "" without touching assets. Lines are joined with no separator,
     * so "a\nb" becomes "ab". On any failure the error is logged, and the text read so far is
     * returned, which may be partial or empty.
     */
    public static String read(@NonNull Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = context.getAssets().open(fileName);
            BufferedReader bf = new BufferedReader( new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            bf.close();
        } catch (Exception e) {
            LogUtils.e(AssetReader.class, "读取json配置文件出错");
        }
        return builder.toString();
    }
}
