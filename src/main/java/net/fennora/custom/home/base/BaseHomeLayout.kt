/*
 * Builds a customizable home screen on ConstraintLayout: subclasses declare container views as
 * fields annotated with HomeContainer or HomeContainerList, and the base init finds them by
 * reflection and fills them with widget views created through CustomHomeSdk. The init block
 * inflates the subclass layout, restores the container-to-widget map from SPUtils storage, lets
 * the subclass set up its views, and then scans the fields. Because of this, overrides of
 * getLayoutRes and initView run before the subclass's own property initializers. Three structures
 * stay in step: containerTriples registers each container with its key and size properties,
 * widgetMap holds the live widget per container key, and widgetConfig is the saved
 * container-to-widget-key map, written back after each config change. Edit mode, selection frames,
 * close icons and swaps all work on the registered containers, and lifecycle calls are forwarded
 * to every widget in widgetMap.
 */
package net.fennora.custom.home.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import net.fennora.custom.home.CustomHomeSdk
import net.fennora.custom.home.LogUtil
import net.fennora.custom.home.R
import net.fennora.custom.home.annotation.HomeContainer
import net.fennora.custom.home.annotation.HomeContainerList
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType
import net.fennora.custom.home.model.ContainerProp
import net.fennora.custom.home.model.WidgetData
import net.fennora.custom.home.utils.CustomHomeViewFactory

/**
 * 主页Layout基类
 */
