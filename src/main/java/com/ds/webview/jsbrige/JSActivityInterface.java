/*
 * Contract a host screen implements, so plugins can close it and reach its Activity and Context.
 */
package com.ds.webview.jsbrige;

import android.app.Activity;
import android.content.Context;

/**
 * @FileName:Activity接口
 */
public interface JSActivityInterface {
    /**
     * 关闭页面，直接结束界面
     */
    void closeActivity();


    /**
     *
     * @return Activity
     */
    Activity getActivity();

    Context getContext();
}
