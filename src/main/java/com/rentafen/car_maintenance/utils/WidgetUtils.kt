/*
 * Draws text and battery-bar bitmaps for home-screen widgets, stores each widget's WidgetBean as
 * JSON in SPUtils, and builds the PendingIntents that widget views fire. Stored entries use the
 * key TAG_<name>_<widgetId>: reads and deletes take the name from the class's simpleName, while
 * updateWidget takes it from widget.type, so a saved bean is found only when that field holds the
 * same simple name. Every PendingIntent builder takes its request code from the shared
 * requestBcode counter. updateAllWidgets asks AppWidgetManager for the placed ids of five provider
 * classes and sends each class that has any an ACTION_APPWIDGET_UPDATE broadcast.
 */
package com.rentafen.car_maintenance.utils

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue

import com.rentafen.car_maintenance.data.ui.CarControlGlobal
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.widget_n_n.GacAppWidget2x2
import com.rentafen.car_maintenance.widget_n_n.GacAppWidget2x4
import com.rentafen.car_maintenance.widget_n_n.GacAppWidgetAsh
import com.rentafen.car_maintenance.widget_n_n.GacAppWidgets2x4_2
import com.rentafen.car_maintenance.widget_n_n.GacAppWidgets4x4
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.storage.SPUtils
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.google.gson.GsonBuilder

import java.text.SimpleDateFormat

object WidgetUtils {
    const val TAG = "WidgetUtils_DTDT_09009"
    const val TAG_WIDGET_ARRAY = "WidgetUtils_WIDGET_ARRAY_09010"

    /**
     * Shared serializer for WidgetBean storage, with ClassCodec registered as the adapter for
     * java.lang.Class values.
     */
    @JvmField
    val gson = GsonBuilder().registerTypeAdapter(
        Class::class.java,
        ClassCodec()
    ).create()

    fun getFontBitmap(
        context: Context,
        text: String,
        color: Int,
        fontSizeSP: Float,
        ttfPath: String
    ): Bitmap? {
        // The size is converted as dp, not sp, so the system font scale does not change the drawn
        // text.
        val px = convertDiptoPix(context, fontSizeSP)
        // Float padding of one ninth of the text size on each side, e.g. 18px text gives 2px.
        val padding = px / 9
        val paint = Paint()
        val fontType: Typeface = Typeface.createFromAsset(context.assets, ttfPath)
        paint.setAntiAlias(true)
        paint.setTypeface(fontType)
        paint.setColor(color)
        paint.setTextSize(px)
        val measureText: Float = paint.measureText(text)
        val bmpW = (measureText + 2 * padding).toInt()
        // Height is px / 0.75, e.g. 18px gives 24px, so with the baseline at y = px a quarter of
        // the bitmap stays below it for descenders.
        val bmpH = (px / 0.75).toInt()
        val bmp =
            Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawText(text, padding.toFloat(), px.toFloat(), paint)
        return bmp
    }

    /**
     * width and height are in dp; electricityPct is a fraction where 1 fills the whole bar.
     */
    fun getBatteryBitmap(
        context: Context,
        electricityPct: Float,
        width: Int = 35,
        height: Int = 2
    ): Bitmap {
        val paint = Paint()
        paint.setStyle(Paint.Style.FILL)
        Log.w(TAG, "getBatteryBitmap: ${convertDiptoPix(context, 2f)},${electricityPct}")
        val b = Bitmap.createBitmap(
            convertDiptoPix(context, width + 1f * 0f).toInt(),
            convertDiptoPix(context, height + 1f * 0f).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(b)

        // Grey track covering the full bitmap, drawn first so the coloured fill sits on top of it.
        paint.setColor(Color.parseColor("#D9D9D9"))
        val rect = RectF(
            0f,
            0f,
            convertDiptoPix(context, width + 1f * 0f),
            convertDiptoPix(context, height + 1f * 0f)
        )
        // A corner radius of half the height gives the bar fully rounded ends.
        canvas.drawRoundRect(
            rect,
            convertDiptoPix(context, 1f * height / 2),
            convertDiptoPix(context, 1f * height / 2),
            paint
        )

        // Thresholds checked in order: below 0.1 red, from 0.1 up to 0.2 amber, otherwise green.
        when {
            electricityPct < 0.1f -> {
                paint.setColor(Color.parseColor("#EC5042"))
            }
            electricityPct < 0.2 -> {
                paint.setColor(Color.parseColor("#FFB800"))
            }
            else -> {
                paint.setColor(Color.parseColor("#44BD2B"))
            }
        }

        // Fill width scales with the fraction, e.g. 35dp at 0.5 gives 17.5dp; anything past the
        // bitmap edge is clipped.
        val rect2 = RectF(
            0f,
            0f,
            convertDiptoPix(context, width * electricityPct),
            convertDiptoPix(context, height + 1f * 0f)
        )
        canvas.drawRoundRect(
            rect2,
            convertDiptoPix(context, 1f * height / 2),
            convertDiptoPix(context, 1f * height / 2),
            paint
        )

        return b
    }

    fun convertDiptoPix(context: Context, dip: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip,
            context.resources.displayMetrics
        )
    }

    /**
     * 删除某项widget
     * @param widgetId id
     * @param type widget Class
     */
    fun delWidget(widgetId: Int, type: Class<*>) {
        val key = "${TAG}_${type.simpleName}_$widgetId"
        // Stores an empty string instead of removing the key; getWidgetByIdAndType treats empty as
        // absent.
        SPUtils.put(key, "")
    }

    /**
     * 更新widget数据
     */
    fun updateWidget(widget: WidgetBean) {
        val key = "${TAG}_${widget.type}_${widget.widgetId}"
        SPUtils.put(key, gson.toJson(widget))
    }

