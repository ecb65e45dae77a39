/*
 * Shows a package strip plus the latest shipping entries of the selected package. setData stores
 * the list, keeps currentPackage within range, and shows the strip only when there is more than
 * one package. updateLogisticsList then fills the vertical list with at most two entries for that
 * package. Taps in the strip move the isSelected flag, update currentPackage and currentPackageId,
 * and refill the entry list; setData also resets currentPackageId on each call.
 */
package com.dalviren.community.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.adapter.LogisticsInfoAdapter
import com.dalviren.community.adapter.PackageInfoAdapter
import com.dalviren.community.bean.LogisticsPackageBean
import com.dalviren.community.databinding.ViewLogisticsInfoBinding

/**
 * 物流信息
 */
class LogisticsInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: ViewLogisticsInfoBinding by lazy {
        ViewLogisticsInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val packageAdapter: PackageInfoAdapter by lazy { PackageInfoAdapter() }
    private val logisticsAdapter: LogisticsInfoAdapter by lazy { LogisticsInfoAdapter() }
    private var data: List<LogisticsPackageBean>? = null
    /**
     * Kept across setData calls, so a refreshed list reopens the same index when it still exists.
     */
    private var currentPackage: Int = 0
    /**
     * Id of the package whose entries are shown. It is null when that bean has no id.
     */
    var currentPackageId: String? = null

    init {
        initView()
    }

    fun initView() = with(binding) {
        rvPackage.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
            adapter = packageAdapter
            addItemDecoration(CommonItemDecoration(ScreenUtils.dp2px(context, 15f), LinearLayoutManager.HORIZONTAL))
        }
        rvLogistics.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = logisticsAdapter
        }
        // Same selection swap as the package strip elsewhere. Here it also records the new id and
        // reloads the shipping entries instead of notifying a listener.
        packageAdapter.setOnItemClickListener { _, _, position ->
            if (currentPackage == position) {
                return@setOnItemClickListener
            }
            packageAdapter.data[position].isSelected = true
            packageAdapter.data[currentPackage].isSelected = false
            packageAdapter.notifyItemChanged(position)
            packageAdapter.notifyItemChanged(currentPackage)
            currentPackage = position
            currentPackageId = packageAdapter.data[position].id
            updateLogisticsList(currentPackage)
        }
    }

    fun setData(data: List<LogisticsPackageBean>?) = with(binding) {
        this@LogisticsInfoView.data = data
        if (data.isNullOrEmpty()) {
            gone()
            return@with
        }
        visible()
        // For example, currentPackage 3 with a new list of 2 packages falls back to 0, which
        // avoids indexing past the end below.
        if (currentPackage >= data.size) currentPackage = 0
        if (data.size > 1) {
            // 多个包裹
            tvTips.visible()
            rvPackage.visible()
            // Only the current bean is flagged here; the other beans keep whatever isSelected
            // value they arrived with.
            data[currentPackage].isSelected = true
            packageAdapter.setNewData(data)
        } else {
            // 隐藏多包裹布局
            tvTips.gone()
            rvPackage.gone()
        }
        updateLogisticsList(currentPackage)
        currentPackageId = data[currentPackage].id
    }

    fun updateLogisticsList(position: Int) {
        // The local copy lets the null check smart-cast the mutable property.
        val data = data
        if (data.isNullOrEmpty()) {
            return
        }
        // 添加最新2条物流信息
        val logisticsList = data[position].shippingDescList ?: arrayListOf()
        // For example, five entries show only indexes 0 and 1, while two or fewer show as they
        // are; a null list shows nothing.
        val newList = if (logisticsList.size > 2) {
            logisticsList.subList(0, 2)
        } else {
            logisticsList
        }
        logisticsAdapter.setNewData(newList)
    }
}
