/*
 * Lists the user's cars and returns the tapped one to the caller. getCarList fills carItemData,
 * and each non-empty emission installs a new adapter over the list, optionally narrowed to one
 * vehicle series. The adapter's click callback puts the chosen item under CAR_KEY, sets result
 * code 100 and closes the screen. A car passed in under CAR_KEY is handed to the adapter as the
 * current selection.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.AssociateCarAdapter
import com.rentafen.car_maintenance.databinding.ActivityAppWidget2x2AssociateCarBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarWidgetViewModel

class AssociateCarActivity :
    DefaultFactoryActivity<ActivityAppWidget2x2AssociateCarBinding, CarWidgetViewModel>() {

    companion object {
        /**
         * The same key carries the preselected car into this screen and the chosen car back out of
         * it.
         */
        const val CAR_KEY: String = "car_key"
        const val CAR_TYPE: String = "CAR_TYPE"
    }

    override fun getRootLayoutId(): Int = R.layout.activity_app_widget_2x2_associate_car

    override fun initView() {
        mViewDataBinding.back.setOnClickListener {
            finish()
        }
        mViewDataBinding.rvAssoicateCar.layoutManager = LinearLayoutManager(this)
        // The extra is only used when it is a DalvirenCarItemBean; anything else, or no extra, leaves
        // no preselected car.
        val selectedCarId = intent.getSerializableExtra(CAR_KEY)
        val carItemBean = if (selectedCarId is DalvirenCarItemBean) {
            selectedCarId
        } else {
            null
        }
        // Without a CAR_TYPE extra every car is listed. Otherwise only items whose vehicleSeries
        // equals it are kept, so "G06" keeps only G06 items.
        val carType = intent.getStringExtra(CAR_TYPE) ?: "all"

        mViewModel.carItemData.observe(this) {
            // A null or empty emission leaves the previously installed adapter, if any, in place.
            if (!it.isNullOrEmpty()) {
                if (carType == "all") {
                    mViewDataBinding.rvAssoicateCar.adapter =
                        AssociateCarAdapter(carItemBean, it) { data ->
                            val intent = Intent().apply {
                                putExtra(CAR_KEY, data)
                            }
                            // The caller reads the selected car from this result intent under
                            // result code 100.
                            setResult(100, intent)
                            finish()
                        }
                } else {
                    mViewDataBinding.rvAssoicateCar.adapter =
                        AssociateCarAdapter(carItemBean, it.filter { item ->
                            item.vehicleSeries == carType
                        }) { data ->
                            val intent = Intent().apply {
                                putExtra(CAR_KEY, data)
                            }
                            setResult(100, intent)
                            finish()
                        }
                }
            }
        }
        // The observer is registered first and the load is started afterwards.
        mViewModel.getCarList()
    }
}
