/*
 * Displays a landscape home screen with three widget containers and lets the user swap the widget
 * in each one. A long press on a container turns on edit mode, marks that container as selected
 * and fills the side list with the widgets still available for its type. Tapping an entry in that
 * list moves it into the selected container and puts the container's previous widget back into the
 * list at the same position. Tapping another container while editing moves the selection and
 * rebuilds the list, and the complete button clears everything. currentContainerKey and editMode
 * hold the state that all of these handlers share.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import net.fennora.sytaren.CustomScreenEditModeListener
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.SpUtil
import net.fennora.custom.home.annotation.HomeContainer
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.base.InterceptFrameLayout
import net.fennora.custom.home.enums.WidgetSizeType

/**
 * @describe 大地图组件化首页横屏Layout(展示)
 */
@HomeLayout(key = "custom_wide_land")
class CustomScreenWideLand @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractCustomHome(context, attrs, defStyleAttr) {

    /**
     * Each container gets its view in initView, and the annotation gives its default widget and
     * size type.
     */
    @HomeContainer(defaultWidget = "map_big", sizeType = WidgetSizeType.S3_6)
    lateinit var vBlockBig: InterceptFrameLayout // 大地图
    @HomeContainer(defaultWidget = "widget_music_32", sizeType = WidgetSizeType.S3_2)
    lateinit var vBlockUp: InterceptFrameLayout // 媒体
    @HomeContainer(defaultWidget = "air_conditioner", sizeType = WidgetSizeType.S3_1)
    lateinit var vBlockDown: InterceptFrameLayout // 空调

