/*
 * Shows one day's after-sales appointment slots from the Parcelable passed to newInstance, split
 * into a morning grid (tag "AM") and an afternoon grid for every other tag. A tap in either grid
 * keeps at most one slot chosen across both lists. The confirm button is not in this layout: the
 * host supplies it through ViewBridge, and viewBridge must be set before the button is first read.
 * On confirm, the chosen slot and the day's fields are packed into an ASTimePickItem and handed to
 * presenter.post.
 */
package com.rentafen.car.maintenance.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.AfterSalesTimeBean
import com.rentafen.car.carpurchase.bean.TimeDateListItem
import com.rentafen.car.carpurchase.bean.TimeListItem
import com.rentafen.car.databinding.FragmentAsPickTimeBinding
import com.rentafen.car.maintenance.iview.AfterSalesChooseTimeView
import com.rentafen.car.maintenance.model.ASTimePickItem
import com.rentafen.car.maintenance.presenter.ASChooseTimePresenter
import com.rentafen.toolkit.screen.ScreenUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlin.jvm.JvmStatic

class AfterSalesTimePickFragment : BaseKtFragment<ASChooseTimePresenter>(), AfterSalesChooseTimeView {

    companion object {
        const val TIME_PARAMS = "time_params"

        @JvmStatic
        fun newInstance(param: AfterSalesTimeBean.Date): AfterSalesTimePickFragment {
            val fragment = AfterSalesTimePickFragment()
            val bundle = Bundle()
            bundle.putParcelable(TIME_PARAMS, param)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Throws if read before setContentViewToRoot has assigned _binding.
     */
    private val binding get() = _binding!!

    private var _binding: FragmentAsPickTimeBinding? = null

    var viewBridge: ViewBridge? = null
    var curpos = 0
    val morningList: MutableList<AfterSalesTimeBean.Date.Time> = ArrayList()
    val afternoonList: MutableList<AfterSalesTimeBean.Date.Time> = ArrayList()

     val morningAdapter: TimeAdapter by lazy {
        TimeAdapter(
            R.layout.item_as_choose_time
        )
    }
    val afternoonAdapter: TimeAdapter by lazy {
        TimeAdapter(
            R.layout.item_as_choose_time
        )
    }
    /**
     * Each RecyclerView needs its own layout manager, so the two three-column grids use separate
     * instances.
     */
    val gridLayoutManager = GridLayoutManager(currContext, 3)
    val gridLayoutManager2 = GridLayoutManager(currContext, 3)
    var dealercode = ""
    /**
     * The lazy value is cached on first read. If viewBridge is still null then, it stays null for
     * good and every tvCommit call below does nothing.
     */
    private val tvCommit: TextView? by lazy {
        viewBridge?.confirmBtn
    }

    /**
     * These lazies capture views from the first binding, so they require setContentViewToRoot to
     * have run first.
     */
    private val rvTimeMorning by lazy{
        binding.rvTimeMorning
    }

    private val rvTimeAfternoon by lazy{
        binding.rvTimeAfternoon
    }

    private val tvMorningTitle by lazy{
        binding.tvMorningTitle
    }

    private val tvAfternoonTitle by lazy{
        binding.tvAfternoonTitle
    }

    override fun setContentViewToRoot(): View {
        _binding = FragmentAsPickTimeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        rvTimeMorning.adapter = morningAdapter
        rvTimeMorning.layoutManager = gridLayoutManager
        // This adds a new decoration on every call, with 8dp and 15dp gaps converted to pixels for
        // this view's context.
        rvTimeMorning.addItemDecoration(
           CommonItemDecoration(
               ScreenUtils.dp2px(
                   rvTimeMorning.context,
                   8f
               ), ScreenUtils.dp2px(rvTimeMorning.context, 15f)
           )
       )
        rvTimeAfternoon.adapter = afternoonAdapter
        rvTimeAfternoon.layoutManager = gridLayoutManager2
        rvTimeAfternoon.addItemDecoration(
           CommonItemDecoration(
               ScreenUtils.dp2px(
                   rvTimeAfternoon.context,
                   8f
               ), ScreenUtils.dp2px(rvTimeAfternoon.context, 15f)
           )
       )
    }

    override fun initData() {
        // A missing arguments bundle and a missing parcelable both give null here.
        val date = arguments?.getParcelable(TIME_PARAMS) as AfterSalesTimeBean.Date?
        morningList.clear()
        afternoonList.clear()
        if (date == null) {
            ToastUtil.toastShortMessage("无法获取参数，请退出页面重新尝试！")
            CommonSimpleLog.d(TAG, "initData:预约维保参数为空","dev")
            tvCommit?.isEnabled = false
            tvCommit?.isEnabled = false
            tvCommit?.text = "本日预约时间已满"
            return
        }
        // An empty or absent slot list disables confirm the same way as missing arguments.
        if (date.timeList == null || date.timeList!!.isEmpty()) {
            tvCommit?.isEnabled = false
            tvCommit?.isEnabled = false
            tvCommit?.text = "本日预约时间已满"
            return
        }
        tvCommit?.isEnabled = true
        tvCommit?.isEnabled = true
        tvCommit?.text = "确定"
        // The lists are read at click time, so the current selection is posted. Afternoon wins
        // only if the data arrived with slots marked in both lists, since chooseTime leaves one at
        // most.
        tvCommit?.setOnClickListener {
            val morningTime = morningList.firstOrNull { it.isChoose }
            val afternoonTime = afternoonList.firstOrNull { it.isChoose }

            if (null != morningTime || null != afternoonTime) {
                val asTimePickItem = ASTimePickItem()
                asTimePickItem.currentChooseDate = date.date
                asTimePickItem.currentChooseTime = afternoonTime?.time ?: morningTime?.time ?: ""
                asTimePickItem.currentShowTime = afternoonTime?.timeText ?: morningTime?.timeText ?: ""
                asTimePickItem.currentLimitCode = ""
                // A year that does not parse as an integer is sent as 0.
                asTimePickItem.currentChooseYear = date.year.toIntOrNull() ?: 0
                presenter.post(asTimePickItem)
            }
        }
        // Any tag other than exactly "AM" lands in the afternoon list.
        for (lTime in date.timeList!!) {
            if (lTime.tag == "AM") {
                morningList.add(lTime)
            } else {
                afternoonList.add(lTime)
            }
        }
        // The adapters hold these same list objects, so isChoose changes made in chooseTime appear
        // after notifyDataSetChanged.
        morningAdapter.setNewData(morningList)
        afternoonAdapter.setNewData(afternoonList)
        if (morningList.isNotEmpty()) {
            tvMorningTitle.visibility = View.VISIBLE
            rvTimeMorning.visibility = View.VISIBLE
        } else {
            tvMorningTitle.visibility = View.GONE
            rvTimeMorning.visibility = View.GONE
        }
        if (afternoonList.isNotEmpty()) {
            tvAfternoonTitle.visibility = View.VISIBLE
            rvTimeAfternoon.visibility = View.VISIBLE
        } else {
            tvAfternoonTitle.visibility = View.GONE
            rvTimeAfternoon.visibility = View.GONE
        }

        morningAdapter.setOnItemClickListener { adapter, view, position ->
            chooseTime(position, morningList)
        }
        afternoonAdapter.setOnItemClickListener { adapter, view, position ->
            chooseTime(position, afternoonList)
        }
        // Confirm starts enabled only if the incoming data already marks a slot as chosen;
        // otherwise it waits for the first tap.
        val morningTime = morningList.firstOrNull { it.isChoose }
        val afternoonTime = afternoonList.firstOrNull { it.isChoose }
        tvCommit?.isEnabled = morningTime != null || afternoonTime != null
    }

    /**
     * Clearing both lists first keeps one selection across the two grids. Both adapters are
     * refreshed because the previous choice may sit in the other grid.
     */
    private fun chooseTime(position: Int, list: MutableList<AfterSalesTimeBean.Date.Time>){
        resetChoose(morningList)
        resetChoose(afternoonList)
        list[position].isChoose = true
        morningAdapter.notifyDataSetChanged()
        afternoonAdapter.notifyDataSetChanged()
        tvCommit?.isEnabled = true
    }

    fun resetChoose(list: List<AfterSalesTimeBean.Date.Time>) {
        list.forEach {
            it.isChoose = false
        }
    }

    /**
     * Re-runs initData from the arguments, clearing and refilling both lists and replacing the
     * click listeners.
     */
    fun refreshData() {
        initData()
    }

    /**
     * The view callbacks below are left empty, so presenter data sent through them does not change
     * this screen.
     */
    override fun showAfterSalesTime(data: AfterSalesTimeBean) {
    }

    override fun showTimeList(it: List<TimeListItem>?) {
    }

    override fun showDateList(it: List<TimeDateListItem>?) {
    }

    class TimeAdapter(layoutResId: Int) :
        BaseQuickAdapter<AfterSalesTimeBean.Date.Time, BaseViewHolder>(layoutResId) {

        companion object {
            var TIME_UNAVILABLE = 0
            var TIME_AVILABLE = 1
        }

        /**
         * The row's selected state mirrors isChoose, so every rebind after notifyDataSetChanged
         * redraws the current choice.
         */
        override fun convert(helper: BaseViewHolder, item: AfterSalesTimeBean.Date.Time) {
            helper.setText(R.id.tv_time, item.timeText)
            helper.itemView.isSelected = item.isChoose
        }

    }

    /**
     * Implemented by the host to expose its confirm button; it is read once, lazily, through
     * tvCommit.
     */
    interface ViewBridge {
        val confirmBtn: TextView
    }

}
