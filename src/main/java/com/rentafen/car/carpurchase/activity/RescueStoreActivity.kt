/*
 * Lets the user pick one rescue store from a list and hands it back to the calling screen as the
 * activity result. Callers launch it through start with an optional list, the store chosen earlier
 * and coordinates. initData shows the passed list, or, when there is none, asks the presenter to
 * fetch one by the coordinates, whose success callback leads to the same showList. showList flags
 * one bean as selected and records its index, the row click listener moves that flag, and the save
 * button returns selectedStore under INTENT_STORE.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.RescueStoreBean
import com.rentafen.car.adapter.RescueStoreListAdapter
import com.rentafen.car.carpurchase.iview.OneClickRescueInputView
import com.rentafen.car.carpurchase.presenter.OneClickRescueInputPresenter
import com.rentafen.car.databinding.ActivityRescueStoreBinding

class RescueStoreActivity : BaseKtActivity<OneClickRescueInputPresenter>(), OneClickRescueInputView {

    private var dataList: MutableList<RescueStoreBean>? = null
    /**
     * Index of the row whose bean is flagged selected; the click listener clears the flag at this
     * index, so it must stay in step with the flags.
     */
    private var selectedItem = 0
    private var selectedStore: RescueStoreBean? = null

    private val binding by lazy { ActivityRescueStoreBinding.inflate(layoutInflater) }
    override fun setContentViewToRoot(): View = binding.root

    private val listAdapter by lazy { RescueStoreListAdapter() }

    override fun initView() {
        super.initView()

        topBarView.setTitleText("维修门店")
        topBarView.setTopbarBackground(getColor(com.rentafen.car.R.color.backgroundPlaceholder))
        binding.rvStore.run {
            layoutManager = LinearLayoutManager(this@RescueStoreActivity)
            adapter = listAdapter
        }
        // A tap on the current row is ignored; otherwise the new row is flagged, the old one
        // cleared and both redrawn. For example, moving from row 0 to row 2 redraws rows 2 and 0,
        // then records 2.
        listAdapter.setOnItemClickListener { adapter, _, position ->
            if (selectedItem == position) {
                return@setOnItemClickListener
            }

            listAdapter.data[position].selected = true
            listAdapter.data[selectedItem].selected = false
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(selectedItem)
            selectedItem = position
            selectedStore = listAdapter.data[position]
        }
        binding.tvSave.setOnClickListener {
            // If the list was empty, selectedStore is null and the caller still receives
            // RESULT_OK, with no store in the extra.
            val result = Intent().apply { putExtra(INTENT_STORE, selectedStore) }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    override fun initData() {
        super.initData()
        dataList = intent.getParcelableArrayListExtra(INTENT_LIST)
        selectedStore = intent.getParcelableExtra(INTENT_STORE)

        // A null list means the caller passed none; missing coordinates are sent as empty strings.
        if (dataList == null) {
            presenter.getRescueStoreList(
                intent.getStringExtra(INTENT_LAT) ?: "",
                intent.getStringExtra(INTENT_LNG) ?: ""
            )
        } else {
            showList()
        }
    }

    private fun showList() {
        if (selectedStore == null) {
            // No store chosen yet: preselect the first one
            selectedItem = 0
            dataList?.firstOrNull()?.selected = true
            selectedStore = dataList?.firstOrNull()
        } else {
            // Matching is by number because the store read from the intent is a separate
            // unparcelled object; selectedStore is then swapped for the list's own bean. If
            // nothing matches, no row is flagged.
            dataList?.forEachIndexed { index, bean ->
                if (bean.number == selectedStore?.number) {
                    bean.selected = true
                    selectedItem = index
                    selectedStore = bean
                }
            }
        }

        listAdapter.setNewData(dataList)
    }

    override fun getRescueStoreListSuccess(list: List<RescueStoreBean>) {
        dataList = list.toMutableList()
        showList()
    }

    companion object {
        const val INTENT_LIST = "INTENT_LIST"
        const val INTENT_STORE = "INTENT_STORE"
        const val INTENT_LAT = "INTENT_LAT"
        const val INTENT_LNG = "INTENT_LNG"
        /**
         * The list is copied into an ArrayList because the parcelable-list extra needs one; a null
         * list stays null, which makes initData fetch from the presenter.
         */
        fun start(context: Activity, requestCode: Int, list: List<RescueStoreBean>?, store: RescueStoreBean?, lat: String, lng: String) = context.startActivityForResult(
            Intent(
                context,
                RescueStoreActivity::class.java
            ).apply {
                putParcelableArrayListExtra(INTENT_LIST, list?.let { ArrayList(it) })
                putExtra(INTENT_STORE, store)
                putExtra(INTENT_LAT, lat)
                putExtra(INTENT_LNG, lng)
            }, requestCode
        )
    }
}