    private val btComplete: Button by lazy { findViewById<Button>(R.id.bt_complete) } // 完成按钮
    private val clAdd: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_add) }
    private val addWidgetListAdd: LinearLayoutCompat by lazy { findViewById<LinearLayoutCompat>(R.id.ll_widget_list)  }// 待添加widget控件列表

    /**
     * Key of the container being edited; an empty string means no container is selected.
     */
    private var currentContainerKey: String = ""

    override fun getLayoutRes(): Int {
        KEY_HOME_LAYOUT = "home_layout_big"
        return R.layout.custom_screen_wide_land
    }

    override fun initView() {
        super.initView()
        KEY_HOME_LAYOUT = "home_layout_big"
        vBlockBig = findViewById(R.id.map_block)
        vBlockUp = findViewById(R.id.map_info_block)
        vBlockDown = findViewById(R.id.music_block)
        // All existing mode-change listeners are removed first, so only this layout's listener
        // stays registered.
        CustomScreenEditModeListener.unRegisterAllChangeModeListener()
        CustomScreenEditModeListener.registerModeChangeListener {
            // Edit mode can be turned off from outside this layout; the complete button is visible
            // only while the panel is shown, so clicking it here runs the normal exit steps.
            if(btComplete.visibility == View.VISIBLE && !it) {
                btComplete.performClick()
            }
        }
        editModeChangeListener = {
            L.d("zmin", "大地图 编辑模式发生变化....." + it)
            CustomScreenEditModeListener.setEdit(it)
        }
    }

    override fun onLongClickShowListContainer(containerViewName: String) {
        super.onLongClickShowListContainer(containerViewName)
        L.d("zmin ${editMode}", "长按事件触发....333.${containerViewName}")
        // While already editing, a second long press does nothing, so the list and the selection
        // stay as they are.
        if(editMode) return
        // 暂存长按的容器view
        if(SpUtil.getBoolean(context, "widget_first_tip1", true)) {
            SpUtil.put(context, "widget_first_tip1", false)
            MToast.show(R.string.widget_tip)
        }
        currentContainerKey = containerViewName
        setEditModeForContainer(currentContainerKey, true)
        // The listener is set again on each long press; it clears the selection, leaves edit mode
        // and releases every list entry before emptying the list.
        btComplete.setOnClickListener {
            currentContainerKey = ""
            setEditModeForContainer("", false)
            addWidgetListAdd.forEach {
                if(it is ViewGroup) {
                    removeViewAndPauseDestroy(it)
                }
            }
            // 移除所有控件
            addWidgetListAdd.removeAllViews()
        }
        // The list is filled only when it is empty, so entries left over from an earlier session
        // are kept.
        if(addWidgetListAdd.childCount == 0) {
            // 默认第一次展示完整的控件库
            // 获取当前容器的控件类型
            val widgetTypeByContainerKey = getWidgetTypeByContainerKey(currentContainerKey)
            // 获取待添加控件
            val sum = getRemainWidget(widgetTypeByContainerKey)
            sum.forEach {
                addWidgetToAddLinearLayout(addWidgetListAdd, widgetTypeByContainerKey, false, -1, it.key)
            }
        }
    }

    /**
     * @describe 点击左侧控件, 回调到这里, 需要去重, 待添加列表中去掉, 待删除列表中加入之前的控件.(展示使用)
     */
    override fun onClickAddListContainer(containerView: ViewGroup, containerKey: String, widgetKey: String){
        L.d("zmin ${editMode}", "点击了待添加列表...插件key.${widgetKey}...容器key.${containerKey}")
        // The index stays -1 when containerView is not in the list, and that value is passed on
        // unchanged to the insert below.
        var index = -1
        val childCount = addWidgetListAdd.childCount
        if(childCount > 0) {
            for (i in 0 until childCount) {
                if (addWidgetListAdd.getChildAt(i) == containerView) {
                    index = i
                    break
                }
            }
        }
        removeViewAndPauseDestroy(containerView)
        addWidgetListAdd.removeView(containerView)
        // 显示左侧列表
        val widgetTypeByContainerKey = getWidgetTypeByContainerKey(currentContainerKey)
        // The container's current widget goes back into the list at the tapped entry's old index:
        // tapping the third entry (index 2) puts the replaced widget at index 2.
        addWidgetToAddLinearLayout(addWidgetListAdd, widgetTypeByContainerKey, false, index, getWidgetKeyByContainerKey(currentContainerKey))
        // 视图中指定容器添加widget并且将数据存储到本地
        addWidget(currentContainerKey, widgetKey)
        // 将widgetConfig数据保存到本地
        addWidgetConfig(currentContainerKey, widgetKey)
        //显示当前的模块
        showSelectedView(currentContainerKey,true)
    }

    /**
     * @describe 单击头部控件, 回调到这里.
     */
    override fun onClickShowListContainer(containerKey: String, widgetKey: String) {
        super.onClickShowListContainer(containerKey, widgetKey)
        // 1. 设定容器选中状态.
        // 2. 如果点击的不是同一个.
        // 3. 修改待添加列表的内容.
        L.d("zmin","短按事件触发.....containerKey.."+containerKey+"....widgetKey.."+widgetKey)
        // Tapping the widget that the selected container already holds does nothing.
        if(getWidgetKeyByContainerKey(currentContainerKey) == widgetKey) {
            return
        }
        if(editMode) {
            // The old container is deselected before currentContainerKey changes; in the other
            // order, the new container would be deselected instead.
            showSelectedView(currentContainerKey, false)
            currentContainerKey = containerKey
            showSelectedView(containerKey, true)
            // 1. 首先根据containerKey获取控件类型
            val widgetTypeByContainerKey = getWidgetTypeByContainerKey(containerKey)
            // Each entry is paused and destroyed before the views are removed, and the list is
            // then rebuilt for the new container's widget type.
            addWidgetListAdd.forEach {
                if(it is ViewGroup) {
                    removeViewAndPauseDestroy(it)
                }
            }
            // 移除所有控件
            addWidgetListAdd.removeAllViews()
            // 重新添加容器全部图标
            val sum = getRemainWidget(widgetTypeByContainerKey)
            sum.forEach {
                addWidgetToAddLinearLayout(addWidgetListAdd, widgetTypeByContainerKey, false, -1, it.key)
            }
        } else {
            L.d("zmin...大地图模式.", "点击桌面控件: $widgetKey ")
        }
    }

    override fun onPXCConnectStateChange(connected: Boolean) {
        super.onPXCConnectStateChange(connected)
        // The as? casts give null when a container holds another kind of widget, so only matching
        // map widgets get the state.
        val widgetMapInfo = getWidget(vBlockUp) as? WidgetMapInfo
        widgetMapInfo?.onPXCConnectStateChange(connected)
        val widgetMapBig = getWidget(vBlockBig) as? WidgetMapBig
        widgetMapBig?.onPXCConnectStateChange(connected)
    }

    // 切换编辑模式, 同时显示/隐藏添加面板并设置容器选中状态
    private fun setEditModeForContainer(containerKey: String, edit: Boolean) {
        editMode = edit
        // When editing, the add panel takes this layout's own visibility; otherwise it is hidden.
        clAdd.visibility = if (edit) visibility else View.GONE
        // Touch interception is switched on together with edit mode and off with it.
        interceptTouchEvent(edit)
        showSelectedView(containerKey, edit)
    }
}
