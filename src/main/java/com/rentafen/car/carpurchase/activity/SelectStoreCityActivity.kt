/*
 * Shows cities grouped under letter headers, lets the user pick one and returns it to the caller
 * as a Parcelable result. The caller starts it through startActivityResult, which passes a source
 * flag and a title flag as extras. initData reads the source and asks the presenter for data, and
 * either showStoreCityList or showOfflineStoreCityList then flattens the groups into one list of
 * header and city rows. The adapter, the side bar and the sticky header all read that list by
 * position, and tapping a city stores it under CITY and finishes with RESULT_OK.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.OfflineStoreCityGroupModel
import com.lanrifen.common.bean.OfflineStoreCityModel
import com.lanrifen.common.bean.StoreCityGroupModel
import com.lanrifen.common.bean.StoreCityModel
import com.lanrifen.commonui.recycleview.sticky.StickyHeadContainer
import com.lanrifen.commonui.recycleview.sticky.StickyItemDecoration
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.SelectStoreCityView
import com.rentafen.car.carpurchase.model.ModelEntity
import com.rentafen.car.carpurchase.presenter.SelectStoreCityPresenter
import com.rentafen.car.carpurchase.view.RecyclerViewSideBar
import com.tencent.mars.xlog.Log

class SelectStoreCityActivity : BaseKtActivity<SelectStoreCityPresenter>(), SelectStoreCityView {
	override fun setContentViewToRoot(): View {
		return layoutInflater.inflate(R.layout.activity_select_store_city, null)
	}

	override fun setToolbarTitle(): Int? {
		// The title extra defaults to true; when it is false, an empty string resource is returned
		// so the toolbar shows no visible title.
		if (!(intent.getBooleanExtra(NEED_SHOW_TITLE, true))){
			return R.string.empty_value
		}
		return R.string.select_car_store_city
	}

	public override fun initView() {
		super.initView()
		topBarView.setLeftIcon(R.drawable.icon_fwwdguanbi)

	}

	public override fun initListener() {
		super.initListener()
		val mStickyContainer = fv(R.id.sticky_container) as StickyHeadContainer
		val mRecycleView = fv(R.id.recyclerView) as RecyclerView
		mRecycleView.layoutManager = LinearLayoutManager(this)
		// The side bar is given letters, which the show methods fill with each header's position
		// in the flattened list.
		val mSideBar = RecyclerViewSideBar(baseContext, letters)
		mRecycleView.addItemDecoration(mSideBar)
		val mStickyDecoration = StickyItemDecoration(mStickyContainer, HEADER_VIEW_TYPE)
		mRecycleView.addItemDecoration(mStickyDecoration)
		// Every touch on the list goes to the side bar first, and its return value decides whether
		// the event is consumed.
		mRecycleView.setOnTouchListener { v, ev -> mSideBar.onTouch(v as RecyclerView, ev) }
		// set data change callback for sticky head view.
		val tvLetter = mStickyContainer.findViewById<TextView>(R.id.tv_letter)
		// position indexes the flattened list. Which list is read depends on comeFrome, so
		// comeFrome must match the show method that filled the rows.
		mStickyContainer.setDataCallback(StickyHeadContainer.DataCallback { position ->
			//获取该组第一个item的内容
			if (comeFrome == COME_FROM_STORE){
				val entity = mutList[position]
				Log.e(TAG,"获取头部信息 ${entity.header}")
				tvLetter.text = entity.header
			}else{
				val entity = offlineMutList[position]
				Log.e(TAG,"获取头部信息 ${entity.header}")
				tvLetter.text = entity.header
			}
		})
	}

	public override fun initData() {
		super.initData()
		val stringExtra = intent.getStringExtra(COME_FROM)
		/**
		 * 接受可能为空，设置默认value
		 */
		comeFrome = stringExtra ?: COME_FROM_STORE
		presenter.queryStoreCityList(comeFrome)
	}

	/**
	 * 请求数据成功界面展示
	 */
	override fun showStoreCityList(list: List<StoreCityGroupModel>) {
		val cityAdapter = SelectStoreCityAdapter()
		(fv(R.id.recyclerView) as RecyclerView).adapter = cityAdapter
		// index tracks where each header lands in mutList. For example, group A with 2 cities and
		// group B with 1 gives A at 0, its cities at 1 and 2, and B at 3, so letters becomes {0:
		// A, 3: B}.
		var index = 0
		list.forEach {
            mutList.add(ModelEntity(true, it.letter))
            letter.add(it.letter)
            letters[index] = it.letter
            index++
			it.cityList.forEach {
				mutList.add(ModelEntity(it))
			}
            // Skips past this group's city rows so the next header gets its true position.
            index += it.cityList.size
        }
		// The adapter shows mutList, so a click position indexes the same list the click handler
		// reads.
		cityAdapter.setNewData(mutList)
		cityAdapter.setOnItemClickListener { _, _, position ->
            val entity = mutList[position]
            // 判断是否是 HeadView，HeadView 不能点击
            if (entity.isHeader) return@setOnItemClickListener
            // Header rows returned above, so t here is a city model. It goes into this activity's
            // own intent, which becomes the result.
            intent.putExtra(CITY, entity.t as Parcelable)
			setResult(Activity.RESULT_OK, intent)
			finish()
		}
	}

	/**
	 * Works like showStoreCityList, but for offline-store models, and fills offlineMutList instead
	 * of mutList.
	 */
	override fun showOfflineStoreCityList(list: List<OfflineStoreCityGroupModel>) {
		val cityAdapter = OfflineStoreSelectStoreCityAdapter()
		(fv(R.id.recyclerView) as RecyclerView).adapter = cityAdapter
		var index = 0
		list.forEach {
			offlineMutList.add(ModelEntity(true, it.letter))
			letter.add(it.letter)
			letters[index] = it.letter
			index++
			it.cityList.forEach {
				offlineMutList.add(ModelEntity(it))
			}
			index += it.cityList.size
		}
		cityAdapter.setNewData(offlineMutList)
		cityAdapter.setOnItemClickListener { _, _, position ->
			val entity = offlineMutList[position]
			// 判断是否是 HeadView，HeadView 不能点击
			if (entity.isHeader) return@setOnItemClickListener
			intent.putExtra(CITY, entity.t as Parcelable)
			setResult(Activity.RESULT_OK, intent)
			finish()
		}
	}

	override fun finish() {
		super.finish()
		// This exit animation pairs with the open animation set in startActivityResult.
		overridePendingTransition(0, R.anim.close_up_to_down)
	}

	// 整理列表用的数组
	val mutList = mutableListOf<com.rentafen.car.carpurchase.model.ModelEntity<com.lanrifen.common.bean.StoreCityModel>>()
	val offlineMutList = mutableListOf<com.rentafen.car.carpurchase.model.ModelEntity<com.lanrifen.common.bean.OfflineStoreCityModel>>()
	private var letter = mutableListOf<String>()
	/**
	 * A linked map keeps insertion order, so letters iterate in group order.
	 */
	var letters = linkedMapOf<Int, String>()
	var comeFrome : String = COME_FROM_STORE

	companion object {
		const val CITY = "CITY"
		fun startActivityResult(context: Activity, requestCode : Int, comeFrom : String = COME_FROM_STORE,needShowTitle: Boolean = true) {
			val i = Intent(context, SelectStoreCityActivity::class.java)
			i.putExtra(COME_FROM, comeFrom)
			i.putExtra(NEED_SHOW_TITLE, needShowTitle)
			context.startActivityForResult(i, requestCode)
			// The enter animation is applied to the calling activity right after the launch.
			context.overridePendingTransition(R.anim.open_down_to_up, 0)
		}

		/**
		 * Passed to StickyItemDecoration so it can tell header rows from city rows.
		 */
		const val HEADER_VIEW_TYPE = 1092
		const val COME_FROM = "COME_FROM"
		const val COME_FROM_STORE = "COME_FROM_STORE"
		const val COME_FROM_OFFLINE = "COME_FROM_OFFLINE"


		const val NEED_SHOW_TITLE = "NEED_SHOW_TITLE"      //是否显示标题
	}

	/**
	 * City rows show cityName and header rows show the group letter. The divider colour is chosen
	 * on every bind, so it follows the current day or night mode.
	 */
	class SelectStoreCityAdapter :
		BaseSectionQuickAdapter<ModelEntity<StoreCityModel>, BaseViewHolder>(
			R.layout.adapter_select_store_city_item, R.layout.adapter_select_store_city_header, null) {
		override fun convert(holder: BaseViewHolder, item: ModelEntity<StoreCityModel>) {
			val text = item.t.cityName
			holder.setText(R.id.tv_city, text)
			val view = holder.getView<View>(R.id.view_break_line)
			if (com.rentafen.toolkit.theme.DayNightManager.isNightMode(mContext)) {
				view.setBackgroundColor(mContext.resources.getColor(R.color.line))
			} else {
				view.setBackgroundColor(mContext.resources.getColor(R.color.backgroundPlaceholder))
			}
		}

		override fun convertHead(helper: BaseViewHolder?, item: ModelEntity<StoreCityModel>?) {
			if (helper != null) {
				helper.setText(R.id.tv_letter, item?.header)
			}
		}
	}

	/**
	 * The same layout as SelectStoreCityAdapter, except that city rows show authorizeCity.
	 */
	class OfflineStoreSelectStoreCityAdapter :
		BaseSectionQuickAdapter<ModelEntity<OfflineStoreCityModel>, BaseViewHolder>(
			R.layout.adapter_select_store_city_item, R.layout.adapter_select_store_city_header, null) {
		override fun convert(holder: BaseViewHolder, item: ModelEntity<OfflineStoreCityModel>) {
			val text = item.t.authorizeCity
			holder.setText(R.id.tv_city, text)
			val view = holder.getView<View>(R.id.view_break_line)
			if (com.rentafen.toolkit.theme.DayNightManager.isNightMode(mContext)) {
				view.setBackgroundColor(mContext.resources.getColor(R.color.line))
			} else {
				view.setBackgroundColor(mContext.resources.getColor(R.color.backgroundPlaceholder))
			}
		}

		override fun convertHead(helper: BaseViewHolder?, item: ModelEntity<OfflineStoreCityModel>?) {
			if (helper != null) {
				helper.setText(R.id.tv_letter, item?.header)
			}
		}
	}
}
