/*
 * Shows one day's after-sales appointment slots in two four-column grids, one for morning and one
 * for afternoon, and lets the user pick one available slot and submit it. The host activity calls
 * init to hand over the code, date, day index and itself. onResume then asks the presenter for the
 * time list, and onTimeListLoaded splits the chosen day's slots into two shared lists and binds
 * them to adapters. It then restores the slot saved for this date in the activity's dateMap, or
 * picks the first available one. selectTimeAt keeps at most one slot flagged across both lists and
 * writes the choice back to dateMap, so each day remembers its pick. init must run before
 * onResume, because onResume reads fields that only init sets.
 */
package com.rentafen.car.telematics.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.carpurchase.bean.TimeBean
import com.rentafen.car.telematics.activity.AfterSalesTimePickActivity
import com.rentafen.car.telematics.model.ASTimePickItem

import app.main.base.R
import app.main.base.mvp.view.AfterSalesTimePickView
import app.main.base.mvp.presenter.AfterSalesTimePickPresenter

import kotlinx.android.synthetic.main.fragment_as_pick_time.*

class AfterSalesTimePickFragment : BaseKtFragment<AfterSalesTimePickPresenter>(), AfterSalesTimePickView {
    lateinit var morningAdapter: TimeAdapter  // 上午
    lateinit var morningList: ArrayList<TimeBean.ListBean>
    lateinit var afternoonAdapter: TimeAdapter  // 下午
    lateinit var afternoonList: ArrayList<TimeBean.ListBean>
    lateinit var currentTimeList: TimeBean
    lateinit var currentChooseDate: String
    // An empty string means no slot is chosen, and the commit click then does nothing.
    lateinit var currentChooseTime: String
    // Copied from the chosen slot and sent along with the date and time on commit.
    lateinit var currentLimitCode: String
    lateinit var pickAct: AfterSalesTimePickActivity

    // Index into the loaded list of days that picks which day this fragment shows.
    var selectedIndex = 0
    // Created once per fragment instance, so the same managers are attached again to new
    // RecyclerViews after the view is rebuilt.
    val morningLayoutManager = GridLayoutManager(currContext, 4)
    val afternoonLayoutManager = GridLayoutManager(currContext, 4)
    var currentCode: String = ""

    companion object {
        /**
         * Returns a bare instance; init has to follow before the fragment resumes.
         */
        fun createInstance(): AfterSalesTimePickFragment {
            return AfterSalesTimePickFragment()
        }
    }

