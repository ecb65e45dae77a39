package com.rentafen.car_maintenance.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarMoreItemAdapter
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMoreBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceMoreViewModel

/**
 * 爱车助手更多功能 (the car page's settings): the groups the view model builds on each resume from the
 * car and its services (car information, car services, emergency contact).
 */
@Route(path = "/car_maintenance/CarMaintenanceMoreActivity")
class CarMaintenanceMoreActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceMoreBinding, CarMaontenanceMoreViewModel>() {
    private val adapter by lazy { CarMoreItemAdapter(this) }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_more

    override fun getIMultipleStatusView(): MultipleStatusViewKt = mViewDataBinding.statusView

    /** The status page's reload asks again, as a resume does. */
    override fun multipleStatusClick(view: View) {
        mViewModel.resume()
    }

    override fun initView() {
        mViewDataBinding.topBarView.setTitleText("更多")
        mViewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewDataBinding.recyclerView.adapter = adapter
        mViewModel.configItems.observe(this, adapter)
    }
}
