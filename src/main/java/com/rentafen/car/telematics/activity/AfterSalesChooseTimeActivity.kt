/*
 * Lets the user pick an after-sales appointment date and time slot for a dealer, then returns the
 * choice to the calling screen. The dealer code from the launching intent drives a presenter
 * request for dates. onDateListLoaded builds the horizontal date strip and selects the date at
 * selectedDateIndex, which requests that day's times. onTimeListLoaded splits the slots into
 * morning ("AM") and afternoon grids, sets the commit button state, and restores the slot
 * remembered in dateMap or preselects the first available one. Confirming puts the date, time and
 * limit code into a result intent with resultCode and finishes.
 */
package com.rentafen.car.telematics.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.base.R
import app.main.base.aftersales.presenter.AfterSalesTimePickPresenter
import app.main.base.aftersales.view.AfterSalesTimePickView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.carpurchase.bean.TimeBean
import com.rentafen.car.carpurchase.bean.TimeBean.ListBean
import kotlinx.android.synthetic.main.activity_after_sales_choose_time.*

class AfterSalesChooseTimeActivity : BaseKtActivity<AfterSalesTimePickPresenter>(), AfterSalesTimePickView {
    private lateinit var morningList: ArrayList<ListBean> //上午预约列表
    private lateinit var afternoonList: ArrayList<ListBean> //下午预约列表
    private lateinit var dateList: List<TimeBean>

    private lateinit var currentChooseDate: String //当前选中的日期
    private lateinit var currentChooseTime: String //当前选中的时间
    private lateinit var currentLimitCode: String //当前选择的时间code
    // Index into dateList of the chosen date; onTimeListLoaded also uses it to index the list it
    // receives.
    private var selectedDateIndex= 0



    // Both time grids show four slots per row.
    val morningLayoutManager: GridLayoutManager = GridLayoutManager(currActivity, 4)
    val afternoonLayoutManager: GridLayoutManager = GridLayoutManager(currActivity, 4)
    private lateinit var morningAdapter: TimeAdapter
    private lateinit var afternoonAdapter: TimeAdapter
    private lateinit var currentTimeList:TimeBean
    private var dealerCode = ""
    // Holds one key per loaded date, with "" meaning no slot chosen yet for that day;
    // onTimeListLoaded reads it with !! for currentChooseDate.
    private lateinit var dateMap:HashMap<String, String> //记录每天选中的时间


    companion object{
        // Passed to setResult on confirm, so the caller must check for 200 rather than RESULT_OK.
        var resultCode = 200
        var limitCount = 2
    }



