/*
 * Shows a paged list of parking records (type 6001) or monitoring records (type -1), with a
 * floating date label that follows the scroll position. The record type arrives as an int wrapped
 * in an inner Intent. initView hands the type and a main-thread coroutine scope to the view model,
 * binds the XRecyclerView, and observes the view model's LiveData to swap between the list and the
 * empty layout. Refresh and load-more call querySpaRecord or selectVideoList according to the
 * type. Three scroll callbacks map adapter positions to configItems entries to pick the date text
 * and alpha. The scope is cancelled in onDestroy.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarMonitoringRecordItemAdapter
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMonitoringRecordBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.custom.xrecycleview.XRecyclerView
import com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceMonitoringRecordViewModel
import com.rentafen.toolkit.extension.setVisible
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 车辆保养-监控录像
 *
 * 记录类型: 6001 泊车记录, -1 监控记录
 */
@Route(path = "/car_maintenance/CarMaintenanceMonitoringRecordActivity")
class CarMaintenanceMonitoringRecordActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceMonitoringRecordBinding, CarMaontenanceMonitoringRecordViewModel>() {
    /**
     * Key of the int inside the wrapped Intent; start writes the same literal string.
     */
    val RECORD_TYPE = "RECORD_TYPE"
    /**
     * Record type read in initView; 6001 and -1 are the only values that get a title, a request or
     * a floating date.
     */
    private var fromRecordType = 0
    val dealWithDate = DealWithDate.getInstance()
    /**
     * While true, the touch listener consumes every touch on the list, so the user cannot scroll
     * during a refresh or load. It is cleared by each loadMoreLastCompleteLiveData emission and at
     * the end of each load-more coroutine.
     */
    private var mIsRefreshing = false
    /**
     * Page number sent with each request. It is reset to 1 on refresh and on resume, and raised by
     * one on each load-more.
     */
    private var mCurrentPage = 1
    /**
     * Coroutines run on the main thread and share one parent Job, so scope.cancel() in onDestroy
     * stops them all, including any the view model starts on it after setScope.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * serializeNulls keeps null fields in the JSON passed to the video screen, so they appear as
     * explicit nulls instead of being dropped.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private var visibleAnimator: AlphaAnimation? = null
    private var goneAnimator: AlphaAnimation? = null


    /**
     * Only resets the page counter; no reload starts here.
     */
    override fun onResume() {
        super.onResume()
        mCurrentPage = 1
    }

    override fun initView() {

        // The outer Intent must carry an Intent extra under the route path that holds RECORD_TYPE.
        // If that extra is absent, the !! throws. If RECORD_TYPE is missing from the inner Intent,
        // the type falls back to 0.
        fromRecordType = intent.getParcelableExtra<Intent?>("/car_maintenance/CarMaintenanceMonitoringRecordActivity")?.getIntExtra(RECORD_TYPE, 0)!!
        // Type and scope are set before any refresh or load-more can fire, because the loading
        // listener is only attached later in handlerUpdate.
        mViewModel.setFromRecordType(fromRecordType)
        mViewModel.setScope(scope)
        // Any other type keeps the layout's own title text.
        when (fromRecordType) {
            6001 -> {
                mViewDataBinding.monitoringRecordTitle.text = "泊车记录"
            }
            -1 -> {
                mViewDataBinding.monitoringRecordTitle.text = "监控记录"
            }
        }

        var adapter = CarMonitoringRecordItemAdapter(this)
        var linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mViewDataBinding.recyclerView.layoutManager = linearLayoutManager
        mViewDataBinding.recyclerView.adapter = adapter
        mViewDataBinding.recyclerView.setRefreshProgressStyle(22)
        mViewDataBinding.recyclerView.setLoadingMoreProgressStyle(22)

        // Each time loadMoreLastCompleteLiveData emits, the previous configItems observer is
        // removed and a new one is registered with the flag value from that emission.
        mViewModel.loadMoreLastCompleteLiveData.observe(this) { loadMoreLastComplete: Boolean ->

            mViewModel.configItems.removeObservers(this)
            // LiveData delivers its latest value to a new active observer, so re-registering here
            // also re-applies the current list with the new flag.
            mViewModel.configItems.observe(this) { t ->
                if (t.isEmpty()) {
                    // On an empty list, the status view is hidden and the empty layout and title
                    // are shown instead.
                    mViewDataBinding.statusView.setVisible(false)
                    mViewDataBinding.includeEmptyLayout.emptyLayout.setVisible(true)
                    mViewDataBinding.monitoringRecordTitle.setVisible(true)
                    mViewDataBinding.carMonitoringRecordTime.setVisible(false)
                } else {
                    mViewDataBinding.statusView.setVisible(true)
                    mViewDataBinding.includeEmptyLayout.emptyLayout.setVisible(false)
                    mViewDataBinding.monitoringRecordTitle.setVisible(false)
                    mViewDataBinding.carMonitoringRecordTime.setVisible(true)
                    // When the last page has been reached, the list is marked as having no more
                    // items and only redrawn; setData is not called for this emission.
                    if (loadMoreLastComplete) {
                        mViewDataBinding.recyclerView.noMore = true
                        mViewDataBinding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        //刷新完成
                        adapter?.setData(t)
                        mViewDataBinding.recyclerView.refreshComplete()
                        mViewDataBinding.recyclerView.loadMoreComplete()
                        mViewDataBinding.recyclerView.adapter?.notifyDataSetChanged()
                    }

                }
            }
            // Runs on every flag emission, whether or not configItems changes, which lets touches
            // through again.
            mIsRefreshing = false
        }

        // These only build the animations: fade-in goes from 0 to 1 alpha over 300 ms and fade-out
        // from 1 to 0 over 200 ms.
        visibleAlphaAnimation()
        goneAlphaAnimation()
        handlerUpdate(linearLayoutManager)

    }