    /**
     * 根据iD获取widget data
     */
    fun getWidgetByIdAndType(widgetId: Int, type: Class<*>): WidgetBean? {
        // The also block returns null from the whole function when nothing, or an empty string, is
        // stored.
        val str = SPUtils.getString("${TAG}_${type.simpleName}_$widgetId", "").also {
            if (it.isNullOrEmpty()) {
                return null
            }
            Log.d(TAG, "getWidgetByIdAndType: $it")
        }
        return gson.fromJson(str, WidgetBean::class.java)
    }

    /**
     * Returns the ids of every placed widget of the given provider class, or an empty array when
     * none are placed.
     */
    fun getAllWidgetId(type: Class<*>): IntArray {
        val appWidgetManager: AppWidgetManager =
            AppWidgetManager.getInstance(BaseApplication.instance)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(
                BaseApplication.instance,
                type
            )
        )
        return appWidgetIds
    }

    /**
     * Extra key that carries the widget id into the settings activity.
     */
    val ACTIVITY_GO_SETTING = "GO_SETTING"
    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
     * FLAG_IMMUTABLE stops senders from filling in its intent.
     */
    const val PENDINGINTENT_FLAG =
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * Incremented by every PendingIntent builder, so each new PendingIntent gets a distinct
     * request code and does not overwrite an earlier one.
     */
    @JvmField
    var requestBcode = 0

    fun getPendingJumpSettingActIntent(
        context: Context,
        widgetId: Int, clazz: Class<*>
    ): PendingIntent {
        // Explicit intent to clazz; NEW_TASK with CLEAR_TASK starts it in a fresh task.
        var requestCode = requestBcode++
        Intent(context, clazz).let {
            it.addCategory(Intent.CATEGORY_ALTERNATIVE)
            it.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            it.putExtra(ACTIVITY_GO_SETTING, widgetId)
        }.also {
            return PendingIntent.getActivity(context, requestCode, it, PENDINGINTENT_FLAG)
        }
    }

    fun getPendingJumpMainActCarIntent(
        context: Context,
        vin: String? = null,
        routeType: CarControlItemType? = null,
    ): PendingIntent {
        // Implicit intent resolved by the action "<packageName>.activity.Main" rather than by a
        // class.
        val activityName = ".activity.Main"
        val packageName = context.packageName
        val requestCode: Int = requestBcode++
        val intent = Intent()
        intent.action = "$packageName$activityName"
        val mainBundle = Bundle()
        intent.putExtra("from","widget")
        // main_index and usp_scroll_to_top go in a separate bundle that is merged into the
        // intent's extras by putExtras below.
        mainBundle.putInt("main_index", 102)
        mainBundle.putBoolean("usp_scroll_to_top", true)
        // vin and routeType are added only when non-null, so the receiver sees no key for them
        // otherwise.
        vin?.let { intent.putExtra(CarControlGlobal.WIDGET_VIN, it) }
        routeType?.let { intent.putExtra(CarControlGlobal.WIDGET_ROUTETYPE, it) }
        intent.putExtras(mainBundle)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return PendingIntent.getActivity(context, requestCode, intent, PENDINGINTENT_FLAG)
    }

    fun getPendingJumpLoginActCarIntent(context: Context): PendingIntent {
        val requestCode: Int = requestBcode++
        val intent = Intent()
        // Action-based like the main intent, and it clears any existing task before opening.
        intent.action = "${context.packageName}.activity.Login"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return PendingIntent.getActivity(context, requestCode, intent, PENDINGINTENT_FLAG)
    }

    fun getPendingRefreshIntent(
        context: Context,
        clazz: Class<*>,
        widgetId: Int,
        buttonId: Int
    ): PendingIntent {
        val requestCode: Int = requestBcode++
        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE)
        intent.setClass(context, clazz)
        // Using the widget id as the action and the button id as the data URI makes each widget
        // and button pair a distinct intent, which the receiving class can parse back.
        intent.action = widgetId.toString() // 广播ACTION
        intent.data = Uri.parse("custom:$buttonId")
        return PendingIntent.getBroadcast(context, requestCode, intent, PENDINGINTENT_FLAG)
    }

    /**
     * 发出广播 让widget刷新数据
     */
    @JvmStatic
    fun updateAllWidgets(): Boolean {
        // Set to true once any broadcast is sent, so false means no widget of these classes is
        // placed.
        var updated = false
        listOf<Class<*>>(
            GacAppWidget2x2::class.java,
            GacAppWidget2x4::class.java,
            GacAppWidgetAsh::class.java,
            GacAppWidgets2x4_2::class.java,
            GacAppWidgets4x4::class.java,
        ).forEach {
            val instance = BaseApplication.instance
            // Classes with no placed widgets are skipped, and no broadcast is sent for them.
            val ids = getAllWidgetId(it)
            if (ids.isEmpty()) {
                return@forEach
            }
            Log.d(TAG, "updateAllWidgets: ${it.simpleName}:${ids.size}")
            Intent().let { intent ->
                intent.setClass(BaseApplication.instance, it)
                // The broadcast carries the placed ids, so the provider's onUpdate receives
                // exactly those widgets.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                instance.sendBroadcast(intent)
                updated = true
            }
        }
        return updated
    }

    /**
     * Sums placed widget counts across the given classes; returns 0 when called with no classes.
     */
    fun getUserWidgetSize(vararg clazz: Class<*>): Int {
        var size = 0
        clazz.forEach {
            size += getAllWidgetId(it).size
        }
        return size
    }

    /**
     * Formats the time from TimeAsyncManager as month-day and 24-hour hour:minute, using the
     * default locale and time zone.
     */
    fun getNowTime() = SimpleDateFormat("MM-dd HH:mm")
        .format(TimeAsyncManager.getCurrentTimeMillis())
}
