/*
 * A configurable home screen layout that shows a list of 3×1 widgets plus one large map container.
 * initView builds widgetConfig from the SDK's 3×1 widget keys, drops the ones whose feature is not
 * supported, and creates the shown frames in the order of their numeric keys. In edit mode, clicks
 * on the shown list select, swap or deselect widgets, and the selection is held in
 * clickContainerKey. A click on the add list either appends a widget or, when one is selected,
 * replaces it and sends the old widget back to the add list. A VM status callback adds or removes
 * the "twin" widget when support changes, and onDestroy unregisters it.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.core.widgets.Rectangle

import net.fennora.sytaren.CustomScreenEditModeListener
import net.fennora.sytaren.bridge.VMBridge
import net.fennora.sytaren.common.CustomMadeManager
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.qq.QQMusicApi
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.custom.home.CustomHomeSdk
import net.fennora.custom.home.LogUtil
import net.fennora.custom.home.annotation.HomeContainer
import net.fennora.custom.home.annotation.HomeContainerList
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.base.ContainerList
import net.fennora.custom.home.base.InterceptFrameLayout
import net.fennora.custom.home.enums.WidgetSizeType

/**
 * 组件模式-固定列表模式的桌面布局
 */
@HomeLayout(key = "custom_wide_land_list")
class CustomScreenLandList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractCustomHome(context, attrs, defStyleAttr) {
    /**
     * Prefix passed to every log call in this class.
     */
    private val logTag = "组件模式-固定列表模式 "

    /**
     * Lazy lookups resolve on first access, so they must not be read before the layout has been
     * inflated.
     */
    private val btComplete: Button by lazy { findViewById(R.id.bt_complete) }
    private val tvTips: TextView by lazy { findViewById(R.id.tv_tips) }
    private val listMask: View by lazy { findViewById(R.id.view_cover) }

    /**
     * Assigned only when "twin" is among the SDK's 3×1 keys, which is why onDestroy checks
     * isInitialized before unregistering it.
     */
    private lateinit var mVmSwitchStatusCallback: VMBridge.VmSwitchStatusCallback

    /*** 解析固定装载在自身、之内的控件容器 （3*1）
     * @property mWidgetList 要展示的列表
     */
    @HomeContainerList(sizeType = WidgetSizeType.S3_1)
    lateinit var mWidgetList: ContainerList<InterceptFrameLayout>
    /**
     * The add list of widgets not yet shown, looked up in initView and changed by the delete and
     * add-click handlers.
     */
    lateinit var addWidgetListAdd: LinearLayoutCompat

    @HomeContainerList(sizeType = WidgetSizeType.S3_1)
    lateinit var mWidgetListAdd: ContainerList<InterceptFrameLayout>

    /**
     * 宽屏项目专用容器
     * @property vBlockBig 大容器块 地图组件
     */
    @HomeContainer(defaultWidget = "map_big", sizeType = WidgetSizeType.S3_6)
    lateinit var vBlockBig: net.fennora.custom.home.base.InterceptFrameLayout
    /**
     * Container key of the shown widget selected in edit mode, or empty when none is selected;
     * onClickAddListContainer uses it to choose between appending and replacing.
     */
    private var clickContainerKey = ""

    lateinit var showWidgetList: LinearLayoutCompat //所有展示的控件容器
    lateinit var svWidgetAddList: FrameLayout //待添加控件列表的滚动容器

    lateinit var svWidgetList: FrameLayout //展示控件列表的滚动容器

