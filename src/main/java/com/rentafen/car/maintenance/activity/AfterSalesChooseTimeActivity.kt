/*
 * Lets the user pick an after-sales appointment date and time slot for a dealer, and returns the
 * choice to the calling screen as an activity result. initData asks the presenter for the dates.
 * showDateList fills a horizontal date row and selects the date at selectedDateIndex, and every
 * date selection goes through selectDate, which requests that day's slots and shows a loading
 * indicator. showTimeList splits the slots into morning and afternoon grids, sets the commit
 * button's state, then picks a slot, preferring one remembered in dateMap for that date.
 * selectTime keeps a single chosen slot across both grids.
 */
package com.rentafen.car.maintenance.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.ColorRes
import com.rentafen.car.DrawableRes
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.carpurchase.bean.TimeBean
import com.rentafen.car.maintenance.iview.AfterSalesTimeView
import com.rentafen.car.maintenance.presenter.AfterSalesTimePresenter
import kotlinx.android.synthetic.main.activity_after_sales_choose_time.*

class AfterSalesChooseTimeActivity : BaseKtActivity<AfterSalesTimePresenter>(),AfterSalesTimeView {

    // The day entry whose slots are on screen; showTimeList sets it to an empty TimeBean when the
    // response has no entry for the chosen index.
    private lateinit var currentTimeList: TimeBean
    // Set by selectDate; currentChooseTime and currentLimitCode are set by selectTime or cleared
    // by showTimeList, and the commit button returns all three.
    lateinit var currentChooseDate: String
    lateinit var currentChooseTime: String
    lateinit var currentLimitCode: String

    // Used as an index into dateList and also into the list passed to showTimeList. Because it
    // starts at 0, the first date is selected on the first load.
    private var selectedDateIndex:Int=0
    private var dealerCode:String=""
    // Maps each date string to the slot time last chosen on that date, with "" meaning none yet.
    // showDateList adds every date as a key, and showTimeList reads the current date with !!.
    private lateinit var dateMap:HashMap<String,String>

    // After they are first created, these are the same list objects the time adapters hold, so
    // showTimeList clears and refills them instead of replacing them.
    lateinit var morningList:ArrayList<TimeBean.ListBean>
    lateinit var afternoonList:ArrayList<TimeBean.ListBean>
    private lateinit var morningAdapter:TimeAdapter
    private lateinit var afternoonAdapter:TimeAdapter

    // Both slot grids show four slots per row.
    private val morningLayoutManager = GridLayoutManager(currActivity, 4)
    private val afternoonLayoutManager = GridLayoutManager(currActivity, 4)

    override fun initData() {
        super.initData()
        // Sent with every date and time request made on this screen.
        dealerCode=intent.getStringExtra("dealerCode")

        dateMap= HashMap()

        presenter.requestDateList(dealerCode)
    }

    override fun initView() {
        super.initView()
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(LayoutRes.activity_after_sales_choose_time,null)
    }

    override fun setToolbarTitle(): Int? {
        return StringRes.dalviren_after_sales_pick_time
    }

    lateinit var dateList:List<TimeBean>

