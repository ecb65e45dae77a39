/*
 * A compound view that shows SimpleTimeAxisBean items in a vertically laid-out RecyclerView
 * through SimpleTimeAxisAdapter. init inflates the layout, then builds the adapter and attaches it
 * with a LinearLayoutManager. After that, setNewData forwards each new list to that adapter.
 */
package com.lanrifen.commonui.customerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.common.bean.SimpleTimeAxisBean
import com.lanrifen.commonui.R
import com.lanrifen.commonui.adapter.SimpleTimeAxisAdapter

/**
 * 简单型时间轴
 */
class SimpleTimeAxis constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context,attrs){
    /**
     * The first access happens in init after the inflate, so the view lookup finds the inflated
     * RecyclerView.
     */
    private val recyclerViewTimeAxis: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerViewTimeAxis)}

    var simpleAdapter : SimpleTimeAxisAdapter?=null

    init {
        // Passing true attaches the inflated layout directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_simple_time_axis, this, true)

        simpleAdapter = SimpleTimeAxisAdapter()
        recyclerViewTimeAxis.layoutManager=LinearLayoutManager(context)
        recyclerViewTimeAxis.adapter = simpleAdapter
    }

    fun setNewData(statusList: ArrayList<SimpleTimeAxisBean> ?) {
        simpleAdapter?.setNewData(statusList)
    }
}
