/*
 * Lets the user pick an after-sales appointment date and time for one dealer, and returns the
 * choice to the screen that started it for a result. The dealer code arrives in the launch intent
 * and is passed to the presenter's loadDates. showDates then builds two views: a horizontal date
 * strip and a ViewPager with one time-pick fragment per date. The strip and the pager share each
 * TimeBean's isChoose flag and currentPosition, so picking in either one updates the other. When
 * an ASTimePickItem arrives through presenter.toObservable, its date, time and limit code become
 * the result and the screen closes.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.car.core.R
import app.car.core.mvp.presenter.AfterSalesTimePickPresenter
import app.car.core.mvp.view.AfterSalesTimePickView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.carpurchase.bean.TimeBean
import com.rentafen.car.telematics.fragment.AfterSalesTimePickFragment
import com.rentafen.car.telematics.model.ASTimePickItem
import androidx.fragment.app.FragmentPagerAdapter as i_2
import kotlinx.android.synthetic.main.activity_after_sales_pick_time.*

class AfterSalesTimePickActivity : BaseKtActivity<AfterSalesTimePickPresenter>(), AfterSalesTimePickView, ViewPager.OnPageChangeListener {

    // Index of the selected date, used by both the strip and the pager. It starts at 0, so the
    // first loaded date is selected by default.
    private var currentPosition = 0
    override fun onDatesChanged(dates: List<TimeBean>) {
    }

    companion object {
        /**
         * Passed to startActivityForResult. The calling activity gets this value back in
         * onActivityResult.
         */
        var requestCode = 2
        /**
         * Stores the dealer code under the key "dealerCode", which is the key initData reads back.
         */
        fun start(context: Activity, dealercode: String) {
            val intent = Intent(context, AfterSalesTimePickActivity::class.java)
            intent.putExtra("dealerCode", dealercode)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Value passed to setResult when a time is picked.
         */
        var resultCode = 200
    }

    lateinit var dateList: List<TimeBean>
    // showDates gives each loaded date an entry here. Dates that repeat collapse into one key.
    lateinit var dateMap: HashMap<String, String>
    lateinit var dateAdapter: DateAdapter
    private var dealerCode: String = ""
    private var colunm4 = GridLayoutManager(currActivity, 4)
    private var colunm4Time = GridLayoutManager(currActivity, 4)

    override fun initData() {
        super.initData()
        dealerCode = intent.getStringExtra("dealerCode")

        dateMap = HashMap()

        presenter.loadDates(dealerCode)
    }

    override fun showDates(dates: List<TimeBean>) {
        // An empty list returns before dateList, dateAdapter and the pager adapter are set. No
        // page callbacks can fire then, because the pager has no adapter.
        if (dates.size == 0) return
        dateList = dates

        val layoutManager = LinearLayoutManager(currActivity, LinearLayoutManager.HORIZONTAL, false)
        dateAdapter = DateAdapter(R.layout.item_as_time_date)
        rv_date.layoutManager = layoutManager
        rv_date.adapter = dateAdapter
        // A tap clears every flag, marks the tapped date and redraws the whole strip before moving
        // the pager. Changing the page also fires onPageSelected, which applies the same selection
        // again.
        dateAdapter.setOnItemClickListener { adapter, view, position ->
            dateList.forEach { it.isChoose = false }
            dateList[position].isChoose = true
            dateAdapter.notifyDataSetChanged()
            setCurrentPosition(position, false)
            view_pager.currentItem = position

        }

        dateList = dates
        // On the first load currentPosition is 0, so the first date shows as chosen.
        dateList[currentPosition].isChoose = true
        setCurrentPosition(currentPosition)
        dateAdapter.setNewData(dateList)
        dates.forEach {
            dateMap[it.date] = ""
        }
        val pagerAdapter = DatePagerAdapter(supportFragmentManager, dateList, dealerCode, this)

        // Keeps up to 14 pages on each side alive, so a range of dates up to that size never has
        // its fragments recreated while swiping.
        view_pager.offscreenPageLimit = 14
        view_pager.adapter = pagerAdapter
        view_pager.addOnPageChangeListener(this)
    }

    override fun initListener() {
        super.initListener()
        // Holds the result path. Items that arrive as null are ignored. Otherwise the three picked
        // values go back to the caller and the activity finishes.
        presenter.toObservable(ASTimePickItem::class.java) {
            val data = it ?: return@toObservable
            val intent = Intent()
            intent.putExtra("currentChooseDate", data.currentChooseDate)
            intent.putExtra("currentChooseTime", data.currentChooseTime)
            intent.putExtra("currentLimitCode", data.currentLimitCode)
            setResult(resultCode, intent)
            finish()
        }
    }

    override fun initView() {
        super.initView()
    }

    // A chosen date shows its indicator and accent-coloured text. Every other date is drawn grey
    // with no indicator.
    class DateAdapter(layoutResId: Int) : BaseQuickAdapter<TimeBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: TimeBean) {
            helper.setText(R.id.tv_day, item.dayOfweek)
            helper.setText(R.id.tv_date, item.date)
            item.run {
                if (this@run.isChoose) {
                    helper.setVisible(R.id.view_indivator, true)
                    helper.setTextColor(R.id.tv_date, mContext.resources.getColor(R.color.colorAccent_2CCCD3))
                    helper.setTextColor(R.id.tv_day, mContext.resources.getColor(R.color.colorAccent_2CCCD3))
                    helper.setVisible(R.id.view_indivator, true)
                } else {
                    helper.setVisible(R.id.view_indivator, false)
                    helper.setTextColor(R.id.tv_date, mContext.resources.getColor(R.color.color_747A86))
                    helper.setTextColor(R.id.tv_day, mContext.resources.getColor(R.color.color_747A86))
                    helper.setVisible(R.id.view_indivator, false)
                }
            }


        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_after_sales_pick_time, null)
    }

    override fun setToolbarTitle(): Int {
        return R.string.dalviren_after_sales_pick_time
    }

    // Builds every page fragment up front. Each one gets the dealer code, its TimeBean, its index
    // and this activity.
    class DatePagerAdapter(fm: FragmentManager, list: List<TimeBean>, dealercode: String, pick: AfterSalesTimePickActivity) : i_2(fm) {
        override fun getCount(): Int {
            return dateList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        private var mFragmentList = ArrayList<AfterSalesTimePickFragment>()
        private var dateList: List<TimeBean> = list

        init {
            // i advances together with forEach, so dateList[i] is always the current element and i
            // is its page index.
            var i = 0
            dateList.forEach {
                val fragment = AfterSalesTimePickFragment.newInstance()
                fragment?.init(dealercode, dateList[i], i, pick)
                mFragmentList.add(fragment!!)

                i++
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // The old row is notified before currentPosition changes, and the new row after, so only two
    // rows redraw. For example, swiping from page 2 to page 3 redraws rows 2 and 3, then scrolls
    // the strip to show row 3.
    override fun onPageSelected(position: Int) {

        dateList.forEach { it.isChoose = false }
        dateList[position].isChoose = true
        dateAdapter.notifyItemChanged(currentPosition)
        setCurrentPosition(position, false)
        dateAdapter.notifyItemChanged(position)
        rv_date.scrollToPosition(position)

    }

    // Records pos as the shared selected index. Callers must notify the previous row before
    // calling this, because the old value is lost afterwards.
    private fun setCurrentPosition(pos: Int, animated: Boolean = true) {
        currentPosition = pos
        var currentDate = dateList[pos].date
    }

}
