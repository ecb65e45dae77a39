/*
 * Shows a web contract page in a WebView and lets the user save the contract PDF to the download
 * folder. The page calls back through JsObject, registered under JS_BRIDGE_NAME. Its checkContract
 * asks CarOrderPactPresenter for contract data, and the presenter answers through showContract,
 * which loads the contract's pageUrl and makes the top-bar icon download by order id. A second
 * download path, onTopBarRightClick, uses the DOWNLOAD_URL extra and only runs when start set the
 * DOWNLOAD flag. Both downloads end in downloadSuccess, which can open the saved file in another
 * app through a FileProvider URI, while page file uploads go through UploadHandler and return via
 * onActivityResult.
 */
package com.rentafen.car.modularity.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.FileProvider

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarOrderPactPresenter
import com.rentafen.car.charging.iview.DownloadView
import com.rentafen.car.charging.presenter.DownloadPresenter
import com.rentafen.car.common.extension.getDownloadFolderPath
import com.rentafen.car.modularity.CarModuleManager
import com.rentafen.toolkit.extension.saveImageToGallery
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.rx.RxBus
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.tencent.mars.xlog.Log

import java.io.File

// 这里主要用做展示线上pdf合同
class ElectronContractActivity : BaseKtActivity<BaseKtPresenter<*>>(), CarOrderPactView, DownloadView {

    /**
     * Resolved on first use, which must come after the layout from setContentViewToRoot is
     * attached to the window.
     */
    private val mWebView by lazy { findViewById<WebView>(R.id.web_view) }
    /**
     * Both presenters are created in initView; before that they are null and every ?. call on them
     * is skipped without error.
     */
    private var contractPresenter: CarOrderPactPresenter? = null
    private var downloadPresenter: DownloadPresenter? = null

    private var url: String? = null
    private var hasSignedPact = false
    var isOpenFile = false
    private var hasDownload = false

    /**
     * Kept so onActivityResult can hand the picked file back; onShowFileChooser replaces it each
     * time the page opens a chooser.
     */
    var mUploadHandler: UploadHandler? = null

    override fun initData() {
        super.initData()
        // openElectronContract sets only URL and TITLE, so OPEN_FILE and DOWNLOAD read as false
        // for pages opened that way.
        url = intent.getStringExtra(URL)
        val title = intent.getStringExtra(TITLE)

        isOpenFile = intent.getBooleanExtra(OPEN_FILE, false)
        hasDownload = intent.getBooleanExtra(DOWNLOAD, false)
        topBarView.setTitleText(title)

        // The icon only shows when DOWNLOAD was true; onTopBarRightClick checks the same flag, so
        // without it a tap downloads nothing.
        if (hasDownload) {
            topBarView.setRightIcon(R.drawable.icon_nva_download_44_gray)
        }

        mWebView.loadUrl(url ?: "")
    }

    override fun setContentViewToRoot(): View =
        LayoutInflater.from(this).inflate(R.layout.activity_electron_contract, null)

    /**
     * Called back by CarOrderPactPresenter after the page's checkContract; the icon is shown here
     * whatever hasDownload holds, and its URL is built from orderId, not from the DOWNLOAD_URL
     * extra.
     */
    override fun showContract(model: ContractRecordModel, orderId: String) {

        topBarView.setRightIcon(R.drawable.icon_nva_download_44_gray)
        topBarView.rightIconView.setOnRxClick {
            val url = DownloadService.getContractUrl(orderId)
            // A clock value of 123456789 gives "123456789.pdf", so each save gets a fresh name in
            // the download folder.
            val newFileName = TimeAsyncManager.getCurrentTimeMillis().toString() + ".pdf"
            val savePath =
                "${this@ElectronContractActivity.getDownloadFolderPath()}${File.separator}${newFileName}"

            downloadPresenter?.downloadPdfFile(url, savePath)
        }
        mWebView.loadUrl(model.pageUrl ?: "")
    }

    override fun onBackPressed() {
        if (!isOpenFile && !hasDownload) {
            finish()
            return
        }
        finish()
    }