    /**
     * 刷新平行世界组件
     */
    private fun refreshSupportVmSwitch(){
        // True when any saved config value is the "twin" widget key.
        val hasVm = widgetConfig.containsValue("twin")
        val supportVm = VMBridge.getImpl().supportVM()
        L.d(logTag, "refreshSupportVmSwitch: 组件页面回调  $hasVm $supportVm")
        // Config and VM support disagree in two ways: the widget is present but no longer
        // supported, so it is removed, or it is supported but missing, so it is appended.
        if(hasVm && !supportVm){
            //需要移除平行世界组件
            val childCount = showWidgetList.childCount
            // The loop breaks right after removeViewAt(i), so the shifted child indices are never
            // read.
            for(i in 0 until childCount){
                val layout = showWidgetList.getChildAt(i)
                // Each child of the shown list must carry its widget key as a String tag, or this
                // cast throws.
                val tag = layout.tag as String
                L.d(logTag, "  $tag")
                if(tag == "twin"){
                    val twinLayout = layout as InterceptFrameLayout
                    // The view is paused and destroyed, and the container key is looked up from
                    // the tag before the widget and its config entry are removed.
                    removeViewAndPauseDestroy(twinLayout)
                    val containerKey = getContainerKeyByWidgetKey(tag)
                    removeWidget(twinLayout)
                    removeWidgetConfig(containerKey)
                    showWidgetList.removeViewAt(i)
                    L.d(logTag, "refreshSupportVmSwitch: 移除平行世界组件 $i")
                    break
                }
            }
        } else if(!hasVm && supportVm){
            L.d(logTag, "refreshSupportVmSwitch: 增加平行世界组件")
            // The widget is appended at position -1 under a new timestamp container key, then
            // recorded in the config.
            val addResult = addWidgetToShowLinearLayoutNoClose(
                showWidgetList, WidgetSizeType.S3_1,
                "twin", -1, System.currentTimeMillis().toString()
            )
            addWidgetConfig(addResult, "twin")
        }
    }

    /**
     * 更新下面的文字提示，并滚动展示列表到末尾
     */
    private fun updateTipAndScrollList() {
        // The "all added" tip is shown only when no 3×1 widget is left to add.
        if (getRemainWidget(WidgetSizeType.S3_1).isEmpty()) {
            tvTips.text = resources.getText(R.string.widget_tip_all_add)
        }
        // The concrete scroll class depends on which layout getLayoutRes inflated, so both types
        // are checked.
        if (svWidgetList is ScrollView) {
            (svWidgetList as ScrollView).fullScroll(View.FOCUS_RIGHT)
        }
        if (svWidgetList is HorizontalScrollView) {
            (svWidgetList as HorizontalScrollView).fullScroll(View.FOCUS_RIGHT)
        }
    }

