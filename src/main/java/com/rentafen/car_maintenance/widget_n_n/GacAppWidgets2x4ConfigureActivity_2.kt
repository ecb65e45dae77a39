/*
 * Configuration screen for one 2x4 home-screen widget. It reads the widget id from the launch
 * intent and loads the stored WidgetBean for that id and GacAppWidgets2x4_2. It then lets the user
 * change the bound car through AssociateCarActivity and pick a light or dark style, while a
 * preview fills from CarWidgetViewModel. Edits only change the shared mWidgetBean in memory.
 * Finish saves the bean through WidgetUtils.updateWidget, then asks the widget to redraw and
 * removes the task.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.content.Intent
import androidx.core.content.ContextCompat
import com.bigkoo.imageloader.progress.GlideApp
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.bean.subNickName
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.databinding.ActivityAppWidgets2x4ConfigureBinding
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
 * The screen's inputs and outputs are the launch intent's widget id, the result from
 * AssociateCarActivity and the bean saved on finish.
 */
class GacAppWidgets2x4ConfigureActivity_2 : DefaultFactoryActivity<ActivityAppWidgets2x4ConfigureBinding, CarWidgetViewModel>(){
    /**
     * Holds the id read from the intent. It stays 0, or at its previous value, when the intent has
     * no extras, and that value is then used for the lookup.
     */
    @JvmField
    var mAppWidgetId = 0
    /**
     * Shared by the style dialog, the car picker result and the finish button. Finish dereferences
     * it with !!, so saving requires a bean to have been found for the id.
     */
    @JvmField
    var mWidgetBean: WidgetBean? = null

    override fun getRootLayoutId()= R.layout.activity_app_widgets_2x4_configure

    /**
     * setIntent must come first so that initView reads the new extras rather than the original
     * launch intent. initView then reloads the bean from WidgetUtils.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
    }

    override fun initView() {
        // With no extras the id keeps its current value, which is 0 on a fresh instance.
        if (intent.extras != null) {
            mAppWidgetId = intent.extras!!.getInt(WidgetUtils.ACTIVITY_GO_SETTING, 0)
        }
        mWidgetBean = WidgetUtils.getWidgetByIdAndType(mAppWidgetId, GacAppWidgets2x4_2::class.java)
        // The current car is passed along so the picker can show it. Request code 301 is the one
        // onActivityResult checks.
        mViewDataBinding.clAssociatedVehicle.setOnClickListener {
            val userCarIntent = Intent(this, AssociateCarActivity::class.java)
            userCarIntent.putExtra("car_key", mWidgetBean?.bindCar)
            startActivityForResult(userCarIntent, 301)
        }
        // Applies the stored style before any data arrives. A null bean counts as light.
        if (mWidgetBean?.isNightMode == true) {
            initNormalNight(true)
        } else {
            initNormalNight(false)
        }
        mViewDataBinding.clWidgetColorSet.setOnClickListener {
            // The dialog reports 0 for light and 1 for dark, and any other value changes nothing.
            // The choice is only saved when finish is pressed.
            WidgetCarColorDialog.newInstance(mWidgetBean?.isNightMode == true) {
                if (it == 0) {
                    initNormalNight(false)
                    mWidgetBean?.isNightMode = false
                } else if (it == 1) {
                    initNormalNight(true)
                    mWidgetBean?.isNightMode = true
                }

            }.show(supportFragmentManager, "")
        }
        // Saving comes before the redraw so that GacAppWidgets2x4_2.updateWidget renders the new
        // style and car.
        mViewDataBinding.tvFinish.setOnClickListener {
            //关闭后存数据
            WidgetUtils.updateWidget(mWidgetBean!!)

            //让小组件重新渲染
            GacAppWidgets2x4_2.updateWidget(this, mAppWidgetId)
            // Close the activity
            finishAndRemoveTask()
        }
        // Each missing value falls back to the string "--". Numbers and the fallback are both
        // turned into text through toString.
        mViewModel.carDriveDataBeanLiveData.observe(this) {
            mViewDataBinding.tvDrivingDistance.text = (it?.historyDrivingInfo?.totalMileage ?: "--").toString()
            mViewDataBinding.tvDrivingKilometer.text = (it?.historyDrivingInfo?.averageKwhPer100km ?: "--").toString()
            mViewDataBinding.tvDrivingDay.text = (it?.historyDrivingInfo?.totalDays ?: "--").toString()
        }
        // isCarOwner is called on a possibly null car. Only owners see history numbers and trigger
        // the history request, and everyone else sees the hint instead.
        if (mWidgetBean?.bindCar.isCarOwner()){
            mViewDataBinding.tvCarHint.gone()
            mViewDataBinding.llDrivingData.visible()
            mViewModel.getCarDriveData(mWidgetBean?.bindCar?.vin ?: "")
        } else {
            mViewDataBinding.tvCarHint.visible()
            mViewDataBinding.llDrivingData.gone()
        }
        mViewDataBinding.tvCarName.text = mWidgetBean?.bindCar?.subNickName(10)
        mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)
        freshCarV()
    }

    /**
     * Closes the same way finish does but skips saving, so style and car changes are dropped.
     */
    override fun onBackPressed() {
        finishAndRemoveTask()
    }

