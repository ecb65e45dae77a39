/*
 * Lets the user configure one 2x4 car home-screen widget and shows a live preview of it. The
 * widget id comes from the launching intent and is used to load a WidgetBean, which serves as the
 * in-memory working copy. Mode changes, slot changes, drag reordering and the chosen car all edit
 * mWidgetBean and the adapter while redrawing the preview. Only the finish button saves the bean
 * and tells GacAppWidget2x4 to redraw. Vehicle-condition callbacks fill in mControlData and the
 * distance, charge and address texts, and initCarControlIcon reads both mControlData and the bean
 * to pick each slot's images.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.content.Intent
import android.widget.ImageView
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
import com.rentafen.car_maintenance.databinding.ActivityAppWidget2x4ConfigureBinding
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.activity.AssociateCarActivity
import com.rentafen.car_maintenance.view.dialog.CarControlDialog
import com.rentafen.car_maintenance.view.dialog.WidgetCarColorDialog
import com.rentafen.car_maintenance.viewmodel.CarWidgetViewModel
import com.rentafen.toolkit.ArithMeticUtil
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.MainScope

class GacAppWidget2x4ConfigureActivity : DefaultFactoryActivity<ActivityAppWidget2x4ConfigureBinding, CarWidgetViewModel>() {
    /**
     * Read from the extras under WidgetUtils.ACTIVITY_GO_SETTING. It keeps its previous value (0
     * at first) when the intent has no extras, and is used both to look up the bean and to redraw
     * the widget on finish.
     */
    var mAppWidgetId = 0
    /**
     * The full capability list for the bound car, used as the pool of choices in CarControlDialog;
     * it stays null until the view model's LiveData emits or a new car is chosen.
     */
    var carCapabilityList:List<CarControlItemType> ?= null
    /**
     * Every edit on this screen mutates this bean, but it is persisted only when tvFinish is
     * clicked; leaving with back discards nothing explicitly, it just never saves.
     */
    var mWidgetBean: WidgetBean ?= null
    lateinit var adapter: CarControlAdapter
    /**
     * The latest control statuses by item type from controlCallback; until that arrives, lookups
     * give null statuses to the repository.
     */
    var mControlData: Map<CarControlItemType, CarControlStatus>? = null

    /**
     * A reused instance replaces its intent and runs initView again, so a new widget id reloads
     * the bean and rebuilds the adapter and touch helper.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
    }

    override fun initView() {
        // Find the widget id from the intent.
        val extras = intent.extras
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                WidgetUtils.ACTIVITY_GO_SETTING, 0
            )
        }
        // The bean is looked up by both the id and this widget class, so ids of other widget types
        // do not match here.
        mWidgetBean = WidgetUtils.getWidgetByIdAndType(mAppWidgetId, GacAppWidget2x4::class.java)
        setRefreshTime()

        val layoutManager = LinearLayoutManager(this)
        mViewDataBinding.rvVehicleControl.layoutManager = layoutManager

        // Drag is limited to up and down; the swipe flags are 0, so onSwiped is never reached.
        val itemTouchHelper = ItemTouchHelper(object :ItemTouchHelper.Callback(){
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Only the adapter order changes during a drag; the bean and preview icons catch
                // up once the drag ends.
                adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // On release the adapter's order becomes the bean's capabilities and each slot
                // icon is redrawn; any index above 3 would reuse ivAbility4.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    mWidgetBean!!.defaultCapabilities = adapter.getCarControlData()
                    val newList = adapter.getCarControlData()
                    newList.forEachIndexed { idx, itemType ->
                        val iv = when(idx) {
                            0 -> mViewDataBinding.ivAbility1
                            1 -> mViewDataBinding.ivAbility2
                            2 -> mViewDataBinding.ivAbility3
                            3 -> mViewDataBinding.ivAbility4
                            else -> mViewDataBinding.ivAbility4
                        }
                        initCarControlIcon(itemType, iv)
                    }
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Not implemented since we're not swiping items
            }
        })

        itemTouchHelper.attachToRecyclerView(mViewDataBinding.rvVehicleControl)

        // The bean is saved before the widget is told to redraw, and the redraw call receives only
        // the id, not the bean.
        mViewDataBinding.tvFinish.setOnClickListener {
            WidgetUtils.updateWidget(mWidgetBean!!)
            GacAppWidget2x4.updateWidget(this@GacAppWidget2x4ConfigureActivity, mAppWidgetId)

            finishAndRemoveTask()
        }
        // The current car is passed in; the chosen car comes back through onActivityResult under
        // request code 101.
        mViewDataBinding.clAssociatedVehicle.setOnClickListener {
            val intent = Intent(this, AssociateCarActivity::class.java)
            intent.putExtra("car_key", mWidgetBean?.bindCar)
            startActivityForResult(intent, 101)
        }

        // initNormalNight writes the mode back into the bean as well as restyling, so this call
        // also sets the initial preview.
        if (mWidgetBean?.isNightMode == true) {
            initNormalNight(isNight = true)
        } else {
            initNormalNight(isNight = false)
        }

        mViewDataBinding.clWidgetColorSet.setOnClickListener {
            // The dialog starts from the current mode; its callback value 0 selects light and 1
            // selects dark, and any other value changes nothing.
            val dialog = WidgetCarColorDialog.newInstance(mWidgetBean?.isNightMode == true) {
                when(it) {
                    0 -> {
                        initNormalNight(false)
                    }

                    1 -> {
                        initNormalNight(true)
                    }
                }
            }
            dialog.show(supportFragmentManager, "")
        }

        // Only fills the choice pool; the slots themselves keep the bean's defaults.
        mViewModel.carControlItemTypeLiveData.observe(this) {
            carCapabilityList = it
        }

        // Missing vin or series are sent as empty strings.
        mViewModel.getCarCapability(mWidgetBean?.bindCar?.vin?:"", mWidgetBean?.bindCar?.vehicleSeries?:"", mWidgetBean?.bindCar.isCarOwner())
        loadCarImage()

        mViewDataBinding.tvCarName.text = mWidgetBean?.bindCar?.subNickName(10)
        mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)

        // The request's callbacks later fill the distance, charge and address and redraw the
        // icons.
        freshCarV()

        // The adapter gets its own copy of the defaults (or an empty list); the lambda receives
        // the tapped slot index.
        adapter = CarControlAdapter(mWidgetBean?.defaultCapabilities?.toMutableList()?:ArrayList<CarControlItemType>()) { idx, _ ->
            val list = ArrayList<CarControlItemType>()
            // Choices exclude capabilities already in a slot: with A–F available and A, B, C, D
            // placed, the dialog offers E and F. If the bean has no defaults, contains yields null
            // and nothing is offered.
            carCapabilityList?.forEach {
                if (mWidgetBean?.defaultCapabilities?.contains(it) == false) {
                    list.add(it)
                }
            }
            val dialog = CarControlDialog.newInstance(list)
            dialog.initSelectListener {
                // Picking a capability already placed shows a toast and leaves the slot unchanged.
                if (mWidgetBean?.defaultCapabilities?.contains(it) == true) {
                    ToastUtil.toastLongMessage("已经存在相同的车控功能")
                } else {
                    (mWidgetBean?.defaultCapabilities as? MutableList<CarControlItemType>)?.set(idx, it)
                    adapter.setIndexData(idx, it)
                    val iv = when(idx) {
                        0 -> mViewDataBinding.ivAbility1
                        1 -> mViewDataBinding.ivAbility2
                        2 -> mViewDataBinding.ivAbility3
                        3 -> mViewDataBinding.ivAbility4
                        else -> mViewDataBinding.ivAbility4
                    }
                    initCarControlIcon(it, iv)
                }
            }
            dialog.show(this@GacAppWidget2x4ConfigureActivity.supportFragmentManager, "")
        }
        mViewDataBinding.rvVehicleControl.adapter = adapter
    }

    /**
     * Back closes the whole task without calling WidgetUtils.updateWidget, so edits are not saved.
     */
    override fun onBackPressed() {
        finishAndRemoveTask()
    }

    fun setRefreshTime() {
        // Shows the current time whenever the screen is built or the car changes.
        mViewDataBinding.tvRefreshTime.text = WidgetUtils.getNowTime()
    }

    /*
     *  设置默认的 日夜间模式
     */
    fun initNormalNight(isNight: Boolean) {
        // Stored first, because initCarControlIcon reads the mode from the bean when the icons are
        // redrawn below.
        mWidgetBean?.isNightMode = isNight
        if (isNight) {
            mViewDataBinding.tvWidgetColor.text = getString(R.string.dark)
            mViewDataBinding.ll2x4Data.setBackgroundResource(R.drawable.bg_widget_2x4_night)
            mViewDataBinding.llAbility.setBackgroundResource(R.drawable.bg_car_ability_shape_night)
            mViewDataBinding.tvCarName.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvDistance.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.tvChargeProgress.setTextColor(ContextCompat.getColor(this, R.color.white))
            mViewDataBinding.appwidgetSet.setImageResource(R.drawable.button_setting_night)
            mViewDataBinding.tvKm.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            mViewDataBinding.ll2x4Data.setBackgroundResource(R.drawable.bg_widget_2x4)
            mViewDataBinding.llAbility.setBackgroundResource(R.drawable.bg_car_ability_shape_normal)
            mViewDataBinding.tvCarName.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvDistance.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvChargeProgress.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.appwidgetSet.setImageResource(R.drawable.button_setting)
            mViewDataBinding.tvKm.setTextColor(ContextCompat.getColor(this, R.color.black))
            mViewDataBinding.tvWidgetColor.text = getString(R.string.light)
        }

        // The slot images depend on the mode, so all four are redrawn here. Indexes 0 to 3 are
        // read directly, so the bean's list is expected to hold at least four entries; a null list
        // passes null types.
        val ty1 = mWidgetBean?.defaultCapabilities?.get(0)
        initCarControlIcon(ty1, mViewDataBinding.ivAbility1)
        val ty2 = mWidgetBean?.defaultCapabilities?.get(1)
        initCarControlIcon(ty2, mViewDataBinding.ivAbility2)
        val ty3 = mWidgetBean?.defaultCapabilities?.get(2)
        initCarControlIcon(ty3, mViewDataBinding.ivAbility3)
        val ty4 = mWidgetBean?.defaultCapabilities?.get(3)
        initCarControlIcon(ty4, mViewDataBinding.ivAbility4)
    }

    fun loadCarImage() {
        val resColor = "pic06_17"
        // Glide shows grey_a06 while the resolved image loads and also if loading fails.
        val resPath = ColorPicHelper.getResByCar(mWidgetBean?.bindCar, resColor)
        GlideApp.with(this).asBitmap().load(resPath).error(R.drawable.grey_a06).placeholder(R.drawable.grey_a06)
            .into(mViewDataBinding.ivCar)
    }

    fun freshCarV() {
        // Each condition callback fills the same views from a different response model.
        val callback = object : WidgetListener {
            override fun controlCallback(
                data: Map<CarControlItemType, CarControlStatus>?,
                vin: String,
            ) {
                // The data is stored before redrawing, because initCarControlIcon looks statuses
                // up in mControlData.
                mControlData = data
                mWidgetBean?.defaultCapabilities?.forEachIndexed { index, controlItemType ->
                    val iv = when(index) {
                        0 -> mViewDataBinding.ivAbility1
                        1 -> mViewDataBinding.ivAbility2
                        2 -> mViewDataBinding.ivAbility3
                        3 -> mViewDataBinding.ivAbility4
                        else -> mViewDataBinding.ivAbility4
                    }
                    initCarControlIcon(controlItemType, iv)
                }
            }

            override fun vehicleConditionCallback05(
                data: CarConditionModel?,
                vin: String,
            ) {
                // Uses only the first result and first accessor; a missing or zero range shows
                // "--".
                val range =
                    (data?.results?.firstOrNull()?.drivingOverviewAccessors?.firstOrNull()?.remainVoyageCourse?.toInt()
                        ?: 0)
                if (range == 0) {
                    mViewDataBinding.tvDistance.text = "--"
                } else {
                    mViewDataBinding.tvDistance.text = "$range"
                }
                // The value is treated as a fraction: 0.634 × 100 = 63.4, which rounds to 63 and
                // shows "63%"; a missing or zero value shows "--%".
                val num = ArithMeticUtil.round(
                    (data?.results?.firstOrNull()?.batteryAccessors?.firstOrNull()?.remainElectricityPercentage
                        ?: 0.0) * 100, 0
                ).toInt()
                if (num == 0) {
                    mViewDataBinding.tvChargeProgress.text = "--" + "%"
                } else {
                    mViewDataBinding.tvChargeProgress.text = num.toString() + "%"
                }
                // The address is shown to the owner, or when the car's authorConfigs contain 3
                if (mWidgetBean?.bindCar.isCarOwner() || mWidgetBean?.bindCar?.authorConfigs?.contains(3) == true) {
                    // Missing coordinates return from the callback early, leaving the previous
                    // address text in place.
                    val latitude = data?.results?.firstOrNull()?.positionAccessors?.firstOrNull()?.latitude
                        ?: return
                    val longitude = data.results.firstOrNull()?.positionAccessors?.firstOrNull()?.longitude
                        ?: return
                    // Only positive coordinates are taken as a fix; zero or negative ones show the
                    // weak-GPS text without geocoding.
                    if (latitude > 0 && longitude > 0) {
                        MapUtilsProxy.getInstance().reverseGeoParse(HLatLng(
                            data.results.first().positionAccessors.first().latitude,
                            data.results.first().positionAccessors.first().longitude
                        )) { positionDes, _ ->
                            var address = positionDes
                            // Long addresses are cut to 15 characters plus "...": a 20-character
                            // address shows its first 15 characters followed by the dots.
                            if (address.length > 15) {
                                address = address.substring(0, 15) + "..."
                            }
                            mViewDataBinding.tvCarAddress.text = address
                        }
                    } else {
                        mViewDataBinding.tvCarAddress.text = "车辆 GPS 信号弱"
                    }
                } else {
                    mViewDataBinding.tvCarAddress.text = ""
                }
            }

            override fun vehicleConditionCallback06(
                data: CarConditionModelG06?,
                vin: String,
            ) {
                // Unlike the other model, a zero distance is shown as "0"; only a missing value
                // shows "--".
                mViewDataBinding.tvDistance.text =
                    data?.result?.drivingOverviewCapability?.avaibleDriveDist?.toString() ?: "--"
                // battSocDisp is already a percentage; dividing and multiplying by 100 leaves it
                // unchanged. A missing value counts as 0.
                val num =
                    (data?.result?.batteryCapability?.battSocDisp?.toDouble() ?: 0.0) / 100.0 * 100.0
                // The rounded-up value drives both the text and the progress bar; zero shows "--%"
                // while the bar shows 0.
                if (ArithMeticUtil.roundUp(num, 0).toInt() != 0) mViewDataBinding.tvChargeProgress.text =
                    ArithMeticUtil.roundUp(num, 0).toInt()
                        .toString() + "%" else mViewDataBinding.tvChargeProgress.text = "--" + "%"
                mViewDataBinding.chargeProgressbar.progress = ArithMeticUtil.roundUp(num, 0)
                    .toInt()

                // The address is shown to the owner, or when the car's authorConfigs contain 14
                if (mWidgetBean?.bindCar.isCarOwner() || mWidgetBean?.bindCar?.authorConfigs?.contains(
                        14
                    ) == true
                ) {
                    // Here only null is checked before geocoding; the sign check happens in the
                    // geocode callback, so non-positive coordinates still geocode but display the
                    // weak-GPS text.
                    val latitude = data?.result?.positionCapability?.latitude
                    val longitude = data?.result?.positionCapability?.longitude
                    if (latitude != null && longitude != null) {
                        MapUtilsProxy.getInstance().reverseGeoParse(HLatLng(latitude.toDouble(), longitude.toDouble())) { positionDes, _ ->
                            if (longitude.toDouble() > 0 && latitude.toDouble() > 0) {
                                mViewDataBinding.tvCarAddress.text = if (positionDes.length > 15) {
                                    positionDes.substring(0, 15) + "..."
                                } else {
                                    positionDes
                                }
                            } else {
                                mViewDataBinding.tvCarAddress.text = "车辆 GPS 信号弱"
                            }
                        }
                    }
                } else {
                    mViewDataBinding.tvCarAddress.text = ""
                }
            }
        }
        // Sends empty strings when no car is bound; results arrive through the callback above.
        mViewModel.freshCarVehicleCondition(
            mWidgetBean?.bindCar?.vin ?: "",
            mWidgetBean?.bindCar?.vehicleSeries ?: "",
            callback
        )
    }

    /**
     * The icon depends on the mode, type, current status and vehicle series. The background is set
     * only for a non-null type, and the slot is found by comparing the view with the four bound
     * ImageViews, passing index 0 to 3.
     */
    fun initCarControlIcon(type: CarControlItemType?, iv: ImageView) {
        val isNight = mWidgetBean?.isNightMode == true
        val resInstance = CarWidgetRepository.getInstance()
        val resId = resInstance.getImageResource(isNight, type,
            mControlData?.get(type), mWidgetBean?.bindCar?.vehicleSeries)
        iv.setImageResource(resId)
        type?.let {
            if (iv == mViewDataBinding.ivAbility1) {
                mViewDataBinding.llAbility1.setBackgroundResource(CarWidgetRepository.getInstance().getClickBtnBgResource(0, isNight, mControlData?.get(type)))
            } else if (iv == mViewDataBinding.ivAbility2) {
                mViewDataBinding.llAbility2.setBackgroundResource(CarWidgetRepository.getInstance().getClickBtnBgResource(1, isNight, mControlData?.get(type)))
            } else if (iv == mViewDataBinding.ivAbility3) {
                mViewDataBinding.llAbility3.setBackgroundResource(CarWidgetRepository.getInstance().getClickBtnBgResource(2, isNight, mControlData?.get(type)))
            } else if (iv == mViewDataBinding.ivAbility4) {
                mViewDataBinding.llAbility4.setBackgroundResource(CarWidgetRepository.getInstance().getClickBtnBgResource(3, isNight, mControlData?.get(type)))
            }
        }
    }

    override fun getRootLayoutId(): Int = R.layout.activity_app_widget_2x4_configure

    /**
     * Only a result for request 101 with result code 100 and data is handled, and the extra is
     * cast to DalvirenCarItemBean.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == 100 && data != null) {
            mWidgetBean?.bindCar = data.getSerializableExtra("car_key") as DalvirenCarItemBean
            mViewDataBinding.tvAssociatedVehicle.text = mWidgetBean?.bindCar?.subNickName(10)
            setRefreshTime()

            mViewDataBinding.tvCarName.text = mWidgetBean?.bindCar?.subNickName(10)
            loadCarImage()

            // Capabilities for the new car are fetched in a fresh MainScope through
            // LogUploadHelper instead of through the LiveData observer.
            LogUploadHelper.dalvirenLaunchWithLog(MainScope()) {
                val list: List<CarControlItemType>? = mViewModel.getCarCapability2(
                    mWidgetBean?.bindCar?.vin?:"",
                    mWidgetBean?.bindCar?.vehicleSeries?:"",
                    mWidgetBean?.bindCar.isCarOwner()
                )
                if (list != null) {
                    // The first four capabilities replace the slots and the full list becomes the
                    // choice pool, so subList(0, 4) requires at least four entries. The bean gets
                    // its own mutable copy, then freshCarV re-requests conditions for the new car.
                    adapter.updateData(list.subList(0, 4))
                    mWidgetBean?.defaultCapabilities = list.subList(0, 4).toMutableList()
                    carCapabilityList = list
                    freshCarV()
                }
            }

        }
    }

}
