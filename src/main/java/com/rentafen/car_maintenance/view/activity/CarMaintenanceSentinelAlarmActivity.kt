/*
 * Displays a paged list of sentinel alarm items in an XRecyclerView and tells other components,
 * through FlowBus, which item is at the top of the list. initView requests permissions and gives
 * the view model the activity's own coroutine scope. It then wires the adapter and layout manager,
 * and re-registers the configItems observer each time loadMoreLastCompleteLiveData emits.
 * Pull-to-refresh and load-more wait one second on that scope, then call selectWatcherList with
 * mCurrentPage, and mIsRefreshing swallows touches in the meantime. Scroll callbacks change the
 * top bar title and post the leading item, and onDestroy posts a destroy video state before
 * cancelling the scope.
 */
package com.rentafen.car_maintenance.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.animation.AlphaAnimation
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarSentinelAlarmItemAdapter
import com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceSentinelAlarmBinding
import com.rentafen.car_maintenance.enum_.VideoStateEnum
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.custom.xrecycleview.XRecyclerView
import com.rentafen.car_maintenance.view.wiget.sentryvideo.CenterLayoutManager
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceSentinelAlarmViewModel
import com.rentafen.toolkit.extension.setVisible
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ARouter registers the screen under this path, so other modules can open it by path as well as
 * through start.
 */
@Route(path = "/car_maintenance/CarMaintenanceSentryAlarmActivity")
class CarMaintenanceSentinelAlarmActivity : DefaultFactoryActivity<ActivityCarMaintenanceSentinelAlarmBinding, CarMaontenanceSentinelAlarmViewModel>() {

    val gson: Gson = GsonBuilder().serializeNulls().create()
    @JvmField
    var visibleAnimator: AlphaAnimation? = null
    @JvmField
    var goneAnimator: AlphaAnimation? = null
    /**
     * While this is true the list's touch listener consumes every touch; it is set by both loading
     * callbacks and cleared when loadMoreLastCompleteLiveData emits or a load-more coroutine
     * finishes.
     */
    @JvmField
    var mIsRefreshing = false
    /**
     * Page number passed to selectWatcherList; it is reset to 1 on resume and on refresh, and
     * incremented by each load-more.
     */
    @JvmField
    var mCurrentPage = 1;
    /**
     * Main-thread scope with its own Job, shared with the view model and the loading callbacks,
     * and cancelled only in onDestroy.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)

    companion object {

        // Builds an explicit intent that targets this class.
        fun start(context: Context) {
            context.startActivity(Intent().apply {
                setClass(context, CarMaintenanceSentinelAlarmActivity::class.java)
            })
        }
    }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_sentinel_alarm

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // After every resume the page count starts at 1 again, so the first load-more after it
        // requests page 2.
        mCurrentPage = 1;
    }

    @SuppressLint("ResourceAsColor")
    override fun initView() {
        // Permissions are requested against AppManager's current activity, and the subscriber does
        // nothing with the grant result.
        RxPermissions(AppManager.getAppManager().currentActivity())
            .request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY
            )
            .subscribe { granted ->
            }

        // The view model gets the same scope that onDestroy cancels.
        mViewModel.setScope(scope)
        val sentineWatchercAlarmItemAdapter = CarSentinelAlarmItemAdapter(this)
        val centerLayoutManager = CenterLayoutManager(this)
        mViewDataBinding.recyclerView.layoutManager = centerLayoutManager
        mViewDataBinding.recyclerView.adapter = sentineWatchercAlarmItemAdapter
        mViewDataBinding.recyclerView.setRefreshProgressStyle(22)
        mViewDataBinding.recyclerView.setLoadingMoreProgressStyle(22)
        // Each time this LiveData emits, the previous configItems observer is removed and a new one
        // is registered with the latest flag.
        mViewModel.loadMoreLastCompleteLiveData.observe(this) { lastFetchIsEmpty ->
            mViewModel.configItems.removeObservers(this)
            // An empty list hides the status view and shows the empty layout and title. A
            // non-empty list either marks no more pages, when the last fetch returned nothing, or
            // hands the list to the adapter and ends both the refresh and load-more indicators.
            mViewModel.configItems.observe(this) {
                if (it.isEmpty()) {
                    mViewDataBinding.statusView.setVisible(false)
                    mViewDataBinding.includeEmptyLayout.emptyLayout.setVisible(true)
                    mViewDataBinding.MaintenanceSentinelAlarmTitle.setVisible(true)
                } else {
                    mViewDataBinding.statusView.setVisible(true)
                    mViewDataBinding.includeEmptyLayout.emptyLayout.setVisible(false)
                    mViewDataBinding.MaintenanceSentinelAlarmTitle.setVisible(false)
                    if (lastFetchIsEmpty) {
                        mViewDataBinding.recyclerView.setNoMore(lastFetchIsEmpty)
                        mViewDataBinding.recyclerView.adapter?.notifyDataSetChanged();
                    } else {
                        sentineWatchercAlarmItemAdapter.setData(it)
                        mViewDataBinding.recyclerView.refreshComplete();
                        mViewDataBinding.recyclerView.loadMoreComplete()
                        mViewDataBinding.recyclerView.adapter?.notifyDataSetChanged();
                    }
                }
            }
            // The flag is cleared when the observer is rebound, not when configItems next delivers
            // data.
            mIsRefreshing = false;
        }

        setListener(centerLayoutManager)

    }

    fun getWidthPixels(context: Context): Int {
        val weakReference = SoftReference(context)
        // The width comes from the application context's display metrics, in pixels;
        // getHeightPixels reads the height the same way.
        return weakReference.get()!!.applicationContext.resources.displayMetrics.widthPixels
    }

    fun getHeightPixels(context: Context): Int {
        val weakReference = SoftReference(context)
        return weakReference.get()!!.applicationContext.resources.displayMetrics.heightPixels
    }

    /**
     * The base class uses this view to show loading and error states.
     */
    override fun getIMultipleStatusView(): MultipleStatusViewKt = mViewDataBinding.statusView

