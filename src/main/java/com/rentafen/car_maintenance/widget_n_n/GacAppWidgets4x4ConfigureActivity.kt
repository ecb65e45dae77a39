/*
 * Configures one 4x4 home-screen widget: initView reads the widget id from the launching intent,
 * loads its WidgetBean and draws a preview with the car's name, range, battery, address, driving
 * history and four control buttons, next to a draggable list of the same controls. Swapping a
 * control in CarControlDialog, reordering by drag, choosing light or dark style, flipping the
 * car-data switch or picking another car in AssociateCarActivity all change mWidgetBean in place.
 * Those changes are stored only when tvFinish is tapped. freshCarV asks the view model for vehicle
 * condition and its listener fills the preview. The control statuses it returns are kept in
 * mControlData, so a finished drag can redraw the buttons without another request.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.imageloader.progress.GlideApp
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.bean.subNickName
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarControlAdapter
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.databinding.ActivityAppWidgets4x4ConfigureBinding
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.activity.AssociateCarActivity
import com.rentafen.car_maintenance.view.dialog.CarControlDialog
import com.rentafen.car_maintenance.view.dialog.WidgetCarColorDialog
import com.rentafen.car_maintenance.viewmodel.CarWidgetViewModel
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.extension.setVisible
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy
import kotlinx.coroutines.MainScope

/**
 * widget 4x4 设置
 */
