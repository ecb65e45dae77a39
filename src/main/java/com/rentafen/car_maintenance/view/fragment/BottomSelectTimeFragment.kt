/*
 * Presents a bottom sheet with three cyclic wheels for day offset, hour and minute, plus a toggle
 * between "no time" (0) and a concrete time, and reports the chosen instant to listener. The time
 * argument is loaded into the selectTime LiveData, which the data-binding layout observes, and
 * viewBg1 and viewBg2 switch that value between 0 and the current time. The wheel listeners only
 * record positions in the three *_select_index fields. Those positions become epoch milliseconds
 * only when tvRight is clicked. The fragment must be built with newInstance, because onViewCreated
 * reads TIME_ARG through requireArguments.
 */
package com.rentafen.car_maintenance.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.TimeHourAdapter
import com.rentafen.car_maintenance.adapter.TimeMdAdapter
import com.rentafen.car_maintenance.adapter.TimeMinAdapter
import com.rentafen.car_maintenance.databinding.FragmentBottomSelectTimeBinding
import com.rentafen.car_maintenance.listener.BottomSelectTimeListener
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Date

class BottomSelectTimeFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var mBinding: FragmentBottomSelectTimeBinding
    /**
     * Holds either 0 or a millisecond timestamp and is exposed to the layout as its time variable.
     */
    private val selectTime = MutableLiveData<Long>()

    private val TAG = "BottomSelectTimeFragment"

    /**
     * onClick multiplies this day index by 24 hours, the hour index by one hour and the minute
     * index by one minute, so the three act as offsets added to a midnight.
     */
    private var day_select_index: Int = 0
    private var hour_select_index: Int = 0
    private var min_select_index: Int = 0

    var listener: BottomSelectTimeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_select_time, container, false)
        mBinding.time = selectTime
        // Without a lifecycle owner, the binding would not react when selectTime changes.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance, since only
        // newInstance supplies TIME_ARG.
        val time = requireArguments().getLong(TIME_ARG)
        selectTime.value = time

        mBinding.wheelDay.adapter = TimeMdAdapter(TimeAsyncManager.getCurrentTimeMillis())
        mBinding.wheelDay.setItemsVisibleCount(3)
        mBinding.wheelDay.setCyclic(true)
        // Position 0 means zero days after today's midnight in onClick.
        mBinding.wheelDay.setCurrentItem(0)
        day_select_index = 0
        mBinding.wheelDay.setOnItemSelectedListener {
            day_select_index = it
        }

        // The "HH:mm" pattern gives two-digit fields; for example, "09:05" splits into "09" and
        // "05", which toInt turns into 9 and 5, and these are used directly as wheel positions.
        val currentTime = SimpleDateFormat("HH:mm").format(TimeAsyncManager.getCurrentTimeMillis())
        val hourAndMinArray = currentTime.split(":")

        mBinding.wheelHour.adapter = TimeHourAdapter(TimeAsyncManager.getCurrentTimeMillis())
        mBinding.wheelHour.setItemsVisibleCount(3)
        mBinding.wheelHour.setCyclic(true)
        mBinding.wheelHour.setCurrentItem(hourAndMinArray[0].toInt())
        // The index is seeded from the wheel, so onClick has a value even if this wheel's
        // selection callback never fires.
        hour_select_index = mBinding.wheelHour.currentItem
        mBinding.wheelHour.setOnItemSelectedListener {
            hour_select_index = it
        }

        mBinding.wheelMin.adapter = TimeMinAdapter(TimeAsyncManager.getCurrentTimeMillis())
        mBinding.wheelMin.setItemsVisibleCount(3)
        mBinding.wheelMin.setCyclic(true)
        mBinding.wheelMin.setCurrentItem(hourAndMinArray[1].toInt())
        min_select_index = mBinding.wheelMin.currentItem
        mBinding.wheelMin.setOnItemSelectedListener {
            min_select_index = it
        }

        mBinding.viewBg1.setOnClickListener(this)
        mBinding.viewBg2.setOnClickListener(this)

        mBinding.tvLeft.setOnClickListener(this)
        mBinding.tvRight.setOnClickListener(this)

        // design_bottom_sheet is the Material sheet container; expanding it and setting
        // MATCH_PARENT opens the sheet at full height instead of its peek height.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { frameLayout ->
            val behavior = BottomSheetBehavior.from(frameLayout)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            frameLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onClick(v: View) {
        if (v == mBinding.viewBg1) {
            // viewBg1 writes 0 when the value is null or nonzero, so an existing 0 is not written
            // again.
            if (null == selectTime.value || 0L != selectTime.value) {
                selectTime.value = 0
            }
        } else if (v == mBinding.viewBg2) {
            // viewBg2 only replaces an exact 0 with the current time, so a time that is already
            // set is kept.
            if (null != selectTime.value && 0L == selectTime.value) {
                selectTime.value = TimeAsyncManager.getCurrentTimeMillis()
            }
        } else if (v == mBinding.tvLeft) {
            dismiss()
        } else if (v == mBinding.tvRight) {
            // When cbTop is checked, 0 is reported and the wheel positions are ignored.
            if (mBinding.cbTop.isChecked) {
                listener?.select(0)
            } else {
                // Formatting today as yyyyMMdd and parsing it back yields today's local midnight
                // in milliseconds.
                val selectDateStr = SimpleDateFormat("yyyyMMdd").format(Date())
                val customDateStartTime = (SimpleDateFormat("yyyyMMdd").parse(selectDateStr)).time
                // For example, day 1, hour 8 and minute 30 give midnight + 86,400,000 + 28,800,000
                // + 1,800,000 = midnight + 117,000,000 ms.
                val customTime =
                    customDateStartTime + 24 * day_select_index * 60 * 60 * 1000L + hour_select_index * 60 * 60 * 1000L + min_select_index * 60 * 1000L
                CommonSimpleLog.w(TAG, "onClick: $customTime", "flyme")

                val currentTimeMillis = TimeAsyncManager.getCurrentTimeMillis()
                // Only a strictly future instant is reported as computed.
                if (customTime > currentTimeMillis) {
                    listener?.select(customTime)
                } else {
                    // Otherwise the year is advanced by one while month and day stay the same, so
                    // timeDesc is year+1 followed by MMdd, which is then parsed to that day's
                    // midnight.
                    val currentYear = SimpleDateFormat("yyyy").format(currentTimeMillis).toInt()+1
                    val currentMMDD =SimpleDateFormat("MMdd").format(currentTimeMillis)
                    val timeDesc = "${currentYear}${currentMMDD}"
                    CommonSimpleLog.d(TAG, "onClick: timeDesc:$timeDesc", "flyme")
                    val time = SimpleDateFormat("yyyyMMdd").parse(timeDesc).time
                    // The same day, hour and minute offsets are added to the midnight one year
                    // ahead.
                    val times =
                        time + 24 * day_select_index * 60 * 60 * 1000L + hour_select_index * 60 * 60 * 1000L + min_select_index * 60 * 1000L
                    listener?.select(times)
                }
            }
            // Every confirm path closes the sheet after reporting.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    companion object {
        private const val TIME_ARG = "TIME_ARG"

        fun newInstance(time: Long): BottomSelectTimeFragment {
            val args = Bundle()
            args.putLong(TIME_ARG, time)
            val fragment = BottomSelectTimeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
