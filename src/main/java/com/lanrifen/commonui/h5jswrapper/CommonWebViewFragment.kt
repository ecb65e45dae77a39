/*
 * Hosts a CommonWebView in a fragment, matches the web view's lifecycle and JavaScript setting to
 * the fragment's, and lets web pages pick an image. When the web view asks for a file through
 * H5FileChoiceCallBack, the fragment stores the page's callback in one of two fields and starts an
 * image picker. onActivityResult then hands the chosen Uri, or null, to the stored callback and
 * clears that field. mWebView is assigned only in onViewCreated, so the settings hook and every
 * lifecycle override rely on a view having been created first.
 */
package com.lanrifen.commonui.h5jswrapper

import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.commonui.R

class CommonWebViewFragment:Fragment(),H5FileChoiceCallBack {

    /**
     * Set from each new view in onViewCreated, so it is the live view's web view; touching it before
     * the first view is created throws.
     */
    lateinit var mWebView:CommonWebView

    /**
     * Set by openFileChooser and cleared once onActivityResult passes it a value.
     */
    var mUploadMessage:ValueCallback<Uri>? = null
    /**
     * Set by onShowFileChooser; receives the chosen Uri wrapped in a one-element array, or null.
     */
    var mUploadMessageArray :ValueCallback<Array<Uri>>?= null
    /**
     * Matched in onActivityResult to tell this picker's result apart from other results.
     */
    var CHOOSE_REQUEST_CODE = 10001

    open fun getWebView():CommonWebView{
        return mWebView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_common_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView = view.findViewById(R.id.webView)
        setCustomSetting()
        val topBarView  = view.findViewById<TopBarView>(R.id.topBarView)
        mWebView.setTitleView(topBarView.topBarTitleView)

    }
    //初始化一些自定义的配置
    open fun setCustomSetting() {
        // Runs right after mWebView is assigned; registering this fragment as the chooser callback
        // is what sends file requests to pickFile.
        mWebView.getWebSetting()?.setLoadsImagesAutomatically(true)
        mWebView.getWebSetting()?.setCacheMode(WebSettings.LOAD_DEFAULT)
        //设置文件选择接口
        mWebView.setH5FileChoiceCallBack(this)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        mWebView.getWebLifeCycle()?.onResume()
        // JavaScript is switched on at each resume and off again in onStop, so it stays enabled
        // only from resume until stop.
        mWebView.getWebSetting()?.setJavaScriptEnabled(true)
        super.onResume()
    }

    override fun onPause() {
        mWebView.getWebLifeCycle()?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mWebView.getWebSetting()?.setJavaScriptEnabled(false)
        super.onStop()
    }


    override fun onDestroy() {
        if(mWebView!=null){
            mWebView?.getWebLifeCycle()?.onDestroy()
        }
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If only mUploadMessage is stored, it gets data.data; if only mUploadMessageArray is
        // stored, it gets that Uri in an array. If both are stored, neither branch runs and both
        // stay set.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_REQUEST_CODE) {
            if (mUploadMessage == null && mUploadMessageArray == null) return
            if (mUploadMessage != null && mUploadMessageArray == null) {
                // openFileChooser 的回调
                if (data != null && resultCode == RESULT_OK) {
                    mUploadMessage?.onReceiveValue(data.data)
                } else {
                    mUploadMessage?.onReceiveValue(null)
                }
                mUploadMessage = null
            }
            if (mUploadMessage == null && mUploadMessageArray != null) {
                // onShowFileChooser 的回调
                if (data != null && resultCode == RESULT_OK) {
                    // An intent that carries no Uri yields null rather than an empty array.
                    mUploadMessageArray?.onReceiveValue(data.data?.let { arrayOf(it) })
                } else {
                    mUploadMessageArray?.onReceiveValue(null)
                }
                mUploadMessageArray = null
            }
        } else if (resultCode == RESULT_CANCELED) {
            // 用户取消选择
            if (mUploadMessage != null) {
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = null
            }
            if (mUploadMessageArray != null) {
                mUploadMessageArray?.onReceiveValue(null)
                mUploadMessageArray = null
            }
        }
    }

    override fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
        this.mUploadMessage = uploadMsg
        Log.i("xyz", "openFileChooser")
        pickFile()
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>) {
        this.mUploadMessageArray = filePathCallback
        Log.i("xyz", "onShowFileChooser")
        pickFile()
    }

    /**
     * 打开文件选择器以获取图片
     */
    fun pickFile() {
        // The image type limits the picker to images, and the result returns through
        // onActivityResult with CHOOSE_REQUEST_CODE.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, CHOOSE_REQUEST_CODE)
    }

}