    override fun setToolbarTitle() = R.string.dalviren_after_sales_pick_time

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_after_sales_choose_time, null)
    }

    override fun initData() {
        super.initData()
        // The same dealer code is sent with both the date request and every time request.
        dealerCode = intent.getStringExtra("dealerCode")
        dateMap = HashMap()
        presenter.getDateList(dealerCode)
    }

    override fun initView() {
        super.initView()

    }

    override fun onDateListLoaded(it: List<TimeBean>) {
        // An empty response returns early, leaving dateList unset and requesting no times.
        if(it.size == 0){
            return
        }
        this.dateList = it
        val linearLayoutManager = LinearLayoutManager(currActivity, LinearLayoutManager.HORIZONTAL, false)
        val dateAdapter = DateAdapter(R.layout.item_as_time_date)
        rv_date.layoutManager = linearLayoutManager
        rv_date.adapter = dateAdapter
        // A tap clears every date's flag, marks the tapped one, redraws, and loads that day's
        // times without the presenter's loading flag.
        dateAdapter.setOnItemClickListener { adapter, view, position ->
            for(bean in dateList){
                bean.isChoose = false
            }
            dateList[position].isChoose = true
            dateAdapter.notifyDataSetChanged()
            selectDate(position, false)

        }
        dateList = it
        // On first load selectedDateIndex is 0, so the first date is marked and its times
        // requested.
        it[selectedDateIndex].isChoose = true
        selectDate(selectedDateIndex)

        dateAdapter.setNewData(dateList)
        // Seeds dateMap with "" for each date; if two entries share a date string they share one
        // remembered slot.
        for(bean in it){
            dateMap[bean.date] = ""
        }
    }

    override fun onTimeListLoaded(it: List<TimeBean>) {

        // A missing day, no slots, or statusCode 0 disables the button and shows a "fully booked"
        // label. A listener set by an earlier enabled load stays attached but cannot fire while
        // disabled.
        if(it[selectedDateIndex] == null || it[selectedDateIndex].list == null ||
                it[selectedDateIndex].list.size == 0 || it[selectedDateIndex].statusCode == 0){ //statusCode：0-禁用、1-启用
            tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_gray)
            tvCommit.setTextColor(resources.getColor(R.color.text_gray_747A86))
            tvCommit.isEnabled = false
            tvCommit.text = "本日预约时间已满"
        }else{
            tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22)
            tvCommit.isEnabled = true
            tvCommit.text = "确定"
            tvCommit.setTextColor(resources.getColor(R.color.white))
            tvCommit.setOnClickListener {
                // Confirm does nothing while no slot is chosen, for example after a day whose
                // slots are all disabled set currentChooseTime to "".
                if (currentChooseDate.length == 0 || currentChooseTime.length == 0){
                    return@setOnClickListener
                }
                val intent = Intent()
                intent.putExtra("currentChooseDate", currentChooseDate)
                intent.putExtra("currentChooseTime", currentChooseTime)
                intent.putExtra("currentLimitCode", currentLimitCode)
                setResult(resultCode, intent)
                finish()
            }
        }

        currentTimeList = it[selectedDateIndex]
        // The lists are cleared in place rather than replaced because the adapters were given
        // these same list objects by setNewData; a new list would leave the grids showing stale
        // data.
        if (this@AfterSalesChooseTimeActivity::morningList.isInitialized){
            morningList.clear()
        }else{
            morningList = arrayListOf()
        }
        if (this@AfterSalesChooseTimeActivity::afternoonList.isInitialized){
            afternoonList.clear()
        }else{
            afternoonList = arrayListOf()
        }
        // Any tag other than "AM", including null, puts the slot in the afternoon grid.
        for(bean in currentTimeList.list ?: emptyList<ListBean>()){
            if (bean.tag.equals("AM")){ //上午
                morningList.add(bean)
            }else{
                afternoonList.add(bean)
            }
        }

        if (morningList.size > 0){
            tv_morning_title.visibility = View.VISIBLE
            rv_time_morning.visibility = View.VISIBLE
        }else{
            tv_morning_title.visibility = View.GONE
            rv_time_morning.visibility = View.GONE
        }

        if (afternoonList.size > 0){
            tv_afternoon_title.visibility = View.VISIBLE
            rv_time_afternoon.visibility = View.VISIBLE
        }else{
            tv_afternoon_title.visibility = View.GONE
            rv_time_afternoon.visibility = View.GONE
        }

        // Adapters are built once on the first time load; later loads only notify, since they
        // share the lists refilled above.
        if (this@AfterSalesChooseTimeActivity::morningAdapter.isInitialized){
            morningAdapter.notifyDataSetChanged()
        }else{
            rv_time_morning.layoutManager = morningLayoutManager
            morningAdapter = TimeAdapter(R.layout.item_as_choose_time)
            rv_time_morning.adapter = morningAdapter
            morningAdapter.setNewData(morningList)
        }

        if (this@AfterSalesChooseTimeActivity::afternoonAdapter.isInitialized){
            afternoonAdapter.notifyDataSetChanged()
        }else{
            rv_time_afternoon.layoutManager = afternoonLayoutManager
            afternoonAdapter = TimeAdapter(R.layout.item_as_choose_time)
            rv_time_afternoon.adapter = afternoonAdapter
            afternoonAdapter.setNewData(afternoonList)
        }

        val mTime = dateMap[currentChooseDate]!!//取出当前天已选时间
        if (mTime.length == 0){ //当前天没有选时间
            // Example: morning statuses [0, 1, 1] give a count of 2 and a first index of 1, so the
            // second morning slot is chosen. Only if no morning slot is available is the first
            // available afternoon slot chosen, otherwise the time is reset to "".
            var morningAvailable = 0 //早上可用时间个数
            if (morningList.size > 0){
                morningAvailable = countAvailable(morningList)
                if (morningAvailable>0){//有可用时间，且早上时间在前，下午在后（默认选择时先在早上选）
                    selectTime(indexOfAvailable(morningList), morningList)
                }
            }
            if (morningAvailable == 0){
                if (afternoonList.size > 0){
                    val afternoonAvailable = countAvailable(afternoonList)
                    if (afternoonAvailable > 0){
                        selectTime(indexOfAvailable(afternoonList), afternoonList)
                    }else{
                        currentChooseTime = ""
                    }
                }else{
                    currentChooseTime = ""
                }
            }
        }else{//这天选过时间，取出匹配并回显
            // Restores the remembered slot by matching its time text, morning first, then
            // afternoon. selectTime skips a match that is no longer available, so the time then
            // stays "" and confirm does nothing.
            currentChooseTime = ""
            var index = morningList.size-1
            if (index>=0){
                for(k in 0..index){
                    if(morningList[k].time.equals(mTime)){
                        selectTime(k, morningList)
                        break
                    }
                }
            }
            index = afternoonList.size-1
            if (index>=0){
                for(k in 0..index){
                    if(afternoonList[k].time.equals(mTime)){
                        selectTime(k, afternoonList)
                        break
                    }
                }
            }
        }

        // Listeners are re-set on every load; taps on disabled slots are ignored inside
        // selectTime.
        morningAdapter.setOnItemClickListener { adapter, view, position ->
            selectTime(position, morningList)
        }
        afternoonAdapter.setOnItemClickListener { adapter, view, position ->
            selectTime(position, afternoonList)
        }

        // Closes the loading dialog opened in selectDate.
        dismissLoading()
    }



    // Resets flags only; callers must notify the adapters to redraw.
    fun clearChoose(list: ArrayList<ListBean>){
        for (bean in list){
            bean.isChoose = false
        }
    }

    // Only slots with availableStatus can be chosen. Clearing both halves keeps at most one chosen
    // slot for the day, and storing it in dateMap lets a later visit to this date show it again.
    // Both adapters must already exist, since both are notified.
    private fun selectTime(position: Int, list: ArrayList<ListBean>){
        if (list[position].statusCode == TimeAdapter.availableStatus) {//可选
            clearChoose(morningList)
            clearChoose(afternoonList)
            list[position].isChoose = true
            currentChooseTime = list[position].time
            currentLimitCode = list[position].limitCode
            morningAdapter.notifyDataSetChanged()
            afternoonAdapter.notifyDataSetChanged()

            dateMap.put(currentChooseDate, currentChooseTime)

        }
    }

    // Index and date are stored before the request because onTimeListLoaded reads both. The
    // loading dialog is shown here in every case, while showloading is only forwarded to the
    // presenter.
    private fun selectDate(position: Int, showloading: Boolean = true){
        selectedDateIndex = position
        currentChooseDate = dateList[position].date
        presenter.getTimeList(dealerCode, currentChooseDate, showloading)
        showLoading("加载中")
    }


    // Counts slots whose statusCode equals availableStatus; callers use a count of 0 to fall
    // through to the afternoon grid or reset the time.
    private fun countAvailable(list: ArrayList<ListBean>):Int{
        var count = 0
        for (bean in list){
            if (bean.statusCode == TimeAdapter.availableStatus){
                count++
            }
        }
        return count
    }

    // Returns the first available position, or -1 if none; callers call it only after
    // countAvailable returned more than 0, so -1 does not reach selectTime.
    private fun indexOfAvailable(list: ArrayList<ListBean>):Int{
        var i = 0
        for (bean in list){
            if (bean.statusCode == TimeAdapter.availableStatus){
                return i
            }
            i++
        }
        return -1
    }


    /**
     * 日期列表
     */
    private class DateAdapter constructor(layoutResId: Int) : BaseQuickAdapter<TimeBean, BaseViewHolder>(layoutResId){

        /**
         * The chosen date gets accent-coloured text and a visible indicator; all others get gray
         * text and a hidden indicator, so recycled rows are always reset.
         */
        override fun convert(helper: BaseViewHolder, item: TimeBean) {
            helper.setText(R.id.tv_day, item.dayOfweek)
            helper.setText(R.id.tv_date, item.date)
            if (item.isChoose){
                helper.setVisible(R.id.view_indivator, true)
                helper.setTextColor(R.id.tv_date, mContext.resources.getColor(R.color.colorAccent_2CCCD3))
                helper.setTextColor(R.id.tv_day, mContext.resources.getColor(R.color.colorAccent_2CCCD3))
                helper.setVisible(R.id.view_indivator, true)
            }else{
                helper.setVisible(R.id.view_indivator, false)
                helper.setTextColor(R.id.tv_date, mContext.resources.getColor(R.color.color_747A86))
                helper.setTextColor(R.id.tv_day, mContext.resources.getColor(R.color.color_747A86))
                helper.setVisible(R.id.view_indivator, false)
            }

        }
    }


    /**
     * 时间选择列表
     */
    private class TimeAdapter constructor(layoutResId: Int) : BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId){
        /**
         * These values are compared with ListBean.statusCode by the grid rendering and by the
         * activity's selection logic.
         */
        companion object {
            var disabledStatus = 0 //0-禁用、1-可用
            var availableStatus = 1
        }
        /**
         * A chosen slot is drawn filled whatever its status; otherwise status 1 draws an outlined
         * accent slot and status 0 a gray one.
         */
        override fun convert(helper: BaseViewHolder, item: ListBean) {
            helper.setText(R.id.tv_time, item.time)
            if (item.isChoose){ //选中状态
                helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_button_stroke_blue_solid_blue_radius_14)
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.white))
            }else{
                if (item.statusCode == TimeAdapter.availableStatus){ //可用，未选中
                    helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_button_stroke_blue_solid_emtpty_radius_14)
                    helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.colorAccent_2CCCD3))

                }else if (item.statusCode == TimeAdapter.disabledStatus){ //不可用
                    helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_button_stroke_gray_solid_emtpty_radius_14)
                    helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.quantityview_color_divider))
                }
            }
        }
    }
}
