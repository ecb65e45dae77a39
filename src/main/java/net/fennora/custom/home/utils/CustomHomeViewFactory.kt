/*
 * Keeps process-wide registries that map string keys to layout classes, widget classes and grid
 * configurations for phone and car screens. Layout and widget classes are stored under their
 * annotation's key and later built by reflection through a constructor taking a Context, so a
 * class must be registered before its key can produce a view; an unknown key or a failed
 * construction gives null. Lookups by size type read each widget class's WidgetView, SnapshotUrl
 * and SnapshotRes annotations to build WidgetData entries. Registering another class or grid under
 * the same key replaces the earlier one.
 */
package net.fennora.custom.home.utils

import android.content.Context
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.annotation.SnapshotRes
import net.fennora.custom.home.annotation.SnapshotUrl
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.base.BaseHomeLayout
import net.fennora.custom.home.base.BaseWidgetView
import net.fennora.custom.home.enums.WidgetSizeType
import net.fennora.custom.home.model.WidgetData
import net.fennora.custom.home.palace_grid.PalaceGrid

/**
 * 自定义View Factory
 */

object CustomHomeViewFactory {
    // 容器
    private val layoutClasses = mutableMapOf<String, Class<out BaseHomeLayout>>()
    // 小组件
    private val widgetClasses = mutableMapOf<String, Class<out BaseWidgetView>>()

    fun registerLayout(viewClass: Class<out BaseHomeLayout>) {
        // The class must carry HomeLayout: getAnnotation gives null otherwise, and reading key
        // from it then throws a NullPointerException.
        val annotation = viewClass.getAnnotation(HomeLayout::class.java)
        layoutClasses[annotation.key] = viewClass
    }

    fun createLayout(context: Context, key: String): BaseHomeLayout? {
        val clazz = layoutClasses[key] ?: return null
        return try {
            clazz.getConstructor(Context::class.java).newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun registerWidget(viewClass: Class<out BaseWidgetView>) {
        val annotation = viewClass.getAnnotation(WidgetView::class.java)
        widgetClasses[annotation.key] = viewClass
    }

    @Suppress("unused")
    fun getWidgetKeyBySizeType(sizeType: WidgetSizeType): List<String> {
        // Keys come back in registration order, because the backing map and its filtered copy keep
        // insertion order.
        return getWidget(sizeType).map { it.key }
    }

    fun createWidget(context: Context, key: String): BaseWidgetView? {
        val clazz = widgetClasses[key] ?: return null
        return try {
            clazz.getConstructor(Context::class.java).newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getWidget(sizeType: WidgetSizeType): Array<WidgetData> {
        val result = widgetClasses.filter {
            // Classes without WidgetView, or whose sizeTypes lack the requested type, are dropped
            // here.
            val sizeTypes = it.value.getAnnotation(WidgetView::class.java)?.sizeTypes
            sizeTypes?.contains(sizeType) == true
        }
        return result.map { it.value }.toMutableList().map {
            val annotation = it.getAnnotation(WidgetView::class.java)
            val url = it.getAnnotation(SnapshotUrl::class.java)
            val res = it.getAnnotation(SnapshotRes::class.java)
            WidgetData(annotation.key, annotation.title, url?.url, res?.resId)
        }.toTypedArray()
    }

    // 手机界面的宫格配置
    val phonePalaceGridMap = mutableMapOf<String, PalaceGrid>()
    // 车机界面的宫格配置
    val carPalaceGridMap = mutableMapOf<String, PalaceGrid>()

    fun registerPhonePalaceGrid(palaceGrid: PalaceGrid) {
        phonePalaceGridMap[palaceGrid.key] = palaceGrid
    }

    fun registerCarPalaceGrid(palaceGrid: PalaceGrid) {
        carPalaceGridMap[palaceGrid.key] = palaceGrid
    }

}
