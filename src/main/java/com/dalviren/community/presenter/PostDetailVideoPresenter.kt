/*
 * Drives a video post detail screen. It fetches pages of video posts from an endpoint chosen by
 * mode and hands them to PostDetailVideoView. It also sends delete requests and play reports to
 * the server. Callers set videoId, userId and mode before calling loadVideoList, and the isloading
 * flag allows one list request at a time. preLoad, cancelPreload and cancelAllPreload share
 * videoPreLoadMap and preloadSet to warm the cover image and video data of upcoming posts and to
 * stop those video tasks later.
 */
package com.dalviren.community.presenter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.google.gson.Gson
import com.dalviren.community.activity.VideoUgcMode
import com.dalviren.community.bean.ActionResultBean
import com.dalviren.community.bean.PostBean
import com.dalviren.community.iview.PostDetailVideoView
import com.dalviren.community.service.HttpCommunityService
import com.tencent.rtmp.downloader.ITXVodPreloadListener
import com.tencent.rtmp.downloader.TXVodPreloadManager
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class PostDetailVideoPresenter : PostDetailPresenter<PostDetailVideoView>() {

    var videoId: String? = null

    var userId: String? = null

    /**
     * Compared against VideoUgcMode values in loadVideoList; any other value, including null,
     * takes the default video-details branch.
     */
    var mode: String? = null

    /**
     * Set when a request starts and cleared only in onComplete, so calls made in between are
     * logged and dropped.
     */
    private var isloading = false
    /**
     * Set when a response comes back empty, so the view or caller can stop asking for more pages.
     */
    var noMore: Boolean = false

    /**
     * Maps a video URL to the task id returned by startPreload, which cancelPreload needs to stop
     * that task.
     */
    val videoPreLoadMap = mutableMapOf<String, Int>()

    /**
     * Post ids already passed to preLoad; entries are never removed here, so each post is
     * preloaded at most once per presenter.
     */
    val preloadSet = mutableSetOf<String>()

    fun loadVideoList(loadMore: Boolean = false, id: String? = null) {
        if (isloading) {
            CommonSimpleLog.i("PostDetailVideoPresenter", "loadVideoList is loading", "alex")
            return
        }
        isloading = true
        // For example, with page at 2 a load-more asks for page 3, and page becomes 3 only if that
        // page comes back non-empty, so a failed or empty load-more asks for the same page again
        // next time.
        val cpage = if (loadMore) {
            page + 1
        } else {
            firstPage
        }
        val call: Observable<HttpResult<List<PostBean>>> =
            if (mode == VideoUgcMode.USER.value)
                HttpServiceGenerator.create(HttpCommunityService::class.java)
                    .getUserVideoList(videoId, userId ?: "", cpage, pageSize)
            else if (mode == VideoUgcMode.COLLECT.value)
                HttpServiceGenerator.create(HttpCommunityService::class.java)
                    .getCollectVideoList(videoId, cpage, pageSize)
            else if (mode == VideoUgcMode.SINGLE.value)
                // Wraps the single post in a one-element list with the same code and msg, so all
                // branches share one observer type.
                HttpServiceGenerator.create(HttpCommunityService::class.java)
                    .getVideoDetail(videoId)
                    .map { stringHttpResult ->
                        val httpResult = HttpResult<List<PostBean>>()
                        httpResult.code = stringHttpResult.code
                        httpResult.msg = stringHttpResult.msg
                        val list: MutableList<PostBean> = ArrayList()
                        list.add(stringHttpResult.data)
                        httpResult.data = list
                        httpResult
                    }
            else {
                if (loadMore)
                    // Load-more here takes no id or page and relies on the server to know what
                    // comes next.
                    HttpServiceGenerator.create(HttpCommunityService::class.java)
                        .videoDetailsLoadMore
                else {
                    // An explicit id takes precedence over the stored videoId for the first load.
                    HttpServiceGenerator.create(HttpCommunityService::class.java)
                        .getVideoDetails(id ?: videoId)
                }
            }
        onCallHttpRequest(call, object : HttpResultObserver<List<PostBean>>() {

            override fun onNetWorkError(msg: String?) {
                super.onNetWorkError(msg)
                view.onHttpNetworkError(msg)
            }

            override fun onHttpFail(code: Int, msg: String?) {
                super.onHttpFail(code, msg)
                view.onHttpError(code, msg)
            }

            override fun onHttpSuccess(result: List<PostBean>?, msg: String) {
                (result ?: emptyList()).run {
                    // An empty result still reaches the view, with the loadMore flag, so it can
                    // end its loading state.
                    if (isEmpty()) {
                        noMore = true
                        (view as PostDetailVideoView).onLoadVideoList(arrayListOf(), loadMore)
                        return@run
                    }
                    if (loadMore) {
                        page++
                    }
                    (view as PostDetailVideoView).onLoadVideoList(this, loadMore)
                }
            }

            override fun onComplete() {
                super.onComplete()
                // isloading is cleared after the view hears of completion, so the next
                // loadVideoList can proceed.
                view.onHttpCompleted()
                isloading = false
            }

        })

    }

    /**
     * 删除
     */
    fun onDelete(postBean: PostBean) {
        // Sends the post id as a JSON body, for example {"id": ...}.
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = postBean.id
        val requestBody =
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))

        onCallHttpRequest(
                HttpServiceGenerator.create(HttpCommunityService::class.java).deleteUGC(requestBody),
                object : HttpResultObserver<Any>() {
                    override fun onHttpSuccess(result: Any?, msg: String) {
                        // Passes back the same PostBean instance so the view can find and remove
                        // it from its list.
                        view.onDeleteSuccess(postBean, msg)
                    }

                    override fun onHttpFail(code: Int, msg: String) {
                        view.onMsgResult(msg)
                    }
                })
    }

    fun preLoad(postBean: PostBean) {
        // preloadSet is checked before any work and filled before it starts, so repeated calls for
        // a visible post do nothing.
        if (preloadSet.contains(postBean.getId())) {
            return
        }
        preloadSet.add(postBean.getId())
        val coverPicUrl = postBean.getUgcVideo()?.coverImage
        // Uses the application context so the cover preload is not tied to a screen's lifecycle;
        // it only fills Glide's cache.
        GlideApp.with(BaseApplication.getInstance())
                .load(coverPicUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        CommonSimpleLog.e("txVodPlayer", "preload cover success  $coverPicUrl", "alex")
                        // Returning false lets Glide carry on with its normal handling after
                        // logging.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        CommonSimpleLog.e("txVodPlayer", "preload cover onError  $coverPicUrl", "alex")
                        return false
                    }

                })
                .preload()
        val videoUrl = postBean.ugcVideo?.videoUrl ?: ""
        val videoPreLoadId = TXVodPreloadManager.getInstance(BaseApplication.getInstance()).startPreload(videoUrl, 5, 0, object : ITXVodPreloadListener {
            override fun onComplete(taskId: Int, url: String?) {
                CommonSimpleLog.e("txVodPlayer", "preload onError $taskId , $url  $videoUrl", "alex")
            }

            override fun onError(taskId: Int, url: String?, code: Int, msg: String?) {
                CommonSimpleLog.e("txVodPlayer", "preload onError $taskId , $url ,$code ,$msg $videoUrl", "alex")

            }

        })
        // Keyed by URL, so two posts with the same video URL keep only the later task id.
        videoPreLoadMap[videoUrl] = videoPreLoadId

    }

    fun cancelPreload(postBean: PostBean) {
        // This local holds the video URL, the same key that preLoad stored in videoPreLoadMap.
        val videoId = postBean.ugcVideo?.videoUrl ?: ""
        val preloadManager = TXVodPreloadManager.getInstance(BaseApplication.getInstance())
        videoPreLoadMap[videoId]?.let { preloadManager.stopPreload(it) }

        // preloadSet is left as is, so preLoad will not start this post's preload again.
        videoPreLoadMap.remove(videoId)
    }

    fun cancelAllPreload() {
        val preloadManager = TXVodPreloadManager.getInstance(BaseApplication.getInstance())
        // Stops every stored task but leaves the map entries in place.
        videoPreLoadMap.entries.forEach { entry ->
            preloadManager.stopPreload(entry.value)
        }
    }

    /**
     * 上报视频播放行为
     */
    fun onPlayVideo(item: PostBean?) {
        if (item == null) {
            return
        }
        // Play reports are sent only for logged-in users; otherwise nothing is requested.
        if (!UserInfoManager.getInstance().isLogin) {
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()

        //请求体对象
        requestMap["contentType"] = 1
        requestMap["contentId"] = item.id
        requestMap["type"] = 1
        // Falls back to an empty string when the post has no user.
        requestMap["publishId"] = item.user?.userId.orEmpty()
        // The action id is sent only when the post already carries a non-empty one.
        if (!TextUtils.isEmpty(item.userActionId)) {
            requestMap["id"] = item.userActionId
        }
        requestMap["actionType"] = 1
        val requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                Gson().toJson(requestMap))
        // The observer overrides nothing, so the result of the report is not used.
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService::class.java).userAction(requestBody),
                object : HttpResultObserver<ActionResultBean>() {})
    }
}