    /**
     * 初始化已展示的list控件容器、未展示的控件容器
     * @function supportWeather() 判断是否支持天气
     */
    override fun initView() {
        super.initView()
        mWidgetList = ContainerList()
        mWidgetListAdd = ContainerList()
        showWidgetList = findViewById(R.id.ll_widget_list)
        addWidgetListAdd = findViewById(R.id.ll_widget_list_add)
        svWidgetList = findViewById(R.id.sv_widget_list)
        svWidgetAddList = findViewById(R.id.sv_widget_list_add)
        vBlockBig = findViewById(R.id.map_block)

        val allWidgetKey =
            CustomHomeSdk.getWidgetKeyBySizeType(WidgetSizeType.S3_1)//获取3*1尺寸的所有组件key
        L.d(logTag, "allWidgetKey1..." + allWidgetKey)
        // The config is cleared, so each init rebuilds the widget order from the SDK key order.
        widgetConfig.clear()
        // Keys are increasing numeric strings. If the clock read 1000, the first kept widget gets
        // "1000" and the next "1001". A skipped widget uses up no number.
        var index = System.currentTimeMillis()
        allWidgetKey.forEach {
            when (it) {
                "widget_weather" -> if (!supportWeather()) return@forEach
                "widget_music_31" -> {
                    val cloudMusic: Boolean =
                        KeyConfig.sdkConfig().supportLocalMusic()
                    val ihRadio: Boolean =
                        KeyConfig.get().supportRadio()
                    val ximaly: Boolean =
                        KeyConfig.get().supportXMLY()
                    val qqMusic: Boolean =
                        QQMusicApi.getInstance(MainApplication.getInstance()).supportQQMusic()

                    // The music widget is kept if at least one of the four music sources is
                    // supported.
                    if (!cloudMusic && !ihRadio && !ximaly && !qqMusic) {
                        return@forEach
                    }
                }
                "widget_map_small" -> if (!CustomMadeManager.config().supportNavi()) return@forEach
                "mirror" -> if (!PXCService.getInstance(context).pxcForCar.supportScreenMirroring()) return@forEach
                "twin" -> {
                    // The callback is registered whenever "twin" is an SDK key, even when the VM
                    // is unsupported now, so a later status change can still add the widget.
                    mVmSwitchStatusCallback = VMBridge.VmSwitchStatusCallback {
                        refreshSupportVmSwitch()
                    }
                    L.d(logTag, "refreshSupportVmSwitch: 组件页面注册  ${VMBridge.getImpl().supportVM()}")
                    VMBridge.getImpl().registerVmSwitchStatusCallback(mVmSwitchStatusCallback)
                    if(!VMBridge.getImpl().supportVM()) return@forEach //平行世界不存在的时候 不添加组件
                }
            }

            widgetConfig[index.toString()] = it //保存顺序
            index++
        }//根据配置信息保存添加

        // "vBlockBig" is excluded because it is not numeric, and toLong would throw on it.
        val keySet = widgetConfig.keys // 因为key值中有一个vBlockBig，所以要排除它
        val keyToLong = keySet.filterNot { it == "vBlockBig" }.map { key ->
            key.toLong()
        } // String类型转化为Long类型

        // Keys are sorted as numbers, not strings: as strings "1000" would sort before "999", but
        // as numbers the insertion order is kept.
        for (key in keyToLong.sortedBy { it }) {//排序
            val value = widgetConfig[key.toString()]
            // Null or empty values are skipped, so no frame is created for them.
            if (value != null && value.isNotEmpty()) {
                L.d(logTag, "保存的数据初始化.....key.." + key + "....Value..." + value)
                mWidgetList.add(
                    createInterceptFrameLayoutForSdk(
                        value,
                        false
                    )
                )
            }
        }
        for (layout in mWidgetList) {
            showWidgetList.addView(layout)
        }

        // Deleting works only while more than one widget is shown. It clears any selection,
        // destroys the view, drops its config entry, moves its widget key to the add list, and
        // scrolls the add list after 500 ms, once the new item is laid out.
        onClickDelete = {
            LogUtil.i(logTag, "点击了删除")
            if (showWidgetList.childCount > 1) {


                showSelectedView("", false)
                clickContainerKey = ""
                removeViewAndPauseDestroy(it)
                val widgetKey = it.tag as String
                val containerKey = getContainerKeyByWidgetKey(widgetKey)
                removeWidget(it)
                removeWidgetConfig(containerKey)
                L.d(logTag, "删除控件..." + containerKey + ".." + widgetConfig.toString())
                showWidgetList.removeView(it)
                addWidgetToAddLinearLayout(addWidgetListAdd, WidgetSizeType.S3_1, true,
                        -1,
                        widgetKey
                    )//添加到添加控件列表中
                tvTips.text = resources.getString(R.string.widget_tip2)
                svWidgetAddList.postDelayed({ scrollAddListToEnd() }, 500)
            } else {
                MToast.show(R.string.widget_tip4)
            }
        }
        // Local edit mode changes are forwarded to the shared CustomScreenEditModeListener.
        editModeChangeListener = {
            L.d(logTag, "小地图 编辑模式发生变化....." + it)
            CustomScreenEditModeListener.setEdit(it)
        }
        // When edit mode is switched off from elsewhere while the complete button is visible,
        // clicking it here leaves edit mode locally as well.
        CustomScreenEditModeListener.registerModeChangeListener {
            if (btComplete.visibility == View.VISIBLE && !it) {
                btComplete.performClick()
            }
        }
        val shared: SharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the blur flag is false before initView returns.
        shared.edit().putBoolean("KEY_WALLPAPER_IS_BLUR", false).commit()
    }

