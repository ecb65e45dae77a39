/*
 * Shows a read-only list of contract images, one per row, from URLs passed in at launch. start()
 * puts the URL list in the LIST extra. initData reads it back, using an empty list if it is
 * absent, and hands it to the PicAdapter created by getCurrentAdapter. Pull-to-refresh and the
 * load-more footer are both turned off.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.toolkit.extension.loadMultiPic

class ContractPicActivity : BaseKtListActivity<BaseKtListPresenter<*>>() {
    override fun setToolbarTitle(): Int? {
        return R.string.buy_car_contract
    }

    companion object {
        const val LIST = "LIST"

        @JvmStatic
        fun start(context: Context, picList: ArrayList<String>?) {
            val i = Intent(context, ContractPicActivity::class.java)
            i.putStringArrayListExtra(LIST, picList)
            context.startActivity(i)
        }
    }

    /**
     * Kept true so the load-more footer stays hidden, since the whole list is given at once.
     */
    override var loadingMoreGone: Boolean = true

    override fun setContentViewToRoot(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_contract_pic, null)
    }

    override fun initView() {
        // Refresh is disabled before the base setup in super.initView() runs.
        setRefreshable(false)
        super.initView()
    }


    override fun initData() {
        super.initData()
        val picList = intent.getStringArrayListExtra(LIST) ?: arrayListOf()
        // A one-span staggered grid, so the images stack in a single vertical column.
        recyclerView?.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        (adapter as PicAdapter).setNewData(picList)
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
        return PicAdapter()
    }

    class PicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_contract_pic) {
        /**
         * Each row loads its URL into iv_pic; a null item is passed to loadMultiPic unchanged.
         */
        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.getView<ImageView>(R.id.iv_pic)?.apply {
                loadMultiPic(this, mContext, item)
            }
        }

    }
}
