/*
 * Shows the bank transfer details for one order, lets the user copy each field, and can save a
 * voucher image of those details. initData reads the order id and the IS_Z03 flag from the launch
 * intent and calls one of two presenter requests. The presenter answers through showBankPayInfo,
 * which fills both the on-screen views and the voucher layout from the same model. The save button
 * renders that voucher layout to a bitmap and stores it in the album. On back, a screen opened
 * with COME_FROM_ACTION first opens an order detail screen chosen by isZ03, then finishes.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.text.SpannableStringBuilder
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.BankPayView
import com.rentafen.car.carpurchase.model.OrderBankPayInfoModel
import com.rentafen.car.carpurchase.presenter.BankPayPresenter
import com.rentafen.car.databinding.ActivityBankPayBinding
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.tencent.mars.xlog.Log
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class BankPayActivity : BaseKtActivity<BankPayPresenter>(), BankPayView {

    /**
     * Inflated on first access. setContentViewToRoot hands out its root, so every later binding
     * reference points at the views actually on screen.
     */
    val binding by lazy { ActivityBankPayBinding.inflate(layoutInflater) }
    /**
     * Assigned in initData from the launch intent and read again in onBackPressed. The default
     * false selects the non-Z03 request and the non-Z03 detail screen.
     */
    var isZ03 = false

    override fun setToolbarTitle(): Int {
        return R.string.bank_pay_launch_success
    }

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun onBackPressed() {
        super.onBackPressed()
        // The extras are read again from the intent at back press rather than kept in fields.
        // orderId can be null here.
        val orderId = intent.getStringExtra(ORDER_ID)
        val comeFrom = intent.getStringExtra(COME_FROM)
        if (COME_FROM_ACTION == comeFrom) {
            Log.e(TAG, "当前订单ID")
            // When true, the detail screen is opened by route path with "id" and action_from 1.
            // Otherwise CarBigOrderDetailActivity.start gets mode 2, and a null id becomes "".
            if (isZ03) {
                val intent = Intent()
                intent.putExtra("id", orderId)
                intent.putExtra("action_from", 1)
                ARouterManager.getInstance().startARActivityPble("/car/CarZ03OrderDetailActivity", intent)
            } else {
                CarBigOrderDetailActivity.start(this, orderId ?: "", 2)
            }
        } else if (COME_FROM_LOOK == comeFrom) {

        }
        // Runs for every comeFrom value, so this screen is always closed after any routing.
        finish()
    }

    override fun initData() {
        super.initData()
        val orderId = intent.getStringExtra(ORDER_ID)
        isZ03 = intent.getBooleanExtra(IS_Z03, false)
        // With no ORDER_ID extra, no request is sent. showBankPayInfo is then never called and the
        // views keep their layout defaults.
        orderId?.run {
            if (isZ03) {
                presenter.requestZ03BankPay(this)
            } else {
                presenter.requestBankPay(this)
            }
        }
    }

    override fun initView() {
        super.initView()
        val transAccountTag = getString(R.string.bank_pay_transfer_tag)
        binding.tvTransAccountTag1.apply {
            text = SpannableStringBuilder(transAccountTag).apply {
                // Colors the bracketed phrase inside the tag text using the day/night-aware color.
                // showBankPayInfo builds the same span again for the voucher copy of this text.
                clickableText("「转账附言」", DayNightManager.getModeColor(this@BankPayActivity, R.color.color_EC5042)) {

                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        val comeFrom = intent.getStringExtra(COME_FROM)
        val orderId = intent.getStringExtra(ORDER_ID)
        binding.btnSave.setOnRxClick {
            // The voucher layout is made visible before it is drawn into a bitmap. It is set
            // INVISIBLE again only when saving succeeds, so after a failure it stays shown.
            val saveView = findClickView(R.id.line_save_to_view) as LinearLayout
            saveView.visible()
            val bitmap = PhotoUtil.viewSaveToImage(saveView)
            val savePath = bitmap.saveDefaultToAlbum()
            // A null path from saveDefaultToAlbum is treated as a failed save.
            if (savePath != null) {
                saveView.visibility = View.INVISIBLE
                CustomToast.showToast(this, "保存成功")
            } else {
                CustomToast.showToast(this, "保存失败")
            }
        }
    }

    //展示转账信息
    override fun showBankPayInfo(model: OrderBankPayInfoModel) {
        // Each copy listener captures this model, so a later call replaces the listeners and
        // copies the newer values.
        binding.apply {
            tvAccountName1.text = "账户名称: ${model.accountName}"
            tvCreateBank1.text = "开户银行: ${model.openAccountBank}"
            tvBankAccount1.text = "银行账户: ${model.accountNo}"
            tvRemark1.text = "转账附言: ${model.orderId}"
            tvAccountNameCopy.setOnRxClick {
                val copyTag = "账户名称"
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is the field's caption and the clip text is the raw model value,
                // without the caption prefix shown on screen.
                clip.setPrimaryClip(ClipData.newPlainText(copyTag, model.accountName))
                showToast("复制成功")
            }
            tvCreateBankCopy.setOnRxClick {
                val copyTag = "开户银行"
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText(copyTag, model.openAccountBank))
                showToast("复制成功")
            }
            tvBankAccountCopy.setOnRxClick {
                val copyTag = "银行账户"
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText(copyTag, model.accountNo))
                showToast("复制成功")
            }
            trRemarkCopy.setOnRxClick {
                val copyTag = "转账附言"
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText(copyTag, model.orderId))
                showToast("复制成功")
            }
            // The same formatter fills both the screen amount and the voucher amount, so the two
            // always show the same string for bigPayMoney.
            tvMoney1.text = StringUtils.numberFormatMoneyIntWithoutSymbol(model.bigPayMoney)
            //保存凭证页面
            lineSaveToView.tvAccountName.text = "账户名称: ${model.accountName}"
            lineSaveToView.tvCreateBank.text = "开户银行: ${model.openAccountBank}"
            lineSaveToView.tvBankAccount.text = "银行账户: ${model.accountNo}"
            lineSaveToView.tvRemark.text = "转账附言: ${model.orderId}"
            lineSaveToView.tvMoney.text = StringUtils.numberFormatMoneyIntWithoutSymbol(model.bigPayMoney)
            val title = getString(R.string.bank_pay_transfer_tag)
            lineSaveToView.tvTransAccountTag.apply {
                text = SpannableStringBuilder(title).apply {
                    clickableText("「转账附言」", DayNightManager.getModeColor(this@BankPayActivity, R.color.color_EC5042)) {

                    }
                }
            }
        }

    }

    companion object {
        const val COME_FROM = "COME_FROM"
        const val COME_FROM_ACTION = "COME_FROM_ACTION"
        const val COME_FROM_LOOK = "COME_FROM_LOOK"
        const val ORDER_ID = "ORDER_ID"
        const val IS_Z03 = "ISZ03"
        /**
         * Java callers get overloads that drop trailing arguments. comeFrom then defaults to
         * COME_FROM_LOOK and isZ03 to false. The screen is started for a result, so the context
         * must be an Activity.
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Activity, orderId: String, requestCode: Int, comeFrom: String = COME_FROM_LOOK, isZ03: Boolean = false) {
            val intent = Intent(context, BankPayActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(COME_FROM, comeFrom)
            intent.putExtra(IS_Z03, isZ03)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
