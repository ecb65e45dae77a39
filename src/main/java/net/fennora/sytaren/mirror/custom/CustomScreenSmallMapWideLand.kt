/*
 * Builds a home screen that shows a horizontal strip of S3_1-sized widgets beside a second strip
 * of widgets that are not yet shown, and in edit mode lets the user add, delete, select, swap and
 * replace them. initView rebuilds widgetConfig on every call, keeping only the widgets whose
 * feature check passes, and creates one InterceptFrameLayout per entry in container-key order. The
 * click callbacks then keep three things in step: the child views of both strips, the base-class
 * widget records and the widgetConfig entries. selectedContainerKey is the shared selection state,
 * and it decides whether the next click adds, replaces, swaps or deselects. The "twin" widget can
 * also appear or disappear at runtime through a VM switch callback that is registered in initView
 * and unregistered in onDestroy.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.core.widgets.Rectangle

import net.fennora.sytaren.CustomScreenEditModeListener
import net.fennora.sytaren.bridge.VMBridge
import net.fennora.sytaren.common.CustomMadeManager
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.music.qq.QQMusicApi
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.sytaren.ec.R
import net.fennora.custom.home.CustomHomeSdk
import net.fennora.custom.home.LogUtil
import net.fennora.custom.home.annotation.HomeContainerList
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.base.ContainerList
import net.fennora.custom.home.base.InterceptFrameLayout
import net.fennora.custom.home.enums.WidgetSizeType

/**
 * 小地图模式
 */
