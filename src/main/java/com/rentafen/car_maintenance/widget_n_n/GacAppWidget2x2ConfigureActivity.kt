/*
 * Lets the user configure a home-screen widget and shows a live preview of it before the changes
 * are applied. initView reads the widget id from the launching intent and looks up its stored
 * WidgetBean, first as a GacAppWidget2x2 and, failing that, as a GacAppWidgetAsh. Picking another
 * car goes through AssociateCarActivity and comes back in onActivityResult, and the day/night
 * dialog edits isNightMode on the bean. freshCar and freshCarV load the car picture and ask
 * CarWidgetViewModel for vehicle condition, whose WidgetListener callbacks fill the preview. The
 * finish button passes the bean to WidgetUtils.updateWidget and redraws the matching widget.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.imageloader.progress.GlideApp
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.subNickName
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.databinding.ActivityAppWidget2x2ConfigureBinding
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.activity.AssociateCarActivity
import com.rentafen.car_maintenance.view.dialog.WidgetCarColorDialog
import com.rentafen.car_maintenance.viewmodel.CarWidgetViewModel
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible

/**
 * The configuration screen for the [GacAppWidget2x2] AppWidget.
 */
class GacAppWidget2x2ConfigureActivity :
    DefaultFactoryActivity<ActivityAppWidget2x2ConfigureBinding, CarWidgetViewModel>() {

    /**
     * Bean for the widget being edited, shared by every method. Edits to it, such as isNightMode
     * or bindCar, reach WidgetUtils.updateWidget only when the finish button is pressed.
     */
    @JvmField
    var mWidgetBean: WidgetBean? = null
    /**
     * Stays 0 until initView reads an id. When a later intent has no extras, it keeps the id from
     * the previous intent.
     */
    @JvmField
    var mAppWidgetId: Int = 0
    override fun getRootLayoutId(): Int = R.layout.activity_app_widget_2x2_configure
    /**
     * True when the id did not resolve as a 2x2 widget and the Ash lookup was used.
     * setRefreshTime, loadCarImage and the condition callbacks all branch on it, so initView sets
     * it before calling any of them.
     */
    @JvmField
    var isAshWidget = false

    /**
     * setIntent must come before initView, because initView reads extras from `intent`. Without
     * it, the first intent's widget id would be reused. Re-running initView also replaces every
     * click listener and re-fetches data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
    }

    /**
     * Resolves which widget is being edited, toggles the 2x2 or Ash preview layout, and wires
     * every control. It ends with freshCar, so a bean whose bindCar is null throws at that point.
     */
    override fun initView() {
        if (intent.extras != null) {
            // A missing key yields AppWidgetManager.INVALID_APPWIDGET_ID, which is then used for
            // both widget lookups.
            mAppWidgetId = intent.extras!!.getInt(
                WidgetUtils.ACTIVITY_GO_SETTING,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        // The lookup is tried as GacAppWidget2x2 first. A null result alone decides that the
        // widget is treated as the Ash kind.
        mWidgetBean = WidgetUtils.getWidgetByIdAndType(mAppWidgetId, GacAppWidget2x2::class.java)
        if (mWidgetBean == null) {
            gone(mViewDataBinding.cl2x2Data)
            visible(mViewDataBinding.layoutAsh)
            gone(mViewDataBinding.tvOtherSet)// 香灰没有主题配置
            gone(mViewDataBinding.clWidgetColorSet)// 香灰没有主题配置
            // 走香灰widget逻辑
            mWidgetBean =
                WidgetUtils.getWidgetByIdAndType(mAppWidgetId, GacAppWidgetAsh::class.java)
            isAshWidget = true
        } else {
            visible(mViewDataBinding.cl2x2Data)
            gone(mViewDataBinding.layoutAsh)
            visible(mViewDataBinding.tvOtherSet)// 香灰没有主题配置
            visible(mViewDataBinding.clWidgetColorSet)// 香灰没有主题配置
            isAshWidget = false
        }
        // Runs after isAshWidget is set, so the time goes into the correct layout's time view.
        setRefreshTime()
        // 关联车辆
        mViewDataBinding.clAssociatedVehicle.setOnClickListener {
            Intent(this, AssociateCarActivity::class.java).apply {
                // The current car is passed along, so the picker can start from it.
                putExtra("car_key", mWidgetBean?.bindCar)
                // 如果是香灰的widget，这里需要传一个存在的车型（G06）
                if (isAshWidget) {
                    putExtra("CAR_TYPE", "G06")
                }
                // Request code 100 must match the check in onActivityResult, which also requires
                // result code 100 before the new car is applied.
                startActivityForResult(this, 100)
            }
        }
        // 刷新时间
        mViewDataBinding.tvWidgetTime.setOnClickListener {
            // Manual refresh: restamps the shown time and requests vehicle condition again,
            // without reloading the car image.
            setRefreshTime()
            freshCarV()
        }
        // 设置车图主题：日间、夜间
        if (mWidgetBean?.isNightMode == true) {
            initNormalNight(true)
            mViewDataBinding.tvWidgetColor.text = getText(R.string.dark)
        } else {
            mViewDataBinding.tvWidgetColor.text = getText(R.string.light)
            initNormalNight(false)
        }
        mViewDataBinding.clWidgetColorSet.setOnClickListener {
            // The dialog receives the current mode and reports 0 for light or 1 for night. Any
            // other value changes nothing. Both cases re-fetch condition, because the lock icon
            // chosen in controlCallback depends on isNightMode.
            WidgetCarColorDialog.newInstance(mWidgetBean?.isNightMode == true) {
                when (it) {
                    0 -> {
                        mViewDataBinding.tvWidgetColor.text =
                            getText(R.string.light)
                        mWidgetBean?.isNightMode = false
                        initNormalNight(false)
                        freshCarV()
                    }
                    1 -> {
                        // 夜间
                        mViewDataBinding.tvWidgetColor.text =
                            getText(R.string.dark)
                        mWidgetBean?.isNightMode = true
                        initNormalNight(true)
                        freshCarV()
                    }
                }
            }.show(supportFragmentManager, "")
        }
        //完成
        mViewDataBinding.tvFinish.setOnClickListener {
            // Throws if neither widget lookup found a bean. The bean is stored before the widget
            // is redrawn, so the redraw can read the edited values.
            WidgetUtils.updateWidget(mWidgetBean!!)
            Log.d(TAG, "initView---->>>: ${mWidgetBean?.bindCar?.vin}")
            if (isAshWidget) {
                GacAppWidgetAsh.update(this, mAppWidgetId)
            } else {
                GacAppWidget2x2.updateWidget(this, mAppWidgetId)
            }
            // 删除当前任务
            this.finishAndRemoveTask()
        }
        freshCar()
    }

    /**
     * 监听返回键
     */
    override fun onBackPressed() {
        // Leaves without calling WidgetUtils.updateWidget, so day/night or car changes made here
        // are not applied to the widget.
        this.finishAndRemoveTask()
    }


    /**
     * Repaints the car image and, for the 2x2 kind only, both name labels using subNickName(10).
     * It then re-requests condition data. The !! throws when no car is bound.
     */
    fun freshCar() {
        loadCarImage(mWidgetBean?.bindCar!!)
        if (!isAshWidget) {
            mViewDataBinding.tvCarName.text = mWidgetBean?.bindCar?.subNickName(10)
            mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)
        }
        freshCarV()
    }

    /**
     * A missing vin or series is sent as an empty string rather than skipping the request. Results
     * arrive through whichever listener callback the view model calls.
     */
    fun freshCarV() {
        mViewModel.freshCarVehicleCondition(mWidgetBean?.bindCar?.vin ?: "",
            mWidgetBean?.bindCar?.vehicleSeries ?: "",
            object : WidgetListener {
                override fun controlCallback(
                    controlData: Map<CarControlItemType, CarControlStatus>?,
                    vin: String
                ) {
                    // The Ash layout has no lock indicator, so lock state is ignored for it.
                    if (isAshWidget) {
                        return
                    }
                    controlData?.let {
                        // A missing T1_DOOR_LOCK entry, or any other status, leaves the icon
                        // unchanged. CLOSE uses the same off icon in both day and night mode.
                        when (it[CarControlItemType.T1_DOOR_LOCK]) {
                            CarControlStatus.OPEN -> {
                                mViewDataBinding.ivLockStatus.setImageResource(
                                    if (mWidgetBean?.isNightMode == true) {
                                        R.mipmap.icon_lock_on_30
                                    } else
                                        R.mipmap.lock_right_state_on
                                )

                            }
                            CarControlStatus.CLOSE -> {
                                mViewDataBinding.ivLockStatus.setImageResource(R.mipmap.lock_right_state_off)

                            }
                            else -> {
                            }
                        }
                    }
                }

                // Writes only to the 2x2 data views. The range is cut to an Int, so a value of 0,
                // or any missing data, shows "--".
                override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {
                    val cltc = data?.results?.getOrNull(0)?.drivingOverviewAccessors?.getOrNull(0)?.remainVoyageCourse?.toInt() ?: 0
                    val powerDistance = if (cltc == 0) {
                        "--"
                    } else {
                        "$cltc"
                    }
                    val battery =
                    data?.results?.getOrNull(0)?.batteryAccessors?.getOrNull(0)?.remainElectricityPercentage ?: 0.0

                    // remainElectricityPercentage is used as a fraction. For example, 0.5 × 100 =
                    // 50.0, which rounds to 50 and shows "50%"; a missing value gives 0 and "--%".
                    val electricity = ArithMeticUtil.round(battery * 100, 0).toInt()

                    val progress = if (electricity == 0) {
                        "--%"
                    } else {
                        "$electricity%"
                    }
                    mViewDataBinding.apply {
                        tvChargeProgress.text = progress
                        tvDistance.text = powerDistance
                    }

                }

                override fun vehicleConditionCallback06(
                    data: CarConditionModelG06?,
                    vin: String
                ) {
                    // A missing driving distance shows "--"; otherwise the value's toString is
                    // shown as is.
                    val powerDistance =
                        (data?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--").toString()
                    // A missing state of charge reads as 0 and is shown as "--%".
                    val battery = data?.result?.batteryCapability?.battSocDisp ?: 0

                    // battSocDisp is treated as a whole percent and turned into a fraction here.
                    // For example, 50 becomes 0.5, then 0.5 × 100 rounds up to 50, showing "50%".
                    val electricity = battery.toDouble() / 100

                    val progressStr =
                        ArithMeticUtil.roundUp(electricity * 100, 0).toInt().toString()
                    // Compares the rounded text with "0", so a reading that rounds up to 0 shows
                    // "--%".
                    val showProgress = if (progressStr != "0") {
                        "$progressStr%"
                    } else {
                        "--%"
                    }
                    if (!isAshWidget) {
                        mViewDataBinding.apply {
                            tvChargeProgress.text = showProgress
                            tvDistance.text = powerDistance
                            widgetProgressbar.progress = ArithMeticUtil.roundUp(electricity * 100, 0).toInt()
                        }
                    } else {
                        // The Ash preview is included as a layout, so its views are found by id
                        // each time the callback runs.
                        mViewDataBinding.layoutAsh.findViewById<TextView>(R.id.tv_distance).text =
                            powerDistance
                        mViewDataBinding.layoutAsh.findViewById<TextView>(R.id.tv_charge_progress).text =
                            showProgress
                        // The battery bar bitmap gets the 0–1 fraction, not the percent, at a 24
                        // by 2 size.
                        mViewDataBinding.layoutAsh.findViewById<ImageView>(R.id.iv_ash_charge)
                            .setImageBitmap(
                                WidgetUtils.getBatteryBitmap(
                                    context = this@GacAppWidget2x2ConfigureActivity,
                                    electricityPct = electricity.toFloat(),
                                    width = 24,
                                    height = 2
                                )
                            )
                    }
                    // Runs for both widget kinds after the branch above, rewriting the 2x2 charge
                    // text and progress bar from progressStr.
                    mViewDataBinding.apply {
                        if (progressStr.isNotEmpty()) {
                            tvChargeProgress.text = "$progressStr%"
                        } else {
                            tvChargeProgress.text = "--%"
                        }
                        widgetProgressbar.progress = ArithMeticUtil.roundUp(electricity * 100, 0).toInt()
                    }
                }
            })
    }

    /**
     * Applies the preview's day or night look. It swaps the background and settings-button
     * drawables and sets the car name, distance, charge and unit texts to white or black.
     */
    fun initNormalNight(isNight: Boolean) {
        if (isNight) {
            mViewDataBinding.cl2x2Data.setBackgroundResource(R.drawable.bg_widget_2x4_night)
            mViewDataBinding.tvCarName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            mViewDataBinding.tvDistance.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            mViewDataBinding.tvChargeProgress.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            mViewDataBinding.appwidgetSet.setImageResource(R.drawable.button_setting_night)
            mViewDataBinding.tvKm.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            mViewDataBinding.appwidgetSet.setImageResource(R.drawable.button_setting)
            mViewDataBinding.cl2x2Data.setBackgroundResource(R.drawable.bg_widget_2x4)
            mViewDataBinding.tvCarName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            mViewDataBinding.tvDistance.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            mViewDataBinding.tvChargeProgress.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            mViewDataBinding.tvKm.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
    }

    /**
     * Takes the time from WidgetUtils.getNowTime and writes it only into the layout picked by
     * isAshWidget.
     */
    fun setRefreshTime() {
        if (isAshWidget) {
            mViewDataBinding.layoutAsh.findViewById<TextView>(R.id.tv_widget_time_ash).text =
                WidgetUtils.getNowTime()
        } else {
            mViewDataBinding.tvWidgetTime.text =
                WidgetUtils.getNowTime()
        }
    }

    fun loadCarImage(selectCarItem: DalvirenCarItemBean) {
        // The picture is resolved from the car bean with the fixed key "pic06_17".
        val carPicUrl = ColorPicHelper.getResByCar(selectCarItem, "pic06_17")
        // Glide refuses to start a load for a destroyed activity. This check skips the image when
        // a callback lands after the screen has closed.
        if (!isDestroyed) {
            // The same grey drawable serves as both placeholder and error image. The target view
            // depends on isAshWidget, so the flag must already be set.
            GlideApp.with(this)
                .asBitmap()
                .load(carPicUrl)
                .error(R.drawable.grey_a06)
                .placeholder(R.drawable.grey_a06)
                .into(
                    if (isAshWidget) {
                        mViewDataBinding.layoutAsh.findViewById<ImageView>(R.id.iv_car_ash)
                    } else {
                        mViewDataBinding.ivCar
                    }
                )
        }
    }

    /**
     * Applies the car picked in AssociateCarActivity to the bean and repaints the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 100 && data != null) {
            // A missing or non-DalvirenCarItemBean "car_key" extra makes the cast yield null, and the
            // assertion then throws. freshCar relies on bindCar being non-null.
            mWidgetBean?.bindCar = (data.getSerializableExtra("car_key") as? DalvirenCarItemBean)!!
            // Reloads the image and names for the new car, re-requests its condition, then
            // restamps the shown time.
            freshCar()
            setRefreshTime()
        }
    }

}