class GacAppWidgets4x4ConfigureActivity :
    DefaultFactoryActivity<ActivityAppWidgets4x4ConfigureBinding, CarWidgetViewModel>() {

    /**
     * The widget settings being edited. It is null when WidgetUtils finds no widget for the id;
     * the ?. chains then leave most preview fields blank.
     */
    var mWidgetBean: WidgetBean? = null
    /**
     * Widget id taken from the intent, 0 when the extra is absent. It is passed unchanged to
     * GacAppWidgets4x4.updateWidget on finish.
     */
    var mAppWidgetId = 0
    /**
     * Latest control statuses from controlCallback, kept so onSelectedChanged can recolor the
     * buttons after a drag. It is null until the first callback, and until then every button is
     * drawn as CLOSE.
     */
    var mControlData: Map<CarControlItemType, CarControlStatus?>? = null
    /**
     * Every capability the bound car supports, filled from the capability LiveData or after a car
     * change. The replacement dialog offers its entries that the widget does not already show, and
     * it gets an empty list before this arrives.
     */
    var mAllCarCapabilityList: List<CarControlItemType>? = null

    /**
     * Assigned partway through initView; the row-click callback, the drag callbacks, the style
     * dialog, tvFinish and onActivityResult all read it. Each onNewIntent builds a new instance.
     */
    lateinit var adapter: CarControlAdapter

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that initView, which reads the widget id from getIntent,
        // sees the new extras. Without this, a reused activity would keep editing the previous
        // widget.
        setIntent(intent)
        initView()
    }

    override fun getRootLayoutId(): Int = R.layout.activity_app_widgets_4x4_configure


    /**
     * Builds the whole screen from the current intent. It runs again on every onNewIntent, so each
     * call registers its LiveData observers and click listeners again.
     */
    override fun initView() {
        mAppWidgetId = intent.getIntExtra(WidgetUtils.ACTIVITY_GO_SETTING, 0)
        // Looks the bean up by widget id and provider class. initHistory runs only when a bean is
        // found, and it also issues the first freshCarV.
        mWidgetBean = WidgetUtils.getWidgetByIdAndType(mAppWidgetId, GacAppWidgets4x4::class.java)
        mWidgetBean?.let { initHistory(it) }

        // 初始化名称
        mViewDataBinding.tv4x4Name.text = mWidgetBean?.bindCar?.subNickName(10)
        mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)

        // 一些常用功能
        mViewDataBinding.rvVehicleControl.layoutManager = LinearLayoutManager(this)
        // Only stores the list for the replacement dialog. The adapter keeps starting from the
        // widget's own defaultCapabilities.
        mViewModel.carControlItemTypeLiveData.observe(this) {
            mAllCarCapabilityList = it
        }
        // Requests the capability list that feeds mAllCarCapabilityList. A missing vin or vehicle
        // series is sent as an empty string; the call is not skipped.
        mViewModel.getCarCapability(
            mWidgetBean?.bindCar?.vin ?: "",
            mWidgetBean?.bindCar?.vehicleSeries ?: "",
            mWidgetBean?.bindCar.isCarOwner()
        )
        mViewDataBinding.clAssociatedVehicle.setOnClickListener {
            val intent = Intent(this, AssociateCarActivity::class.java)
            intent.putExtra("car_key", mWidgetBean?.bindCar)
            // Request code 400 is matched in onActivityResult, which acts only when the result
            // code is 100 and the chosen car comes back under "car_key".
            startActivityForResult(intent, 400)
        }
        // For each history value, the elvis yields either the value or "--", and toString turns
        // either one into text.
        mViewModel.carDriveDataBeanLiveData.observe(this) { bean ->
            mViewDataBinding.tv4x4LcHistory.text =
                (bean?.historyDrivingInfo?.totalMileage ?: "--").toString()
            mViewDataBinding.tv4x4DayHistory.text =
                (bean?.historyDrivingInfo?.totalDays ?: "--").toString()
            mViewDataBinding.tv4x4EnergyHistory.text =
                (bean?.historyDrivingInfo?.averageKwhPer100km ?: "--").toString()
        }

        // Starts from a mutable copy of the saved capabilities, or from an empty list when there
        // is no bean.
        val list = mWidgetBean?.defaultCapabilities?.toMutableList() ?: ArrayList()
        // Tapping a row opens a dialog of capabilities the widget does not list yet; the selected
        // one replaces the tapped row.
        adapter = CarControlAdapter(list) { position, _ ->
            val allCapabilityList = mAllCarCapabilityList ?: ArrayList()
            CarControlDialog.newInstance(
                allCapabilityList.filterTo(ArrayList()) {
                    // With a null bean the check is null == false, which is false, so the dialog
                    // list comes out empty. The check reads the saved defaultCapabilities, which
                    // is copied from the adapter only when a drag ends or on finish. An item just
                    // placed through this dialog can therefore still be offered.
                    mWidgetBean?.defaultCapabilities?.contains(it) == false
                }
            ).let { dialog ->
                // 替换当前位置的功能
                dialog.initSelectListener { selectItem ->
                    val data = adapter.getCarControlData().toMutableList()
                    // Replaces the entry in a copy and hands the whole list to updateData.
                    // position is the row that was tapped when the dialog opened.
                    data[position] = selectItem
                    adapter.updateData(data)
                }
                dialog.show(supportFragmentManager, "")
            }

        }
        // Drag reordering moves rows up and down only. The swipe flags are 0, so onSwiped is never
        // reached.
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int = makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Moves the dragged row each time it crosses another, so the adapter order is
                // already current while the drag is in progress. Returning true accepts each step.
                adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // When the drag ends, the new order is saved into the bean and the preview
                    // slots are redrawn in list order. For example, dragging the third row to the
                    // top draws it into ll4x4Ability0. A status missing from mControlData is drawn
                    // as CLOSE. Entries past index 3 are not drawn.
                    mWidgetBean!!.defaultCapabilities = adapter.getCarControlData()
                    //设置按钮
                    adapter.getCarControlData().forEachIndexed { index, item ->
                        when (index) {
                            0 -> updateControlView(
                                mViewDataBinding.ll4x4Ability0,
                                mViewDataBinding.iv4x4Ability0,
                                mViewDataBinding.tv4x4Ability0,
                                item,
                                mControlData?.get(item) ?: CarControlStatus.CLOSE,
                                mWidgetBean?.isNightMode == true
                            )
                            1 -> updateControlView(
                                mViewDataBinding.ll4x4Ability1,
                                mViewDataBinding.iv4x4Ability1,
                                mViewDataBinding.tv4x4Ability1,
                                item,
                                mControlData?.get(item) ?: CarControlStatus.CLOSE,
                                mWidgetBean?.isNightMode == true
                            )
                            2 -> updateControlView(
                                mViewDataBinding.ll4x4Ability2,
                                mViewDataBinding.iv4x4Ability2,
                                mViewDataBinding.tv4x4Ability2,
                                item,
                                mControlData?.get(item) ?: CarControlStatus.CLOSE,
                                mWidgetBean?.isNightMode == true
                            )
                            3 -> updateControlView(
                                mViewDataBinding.ll4x4Ability3,
                                mViewDataBinding.iv4x4Ability3,
                                mViewDataBinding.tv4x4Ability3,
                                item,
                                mControlData?.get(item) ?: CarControlStatus.CLOSE,
                                mWidgetBean?.isNightMode == true
                            )
                        }
                    }
                }
            }
        }).attachToRecyclerView(mViewDataBinding.rvVehicleControl)
        mViewDataBinding.rvVehicleControl.adapter = adapter

        // 风格
        mViewDataBinding.tvWidgetColor.text =
            if (mWidgetBean?.isNightMode == true) getString(R.string.dark) else getString(R.string.light)
        // Applies the stored style to the preview. initNormalNight also calls freshCarV.
        initNormalNight(mWidgetBean?.isNightMode == true)
        mViewDataBinding.clWidgetColorSet.setOnClickListener {
            WidgetCarColorDialog.newInstance(mWidgetBean?.isNightMode == true) { color ->
                // The dialog reports 0 for light and 1 for dark.
                val isNightMode = color == 1
                // The style lives only in the bean until tvFinish stores it.
                mWidgetBean?.isNightMode = isNightMode
                if (isNightMode) {
                    mViewDataBinding.tvWidgetColor.text = getString(R.string.dark)
                } else {
                    mViewDataBinding.tvWidgetColor.text = getString(R.string.light)
                }
                initNormalNight(isNightMode)
                // Rebinds every row after the style change.
                adapter.notifyDataSetChanged()
            }.show(supportFragmentManager, "")
        }

        // Without a bean the switch starts on. It can be changed only when the bound car is owned.
        mViewDataBinding.toggleButton.isChecked = mWidgetBean?.isShowCarData ?: true
        mViewDataBinding.toggleButton.isEnabled = mWidgetBean?.bindCar.isCarOwner()
        // Flipping the switch updates the bean and the history visibility only. It does not
        // request drive data, so turning it on shows whatever history text is already set. The two
        // branches match those in initHistory: iv4x4Car goes INVISIBLE rather than GONE, so it
        // keeps its layout space while iv4x4Car2 shows.
        mViewDataBinding.toggleButton.setOnCheckedChangeListener { _, isChecked ->
            mWidgetBean?.isShowCarData = isChecked

            if (isChecked) {
                mViewDataBinding.tv4x4LcHistory.visibility = View.VISIBLE
                mViewDataBinding.tv4x4DayHistory.visibility = View.VISIBLE
                mViewDataBinding.tv4x4EnergyHistory.visibility = View.VISIBLE
                mViewDataBinding.tv4x4Temp7.visibility = View.VISIBLE
                mViewDataBinding.tv4x4Temp6.visibility = View.VISIBLE
                mViewDataBinding.tv4x4Temp5.visibility = View.VISIBLE
                mViewDataBinding.tv4x4Temp4.visibility = View.VISIBLE
                mViewDataBinding.tv4x4Temp3.visibility = View.VISIBLE
                mViewDataBinding.tv4x4Temp2.visibility = View.VISIBLE
                mViewDataBinding.iv4x4Car2.visibility = View.VISIBLE
                mViewDataBinding.iv4x4Car.visibility = View.INVISIBLE
            } else {
                mViewDataBinding.tv4x4LcHistory.visibility = View.GONE
                mViewDataBinding.tv4x4DayHistory.visibility = View.GONE
                mViewDataBinding.tv4x4EnergyHistory.visibility = View.GONE
                mViewDataBinding.tv4x4Temp7.visibility = View.GONE
                mViewDataBinding.tv4x4Temp6.visibility = View.GONE
                mViewDataBinding.tv4x4Temp5.visibility = View.GONE
                mViewDataBinding.tv4x4Temp4.visibility = View.GONE
                mViewDataBinding.tv4x4Temp3.visibility = View.GONE
                mViewDataBinding.tv4x4Temp2.visibility = View.GONE
                mViewDataBinding.iv4x4Car2.visibility = View.GONE
                mViewDataBinding.iv4x4Car.visibility = View.VISIBLE
            }
        }

        mViewDataBinding.tvFinish.setOnClickListener {
            // Copies the adapter order first, so swaps made through the dialog without a later
            // drag are also kept. The bean is then stored, the widget for mAppWidgetId is redrawn
            // and the task closes.
            mWidgetBean?.defaultCapabilities = adapter.getCarControlData()
            WidgetUtils.updateWidget(mWidgetBean!!)
            GacAppWidgets4x4.updateWidget(this, mAppWidgetId)
            finishAndRemoveTask()
        }
    }

    override fun onBackPressed() {
        // Back does not call updateWidget, so edits held only in mWidgetBean are dropped along
        // with the task.
        finishAndRemoveTask()
    }

    /**
     * Updates the address visibility and the data switch, then requests vehicle condition. Results
     * come back through the listener: control statuses, plus one of two condition models, each
     * handled by its own callback.
     */
    fun freshCarV() {
        // The address row shows for owners, or when authorConfigs holds 3 or 14. The same values
        // are checked before geocoding in the 05 and 06 callbacks respectively.
        mViewDataBinding.tv4x4Address.setVisible(
            mWidgetBean?.bindCar.isCarOwner()
                    || mWidgetBean?.bindCar?.authorConfigs?.contains(3) == true
                    || mWidgetBean?.bindCar?.authorConfigs?.contains(14) == true
        )
        mViewDataBinding.toggleButton.isChecked = mWidgetBean?.isShowCarData ?: true
        mViewDataBinding.toggleButton.isEnabled = mWidgetBean?.bindCar.isCarOwner()
        mViewModel.freshCarVehicleCondition(
            mWidgetBean?.bindCar?.vin ?: "",
            mWidgetBean?.bindCar?.vehicleSeries ?: "",
            object : WidgetListener {
                override fun controlCallback(
                    controlData: Map<CarControlItemType, CarControlStatus>?,
                    vin: String
                ) {
                    mViewDataBinding.tv4x4Update.text = "更新于 ${WidgetUtils.getNowTime()}"
                    // Cached so that a later drag can redraw the buttons with the current
                    // statuses.
                    this@GacAppWidgets4x4ConfigureActivity.mControlData = controlData
                    val isNightMode = mWidgetBean?.isNightMode == true
                    // The four slots read indices 0 to 3 of defaultCapabilities, so the list must
                    // hold at least four entries here. A missing status passes through as null,
                    // unlike the CLOSE fallback in onSelectedChanged.
                    updateControlView(
                        mViewDataBinding.ll4x4Ability0,
                        mViewDataBinding.iv4x4Ability0,
                        mViewDataBinding.tv4x4Ability0,
                        mWidgetBean?.defaultCapabilities!![0],
                        controlData?.get(mWidgetBean?.defaultCapabilities!![0]),
                        isNightMode
                    )
                    updateControlView(
                        mViewDataBinding.ll4x4Ability1,
                        mViewDataBinding.iv4x4Ability1,
                        mViewDataBinding.tv4x4Ability1,
                        mWidgetBean?.defaultCapabilities!![1],
                        controlData?.get(mWidgetBean?.defaultCapabilities!![1]),
                        isNightMode
                    )
                    updateControlView(
                        mViewDataBinding.ll4x4Ability2,
                        mViewDataBinding.iv4x4Ability2,
                        mViewDataBinding.tv4x4Ability2,
                        mWidgetBean?.defaultCapabilities!![2],
                        controlData?.get(mWidgetBean?.defaultCapabilities!![2]),
                        isNightMode
                    )
                    updateControlView(
                        mViewDataBinding.ll4x4Ability3,
                        mViewDataBinding.iv4x4Ability3,
                        mViewDataBinding.tv4x4Ability3,
                        mWidgetBean?.defaultCapabilities!![3],
                        controlData?.get(mWidgetBean?.defaultCapabilities!![3]),
                        isNightMode
                    )
                }

                override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {
                    // Reads the first result's first overview. Missing data becomes 0, and 0 shows
                    // "--", so a range of zero looks the same as no data.
                    val leftCourse = data?.results?.firstOrNull()
                        ?.drivingOverviewAccessors?.firstOrNull()
                        ?.remainVoyageCourse?.toInt() ?: 0
                    if (leftCourse == 0) {
                        mViewDataBinding.tv4x4Lc.text = "--"
                    } else {
                        mViewDataBinding.tv4x4Lc.text = leftCourse.toString()
                    }
                    val oilough = data?.results?.firstOrNull()
                        ?.batteryAccessors?.firstOrNull()?.remainElectricityPercentage ?: 0.0
                    // The percentage field is treated as a fraction: 0.452 times 100 is 45.2,
                    // which is then rounded to no decimals. Missing data gives 0.0, which shows
                    // "--%" and leaves the progress bar empty.
                    val intPercent =
                        ArithMeticUtil.round((oilough * 100).toDouble(), 0).toInt()
                    if (intPercent == 0) {
                        mViewDataBinding.tv4x4Electricity.text = "--%"
                    } else {
                        mViewDataBinding.tv4x4Electricity.text = intPercent.toString() + "%"
                    }
                    mViewDataBinding.charge4x4Progressbar.progress = intPercent
                    // Location is resolved only for owners, or when authorConfigs holds 3;
                    // otherwise the address is cleared.
                    if (mWidgetBean?.bindCar.isCarOwner() || mWidgetBean?.bindCar?.authorConfigs?.contains(
                            3
                        ) == true
                    ) {
                        val latitude =
                            data?.results?.firstOrNull()?.positionAccessors?.firstOrNull()?.latitude
                        val longitude =
                            data?.results?.firstOrNull()?.positionAccessors?.firstOrNull()?.longitude
                        // If either coordinate is missing, the address text is left as it was.
                        if (latitude != null && longitude != null) {
                            val lat = data.results!!.first().positionAccessors!!.first().latitude
                            val lng = data.results!!.first().positionAccessors!!.first().longitude
                            // Only positive coordinates are geocoded. Anything else, for example a
                            // latitude of 0.0, shows the weak-GPS message.
                            if (lat > 0 && lng > 0) {
                                val hLatLng = HLatLng(lat, lng)
                                MapUtilsProxy.getInstance()
                                    .reverseGeoParse(
                                        hLatLng
                                    ) { positionDes, _ ->
                                        if (positionDes.length > 15) {
                                            // Longer addresses are cut: a 20-character address
                                            // becomes its first 15 characters plus "...", 18
                                            // characters in all.
                                            val first15 = positionDes.substring(0, 15)
                                            mViewDataBinding.tv4x4Address.text = "$first15..."
                                        } else {
                                            mViewDataBinding.tv4x4Address.text = positionDes
                                        }
                                    }
                            } else {
                                mViewDataBinding.tv4x4Address.text = "车辆 GPS 信号弱"
                            }
                        }
                    } else {
                        mViewDataBinding.tv4x4Address.text = ""
                    }
                }

                override fun vehicleConditionCallback06(
                    data: CarConditionModelG06?,
                    vin: String
                ) {
                    // The range is shown as received, or "--" when missing.
                    val LC = data?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--"
                    mViewDataBinding.tv4x4Lc.text = LC.toString()
                    // battSocDisp is already a percentage, so dividing and then multiplying by 100
                    // keeps the value, e.g. 45.2 rounds up to 46. Missing data shows "--%".
                    val oilough = data?.result?.batteryCapability?.battSocDisp?.toDouble() ?: 0.0
                    val intPercent =
                        ArithMeticUtil.roundUp((oilough / 100) * 100, 0).toInt()
                            .toString()
                    // A value that rounds to 0 shows "--%".
                    if (intPercent != "0") {
                        mViewDataBinding.tv4x4Electricity.text = "$intPercent%"
                    } else {
                        mViewDataBinding.tv4x4Electricity.text = "--%"
                    }
                    // Uses the same rounding as the label, so the bar and the text agree; missing
                    // data gives 0.
                    mViewDataBinding.charge4x4Progressbar.progress =
                        ArithMeticUtil.roundUp((oilough / 100) * 100, 0).toInt()
                    // This model checks authorConfigs for 14 instead of 3.
                    if (mWidgetBean?.bindCar.isCarOwner() || mWidgetBean?.bindCar?.authorConfigs?.contains(
                            14
                        ) == true
                    ) {
                        val latitude =
                            data?.result?.positionCapability?.latitude
                        // Both coordinates must be present, otherwise the address is left
                        // unchanged. Unlike the 05 path, geocoding is requested before the
                        // positive check, which runs inside the callback.
                        if (latitude != null && data?.result?.positionCapability?.longitude != null) {
                            val lat =
                                data.result!!.positionCapability!!.latitude
                            val lng =
                                data.result!!.positionCapability!!.longitude
                            val hLatLng = HLatLng(
                                lat!!.toDouble(),
                                lng!!.toDouble()
                            )
                            MapUtilsProxy.getInstance()
                                .reverseGeoParse(
                                    hLatLng
                                ) { positionDes, _ ->
                                    val latitude = data.result!!.positionCapability!!.latitude
                                    val longitude = data.result!!.positionCapability!!.longitude
                                    // Non-positive coordinates show the weak-GPS message once
                                    // geocoding returns, whatever address came back.
                                    if (longitude!!.toDouble() > 0 && latitude!!.toDouble() > 0) {
                                        if (positionDes.length > 15) {
                                            val first15 = positionDes.substring(0, 15)
                                            mViewDataBinding.tv4x4Address.text =
                                                "$first15..."
                                        } else {
                                            mViewDataBinding.tv4x4Address.text = positionDes
                                        }
                                    } else {
                                        mViewDataBinding.tv4x4Address.text = "车辆 GPS 信号弱"
                                    }
                                }
                        }
                    } else {
                        mViewDataBinding.tv4x4Address.text = ""
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request 400 answered with result 100.
        if (requestCode == 400 && resultCode == 100) {
            data?.let {
                // The returned car replaces the bound car in the bean. initHistory then reloads
                // history, images and the vehicle condition for it.
                mWidgetBean?.bindCar = it.getSerializableExtra("car_key") as DalvirenCarItemBean
                mViewDataBinding.tv4x4Name.text = mWidgetBean?.bindCar?.subNickName(10)
                mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)
                mWidgetBean?.let { initHistory(it) }
                // The capability list for the new car is fetched in a coroutine on MainScope, and
                // the UI is updated inside that block.
                LogUploadHelper.dalvirenLaunchWithLog(MainScope()) {
                    val allList: List<CarControlItemType>? = mViewModel.getCarCapability2(
                        mWidgetBean?.bindCar?.vin ?: "",
                        mWidgetBean?.bindCar?.vehicleSeries ?: "",
                        mWidgetBean?.bindCar.isCarOwner()
                    )
                    allList?.let {
                        // The first four capabilities become the widget's defaults, so subList(0,
                        // 4) needs at least four entries. The adapter gets the same four, which
                        // replaces any earlier swaps or reordering.
                        mWidgetBean?.defaultCapabilities = it.subList(0, 4).toMutableList()
                        mAllCarCapabilityList = it
                        adapter.updateData(it.subList(0, 4))
                        // initHistory above already ran freshCarV with the previous defaults. This
                        // second call redraws the buttons with the new ones.
                        freshCarV()
                    }
                }
            }
        }
    }

    /**
     * Shows the car-data section only for owners, and shows the history fields only when the owner
     * also has isShowCarData. Only in that case is drive data requested; it arrives through
     * carDriveDataBeanLiveData. For example, a non-owner whose bean has isShowCarData true still
     * gets the history hidden.
     */
    fun initHistory(widgetBean: WidgetBean) {
        if (!widgetBean.bindCar.isCarOwner()) {
            mViewDataBinding.tvWidgetCarData.visibility = View.GONE
            mViewDataBinding.clWidgetCarData.visibility = View.GONE
        } else {
            mViewDataBinding.tvWidgetCarData.visibility = View.VISIBLE
            mViewDataBinding.clWidgetCarData.visibility = View.VISIBLE
            // When this runs from onActivityResult the switch listener is already attached, so a
            // change here also runs that listener.
            mViewDataBinding.toggleButton.isChecked = widgetBean.isShowCarData
        }
        if (!widgetBean.bindCar.isCarOwner() || !widgetBean.isShowCarData) {
            mViewDataBinding.tv4x4LcHistory.visibility = View.GONE
            mViewDataBinding.tv4x4DayHistory.visibility = View.GONE
            mViewDataBinding.tv4x4EnergyHistory.visibility = View.GONE
            mViewDataBinding.tv4x4Temp7.visibility = View.GONE
            mViewDataBinding.tv4x4Temp6.visibility = View.GONE
            mViewDataBinding.tv4x4Temp5.visibility = View.GONE
            mViewDataBinding.tv4x4Temp4.visibility = View.GONE
            mViewDataBinding.tv4x4Temp3.visibility = View.GONE
            mViewDataBinding.tv4x4Temp2.visibility = View.GONE
            mViewDataBinding.iv4x4Car2.visibility = View.GONE
            mViewDataBinding.iv4x4Car.visibility = View.VISIBLE
        } else {
            mViewModel.getCarDriveData(widgetBean.bindCar?.vin ?: "")
            mViewDataBinding.tv4x4LcHistory.visibility = View.VISIBLE
            mViewDataBinding.tv4x4DayHistory.visibility = View.VISIBLE
            mViewDataBinding.tv4x4EnergyHistory.visibility = View.VISIBLE
            mViewDataBinding.tv4x4Temp7.visibility = View.VISIBLE
            mViewDataBinding.tv4x4Temp6.visibility = View.VISIBLE
            mViewDataBinding.tv4x4Temp5.visibility = View.VISIBLE
            mViewDataBinding.tv4x4Temp4.visibility = View.VISIBLE
            mViewDataBinding.tv4x4Temp3.visibility = View.VISIBLE
            mViewDataBinding.tv4x4Temp2.visibility = View.VISIBLE
            mViewDataBinding.iv4x4Car2.visibility = View.VISIBLE
            mViewDataBinding.iv4x4Car.visibility = View.INVISIBLE
        }
        // Loads the same car image into both car views; the data switch decides which one is
        // visible.
        loadCarImage(widgetBean.bindCar, mViewDataBinding.iv4x4Car)
        loadCarImage(widgetBean.bindCar, mViewDataBinding.iv4x4Car2)
        freshCarV()
    }

    /**
     * Sets the preview background and text colors to white-on-night or black-on-light. It ends
     * with freshCarV, so every style change also requests vehicle condition again and redraws the
     * buttons in the new style.
     */
    fun initNormalNight(isNight: Boolean) {
        if (isNight) {
            mViewDataBinding.rl4x4.setBackgroundResource(R.drawable.bg_widget_2x4_night)
            mViewDataBinding.view4x4Control.setBackgroundResource(R.drawable.bg_car_ability_shape_night);
            val textColor = ContextCompat.getColor(this, R.color.white)
            mViewDataBinding.tv4x4Name.setTextColor(textColor);
            mViewDataBinding.tv4x4Lc.setTextColor(textColor);
            mViewDataBinding.tv4x4LcHistory.setTextColor(textColor);
            mViewDataBinding.tv4x4Km.setTextColor(textColor);
            mViewDataBinding.tv4x4Electricity.setTextColor(textColor);
            mViewDataBinding.tv4x4Temp7.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp6.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp5.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp4.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp3.setTextColor(textColor)
            mViewDataBinding.tv4x4DayHistory.setTextColor(textColor)
            mViewDataBinding.tv4x4EnergyHistory.setTextColor(textColor)
        } else {
            mViewDataBinding.rl4x4.setBackgroundResource(R.drawable.bg_widget_2x4)
            mViewDataBinding.view4x4Control.setBackgroundResource(R.drawable.bg_car_ability_shape_normal);
            val textColor = ContextCompat.getColor(this, R.color.black)
            mViewDataBinding.tv4x4Name.setTextColor(textColor);
            mViewDataBinding.tv4x4Lc.setTextColor(textColor);
            mViewDataBinding.tv4x4LcHistory.setTextColor(textColor);
            mViewDataBinding.tv4x4Km.setTextColor(textColor);
            mViewDataBinding.tv4x4Electricity.setTextColor(textColor);
            mViewDataBinding.tv4x4Temp7.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp6.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp5.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp4.setTextColor(textColor)
            mViewDataBinding.tv4x4Temp3.setTextColor(textColor)
            mViewDataBinding.tv4x4DayHistory.setTextColor(textColor)
            mViewDataBinding.tv4x4EnergyHistory.setTextColor(textColor)
        }
        freshCarV()
    }

    fun loadCarImage(
        selectCarItem: DalvirenCarItemBean?,
        ivCar: ImageView
    ) {
        // The key is passed with the car to ColorPicHelper to choose the image. grey_a06 is shown
        // while loading and when loading fails.
        val key = "pic06_17"
        GlideApp.with(this)
            .asBitmap()
            .load(ColorPicHelper.getResByCar(selectCarItem, key))
            .error(R.drawable.grey_a06)
            .placeholder(R.drawable.grey_a06)
            .into(ivCar)
    }

    /**
     * Draws one preview button. The slot index comes from the container: ll4x4Ability0 gives 0,
     * ll4x4Ability3 gives 3, and ll4x4Ability1 and ll4x4Ability2 both give 1. The repository picks
     * the background from that index, the style and the status.
     */
    fun updateControlView(
        view: View, imageView: ImageView, textView: TextView,
        item: CarControlItemType,
        status: CarControlStatus?,
        isNight: Boolean
    ) {
        val s0: Int
        val s2 = CarWidgetRepository.getInstance().getClickBtnBgResource(
            when (view) {
                mViewDataBinding.ll4x4Ability0 -> {
                    s0 = 0
                    s0
                }
                mViewDataBinding.ll4x4Ability3 -> {
                    s0 = 3
                    s0
                }
                else -> {
                    s0 = 1
                    s0
                }
            },
            isNight,
            status
        )
        view.setBackgroundResource(s2)
        // Text is white when the control is OPEN or the style is dark. For example, a closed
        // control in light style gets black text.
        if (status == CarControlStatus.OPEN || isNight) {
            textView.setTextColor(Color.WHITE)
        } else {
            textView.setTextColor(Color.BLACK)
        }
        // The label comes from Car06LocalDataSource for every vehicle series.
        textView.text = Car06LocalDataSource.getDesc(item)
        if (isNight) {
            // The icon is chosen from the style, the item, the status and the bound car's vehicle
            // series.
            imageView.setImageResource(
                CarWidgetRepository.getInstance().getImageResource(
                    isNight,
                    item,
                    status,
                    mWidgetBean?.bindCar?.vehicleSeries
                )
            )
        } else {
            imageView.setImageResource(
                CarWidgetRepository.getInstance().getImageResource(
                    isNight,
                    item,
                    status,
                    mWidgetBean?.bindCar?.vehicleSeries
                )
            )
        }

    }
}
