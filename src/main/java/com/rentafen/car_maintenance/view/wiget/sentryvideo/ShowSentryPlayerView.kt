/*
 * Shows a video cover inside the player view: construction adds one full-size ImageView, and a
 * rounded cover image or a frame from a video can be loaded into it. loadVideoScreenshot hands its
 * work to an RxJava io thread and passes the URL straight to loadImageView. download is a separate
 * path. It fetches a video with a client built from the shared builder, saves the body to a temp
 * file up to a size-based byte limit, renames the file into place and then calls loadImageView.
 * loadImageView moves to the main thread and asks Glide for frame 0, skipping the load once the
 * hosting activity is finishing or destroyed.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.utils.FileUtils
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.screen.ScreenUtils
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

@StabilityInferred(parameters = 0)
class ShowSentryPlayerView : SuperSentryPlayerView {
    private var img: ImageView? = null
    private val TAG = "ShowSentryPlayerView"
    /**
     * CenterCrop runs first, then GlideRoundedCornersTransformation gets four radii: the first two
     * are 8dp and the last two are 0. setVideoCover uses these options.
     */
    val roundOptions: RequestOptions = RequestOptions().transform(
        CenterCrop(), GlideRoundedCornersTransformation(
            ScreenUtils.dp2px(getContext(), 8f),
            ScreenUtils.dp2px(getContext(), 8f),
            ScreenUtils.dp2px(getContext(), 0f),
            ScreenUtils.dp2px(getContext(), 0f)
        )
    )
    /**
     * Points at the same "cache11" directory that the shared OkHttp response cache uses.
     */
    var file: File =
        File(Environment.getExternalStorageDirectory(), "cache11") //设置缓存的目录和大小
    /**
     * The connection pool keeps up to 1000 idle connections, each for 10 seconds. HTTP/2 is listed
     * ahead of HTTP/1.1.
     */
    companion object {
        /**
         * Shared builder, held once for all instances; each download() builds a new client from
         * it, all using the same 200 MB response cache in "cache11".
         */
        private val builder = OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)//设置超时时间
            .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
            .protocols(Collections.unmodifiableList(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)))
            .cache(Cache(File(Environment.getExternalStorageDirectory(), "cache11"), 200 * 1024 * 1024))//增加缓存配置
            .connectionPool(ConnectionPool(1000, 10, TimeUnit.SECONDS))
    }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Each constructor calls this once, so img is set before any other method reads it. The child
     * fills its parent through LinearLayout params.
     */
    fun init() {
        img = ImageView(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        img?.layoutParams = params
        addView(img)
    }

    /**
     * Every call creates and adds a new ImageView, so repeated calls add more children. img is
     * left untouched.
     */
    fun setVideoCover(imgUrl: String) {
        val customCover = ImageView(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        customCover.layoutParams = params
        addView(customCover)
        Glide.with(this).load(imgUrl).apply(roundOptions).into(customCover)
    }

    /**
     * 获取用于加载缩略图的ImageView
     */
    fun getVideoCoverImage(): ImageView? {
        return img
    }

    //有videoCoverImage说明这里需要异步加载图片
    fun loadVideoScreenshot(videoUrl: String?) {
        //获取图像
        val imageView = getVideoCoverImage()
        // img is read on the calling thread before the hop to the io thread. If either the URL or
        // img is null, nothing is loaded.
        Schedulers.io().scheduleDirect(Runnable {
            if (videoUrl != null && imageView != null) {
                loadImageView(videoUrl, imageView)
            }
        })

    }

    /**
     * Holds the call most recently started by download, and each download replaces it.
     */
    private var currentCall: Call? = null

    /**
     * execute() blocks until the response arrives, so callers must not run this on the main
     * thread.
     */
    @Throws(IOException::class)
    fun download(
        url: String, imageView: ImageView
    ) {
        val request: Request = Request.Builder().url(url).build()
        currentCall = builder.build().newCall(request)
        val currentCall = currentCall
        var inputStream: InputStream? = null
        val response: Response = currentCall!!.execute()
        val fileReader = ByteArray(2048)
        var total: Long = 0
        // isExistDir returns null when there is no external files directory. In that case the body
        // is closed and nothing is saved.
        if (TextUtils.isEmpty(isExistDir("RentaFen"))) {
            response.body()?.close()
            return
        }
        // The temp name and the final name share the same hashed URL name, and the temp name adds
        // a "temp_" prefix.
        val temp_savePath = SentryDownloadUtil.getLocalVideoPathLoadImage(
            getContext(),
            "temp_${SentryDownloadUtil.getNameFromUrlToMD5(url)}"
        )
        var fileChange =
            SentryDownloadUtil.getLocalVideoPathLoadImage(
                getContext(),
                SentryDownloadUtil.getNameFromUrlToMD5(url)
            )
        val file = File(fileChange)
        // An already cached file closes the response body and returns before the body is read.
        if (file.exists()) {
            response.body()?.close()
            return
        }
        var outputStream: FileOutputStream? = null

        try {
            // Removes any temp file left by an earlier interrupted download before writing anew.
            if (temp_savePath != null) {
                FileUtils.deleteFile(temp_savePath)
            }
            // Integer division: a 25,000,000-byte body gives mbSize 25 and maxRead 750,000 bytes.
            // A body under 10 MB, or one whose length is unknown (-1, giving 0), gets 300,000
            // bytes.
            val mbSize = response.body()!!.contentLength() / 1000000 //得到MB
            val maxRead = if (mbSize < 10) 10 * 30 * 1000L else mbSize * 30 * 1000
            inputStream = response.body()!!.byteStream()
            outputStream = FileOutputStream(File(temp_savePath))
            while (true) {
                val read = inputStream.read(fileReader)
                // The limit is checked before each write. A cut-off file therefore ends at or past
                // maxRead by less than one 2048-byte buffer.
                if (read == -1 || total >= maxRead) {
                    break
                }
                Log.i(TAG, "download:inputStream:${read}")
                outputStream.write(fileReader, 0, read)
                total += read.toLong()
            }
            outputStream!!.flush()
            // The rename and the image load run only if no exception occurred. Exceptions are
            // printed rather than rethrown, so a failed download loads nothing.
            if (temp_savePath != null && fileChange != null) {
                FileUtils.fileRename(temp_savePath, fileChange)
                loadImageView(fileChange, imageView)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try block, so a failure closing one still lets the
            // others close.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                response.body()?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the absolute path of saveDir under the app's external files directory. When mkdirs
     * returns false, which includes the case where the directory already exists, createNewFile is
     * tried, and the path is returned either way.
     */
    @Throws(IOException::class)
    fun isExistDir(saveDir: String?): String? {

        //判断sd是否挂在
        val download = AppInfoManager.getInstance().getAppContext().getExternalFilesDir(null)
        download ?: return null
        // 下载位置
        val downloadFile = File(download, saveDir)
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile()
        }
        return downloadFile.absolutePath
    }

    /**
     * path may be a remote URL or a local file path. Each call starts a coroutine in a fresh
     * MainScope on the main thread.
     */
    fun loadImageView(
        path: String,
        imageView: ImageView,
    ) {
        MainScope().launch {
            val options =
                RequestOptions.frameOf(0)
            options.placeholder(R.mipmap.img_video_updating)
            options.error(R.mipmap.img_video_updatefailue)
            // Together with frameOf(0), this asks the retriever for the frame closest to time
            // zero.
            options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
            options.transform(
                CenterCrop(), GlideRoundedCornersTransformation(
                    ScreenUtils.dp2px(getContext(), 2f),
                    ScreenUtils.dp2px(getContext(), 2f),
                    ScreenUtils.dp2px(getContext(), 2f),
                    ScreenUtils.dp2px(getContext(), 2f)
                )
            )
            // The view's context must be an AppCompatActivity, as the cast requires. Skipping
            // finished activities keeps Glide from starting a load for a destroyed host.
            if (!isDestroy(getContext() as AppCompatActivity)) {
                // thumbnail(0.3f) shows a version at 30% of the size first. RESOURCE caches the
                // decoded, transformed image rather than the source video.
                Glide.with(getContext())
                    .load(path)
                    .apply(options)
                    .placeholder(R.mipmap.img_video_updating)
                    .error(R.mipmap.img_video_updatefailue)
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView)
            }
        }
    }

    /**
     * A null activity counts as destroyed, so no load is attempted.
     */
    fun isDestroy(mActivity: Activity?): Boolean {
        return mActivity == null || mActivity.isFinishing || mActivity.isDestroyed
    }
}
