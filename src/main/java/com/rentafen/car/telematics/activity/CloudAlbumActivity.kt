/*
 * Shows a paged cloud album as a sectioned list with a sticky group header, plus a bar of used and
 * free cloud space. initData asks TelematicsManager for the gallery manager, and its callback
 * stores it and loads page 0. Reaching the list end calls loadNextPage, and pull-to-refresh calls
 * refreshData; both go through loadAlbumMedias. Each successful load reconverts all raw entities
 * gathered so far with MediaListConverter and swaps the adapter data. pageIndex, canLoadMore and
 * loadingMore are shared between the scroll listener and the async callbacks, which is why pages
 * must be requested through these methods.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.view.DefaultLoadMoreView
import com.bigkoo.katafoundation.view.FooterLoadMoreView
import com.bigkoo.katafoundation.view.MultipleStatusView
import com.bigkoo.katafoundation.view.SimpleLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.lanrifen.common.utils.FileSizeFormatter
import com.lanrifen.commonui.recycleview.sticky.StickyHeadContainer
import com.lanrifen.commonui.recycleview.sticky.StickyItemDecoration
import com.rentafen.car.ColorRes
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.telematics.MediaListConverter
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.adapter.CloudDataAdapter
import com.rentafen.car.telematics.callback.MediaItemClickListener
import com.rentafen.car.telematics.json.JsonUtils
import com.rentafen.car.telematics.model.MediaData
import com.rentafen.car.telematics.model.MediaItem
import com.rentafen.car.telematics.model.MediaListData
import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaData
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity
import com.pribenia.megasdk.api.cloudgallery.entity.album.CloudGalleryCapacity
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 云空间
 */