    /**
     * 查找容器的key所在的位置
     * @return 最后一个匹配的下标，找不到时返回-2
     */
    private fun findContainerIndex(containerKey: String, container: LinearLayoutCompat): Int {
        // -2 means not found. Callers that insert at index + 1 then get -1, the position value the
        // other add calls in this class pass.
        var index = -2
        val childCount = container.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = container.getChildAt(i)
                if (child is InterceptFrameLayout) {
                    if (child.containerKey == containerKey) index = i
                }
            }
        }
        return index
    }

    /**
     * 横向 不需要分页的矩形
     * @return Rectangle
     */
    override fun getHorizontalNoPagingRect(): Rectangle {
        // In landscape an empty rectangle is returned. In portrait it uses the shown-list scroll
        // container's left, top, width and height.
        return if (OrientationManager.get().isLand(context))
            Rectangle()
        else {
            val result = Rectangle()
            result.setBounds(
                svWidgetList.left,
                svWidgetList.top,
                svWidgetList.width,
                svWidgetList.height
            )
            result
        }
    }

    override fun getLayoutRes(): Int {
        // Sets KEY_HOME_LAYOUT as a side effect, whichever layout the orientation picks.
        KEY_HOME_LAYOUT = "home_layout_small"
        return if (OrientationManager.get().isLand(context)) R.layout.custom_screen_wide_land_list else R.layout.custom_screen_wide_port_list
    }

    /**
     * 滚动控件列表到末尾
     */
    private fun scrollAddListToEnd() {
        if (svWidgetAddList is ScrollView) {
            (svWidgetAddList as ScrollView).fullScroll(View.FOCUS_RIGHT)
        }
        if (svWidgetAddList is HorizontalScrollView) {
            (svWidgetAddList as HorizontalScrollView).fullScroll(View.FOCUS_RIGHT)
        }
    }

    /**
     * Long clicks on the shown list have no effect in this layout.
     */
    override fun onLongClickShowListContainer(containerViewName: String) {
    }

    override fun onClickAddListContainer(containerView: ViewGroup, containerKey: String, widgetKey: String) {
        // With nothing selected, the widget is appended under a timestamp key, and the tip and
        // scroll update is posted 100 ms later so the new child is laid out first.
        if (clickContainerKey.isEmpty()) {//添加事件 直接显示控件在上
            val addResult = addWidgetToShowLinearLayout(
                showWidgetList, WidgetSizeType.S3_1,
                widgetKey, -1, System.currentTimeMillis().toString()
            )
            addWidgetConfig(addResult, widgetKey)
            L.d(logTag, "添加控件..." + addResult + ".." + widgetConfig)
            svWidgetList.postDelayed({updateTipAndScrollList()}, 100)
        } else {
            // Replacing works in this order. The selected widget's position and widget key are
            // read before its config entry and view are removed. The new widget is inserted at
            // that position with the same container key, and the old widget goes back into the add
            // list just after the clicked item.
            val showPosition = findContainerIndex(clickContainerKey, showWidgetList)//找到位置信息，后面放回去
            val widgetKeyByContainerKey = getWidgetKeyByContainerKey(clickContainerKey)
            removeWidgetConfig(clickContainerKey)
            showWidgetList.removeViewAt(showPosition)
            Log.d(logTag, "点击待添加列表 clickContainerKey: $clickContainerKey     WidgetKey$widgetKeyByContainerKey")
            val newContainerKey = addWidgetToShowLinearLayout(
                showWidgetList, WidgetSizeType.S3_1, widgetKey,
                showPosition, clickContainerKey
            )
            Log.d(logTag, "点击待添加列表:  newContainerKey:$newContainerKey   showPosition:$showPosition   ")
            addWidgetConfig(newContainerKey, widgetKey)
            // This loop only logs the add list's container keys.
            for (i in 0 until addWidgetListAdd.childCount) {

                val index1 = addWidgetListAdd.getChildAt(i) as InterceptFrameLayout
                Log.d(logTag, " containerKey:   $containerKey  点击待添加列表 index $i :   ${index1.containerKey}")
            }
            val index = findContainerIndex(containerKey, addWidgetListAdd)
            Log.d(logTag, "点击待添加列表 addPosition: $index")
            addWidgetToAddLinearLayout(
                addWidgetListAdd,
                WidgetSizeType.S3_1,
                true,
                index + 1,
                widgetKeyByContainerKey
            )
        }
        // Both branches end the same way: the selection is cleared, the tip is reset, and the
        // clicked entry is destroyed and removed from the add list.
        showSelectedView("", false)
        clickContainerKey = ""
        tvTips.text = resources.getString(R.string.widget_tip2)
        removeViewAndPauseDestroy(containerView)
        addWidgetListAdd.removeView(containerView)
    }

    /*
    * 展示列表控件点击：编辑模式下选中、交换位置或取消选中
    * @function showSelectedView 创建或移除选中view
    * @function changeWidgetPosition 切换控件位置
    * @function changeWidgetConfig 切换控件的配置
    */
    override fun onClickShowListContainer(containerKey: String, widgetKey: String) {
        L.d(logTag, "onContainerClick.....containerKey.." + containerKey + "....widgetKey.." + widgetKey)
        // In edit mode a click has three cases, chosen by clickContainerKey. Empty selects the
        // clicked widget, a different key swaps the two, and the same key deselects.
        if(editMode){
            if (clickContainerKey.isEmpty()) {//短按事件触发....无选中, 点击选中
                clickContainerKey = containerKey
                showSelectedView(containerKey, true)
                L.d(logTag + ".." + containerKey, "短按事件触发....无选中, 点击选中 clickContainerKey: $clickContainerKey")
                tvTips.text = resources.getString(R.string.widget_tip)
            } else if (clickContainerKey != containerKey) {//短按事件触发....点击不同, 交换位置
                L.d(logTag + ".." + containerKey, "短按事件触发....点击不同, 交换位置 $clickContainerKey  $containerKey")
                // The views are swapped first, then their config entries, so the saved order
                // matches the screen.
                changeWidgetPosition(clickContainerKey, containerKey)//交换位置
                changeWidgetConfig(clickContainerKey, containerKey)//更新保存
                tvTips.text = resources.getString(R.string.widget_tip2)
                L.d(logTag, " 交换控件...0: $clickContainerKey..1:$containerKey    $widgetConfig")
                showCloseView(clickContainerKey)
                showCloseView(containerKey)
                clickContainerKey = ""
                // If the complete button shows the OK text, it is clicked, which finishes editing
                // right after the swap.
                if (btComplete.text.toString() == resources.getString(R.string.custom_keywords_dialog_ok))
                    btComplete.performClick()//如果是编辑模式下 完成功能直接执行
            } else {//短按事件触发 点击已选中, 取消选中
                showSelectedView(clickContainerKey, false)
                clickContainerKey = ""
                L.d(logTag + ".." + containerKey, "短按事件触发....点击已选中, 取消选中  clickContainerKey: $clickContainerKey ")
                tvTips.text = resources.getString(R.string.widget_tip2)
            }
        }else{
            // Outside edit mode a click is only logged.
            L.d(
                "$logTag...小地图模式.",
                "点击桌面控件: $widgetKey "
            )
        }
    }

    override fun onPXCConnectStateChange(connected: Boolean) {
        super.onPXCConnectStateChange(connected)
    }

    override fun onDestroy() {
        // 回调只在存在平行世界组件时注册
        if (::mVmSwitchStatusCallback.isInitialized) {
            VMBridge.getImpl().unregisterVmSwitchStatusCallback(mVmSwitchStatusCallback)
        }
        // This removes every registered edit mode listener, not only the one added in initView.
        CustomScreenEditModeListener.unRegisterAllChangeModeListener()
        // Listeners are released before the base class tears down.
        super.onDestroy()
    }
}
