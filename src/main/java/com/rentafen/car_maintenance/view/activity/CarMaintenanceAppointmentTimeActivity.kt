/*
 * Screen for choosing an appointment day, hour and minute, reachable through its ARouter path. It
 * inflates a data-binding layout, hands the task id from the launching intent to the view model,
 * and hosts three Compose wheel pickers in a ComposeView. Each picker reports its selection to the
 * view model through updateD, updateH or updateM. On submit, the view model's request result is
 * observed, and a true value shows a toast and closes the screen.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceAppointmentTimeBinding
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.compose.DalvirenChooserComponent
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAppointmentTimeViewModel
import com.rentafen.toolkit.extension.setOnRxClick

@Route(path = "/car_maintenance/CarMaintenanceAppointmentTimeActivity")
class CarMaintenanceAppointmentTimeActivity : DefaultFactoryActivity<ActivityCarMaintenanceAppointmentTimeBinding, CarMaintenanceAppointmentTimeViewModel>(){
    companion object{
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceVehicleLicenseActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_appointment_time

    override fun initView() {
        // Binds the view model to the layout's variable so that layout expressions can read it.
        mViewDataBinding.viewmodel = mViewModel
        // Prefers an Intent nested as a parcelable extra under the route path key and falls back
        // to the activity's own intent, so either launch style yields the "id" extra.
        val intent = intent.getParcelableExtra<Intent>("/car_maintenance/CarMaintenanceAppointmentTimeActivity")?:intent
        // A missing id becomes an empty string rather than null.
        mViewModel.taskId = intent?.getStringExtra("id") ?: ""

        // Keeps the composition alive until the view tree's lifecycle is destroyed, not merely
        // until the view is detached.
        mViewDataBinding.cvPicker.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        mViewDataBinding.cvPicker.setContent {
            val dayWucha = 2
            val hourWucha = 2
            val minuteWucha = 0

            // Blank entries pad the day list so "today" and "tomorrow" sit in the middle of the wheel
            val dayList = arrayListOf<String>()
            // The resulting list has six entries, ["", "", "今天", "明天", "", ""], so the two real
            // days sit at indexes 2 and 3.
            for (i in 0..1){
                dayList.add("")
            }
            dayList.add("今天")
            dayList.add("明天")
            for (i in 0..1){
                dayList.add("")
            }
            val hourList = arrayListOf<String>()
            // Zero-pads single digits so every label has two characters: 7 gives "07", and 10
            // gives "10" because the test is h>9.
            for (h in 0 until 24){
                if (h>9){
                    hourList.add("$h")
                }else{
                    hourList.add("0$h")
                }
            }
            val minuteList = arrayListOf<String>()
            for (minute in 0 until 60){
                if (minute>9){
                    minuteList.add("$minute")
                }else{
                    minuteList.add("0$minute")
                }
            }

            DalvirenComposeTheme {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment  = Alignment.Start
                ) {
                    // Day, hour and minute pickers side by side
                    Row(verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                        ) {
                        // Only the day picker passes loop = false, while the hour and minute
                        // pickers keep the component's default for loop.
                        DalvirenChooserComponent(modifier = Modifier.weight(1f),dayList,"",{mViewModel.updateD(it)},dayWucha,itemShowCount = 5,Color(0xffffffff),loop = false)

                        DalvirenChooserComponent(modifier = Modifier.weight(1f),hourList,"时",{mViewModel.updateH(it)},hourWucha,itemShowCount = 5,Color(0xffffffff))
                        DalvirenChooserComponent(modifier = Modifier.weight(1f),minuteList,"分",{mViewModel.updateM(it)},minuteWucha,itemShowCount = 5,Color(0xffffffff))

                    }
                }
            }
        }
        mViewDataBinding.btnSubmit.setOnRxClick {
            // Each click starts a new lifecycle-bound observation of the returned LiveData, and a
            // false result leaves the screen open with no message.
            mViewModel.toMakeAnAppointmentToUpgrade().observe(this) {
                if (it) {
                    CustomToast.showToast(this, "预约成功")
                    finish()
                }
            }
        }
    }
}