    // A selected date shows its indicator and primary-colored text; every other date hides the
    // indicator and uses the subdued color.
    class DateAdapter(layoutResId:Int) : BaseQuickAdapter<TimeBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: TimeBean) {
            helper.setText(ViewIds.tv_day, item.dayOfweek)
            helper.setText(ViewIds.tv_date, item.date)
            if (item.isChoose){
                helper.setVisible(ViewIds.view_indivator,true)
                helper.setTextColor(ViewIds.tv_date,mContext.resources.getColor(ColorRes.primary))
                helper.setTextColor(ViewIds.tv_day,mContext.resources.getColor(ColorRes.primary))
                helper.setVisible(ViewIds.view_indivator,true)
            }else{
                helper.setVisible(ViewIds.view_indivator,false)
                helper.setTextColor(ViewIds.tv_date,mContext.resources.getColor(ColorRes.contentSub))
                helper.setTextColor(ViewIds.tv_day,mContext.resources.getColor(ColorRes.contentSub))
                helper.setVisible(ViewIds.view_indivator,false)
            }
        }

    }

    // isChoose is checked first, so a chosen slot always gets the filled style whatever its status
    // code.
    class TimeAdapter(layoutResId:Int):BaseQuickAdapter<TimeBean.ListBean,BaseViewHolder>(layoutResId){

        companion object {
            /**
             * Compared with ListBean.statusCode; selectTime only accepts slots equal to
             * statusAvailable.
             */
            var statusDisabled = 0
            var statusAvailable = 1
        }


        override fun convert(helper: BaseViewHolder, item: TimeBean.ListBean) {
            helper.setText(ViewIds.tv_time,item.time)
            if (item.isChoose){
                helper.setBackgroundRes(ViewIds.tv_time,DrawableRes.bg_button_stroke_blue_solid_blue_radius_14)
                helper.setTextColor(ViewIds.tv_time,mContext.resources.getColor(ColorRes.white))
            }
            else if (item.statusCode == statusAvailable){
                helper.setBackgroundRes(ViewIds.tv_time,DrawableRes.bg_button_stroke_blue_solid_emtpty_radius_14)
                helper.setTextColor(ViewIds.tv_time,mContext.resources.getColor(ColorRes.primary))
            }
            else if (item.statusCode == statusDisabled){
                helper.setBackgroundRes(ViewIds.tv_time,DrawableRes.bg_button_stroke_gray_solid_emtpty_radius_14)
                helper.setTextColor(ViewIds.tv_time,mContext.resources.getColor(ColorRes.line))

            }

        }

    }

    override fun showDateList(it: List<TimeBean>) {

        // With no dates, nothing is bound and no slot request is made.
        if (it.size==0){
            return
        }

        dateList=it

        val linearLayoutManager= LinearLayoutManager(currActivity, LinearLayoutManager.HORIZONTAL, false)
        val dateAdapter= DateAdapter(LayoutRes.item_as_time_date)
        rv_date.layoutManager=linearLayoutManager
        rv_date.adapter=dateAdapter
        // A tapped date becomes the only marked date, and its slots are then requested.
        dateAdapter.setOnItemClickListener { adapter, view, position ->

            for (timeBean in dateList){
                timeBean.isChoose=false
            }
            dateList[position].isChoose=true
            dateAdapter.notifyDataSetChanged()

            // Taps pass false, while the first load below uses the default true; here the flag is
            // only handed to the presenter.
            selectDate(position, false)
        }

        dateList=it

        // The first date is marked before setNewData, so the first bind already shows its
        // indicator.
        dateList[selectedDateIndex].isChoose=true
        selectDate(selectedDateIndex)

        dateAdapter.setNewData(dateList)

        for (timeBean in it){
            // Every date starts with "", so the dateMap lookup in showTimeList finds a key for any
            // date.
            dateMap[timeBean.date]=""
        }

    }

    override fun showTimeList(it: List<TimeBean>) {

        // The response is indexed with selectedDateIndex, the same position as in dateList. The
        // commit button is disabled when that day has no slot list, an empty list, or a day
        // statusCode of 0.
        if (it.get(selectedDateIndex) == null || it.get(selectedDateIndex).list == null || it.get(
                selectedDateIndex
            ).list.size == 0
        ) {

            tvCommit.setBackgroundResource(DrawableRes.bg_button_radius_22_disable_gray);

            tvCommit.setTextColor(resources.getColor(ColorRes.contentSub));
            tvCommit.setEnabled(false);

            tvCommit.setText("本日预约时间已满")
        } else if (it.get(selectedDateIndex).statusCode == 0) {
            tvCommit.setBackgroundResource(DrawableRes.bg_button_radius_22_disable_gray);

            tvCommit.setTextColor(resources.getColor(ColorRes.contentSub));
            tvCommit.setEnabled(false);

            tvCommit.setText("本日预约时间已满")
        } else {
            tvCommit.setBackgroundResource(DrawableRes.bg_button_radius_22);
            tvCommit.setEnabled(true);

            tvCommit.setText("确定")
            tvCommit.setTextColor(resources.getColor(ColorRes.white))

            // Taps are ignored while no date or time is chosen; otherwise the date, time and limit
            // code go back under resultCode and the screen closes.
            tvCommit.setOnClickListener {
                if (currentChooseDate.length==0||currentChooseTime.length==0){
                    return@setOnClickListener
                }

                val intent=Intent()
                intent.putExtra("currentChooseDate",currentChooseDate)
                intent.putExtra("currentChooseTime",currentChooseTime)
                intent.putExtra("currentLimitCode",currentLimitCode)
                setResult(resultCode,intent)
                finish()
            }

        }

        // The morning and afternoon lists are cleared in place rather than replaced. The adapters
        // were given these same lists through setNewData, so notifyDataSetChanged shows the new
        // items.
        // A missing day or slot list is shown as a day without slots.
        currentTimeList = it.get(selectedDateIndex) ?: TimeBean()
        if (::morningList.isInitialized) {
            morningList.clear()
        } else {
            morningList = ArrayList()
        }

        if (::afternoonList.isInitialized) {
            afternoonList.clear()
        } else {
            afternoonList = ArrayList()
        }

        // Slots tagged "AM" go to the morning grid. Any other tag, including null, goes to the
        // afternoon grid.
        for (item in currentTimeList.list ?: emptyList()) {
            if (item.tag.equals("AM")) {
                // 上午
                morningList.add(item)
            } else {
                // 下午
                afternoonList.add(item)
            }
        }

        // An empty section hides both its title and its grid.
        if (morningList.size > 0) {
            tv_morning_title.visibility = View.VISIBLE
            rv_time_morning.visibility = View.VISIBLE
        } else {
            tv_morning_title.visibility = View.GONE
            rv_time_morning.visibility = View.GONE
        }

        if (afternoonList.size > 0) {
            tv_afternoon_title.visibility = View.VISIBLE
            rv_time_afternoon.visibility = View.VISIBLE
        } else {
            tv_afternoon_title.visibility = View.GONE
            rv_time_afternoon.visibility = View.GONE
        }

        // The first call creates each adapter and binds it to its list; later calls only refresh
        // it.
        if (::morningAdapter.isInitialized){
            morningAdapter.notifyDataSetChanged()
        }else{
            rv_time_morning.layoutManager=morningLayoutManager
            morningAdapter=TimeAdapter(LayoutRes.item_as_choose_time)
            rv_time_morning.adapter=morningAdapter
            morningAdapter.setNewData(morningList)
        }

        if (::afternoonAdapter.isInitialized){
            afternoonAdapter.notifyDataSetChanged()
        }else{
            rv_time_afternoon.layoutManager=afternoonLayoutManager
            afternoonAdapter=TimeAdapter(LayoutRes.item_as_choose_time)
            rv_time_afternoon.adapter=afternoonAdapter
            afternoonAdapter.setNewData(afternoonList)
        }

        // A non-empty value means the user picked a time on this date before switching away, so
        // that time is restored.
        val cachedTime=dateMap[currentChooseDate]!!

        if (cachedTime.isNotEmpty()){
            // restore the time chosen earlier for this date
            currentChooseTime=""
            currentLimitCode=""
            // Both loops run. selectTime clears every choice before marking one, so if the same
            // time is in both lists, the afternoon match ends up chosen. If the remembered slot is
            // no longer available, selectTime ignores it and the time stays "".
            for (pos in 0..morningList.size - 1) {
                if (morningList[pos].time.equals(cachedTime)) {
                    selectTime(pos, morningList)
                    break
                }
            }
            for (pos in 0..afternoonList.size - 1) {
                if (afternoonList[pos].time.equals(cachedTime)) {
                    selectTime(pos, afternoonList)
                    break
                }
            }
        }else{
            // find selected index
            if (morningList.size>0&&countAvailable(morningList)>0){
                val morningSelectedIndex = findSelectedIndex(morningList)
                selectTime(morningSelectedIndex,morningList)

            }else if (afternoonList.size>0){

                if (countAvailable(afternoonList)>0){
                    val afternoonSelectedIndex = findSelectedIndex(afternoonList)
                    selectTime(afternoonSelectedIndex,afternoonList)
                }else{
                    currentChooseTime=""

                }
            }else{
                currentChooseTime=""
            }
        }

        // These listeners are set again on every response and replace the earlier ones. Taps go
        // through selectTime, so taps on disabled slots change nothing.
        morningAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                selectTime(position, morningList)
            }
        })

        afternoonAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                selectTime(position, afternoonList)
            }
        })

        // Closes the loading indicator opened by selectDate.
        dismissLoading()

    }

    /***
     * 选中某个日期
     */

     private fun selectDate(indexOfDate: Int, isClick: Boolean = true) {
        // The index is stored before the request, so the response is read at this date's position.
        selectedDateIndex = indexOfDate
        currentChooseDate = dateList[indexOfDate].date
        presenter.requestTimeList(dealerCode,currentChooseDate,isClick)

        showLoading("加载中")
    }

    companion object {
        var resultCode = 200;
        var columnCount = 2
    }

     // Returns the position of the first available slot, or -1 when there is none; the callers
     // check countAvailable first, so -1 is not passed to selectTime.
     fun findSelectedIndex(morningList: ArrayList<TimeBean.ListBean>): Int {
        var count = 0
        for (listBean in morningList) {
            if (listBean.statusCode == TimeAdapter.statusAvailable) {
                return count
            }
            count++
        }

        // no available slot
        return -1
    }

     fun countAvailable(morningList: ArrayList<TimeBean.ListBean>): Int {
        var count = 0
        for (listBean in morningList) {
            if (listBean.statusCode == TimeAdapter.statusAvailable) {
                count++
            }
        }
        return count
    }

     // Both adapters are refreshed here, so this relies on showTimeList having created them; every
     // call comes after that point.
     private fun selectTime(position: Int, list: ArrayList<TimeBean.ListBean>) {
        if (list.get(position).statusCode == TimeAdapter.statusAvailable
        ) {
            clearChoices(morningList)
            clearChoices(afternoonList)

            list.get(position).isChoose = true

            currentChooseTime = list.get(position).time
            currentLimitCode = list.get(position).limitCode ?: ""

            morningAdapter.notifyDataSetChanged()
            afternoonAdapter.notifyDataSetChanged()

            // Remembers the time for this date, so showTimeList can restore it when the user comes
            // back to the date.
            dateMap[currentChooseDate] = currentChooseTime
        }
    }

     // Resets the chosen flag on each item; adapters are refreshed separately by the caller.
     fun clearChoices(list: ArrayList<TimeBean.ListBean>) {
        for (item in list) {
            item.isChoose = false
        }
    }

}
