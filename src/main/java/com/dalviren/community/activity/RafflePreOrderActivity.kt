/*
 * Submits an order to redeem a raffle prize. It reuses the pre-order screen but hides the payment
 * and car-order sections and shows every price as 0. initData creates a PreOrderPresenter,
 * attaches this activity, then requests the prize details and the default address. Those results
 * arrive in onGetProductPrizeInfo and onAddressChange. Submit goes ahead only once both an address
 * and a prizeRecordId are present. It then creates the prize order, and on success posts an RxBus
 * event, opens the win-record web page and finishes. A result from the address picker comes back
 * through onActivityResult.
 */
package com.dalviren.community.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.common.bean.AddressBean
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastLongShow
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.RxBus
import com.dalviren.community.R
import com.dalviren.community.bean.LuckExchangeBean
import com.dalviren.community.bean.MallPreIntent
import com.dalviren.community.bean.ProductPrizeData
import com.dalviren.community.databinding.ActivityPreorderBinding
import com.dalviren.community.presenter.PreOrderPresenter
import com.dalviren.community.view.PreOrderItemInfo

/**
 * description : 奖品兑换提交订单页
 */
@Route(path = "/community/RafflePreOrderActivity")
class RafflePreOrderActivity : PreOrderActivity() {
    /**
     * Inflated lazily, the first time setContentView is called.
     */
    val binding: ActivityPreorderBinding by lazy {
        ActivityPreorderBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Read from the launch intent and passed to selectPrizeById.
     */
    var id: String? = null
    /**
     * Null until prize info arrives. Submit treats null as "not loaded yet".
     */
    var prizeRecordId: Int? = null
    /**
     * Stays 0 until onGetProductPrizeInfo replaces it.
     */
    var prizeType = 0

    /**
     * Any layout resource passed in is ignored and the binding root is used instead.
     */
    override fun setContentView(layoutResID: Int) {
        setContentView(binding.root)
    }

    override fun initView() {
        binding.payLayout.root.gone()
        binding.carOrderLayout.root.gone()
        binding.tvSubmit.text = "立即兑换"
    }

    override fun initData() {
        // The id is read from an Intent stored as a parcelable under the route path key. It is
        // null if that extra or its "id" is missing.
        id = intent.getParcelableExtra<Intent>("/community/RafflePreOrderActivity")?.getStringExtra("id")
        binding.apply {
            tvProductPrice.text = "0"
            tvShippingFeeAmount.text = "0"
            tvOrderPrice.text = "0"
            tvTotalIntegral.text = "0"
        }

        // setVM runs before the two requests so that their callbacks reach this activity.
        presenter = PreOrderPresenter()
        presenter.apply {
            setVM(this@RafflePreOrderActivity, this@RafflePreOrderActivity)
            selectPrizeById(id)
            onLoadAddressDefault()
        }

    }

    override fun initListener() {
        binding.tvSubmit.setOnRxClick {
            // The address is checked first. Without it, submit shows a hint and stops.
            if ((presenter as PreOrderPresenter).addressBean == null) {
                showToast(R.string.addressIsNull)
                return@setOnRxClick
            }
            // A missing prizeRecordId triggers a fresh request for the prize info and a network
            // error toast, so the user can submit again once it arrives.
            if (prizeRecordId == null) {
                (presenter as PreOrderPresenter).selectPrizeById(id)
                showToast(R.string.networkError)
                return@setOnRxClick
            }
            with((presenter as PreOrderPresenter)) {
                createCashPrizeOrder(
                    prizeType, addressBean.id,
                    prizeRecordId!!
                )
            }
        }
    }

    override fun showToast(msg: String?) {
        // Overridden to show every message as a long toast.
        toastLongShow(msg!!)
    }

    override fun onCreateCashPrizeOrderSuccess(result: Any?) {
        // Posts the event on RxBus, opens WebViewActivity on the win-record H5 path through the
        // "webview_url" extra, then closes this screen.
        RxBus.getInstance().post(LuckExchangeBean(0, 1, null))
        val h5WinRecording = H5PathConstant.getH5WinRecording()
        val intent = Intent().apply { putExtra("webview_url", h5WinRecording) }
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        finish()
    }

    override fun onGetProductPrizeInfo(result: ProductPrizeData?) {
        // Both prize values are kept for the later createCashPrizeOrder call.
        prizeType = result?.prizeType!!
        prizeRecordId = result?.prizeRecordId
        val info = PreOrderItemInfo(this, result)
        binding.layoutSkuItem.apply {
            // Existing views are cleared first, so a repeated callback replaces the item instead
            // of adding a second one.
            removeAllViews()
            addView(info)
        }
    }

    /**
     * A null item is ignored. The address is stored on both the activity and the presenter, and
     * submit checks the presenter's copy.
     */
    override fun onAddressChange(item: AddressBean?) {
        if (item != null) {
            currentAddressBean = item
            presenter.addressBean = item
            binding.tvNameAndPhone.visible()
            val string = AppInfoManager.getInstance().context.getString(R.string.address_name_phone, item.receiverName, item.receiverMobileNo)
            binding.tvNameAndPhone.text = string
            // Non-empty parts are joined with no separator, in order from province down to the
            // detail address. For example, province "A", city "B" and an empty district give "AB".
            var detail = StringBuilder()
            if (!TextUtils.isEmpty(item.provinceName)) {
                detail.append(item.provinceName)
            }
            if (!TextUtils.isEmpty(item.cityName)) {
                detail.append(item.cityName)
            }
            if (!TextUtils.isEmpty(item.districtName)) {
                detail.append(item.districtName)
            }
            if (!TextUtils.isEmpty(item.streetName)) {
                detail.append(item.streetName)
            }
            if (!TextUtils.isEmpty(item.detailAddress)) {
                detail.append(item.detailAddress)
            }
            binding.tvAdressDetail.text = detail.toString()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker leaves the current address unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val bean = data?.getParcelableExtra<AddressBean>("data")
        // An OK result with no "data" clears the address in both places and shows the hint text,
        // so submit stays blocked until a new address is chosen.
        if (bean == null) {
            binding.tvNameAndPhone.visibility = View.GONE
            presenter.addressBean = null
            currentAddressBean = null
            binding.tvAdressDetail.text = getString(R.string.hint_address_choose)
        } else {
            onAddressChange(bean)
        }
    }

    /**
     * Left empty, since this screen has nothing to do on receipt confirmation.
     */
    override fun onConfirmReceiptSuccess() {}

    companion object {
        @JvmStatic
        fun startRaff(context: Activity?, preIntent: MallPreIntent?) {
            // Puts the MallPreIntent under "data" in the extras and starts the screen through
            // UserInfoManager.
            val intent = Intent(context, RafflePreOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("data", preIntent)
            intent.putExtras(bundle)
            UserInfoManager.getInstance().startActivity(context, intent)
        }
    }

}