    override fun customViewClickEvent(data: Any) {
        when (data) {
            is CarSentinelAlarmItem -> {
            }
        }
    }


    /**
     * The animations are built first, then the scroll listeners, then the refresh and load-more
     * listener.
     */
    fun setListener(centerLayoutManager: CenterLayoutManager) {
        visibleAlphaAnimation()
        goneAlphaAnimation()
        addOnScrollListener(centerLayoutManager)
        handlerUpdate()
    }

    /**
     * 显示
     */
    fun visibleAlphaAnimation() {
        // Fades from fully transparent to opaque over 300 ms; the result is kept in
        // visibleAnimator.
        visibleAnimator = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
        }
    }

    /**
     * 隐藏
     */
    fun goneAlphaAnimation() {
        // Fades from opaque to transparent over 200 ms; the result is kept in goneAnimator.
        goneAnimator = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 200
        }
    }


    fun addOnScrollListener(centerLayoutManager: CenterLayoutManager) {
        mViewDataBinding.recyclerView.setScrollListener(object : XRecyclerView.ScrollListener {
            override fun onScrollUp() {
                val firstCompletelyVisibleItemPosition =
                    centerLayoutManager.findFirstCompletelyVisibleItemPosition()
                Log.i(
                    "firstCompletelyVisibleItemPosition",
                    "firstCompletelyVisibleItemPosition:" + firstCompletelyVisibleItemPosition
                )

                // The title is blank only while adapter position 1 is the first fully visible row;
                // any other position shows the screen title string.
                if (firstCompletelyVisibleItemPosition == 1) {
                    mViewDataBinding.topBarView.setTitleText("")
                } else {
                    mViewDataBinding.topBarView.setTitleText(getString(R.string.activity_sentinel_alarm))
                }
            }

            override fun onScrollDown() {

            }

            override fun OnScrollTop() {
                mViewDataBinding.topBarView.setTitleText("")
            }
        })
        mViewDataBinding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Until the view model has delivered a list there is nothing to post, so scroll
                // events are ignored.
                if (mViewModel.configItems.value == null) {
                    return;
                }
                val firstVisibleItemPosition = centerLayoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = centerLayoutManager.findLastVisibleItemPosition()
                val itemView = centerLayoutManager.findViewByPosition(firstVisibleItemPosition)
                val height = itemView!!.height
                // For height 400, first position 3 and top -250, itemBottom = 1200 + 250 = 1450.
                val itemBottom = height * firstVisibleItemPosition - itemView.top
                val itemOffset = 80

                // Adapter positions are one ahead of list indexes, so when positions 1 and 2 are
                // the only visible rows, list item 0 is posted.
                if (1 == firstVisibleItemPosition && 2 == lastVisibleItemPosition) {
                    mViewDataBinding.topBarView.setTitleText("")
                    val item = mViewModel.configItems.value?.get(firstVisibleItemPosition - 1)
                    item?.let {
                        FlowBus.with<CarSentinelAlarmItem>("FLOW_SENTINELALARMACTIVITY_ISFRISTITEM")
                            .post(lifecycleScope, it)
                    }
                }

                // This reduces to height + top, the visible part of the first row: 1600 - 1450 =
                // 150. That falls in the window from 100 to 180, so list item 2 is posted.
                val firstVisivelItem = (firstVisibleItemPosition + 1) * height - itemBottom
                if ((height / 4) <= firstVisivelItem && firstVisivelItem <= ((height / 4) + itemOffset)) {
                    val item = mViewModel.configItems.value?.getOrNull(firstVisibleItemPosition - 1)
                    item?.let {
                        FlowBus.with<CarSentinelAlarmItem>("FLOW_SENTINELALARMACTIVITY_ISFRISTITEM")
                            .post(lifecycleScope, it)
                    }
                }
                // The last visible position minus 2 is compared with the last list index. With 10
                // items, last visible position 11 gives 9, which equals size - 1, so the final
                // item is posted.
                val endItemNum = lastVisibleItemPosition - 2
                if (endItemNum == mViewModel.configItems.value?.size!! - 1) {
                    val item = mViewModel.configItems.value?.get(endItemNum)
                    item?.let {
                        FlowBus.with<CarSentinelAlarmItem>("FLOW_SENTINELALARMACTIVITY_ISFRISTITEM")
                            .post(lifecycleScope, it)
                    }
                }
            }
        })

    }


    fun handlerUpdate() {
        mViewDataBinding.recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Refresh waits one second on the shared scope, resets the page to 1 and requests that
            // page again.
            override fun onRefresh() {
                mIsRefreshing = true
                scope.launch {
                    delay(1000)
                    mCurrentPage = 1;
                    Log.i("${getTAG()}:handlerUpdate", "onRefresh")
                    mViewModel.selectWatcherList(mCurrentPage)
                }
            }

            // The increment below runs before the delayed coroutine does. From page 1 the counter
            // becomes 2, and one second later the check sees 2 > 1 and requests page 2.
            override fun onLoadMore() {
                mIsRefreshing = true
                scope.launch {
                    delay(1000)
                    Log.i("${getTAG()}:handlerUpdate", "onLoadMore:" + mCurrentPage)
                    if (mCurrentPage > 1) {
                        mViewModel.selectWatcherList(mCurrentPage)
                        mViewDataBinding.recyclerView.adapter?.notifyDataSetChanged();
                    }
                    mIsRefreshing = false
                }
                mCurrentPage++;
            }
        })

        // Consume touch events while a refresh or load is in progress
        mViewDataBinding.recyclerView.setOnTouchListener { v, event -> mIsRefreshing }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The destroy state goes out on the video-state channel first. Cancelling the scope
        // afterwards stops any load still waiting in its delay.
        val vse = VideoStateEnum.VIDEO_STATE_DESTROY;
        vse?.run {
            FlowBus.with<VideoStateEnum>("FLOW_SENTINELALARMACTIVITY_VIDEO_STATE")
                .post(lifecycleScope, this)
        }
        scope.cancel()
    }

}
