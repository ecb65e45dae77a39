/*
 * Shows a three-way route vehicle selector (motorbike, car, bicycle) and reports the user's
 * choice. A tap on a tab goes through setCurrentType, which stores the type and recolors the tabs,
 * and then notifies the listener from setOnSelectedListener. The motorbike tab first runs an
 * asynchronous check and applies only if the stored navigation setting still says MOTO when the
 * check returns. onThemeChanged reloads backgrounds, icons and separator colors, then reapplies
 * the selection colors. showType hides tabs according to a mode bitmask, keeping a tab only when
 * at least one other tab is also available.
 */
package net.fennora.sytaren.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.fennora.sytaren.bridge.PsnBridge
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.navi.R
import net.fennora.sytaren.navi.presenter.NaviDataManager
import net.fennora.sytaren.navi.state.CarType
import net.fennora.sytaren.navi.state.SupportNaviMode
import net.fennora.sytaren.navi.utils.PSNChecker
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.L

class RouteTypeSelectedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), OnThemeChangedListener {

    private val motoView: View
    private val carView: View
    private val bicycleView: View

    private val motoLine: View
    private val carLine: View

    private val ivMoto: ImageView
    private val ivCar: ImageView
    private val ivBicycle: ImageView

    private val tvMoto: TextView
    private val tvCar: TextView
    private val tvBicycle: TextView

    /**
     * applyTheme recolors only for MOTO, GASOLINE_CAR and BICYCLE, so any other value leaves the
     * icon and label colors as they are.
     */
    private var currentType = CarType.DEFAULT
    /**
     * Invoked only from the tap handlers, and only when the tapped type differs from currentType;
     * setCurrentType called from outside does not fire it.
     */
    private var selectedAction : ((CarType)->Unit)? = null