    /**
     * Page scripts call these as AndroidWebView.backOrder() and so on; WebView runs them on its
     * own background thread, not the main thread.
     */
    inner class JsObject {
        /**
         * 结束合同流程回到订单详情页
         */
        @JavascriptInterface
        fun backOrder() {
            // Posted before finishing so any RxBus subscriber listening for this string can reload
            // its order data.
            RxBus.getInstance().post("refresh_order_detail")
            finish()
        }

        /**
         * 点击查看合同触发回调事件
         *
         * @param orderId 订单id
         */
        @JavascriptInterface
        fun checkContract(orderId: String) {
            // The result does not return here; the presenter delivers it later through
            // showContract.
            contractPresenter?.loadContractDataById(orderId, false, true)
        }

        /**
         * 合同页面加载完毕
         */
        @JavascriptInterface
        fun pageMounted() {
            hasSignedPact = true
        }
    }

    companion object {
        const val JS_BRIDGE_NAME = "AndroidWebView"
        const val FROM_CONTRACT = "FROM_CONTRACT"
        const val COME_FROM = "COME_FROM"
        const val URL = "URL"
        const val TITLE = "TITLE"
        const val OPEN_FILE = "OPEN_FILE"
        const val DOWNLOAD = "DOWNLOAD"
        const val DOWNLOAD_URL = "DOWNLOAD_URL"

        /**
         * 页面跳转到合同页面
         *
         * @param context 上下文
         * @param url 访问地址
         * @param title 标题
         * @param openFile 打开pdf
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            url: String,
            title: String,
            downloadUrl: String = "",
            hasDownload: Boolean = false,
            openFile: Boolean = false
        ) {
            // downloadUrl defaults to "", and onTopBarRightClick passes that empty string straight
            // to the download presenter.
            val intent = Intent(context, ElectronContractActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, title)
                putExtra(OPEN_FILE, openFile)
                putExtra(DOWNLOAD_URL, downloadUrl)
                putExtra(DOWNLOAD, hasDownload)
            }

            context.startActivity(intent)
        }

        /**
         * 打开合同签署页面
         *
         * @param url 访问地址
         */
        /** Opens the contract signing page at [url] from [activity]. */
        @JvmStatic
        @JvmName("openElectronContractFrom")
        fun openElectronContract(activity: Activity, url: String) {
            // The JvmName is needed because the extension below also compiles to a static taking
            // (Activity, String), which would clash with this method on the JVM.
            activity.openElectronContract(url)
        }

        @JvmStatic
        @JvmOverloads
        fun Activity.openElectronContract(url: String) {
            val intent = Intent(this, ElectronContractActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, "合同签署")
            }

            startActivity(intent)
        }
    }

    /**
     * Button index 0 only closes the dialog; index 1 closes it and hands the saved path to an
     * outside PDF viewer.
     */
    override fun downloadSuccess(path: String) {
        DialogUtil.showAlertDialog(
            this,
            "购车合同已保存到手机的下载文件夹",
            "我知道了",
            "打开查看"
        ) { _, i ->
            when (i) {
                0 -> {
                    DialogUtil.dismissAlertDialog(this)
                }

                1 -> {
                    DialogUtil.dismissAlertDialog(this)
                    thirdPartOpenFile(path)
                }
            }
        }
    }

    private fun thirdPartOpenFile(filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            showToast("文件不存在")
            return
        }

        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        if (file.exists()) {
            // getUriForFile throws IllegalArgumentException if the authority has no matching
            // provider or the file lies outside its configured paths.
            val uri: Uri =
                FileProvider.getUriForFile(this, CarModuleManager.getFileProviderAuthority(), file)

            // If the grant throws, the flags on the next line are skipped too, so the intent is
            // sent without read or write grants.
            try {
                val packName = CarModuleManager.getPackName()
                baseContext.grantUriPermission(
                    packName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } catch (_: Exception) {
            }

            // Replaces the process-wide VM policy with an empty one, so no VM StrictMode checks
            // stay active after this call.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            // NEW_TASK lets the viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, "application/pdf")
            startActivity(intent)
        } else {
            showToast("文件不存在")
        }
    }

    /**
     * WebView exposes an object added with addJavascriptInterface only to pages loaded after the
     * call, so this must run before the loadUrl in initData.
     */
    override fun initView() {
        super.initView()
        setWebView()
        contractPresenter = CarOrderPactPresenter().also {
            it.setVM(this, this)
        }
        downloadPresenter = DownloadPresenter().also {
            it.setVM(this, this)
        }
        mWebView.addJavascriptInterface(JsObject(), JS_BRIDGE_NAME)
    }

    override fun onTopBarRightClick(view: View?) {
        super.onTopBarRightClick(view)
        if (!hasDownload) return

        // A missing extra becomes "" below instead of stopping the download.
        val downloadUrl = intent.getStringExtra(DOWNLOAD_URL)
        val newFileName = TimeAsyncManager.getCurrentTimeMillis().toString() + ".pdf"
        val savePath =
            "${getDownloadFolderPath()}${File.separator}${newFileName}"

        downloadPresenter?.downloadPdfFile(downloadUrl ?: "", savePath)
    }

    private fun setWebView() {
        mWebView.settings.run {
            // Needed for the AndroidWebView bridge and the page's own scripts.
            javaScriptEnabled = true
            useWideViewPort = true

            // 缓存模式，使用默认的缓存模式即可
            cacheMode = WebSettings.LOAD_DEFAULT

            loadWithOverviewMode = true

            // 开启 DOM storage API
            domStorageEnabled = true

            // 文字编码
            defaultTextEncodingName = "UTF-8"

            // 设置允许访问内容
            allowContentAccess = true

            // 设置允许访问文件
            allowFileAccess = true

            // With these off, pages loaded from file URLs cannot read other files or make requests
            // to other origins.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            setSupportZoom(true)
            // 开启DatabaseStorage(HTML5 API) 支持
            databaseEnabled = true
            // 重新指定数据存储路径
            databasePath = applicationContext.cacheDir.absolutePath
            // The methods are looked up by name; where the platform lacks one, getMethod throws,
            // methodInvoke prints the trace, and that setting is skipped.
            methodInvoke(this, "setPluginsEnabled", arrayOf<Class<*>?>(java.lang.Boolean.TYPE), arrayOf<Any>(true))
            methodInvoke(this, "setPluginState", arrayOf(WebSettings.PluginState::class.java), arrayOf<Any>(WebSettings.PluginState.ON))
            methodInvoke(this, "setPluginsEnabled", arrayOf<Class<*>?>(java.lang.Boolean.TYPE), arrayOf<Any>(true))
        }

        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an outside browser.
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                var acceptTypes = ""
                val types = fileChooserParams.acceptTypes

                for (s in types) {
                    if (s != null && s.isNotEmpty()) {
                        acceptTypes = acceptTypes + s + ";"
                    }
                }

                if (acceptTypes.isEmpty()) {
                    acceptTypes = "*/*"
                }

                // Wraps the page's array callback for the single URI that UploadHandler returns; a
                // null value is passed on as null, which tells the page nothing was picked.
                val valueCallback2 = ValueCallback { value: Uri? ->
                    filePathCallback.onReceiveValue(
                        if (value == null) null else arrayOf(value)
                    )
                }

                this@ElectronContractActivity.mUploadHandler = UploadHandler(this@ElectronContractActivity)
                this@ElectronContractActivity.mUploadHandler?.openFileChooser(valueCallback2, acceptTypes, "filesystem")
                // Returning true tells WebView that filePathCallback will be answered later.
                return true
            }
        }

        // 长按图片时保存到相册
        mWebView.setOnLongClickListener { view ->
            val result = mWebView.hitTestResult
            // Only these three hit types carry an image URL in extra; other long presses do
            // nothing here.
            if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                //[获取url]
                val imgUrl = result.extra
                Log.e(TAG, " image: image$imgUrl")
                if (imgUrl != null) {
                    saveImageToGallery(currActivity, imgUrl)
                }
            }
            // Returning false leaves the long click unconsumed, so WebView's default handling
            // still runs.
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 文件选择的请求码
        if (requestCode == 4) {
            if (mUploadHandler != null) {
                mUploadHandler?.onResult(resultCode, data)
            }
        }

        // Super is always called, after any forwarding to the upload handler.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Calls a public method by name on obj; any failure is caught and printed, and the value
     * returned is always null.
     */
    private fun methodInvoke(
        obj: Any,
        method: String,
        parameterTypes: Array<Class<*>?>,
        args: Array<Any>
    ): Any? {
        try {
            obj.javaClass.getMethod(method, *parameterTypes).invoke(obj, *args)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
