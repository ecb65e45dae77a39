/*
 * A header view that shows a vertical list of service-right rows and sends each tap to a ticket or
 * purchase screen. The constructor inflates the layout, gives the RecyclerView a
 * LinearLayoutManager, binds the adapter to it and installs the click listener. setData then
 * stores the vin and replaces the rows. Tapping a type 2 row passes the stored vin, so setData
 * must run first for that value to be non-null.
 */
package com.rentafen.car.carpurchase.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.lanrifen.common.bean.ServiceRightModel
import com.rentafen.car.maintenance.activity.MaintenanceTicketActivity
import com.lanrifen.business.power.activity.PowerTicketActivity
import com.rentafen.toolkit.extension.ViewExtensions
import com.rentafen.toolkit.router.ARouterManager

class ServiceRightHeader : FrameLayout {
    /**
     * Created in the constructor, so it is set before any other method can run.
     */
    var serviceRightAdapter: ServiceRightAdapter? = null
    /**
     * Assigned only by setData and read only when a type 2 row is tapped.
     */
    var vin: String? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.service_right_header, this)

        serviceRightAdapter = ServiceRightAdapter()
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        // The adapter is bound after the layout manager is set, so the list is ready to lay out
        // rows as soon as data arrives.
        serviceRightAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView));
        initItemClick()
    }

    /**
     * Replaces the whole row list rather than appending, so an empty list clears the header.
     */
    fun setData(response: List<ServiceRightModel>, vin: String) {
        this.vin = vin
        serviceRightAdapter?.setNewData(response)
    }

    fun initItemClick() {
        serviceRightAdapter?.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item: ServiceRightModel? = (adapter as ServiceRightAdapter).getItem(position)
                // Type 1 rows go to the power ticket flow and type 2 rows to the maintenance
                // ticket screen. Any other type ignores the tap.
                when (item!!.type) {
                    1 -> {
                        // canUseTotal is compared as text. For example, "0" opens the product
                        // detail route with ticketProductId under the "id" extra, while "3" or any
                        // other string opens PowerTicketActivity.
                        if (item.canUseTotal.equals("0")) {
                            // no ticket left: open the product page to buy one
                            val intent = Intent()
                            intent.putExtra("id", item.ticketProductId)
                            ARouterManager.getInstance().startARActivityPble("/community/ProductDetailActivity", intent)
                        } else {
                            PowerTicketActivity.start(context)
                        }
                    }
                    2 -> {
                        MaintenanceTicketActivity.start(context, vin)
                    }
                }
            })
    }

    /**
     * Makes the identityText label visible through ViewExtensions.
     */
    fun showIdentityText() {
        ViewExtensions.show(findViewById<MediumBoldTextView>(R.id.identityText))
    }

    /**
     * Looked up again on every read and exposed only as a View.
     */
    val ivCover: View
        get() = findViewById<ImageView>(R.id.cover)

    /**
     * Hides the identityText label through ViewExtensions.
     */
    fun hideIdentityText() {
        ViewExtensions.hide(findViewById<MediumBoldTextView>(R.id.identityText))
    }

    /**
     * Binds each ServiceRightModel to one row, filling title, count, content and remark before
     * applying the styling for the row's type.
     */
    class ServiceRightAdapter : BaseQuickAdapter<ServiceRightModel, BaseViewHolder>(R.layout.activity_item_service_right) {
        override fun convert(helper: BaseViewHolder?, item: ServiceRightModel?) {
            if (item == null || helper == null) return
            helper.setText(R.id.tvTitle, item.title)
            helper.setText(R.id.tvCountLeft, item.canUseTotal)
            helper.setText(R.id.tvContent, item.content)
            helper.setText(R.id.tvRemark, item.remark)

            // Colour, arrow drawable and remark background are reset on every bind because row
            // views are recycled. Without this, a highlighted remark could stay on a later row
            // that has none.
            val textViewContent: TextView = helper.getView(R.id.tvContent)
            textViewContent.setTextColor(mContext.resources.getColor(R.color.contentSub))
            textViewContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_arrows_24_rig_gray, 0);

            val textViewRemark: TextView = helper.getView(R.id.tvRemark)
            textViewRemark.setBackgroundResource(0);
            textViewRemark.setTextColor(mContext.resources.getColor(R.color.contentSub))

            // Types 1 and 2 differ only in their buy-prompt text. Other types keep the plain
            // styling set above.
            when (item.type) {
                1 -> {
                    // When canUseTotal is "0", the content line is replaced with a purchase
                    // prompt, matching the click path that opens the product page.
                    if (item.canUseTotal.equals("0")) {
                        textViewContent.setText("暂无可用加电券，前往购买")
                    }
                    if (!TextUtils.isEmpty(item.remark)) {
                        // The remark is padded with three spaces on each side so it sits inside
                        // the rounded background. For example, "VIP" becomes "   VIP   ".
                        helper.setText(R.id.tvRemark, "   ${item.remark}   ")
                        textViewRemark.setBackgroundResource(R.drawable.bg_f5a7a0_radius_13);
                        textViewRemark.setTextColor(mContext.resources.getColor(R.color.white))
                    }
                }
                2 -> {
                    if (item.canUseTotal.equals("0")) {
                        textViewContent.setText("暂无可用取送券，前往购买")
                    }
                    if (!TextUtils.isEmpty(item.remark)) {
                        helper.setText(R.id.tvRemark, "   ${item.remark}   ")
                        textViewRemark.setBackgroundResource(R.drawable.bg_f5a7a0_radius_13);
                        textViewRemark.setTextColor(mContext.resources.getColor(R.color.white))
                    }
                }
            }
        }

    }
}
