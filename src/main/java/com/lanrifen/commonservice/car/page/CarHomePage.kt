/*
 * Coordinates a car home page that shows either the car-control view or a car-order view, and
 * drives data loading through an integer state held in uiState. Login changes, widget routes and
 * car or order page requests all arrive through LiveData observers registered in init. Those
 * events either store the wanted page, vin and order id or move the state to refresh (-1). A
 * collector running on its own MainScope reacts to each state: refresh calls refreshData, and both
 * error and done call showRightView. showRightView picks the view to display and falls back to
 * other views when the chosen one cannot be shown. The observers and the collector are removed
 * when the lifecycle scope passed to the constructor is cancelled.
 */
package com.lanrifen.commonservice.car.page

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.WidgetRoute
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus
import com.rentafen.toolkit.storage.SPUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 爱车业务基类
 *
 * 数据状态：
 * <pre>
 * | -2 初始 | -1 刷新 | 0 加载中 | 1 数据异常 | 2 更新完毕 |
 * </pre>
 */
abstract class CarHomePage (
    private val coroutineScope: LifecycleCoroutineScope
    , private val carHomeControl: ICarHomeControl
    , private val carOrder: ICarHomeOrder) {
    private val TAG = "CarHomePage"

    /**
     * Current load state, using the codes in the class comment; refreshData, requestView,
     * refreshCarOrders and refreshAllData all check it before acting.
     */
    private val uiState = MutableStateFlow(-2)

    /**
     * Page, vin and order id to show next, read by showRightView; they start from the values saved
     * by the previous session and are reset to fallbacks when a cached target no longer exists.
     */
    private var defaultShowPage: Int = SHOW_PAGE_CAR
    private var defaultVinCode: String? = null
    private var defaultOrderId: String? = null
    private var version = -10024

    /**
     * Logs uncaught exceptions from coroutines launched with it: the state collector,
     * refreshCarOrders and refreshAllData.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "Handle ${throwable} in CoroutineExceptionHandler",throwable)
    }

    companion object {
        //车辆控制启动页
        const val PAGE_CAR_CONTROL = "PAGE_CAR_CONTROL"

        //订单详情启动页
        const val PAGE_CAR_ORDER = "PAGE_CAR_ORDER"

        const val PAGE_WIDGET_DATA = "PAGE_WIDGET_DATA"

        //显示页面类型
        val SHOW_PAGE_CAR = 1
        val SHOW_PAGE_CAR_ORDER = 2

        /**
         * SharedPreferences key under which the last displayed page type is stored, with
         * SHOW_PAGE_CAR as the default when nothing was saved.
         */
        private val LAST_SHOW_PAGE_TYPE = "LAST_SHOW_PAGE_TYPE"

        /**
         * 第一次显示时候尝试显示上一次显示状态
         */
        val lastShowPageType: Int
            get() = SPUtils.getInt(LAST_SHOW_PAGE_TYPE,SHOW_PAGE_CAR)

        /**
         * 记录显示状态
         * @param showType 显示状态
         */
        private fun saveLastShowPageType(showType:Int) {
            SPUtils.put(LAST_SHOW_PAGE_TYPE,showType)
        }
    }

    /**
     * Set true when loading starts or login changes; showRightView posts false only when it is not
     * already false, which avoids redundant posts.
     */
    private val uiLoading = MutableLiveData<Boolean>()

    /**
     * 车辆数据加载中
     */
    val loadingStatus: LiveData<Boolean>
        get() = uiLoading

    /**
     * 获取子页面管理类
     */
    val carHome:ICarHomeControl
        get() = carHomeControl

    /**
     * 获取子页面管理类
     */
    fun getCarOrder(): ICarHomeOrder {
        return carOrder
    }

    init {
        defaultVinCode = carHomeControl.getLastCarId()
        defaultOrderId = carOrder.getLastShowCarOrderId()
        defaultShowPage = lastShowPageType
        Log.d(TAG,"上次启动状态----vinCode："+defaultVinCode+",orderId:"+defaultOrderId+",showPage:"+defaultShowPage)

        // A widget route with a non-empty vin switches to the car page for that vehicle; an empty
        // vin is ignored.
        val widgetBus = LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute::class.java)
        val widgetObserver = Observer<WidgetRoute> {
            if (!TextUtils.isEmpty(it.vin)) {
                requestView(SHOW_PAGE_CAR, it.vin)
            }
        }
        widgetBus.observeForever(widgetObserver)

        //初始状态全部设置为加载中
        uiLoading.postValue(true)

        // A separate scope for the state collector, so collection is not paused by lifecycle
        // state; it is cancelled explicitly in the cleanup below.
        val mainScope = MainScope()
        mainScope.launch(coroutineExceptionHandler) {
            // With SharingStarted.Lazily, subscription to uiState begins when the collect below
            // first subscribes. The next state is handled only after the current branch, including
            // the 5-second wait in the error branch, returns.
            val shareFlow = uiState.shareIn(
                mainScope,
                SharingStarted.Lazily
            )
            shareFlow.collect { value ->
                Log.w(TAG, "状态: $value")
                when (value) {
                    -2 -> {
                        Log.d(TAG, "初始状态: ")
                    }

                    -1 -> {
                        //进行数据加载
                        refreshData()
                    }

                    0 -> {
                        Log.d(TAG, "加载中...")
                    }

                    // Error state: the last cached view is shown first, then a full reload is
                    // retried after 5 seconds. refreshData still accepts state 1, so this loops
                    // for as long as loading keeps failing.
                    1 -> {
                        //数据异常：先显示界面，5秒后重新请求
                        showRightView()

                        Log.i(TAG,"数据异常5s后重新请求: ----")
                        delay(5000) // 等待5秒
                        refreshData() // 重新请求
                    }

                    2 -> {
                        //数据更新完毕，显示界面
                        showRightView()
                    }

                    else -> {
                        //不可能的值
                        showRightView()
                        CommonSimpleLog.e(TAG, "不可能的值: $value", "flyme")
                    }
                }
            }
        }

        // Any login change resets to the initial state first. When logged in, the refresh emitted
        // next makes the collector reload. When logged out, the order id is cleared and both
        // controls are logged out before the view is redrawn.
        val loginObserver = Observer<Boolean> { isLogin ->
            uiLoading.value = true
            Log.d(TAG, "登陆状态: $isLogin")
            coroutineScope.launch {
                uiState.emit(-2)
                if (isLogin) {
                    uiState.emit(-1)
                } else {
                    defaultOrderId = null
                    carHomeControl.logOut()
                    carOrder.logOut()
                    showRightView()
                }
            }
        }
        UserInfoManager.getInstance().loginLiveStatus.observeForever(loginObserver)


        /**
         * 打开启动页
         */
        val carControlBus = LiveDataBus.instance()
            .with(PAGE_CAR_CONTROL, String::class.java)
        val carControlObserver = Observer<String> { vinCode ->
                requestView(viewType = SHOW_PAGE_CAR, vinCode = vinCode)
            }
        carControlBus.observeForever(carControlObserver)
        val carOrderBus = LiveDataBus.instance()
            .with(PAGE_CAR_ORDER, String::class.java)
        val carOrderObserver = Observer<String> { orderId ->
                requestView(
                    viewType = SHOW_PAGE_CAR_ORDER,
                    orderId = orderId
                )

            }
        carOrderBus.observeForever(carOrderObserver)

        // Observers and the state collector live as long as the host lifecycle.
        coroutineScope.launch {
            // Suspends until the lifecycle scope is cancelled; the finally block then detaches
            // every forever-observer and stops the collector, so none outlives the host.
            try {
                awaitCancellation()
            } finally {
                widgetBus.removeObserver(widgetObserver)
                UserInfoManager.getInstance().loginLiveStatus.removeObserver(loginObserver)
                carControlBus.removeObserver(carControlObserver)
                carOrderBus.removeObserver(carOrderObserver)
                mainScope.cancel()
            }
        }
    }

    /**
     * 设置显示状态
     * @param viewType 内容：1车辆 2订单
     * @param vinCode 车辆ID
     * @param orderId 订单ID
     */
    fun requestView(
        viewType: Int = SHOW_PAGE_CAR,
        vinCode: String? = defaultVinCode
        , orderId: String? = defaultOrderId
    ) {
        // Targets are stored even when no reload is triggered. A load that is already running, or
        // the error retry, will pick them up when it calls showRightView.
        defaultShowPage = viewType
        defaultVinCode = vinCode
        defaultOrderId = orderId
        // Only the initial (-2) or done (2) states trigger a reload. For example, in state 0 abs
        // gives 0, so only the fields change; in state 2 a refresh (-1) is emitted.
        if (abs(uiState.value) == 2) {
            coroutineScope.launch {
                uiState.emit(-1)
            }
        }
    }

    /**
     * Activity和Fragment使用该方法，设置Fragment布局的Container元素的ID
     * @param fragment
     * @param root_id  Fragment布局
     */
    fun bindFragment(fragment: Fragment, root_id: Int) {
        carHomeControl.bindHostFragment(fragment, root_id)
        carOrder.bindHostFragment(fragment, root_id)
    }

    /**
     * 展示车辆或者订单信息
     */
     internal fun showRightView() {
         // Runs only while the lifecycle is resumed, because it shows fragments. Each fallback
         // calls showRightView again, which launches a fresh coroutine with the adjusted defaults.
         coroutineScope.launchWhenResumed {
         Log.d(TAG,"showRightView: " + defaultShowPage);
         when (defaultShowPage) {
             SHOW_PAGE_CAR -> {
                 var carShowed = false
                 // The car view is tried only when controllable cars exist; an unknown cached vin
                 // is cleared first so showCar receives null.
                 if (carHomeControl.hasControllableCar()) {
                     //有车辆的时候是判断车辆存在不存在
                     if (!carHomeControl.carExist(defaultVinCode)) {
                         defaultVinCode = null
                     }
                     if (carHomeControl.showCar(defaultVinCode)) {
                         CommonSimpleLog.i(TAG, "showRightView（爱车页）: 车控", "flyme")
                         saveLastShowPageType(SHOW_PAGE_CAR)
                         carShowed = true
                     }
                 }
                 // Fallback order when no car was shown: retry the car page without a vin if cars
                 // exist, otherwise the order view, otherwise the default page through showUsp.
                 if (!carShowed) {
                     if (carHomeControl.hasControllableCar()) {
                         //有可控车辆，但是没有找到可显示车辆
                         CommonSimpleLog.w(TAG, "缓存车辆不存在，重新请求车控页", "flyme")
                         // Returns right after relaunching, so the loading flag below is cleared
                         // by the new attempt instead.
                         defaultShowPage = SHOW_PAGE_CAR
                         defaultVinCode = null
                         showRightView()
                         return@launchWhenResumed
                     } else if (carOrder.hasCarOrder()) {
                         // If the cached order cannot be shown, the id is dropped and the car page
                         // is retried. That retry then reaches this branch again with a null order
                         // id.
                         if (carOrder.showCarOrder(defaultOrderId)) {
                             CommonSimpleLog.i(TAG, "showRightView（爱车页）: 订单(无可控车辆)", "flyme")
                             saveLastShowPageType(SHOW_PAGE_CAR_ORDER)
                         } else {
                             defaultShowPage = SHOW_PAGE_CAR
                             defaultOrderId = null
                             showRightView()
                             CommonSimpleLog.w(TAG, "缓存订单不存在，重新请求车控显示", "flyme")
                             saveLastShowPageType(SHOW_PAGE_CAR)
                         }
                     } else {
                         //没车、没订单，显示缺省页
                         CommonSimpleLog.i(TAG, "showRightView（爱车页）: 缺省", "flyme")
                         showUsp()
                         saveLastShowPageType(SHOW_PAGE_CAR)
                     }
                 }
                 // Reached on every path of the car branch except the early return above.
                 if(uiLoading.value != false) {
                     uiLoading.postValue(false)
                 }
             }

             else -> {
                 // Order branch: loading is cleared only when an order is shown. Otherwise all
                 // targets are reset and the car branch takes over, which clears loading itself.
                 if (carOrder.hasCarOrder()) {
                     if (carOrder.showCarOrder(defaultOrderId)) {
                         saveLastShowPageType(SHOW_PAGE_CAR_ORDER)
                         CommonSimpleLog.i(TAG, "showRightView（爱车页）: 订单(上次状态)", "flyme")
                         if(uiLoading.value != false) {
                             uiLoading.postValue(false)
                         }
                     } else {
                         defaultShowPage = SHOW_PAGE_CAR
                         defaultVinCode = null
                         defaultOrderId = null
                         showRightView()
                         saveLastShowPageType(SHOW_PAGE_CAR)
                     }
                 } else {
                     defaultShowPage = SHOW_PAGE_CAR
                     defaultVinCode = null
                     defaultOrderId = null
                     showRightView()
                     saveLastShowPageType(SHOW_PAGE_CAR)
                 }
             }
         }
         }
    }

    /**
     * 刷新车辆和订单数据，加载完成后展示相应的视图。
     */
    internal suspend fun refreshData() {
        // Proceeds only from refresh (-1) or error (1). While loading (0) or in another state, a
        // repeated call just logs and returns, so loads never overlap.
        if (uiState.value != -1 && uiState.value != 1) {
            CommonSimpleLog.i(TAG, "refreshData: 数据更新中(${uiState.value})...", "flyme")
            return
        }
        // 进行数据加载
        uiState.emit(0)
        CommonSimpleLog.i(TAG, "refreshData: 数据更新开始...", "flyme")
        // 检查用户是否登录，未登录直接退出登录并展示视图
        if (UserInfoManager.getInstance().loginLiveStatus.value != false) {
            // A null login value passes the check above, so an unknown login state is treated as
            // logged in here.
            val carFlow = carHomeControl.updateCars()
            val carOrderFlow = carOrder.updateCarOrders()
            // zip pairs each car update with an order update and discards both values. The state
            // becomes done (2) once per pair, so it waits until both flows have emitted.
            carFlow.zip(carOrderFlow) { a, b -> }
                .catch { e ->
                    CommonSimpleLog.e(TAG, "refreshData: ${e.message}", "flyme")
                    // An exception from either flow sets the error state, which makes the
                    // collector retry after 5 seconds.
                    uiState.emit(1)
                }
                .collect {
                    CommonSimpleLog.i(TAG, "refreshData: 数据更新完毕！", "flyme")
                    uiState.emit(2)
                }
        } else {
            // Logged out: goes back to the initial state and clears user data, the same as the
            // logged-out path of the login observer.
            uiState.emit(-2)
            defaultOrderId = null
            carHomeControl.logOut()
            carOrder.logOut()
            showRightView()
        }
    }

    /**
     * Shows the default page when there is neither a controllable car nor an order.
     */
    abstract fun showUsp()

    /**
     * 刷新订单信息
     */
    fun refreshCarOrders():Job {
        return coroutineScope.launch(coroutineExceptionHandler) {
            // Unlike refreshData, this requires the login value to be exactly true; null counts as
            // logged out.
            if (UserInfoManager.getInstance().loginLiveStatus.value != true) {
                CommonSimpleLog.w(TAG, "refreshCarOrders: login：false", "flyme")
                return@launch
            }
            // Orders are reloaded alone only after a full load has finished (state 2); in any
            // other state the call only logs.
            if (uiState.value == 2) {
                CommonSimpleLog.d(TAG,"refreshCarOrders: ...", "flyme")
                val order = carOrder
                val orderFlow = order.updateCarOrders()
                    .catch {
                        CommonSimpleLog.e(TAG, "订单 refreshCarOrders: ${it.message}", "flyme")
                        uiState.emit(1)
                    }
                orderFlow.collect {
                    Log.i(TAG, "refreshCarOrders success: ${it?.size}")
                    //检查上次显示的是否存在
                    if (!carOrder.orderExist(defaultOrderId)) {
                        // A cached order id that disappeared after the reload is dropped, so
                        // showRightView falls back instead of requesting a missing order.
                        defaultOrderId = null
                    }
                    showRightView()
                }
            } else {
                CommonSimpleLog.w(TAG, "refreshCarOrders: ing..." + uiState.value, "flyme")
            }
        }
    }

    /**
     * 刷新车辆信息以及订单信息
     */
    fun refreshAllData() {
        coroutineScope.launch(coroutineExceptionHandler) {
            // 初始状态或更新完毕时重新刷新
            if (uiState.value == -2 || uiState.value == 2) {
                // Triggers a reload only from the initial or done states; refresh, loading and
                // error states already lead to a load and are left alone.
                uiState.emit(-1)
            }
        }
    }

}