    init {
        inflate(context, R.layout.view_route_type_selected, this)
        motoView = findViewById(R.id.v_moto)
        carView = findViewById(R.id.v_car)
        bicycleView = findViewById(R.id.v_bicycle)
        // The loading indicator stays up until the PSN check callback runs, so the user cannot see
        // a result before the check finishes.
        motoView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                MirrorLoadingUtils.show(context)
                // The shared navigation setting is switched to MOTO before the check, unlike the
                // car and bicycle taps, which do not touch NaviDataManager here.
                NaviDataManager.get().setCurrentCarType(CarType.MOTO)
                PSNChecker.checkCarMotoPSN(PsnBridge.getImpl().callback) {
                    MirrorLoadingUtils.dismiss()
                    // Re-reads the stored type when the check returns. If it is no longer MOTO,
                    // the tab stays as it was and the listener is not called.
                    if (NaviDataManager.get().navigationSetting.currentCarType == CarType.MOTO) {
                        if(currentType != CarType.MOTO){
                            setCurrentType(CarType.MOTO)
                            selectedAction?.invoke(CarType.MOTO)
                        }
                    }
                }
            }
        })
        carView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if(currentType != CarType.GASOLINE_CAR){
                    setCurrentType(CarType.GASOLINE_CAR)
                    selectedAction?.invoke(CarType.GASOLINE_CAR)
                }
            }
        })
        bicycleView.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                if(currentType != CarType.BICYCLE){
                    setCurrentType(CarType.BICYCLE)
                    selectedAction?.invoke(CarType.BICYCLE)
                }
            }
        })

        motoLine = findViewById(R.id.v_line)
        carLine = findViewById(R.id.v_line1)

        ivMoto = findViewById(R.id.iv_moto)
        ivCar = findViewById(R.id.iv_car)
        ivBicycle = findViewById(R.id.iv_bicycle)

        tvMoto = findViewById(R.id.tv_moto)
        tvCar = findViewById(R.id.tv_car)
        tvBicycle = findViewById(R.id.tv_bicycle)
        // The labels are made non-clickable so they do not handle the tap themselves.
        tvMoto.isClickable = false
        tvCar.isClickable = false
        tvBicycle.isClickable = false

    }

    /**
     * Exactly one tab gets the navy color on both icon and label, and the other two get c_t2. A
     * filter color of 0 is fully transparent and leaves those icons untinted.
     */
    private fun applyTheme(theme: Theme) {
        if (currentType == CarType.MOTO) {
            ivMoto.setColorFilter(theme.color(R.color.c_navy))
            tvMoto.setTextColor(theme.color(R.color.c_navy))

            ivCar.setColorFilter(0)
            tvCar.setTextColor(theme.color(R.color.c_t2))

            ivBicycle.setColorFilter(0)
            tvBicycle.setTextColor(theme.color(R.color.c_t2))
        } else if (currentType == CarType.GASOLINE_CAR) {
            ivMoto.setColorFilter(0)
            tvMoto.setTextColor(theme.color(R.color.c_t2))

            ivCar.setColorFilter(theme.color(R.color.c_navy))
            tvCar.setTextColor(theme.color(R.color.c_navy))

            ivBicycle.setColorFilter(0)
            tvBicycle.setTextColor(theme.color(R.color.c_t2))
        }else if(currentType == CarType.BICYCLE){
            ivCar.setColorFilter(0)
            tvCar.setTextColor(theme.color(R.color.c_t2))

            ivMoto.setColorFilter(0)
            tvMoto.setTextColor(theme.color(R.color.c_t2))

            ivBicycle.setColorFilter(theme.color(R.color.c_navy))
            tvBicycle.setTextColor(theme.color(R.color.c_navy))
        }
    }

    /**
     * The selection colors are reapplied last so that they use the new theme's colors.
     */
    override fun onThemeChanged(theme: Theme) {
        background = theme.drawable(context,R.drawable.theme_ivi_map_bg_tab_card)

        ivMoto.setImageDrawable(theme.drawable(context,R.drawable.theme_ivi_map_tab_ic_motorcycle_normal))
        motoLine.setBackgroundColor(theme.color(R.color.c_l))

        ivCar.setImageDrawable(theme.drawable(context,R.drawable.theme_ivi_map_tab_ic_car_normal))
        carLine.setBackgroundColor(theme.color(R.color.c_l))

        ivBicycle.setImageDrawable(theme.drawable(context,R.drawable.theme_ivi_map_tab_ic_bicycle_normal))

        applyTheme(theme)
    }

    /**
     * Disabled views do not dispatch clicks, so while this is false no tab can change the
     * selection.
     */
    fun setClickEnable(enable: Boolean) {
        motoView.isEnabled = enable
        carView.isEnabled = enable
        bicycleView.isEnabled = enable
    }

    /**
     * Colors come from ThemeManager's current map theme, because this can be called outside a
     * theme change.
     */
    fun setCurrentType(carType: CarType) {
        currentType = carType
        applyTheme(ThemeManager.get().mapTheme)
    }


    fun setOnSelectedListener(selectedAction: (CarType) -> Unit) {
        this.selectedAction = selectedAction
    }

    /**
     * Each flag counts as present only when all of its bits are set in mode. For example, if mode
     * has the MOTO_ONLY and DEFAULT bits but not BICYCLE, the motorbike and car tabs show and the
     * bicycle tab is gone. If mode has only the DEFAULT bits, all three tabs are gone, since a
     * single option leaves nothing to choose.
     */
    fun showType(mode: Int) {
        val showMotoSelect = mode and SupportNaviMode.MOTO_ONLY.value() == SupportNaviMode.MOTO_ONLY.value()
        val showCarSelect = mode and SupportNaviMode.DEFAULT.value() == SupportNaviMode.DEFAULT.value()
        val showBicycleSelect = mode and SupportNaviMode.BICYCLE.value() == SupportNaviMode.BICYCLE.value()
        L.d("RouteTypeSelectedView", "showMotoSelect:${showMotoSelect}   showCarSelect:${showCarSelect}   showBicycleSelect:${showBicycleSelect}")
        motoView.visibility = if (showMotoSelect && (showCarSelect||showBicycleSelect)) View.VISIBLE else View.GONE
        carView.visibility = if (showCarSelect && (showMotoSelect||showBicycleSelect)) View.VISIBLE else View.GONE
        bicycleView.visibility = if (showBicycleSelect && (showMotoSelect || showCarSelect)) View.VISIBLE else View.GONE

        // motoLine separates the motorbike tab from whichever tab follows it, so with motorbike
        // and bicycle only, it still shows. carLine needs both car and bicycle visible.
        motoLine.visibility = if (motoView.visibility == View.VISIBLE && (carView.visibility == View.VISIBLE||bicycleView.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
        carLine.visibility = if (carView.visibility == View.VISIBLE&&bicycleView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
}
