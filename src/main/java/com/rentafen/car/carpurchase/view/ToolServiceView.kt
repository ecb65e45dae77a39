/*
 * Shows a three-column grid of tool tiles, each with a title and an image loaded by URL, and
 * handles taps on them. The init block inflates the layout and binds a ToolServiceAdapter to the
 * inner RecyclerView, so setData only swaps the adapter's contents. Taps pass through
 * AntiClickUtils first. A tile with one fixed title is handed to the registered
 * ToolInsuranceUrlLis. Any other tile builds a LocalNavigationMessage from its jump content and
 * sends it to LocalPageNavigationHandler. The financial switch fields can replace navigation to
 * the finance calculator page with a toast.
 */
package com.rentafen.car.carpurchase.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.JumpUrlParamBean
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.ToolServiceBean
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.rentafen.car.R
import com.rentafen.toolkit.AntiClickUtils
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class ToolServiceView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    var list: List<ToolServiceBean>? = null
    var toolServiceAdapter: ToolServiceAdapter? = null
    /**
     * Column count given to GridLayoutManager; with 3 columns, seven tiles lay out as rows of 3, 3
     * and 1.
     */
    val spanCount = 3
    /**
     * Only a value of exactly 0 blocks finance-calculator navigation; null or any other value lets
     * it through.
     */
    var financialShowSwitch: Int? = null
    /**
     * Text of the toast shown when the switch blocks navigation.
     */
    var financialShowSwitchMsg: String? = null
    /**
     * The Int overload sets the switch and the String overload of the same name sets the message,
     * so callers make both calls.
     */
    fun setFinancialShowSwitch1(financialShowSwitch: Int) {
        this.financialShowSwitch = financialShowSwitch
    }

    fun setFinancialShowSwitch1(financialShowSwitchMsg: String) {
        this.financialShowSwitchMsg = financialShowSwitchMsg
    }

    var toolInsuranceUrlLis: ToolInsuranceUrlLis? = null
    /**
     * The adapter is created in init, so after construction this reaches it and replaces the whole
     * list.
     */
    fun setData(list: List<ToolServiceBean>) {
        toolServiceAdapter?.setNewData(list)
    }

    /**
     * Implemented by the host to open the insurance page; it is called with no arguments when the
     * matching tile is tapped.
     */
    interface ToolInsuranceUrlLis {
        fun getToolInsuranceUrl()
    }

    class ToolServiceAdapter :
        BaseQuickAdapter<ToolServiceBean, BaseViewHolder>(R.layout.item_tool_service) {
        public override fun convert(holder: BaseViewHolder?, item: ToolServiceBean?) {
            // Marks the ll child as clickable, so taps reach the view's item-child click listener
            // rather than an item click listener.
            holder?.addOnClickListener(R.id.ll)
            if (item != null) {
                holder!!.setText(R.id.tvItemTitle, item.title)
                val itemView: ImageView = holder.getView(R.id.itemIcon)
                // Loads imgUrl into the icon, passing ic_default_photo as the default drawable.
                ImageLoaderDelegate.getInstance()
                    .showImage(item.imgUrl, itemView, R.drawable.ic_default_photo)
            }
        }
    }

    /**
     * Stores the callback that the title-matching tile dereferences with !!, so it must be set
     * before such a tile can be tapped.
     */
    fun setToolInsuranceUrlLis1(mToolInsuranceUrlLis: ToolInsuranceUrlLis) {
        toolInsuranceUrlLis = mToolInsuranceUrlLis
    }

    init {
        // Inflating with this as root attaches the layout's children, which the findViewById below
        // depends on.
        LayoutInflater.from(context).inflate(R.layout.view_tool_service, this)
        toolServiceAdapter = ToolServiceAdapter()
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        val contentListView: RecyclerView = findViewById(R.id.contentListView)
        contentListView.layoutManager = gridLayoutManager

        toolServiceAdapter?.bindToRecyclerView(contentListView)
        toolServiceAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!AntiClickUtils.isInvalidClick(view)) {
                val item: ToolServiceBean = adapter.getItem(position) as ToolServiceBean
                val jumpUrlContentBean: JumpUrlContentBean? = item.jumpUrlContent
                // Exact title equality sends the tap to the host callback and ignores the tile's
                // jump content.
                if (!TextUtils.isEmpty(item.title) && item.title == "新车保险") {
                    toolInsuranceUrlLis!!.getToolInsuranceUrl()
                } else {
                    // Tiles without jump content do nothing on tap.
                    if (jumpUrlContentBean != null) {
                        val message = LocalNavigationMessage()
                        message.type = jumpUrlContentBean.type
                        val jumpUrlParamBeanList: List<JumpUrlParamBean>? = jumpUrlContentBean.jumpUrlParam
                        // Holds "url" plus one property per parameter, e.g. url u with a param
                        // named id gives {"url":u,"id":param}. A param named "url" replaces the
                        // first entry.
                        val content = JsonObject()
                        content.addProperty("url", jumpUrlContentBean.url)
                        if (jumpUrlParamBeanList != null) {
                            for (jumpUrlParamBean in jumpUrlParamBeanList) {
                                content.addProperty(jumpUrlParamBean.name, jumpUrlParamBean.param)
                            }
                        }
                        message.content = content
                        // A null url becomes "", which fails the path check below, so navigation
                        // proceeds.
                        val url: String = jumpUrlContentBean.url ?: ""
                        // Substring match, so any URL containing this path, with or without a
                        // query, is gated.
                        if (url.contains("linkurl/finance-calculator.html")) {
                            // Returning from the lambda label skips handleMessage, so a blocked
                            // tap only shows the toast.
                            if (financialShowSwitch != null && financialShowSwitch == 0) {
                                ToastUtil.toastShortMessage(financialShowSwitchMsg)
                                return@setOnItemChildClickListener
                            }
                        }
                        LocalPageNavigationHandler.handleMessage(message)
                    }
                }
            }
        }
    }
}
