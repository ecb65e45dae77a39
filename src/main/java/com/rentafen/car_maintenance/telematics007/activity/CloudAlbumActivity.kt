/*
 * Shows the cloud gallery's media in a paged list grouped under sticky headers, plus a bar showing
 * how much storage is used. initData asks for the gallery manager asynchronously, and once it
 * arrives loadData(false) fetches the first page. Scrolling to the end calls onLoadMore, which
 * moves to the next page. Pull-to-refresh and onResume re-read the capacity, and refresh also
 * resets to the first page. Every fetched entity builds up in mAllData, which is run through
 * MyDateUtils.sortMediaEntityByDate on each response. That produces mSortData, the adapter rows,
 * and mItemDatas, the flat item list handed to the viewer on click.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.view.CommonLoadMoreView
import com.bigkoo.katafoundation.view.LoadMoreViewNoEndViewText
import com.bigkoo.katafoundation.view.NoLoadMoreLoadingView
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.common.utils.json.JsonUtils
import com.lanrifen.commonui.recycleview.sticky.StickyItemDecoration
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.MyDateUtils
import com.rentafen.car_maintenance.telematics007.adapter.CloudDataAdapter
import com.rentafen.car_maintenance.telematics007.callback.CloudItemClickListener
import com.rentafen.car_maintenance.telematics007.model.MediaData
import com.rentafen.car_maintenance.telematics007.model.MediaItem
import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity
import com.pribenia.megasdk.api.cloudgallery.entity.album.CloudGalleryCapacity
import kotlinx.android.synthetic.main.activity_cloud_album.*

@Route(path = "/car_maintenance/CloudAlbumActivity")
class CloudAlbumActivity : BaseKtActivity<BaseKtPresenter<*>>(), CloudItemClickListener {

    // Set by onLoadMore and cleared whenever a load-more response comes back, whether it
    // succeeded, failed or was overtaken. While it is true, the load-more listener starts no
    // further page.
    var isLoadingMore: Boolean = false
    var loadMoreView: LoadMoreView? = null
    var enviewGone: Boolean = false
    var loadingMoreGone: Boolean = false
    private var mAdapter: CloudDataAdapter? = null
    // Zero-based page index. loadData turns it into an offset of page * pageSize.
    var page: Int = 0
    var refreshing: Boolean = false
    var refreshable: Boolean = true
    private var mMeagaCloudGalleryManager: MegaCloudGalleryManager? = null

    // Rows given to the adapter. The sticky header callback indexes this list by adapter position.
    private var mSortData = mutableListOf<MediaData>();
    // Every entity fetched since the last first-page load. The whole list is regrouped on each
    // response so that one group can span a page boundary.
    private var mAllData = mutableListOf<AlbumMediaEntity>();
    // Flat media list handed to CloudGalleryActivity together with the clicked item.
    private var mItemDatas = arrayListOf<MediaItem>();
    // Starts false and is recomputed from every response. A failed request also sets it false.
    var isHasMore = false;
    var pageSize = 10;
    // Written in loadData and read again inside the response callback. For example, page 2 with
    // pageSize 10 gives 20.
    var offect = 0;

    companion object {
        const val firstPage = 0
        /**
         * Passed to StickyItemDecoration to mark which rows count as headers.
         */
        const val HEADER_VIEW_TYPE = 1092;

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, CloudAlbumActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_cloud_album, null)
    }

    override fun initView() {
        super.initView()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        mPhotoList.layoutManager = layoutManager
        mAdapter = CloudDataAdapter(this)
        mPhotoList.adapter = mAdapter

        //table 头部
        val headItemDecoration = StickyItemDecoration(sticky_container, HEADER_VIEW_TYPE);
        mPhotoList.addItemDecoration(headItemDecoration);

        // Starts a page only when none is in flight and more data is expected. Otherwise it stops
        // the footer spinner and, when nothing more is expected, shows the end state.
        mAdapter?.setOnLoadMoreListener({
            if (!isLoadingMore && isHasMore) {
                onLoadMore()
            } else {
                if (mAdapter!!.isLoading) {
                    //加载完成
                    mAdapter?.loadMoreComplete()
                }
                //没有更多了...
                if (!isHasMore) {
                    mAdapter?.loadMoreEnd()
                }
            }

        }, mPhotoList)

        // 需要下拉刷新
        if (refreshable) {
            smartRefreshLayout.setOnRefreshListener { refresh() }
        } else {
            // 不启用下拉刷新
            smartRefreshLayout.setEnableRefresh(false)
        }

        // loadingMoreGone wins over enviewGone because it is checked after the first choice.
        loadMoreView = if (enviewGone)
            LoadMoreViewNoEndViewText()
        else
            CommonLoadMoreView()
        if (loadingMoreGone) loadMoreView = NoLoadMoreLoadingView()
        // 底部的加载布局
        mAdapter?.setLoadMoreView(loadMoreView)
    }

    override fun initData() {
        super.initData()
        // The manager has to come first, because loadData and getCloudGalleryCapacity return at
        // once while it is null.
        initCloudGalleryManager();

        //table头部
        val tv_letter = sticky_container.findViewById<TextView>(R.id.tv_letter);
        // The position the decoration reports must be a valid index into mSortData, which is
        // rebuilt after every response.
        sticky_container.setDataCallback { position ->
            tv_letter.text = mSortData[position].header
        }
    }

    fun loadData(isLoadMore: Boolean) {
        // With no manager yet, no request is made and none of the flags change.
        val tempManager = mMeagaCloudGalleryManager ?: return;
        val size = pageSize;
        offect = page * pageSize;
        // Captured so the callback can tell whether a refresh has reset page since this request
        // was sent.
        val requestedPage = page
        tempManager?.listAlbumMedias(offect, size) { result, cloudGalleryException ->
            // A next page that a refresh has overtaken is dropped.
            if (isLoadMore && requestedPage != page) {
                isLoadingMore = false
                return@listAlbumMedias
            }
            if (cloudGalleryException != null || result == null) {
                Log.e(TAG, "listAlbumMedias fail: $cloudGalleryException")
                // Stops further load-more calls until a later successful response sets it again.
                isHasMore=false;
                // A failed next page is rolled back and the footer stops loading.
                if (isLoadMore) {
                    page--
                    isLoadingMore = false
                }
                if (mAdapter!!.isLoading) {
                    mAdapter?.loadMoreComplete()
                }
                return@listAlbumMedias;
            }

            // More is expected only when the server says so, the next offset stays within total,
            // and this page came back full. For example, offset 20, pageSize 10, total 35 and 10
            // medias gives 30 <= 35, so more is expected. With only 5 medias it is false.
            isHasMore = result.hasMore && (offect+pageSize) <= result.total && (result.medias.size >= pageSize);
            if (mAdapter!!.isLoading) {
                mAdapter?.loadMoreComplete()
            }

            if (!isHasMore) {
                //没有更多了...
                mAdapter?.loadMoreEnd()
            }

            if (isLoadMore) {
                // The new page is appended to the whole list and everything is regrouped.
                // mSortData is cleared and refilled in place.
                mAllData.addAll(result.medias)
                var resultdata = MyDateUtils.sortMediaEntityByDate(mAllData);
                mItemDatas.clear();
                mItemDatas.addAll(resultdata.getMediaItems());
                mSortData.clear();
                mSortData.addAll(resultdata.getDataList());
                mAdapter?.setNewData(mSortData)
            } else {
                mAllData.clear();
                mAllData.addAll(result.medias)
                var resultdata = MyDateUtils.sortMediaEntityByDate(mAllData);
                mItemDatas.clear();
                mItemDatas.addAll(resultdata.getMediaItems());
                mSortData.clear();
                // On a first-page load the reference is swapped for the list that
                // sortMediaEntityByDate returned.
                mSortData = resultdata.getDataList();
                mAdapter?.setNewData(mSortData);
                // The empty view is decided only on the first-page path.
                if (mSortData.isEmpty()) {
                    mulStatusView.showEmpty()
                } else {
                    mulStatusView.showContent()
                }
            }
            // Which flag is cleared depends on the kind of request that was made.
            if (!isLoadMore) {
                refreshing = false
            } else {
                isLoadingMore = false
            }
        }
    }

    fun getCloudGalleryCapacity() {
        val tempManager = mMeagaCloudGalleryManager ?: return;
        tempManager?.getCloudGalleryCapacity { cloudGalleryCapacity, cloudGalleryException ->
            if (cloudGalleryException != null) {
                Log.e(TAG, "getCloudGalleryCapacity fail: $cloudGalleryException")
                return@getCloudGalleryCapacity;
            }
            Log.e(
                TAG,
                "getCloudGalleryCapacity succeed: $cloudGalleryCapacity${JsonUtils.toJson(cloudGalleryCapacity)}"
            );
            //未返回容量时使用默认值
            var mTempData = cloudGalleryCapacity ?: CloudGalleryCapacity()
            // Fixed fallback sizes are used when the server returns no capacity object.
            if (cloudGalleryCapacity == null) {
                mTempData.total = 8589934592
                mTempData.imageUsed = 629145600
                mTempData.videoUsed = 314572800
            }
            // The text shows image plus video usage against the total.
            tvCapacity.setText(getString(R.string.cloud_album_capacity, FileUtils.formatFileLength(mTempData.imageUsed + mTempData.videoUsed), FileUtils.formatFileLengthAlbumTotal(mTempData.total)))
            // Each part gets zero width and a weight, so the parent shares space in proportion.
            // For example, image 1, video 1 and remaining 2 give a quarter, a quarter and a half.
            var mImageLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            mImageLayoutParams.weight = mTempData.imageUsed.toFloat();
            imageUsed.layoutParams = mImageLayoutParams;
            var mVideoLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoLayoutParams.weight = mTempData.videoUsed.toFloat();
            videoUsed.layoutParams = mVideoLayoutParams;
            // When remaining is zero or less, the full-capacity notice is shown.
            var remaining = mTempData.total - mTempData.imageUsed - mTempData.videoUsed
            if(remaining>0){
                llFullCapacity.visibility = View.GONE;
            }else{
                llFullCapacity.visibility = View.VISIBLE;
            }
            var mRemainingLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            mRemainingLayoutParams.weight = remaining.toFloat();
            remainingAmount.layoutParams = mRemainingLayoutParams;
        }
    }

    fun initCloudGalleryManager() {
        // On failure the manager stays null, so later loads and capacity requests do nothing.
        MegaApiManagerKit.getMegaApi().getCloudGalleryManager { result, cloudGalleryException ->
            if (cloudGalleryException != null || result == null) {
                Log.e(TAG, "MegaCloudGallery fail: $cloudGalleryException")
                return@getCloudGalleryManager;
            }
            mMeagaCloudGalleryManager = result;
            loadData(false)
        };
    }

    override fun onResume() {
        super.onResume();
        // Capacity is re-read on every resume. If the manager is not ready yet, the call returns
        // without doing anything.
        getCloudGalleryCapacity()
    }

    fun refresh() {
        // mAllData is cleared only when the first-page response succeeds, not here.
        page = firstPage
        getCloudGalleryCapacity();
        loadData(false)
        if (!refreshable) {
            return
        }
        // This runs straight after the request is sent, without waiting for the response.
        if (!refreshing) {
            smartRefreshLayout.finishRefresh()
        }
    }

    fun onLoadMore() {
        // Incremented before the request is sent, and decremented again by loadData if it fails.
        page++
        isLoadingMore = true
        loadData(true)
    }

    // True while the current page index is still firstPage.
    fun isFirstPage(): Boolean {
        return page == firstPage
    }

    override fun setToolbarTitle(): Int? {
        // Sets the same placeholder colour on both the top bar background and the view background.
        getTopBarView().setTopbarBackground(resources.getColor(R.color.backgroundPlaceholder))
        getTopBarView().setBackgroundColor(resources.getColor(R.color.backgroundPlaceholder))
        return R.string.cloud_album
    }

    // The right top-bar action closes the screen.
    override fun onTopBarRightClick(v: View?) {
        finish()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onClickItem(item: MediaItem) {
        // The viewer gets the clicked item together with every item grouped so far.
        CloudGalleryActivity.start(this,item,mItemDatas);
    }


}