    override fun createContentView(): View {
        return layoutInflater.inflate(R.layout.fragment_as_pick_time, null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so slot availability is refreshed whenever the user returns to
        // this page.
        presenter.loadTimeList(currentCode, currentChooseDate, true)
    }

    override fun onDestroyView() {
        // A layout manager can belong to only one RecyclerView, so the shared managers are
        // detached here so they can be attached to the RecyclerViews created when the view is
        // rebuilt.
        rv_time_morning.layoutManager = null
        rv_time_afternoon.layoutManager = null
        super.onDestroyView()
    }

    override fun onTimeListLoaded(it: List<TimeBean>) {
        // Only the day at selectedIndex is used. A missing or empty slot list, or a day statusCode
        // of 0, disables commit and shows that the day is fully booked, but any slots are still
        // laid out below.
        if (it[selectedIndex] == null || it[selectedIndex].list == null || it[selectedIndex].list.size == 0 || it[selectedIndex].statusCode == 0) {
            tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_gray)
            tvCommit.setTextColor(resources.getColor(R.color.text_gray_747A86))
            tvCommit.isEnabled = false
            tvCommit.text = "本日预约时间已满"

        } else {
            tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22)
            tvCommit.isEnabled = true
            tvCommit.text = "确定"
            tvCommit.setTextColor(resources.getColor(R.color.white))
            // On click, the listener submits only when both date and time are non-empty, packing
            // date, time and limit code into an ASTimePickItem for the presenter.
            tvCommit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (currentChooseDate.isNotEmpty() && currentChooseTime.isNotEmpty()) {
                        val item = ASTimePickItem()
                        item.currentChooseDate = currentChooseDate
                        item.currentChooseTime = currentChooseTime
                        item.currentLimitCode = currentLimitCode
                        presenter.post(item)
                    }
                }
            })
        }
        currentTimeList = it[selectedIndex]
        // After the first load the lists are cleared rather than replaced, so adapters bound to
        // them keep the same list objects.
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
        // Slots tagged "AM" go to the morning list and every other tag goes to the afternoon list.
        for (item in currentTimeList.list.orEmpty()) {
            if (item.tag.equals("AM")) {
                morningList.add(item)
            } else {
                afternoonList.add(item)
            }
        }


        // 根据分类 动态显示隐藏上午和下午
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

        // Adapters and layout managers are attached on the first load of each view. Later loads reuse
        // them after the shared lists have been refilled.
        if (::morningAdapter.isInitialized && rv_time_morning.adapter === morningAdapter) {
            morningAdapter.notifyDataSetChanged()
        } else {
            rv_time_morning.layoutManager = morningLayoutManager
            morningAdapter = TimeAdapter(R.layout.item_as_choose_time)
            rv_time_morning.adapter = morningAdapter
            morningAdapter.setNewData(morningList)

        }
        if (::afternoonAdapter.isInitialized && rv_time_afternoon.adapter === afternoonAdapter) {
            afternoonAdapter.notifyDataSetChanged()
        } else {
            rv_time_afternoon.layoutManager = afternoonLayoutManager
            afternoonAdapter = TimeAdapter(R.layout.item_as_choose_time)
            rv_time_afternoon.adapter = afternoonAdapter
            afternoonAdapter.setNewData(afternoonList)
        }


        // 每次切换日期 从被点击日期map获取时间
        val timeStr = pickAct.dateMap?.get(currentChooseDate)!!
        // A stored time is looked up in both lists, and selectTimeAt still ignores it if that slot
        // is no longer available. For example, a stored "10:00" found at morning index 2 gives
        // selectTimeAt(2, morningList).
        if (timeStr.isNotEmpty()) {
            // 上次选择过
            // 上午
            val totalMorningSize = morningList.size - 1
            for (pos in 0..totalMorningSize) {
                if (morningList.get(pos).time.equals(timeStr)) {
                    selectTimeAt(pos, morningList)
                    break
                }
            }
            // 下午

            val totalAfterNoonSize = afternoonList.size - 1
            for (pos in 0..totalAfterNoonSize) {
                if (afternoonList.get(pos).time.equals(timeStr)) {
                    selectTimeAt(pos, afternoonList)
                    break
                }
            }

        } else {
            // 上次未选择过 选择第一个
            // 上午
            if (morningList.size > 0 && countAvailable(morningList) > 0) {
                val safeIndex = findFirstAvailableIndex(morningList)
                selectTimeAt(safeIndex, morningList)
            } else {
                if (afternoonList.size > 0) {
                    if (countAvailable(afternoonList) > 0) {
                        val safeIndex = findFirstAvailableIndex(afternoonList)
                        selectTimeAt(safeIndex, afternoonList)
                    } else {
                        currentChooseTime = ""
                    }

                } else {
                    currentChooseTime = ""
                }
            }
        }
        // Listeners are attached after the saved selection is restored, and taps on unavailable
        // slots do nothing because selectTimeAt ignores them.
        morningAdapter.setOnItemClickListener { adapter, view, position ->
            selectTimeAt(position, morningList)
        }
        afternoonAdapter.setOnItemClickListener { adapter, view, position ->
            selectTimeAt(position, afternoonList)

        }

    }

    // Acts only when the slot's statusCode equals availableStatus. It clears the flags in both
    // lists first, so a morning pick unselects an afternoon one. It then refreshes both grids and
    // stores the time under the current date in the activity's dateMap. Both adapters must already
    // exist, which onTimeListLoaded ensures before calling this.
    fun selectTimeAt(position: Int, list: ArrayList<TimeBean.ListBean>) {
        if (list.get(position).statusCode == TimeAdapter.availableStatus) {
            clearChosenFlags(morningList)
            clearChosenFlags(afternoonList)
            list.get(position).isChoose = true // 所有情况都正常的可选择情况
            currentChooseTime = list.get(position).time
            currentLimitCode = list.get(position).limitCode
            morningAdapter.notifyDataSetChanged()
            afternoonAdapter.notifyDataSetChanged()
            pickAct.dateMap.put(currentChooseDate, currentChooseTime)
        }
    }

    // Sets the date, code, day index and host activity that onResume and onTimeListLoaded read. It
    // must run before the fragment resumes.
    fun init(code: String, timeBean: TimeBean, index: Int, pick: AfterSalesTimePickActivity) {
        this.pickAct = pick
        selectedIndex = index
        currentChooseDate = timeBean.date
        this.currentCode = code
    }

    // Callers use the count only to test whether any slot in the list can be booked.
    fun countAvailable(list: ArrayList<TimeBean.ListBean>): Int {
        var count = 0
        for (item in list) {
            if (item.statusCode == TimeAdapter.availableStatus) count++
        }
        return count
    }

    // Returns -1 when no slot is available; the callers in this class call it only after
    // countAvailable has found at least one.
    fun findFirstAvailableIndex(list: ArrayList<TimeBean.ListBean>): Int {
        for (index in list.indices) {
            if (list[index].statusCode == TimeAdapter.availableStatus) return index
        }
        return -1
    }

    fun clearChosenFlags(list: ArrayList<TimeBean.ListBean>) {
        for (item in list) {
            item.isChoose = false
        }
    }

    override fun onTimeListChanged(it: List<TimeBean>) {

    }

    class TimeAdapter(layoutResId: Int) : BaseQuickAdapter<TimeBean.ListBean, BaseViewHolder>(layoutResId) {
        companion object {
            /**
             * Values compared against each slot's statusCode: availableStatus marks a slot that
             * can be picked, and unavailableStatus selects the gray style in convert.
             */
            var unavailableStatus = 0
            var availableStatus = 1
        }

        /**
         * The chosen flag takes priority over status. A chosen slot is filled blue with white
         * text, an available one has a blue outline with accent text, and an unavailable one has a
         * gray outline.
         */
        override fun convert(helper: BaseViewHolder, item: TimeBean.ListBean) {
            helper.setText(R.id.tv_time, item.time)

            if (item.isChoose) {
                helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_button_stroke_blue_solid_blue_radius_14)
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.white))
            } else {
                if (item.statusCode == availableStatus) {
                    helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_button_stroke_blue_solid_emtpty_radius_14)
                    helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.colorAccent_2CCCD3))
                } else if (item.statusCode == unavailableStatus) {
                    helper.setBackgroundRes(R.id.tv_time, R.drawable.bg_button_stroke_gray_solid_emtpty_radius_14)
                    helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.quantityview_color_divider))
                }
            }
        }
    }
}
