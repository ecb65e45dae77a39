/*
 * Turns navigation events from the shared NaviDataManager into calls on the split-screen UI, and
 * builds styled span text for distance and remaining-time labels. The callback object is
 * registered in init and removed in destroy, so destroy must be called when the screen goes away.
 * The two span builders are stateless and can be called in any order.
 */
package net.fennora.sytaren.mirror.presenter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviLocation
import net.fennora.sytaren.mirror.ISplitScreenMain
import net.fennora.sytaren.navi.presenter.NaviDataManager
import net.fennora.sytaren.navi.presenter.NavigationInfo
import net.fennora.sytaren.navi.presenter.NavigationPathData
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback

class SplitScreenMainPresenter(context: Context, private val ui: ISplitScreenMain) {

    /**
     * Wraps the whole text in one TextAppearanceSpan with no font family, the given Typeface
     * style, a pixel size and a single-color ColorStateList, so every character shares one look.
     */
    private fun buildStyledText(text: String, style: Int, textSize: Int, color: Int): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                TextAppearanceSpan(
                    null,
                    style,
                    textSize,
                    ColorStateList.valueOf(color),
                    null
                ),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Splits a "value/unit" string so the value is bold and the unit plain, e.g. "1.2/km" gives
     * bold "1.2" at distancePx followed by "km" at distanceUnitPx; the optional enter text is
     * added after them.
     */
    fun buildCrossDistance(formatDistance: String, distancePx: Int, distanceColor: Int,
                           distanceUnitPx: Int, distanceUnitColor: Int,
                           enterString: String? = null, enterPx: Int = 0, enterColor: Int = 0): SpannableStringBuilder?{
        // Without a slash there is nothing to split, so the caller gets null rather than unstyled
        // text; with extra slashes only the first two parts are shown.
        if (formatDistance.contains("/")) {
            val list = formatDistance.split("/")
            val builder = SpannableStringBuilder().apply {
                append(buildStyledText(list[0], Typeface.BOLD, distancePx, distanceColor))
                append(buildStyledText(list[1], Typeface.NORMAL, distanceUnitPx, distanceUnitColor))
                // Null and empty enter text are both skipped, so the default arguments produce
                // just value and unit.
                if(enterString != null && enterString.isNotEmpty()) {
                    append(buildStyledText(enterString, Typeface.NORMAL, enterPx, enterColor))
                }
            }
            return builder
        }
        return null
    }

    /**
     * Returns null unless the distance has a "value/unit" slash; time is styled only when it has
     * the expected separators, otherwise the result holds the distance alone.
     */
    fun buildSurplusDistanceTime(formatDistance: String, formatTime: String, dimenPx: Int,
                                 color: Int,  unitDimenPx: Int, unitColor: Int): SpannableStringBuilder? {
        if (formatDistance.contains("/")) {
            val distanceParts = formatDistance.split("/")
            val builder = SpannableStringBuilder().apply {
                append(buildStyledText(distanceParts[0], Typeface.NORMAL, dimenPx, color))
                append(buildStyledText(distanceParts[1], Typeface.NORMAL, unitDimenPx, unitColor))
                // A dash means a two-part time, e.g. "1/h-20/min" appends "  1", "h", "20", "min";
                // only the first part gets the two-space gap from the distance, and a part without
                // a slash is dropped.
                if (formatTime.contains("-")) {
                    val timeParts = formatTime.split("-")
                    if (timeParts[0].contains("/")) {
                        val valueAndUnit = timeParts[0].split("/")
                        append(buildStyledText("  " + valueAndUnit[0], Typeface.NORMAL, dimenPx, color))
                        append(buildStyledText(valueAndUnit[1], Typeface.NORMAL, unitDimenPx, unitColor))
                    }
                    if (timeParts[1].contains("/")) {
                        val valueAndUnit = timeParts[1].split("/")
                        append(buildStyledText(valueAndUnit[0], Typeface.NORMAL, dimenPx, color))
                        append(buildStyledText(valueAndUnit[1], Typeface.NORMAL, unitDimenPx, unitColor))
                    }
                } else if (formatTime.contains("/")) {
                    val timeParts = formatTime.split("/")
                    append(buildStyledText("  " + timeParts[0], Typeface.NORMAL, dimenPx, color))
                    append(buildStyledText(timeParts[1], Typeface.NORMAL, unitDimenPx, unitColor))
                }
            }
            return builder
        }
        return null
    }

    /**
     * Undoes the registration made in init so this presenter's callback no longer receives manager
     * events.
     */
    fun destroy() {
        NaviDataManager.get().unRegisterDataCallback(callback)
    }

    /**
     * 导航回调
     */
    private val callback = object : NavigationDataCallback() {
        // No active navigation is reported to the UI the same way as a finished one.
        override fun noNavigation() {
            ui.onNavigationFinish()
        }

        override fun onHideLaneInfo() {
            ui.onHideLaneInfo()
        }

        // The UI only needs the summary info; path data and location are not passed on.
        override fun onNaviInfoUpdate(pathData: NavigationPathData?, location: AMapNaviLocation?, info: NavigationInfo) {
            ui.onNaviInfoUpdate(info)
        }

        // The re-navigation data is ignored; the UI is only told that guidance ended.
        override fun onNavigationFinish(data: AgainNavigationData?) {
            ui.onNavigationFinish()
        }

        override fun onNavigationStart(pathData: NavigationPathData?) {
            ui.onNavigationStart()
        }

        // A null lane update is dropped instead of forwarded, so the UI never gets null lane info.
        override fun onShowLaneInfo(aMapLaneInfo: AMapLaneInfo?) {
            if(aMapLaneInfo != null) {
                ui.onShowLaneInfo(aMapLaneInfo)
            }
        }

        override fun onUpdateCamera(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>?) {
            ui.onUpdateSpeedCamera(aMapNaviCameraInfos)
        }

        override fun onUpdateIntervalCameraInfo(startCameraInfo: AMapNaviCameraInfo?, endCameraInfo: AMapNaviCameraInfo?, status: Int) {
            ui.onUpdateIntervalCameraInfo(startCameraInfo, endCameraInfo, status)
        }

        override fun onUpdateSatellites(satellites: Int) {
            ui.onUpdateSatellites(satellites)
        }

        override fun onUpdateSpeed(speed: Float) {
            ui.onUpdateSpeed(speed)
        }
    }

    /**
     * This block comes after the callback property on purpose: Kotlin runs initializers in source
     * order, so moving it above would register a callback that is not yet set.
     */
    init {
        NaviDataManager.get().registerDataCallback(callback)
    }

    /**
     * Asks the manager to re-send navigation data.
     */
    fun refreshNavigation() {
        NaviDataManager.get().refreshNavigationData()
    }
}