abstract class BaseHomeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val TAG = "BaseHomeLayout"
        const val unitWidth = 72
        const val unitHeight = 96
        const val smallUnitOutsideSpan = 16
        const val smallUnitInsideSpan = 12
        const val bigUnitSpan = 12
    }

    //是否编辑状态
    var editMode: Boolean = false
        set(value) {
            // Pushes the flag to every widget in widgetMap and calls the listener before the
            // backing field is assigned, so a listener that reads editMode still sees the previous
            // value.
            for ((_, widget) in widgetMap) {
                widget.editMode = value
            }
            editModeChangeListener?.invoke(value)
            field = value
        }
    /**
     * Receives the new edit-mode value on every assignment to editMode, even when the value is
     * unchanged, because the setter has no change check.
     */
    var editModeChangeListener: ((Boolean) -> Unit)? = null

    //点击删除
    lateinit var onClickDelete: (ViewGroup) -> Unit

    //选中模块
    var selectView: View? = null

    //存放所有的容器  first为该容器的key，second为容器本身，第三个为容器属性
    var containerTriples:MutableList<Triple<String, ViewGroup, ContainerProp>> = mutableListOf()
    //存放容器映射后的组件
    private val widgetMap:HashMap<String, BaseWidgetView> = hashMapOf()
    //存放容器和组件的对应关系，key为容器名， value为组件名
    var widgetConfig:HashMap<String, String> = hashMapOf()
    //获取注解类信息
    private val annotation: HomeLayout? = javaClass.getAnnotation(HomeLayout::class.java)

    /**
     * Read only by getSDkElementWidth; because elementWidth is lazy, changing this after the first
     * access of elementWidth has no effect.
     */
    var isLand = true

    /**
     * Returning 0 skips inflation; a nonzero resource is inflated into this layout during the base
     * init, before subclass properties are initialized.
     */
    open fun getLayoutRes():Int {
        return 0
    }
    //本地存储布局的key
    var KEY_HOME_LAYOUT = ""

    /**
     * Six dp converted to pixels, used as the margin on all four sides of each widget added into a
     * container.
     */
    private val widgetMargin by lazy { DisplayUtil.dpTopx(context, 6) }

    /**
     * Pixel width for SDK-sized cells, computed on first access and cached for the life of the
     * view.
     */
    val elementWidth: Int by lazy {
        getSDkElementWidth()
    }

    //初始化孩子view
    open fun initView() {
    }

    /**
     * The order matters: widgetConfig must be loaded before getContainers so saved widgets can be
     * placed, and the container fields must be filled by inflation or initView before
     * getContainers reads them.
     */
    init {
        LogUtil.i(TAG, "base init")
        val layoutRes = getLayoutRes()
        if(layoutRes != 0) inflate(layoutRes)

        // Reads storage under whatever value KEY_HOME_LAYOUT holds at this point of construction.
        loadWidgetConfig()

        // Fields assigned here are already set when getContainers reads them by reflection.
        initView()

        getContainers()
    }

    /**
     * With attachToRoot true, the inflated views become children of this layout, and the returned
     * View is this layout itself.
     */
    private fun inflate(layoutRes: Int): View {
        LogUtil.i(TAG, "inflate")
        return LayoutInflater.from(context).inflate(layoutRes, this, true)
    }

    private fun recoverContainers(){
        LogUtil.i("BaseHomeLayout zminfdfdf ", "recoverContainers: $widgetConfig")
    }

    /**
     * 点击添加容器  子类重写use
     */
    open fun onClickAddListContainer(container: ViewGroup,  containerKey: String, widgetKey: String){

    }

    /**
     * 点击列表容器  子类重写use
     */
    open fun onClickShowListContainer(containerKey: String, widgetKey: String){

    }

    /**
     * 长按事件处理  子类重写use
     */
    open fun onLongClickShowListContainer(containerViewName: String){

    }

    /**
     * 根据组件key查找容器key
     */
    fun getContainerKeyByWidgetKey(widgetKey: String): String {
        // Scans every widget, so if several widgets carry the same widget key, the last one
        // visited wins, and HashMap iteration order is not defined; returns an empty string when
        // none matches.
        var containerKey = ""
        for ((key, value) in widgetMap) {
            if (value.mWidgetKey == widgetKey) {
                containerKey = value.mContainerKey
            }
        }
        return containerKey
    }

    /**
     * 根据容器key查找组件key
     */
    fun getWidgetKeyByContainerKey(containerKey: String): String {
        // Gives the same result as widgetMap[containerKey]?.mWidgetKey, with an empty string when
        // no widget is mapped to the key.
        var widgetKey = ""
        for ((key, value) in widgetMap) {
            if (key == containerKey) {
                widgetKey = value.mWidgetKey
            }
        }
        return widgetKey
    }

    /**
     * 根据容器key查找容器尺寸类型
     */
    fun getWidgetTypeByContainerKey(containerKey: String): WidgetSizeType {
        // Throws NoSuchElementException when the key is not registered in containerTriples.
        return containerTriples.first { it.first == containerKey }.third.sizeType
    }

    /**
     * 查找所有声明注解的容器
     */
    private fun getContainers() {
        // declaredFields covers only one class, so the loop adds the fields of each superclass
        // until it reaches BaseHomeLayout, whose own fields are never scanned.
        var fields = javaClass.declaredFields  //获得类内所有全部变量

        var clazz: Class<*> = javaClass
        LogUtil.i(TAG, clazz.superclass.name)
        //循环遍历父类变量
        while (clazz.superclass != null && clazz.superclass.name != "net.fennora.custom.home.base.BaseHomeLayout") {
            clazz = clazz.superclass
            fields += clazz.declaredFields
        }
        for (field in fields) {
            if (field.isAnnotationPresent(HomeContainer::class.java)) {
                val homeContainer = field.getAnnotation(HomeContainer::class.java) ?: continue
                val key = field.name
                val type = homeContainer.sizeType
                LogUtil.i(TAG, "key:$key type:${type.name}")
                if (field.get(this) is ViewGroup) {
                    LogUtil.i(TAG, "is ViewGroup")
                    val container = field.get(this) as ViewGroup
                    // Registered before any widget is added, because addWidget looks the container
                    // up in containerTriples.
                    addToContainerTriples(key, container, ContainerProp(homeContainer))
                    //加载数据 并加载到具体块中
                    val widgetKey = widgetConfig[key]
                    LogUtil.i("BaseHomeLayout zminfdfdf ", "widgetKey:  $widgetKey")
                    // Three cases. With no saved entry and a default widget, the default is placed
                    // and saved. With a saved empty entry, or no entry and no default, the
                    // container stays empty and, if editable, a click opens the list with an empty
                    // widget key. A nonempty saved key places that widget.
                    if (widgetKey == null && homeContainer.defaultWidget.isNotEmpty()) {//无widgetKey,外加注解写了默认的组件
                        // addWidget casts the container to InterceptFrameLayout, so a
                        // HomeContainer field must hold one at runtime for a widget to be placed.
                        addWidget(key, homeContainer.defaultWidget)
                        addWidgetConfig(key, homeContainer.defaultWidget)
                    } else {
                        if (widgetKey.isNullOrEmpty()) {
                            if (homeContainer.canEdit) {
                                container.setOnClickListener {
                                    onClickShowListContainer(key, widgetKey ?: "")
                                }
                            }

                        } else {
                            addWidget(key, widgetKey)
                        }

                    }

                } else {
                    // Every field annotated with HomeContainer must hold a ViewGroup; any other
                    // value aborts construction.
                    throw RuntimeException("容器类型有误，需为ViewGroup的子类型")
                }

            }
            else{
                if (field.isAnnotationPresent(HomeContainerList::class.java)) {
                    // Lets reflection read the field even when it is not public.
                    field.isAccessible = true
                    val homeContainerList = field.getAnnotation(HomeContainerList::class.java) ?: continue
                    val key = field.name
                    val type = homeContainerList.sizeType
                    LogUtil.i(TAG, "key:$key type:${type.name}")
                    var containerList:ContainerList<*>
                    if (field.get(this) is ContainerList<*>) {
                        containerList = field.get(this) as ContainerList<*>
                        // Runs each time the list reports new contents. Each ViewGroup element is
                        // registered under the field name plus its index, e.g. field "list" at
                        // index 2 becomes "list2"; keys already registered are skipped by
                        // addToContainerTriples.
                        containerList.onSizeChangeListener = {
                            it.forEachIndexed { index, o ->
                                if(o is ViewGroup){
                                    addToContainerTriples(key+index, o, ContainerProp(type))
                                }
                            }
                        }
                    } else {
                        throw RuntimeException("容器列表类型有误，需为ContainerList类型")
                    }


                    // Only InterceptFrameLayout elements are restored. Their tag must be a String
                    // widget key, and widgetConfig must already map some container key to it,
                    // otherwise first() throws NoSuchElementException.
                    for (container in containerList){
                        if (container is InterceptFrameLayout){
                            val widgetKey = container.tag as String
                            val widgetConfigKeys = widgetConfig.filterValues { wdKey -> wdKey == widgetKey }
                            // If several container keys map to the same widget key, the first one
                            // in HashMap iteration order is taken.
                            val containerKey = widgetConfigKeys.entries.first().key
                            addToContainerTriples(containerKey, container, ContainerProp(type, true, widgetKey))
                            addWidget(containerKey, widgetKey)
                        }
                    }
                    LogUtil.i(TAG, "containerList:  ${containerList.size}  .....  $containerList   ")
                }
            }


        }

    }

    /**
     * 添加容器，防止重复
     */
    private fun addToContainerTriples(key: String, container: ViewGroup, containerProp: ContainerProp) {
        // The first registration of a key wins; later calls with the same key, even with a
        // different container, are ignored.
        if (containerTriples.none { it.first ==  key}) {
            containerTriples.add(Triple(key, container, containerProp))
        }
    }

    /**
     * 交换显示模块
     * widget1 widget2的位置进行交换
     */
    fun changeWidgetConfig(containerKey0:String, containerKey1:String){
        // Swaps only the saved mapping; views and widgetMap are changed separately by
        // changeWidgetPosition. A missing entry becomes an empty string, e.g. swapping a and b in
        // {a→w1} gives {a→"", b→w1}.
        val widgetKey1: String? = widgetConfig[containerKey0]
        val widgetKey2: String? = widgetConfig[containerKey1]

        widgetConfig[containerKey0] = widgetKey2 ?: ""
        widgetConfig[containerKey1] = widgetKey1 ?: ""
        // The whole map is written as JSON under KEY_HOME_LAYOUT after each change, and
        // loadWidgetConfig reads it back at the next construction.
        SPUtils.getInstance("CustomHomeSdk").put(KEY_HOME_LAYOUT, GsonUtils.toJson(widgetConfig))
    }
    /**
     * 添加显示模块
     */
    fun addWidgetConfig(containerKey:String, widgetKey:String){
        widgetConfig[containerKey] = widgetKey
        SPUtils.getInstance("CustomHomeSdk").put(KEY_HOME_LAYOUT, GsonUtils.toJson(widgetConfig))
    }

    /**
     * 移除显示模块
     */
    fun removeWidgetConfig(containerKey: String){
        // Drops the registration, the live widget and the saved entry, but leaves the container's
        // child views in place.
        val containerKeyIndex = containerTriples.indexOfFirst { (key, _, _) -> key == containerKey }
        if (containerKeyIndex != -1) {
            containerTriples.removeAt(containerKeyIndex)
        }
        widgetMap.remove(containerKey)
        widgetConfig.remove(containerKey)
        SPUtils.getInstance("CustomHomeSdk").put(KEY_HOME_LAYOUT, GsonUtils.toJson(widgetConfig))
    }

    /**
     * 恢复保存在SP中的布局信息
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadWidgetConfig(){
        val widgetConfigBySP = SPUtils.getInstance("CustomHomeSdk").getString(KEY_HOME_LAYOUT)
        LogUtil.i("zmindfd", "loadWidgetConfig.....$widgetConfigBySP")
        if (widgetConfigBySP.isNotEmpty() && widgetConfigBySP.isNotEmpty()) {
            // The cast is unchecked, so the stored JSON must map strings to strings, as the put
            // calls in this class write it.
            widgetConfig = GsonUtils.fromJson(widgetConfigBySP, HashMap::class.java) as HashMap<String, String>
        }
    }

    /**
     * Moves the live widgets between two containers and updates their mContainerKey and widgetMap
     * entries; the saved mapping is swapped separately by changeWidgetConfig.
     */
    fun changeWidgetPosition(containerKey0: String, containerKey1: String) {
        LogUtil.i("BaseHomeLayout zmin ", "changeWidgetPosition  $widgetMap")

        val widget1 = widgetMap[containerKey0]
        widget1?.mContainerKey = containerKey1

        val widget2 = widgetMap[containerKey1]
        widget2?.mContainerKey = containerKey0

        // Both containers are emptied before either gets a new child, because a view can have only
        // one parent; adding widget2 to container0 while it still sits in container1 would throw
        // IllegalStateException. removeAllViews also drops close icons and selection views.
        for (it in containerTriples) {
            if (it.first == containerKey0) {
                LogUtil.i("BaseHomeLayout zmin ", "交换位置  移除0 ${it.first}")
                it.second.removeAllViews()
            }
            if (it.first == containerKey1) {
                LogUtil.i("BaseHomeLayout zmin ", "交换位置  移除1 ${it.first}")
                it.second.removeAllViews()
            }
        }

        // Each container's tag is set to the key of the widget it now holds; showCloseView
        // compares that tag against its ignore argument.
        for (it in containerTriples) {
            if (it.first == containerKey0) {
                LogUtil.i("BaseHomeLayout zmin ", "交换位置  添加0 ${widget2?.mContainerKey}")
                it.second.addView(widget2)
                it.second.tag = widget2?.mWidgetKey
            }

            if (it.first == containerKey1) {
                LogUtil.i("BaseHomeLayout zmin ", "交换位置  添加1 ${widget1?.mContainerKey}")
                it.second.addView(widget1)
                it.second.tag = widget1?.mWidgetKey
            }
        }

        // widgetMap is updated last. With a→W1 and b→W2, after the swap a→W2 and b→W1, and each
        // widget's mContainerKey matches its new entry.
        widget2?.let {
            widgetMap[containerKey0] = it
        }

        widget1?.let {
            widgetMap[containerKey1] = it
        }

        for ((key, value) in widgetMap) {
            LogUtil.i("BaseHomeLayout zmin ", "交换位置结束  key$key  控件mWidgetKey ${value.mWidgetKey}...控件mContainerKey..${value.mContainerKey}")
        }
    }

    //获取widgetMap  使用时需要强转 用as
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseWidgetView> getWidget(container: ViewGroup): T? {

        // Throws NoSuchElementException if the container was never registered, and returns null
        // when no widget is mapped to its key.
        containerTriples.first {
            it.second == container
        }.let {
            return widgetMap[it.first] as? T
        }
    }
    /**
     * 添加组件 待添加
     */
    private fun addWidgetToAdd(container: ViewGroup, widgetKey: String, sizeType: WidgetSizeType) {

        // The current time in milliseconds is the pending container's key. It is set on the view
        // but not registered in containerTriples or widgetConfig.
        val containerKey = System.currentTimeMillis().toString()
        LogUtil.i("BaseHomeLayout zmin ", "待添加的控件 addWidgetToAdd   widgetKey: $widgetKey   ")
        // Throws ClassCastException for any other container type.
        val intercept = container as InterceptFrameLayout
        intercept.containerKey = containerKey
        intercept.isAddList = true
        intercept.onLongClickListener = {
            Log.i(" zmin ", "basehomelayout 长按事件触发")
        }
        // Clicks hand the fixed widgetKey and the pending key to the subclass's
        // onClickAddListContainer.
        intercept.onClickListener = {
            onClickAddListContainer(container, it.containerKey, widgetKey)
        }
        intercept.onClickAddListListener = {
            onClickAddListContainer(it, it.containerKey, widgetKey)
        }

        //首次或更换组件
        CustomHomeSdk.createWidget(context, widgetKey)?.let {

            it.mWidgetKey = widgetKey

            // Fits only if the widget's WidgetView annotation lists this size type; a widget class
            // without the annotation never fits.
            val isSizeTypeFit = it.javaClass.getAnnotation(WidgetView::class.java)?.sizeTypes?.contains(sizeType) == true
            if (isSizeTypeFit) {
                //添加View
                val childParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                childParams.setMargins(
                    widgetMargin,
                    widgetMargin,
                    widgetMargin,
                    widgetMargin
                )
                // A widget with a snapshot resource is shown as a static image and is neither
                // attached nor resumed; otherwise the live view is attached and resumed. Either
                // way the widget is not stored in widgetMap, so lifecycle forwarding skips it.
                if (it.getSnapshotRes() == 0) {//没有快照，则直接添加View
                    container.addView(it, childParams)
                    it.onResume()
                } else {//有快照，则添加快照
                    val snapshotView = ImageView(context)
                    snapshotView.setImageResource(it.getSnapshotRes())
                    container.addView(snapshotView, childParams)
                }
            } else {
                ToastUtils.showShort("容器尺寸不对")
            }
        }
    }

    /**
     * 添加模块
     */
    fun addWidget(containerKey: String, widgetKey: String): BaseWidgetView? {
        // An unregistered key falls through to the NoSuchElementException at the end; a container
        // that is not an InterceptFrameLayout throws ClassCastException.
        containerTriples.find { it.first ==  containerKey}?.let {
            val container = it.second
            val widgetSizeType = it.third.sizeType
            val intercept = container as InterceptFrameLayout
            intercept.isAddList = false  //清空待添加属性
            intercept.containerKey = containerKey
            intercept.onLongClickListener = {
                Log.i(" zmin ", "basehomelayout 长按事件触发")
                onLongClickShowListContainer(it.containerKey)
            }
            // The listeners look up the widget key through widgetMap at click time, so they follow
            // later swaps rather than the key passed here.
            intercept.onClickListener = {
                onClickShowListContainer(it.containerKey, getWidgetKeyByContainerKey(it.containerKey))
            }
            intercept.onClickAddListListener = {
                onClickAddListContainer(it, it.containerKey, getWidgetKeyByContainerKey(it.containerKey))
            }
            // Removes the previous widget and any icons or selection views before the new widget
            // is created; if createWidget returns null, the container stays empty and null is
            // returned.
            container.removeAllViews()

            //首次或更换组件
            val widget = CustomHomeSdk.createWidget(context, widgetKey) ?: return null
            widget.mWidgetKey = widgetKey
            widget.mContainerKey = containerKey
            // Stored in widgetMap before the size check, so a widget that does not fit is still
            // mapped, returned and given lifecycle calls, though it is never attached.
            widgetMap[containerKey] = widget
            val isSizeTypeFit = widget.javaClass.getAnnotation(WidgetView::class.java)?.sizeTypes?.contains(widgetSizeType) == true
            if (isSizeTypeFit) {
                //添加View
                val childParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                childParams.setMargins(
                    widgetMargin,
                    widgetMargin,
                    widgetMargin,
                    widgetMargin
                )
                container.addView(widget, childParams)
                widget.onResume()
            } else {
                ToastUtils.showShort("容器尺寸不对")
            }
            return widget
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * 移除模块
     */
    fun removeWidget(container: ViewGroup){
        // Children are removed even when the container is not registered and the method ends up
        // throwing.
        container.removeAllViews()

        for (it in containerTriples) {
            if (it.second == container) {
                val key = it.first
                widgetMap.remove(key)

                // Returns right after removing, so the loop never continues over the changed list.
                containerTriples.removeAt(containerTriples.indexOfFirst { any ->
                    any.second == container
                })
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }



    /**
     * 通知子类已经选择某个容器
     */
    open fun onClickChildViewListener(view: View) {

    }

    open fun showEditMode(key:String) {

    }

    /**
     * Lists widgets of the size type whose key is not used by any widget in widgetMap; the
     * "widget_map_info" key is always left out. Pending widgets from addWidgetToAdd are not in
     * widgetMap, so they count as unused.
     */
    fun getRemainWidget(sizeType: WidgetSizeType):List<WidgetData>{
        val remainWidgetList = mutableListOf<WidgetData>()
        val usedWidgetList = mutableListOf<String>()
        for ((key, value) in widgetMap) {
            usedWidgetList.add(value.mWidgetKey)
        }
        val allWidget = CustomHomeViewFactory.getWidget(sizeType)  //里面包含组件和sdk key  筛选后存放剩余的组件
        allWidget.forEach {
            if (!usedWidgetList.contains(it.key) && it.key != "widget_map_info") {
                remainWidgetList.add(it)
            }
        }
        LogUtil.i("BaseHomeLayout zmin ", "getRemainWidget remainWidgetList: ${remainWidgetList.size}   $remainWidgetList")
        return remainWidgetList
    }

    /**
     * Removes any earlier frame first, so at most one selection frame exists at a time.
     */
    fun containerSelected(containerKey: String){
        selectView?.let {
            val parent = it.parent as? ViewGroup
            parent?.removeView(selectView)
            selectView = null
        }
        //新容器添加选中框
        for (it in containerTriples) {
            if (it.first == containerKey) {
                with(it.second) {
                    val strokeWidth = DisplayUtil.dpTopx(context, 2) //边框宽度
                    val strokeRadius = DisplayUtil.dpTopx(context, 12) //圆角弧度
                    val mDrawable = GradientDrawable()
                    mDrawable.shape = GradientDrawable.RECTANGLE //设置矩形
                    mDrawable.setStroke(strokeWidth, Color.parseColor("#7DFFFFFF"))
                    mDrawable.cornerRadius = strokeRadius.toFloat() //圆角
                    selectView = View(context)
                    selectView?.background = mDrawable

                    selectView?.let {
                        when (parent) {
                            is ConstraintLayout -> {
                                // The frame is 16 px larger than the container in each dimension
                                // and is constrained to all four of its edges, so it stays centred
                                // and overhangs by 8 px per side. The size is read now, so both
                                // values are 16 before the container is laid out.
                                val constraintLayoutParams = ConstraintLayout.LayoutParams(this.width + 16, this.height + 16)
                                constraintLayoutParams.topToTop = this.id
                                constraintLayoutParams.endToEnd = this.id
                                constraintLayoutParams.startToStart = this.id
                                constraintLayoutParams.bottomToBottom = this.id
                                selectView!!.layoutParams = constraintLayoutParams
                                (parent as ConstraintLayout).addView(selectView)
                            }
                            is LinearLayoutCompat -> {
                                // The frame goes inside the widget rather than the container, and
                                // nothing is added when no widget is mapped to the key.
                                val frameLayoutParams = FrameLayout.LayoutParams(this.width + 5, this.height + 5)
                                widgetMap[containerKey]?.addView(selectView, frameLayoutParams)
                            }
                            else -> {
                                LogUtil.i(TAG, "不支持的父布局类型")
                            }
                        }
                    }

                    // Returns after the first matching key; an unknown key throws, but only after
                    // the old frame has already been removed.
                    return
                }
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Assigning editMode runs its setter, so widgets and the listener are notified before the
     * frame is removed.
     */
    fun exitEditMode() {
        editMode = false
        selectView?.let {
            val parent = it.parent as? ViewGroup
            parent?.removeView(selectView)
            selectView = null
        }
    }

    /**
     * 生命周期回调
     */
    open fun onResume() {
        // Only widgets in widgetMap receive lifecycle calls; pending or snapshot widgets added by
        // addWidgetToAdd do not.
        for ((_, widget) in widgetMap) {
            widget.onResume()
        }
    }

    open fun onPause() {
        for ((_, widget) in widgetMap) {
            widget.onPause()
        }
    }

    open fun onDestroy() {
        for ((_, widget) in widgetMap) {
            widget.onDestroy()
        }
    }

    open fun onDisplay() {
        for ((_, widget) in widgetMap) {
            widget.onDisplay()
        }
    }

    open fun onHidden() {
        for ((_, widget) in widgetMap) {
            widget.onHidden()
        }
    }

    /**
     * 点击事件拦截
     */
    fun interceptTouchEvent(isEditMode: Boolean){
        // Only InterceptFrameLayout containers are affected; other registered containers are
        // skipped.
        for (it in containerTriples) {
            if (it.second is InterceptFrameLayout) {
                (it.second as InterceptFrameLayout).isEditMode = isEditMode
            }
        }
    }

    /**
     * 添加+图标
     */
    fun addPlusViewToAdd(container: ViewGroup){
        // Unlike showCloseView, this icon gets no tag, so the "_close" removal does not find it.
        val iconView = ImageView(context)
        iconView.setImageResource(R.drawable.theme_ivi_third_ic_install)
        val size = DisplayUtil.dpTopx(context, 20) //图标大小
        val layoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.RIGHT
        container.addView(iconView, layoutParams)
    }

    /**
     * 添加删除图标
     */
    fun showCloseView(key:String, ignore:String = ""){
        for (it in containerTriples) {
            if (key == it.first) {
                // The tag must be a non-null String, as set by createInterceptFrameLayout or
                // changeWidgetPosition, or the cast throws; a tag equal to ignore means no icon is
                // added.
                if ((it.second.tag as String) == ignore){//忽略增加关闭图标点
                    return
                }
                val iconView = ImageView(context)
                iconView.setImageResource(R.drawable.theme_ivi_third_ic_delete)
                // The key plus "_close" is how showCloseView(false) finds this icon again.
                iconView.tag = it.first + "_close"
                val size = DisplayUtil.dpTopx(context, 20) //图标大小
                val layoutParams = FrameLayout.LayoutParams(size, size)
                layoutParams.gravity = Gravity.RIGHT
                it.second.addView(iconView, layoutParams)
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
    /**
     * 添加删除图标
     */
    fun showCloseView(show:Boolean, ignore:String = ""){
        // Showing adds one icon per registered container without checking for an existing one, so
        // two calls leave two icons.
        if (show){
            for (it in containerTriples) {
                val iconView = ImageView(context)
                iconView.setImageResource(R.drawable.theme_ivi_third_ic_delete)
                iconView.tag = it.first + "_close"
                val size = DisplayUtil.dpTopx(context, 20) //图标大小
                val layoutParams = FrameLayout.LayoutParams(size, size)
                layoutParams.gravity = Gravity.RIGHT
                it.second.addView(iconView, layoutParams)
            }
        }else{
            for (it in containerTriples) {
                // findViewWithTag searches this whole layout and returns the first match; the
                // removal itself is done on the container.
                it.second.removeView(findViewWithTag(it.first + "_close"))
            }
        }

    }
    /**
     * 显示或移除选中背景
     */
    fun showSelectedView(key:String, show:Boolean){
        if (show){
            for (it in containerTriples) {
                if (key == it.first) {
                    val strokeWidth = DisplayUtil.dpTopx(context, 2) //边框宽度
                    val strokeRadius = DisplayUtil.dpTopx(context, 12) //圆角弧度
                    val padding = DisplayUtil.dpTopx(context, 2) //边距
                    val mDrawable = GradientDrawable()
                    mDrawable.shape = GradientDrawable.RECTANGLE //设置矩形
                    mDrawable.setStroke(strokeWidth, resources.getColor(R.color.white_50))
                    mDrawable.cornerRadius = strokeRadius.toFloat() //圆角
                    val selectedView = View(context)
                    val childParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    childParams.setMargins(padding, padding, padding, padding)
                    selectedView.tag = key + "bg"
                    selectedView.background = mDrawable
                    // With two or more children the background goes in at index 1: [widget, close
                    // icon] becomes [widget, background, close icon], so it draws above the widget
                    // but below the icon. With fewer children it is appended.
                    it.second.addView(selectedView, if (it.second.childCount >= 2) 1 else -1, childParams)
                }
            }
        }else{
            for (it in containerTriples) {
                // An empty key removes the background from every container; otherwise only the
                // matching container is cleared.
                if (key.isEmpty()){
                    val selectedView = findViewWithTag<View>(it.first + "bg")
                    selectedView?.let { view ->
                        it.second.removeView(view)
                    }
                } else {
                    if (key == it.first) {
                        val selectedView = findViewWithTag<View>(it.first + "bg")
                        selectedView?.let { view ->
                            it.second.removeView(view)
                        }
                    }
                }
            }
        }

    }

    /**
     * Creates a shown container at the given index of the linear layout, registers it, places the
     * widget and adds a close icon. The caller supplies the key, which is appended without the
     * duplicate check of addToContainerTriples.
     */
    fun addWidgetToShowLinearLayout(
        linearLayoutCompat: LinearLayoutCompat,
        sizeType: WidgetSizeType,
        widgetKey: String,
        position: Int,
        containerKey: String
    ):String {
        //声明并初始化InterceptFrameLayout
        val intercept = createInterceptFrameLayout(widgetKey, true)
        linearLayoutCompat.addView(intercept, position)
        //容器注册
        LogUtil.i(" zmindfd ", "创建新的containerKey: $containerKey  $widgetKey")
        // Must be registered before addWidget, which throws for unknown keys.
        containerTriples.add(Triple(containerKey, intercept, ContainerProp(
                sizeType, true, widgetKey)))
        //模块添加
        addWidget(containerKey, widgetKey)
        //添加关闭标识
        showCloseView(containerKey)
        return  containerKey
    }

    /**
     * Works like addWidgetToShowLinearLayout, but uses the SDK cell width, passes needClose false
     * so delete clicks do nothing, and adds no close icon.
     */
    fun addWidgetToShowLinearLayoutNoClose(
            linearLayoutCompat: LinearLayoutCompat,
            sizeType: WidgetSizeType,
            widgetKey: String,
            position: Int,
            containerKey: String
    ):String {
        //声明并初始化InterceptFrameLayout
        val intercept = createInterceptFrameLayoutForSdk(widgetKey, true, false)
        linearLayoutCompat.addView(intercept, position)
        //容器注册
        LogUtil.i(" zmindfd ", "创建新的containerKey: $containerKey  $widgetKey")
        containerTriples.add(Triple(containerKey, intercept, ContainerProp(
                sizeType, true, widgetKey)))
        //模块添加
        addWidget(containerKey, widgetKey)
        return  containerKey
    }

    /**
     * 添加待添加组件到父布局中
     */
    fun addWidgetToAddLinearLayout(
        linearLayoutCompat: LinearLayoutCompat,
        sizeType: WidgetSizeType,
        needAdd:Boolean,
        position:Int,
        vararg widgetKey: String,
    ) {
        // Each key is inserted at the same position, so they end up in reverse order: keys a then
        // b at position 0 leave b before a. Each becomes a pending widget with its own time-based
        // key.
        widgetKey.forEach {
            val intercept = createInterceptFrameLayout(it, true, false, sizeType)
            linearLayoutCompat.addView(intercept, position)
            //加入待添加列表
            addWidgetToAdd(intercept, it, sizeType)
            if (needAdd){
                addPlusViewToAdd(intercept)
            }
        }
    }

    /**
     * 创建一个InterceptFrameLayout 并通过相关参数初始化属性
     */
    fun createInterceptFrameLayout(
            widgetKey: String,
            vIntercept: Boolean,
            needClose: Boolean = true,
            sizeType: WidgetSizeType = WidgetSizeType.S3_1
    ): InterceptFrameLayout {
        val intercept = InterceptFrameLayout(context)
        // Sizes are in dp: width 252, and height 216 for S3_2, 162 for S3_6 and 108 otherwise.
        val layoutWidth = 252
        var intercepsHeight = 108
        when(sizeType){
            WidgetSizeType.S3_2 -> {
                intercepsHeight = 216
            }
            WidgetSizeType.S3_6 -> {
                intercepsHeight = 162
            }
            else -> {
                intercepsHeight = 108
            }
        }
        var width = layoutWidth
        var height = intercepsHeight
        // For "home_layout_small" the size is 256 by 112 dp, whatever the size type.
        when (KEY_HOME_LAYOUT) {
            "home_layout_small" -> {
                width = 256
                height = 112
            }
        }
        LogUtil.i("BaseHomeLayout zmin createInterceptFrameLayout ", "width: $width    height:$height    sizeType:$sizeType")
        val layoutParams = LinearLayoutCompat.LayoutParams(
            DisplayUtil.dpTopx(intercept.context, width),
            DisplayUtil.dpTopx(intercept.context, height)
        )
        intercept.layoutParams = layoutParams
        intercept.isEditMode = vIntercept
        intercept.tag = widgetKey
        // onClickDelete is lateinit, so a delete click with needClose true throws
        // UninitializedPropertyAccessException unless it has been assigned.
        intercept.onDeleteClick = {
            if(needClose) onClickDelete(it)
        }
        return intercept
    }


    /**
     * 创建一个InterceptFrameLayout 并通过相关参数初始化属性
     * 用于 SDK 显示不同尺寸
     */
    fun createInterceptFrameLayoutForSdk(
            widgetKey: String,
            vIntercept: Boolean,
            needClose: Boolean = true,
    ): InterceptFrameLayout {
        val intercept = InterceptFrameLayout(context)
        // elementWidth is already in pixels, so only the height is converted from dp.
        val layoutWidth = elementWidth
        val width = layoutWidth

        val intercepsHeight = 108
        var height = intercepsHeight

        LogUtil.i("BaseHomeLayout zmin createInterceptFrameLayout ", "width: $width    height:108 ")
        val layoutParams = LinearLayoutCompat.LayoutParams(
            width,
            DisplayUtil.dpTopx(intercept.context, height)
        )
        intercept.layoutParams = layoutParams
        intercept.isEditMode = vIntercept
        intercept.tag = widgetKey
        intercept.onDeleteClick = {
            if(needClose) onClickDelete(it)
        }
        return intercept
    }

    /**
     * Uses half the screen width minus a span (100 dp in landscape, 24 dp otherwise) when that is
     * positive and below 268 dp, and 268 dp otherwise. At density 1, 1920 px in landscape gives
     * (1920 − 100) / 2 = 910, so 268 is chosen; 480 px in portrait gives (480 − 24) / 2 = 228,
     * which is used.
     */
    private fun getSDkElementWidth(): Int {
        val width = getScreenWidth()
        val span = if (isLand) 100 else 24
        val elementWidth1 = (width - DisplayUtil.dpTopx(context, span)) / 2
        val elementWidth2 = DisplayUtil.dpTopx(context, 268)
        LogUtil.i(TAG, "屏幕宽度 $width 像素   转换比: ${DisplayUtil.dpTopx(context, 1)}   span $span")
        val result = if (elementWidth1 < elementWidth2 && elementWidth1 > 0) {
            LogUtil.i(TAG, "elementWidth1 $elementWidth1    elementWidth2 $elementWidth2    选择1")
            elementWidth1
        } else {
            LogUtil.i(TAG, "elementWidth1 $elementWidth1    elementWidth2 $elementWidth2   选择2")
            elementWidth2
        }

        return result
    }


    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(): Int {
        // Returns widthPixels from the default display's metrics, in pixels.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