class CloudAlbumActivity : BaseKtActivity<BaseKtPresenter<*>>(),MediaItemClickListener {
    /**
     * Sectioned rows given to the adapter; the sticky header also indexes into this list by
     * adapter position.
     */
    private var mediaDataList = mutableListOf<MediaData>()
    /**
     * Raw entities from every page loaded so far; they are reconverted together on each success.
     */
    private var albumMediaList = mutableListOf<AlbumMediaEntity>()
    /**
     * Flat item list handed to the gallery screen when an item is clicked.
     */
    private var mediaItems = java.util.ArrayList<MediaItem>()
    private var adapter: CloudDataAdapter? = null
    val isFirstPage get() = pageIndex == 0
    /**
     * MegaCloudGalleryManager 对象
     */
    private var galleryManager: MegaCloudGalleryManager? = null
    /**
     * 当前页码
     */
    private var pageIndex = 0
    /**
     * 当前页面偏移量（当前页码 * 页面大小）
     */
    var offset = 0
    /**
     * 是否可以加载更多
     */
    var canLoadMore = false
    /**
     * 是否在加载更多
     */
    var loadingMore = false
    /**
     * 是否在刷新
     */
    var refreshing = false
    /**
     * 加载更多控件
     */
    private var loadMoreView: LoadMoreView? = null
    /**
     * 是否使用自定义加载更多栏
     */
    private var useCustomLoadMore = false
    /**
     * 是否使用[FooterLoadMoreView]样式的加载更多栏
     */
    private var useLoadMoreFooter = false
    /**
     * 下拉刷新是否可用
     */
    private var refreshEnabled = true
    /**
     * 每页数据数量
     */
    var pageSize = 10
    /**
     * start launches this screen with no extras, so all data is fetched here.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, CloudAlbumActivity::class.java)
            activity.startActivity(intent)
        }
    }


    public override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(LayoutRes.activity_cloud_album, null)
    }

    override fun initView() {
        super.initView()

        findViewById<RecyclerView>(ViewIds.mPhotoList).layoutManager =
            LinearLayoutManager(this).also { it.orientation = LinearLayoutManager.VERTICAL }
        adapter = CloudDataAdapter(this)

        findViewById<RecyclerView>(ViewIds.mPhotoList).adapter = adapter
        // 1092 为分组头部条目的 viewType
        val itemDecoration: StickyItemDecoration = StickyItemDecoration(findViewById(ViewIds.sticky_container),
            1092)

        findViewById<RecyclerView>(ViewIds.mPhotoList).addItemDecoration(itemDecoration)
        // When a load is already running or no pages remain, the adapter's spinner is closed out
        // instead of sending a second request.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            if (loadingMore || !canLoadMore) {
                if (adapter!!.isLoading) {
                    adapter?.loadMoreComplete()
                }
                if (!canLoadMore) {
                    adapter?.loadMoreEnd()
                }
                return@RequestLoadMoreListener
            }
            loadNextPage()
        },findViewById<RecyclerView>(ViewIds.mPhotoList))
        // 下拉刷新
        if (refreshEnabled) {
            findViewById<SmartRefreshLayout>(ViewIds.smartRefreshLayout).setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        refreshData()
                    }
                },
            )
        } else {
            findViewById<SmartRefreshLayout>(ViewIds.smartRefreshLayout).setEnableRefresh(false)
        }
        // 加载更多
        loadMoreView = if (useCustomLoadMore) SimpleLoadMoreView() else DefaultLoadMoreView()
        // The footer style, when chosen, takes precedence over the custom or default choice made
        // just above.
        if (useLoadMoreFooter) {
            loadMoreView = FooterLoadMoreView()
        }

        adapter?.setLoadMoreView(loadMoreView)
    }

    /**
     * 加载云相册媒体资源
     */
    private fun loadAlbumMedias(isLoadMore: Boolean) {
        // Without a manager nothing is requested and no flag is reset; this happens before
        // initGalleryManager's callback has run.
        val galleryManager: MegaCloudGalleryManager = this.galleryManager ?: return
        // For example, pageIndex 2 with pageSize 10 gives offset 20.
        offset = pageIndex * pageSize
        // The page is captured so the callback can tell whether pageIndex moved on while the
        // request was in flight.
        val requestedPage = pageIndex
        // 获取云相册媒体资源
        galleryManager.listAlbumMedias(offset, pageSize, object : MegaResponseCallback<AlbumMediaData> {
            override fun done(
                result: AlbumMediaData?,
                exception: MegaException?
            ) {
                // A load-more reply is dropped if pageIndex changed meanwhile; for example, a
                // request for page 1 followed by a refresh that sets pageIndex to 0 gives 1 != 0,
                // so only loadingMore is cleared.
                if (isLoadMore && requestedPage != pageIndex) {
                    loadingMore = false
                    return
                }
                if (null == exception && null != result) {
                    // For example, with offset 20, pageSize 10 and total 25, 30 > 25 makes
                    // canLoadMore false, as does a short page or hasMore being false.
                    canLoadMore =
                        if (!result.hasMore || offset + pageSize > result.total || result.medias.size < pageSize) {
                            false
                        } else {
                            true
                        }
                    // The running spinner is completed first, and loadMoreEnd then marks the list
                    // as finished when no pages remain.
                    if (adapter!!.isLoading) {
                        adapter?.loadMoreComplete()
                    }
                    if (!canLoadMore) {
                        adapter?.loadMoreEnd()
                    }
                    // Load-more appends and reconverts the whole list so that section headers stay
                    // correct across page boundaries.
                    if (isLoadMore){
                        albumMediaList.addAll(result.medias)
                        val mediaData: MediaListData = MediaListConverter.convert(albumMediaList)
                        mediaItems.clear()
                        mediaItems.addAll(mediaData.mediaItems)
                        mediaDataList.clear()
                        mediaDataList.addAll(mediaData.dataList)
                        adapter?.setNewData(mediaDataList)
                    }else{
                        // A first-page load replaces everything previously accumulated.
                        albumMediaList.clear()
                        albumMediaList.addAll(result.medias)
                        val mediaData: MediaListData = MediaListConverter.convert(albumMediaList)
                        mediaItems.clear()
                        mediaItems.addAll(mediaData.mediaItems)

                        mediaDataList.clear()
                        mediaDataList = mediaData.dataList
                        adapter?.setNewData(mediaDataList)

                        // The empty or content state is switched only on first-page loads; a
                        // load-more never changes it.
                        if(mediaDataList.isEmpty()){
                            // 数据为空时展示空布局
                            findViewById<MultipleStatusView>(ViewIds.mulStatusView).showEmpty()

                        }else{
                            // 数据不为空时展示正常内容
                            findViewById<MultipleStatusView>(
                                ViewIds.mulStatusView
                            ).showContent()
                        }
                    }
                    // Which flag is cleared depends on the kind of request that was made.
                    if (!isLoadMore) {
                        refreshing = false
                    } else {
                        loadingMore = false
                    }
                    return
                }
                // Reached when the SDK reports an exception or returns no result.
                Log.e(
                    TAG,
                    "listAlbumMedias fail: $exception"
                )
                // On failure paging is disabled and the next-page state is rolled back.
                canLoadMore = false
                // Rolling back the increment from loadNextPage makes the next scroll request the
                // same page again.
                if (isLoadMore) {
                    pageIndex--
                    loadingMore = false
                }
                if (adapter!!.isLoading) {
                    adapter?.loadMoreComplete()
                }
            }
        })
    }


    override fun initListener() {
        super.initListener()
    }


    /**
     * Requests the gallery manager, which triggers the first load, and links the sticky header
     * text to the first visible row.
     */
    override fun initData() {
        super.initData()
        initGalleryManager()
        val text_title  = findViewById<StickyHeadContainer>(ViewIds.sticky_container).findViewById<TextView>(ViewIds.tv_letter)
        findViewById<StickyHeadContainer>(ViewIds.sticky_container).apply {
            setDataCallback(object :
                StickyHeadContainer.DataCallback {
                // i is used directly as an index into mediaDataList, so adapter positions must
                // match that list one to one.
                override fun onDataChange(i: Int) {
                    val firstVisibleItemPosition = i
                    val item: SectionEntity<*> = mediaDataList[firstVisibleItemPosition]
                    val titleName = item.header
                    text_title.text = titleName
                }

            })
        }


    }


