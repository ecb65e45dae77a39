/*
 * Presents a bottom-sheet dialog for creating or editing a scheduled air-conditioner timer: a
 * start time, the weekdays it repeats on, a run duration and a target temperature. A caller builds
 * it through newInstance, which copies the preset values onto a fresh dialog. When the view is
 * created, init looks up the views, applies those presets and wires every clickable view to the
 * single onClick handler. The fields hour_select_index, min_select_index, dataList, selectTime and
 * mTargetTemperature hold the live selection, and the labels are redrawn from them after each
 * change. Saving or deleting goes through the view model; on success the dialog reports to
 * onDialogHandleListener with code -1 and then dismisses itself.
 */
package com.rentafen.car_maintenance.view.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.AirConditionTimerRequestModel
import com.rentafen.car_maintenance.data.ui.AirConditionTimer
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.toastShortShow
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.compose.DalvirenChooserComponent
import com.rentafen.car_maintenance.view.custom.loading.LoadingWhiteView
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainZ03ViewModel
import com.rentafen.toolkit.app.VibrateHelp
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.utils.TimeAsyncManager

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class BottomReserveAirConditionerDialog : BaseBottomDialogFragment(), View.OnClickListener {

    @JvmField var tv_date_msg: TextView? = null

    @JvmField var viewModel: CarMaintenanceTelematicsMainZ03ViewModel? = null

    @JvmField var wheel_hour: ComposeView? = null
    @JvmField var wheel_min: ComposeView? = null
    /**
     * Not shown or changed in the dialog; it is passed unchanged into the save request.
     */
    @JvmField var timerId: String? = null
    @JvmField var weeklyMsg: String? = null
    /**
     * The steppers keep this between 18 and 32. A value preset through newInstance is not clamped,
     * but updateAcTemperature shows anything at or below 18 as Lo and anything at or above 32 as
     * Hi.
     */
    @JvmField var mTargetTemperature: Int = 18
    /**
     * Run duration in minutes sent with the save request. After construction only changeSelectView
     * changes it, and only to one of 5, 10, 20, 30, 40, 50 or 60.
     */
    @JvmField var selectTime: Int = 5
    /**
     * Selected weekdays as numbers, from 1 for Monday to 7 for Sunday, matching the tv_date_*
     * mapping in onClick. dateOnClick edits it, dateJudgment sorts it in place, and the save
     * request sends it as it stands.
     */
    @JvmField var dataList = ArrayList<Int>()
    @JvmField var iv_close: ImageView? = null


    /**
     * Convenience overload that supplies the layout through an OnCallDialogImpl and forwards
     * everything else. Note that the other overload takes cancelable before the listener, so the
     * last two arguments swap places here.
     */
    fun newInstance(
        integer: Int?,
        time: String?,
        timerId: String?,
        weeklyMsg: String?,
        temperature: Int?,
        dataList: ArrayList<Int>?,
        type: Int?,
        duration: Int?,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean
    ): BottomReserveAirConditionerDialog {
        return newInstance(
            integer,
            time,
            timerId,
            weeklyMsg,
            temperature,
            dataList,
            type,
            duration,
            object : OnCallDialogImpl() {
                override fun getLayoutResID(): Int {
                    return R.layout.dialog_bottom_reserve_air_conditioner_button
                }
            }, canClose, onDialogHandleListener
        )
    }

    fun newInstance(
        id: Int?,
        time: String?,
        timerId: String?,
        weeklyMsg: String?,
        tempera: Int?,
        data: ArrayList<Int>?,
        type: Int?,
        duration: Int?,
        call: BaseDialogFragment.OnCallDialog,
        cancelable: Boolean,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener
    ): BottomReserveAirConditionerDialog {

        // Builds a new instance and sets its fields directly. Nothing goes into fragment
        // arguments, so these values exist only on this object.
        val bottomReserveAirConditionerDialog = BottomReserveAirConditionerDialog()
        bottomReserveAirConditionerDialog.time = time
        bottomReserveAirConditionerDialog.id = id
        // Appends rather than replaces, so the list starts out holding exactly the caller's
        // weekdays. A null list leaves it empty.
        data?.let {
            bottomReserveAirConditionerDialog.dataList.addAll(it)
        }
        bottomReserveAirConditionerDialog.weeklyMsg = weeklyMsg
        // A null temperature defaults to 20, not to the field's initializer of 18.
        bottomReserveAirConditionerDialog.mTargetTemperature = tempera ?: 20
        bottomReserveAirConditionerDialog.type = type
        bottomReserveAirConditionerDialog.timerId = timerId
        bottomReserveAirConditionerDialog.duration = duration

        bottomReserveAirConditionerDialog.isCancelable = cancelable
        bottomReserveAirConditionerDialog.onDialogHandleListener = onDialogHandleListener
        bottomReserveAirConditionerDialog.onCallDialog = call
        return bottomReserveAirConditionerDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init runs after super has built the view, because every findViewById in initView needs
        // the inflated layout to exist.
        return super.onCreateView(inflater, container, savedInstanceState).also { init() }
    }


    /**
     * Order matters here: initView fills the view fields that initData writes to, and initListener
     * attaches clicks only to views that were found.
     */
    fun init() {
        bundle = Bundle()
        initView()
        initData()
        initListener()
    }


    @JvmField var hour_select_index: Int? = null
    @JvmField var min_select_index: Int? = null
    /**
     * Applies the presets to the freshly found views, then sets up the two Compose wheels and
     * draws the first labels.
     */
    fun initData() {
        viewModel = ViewModelProvider(this, DefaultFactory.instance).get(
            CarMaintenanceTelematicsMainZ03ViewModel::class.java
        )

        // A preset duration that is not one of the seven options leaves every duration chip
        // unselected and selectTime at 5.
        duration?.let {
            changeSelectView(it)
        }

        // The delete action is shown only when an id was supplied, meaning an existing timer is
        // being edited.
        id?.let {
            tv_Delete?.visibility = View.VISIBLE
        }

        dataList.forEach {
            when (it) {
                1 -> tv_date_monday?.isSelected = true
                2 -> tv_date_tuesday?.isSelected = true
                3 -> tv_date_wednesday?.isSelected = true
                4 -> tv_date_thursday?.isSelected = true
                5 -> tv_date_friday?.isSelected = true
                6 -> tv_date_saturday?.isSelected = true
                7 -> tv_date_Sunday?.isSelected = true
            }

        }

        // The device's current time is read through TimeAsyncManager and formatted as HH:mm. It
        // serves as the default when no preset time was given.
        val dateFormat = SimpleDateFormat("HH:mm")
        val currentTime: String = dateFormat.format(TimeAsyncManager.getCurrentTimeMillis())
        // Preset time if one was passed in, otherwise the current time
        var timeStr: List<String> = currentTime.split(":")
        // A preset time must use the HH:mm form; both parts are parsed with toInt below. For
        // example, "07:05" splits into "07" and "05".
        if (!TextUtils.isEmpty(time)) {
            timeStr = time!!.split(":")
        }

        // Hour labels are zero-padded "00" to "23", so each label's list position equals its
        // numeric value. That lets the parsed hour serve directly as the wheel's default index.
        val mDataList0 = ArrayList<String>()

        for (i in 0..23) {
            if (i <= 9) {
                mDataList0.add("0$i")
            } else {
                mDataList0.add("$i")
            }
        }

        // Minute labels are "00" to "59", with the same index-equals-value property as the hours.
        val mDataList1 = ArrayList<String>()

        for (i in 0..59) {
            if (i <= 9) {
                mDataList1.add("0$i")
            } else {
                mDataList1.add("$i")
            }
        }

        // These are set before the wheels are built and before the final setTime, so the summary
        // is correct even if no wheel ever reports a selection.
        hour_select_index = timeStr[0].toInt()
        min_select_index = timeStr[1].toInt()

        wheel_hour?.let {
            it.setContent {
                val hour = timeStr[0].toInt()
                // When the user picks an item, its label is parsed back to an Int and stored, and
                // the summary time is rebuilt. For example, "07" becomes 7 and the summary shows
                // 07:mm.
                DalvirenChooserComponent(
                    data = mDataList0,
                    selectLabel = "\u65f6",
                    select = {
                        hour_select_index = it.toInt()
                        setTime()
                    },
                    defaultSelectIndex = hour,
                    itemShowCount = 5,
                )
            }
            // The temperature label is first drawn here, inside the wheel_hour block, so it is
            // drawn only if that wheel view was found.
            updateAcTemperature()
        }

        wheel_min?.setContent {
            val minute = timeStr[1].toInt()
            DalvirenChooserComponent(
                data = mDataList1,
                selectLabel = "\u5206",
                select = {
                    min_select_index = it.toInt()
                    setTime()
                },
                defaultSelectIndex = minute,
                itemShowCount = 5,
            )
        }

        // Draws the initial summary time. Through resetTextValue, this also draws the initial
        // weekday text.
        setTime()
    }

    /**
     * Formats both indices with the "00" pattern, so hour 7 and minute 5 give "07:05".
     * resetTextValue then runs again, because the label for no chosen days depends on this time.
     */
    fun setTime() {
        val df = NumberFormat.getInstance() as DecimalFormat
        df.applyPattern("00")
        tv_reservation_time?.text = df.format(hour_select_index) + ":" + df.format(min_select_index)
        resetTextValue()
    }


    @JvmField var tv_Delete: TextView? = null


    @JvmField var btnDecreaseTem: View? = null
    @JvmField var btnIncreaseTem: View? = null


    @JvmField var tv_date_Sunday: TextView? = null
    @JvmField var tv_date_monday: TextView? = null
    @JvmField var tv_date_tuesday: TextView? = null
    @JvmField var tv_date_wednesday: TextView? = null
    @JvmField var tv_date_thursday: TextView? = null
    @JvmField var tv_date_friday: TextView? = null
    @JvmField var tv_date_saturday: TextView? = null


    @JvmField var tvAcTemperature: TextView? = null
    @JvmField var tv_reservation_time: TextView? = null
    @JvmField var tv_reservation_duration: TextView? = null
    @JvmField var tv_reservation_temperature: TextView? = null
    @JvmField var tvSaveSetting: TextView? = null
    @JvmField var lv_SaveSetting: LoadingWhiteView? = null


    @JvmField var tv_duration_five: TextView? = null
    @JvmField var tv_duration_ten: TextView? = null
    @JvmField var tv_duration_twenty: TextView? = null
    @JvmField var tv_duration_thirty: TextView? = null
    @JvmField var tv_duration_forty: TextView? = null
    @JvmField var tv_duration_fifty: TextView? = null
    @JvmField var tv_duration_sixty: TextView? = null

    /**
     * Binds every view field from the inflated layout. The fields stay null if an id is missing,
     * and most later uses handle that with safe calls.
     */
    fun initView() {
        wheel_min = findViewById(R.id.wheel_min)
        wheel_hour = findViewById(R.id.wheel_hour)
        tv_Delete = findViewById(R.id.tv_Delete)
        btnDecreaseTem = findViewById(R.id.btnDecreaseTem)
        btnIncreaseTem = findViewById(R.id.btnIncreaseTem)
        tv_reservation_time = findViewById(R.id.tv_reservation_time)
        tv_reservation_temperature = findViewById(R.id.tv_reservation_temperature)
        tv_date_msg = findViewById(R.id.tv_date_msg)
        tvAcTemperature = findViewById(R.id.tvAcTemperature)
        tvSaveSetting = findViewById(R.id.tvSaveSetting)
        lv_SaveSetting = findViewById(R.id.lv_SaveSetting)

        tv_date_Sunday = findViewById(R.id.tv_date_Sunday)
        tv_date_monday = findViewById(R.id.tv_date_monday)
        tv_date_tuesday = findViewById(R.id.tv_date_tuesday)
        tv_date_wednesday = findViewById(R.id.tv_date_wednesday)
        tv_date_thursday = findViewById(R.id.tv_date_thursday)
        tv_date_friday = findViewById(R.id.tv_date_friday)
        tv_date_saturday = findViewById(R.id.tv_date_saturday)

        tv_duration_five = findViewById(R.id.tv_duration_five)
        tv_duration_ten = findViewById(R.id.tv_duration_ten)
        tv_duration_twenty = findViewById(R.id.tv_duration_twenty)
        tv_duration_thirty = findViewById(R.id.tv_duration_thirty)
        tv_duration_forty = findViewById(R.id.tv_duration_forty)
        tv_duration_fifty = findViewById(R.id.tv_duration_fifty)
        tv_duration_sixty = findViewById(R.id.tv_duration_sixty)
        iv_close = findViewById(R.id.iv_close)
        tv_reservation_duration = findViewById(R.id.tv_reservation_duration)

        // Unless the vehicle series is exactly "G05", the open-time row and the 40, 50 and 60
        // minute options are made visible. A missing car also takes this branch, because null is
        // not equal to "G05".
        if ("G05" != VCPCarCommonRepository.getInstance().car?.vehicleSeries) {
            findViewById<View>(R.id.tv_openTime).visible()
            findViewById<View>(R.id.ll_openTime).visible()
            tv_duration_forty!!.visible()
            tv_duration_fifty!!.visible()
            tv_duration_sixty!!.visible()
        }
    }

    /**
     * Every interactive view shares this dialog's onClick, which tells them apart by comparing the
     * clicked view with the fields.
     */
    fun initListener() {
        tvSaveSetting?.setOnClickListener(this)
        tv_Delete?.setOnClickListener(this)

        btnDecreaseTem?.setOnClickListener(this)
        btnIncreaseTem?.setOnClickListener(this)

        tv_date_monday?.setOnClickListener(this)
        tv_date_Sunday?.setOnClickListener(this)
        tv_date_tuesday?.setOnClickListener(this)
        tv_date_wednesday?.setOnClickListener(this)
        tv_date_thursday?.setOnClickListener(this)
        tv_date_friday?.setOnClickListener(this)
        tv_date_saturday?.setOnClickListener(this)

        tv_duration_five?.setOnClickListener(this)
        tv_duration_ten?.setOnClickListener(this)
        tv_duration_twenty?.setOnClickListener(this)
        tv_duration_thirty?.setOnClickListener(this)
        tv_duration_forty?.setOnClickListener(this)
        tv_duration_fifty?.setOnClickListener(this)
        tv_duration_sixty?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
    }


    /**
     * The when compares v with each field by equality. A field that is null because its view was
     * not found can never match.
     */
    override fun onClick(v: View) {
        when (v) {
            // Weekdays map Monday to 1 through Sunday to 7. The same numbering is used in
            // initData, resetTextValue and dateJudgment.
            tv_date_monday -> {
                dateOnClick(tv_date_monday!!, 1)
            }

            tv_date_tuesday -> {
                dateOnClick(tv_date_tuesday!!, 2)
            }

            tv_date_wednesday -> {
                dateOnClick(tv_date_wednesday!!, 3)
            }

            tv_date_thursday -> {
                dateOnClick(tv_date_thursday!!, 4)
            }

            tv_date_friday -> {
                dateOnClick(tv_date_friday!!, 5)
            }

            tv_date_saturday -> {
                dateOnClick(tv_date_saturday!!, 6)
            }

            tv_date_Sunday -> {
                dateOnClick(tv_date_Sunday!!, 7)
            }

            tv_Delete -> {
                // Deletion asks the view model to remove the timer with this id. Ids of zero or
                // less get a short toast instead of a request.
                if (id!! > 0) {
                    // The fragment is the lifecycle owner, so the result is delivered only while
                    // the fragment is active.
                    viewModel!!.getAirConditionTimerDelete(id!!).observe(this, object :
                        NetResultObserver<Any>() {
                        override fun successful(data: Any?) {
                            // A successful delete reports to the listener with a null bundle and
                            // code -1. The save path passes a non-null empty bundle with the same
                            // code, so a listener can tell the two apart by the bundle.
                            onDialogHandleListener.onDialogHandle(null, -1)
                            CustomToast.showToast(activity, "\u9884\u7ea6\u5df2\u5220\u9664", true)
                            dismiss()
                        }

                        // On failure the server message is shown and the dialog stays open for
                        // another try.
                        override fun failureData(errCode: Int, msg: String, data: Any?) {
                            CustomToast.showToast(activity, msg, false)
                        }
                    })
                } else {
                    toastShortShow("id\u4e3a\u7a7a\u4e0d\u53ef\u5220\u9664")
                }

            }

            tvSaveSetting -> {
                // The save button is swapped for the loading view while the request runs. Both
                // outcomes below swap them back, except that success then dismisses the dialog.
                lv_SaveSetting?.start()
                tvSaveSetting?.visibility = View.GONE

                // The request is built from what the dialog currently shows or holds: the summary
                // time text, selectTime in minutes, the weekday list and the weekday summary text.
                // It also includes the stored id and timerId, the car's vin, and the target
                // temperature.
                viewModel!!.getAirConditionTimer(
                    AirConditionTimerRequestModel(
                        VCPCarCommonRepository.getInstance().vin,
                        id,
                        timerId,
                        tv_reservation_time!!.text.toString(),
                        selectTime,
                        dataList,
                        tv_date_msg!!.text.toString(),
                        0,
                        mTargetTemperature
                    )
                ).observe(this, object :
                    NetResultObserver<AirConditionTimer>() {
                    override fun successful(data: AirConditionTimer?) {
                        CustomToast.showToast(activity, "\u7a7a\u8c03\u9884\u7ea6\u6210\u529f", true)
                        lv_SaveSetting?.stop()
                        tvSaveSetting?.visibility = View.VISIBLE
                        val bundle = Bundle()
                        onDialogHandleListener.onDialogHandle(bundle, -1)
                        dismiss()
                    }

                    override fun failureData(errCode: Int, msg: String, data: AirConditionTimer?) {
                        CustomToast.showToast(activity, msg, false)
                        lv_SaveSetting?.stop()
                        tvSaveSetting?.visibility = View.VISIBLE
                    }
                })
            }

            btnDecreaseTem -> {
                // Each press gives haptic feedback and then clamps the value, so repeated presses
                // at a limit leave it at 18 (or 32 for the increase button).
                VibrateHelp.vSimple(activity)
                mTargetTemperature--
                if (mTargetTemperature <= 18) {
                    mTargetTemperature = 18
                }
                updateAcTemperature()
            }

            btnIncreaseTem -> {
                VibrateHelp.vSimple(activity)
                mTargetTemperature++
                if (mTargetTemperature >= 32) {
                    mTargetTemperature = 32
                }
                updateAcTemperature()
            }

            // Each duration chip passes its own minute value. changeSelectView turns that value
            // into a chip position and selects that chip.
            tv_duration_five -> {
                changeSelectView(5)
            }

            tv_duration_ten -> {
                changeSelectView(10)
            }

            tv_duration_twenty -> {
                changeSelectView(20)
            }

            tv_duration_thirty -> {
                changeSelectView(30)
            }

            tv_duration_forty -> {
                changeSelectView(40)
            }

            tv_duration_fifty -> {
                changeSelectView(50)
            }

            tv_duration_sixty -> {
                changeSelectView(60)
            }

            iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * Finds the position of the given value among the seven options. For example, 20 gives
     * position 2.
     */
    fun changeSelectView(index: Int) {
        val durationArr: MutableList<Int> = ArrayList()

        durationArr.let {
            it.add(5)
            it.add(10)
            it.add(20)
            it.add(30)
            it.add(40)
            it.add(50)
            it.add(60)
        }
        val selectIndex = durationArr.indexOf(index)

        // A countdown marks the chip whose turn comes when it reaches zero as selected. For
        // position 2 the counter goes 2, 1, 0, so the third chip is selected and all others are
        // cleared. For an unknown value, -1 never reaches zero, so no chip is selected.
        var selectView = selectIndex
        listOf(
            tv_duration_five,
            tv_duration_ten,
            tv_duration_twenty,
            tv_duration_thirty,
            tv_duration_forty,
            tv_duration_fifty,
            tv_duration_sixty
        ).forEach { view ->
            view?.isSelected = selectView == 0
            selectView--
        }

        // selectTime and the duration label change only for a known option. The chip highlights
        // above are cleared even for an unknown value.
        if (selectIndex > -1) {
            selectTime = index
            tv_reservation_duration?.text = index.toString() + "\u5206\u949f"
        }
    }

    /**
     * Shows the target temperature; Lo and Hi mark the lower and upper limits.
     */
    fun updateAcTemperature() {
        // At or below the lower limit, both labels show Lo and only the increase button stays
        // enabled. Above the upper limit the mirror case applies with Hi.
        if (mTargetTemperature <= 18) {
            tvAcTemperature?.text = "Lo"
            tv_reservation_temperature?.text = "Lo"
            tvAcTemperature?.isEnabled = false
            btnDecreaseTem?.isEnabled = false
            btnIncreaseTem?.isEnabled = true
        } else if (mTargetTemperature >= 32) {
            tvAcTemperature?.text = "Hi"
            tv_reservation_temperature?.text = "Hi"
            tvAcTemperature?.isEnabled = false
            btnIncreaseTem?.isEnabled = false
            btnDecreaseTem?.isEnabled = true
        } else {
            tvAcTemperature?.isEnabled = true
            btnIncreaseTem?.isEnabled = true
            btnDecreaseTem?.isEnabled = true
            // For example, 24 becomes the text "24" plus a unit sign. The unit is the last
            // character, and the span below shrinks it to 41% of the size for the large display.
            val temperatureStr = mTargetTemperature.toString() + "\u2103"
            val spannableString = SpannableString(temperatureStr)
            spannableString.setSpan(
                RelativeSizeSpan(0.41f),
                spannableString.length - 1,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAcTemperature?.text = spannableString
            // The summary label gets the same text without the size span.
            tv_reservation_temperature?.text = temperatureStr
        }
    }

    /**
     * Reads the old selected state before flipping it. A selected day is removed from the list and
     * an unselected day is added, so the list follows the visible chips.
     */
    fun dateOnClick(dateTextView: TextView, date: Int) {
        if (dateTextView.isSelected) {
            // On an ArrayList<Int>, Kotlin calls the remove that takes an element, so this removes
            // the day value, not the item at that position.
            dataList.remove(date)
        } else {
            dataList.add(date)
        }
        dateTextView.isSelected = !dateTextView.isSelected

        resetTextValue()
    }

    /**
     * Picks the weekday summary by how many days are chosen. The special labels cover no days, one
     * day, the weekend pair, the five weekdays and all seven days. Any other set is spelled out by
     * dateJudgment.
     */
    fun resetTextValue() {
        when (dataList.size) {
            0 -> {
                // Both times are parsed from HH:mm strings, so they fall on the same reference day
                // and only the time of day is compared. A chosen time strictly later than now gets
                // the first label; the same minute or earlier gets the second.
                val df = SimpleDateFormat("HH:mm")
                val currentTime = df.parse(df.format(Date()))
                val selectedTime = df.parse((tv_reservation_time?.text.toString()))
                if (selectedTime!!.time > currentTime.time) {
                    tv_date_msg?.text = "\u4eca\u5929"
                } else {
                    tv_date_msg?.text = "\u660e\u5929"
                }
            }

            1 -> {
                when (dataList[0]) {
                    1 -> tv_date_msg?.text = "\u5468\u4e00"
                    2 -> tv_date_msg?.text = "\u5468\u4e8c"
                    3 -> tv_date_msg?.text = "\u5468\u4e09"
                    4 -> tv_date_msg?.text = "\u5468\u56db"
                    5 -> tv_date_msg?.text = "\u5468\u4e94"
                    6 -> tv_date_msg?.text = "\u5468\u516d"
                    7 -> tv_date_msg?.text = "\u5468\u65e5"
                }
            }

            // Two days get the special label only if they are 6 and 7. Any other pair is listed
            // day by day.
            2 -> {
                if (dataList.contains(6) && dataList.contains(7)) {
                    tv_date_msg?.text = "\u5468\u672b"
                } else {
                    dateJudgment()
                }
            }

            7 -> {
                tv_date_msg?.text = "\u6bcf\u5929"
            }

            // Five days get the special label only if they are exactly 1 to 5. Any other five are
            // listed.
            5 -> {
                if (dataList.contains(1) && dataList.contains(2) && dataList.contains(3) && dataList.contains(
                        4
                    ) && dataList.contains(5)
                ) {
                    tv_date_msg?.text = "\u5de5\u4f5c\u65e5"

                } else {
                    dateJudgment()
                }
            }

            else -> {
                dateJudgment()
            }
        }
    }

    /**
     * Sorts the list in place, which also reorders what a later save sends. It then builds the
     * prefix followed by each day's character, with a separator between them. For example, [3, 1]
     * becomes [1, 3], giving prefix, day 1, separator, day 3.
     */
    fun dateJudgment() {
        dataList.sort()
        var week = "\u5468"

        for (index in 0 until dataList.size) {
            when (dataList[index]) {
                1 -> week += "\u4e00"
                2 -> week += "\u4e8c"
                3 -> week += "\u4e09"
                4 -> week += "\u56db"
                5 -> week += "\u4e94"
                6 -> week += "\u516d"
                7 -> week += "\u65e5"
            }

            // The separator goes after every day except the last, so there is no trailing
            // separator.
            if (index != dataList.size - 1) {
                week += "\u3001"
            }

        }
        tv_date_msg?.text = week
    }


    /**
     * Preset start time in HH:mm form. Null or empty means the current time is used.
     */
    @JvmField var time: String? = null

    /**
     * Id of an existing timer. A non-null value shows the delete action, and the value is also
     * sent with a save.
     */
    @JvmField var id: Int? = null
    /**
     * Preset run duration in minutes, applied through changeSelectView when the view is built.
     */
    @JvmField var duration: Int? = null
    @JvmField var type: Int? = null


    /**
     * init replaces this with a new empty Bundle every time it runs.
     */
    @JvmField var bundle: Bundle? = null

    /**
     * Drops the dialog's reference to the view model when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }
}
