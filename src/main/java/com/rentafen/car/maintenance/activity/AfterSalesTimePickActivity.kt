/*
 * Lets the user pick an after-sales appointment date and time slot at a store, then returns the
 * choice to the calling screen. start() launches it for a result with a dealer code, an optional
 * preselected date string and a store name, and initData parses that date before asking the
 * presenter for slots. The presenter answers through showAfterSalesTime, which builds one
 * AfterSalesTimePickFragment page per date plus a horizontal date strip, with the strip and the
 * ViewPager2 kept in sync. When a pick arrives as an ASTimePickItem event, the activity sets
 * result code 200 with the choice as extras and finishes.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.AfterSalesTimeBean
import com.rentafen.car.carpurchase.bean.TimeBean
import com.rentafen.car.carpurchase.bean.TimeDateListItem
import com.rentafen.car.carpurchase.bean.TimeListItem
import com.rentafen.car.databinding.ActivityAfterSalesPickTimeBinding
import com.rentafen.car.maintenance.fragment.AfterSalesTimePickFragment
import com.rentafen.car.maintenance.iview.AfterSalesChooseTimeView
import com.rentafen.car.maintenance.model.ASTimePickItem
import com.rentafen.car.maintenance.presenter.ASChooseTimePresenter
import com.rentafen.toolkit.time.TimeUtils
import java.util.Calendar

/**
 * Description：售后预约时间选择
 */