    /**
     * The top bar's right action closes the screen.
     */
    override fun onTopBarRightClick(v: View?) {
        finish()
    }

    // 获取云空间容量信息
    fun refreshCapacity() {
        // Safe call: with no manager yet, no request is made and the capacity views stay as they
        // are.
        galleryManager?.getCloudGalleryCapacity(object : MegaResponseCallback<CloudGalleryCapacity> {
            override fun done(
                result: CloudGalleryCapacity?,
                exception: MegaException?
            ) {
                // On an exception none of the capacity views are changed.
                if (null != exception) {
                    Log.e(
                        TAG,
                        "getCloudGalleryCapacity fail: $exception"
                    )
                    return
                }
                // Success is logged at error level together with the result serialized by
                // JsonUtils.
                Log.e(
                    TAG,
                    "getCloudGalleryCapacity succeed: " + result + JsonUtils.toJson(result)
                )

                // 未返回容量信息时使用默认值展示
                val capacity = result ?: CloudGalleryCapacity().apply {
                      total = 8589934592L
                      imageUsed = 629145600L
                      videoUsed = 314572800L
                }

                // Used space is shown as imageUsed + videoUsed against total.
                findViewById<TextView>(ViewIds.tvCapacity).text = getString(StringRes.cloud_album_capacity,
                    FileSizeFormatter.formatSize(capacity.imageUsed+capacity.videoUsed),
                    FileSizeFormatter.formatCapacity(capacity.total))

                 // The three zero-width views share the row by weight; for example, total 100,
                 // image 30 and video 20 give weights 30:20:50.
                 findViewById<View>(ViewIds.imageUsed).layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply { weight = capacity.imageUsed.toFloat() }
                 findViewById<View>(ViewIds.videoUsed).layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply { weight = capacity.videoUsed.toFloat() }
                 findViewById<View>(ViewIds.remainingAmount).layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply { weight = (capacity.total- capacity.imageUsed-capacity.videoUsed).toFloat() }
                val remainingAmount =  (capacity.total- capacity.imageUsed-capacity.videoUsed)



                // The full-capacity notice shows when nothing remains, which includes used space
                // exceeding total.
                if (remainingAmount > 0){
                    findViewById<LinearLayout>(ViewIds.llFullCapacity).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(ViewIds.llFullCapacity).visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * Capacity is requested on every resume; if the manager has not arrived yet, refreshCapacity
     * does nothing.
     */
    override fun onResume() {
        super.onResume()

        refreshCapacity()
    }

    /**
     * Sets the top bar colours as a side effect and returns the title resource.
     */
    override fun setToolbarTitle(): Int? {
        topBarView.setTopbarBackground(resources.getColor(ColorRes.backgroundPlaceholder))
        topBarView.setBackgroundColor(resources.getColor(ColorRes.backgroundPlaceholder))
        return StringRes.cloud_album
    }

    // 获取MegaCloudGalleryManager对象
    fun initGalleryManager() {
        // Asynchronous: on success it stores the manager and loads page 0; on failure it only
        // logs, so the list stays unloaded.
        TelematicsManager.getInstance().getCloudGalleryManager(object : MegaCloudGalleryCallback {
            override fun done(
                cloudGallery: MegaCloudGalleryManager?,
                exception: MegaException?
            ) {
                if (null == exception && null != cloudGallery) {
                    // 成功获取到MegaCloudGalleryManager对象,保存对象
                    galleryManager = cloudGallery
                    //刚进来默认加载一次数据
                    loadAlbumMedias(false)
                    return
                }
                Log.e(TAG, "MegaCloudGallery fail: $exception")
            }
        })
    }


    /**
     * 加载下一页
     */
    fun loadNextPage() {
        // The page is advanced before the request and decremented again if the request fails.
        pageIndex++
        loadingMore = true
        // 加载更多数据
        loadAlbumMedias(true)
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // 重置页码
        pageIndex = 0
        // A refresh also updates the capacity bar, not just the list.
        refreshCapacity()
        // 加载第一页数据
        loadAlbumMedias(false)
        // This runs as soon as the request is sent, not after its reply, because loadAlbumMedias
        // returns before its callback.
        if (!refreshEnabled) {
            return
        }
        // 结束刷新动画
        if (!refreshing) {
            findViewById<SmartRefreshLayout>(ViewIds.smartRefreshLayout).e()
        }
    }

    /**
     * Passes the clicked item together with the full flat list from every loaded page.
     */
    override fun onMediaItemClick(item: MediaItem) {
        CloudGalleryActivity.start(this, item,mediaItems)
    }
}