@HomeLayout(key = "custom_wide_land_small_map")
class CustomScreenSmallMapWideLand
@JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractCustomHome(context, attrs, defStyleAttr) {

    // Filled in initView with one layout per widgetConfig entry, in ascending container-key order;
    // each layout is then attached to showWidgetList.
    @HomeContainerList(sizeType = WidgetSizeType.S3_1)
    lateinit var mWidgetList: ContainerList<InterceptFrameLayout>

    @HomeContainerList(sizeType = WidgetSizeType.S3_1)
    lateinit var mWidgetListAdd: ContainerList<InterceptFrameLayout>


    // Strip of shown widgets. Its child order is the on-screen order, and the code reads each
    // child's tag as its widget key.
    lateinit var showWidgetList: LinearLayoutCompat

    // Strip of widgets that can be added; clicks on its children arrive in
    // onClickAddListContainer.
    lateinit var addWidgetListAdd: LinearLayoutCompat

    // Both strips are scrolled to their right end after an append, so the new widget is visible.
    lateinit var svWidgetList: HorizontalScrollView
    lateinit var svWidgetAddList: HorizontalScrollView

    // Assigned only when the S3_1 widget keys include "twin", which is why onDestroy checks
    // isInitialized before unregistering.
    private lateinit var mVmSwitchStatusCallback: VMBridge.VmSwitchStatusCallback

    private val logTag = "小地图模式 "

    // An empty string means nothing is selected. Otherwise it holds the container key of the shown
    // widget that was tapped in edit mode.
    private var selectedContainerKey: String = ""

    private val btComplete: Button by lazy {
        findViewById(R.id.bt_complete)
    }

    private val tvTips: TextView by lazy {
        findViewById(R.id.tv_tips)
    }

    private val coverView: View by lazy {
        findViewById(R.id.view_cover)
    }

    // Brings the "twin" widget in line with current VM support. If it is configured but VM is
    // unsupported, the first child tagged "twin" is torn down, its record and config entry are
    // dropped and its view is removed. If it is absent but VM is supported, it is appended. When
    // config and support already agree, nothing changes.
    private fun refreshSupportVmSwitch() {
        val addWidgetByHand = widgetConfig.containsValue("twin")
        val supportVM = VMBridge.getImpl().supportVM()
        L.d(logTag, "refreshSupportVmSwitch: 组件页面回调  $addWidgetByHand $supportVM")
        if (addWidgetByHand && !supportVM) {
            for (i in 0 until showWidgetList.childCount) {
                // The cast throws if any child carries no String tag.
                val tag = showWidgetList.getChildAt(i).tag as String
                L.d(logTag, "  $tag")
                if (tag == "twin") {
                    val twinLayout = showWidgetList.getChildAt(i) as InterceptFrameLayout
                    removeViewAndPauseDestroy(twinLayout)
                    // The container key is looked up from the widget key before
                    // removeWidgetConfig, which needs it.
                    val containerKey = getContainerKeyByWidgetKey(tag)
                    removeWidget(twinLayout)
                    removeWidgetConfig(containerKey)
                    showWidgetList.removeViewAt(i)
                    L.d(
                        logTag, "refreshSupportVmSwitch: 移除平行世界组件 $i"
                    )
                    // The loop stops after the first match, so at most one "twin" view is removed
                    // per callback.
                    break
                }
            }
        } else if (!addWidgetByHand && supportVM) {
            L.d(logTag, "refreshSupportVmSwitch: 增加平行世界组件")

            // Position -1 appends at the end, and the current time in milliseconds becomes the new
            // container key.
            val addWidget = addWidgetToShowLinearLayoutNoClose(showWidgetList, WidgetSizeType.S3_1, "twin", -1,
                System.currentTimeMillis().toString())
            addWidgetConfig(addWidget, "twin")
        }
    }

    // Runs 100 ms after an add. When no S3_1 widget remains to add, the tip switches to the
    // all-added text.
    private fun refreshTipAndScrollEnd() {
        if (getRemainWidget(WidgetSizeType.S3_1).isEmpty()) {
            tvTips.text = resources.getText(R.string.widget_tip_all_add)
        }
        svWidgetList.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
    }

    private fun scrollAddListToEnd() {
        svWidgetAddList.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
    }

    override fun initView() {
        super.initView()
        // Fresh lists on each call keep a repeated initView from appending to earlier contents.
        mWidgetList = ContainerList()
        mWidgetListAdd = ContainerList()

        showWidgetList = findViewById(R.id.ll_widget_list)
        addWidgetListAdd = findViewById(R.id.ll_widget_list_add)
        svWidgetList = findViewById(R.id.sv_widget_list)
        svWidgetAddList = findViewById(R.id.sv_widget_list_add)

        // 所有的组件key包括没有添加的组件
        val allWidgetKey: List<String> = CustomHomeSdk.getWidgetKeyBySizeType(WidgetSizeType.S3_1)
        L.d(logTag, "allWidgetKey2..." + allWidgetKey)

        // 重新生成组件配置
        widgetConfig.clear()
        // The key is incremented only for accepted widgets, so keys are unique and follow
        // allWidgetKey order. For example, three accepted widgets at time 1000 get "1000", "1001"
        // and "1002".
        var containerKey: Long = System.currentTimeMillis()
        for (key: String in allWidgetKey) {
            val isAdd: Boolean = when (key) {
                "widget_weather" -> {
                    supportWeather()
                }

                "twin" -> {
                    // The callback is created and registered only here. The current supportVM()
                    // result then decides whether "twin" is included at start.
                    mVmSwitchStatusCallback = VMBridge.VmSwitchStatusCallback {
                        refreshSupportVmSwitch()
                    }

                    L.d(logTag, "refreshSupportVmSwitch: 壁纸页面注册  ${VMBridge.getImpl().supportVM()}")
                    VMBridge.getImpl().registerVmSwitchStatusCallback(mVmSwitchStatusCallback)
                    VMBridge.getImpl().supportVM()
                }

                "mirror" -> {
                    PXCService.getInstance(context).pxcForCar.supportScreenMirroring()
                }

                "widget_music_31" -> {
                    val supportLocalMusic = KeyConfig.sdkConfig().supportLocalMusic()
                    val supportRadio = KeyConfig.get().supportRadio()
                    val supportXMLY = KeyConfig.get().supportXMLY()
                    val supportQQMusic = QQMusicApi.getInstance(MainApplication.getInstance()).supportQQMusic()
                    // The music widget is kept if any one of the four sources is supported.
                    supportLocalMusic || supportRadio || supportXMLY || supportQQMusic
                }

                "widget_map_small" -> {
                    CustomMadeManager.config().supportNavi()
                }

                else -> {
                    // Keys without a specific check are always included.
                    true
                }
            }
            if (isAdd) {
                widgetConfig[containerKey.toString()] = key
                containerKey++
            }
        }
        // 按容器key的时间戳顺序恢复组件
        val widgetConfigList: List<Long> = widgetConfig.keys.map { it.toLong() }.sortedBy { it }
        for (k: Long in widgetConfigList) {
            val value = widgetConfig[k.toString()]
            if (value.isNullOrEmpty()) {
                continue
            }
            L.d(logTag, "保存的数据初始化.....key.." + k + "....Value..." + value)

            mWidgetList.add(createInterceptFrameLayoutForSdk(value, false))
        }

        for (layout in mWidgetList) {
            showWidgetList.addView(layout)
        }


        // Delete is refused with a toast when only one widget is shown, so the strip is never
        // emptied. Otherwise the selection is cleared, the view is torn down, its record and
        // config entry are removed, and its widget key is appended back to the add strip.
        onClickDelete = {
            LogUtil.i(logTag, "点击了删除")
            if (showWidgetList.childCount > 1) {
                showSelectedView("", false)
                selectedContainerKey = ""
                removeViewAndPauseDestroy(it)
                val widgetKey: String = it.tag as String
                val removeContainerKey: String = getContainerKeyByWidgetKey(widgetKey)
                removeWidget(it)
                removeWidgetConfig(removeContainerKey)
                L.d(logTag, "删除控件..." + removeContainerKey + ".." + widgetConfig.toString())
                showWidgetList.removeView(it)
                addWidgetToAddLinearLayout(addWidgetListAdd, WidgetSizeType.S3_1, true, -1, widgetKey)

                tvTips.text = resources.getString(R.string.widget_tip2)

                // The 500 ms delay lets the re-added widget take part in layout before the add
                // strip scrolls to it.
                svWidgetAddList.postDelayed({ scrollAddListToEnd() }, 500)
            } else {
                MToast.show(R.string.widget_tip4)
            }
        }

        // Edit-mode changes of this screen are forwarded to the shared
        // CustomScreenEditModeListener.
        editModeChangeListener = {
            L.d(logTag, "小地图 编辑模式发生变化....." + it)
            CustomScreenEditModeListener.setEdit(it)
        }

        // When edit mode is turned off elsewhere while the complete button is visible, clicking it
        // here ends this screen's edit mode too.
        CustomScreenEditModeListener.registerModeChangeListener {
            if (btComplete.visibility == View.VISIBLE && !it) {
                btComplete.performClick()
            }
        }

        val sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the blur flag is false before initView returns.
        sharedPreferences.edit().putBoolean("KEY_WALLPAPER_IS_BLUR", false).commit()
    }

    // Scans every child and returns the index of the last match, or -2 if none matches. A caller
    // that adds 1 then gets -1, the append position.
    private fun indexOfContainerKey(containerKey: String, linearLayoutCompat: LinearLayoutCompat): Int {
        var position = -2
        for (i in 0 until linearLayoutCompat.childCount) {
            val containerLayout = linearLayoutCompat.getChildAt(i)
            if (containerLayout is InterceptFrameLayout && containerLayout.containerKey == containerKey) {
                position = i
            }
        }
        return position
    }


    // With no selection, the tapped widget is appended to the shown strip. With a selection, it
    // takes the selected widget's place, and the displaced widget goes back into the add strip.
    // Either way, the tapped view then leaves the add strip.
    override fun onClickAddListContainer(containerView: ViewGroup, containerKey: String, widgetKey: String) {
        if (selectedContainerKey.isEmpty()) {
            // 没有选中 直接添加
            val addWidget = addWidgetToShowLinearLayout(showWidgetList, WidgetSizeType.S3_1, widgetKey, -1, System.currentTimeMillis().toString())
            addWidgetConfig(addWidget, widgetKey)
            L.d(logTag, "添加控件..." + addWidget + ".." + widgetConfig)

            svWidgetList.postDelayed({ refreshTipAndScrollEnd() }, 100)
        } else {
            // 已选中 直接替换位置
            val showPosition = indexOfContainerKey(selectedContainerKey, showWidgetList)

            // The displaced widget key is captured before its config entry is removed, so it can
            // be returned to the add strip.
            val addWidgetKey = getWidgetKeyByContainerKey(selectedContainerKey)

            removeWidgetConfig(selectedContainerKey)
            showWidgetList.removeViewAt(showPosition)
            Log.d(logTag, "点击待添加列表 clickContainerKey: " + selectedContainerKey + "     WidgetKey" + addWidgetKey)
            // The new widget is inserted at the old index and reuses selectedContainerKey, so both
            // its position and its key are preserved.
            val newContainerKey = addWidgetToShowLinearLayout(showWidgetList, WidgetSizeType.S3_1, widgetKey, showPosition, selectedContainerKey)
            Log.d(logTag, "点击待添加列表:  newContainerKey:" + newContainerKey + "   showPosition:" + showPosition + "   ")
            addWidgetConfig(newContainerKey, widgetKey)

            // This loop only logs the add strip's container keys.
            for (i in 0 until addWidgetListAdd.childCount) {
                val layout = addWidgetListAdd.getChildAt(i) as InterceptFrameLayout
                Log.d(logTag, " containerKey:   " + containerKey + "  点击待添加列表 index " + i + " :   " + layout.containerKey)
            }

            val addPosition = indexOfContainerKey(containerKey, addWidgetListAdd)

            Log.d(logTag, "点击待添加列表 addPosition: " + addPosition)
            // The displaced widget is inserted right after the tapped one. For example, a tap at
            // index 2 inserts it at 3, and if the tapped key is not found, -2 + 1 = -1 appends it.
            addWidgetToAddLinearLayout(addWidgetListAdd, WidgetSizeType.S3_1, true, addPosition + 1, addWidgetKey)
        }
        // Both paths end with no selection.
        showSelectedView("", false)
        selectedContainerKey = ""

        tvTips.text = resources.getString(R.string.widget_tip2)

        removeViewAndPauseDestroy(containerView)
        addWidgetListAdd.removeView(containerView)
    }

    // Acts only in edit mode. A first tap selects, a tap on another widget swaps the two, and a
    // tap on the selected widget deselects it.
    override fun onClickShowListContainer(containerKey: String, widgetKey: String) {
        L.d(logTag, "onContainerClick.....containerKey.." + containerKey + "....widgetKey.." + widgetKey)
        if (editMode) {
            if (selectedContainerKey.isEmpty()) {
                selectedContainerKey = containerKey
                showSelectedView(containerKey, true)
                L.d(logTag + ".." + containerKey, "短按事件触发....无选中, 点击选中 clickContainerKey: " + selectedContainerKey)
                tvTips.text = resources.getString(R.string.widget_tip)
            } else {
                if (selectedContainerKey != containerKey) {
                    // 选中后 相同的点击本类型, 取消选中 (不同的点击交换位置)
                    L.d(logTag + ".." + containerKey, "短按事件触发....点击不同, 交换位置 " + selectedContainerKey + "  " + containerKey)
                    // Views and config entries are swapped together, so the on-screen order and
                    // widgetConfig stay consistent.
                    changeWidgetPosition(selectedContainerKey, containerKey)
                    changeWidgetConfig(selectedContainerKey, containerKey)
                    tvTips.text = resources.getString(R.string.widget_tip2)

                    L.d(logTag, " 交换控件...0: " + selectedContainerKey + "..1:" + containerKey + "    " + widgetConfig)
                    showCloseView(selectedContainerKey)
                    showCloseView(containerKey)
                    selectedContainerKey = ""
                    // After a swap, edit mode is ended by clicking the button, but only while its
                    // text equals the OK string.
                    if (btComplete.text.toString() == resources.getString(R.string.custom_keywords_dialog_ok)) {
                        btComplete.performClick()
                    }

                    // Returning here skips the deselect branch below, since the selection is
                    // already cleared.
                    return
                }

                showSelectedView(selectedContainerKey, false)
                selectedContainerKey = ""
                L.d(logTag + ".." + containerKey, "短按事件触发....点击已选中, 取消选中  clickContainerKey: " + selectedContainerKey + " ")
                tvTips.text = resources.getString(R.string.widget_tip2)
            }

        } else {
            L.d(logTag + "...小地图模式.", "点击桌面控件: " + widgetKey + " ")

        }
    }

    override fun onLongClickShowListContainer(containerViewName: String) {

    }

    // The VM callback exists only if "twin" was offered. Note that every mode-change listener is
    // removed, not only the one added here.
    override fun onDestroy() {
        if (::mVmSwitchStatusCallback.isInitialized) {
            VMBridge.getImpl().unregisterVmSwitchStatusCallback(mVmSwitchStatusCallback)
        }

        CustomScreenEditModeListener.unRegisterAllChangeModeListener()
        super.onDestroy()
    }

    override fun getHorizontalNoPagingRect(): Rectangle {
        return Rectangle().apply {
            // The rectangle uses the shown strip's position within its parent and the strip's
            // size.
            setBounds(svWidgetList.left, svWidgetList.top, svWidgetList.width, svWidgetList.height)
        }
    }

    override fun getLayoutRes(): Int {
        // Each call also sets KEY_HOME_LAYOUT as a side effect. The layout file is then chosen by
        // orientation.
        KEY_HOME_LAYOUT = "home_layout_small"

        return if (OrientationManager.get().isLand(context)) {
            R.layout.custom_screen_wide_land_small_map
        } else {
            R.layout.custom_screen_wide_port_small_map
        }
    }

    // Only delegates to the base class.
    override fun onPXCConnectStateChange(connected: Boolean) {
        super.onPXCConnectStateChange(connected)
    }

}