class AfterSalesTimePickActivity : BaseKtActivity<ASChooseTimePresenter>(),
    AfterSalesChooseTimeView, AfterSalesTimePickFragment.ViewBridge {
    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base activity as the
     * content view.
     */
    val binding: ActivityAfterSalesPickTimeBinding by lazy {
        ActivityAfterSalesPickTimeBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    lateinit var morningList: ArrayList<TimeBean.ListBean>
    lateinit var afternoonList: ArrayList<TimeBean.ListBean>

    //日期是在第几页
    private var currentChooseDatePos = 0

    lateinit var dateAdapter: DateAdapter
    override fun initData() {
        super.initData()
        binding.tvTitle.text = intent.getStringExtra(STORE_NAME)

        dealercode = intent.getStringExtra("dealerCode") ?: ""
        dateStr = intent.getStringExtra(DATE_STR) ?: ""

        // The date string is split on a space: the first part is parsed as yyyy-MM-dd and
        // reformatted to MM-dd to match the server's date field, its year is kept separately, and
        // an optional second part becomes the time to preselect.
        if (dateStr.isNotEmpty()) {
            val dateParts = dateStr.split(" ")
            intentDate = dateParts[0]
            var date = TimeUtils.string2Date(intentDate, "yyyy-MM-dd")
            this.intentDate = TimeUtils.date2String(date, "MM-dd")
            var calendar = Calendar.getInstance()
            calendar.time = date
            intentYear = calendar.get(Calendar.YEAR).toString()
            if (dateParts.size >= 2)
                intentTime = dateParts[1]
        }
        //去获取时间
        presenter.getAfterSaleTime()
    }

    override fun initListener() {
        super.initListener()
        // Each ASTimePickItem received (null ones are ignored) is copied into result extras; the
        // keys here are what the caller reads back.
        presenter.toObservable(ASTimePickItem::class.java) {
            if (it == null) return@toObservable
            var intent = Intent().apply {
                putExtra("currentChooseDate", it.currentChooseDate)
                putExtra("currentChooseTime", it.currentChooseTime)
                putExtra("currentChooseShowTime", it.currentShowTime)
                putExtra("currentLimitCode", it.currentLimitCode)
                putExtra(CURRENT_CHOOSE_YEAR, it.currentChooseYear)
            }
            setResult(AS_PICKTIME_RESULT_CODE, intent)
            finish()
        }
    }

    /**
     * These two list callbacks do nothing here; this screen is built only from showAfterSalesTime.
     */
    override fun showTimeList(data: List<TimeListItem>?) {

    }

    override fun showDateList(data: List<TimeDateListItem>?) {

    }

    /**
     * An empty or missing date list returns early, so no pages, strip or listeners are set up.
     */
    override fun showAfterSalesTime(data: AfterSalesTimeBean) {
        if (data.dateList.isNullOrEmpty()) return
        dateList = data.dateList

        // The requested slot is flagged before each date's fragment is created, so that page shows
        // it as chosen; a slot matches by either its display text or its raw time value.
        for ((index, date) in dateList.withIndex()) {
            if (date.date == intentDate) {
                date.timeList?.forEach {
                    if (it.timeText == intentTime || it.time == intentTime) {
                        it.isChoose = true
                    }
                }
            }
            val pageFragment = AfterSalesTimePickFragment.newInstance(date)
            pageFragment.viewBridge = this
            // Keyed by list index, so pager position, strip position and dateList index all refer
            // to the same date.
            fragments.put(index, pageFragment)
        }

        // Both MM-dd and year must match, since the same month and day can appear in different
        // years of the list.
        val findDate = dateList.find { it.date == intentDate && intentYear == it.year }
        if (findDate != null) {
            currentChooseDatePos = dateList.indexOf(findDate)
        } else {
            currentChooseDatePos = 0
            // With no match, the first date is shown and highlighted.
            dateList[0].isChoose = true
        }

        val linearLayoutManager =
            LinearLayoutManager(currActivity, LinearLayoutManager.HORIZONTAL, false)
        dateAdapter = DateAdapter(R.layout.item_as_time_date)

        binding.rvDate.layoutManager = linearLayoutManager
        binding.rvDate.adapter = dateAdapter
        dateAdapter.setNewData(dateList)
        // Tapping a date moves the highlight to that date alone and pages the ViewPager2 to it,
        // which fires onPageSelected below.
        dateAdapter.setOnItemClickListener { _, _, position ->
            dateList.forEach { it.isChoose = false }
            dateList[position].isChoose = true
            dateAdapter.notifyDataSetChanged()
            // 切换 Fragment/Page
            binding.viewPager.currentItem = position
        }

        val viewPageFragmentAdapter = TimeViewPageFragmentAdapter(this, fragments)
        binding.viewPager.adapter = viewPageFragmentAdapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps up to 14 pages on each side alive, so fragments stay attached while the user
        // swipes between dates.
        binding.viewPager.offscreenPageLimit = 14
        // Posted so the page change runs after the newly set adapter has been attached.
        binding.viewPager.post {
            binding.viewPager.currentItem = currentChooseDatePos
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Swipes and strip taps both end here: only the current date stays highlighted, the
            // strip scrolls to it and that date's fragment reloads its slots.
            override fun onPageSelected(position: Int) {
                dateList.forEach { it.isChoose = false }
                dateList[position].isChoose = true
                dateAdapter.notifyDataSetChanged()
                binding.rvDate.scrollToPosition(position)
                fragments[position].refreshData()
            }
        })
        binding.rvDate.scrollToPosition(currentChooseDatePos)
    }

    /**
     * Given to the fragments through ViewBridge so they can use the activity's commit button.
     */
    override val confirmBtn: TextView
        get() = binding.tvCommit

    private var dateList: List<AfterSalesTimeBean.Date> = ArrayList()

    var dealercode = ""
    private var dateStr = ""

    private var intentYear = ""
    private var intentDate = ""
    private var intentTime = ""

    /**
     * Prebuilt pages shared with TimeViewPageFragmentAdapter, which hands back these same
     * instances.
     */
    private val fragments: SparseArray<AfterSalesTimePickFragment> = SparseArray()

    class DateAdapter(layoutId: Int) :
        BaseQuickAdapter<AfterSalesTimeBean.Date, BaseViewHolder>(layoutId) {

        // A chosen date gets bold text, title colour and a visible indicator; any other date gets
        // normal text, subdued colour and no indicator.
        override fun convert(helper: BaseViewHolder, item: AfterSalesTimeBean.Date) {
            helper.setText(R.id.tv_day, item.dayOfweek)
            helper.setText(R.id.tv_date, item.date)
            if (item.isChoose) {
                helper.setVisible(R.id.view_indivator, true)
                helper.getView<TextView>(R.id.tv_day).setTypeface(Typeface.DEFAULT_BOLD)
                helper.getView<TextView>(R.id.tv_date).setTypeface(Typeface.DEFAULT_BOLD)
                helper.setTextColor(
                    R.id.tv_date,
                    mContext.resources.getColor(R.color.contentTitle)
                )
                helper.setTextColor(
                    R.id.tv_day,
                    mContext.resources.getColor(R.color.contentTitle)
                )
                helper.setVisible(R.id.view_indivator, true)
            } else {
                helper.setVisible(R.id.view_indivator, false)
                helper.getView<TextView>(R.id.tv_day).setTypeface(Typeface.DEFAULT)
                helper.getView<TextView>(R.id.tv_date).setTypeface(Typeface.DEFAULT)
                helper.setTextColor(
                    R.id.tv_date,
                    mContext.resources.getColor(R.color.contentSub)
                )
                helper.setTextColor(
                    R.id.tv_day,
                    mContext.resources.getColor(R.color.contentSub)
                )
                helper.setVisible(R.id.view_indivator, false)
            }
        }
    }

    class TimeViewPageFragmentAdapter(
        fragmentActivity: FragmentActivity,
        val fragments: SparseArray<AfterSalesTimePickFragment>
    ) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * Page count equals the number of fragments built, one per date.
         */
        override fun getItemCount(): Int = fragments.size()

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    /**
     * Intent extra keys and request/result codes for launching this screen and reading its result.
     */
    companion object {
        @JvmField
        var VEHICLE_ID = "vehicle_id"
        var DATE_STR = "DATE_STR"
        const val STORE_NAME = "STORE_NAME"
        const val CURRENT_CHOOSE_YEAR = "CURRENT_CHOOSE_YEAR"

        /**
         * Result code sent with every confirmed pick; the caller should check it together with
         * AS_PICKTIME_REQUEST_CODE.
         */
        @JvmField
        val AS_PICKTIME_RESULT_CODE = 200
        val AS_PICKTIME_REQUEST_CODE = 2

        @JvmStatic
        fun start(context: Activity, dealercode: String, dateStr: String, storeName: String) {
            val intent = Intent(context, AfterSalesTimePickActivity::class.java)
            intent.putExtra("dealerCode", dealercode)
            intent.putExtra(DATE_STR, dateStr)
            intent.putExtra(STORE_NAME, storeName)
            context.startActivityForResult(intent, AS_PICKTIME_REQUEST_CODE)
        }
    }
}
