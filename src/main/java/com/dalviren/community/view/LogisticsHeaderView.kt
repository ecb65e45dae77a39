/*
 * Shows either a horizontal strip of packages or the goods of a single package, and reports the
 * selected package id to packageSelectListener. setData stores the list and picks one of three
 * layouts: several packages, one package with several goods, or one package with at most one good.
 * It then calls updateLogisticsList, which sends the current package's id to the listener. In the
 * package strip, taps move the isSelected flag between beans, update currentPackage and report
 * again. A listener set after setData misses that first report, because the call is skipped while
 * the listener is null.
 */
package com.dalviren.community.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.adapter.PackageGoodsImageAdapter
import com.dalviren.community.adapter.PackageInfoAdapter
import com.dalviren.community.bean.LogisticsPackageBean
import com.dalviren.community.databinding.ViewLogisticsHeaderBinding

/**
 * 活动物流信息
 */
class LogisticsHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with attachToRoot true makes the layout a child of this view; initView runs from
     * init, so inflation happens during construction despite the lazy delegate.
     */
    private val binding: ViewLogisticsHeaderBinding by lazy {
        ViewLogisticsHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val packageAdapter: PackageInfoAdapter by lazy { PackageInfoAdapter() }
    private val imgAdapter: PackageGoodsImageAdapter by lazy { PackageGoodsImageAdapter() }
    private var data: List<LogisticsPackageBean>? = null
    /**
     * Index into data of the selected package; the click handler uses it to clear the old flag
     * before storing the new index.
     */
    private var currentPackage: Int = 0
    var packageSelectListener: PackageSelectListener? = null

    init {
        initView()
    }

    fun initView() = with(binding) {
        // 多包裹信息
        rvMultiplePackage.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false )
            adapter = packageAdapter
            addItemDecoration(CommonItemDecoration(ScreenUtils.dp2px(context, 15f), LinearLayoutManager.HORIZONTAL))
        }
        // 单包裹多商品
        rvSinglePackage.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
            adapter = imgAdapter
        }

        // Example: package 0 is selected and the user taps 2, so data[2] is flagged, data[0]
        // unflagged, rows 2 and 0 redrawn, currentPackage becomes 2, and the listener gets
        // data[2].id. Tapping the selected row does nothing.
        packageAdapter.setOnItemClickListener { _, _, position ->
            if (currentPackage == position) {
                return@setOnItemClickListener
            }
            packageAdapter.data[position].isSelected = true
            packageAdapter.data[currentPackage].isSelected = false
            packageAdapter.notifyItemChanged(position)
            packageAdapter.notifyItemChanged(currentPackage)
            currentPackage = position
            updateLogisticsList(currentPackage)
        }
    }

    /**
     * currentNum is compared with bean.id to choose which package starts selected.
     */
    fun setData(data: List<LogisticsPackageBean>?, currentNum: String) =
        with(binding) {
            this@LogisticsHeaderView.data = data
            // A null or empty list hides the whole view and returns before the listener is called.
            if (data.isNullOrEmpty()) {
                gone()
                return@with
            }
            visible()
            if (data.size > 1) {
                // 多个包裹
                rvMultiplePackage.visible()
                vSinglePackage.gone()
                vSingleGoods.gone()
                // An empty currentNum flags the first bean but leaves currentPackage as it was.
                // Otherwise each bean whose id equals currentNum is flagged, and currentPackage
                // ends at the last match; with no match, no bean is flagged and currentPackage is
                // unchanged.
                if (TextUtils.isEmpty(currentNum)) {
                    data[0].isSelected = true
                } else {
                    data.forEachIndexed { index, bean ->
                        if (currentNum == bean.id) {
                            bean.isSelected = true
                            currentPackage = index
                        }
                    }
                }
                packageAdapter.setNewData(data)
            } else {
                // With one package, a null product list becomes an empty list, which then reaches
                // the single-goods branch with no product to show.
                val productList = data[0].productList ?: arrayListOf()
                // With one package the reported index is always 0, whatever was selected before.
                currentPackage = 0
                // 隐藏多包裹布局
                rvMultiplePackage.gone()
                // 一个包裹多个商品
                if (productList.size > 1) {
                    // 商品多件，隐藏商品布局
                    vSinglePackage.visible()
                    vSingleGoods.gone()
                    imgAdapter.setNewData(productList)
                    // For example, three products give "共 3 件".
                    tvGoodsCount.text = "共 ${productList.size} 件"
                } else {
                    // 单包裹，单个商品
                    vSingleGoods.visible()
                    vSinglePackage.gone()
                    // With an empty list firstOrNull is null, so the name and image keep whatever
                    // they showed before.
                    productList.firstOrNull()?.apply {
                        tvGoodName.text = productName
                        ivSingleGoods.load(imgUrl, 8f)
                    }
                }
            }
            // Reports the selected package even with a single package, where currentPackage is
            // the first index.
            updateLogisticsList(currentPackage)
        }

    fun updateLogisticsList(position: Int) {
        // data must be non-null and position within range, since data!! and the index throw
        // otherwise. A null id is sent as an empty string.
        packageSelectListener?.onPackageSelected(data!![position].id ?: "")

    }

    interface PackageSelectListener {

        fun onPackageSelected(packageNum: String)
    }
}
