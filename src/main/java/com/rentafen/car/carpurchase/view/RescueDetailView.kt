/*
 * Renders the detail card of a roadside rescue request, using the bean held by an attached
 * OneClickRescuePresenter. Callers set presenter, and isDetailPage if needed, and then call
 * updateViewData. That method reads the bean, asks the presenter for the status text, icon,
 * background and reach-time title, and shows or hides each section depending on which fields are
 * filled. A four-column photo grid opens an album route on tap, and a call button opens the dialer
 * with the driver's phone. Each refresh re-reads presenter.rescueDetailBean.
 */
package com.rentafen.car.carpurchase.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrifen.commonui.adapter.CommonImageListAdapter
import com.lanrifen.commonui.recycleview.GridSpacingItemDecoration
import com.rentafen.car.R
import com.rentafen.car.carpurchase.model.RescueStatusEnum
import com.rentafen.car.carpurchase.presenter.OneClickRescuePresenter
import com.rentafen.car.databinding.ViewRescueDetailBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.DpPxUtil

class RescueDetailView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var presenter: OneClickRescuePresenter? = null
    /**
     * Inflates with attachToParent true, so the first access, which happens in init, adds the
     * layout as this view's children.
     */
    private val binding by lazy {
        ViewRescueDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val imgAdapter by lazy {
        CommonImageListAdapter(maxCount = 4)
    }

    /**
     * Set this before updateViewData, because the update writes only to the header chosen by the
     * current value; flipping it afterwards shows the other header with stale or empty text until
     * the next update.
     */
    var isDetailPage: Boolean = false
        set(value) {
            field = value
            binding.apply {
                vStatusTitle.setVisible(!value)
                vStatusTitle2.setVisible(value)
                vTopMargin.setVisible(value)
                vWorker.setBackgroundResource(if (value) R.drawable.bg_white_radius_20 else R.drawable.bg_white_radius_8)
            }
        }

    init {
        binding.apply {
            rvPhoto.layoutManager = GridLayoutManager(context, 4)
            rvPhoto.adapter = imgAdapter
            rvPhoto.addItemDecoration(GridSpacingItemDecoration(4, DpPxUtil.dp2px(10f), false))
            tvCallWorker.setOnClickListener {
                // A null or empty phone makes the tap do nothing.
                if (presenter?.rescueDetailBean?.driverPhone.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:${presenter?.rescueDetailBean?.driverPhone}")

                intent.data = data
                context?.startActivity(intent)
            }

            imgAdapter.setOnItemClickListener { adapter, view, position ->
                val bundle = Intent()
                // Passes the full image list and the tapped index to the album route under the
                // keys "images" and "position".
                bundle.putStringArrayListExtra("images", imgAdapter.data as ArrayList<String>)
                bundle.putExtra("position", position)
                ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", bundle)
            }
        }
    }

    fun updateViewData() {
        // Without a presenter the view keeps whatever it showed before.
        if (presenter == null) return
        val bean = presenter!!.rescueDetailBean
        binding.apply {
            // A null status is passed to the presenter lookups as an empty string.
            val desc = presenter!!.getStatusCancelTips(bean?.assistanceStatus ?: "")
            val icon = AppCompatResources.getDrawable(
                context, presenter!!.getStatusIconRes(bean?.assistanceStatus ?: "")
            )
            val statusBg = presenter!!.getStatusBgRes(bean?.assistanceStatus ?: "")
            // setCompoundDrawables uses the drawable's own bounds, so without this the icon would
            // be drawn at zero size.
            icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

            if (!isDetailPage) {
                tvStatusTitle.text = bean?.assistanceStatusDesc
                tvTips.text = desc
                tvStatusTitle.setCompoundDrawables(icon, null, null, null)
                ivStatusBg.setImageResource(statusBg)
            } else {
                tvStatusTitle2.text = bean?.assistanceStatusDesc
                tvTips2.text = desc
                tvStatusTitle2.setCompoundDrawables(icon, null, null, null)
                ivStatusBg2.setImageResource(statusBg)
            }



            // The waiting placeholder replaces the driver row only when the status is WAITING,
            // AUDIT or DISTARIBUTION and both plate and phone are empty. For example, AUDIT with a
            // plate but no driver name shows the row with the name "--".
            if ((bean?.assistanceStatus == RescueStatusEnum.WAITING.toString() ||
                        bean?.assistanceStatus == RescueStatusEnum.AUDIT.toString() ||
                        bean?.assistanceStatus == RescueStatusEnum.DISTARIBUTION.toString()) &&
                bean?.driverPlate.isNullOrEmpty() && bean?.driverPhone.isNullOrEmpty()
            ) {
                tvRescueCarLicense.gone()
                tvWorker.gone()
                tvCallWorker.gone()
                tvWaiting.visible()
            } else {
                tvRescueCarLicense.visible()
                tvWorker.visible()
                tvCallWorker.visible()
                tvWaiting.gone()
                // "--" replaces only null values; an empty string still shows as blank.
                tvRescueCarLicense.text = bean?.driverPlate ?: "--"
                tvWorker.text = bean?.driverName ?: "--"
            }

            if (bean?.assistanceStatus == RescueStatusEnum.CANCEL.toString() || bean?.assistanceStatus == RescueStatusEnum.CANCELFREE.toString()) {
                // For cancelled orders with no driver assigned, the whole worker block is hidden;
                // otherwise it is shown.
                if (bean?.driverPhone.isNullOrEmpty() && bean?.driverPlate.isNullOrEmpty()) {
                    workerInfo.gone()
                } else {
                    workerInfo.visible()
                }
            } else {
                workerInfo.visible()
            }

            // When there are no pictures the section is hidden, but the adapter keeps its previous
            // list.
            if (bean?.assistancePictureList.isNullOrEmpty()) {
                vRescueImg.gone()
            } else {
                vRescueImg.visible()
                imgAdapter.setNewData(bean?.assistancePictureList)
            }

            // Both the store row and the address row depend on the address alone, so a missing
            // shopName shows a blank store name.
            if (bean?.maintenanceAddress.isNullOrEmpty()) {
                vMaintainStore.gone()
                vMaintainAddress.gone()
            } else {
                vMaintainStore.visible()
                vMaintainAddress.visible()
                tvMaintainStore.text = bean?.shopName
                tvMaintainAddress.text = bean?.maintenanceAddress
            }


            if (bean?.estimatedRescueTime.isNullOrEmpty()) {
                vReachTime.gone()
            } else {
                vReachTime.visible()
                // The reach-time label depends on the status, so the same time can be titled
                // differently across states.
                tvReachTimeTitle.text = presenter!!.getReachTimeTitle(bean?.assistanceStatus ?: "")
                tvReachTime.text = bean?.estimatedRescueTime
            }

            tvRequestTime.text = bean?.startTime
            tvRescueType.text = bean?.assistanceConfigName
            tvRescueAddress.text = bean?.assistAddress
            tvCarNum.text = bean?.license
            tvCarNumType.text = bean?.seriesCode
            tvCarOwner.text = bean?.userName
            tvPhone.text = bean?.phone
            // Only the remark gets a placeholder ("无") when null or empty; the other fields above
            // take null directly and show blank.
            tvRemark.text = if (bean?.remark.isNullOrEmpty()) "无" else bean?.remark
        }

    }
}
