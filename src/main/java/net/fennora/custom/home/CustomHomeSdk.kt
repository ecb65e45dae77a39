/*
 * A single object that forwards every call to CustomHomeViewFactory. init hands the Application to
 * Utils, the register functions pass each vararg class or grid to the factory one at a time, and
 * the create and query functions return the factory's results unchanged. Layouts and widgets are
 * registered as classes and later created from a string key or name. The nullable create results
 * leave the caller to handle a key that yields nothing.
 */
package net.fennora.custom.home

import android.app.Application
import android.content.Context

import com.blankj.utilcode.util.Utils

import net.fennora.custom.home.base.BaseHomeLayout
import net.fennora.custom.home.base.BaseWidgetView
import net.fennora.custom.home.enums.WidgetSizeType
import net.fennora.custom.home.palace_grid.PalaceGrid
import net.fennora.custom.home.utils.CustomHomeViewFactory

object CustomHomeSdk {
    fun init(app: Application) {
        // Gives the Application to the utilcode library, so call this before any code that relies
        // on that library.
        Utils.init(app)
    }

    fun registerCustomLayouts(vararg layouts: Class<out BaseHomeLayout>) {
        // An empty vararg registers nothing, and classes are registered in argument order.
        for (it in layouts) {
            CustomHomeViewFactory.registerLayout(it)
        }
    }

    fun createLayout(
        context: Context,
        key: String
    ): BaseHomeLayout? {
        return CustomHomeViewFactory.createLayout(context, key)
    }

    fun registerCustomWidget(vararg widgets: Class<out BaseWidgetView>) {
        for (it in widgets) {
            CustomHomeViewFactory.registerWidget(it)
        }
    }

    fun createWidget(
        context: Context,
        name: String
    ): BaseWidgetView? {
        return CustomHomeViewFactory.createWidget(context, name)
    }

    fun getWidgetKeyBySizeType(sizeType: WidgetSizeType): List<String> {
        return CustomHomeViewFactory.getWidgetKeyBySizeType(sizeType)
    }

    fun registerPhonePalaceGrids(vararg palaceGrids: PalaceGrid) {
        for (it in palaceGrids) {
            CustomHomeViewFactory.registerPhonePalaceGrid(it)
        }
    }

    fun registerCarPalaceGrids(vararg palaceGrids: PalaceGrid) {
        for (it in palaceGrids) {
            CustomHomeViewFactory.registerCarPalaceGrid(it)
        }
    }

    fun getRegisterPhonePalaceGrids(): Collection<PalaceGrid> {
        // Only the grids are returned here, without the keys they are stored under.
        return CustomHomeViewFactory.phonePalaceGridMap.values
    }

    fun getRegisterCarPalaceGrids(): Collection<PalaceGrid> {
        return CustomHomeViewFactory.carPalaceGridMap.values
    }

    /**
     * Although it takes no arguments, this overload returns the factory's car grid map with its
     * keys, unlike getRegisterCarPalaceGrids, which gives only the values.
     */
    fun registerCarPalaceGrids(): Map<String, PalaceGrid> {
        return CustomHomeViewFactory.carPalaceGridMap
    }

    fun getWidget() {
    }
}
