/*
 * A compound view that inflates a layout holding a RecyclerView and shows TrackListBean items as a
 * vertical list through ComplexTimeAxisAdapter. The adapter is created and attached in init, and
 * callers pass data through setNewData, which hands the list straight to the adapter.
 */
package com.lanrifen.commonui.customerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.common.bean.TrackListBean
import com.lanrifen.commonui.R
import com.lanrifen.commonui.adapter.ComplexTimeAxisAdapter

/**
 * 复杂型时间轴
 */
class ComplexTimeAxis constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context,attrs){
    /**
     * The lookup only succeeds after the inflate in init has attached the layout as children.
     */
    private val recyclerViewTimeAxis: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerViewTimeAxis)}

    var complexAdapter : ComplexTimeAxisAdapter ? =null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_complex_time_axis, this, true)

        complexAdapter = ComplexTimeAxisAdapter()
        recyclerViewTimeAxis.layoutManager=LinearLayoutManager(context)
        recyclerViewTimeAxis.adapter = complexAdapter
    }

    fun setNewData(statusList: ArrayList<TrackListBean> ?) {
        // A null list is passed on to the adapter unchanged; how it handles null is up to the
        // adapter.
        complexAdapter?.setNewData(statusList)
    }
}