    /**
     * Requests condition data for the bound car's vin and series, sending empty strings when no
     * car is bound. The listener's two condition callbacks handle the two model formats. Both
     * stamp the refresh time, fill range and charge, and load the car picture. Control data is
     * ignored.
     */
    fun freshCarV() {
        mViewModel.freshCarVehicleCondition(
            mWidgetBean?.bindCar?.vin ?: "",
            mWidgetBean?.bindCar?.vehicleSeries ?: "",
            object : WidgetListener {
                override fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String) {
                }

                // Only the first result and its first accessor are read. A range of 0 and a
                // missing range both show "--". The charge value is multiplied by 100, so 0.57
                // gives 57 and shows "57%", while a result of 0 shows "--%". The progress bar is
                // not touched in this path.
                override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {
                    setRefreshTime()
                    //里程信息
                    val remainVoyageCourse =
                        data?.results?.firstOrNull()?.drivingOverviewAccessors?.firstOrNull()?.remainVoyageCourse?.toInt()
                            ?: 0
                    if (remainVoyageCourse == 0) {
                        mViewDataBinding.tvDistance.text = "--"
                    } else {
                        mViewDataBinding.tvDistance.text = (remainVoyageCourse.toString())
                    }
                    //电量信息
                    val remainElectricityPercentage =
                        data?.results?.firstOrNull()?.batteryAccessors?.firstOrNull()?.remainElectricityPercentage
                            ?: 0.0
                    val percentage = ArithMeticUtil.round(remainElectricityPercentage * 100, 0).toInt()
                    if (percentage == 0) {
                        mViewDataBinding.tvChargeProgress.text = "--%"
                    } else {
                        mViewDataBinding.tvChargeProgress.text = "${percentage}%"
                    }
                    //车辆信息

                    if (isDestroyed) return
                    // Glide rejects loads for a destroyed activity, which is why the check above
                    // returns early when a callback arrives after the screen is closed. grey_a06
                    // is shown while loading and on error.
                    GlideApp.with(this@GacAppWidgets2x4ConfigureActivity_2).asBitmap()
                        .load(ColorPicHelper.getResByCar(mWidgetBean?.bindCar, "pic06_17"))
                        .error(R.drawable.grey_a06)
                        .placeholder(R.drawable.grey_a06).into(mViewDataBinding.ivCar)
                }

                // The range is shown as reported, so a 0 appears as "0". Only a missing value
                // becomes "--", which differs from the other format.
                override fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String) {
                    setRefreshTime()
                    //里程信息
                    mViewDataBinding.tvDistance.text =
                        (data?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--").toString()
                    //电量信息
                    val battSocDisp = data?.result?.batteryCapability?.battSocDisp?.toDouble() ?: 0.0
                    // Scales 0–100 back to 0–100 (battSocDisp / 100 * 100), so 57.2 stays 57.2 and
                    // rounds up to 58; with no reported value the default 0.0 shows "--%".
                    val percentage = (battSocDisp / 100.0) * 100
                    val b = ArithMeticUtil.roundUp(percentage, 0).toInt().toString()
                    // A value that rounds to 0 shows "--%", as in the widget.
                    if (b != "0") {
                        mViewDataBinding.tvChargeProgress.text = "${b}%"
                    } else {
                        mViewDataBinding.tvChargeProgress.text = "--%"
                    }
                    // The bar gets the same rounded-up value as the text. For example, 57.2 sets
                    // it to 58, and a missing value sets it to 0.
                    mViewDataBinding.chargeProgressbar.progress=ArithMeticUtil.roundUp(percentage,0).toInt()


                    if (isDestroyed) return
                    GlideApp.with(this@GacAppWidgets2x4ConfigureActivity_2).asBitmap()
                        .load(ColorPicHelper.getResByCar(mWidgetBean?.bindCar, "pic06_17"))
                        .error(R.drawable.grey_a06)
                        .placeholder(R.drawable.grey_a06).into(mViewDataBinding.ivCar)
                }

            }
        )
    }

    /**
     * Both branches set the style label, the card background, and the text colour of the same ten
     * views, white for dark and black for light. It is called on load and after each dialog
     * choice.
     */
    fun initNormalNight(isNight: Boolean) {
        if (isNight) {//深色
            mViewDataBinding.tvWidgetColor.text = getString(R.string.dark)
            mViewDataBinding.rl2x4Data.setBackgroundResource(R.drawable.bg_widget_2x4_night)
            mViewDataBinding.tvCarName.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDistance.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvChargeProgress.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvKm.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDay.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDrivingKm.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDrivingDay.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDrivingKilometer.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvKilometer.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDrivingDistance.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            //浅色
            mViewDataBinding.tvWidgetColor.text = getString(R.string.light)
            mViewDataBinding.rl2x4Data.setBackgroundResource(R.drawable.bg_widget_2x4)
            mViewDataBinding.tvCarName.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDistance.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvChargeProgress.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvKm.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDay.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDrivingKm.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDrivingDay.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDrivingKilometer.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvKilometer.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDrivingDistance.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 for request 301 replaces the car. Any other result, including a
        // cancel, keeps the current one.
        if (requestCode == 301 && resultCode == 100) {
            if (data != null) {
                // The cast throws if the extra is missing or is not a DalvirenCarItemBean, although
                // data itself is non-null here.
                mWidgetBean?.bindCar = data.getSerializableExtra("car_key") as DalvirenCarItemBean
                mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)
                mViewDataBinding.tvCarName.text = mWidgetBean?.bindCar?.subNickName(10)
                // Reloads range, charge and picture for the newly chosen car.
                freshCarV()
            }
        }
    }

    /**
     * Both condition callbacks call this, so the text shows when the latest data arrived rather
     * than when the screen opened.
     */
    fun setRefreshTime(){
        // The refresh stamp uses WidgetUtils.getNowTime() at the moment the condition data arrives.
        mViewDataBinding.tvRefreshTime.text = "更新于 ${WidgetUtils.getNowTime()}"
    }

}
