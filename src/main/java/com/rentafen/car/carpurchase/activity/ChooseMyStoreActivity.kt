/*
 * Lets the user pick one store from a list filtered by city and reports the choice back to the
 * caller. initView reads the current store number, city code and city name from a nested Intent in
 * the launch extras and hands them to the presenter. When no store number was passed, it falls
 * back to a fixed city. initData asks the presenter for stores, which arrive through
 * showMyStoreList. Tapping a row asks the presenter to choose that store, and onChooseSuccess
 * returns RESULT_OK and closes. The top bar's right text opens a city picker whose result reloads
 * the list for the new city.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.MyStoreModel
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.ChooseMyStoreView
import com.rentafen.car.carpurchase.presenter.ChooseStorePresenter
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager

/** 选择一个门店 */
@Route(path = "/car/ChooseMyStoreActivity")
class ChooseMyStoreActivity : BaseKtListActivity<ChooseStorePresenter>(), ChooseMyStoreView {

    /**
     * Extra keys shared by the nested launch Intent and the city picker's result, plus the request
     * code that routes the picker's answer to onActivityResult.
     */
    companion object{
        const val KEY_STORE_ID = "id"
        const val KEY_STORE_CITY_NUMBER = "cityId"
        const val KEY_STORE_CITY_NAME = "cityName"
        const val REQUEST_CODE = 1
    }

    override fun setToolbarTitle(): Int? {
        return R.string.choose_my_store
    }
    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_choose_my_stores, null)
    }

    override fun withBigTitle(): Boolean = true

    override fun withGrayBg(): Boolean = true

    override fun with2022Bg(): Boolean = true


    /**
     * Each bind calls isSelect, so the row whose number equals the presenter's selectedStoreNo is
     * marked. TextUtils.equals treats two nulls as equal, so with no selection a store without a
     * number would also show as selected.
     */
    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? = (object : StoreAdapter() {
        override fun isSelect(item: MyStoreModel?): Boolean {
            return TextUtils.equals(presenter.selectedStoreNo, item?.number)
        }
    })

    /**
     * Overridden with an empty body, so nothing happens here when a loading status is reported.
     */
    override fun onStatusLoading() {
    }

    /**
     * Replaces every row at once; the adapter is the one built by getCurrentAdapter.
     */
    override fun showMyStoreList(response: List<MyStoreModel>) {
        (adapter!! as StoreAdapter).setNewData(response)
    }

    override fun onChooseSuccess() {
        this.setResult(Activity.RESULT_OK)
        this.finish()
    }


    /**
     * List options are set before super.initView() runs the base setup. Afterwards the top bar,
     * app bar and refresh layout are all given the same placeholder background colour.
     */
    override fun initView() {
        setEnviewGone(true)
        setRefreshable(false)
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        topBarView.rightTextView.visibility = View.VISIBLE
        topBarView.rightTextView.text =  "请选择"
        topBarView.rightTextView.setTextColor(
            DayNightManager.getModeColor(
                topBarView.context,
                R.color.contentSub
            )
        )
        topBarView.rightTextView.compoundDrawablePadding = ScreenUtils.dp2px(baseContext, 3F)
        topBarView.rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_down_small, 0)

        // Opens the city picker with actionType 8 under REQUEST_CODE; its answer comes back
        // through onActivityResult.
        topBarView.rightTextView.setOnRxClick {
            ARouterManager.getInstance().startActivityForResult(
                "/main/CityAreaChooseActivity", "actionType", 8,
                currActivity, REQUEST_CODE)
        }
        findViewById<View>(R.id.topBarView)?.setBackgroundColor(getColor(R.color.backgroundPlaceholder)) 
        findViewById<View>(R.id.appbar)?.setBackgroundColor(getColor(R.color.backgroundPlaceholder)) 
        findViewById<ViewGroup>(R.id.appbar)?.getChildAt(0)?.setBackgroundColor(getColor(R.color.backgroundPlaceholder)) 
        findViewById<View>(R.id.smart_refresh_layout)?.setBackgroundColor(getColor(R.color.backgroundPlaceholder)) 
        val intent = this.intent
        // Launch values come nested: an Intent stored as a Parcelable extra under the route path,
        // carrying the store number, city code and city name.
        val model = intent?.getParcelableExtra<Intent>("/car/ChooseMyStoreActivity")
        presenter.selectedStoreNo = model?.getStringExtra(KEY_STORE_ID)
        presenter.authorizeCityAdCode = model?.getStringExtra(KEY_STORE_CITY_NUMBER)
        topBarView.rightTextView.text = model?.getStringExtra(KEY_STORE_CITY_NAME)
        // Without a store number, the city passed in is replaced by a fixed default code and
        // label, even if a city was supplied.
        if (model?.getStringExtra(KEY_STORE_ID) == null) {
            presenter.authorizeCityAdCode = "110100"
            topBarView.rightTextView.text = "北京城区"
        }

    }

    /**
     * Loads the store list once the screen is set up, using the city code prepared in initView.
     */
    override fun initData() {
        super.initData()
        presenter.requestStoreList()
    }

    /**
     * getItem can return null, and then a null number is sent to the presenter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        (adapter as StoreAdapter).getItem(position).run {
            presenter.requestChooseStore(this?.number)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful answer from the city picker is handled; a cancel or any other result
        // keeps the current city.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            val cityName: String? = data!!.getStringExtra(KEY_STORE_CITY_NAME) 
            topBarView.rightTextView.text = cityName
            // The picker returns the city id as a Long, which becomes the presenter's city code as
            // text; a missing extra gives 0 and so "0".
            val cityId: String = data.getLongExtra(KEY_STORE_CITY_NUMBER, 0).toString()
            presenter.authorizeCityAdCode = cityId
            presenter.requestStoreList()
            // After the reload request, the refresh layout's own refresh is also started.
            smartRefreshLayout.autoRefresh()
        }
    }

    /**
     * Open so getCurrentAdapter can supply the selection rule; by default no row counts as
     * selected.
     */
    open class StoreAdapter :
        BaseQuickAdapter<MyStoreModel, BaseViewHolder>(R.layout.adapter_choose_my_store) {
        open fun isSelect(item: MyStoreModel?): Boolean = false

        /**
         * Rows are styled by position: the first gets a rounded top, the last a rounded bottom,
         * and the others a flat colour. With a single row the first branch wins, so it gets only
         * the rounded top. The name is enabled and the check icon shown only for the selected
         * store.
         */
        override fun convert(helper: BaseViewHolder?, item: MyStoreModel?) {
            helper?.run {
                when (adapterPosition) {
                    0 -> {
                        setBackgroundRes(R.id.item_layout, R.drawable.bg_white_top_radius_8)
                    }
                    itemCount - 1 -> {
                        setBackgroundRes(R.id.item_layout, R.drawable.bg_while_bottom_radius_8)
                    }
                    else -> {
                        setBackgroundRes(R.id.item_layout, R.color.backgroundMain)
                    }
                }

                setText(R.id.tv_name, item?.offlineExperienceShopName)
                setText(R.id.tv_address, item?.address)
                setEnabled(R.id.tv_name, isSelect(item))
                setGone(R.id.isSelected, isSelect(item))
            }
        }
    }

}