    private fun visibleAlphaAnimation() {
        visibleAnimator = AlphaAnimation(0.0f, 1.0f).apply { duration = 300 }
    }

    private fun goneAlphaAnimation() {
        goneAnimator = AlphaAnimation(1.0f, 0.0f).apply { duration = 200 }
    }

    private fun handlerUpdate(linearLayoutManager: LinearLayoutManager) {
        mViewDataBinding.recyclerView.apply {
            setScrollListener(object : XRecyclerView.ScrollListener {
                // Called while the list moves toward later items. It sets the top-bar title and
                // then places the floating date.
                override fun onScrollUp() {
                    mViewDataBinding.apply {
                        val firstCompletelyVisibleItemPosition =
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition()//划到第一个条目
                        // When item 0 is fully visible, the title is cleared; the floating date is
                        // hidden only for parking records.
                        if (firstCompletelyVisibleItemPosition == 0) {//头部的时候,到达头部的时候,置空当前显示的滚动文字
                            mViewDataBinding.topBarView.setTitleText("")

                            when (fromRecordType) {
                                6001 -> {
                                    mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                                }
                            }
                        } else {
                            // Away from the top, the top bar shows the record-type name.
                            when (fromRecordType) {
                                6001 -> {
                                    mViewDataBinding.topBarView.setTitleText("泊车记录")

                                }
                                -1 -> {
                                    mViewDataBinding.topBarView.setTitleText("监控记录")
                                }
                            }
                        }

                        val findFirstVisibleItemPosition =
                            linearLayoutManager.findFirstVisibleItemPosition() //显示在前面的条目
                        // Assumes the first visible position has a laid-out view; a null result
                        // throws.
                        val view = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition)!!//获取这个条目的view
                        if (findFirstVisibleItemPosition > 0) {
                            // Adapter position n is read as configItems[n-1], so position 0 is
                            // treated as the header and is never looked up.
                            val childs = mViewModel.configItems.value?.get(findFirstVisibleItemPosition - 1)?.childs
                            val itemType = childs?.get(0)?.itemType
                            // parseInt throws if the first child's itemType is not numeric. The
                            // floating date is driven only by groups whose first child is type
                            // 6001.
                            if (childs != null && itemType != null && Integer.parseInt(itemType) == 6001) {
                                mViewDataBinding.carMonitoringRecordTime.text = dealWithDate(childs?.get(0)?.recordTime)
                                when {
                                    firstCompletelyVisibleItemPosition == 0 -> {//到了头部的时候
                                        mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                                    }
                                    else -> {
                                        mViewDataBinding.carMonitoringRecordTime.alpha = 1f
                                        if (findFirstVisibleItemPosition == 1) {
                                            val intY = Math.abs(view.getTop())
                                            // Position 1 is the first group. While that group's
                                            // view is less than 339 px past the top, the label
                                            // text is cleared.
                                            if (intY < 339) {
                                                mViewDataBinding.carMonitoringRecordTime.text = ""
                                            }
                                        }
                                    }
                                }

                                // Example: if position 3 is first visible and its view is 50 px
                                // past the top (under 90), the label shows the date of
                                // configItems[1] instead of configItems[2]. The label keeps the
                                // previous group's date until the new group has moved further up.
                                if (findFirstVisibleItemPosition > 1) {//头部下一个条目的头部
                                    val intY = Math.abs(view.getTop())
                                    // Bounds the position by the list size before reading index
                                    // n-2.
                                    if (findFirstVisibleItemPosition <= mViewModel.configItems.value?.size!!) {
                                        val childs1 = mViewModel.configItems.value?.get(findFirstVisibleItemPosition - 2)?.childs
                                        if (intY < 90) {
                                            mViewDataBinding.carMonitoringRecordTime.text = childs1?.get(0)?.recordTime?.let { dealWithDate(it) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Mirror of onScrollUp for movement toward earlier items. It leaves the title
                // alone and uses a 100 px threshold instead of 90 for switching to the previous
                // group's date.
                override fun onScrollDown() {
                    mViewDataBinding.apply {
                        val findFirstVisibleItemPosition =
                            linearLayoutManager.findFirstVisibleItemPosition()//显示在前面的条目
                        val view = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition)!!//获取这个条目的view
                        if (findFirstVisibleItemPosition > 0) {
                            val childs = mViewModel.configItems.value?.get(findFirstVisibleItemPosition - 1)?.childs
                            val itemType = childs?.get(0)?.itemType
                            if (childs != null && itemType != null && Integer.parseInt(itemType) == 6001) {
                                mViewDataBinding.carMonitoringRecordTime.text = dealWithDate(childs?.get(0)?.recordTime)
                                if (findFirstVisibleItemPosition > 1) {//头部下一个条目的头部
                                    val intY = Math.abs(view.getTop())
                                    if (findFirstVisibleItemPosition <= mViewModel.configItems.value?.size!!) {
                                        if (intY < 100) {
                                            val childs2 = mViewModel.configItems.value?.get(findFirstVisibleItemPosition - 2)?.childs
                                            mViewDataBinding.carMonitoringRecordTime.text = childs2?.get(0)?.recordTime?.let { dealWithDate(it) }
                                        }
                                    }
                                }
                                // A view sitting exactly at the top hides the label; any offset
                                // shows it.
                                val top = view.top
                                if (top == 0) {
                                    mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                                } else {
                                    mViewDataBinding.carMonitoringRecordTime.alpha = 1f
                                }
                                // For the first group this overrides the alpha set just above.
                                // Example: a top offset of -200 gives |200| < 339, so the label is
                                // hidden.
                                if (findFirstVisibleItemPosition == 1) {
                                    val intY = Math.abs(view.getTop())
                                    if (intY < 339) {
                                        mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                                    }
                                }
                            }
                        }
                    }
                }

                // Reaching the top clears both the title and the floating date.
                override fun OnScrollTop() {
                    mViewDataBinding.apply {
                        mViewDataBinding.topBarView.setTitleText("")
                        mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                    }
                }

            })

            setLoadingListener(object : XRecyclerView.LoadingListener {
                // Touches are blocked at once. After a 1 s delay the first page is requested again
                // for the current type, and the view model's emissions then update the list.
                override fun onRefresh() {
                    mIsRefreshing = true
                    scope.launch {
                        delay(1000)
                        mCurrentPage = 1
                        Log.i("$TAG:handlerUpdate", "onRefresh")
                        when (fromRecordType) {
                            6001 -> {
                                mViewModel.querySpaRecord(mCurrentPage)
                            }
                            -1 -> {
                                mViewModel.selectVideoList(mCurrentPage)
                            }
                        }

                    }
                }

                // mCurrentPage++ runs before the delayed coroutine resumes. So the first load-more
                // after a reset to 1 raises the counter to 2, and the coroutine then requests page
                // 2. The mCurrentPage > 1 guard only skips a request when the counter has not yet
                // been raised.
                override fun onLoadMore() {
                    mIsRefreshing = true
                    scope.launch {
                        delay(1000)
                        Log.i("$TAG:handlerUpdate", "onLoadMore:" + mCurrentPage)
                        if (mCurrentPage > 1) {
                            when (fromRecordType) {
                                6001 -> {
                                    mViewModel.querySpaRecord(mCurrentPage)
                                }
                                -1 -> {
                                    mViewModel.selectVideoList(mCurrentPage)
                                }
                            }
                            mViewDataBinding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        mIsRefreshing = false
                    }
                    mCurrentPage++
                }
            })
            // Returning true consumes the event, so the list ignores touches while a load is
            // pending.
            setOnTouchListener { v, event ->
                mIsRefreshing
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Checked on every scroll step: whenever item 0 is fully visible, the title and
                // floating date are cleared, whichever way the list moves.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    mViewDataBinding.apply {

                        val firstCompletelyVisibleItemPosition =
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition()//划到第一个条目
                        if (firstCompletelyVisibleItemPosition == 0) {//头部的时候,到达头部的时候,置空当前显示的滚动文字
                            mViewDataBinding.topBarView.setTitleText("")
                            mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                        }

                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    Log.i("$TAG:handlerUpdate", "onScrollStateChanged:$newState,${RecyclerView.SCROLL_STATE_SETTLING == newState}")
                    // SCROLL_STATE_SETTLING is 2, so the label is recomputed both when a fling is
                    // settling and when scrolling stops.
                    if (RecyclerView.SCROLL_STATE_IDLE == newState || 2 == newState) {
                        val findFirstVisibleItemPosition =
                            linearLayoutManager.findFirstVisibleItemPosition()//显示在前面的条目
                        val view = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition)!!//获取这个条目的view
                        if (findFirstVisibleItemPosition > 0) {
                            val childs = mViewModel.configItems.value?.get(findFirstVisibleItemPosition - 1)?.childs
                            val itemType = childs?.get(0)?.itemType
                            if (childs != null && itemType != null && Integer.parseInt(itemType) == 6001) {
                                // For the first group, the label is hidden within 339 px of the
                                // top and shown beyond it; for any later group it is always shown.
                                if (findFirstVisibleItemPosition == 1) {
                                    val intY = Math.abs(view.getTop())
                                    if (intY < 339) {
                                        mViewDataBinding.carMonitoringRecordTime.alpha = 0f
                                    } else {
                                        mViewDataBinding.carMonitoringRecordTime.alpha = 1f
                                    }
                                } else {
                                    mViewDataBinding.carMonitoringRecordTime.alpha = 1f
                                }
                                mViewDataBinding.carMonitoringRecordTime.text = dealWithDate(childs?.get(0)?.recordTime)
                                // Same previous-group swap as in onScrollUp, with the 90 px
                                // threshold.
                                if (findFirstVisibleItemPosition > 1) {//头部下一个条目的头部
                                    val intY = Math.abs(view.getTop())
                                    if (findFirstVisibleItemPosition <= mViewModel.configItems.value?.size!!) {
                                        if (intY < 90) {
                                            val childs1 = mViewModel.configItems.value?.get(findFirstVisibleItemPosition - 2)?.childs
                                            mViewDataBinding.carMonitoringRecordTime.text = childs1?.get(0)?.recordTime?.let { dealWithDate(it) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Parses recordTime as yyyy-MM-dd HH:mm:ss and returns the 今天 label for today or the 昨天 label
     * for yesterday. Any other date is formatted by returnDealWithDate, with a null recordTime
     * passed to it as an empty string. The string is parsed again for the yesterday check.
     */
    private fun dealWithDate(recordTime: String?): String {
        return if (dealWithDate.isToday(dealWithDate.getStringToDate(recordTime, "yyyy-MM-dd HH:mm:ss"))) {
            "今天"
        } else if (dealWithDate.isYesterday(dealWithDate.getStringToDate(recordTime, "yyyy-MM-dd HH:mm:ss"))) {
            "昨天"
        } else {
            dealWithDate.returnDealWithDate(recordTime.orEmpty()).toString()
        }
    }

    override fun customViewClickEvent(data: Any) {
        // Only a clicked child record opens the video screen. It passes the route path as the
        // source type, portrait orientation, and the record as JSON.
        if (data is CarMonitoringRecordItemChild) {
            val intent = Intent(this, CarMaintenanceDisplayVideoActivity::class.java)
            intent.putExtra("FULL_SCREEN_LIVE_VIDEO_FROM_TYPE", "/car_maintenance/CarMaintenanceMonitoringRecordActivity")
            intent.putExtra("LANDSCAPE", "ORIENTATION_PORTRAIT")
            intent.putExtra("displayVideoDataJson", gson.toJson(data))
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_monitoring_record
    }

    /**
     * Supplies statusView as the multiple-status view for this screen.
     */
    public override fun getIMultipleStatusView(): MultipleStatusViewKt {
        return mViewDataBinding.statusView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        /**
         * fromType must be a numeric string, because toInt throws otherwise. The int is wrapped in
         * an inner Intent under the route path, and initView unwraps it from there.
         */
        fun start(context: Context, fromType: String) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceMonitoringRecordActivity::class.java)
            intent.putExtra("/car_maintenance/CarMaintenanceMonitoringRecordActivity", Intent().putExtra("RECORD_TYPE", fromType.toInt()))

            context.startActivity(intent)
        }
    }
}
