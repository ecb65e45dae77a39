/*
 * Bridge object called from page JavaScript: addImages collects image URLs into imgList, and
 * openImage later sends the whole list plus the tapped index to the album page through the router.
 * addImages has to run first, or the album receives an empty list.
 */
package com.lanrifen.commonui.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.rentafen.toolkit.router.ARouterManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拦截js里openImage方法
 */
public class JavaScriptInterface {
    public Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Shared across calls for the lifetime of this object; nothing here clears it.
     */
    public ArrayList imgList = new ArrayList();

    @JavascriptInterface
    public void openImage(int position) {
        Intent intent = new Intent();
        /* 通过Intent传递到打开图片Activity，展示 */
        intent.putStringArrayListExtra("images", imgList);
        // position is taken as given by the script and is not range-checked against imgList.
        intent.putExtra("position", position);
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
    }

    @JavascriptInterface
    public void addImages(String[] imgs) {
        // Null or empty arrays are ignored; repeated calls append, so the same URLs can accumulate
        // twice.
        if (imgs != null && imgs.length != 0) {

            imgList.addAll(Arrays.asList(imgs));
        }
    }


}
