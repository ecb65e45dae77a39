/*
 * Shows the bank-transfer details for one order and lets the user copy each detail or save an
 * image of them. initData reads the order id and back flag from the intent and asks the presenter
 * for transfer info. The presenter answers through dataCallback, which stores the bean in data and
 * fills two layouts: the one on screen and a hidden copy, includeBalanceInfoShot. The copy buttons
 * read the stored data, and the save button renders the hidden copy into an image.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.carpurchase.bean.TransferInfoDataBean
import com.rentafen.car.carpurchase.iview.BankBookPayView
import com.rentafen.car.carpurchase.presenter.BankBookPayPresenter
import com.rentafen.car.databinding.ActivityBankBookPayBinding
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.requestStoragePermission
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.string.StringUtils

class BankBookPayActivity : BaseKtActivity<BankBookPayPresenter>(), BankBookPayView {

    private var orderId: String? = null

    private var isBackToMain: Boolean = false

    private var data : TransferInfoDataBean? = null

    companion object {
        const val INTENT_DATA_ORDER_ID = "ORDER_ID"
        const val INTENT_DATA_IS_BACK_TO_MAIN = "isBackToMain"


        /**
         * A null isBackToMain is sent as false, so the extra is always present and initData reads
         * a plain Boolean.
         */
        fun start(activity: AppCompatActivity,orderId: String,isBackToMain: Boolean? = null) {
            val intent = Intent(activity, BankBookPayActivity::class.java)
            intent.putExtra(INTENT_DATA_ORDER_ID,orderId)
            intent.putExtra(INTENT_DATA_IS_BACK_TO_MAIN,isBackToMain ?: false)
            activity.startActivity(intent)
        }
    }


    /**
     * Inflated on first access; setContentViewToRoot hands its root, which must be a LinearLayout,
     * to the base activity.
     */
    val binding: ActivityBankBookPayBinding by lazy {
        ActivityBankBookPayBinding.inflate(layoutInflater)
    }

    override fun setToolbarTitle(): Int {
        return com.rentafen.car.R.string.bank_pay_launch_success
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.apply {
            tvTransferAccountNameCopy2.setOnRxClick {
                // data stays null until dataCallback runs, so taps before the presenter answers do
                // nothing; the same holds for the other copy buttons.
                data?.let {
                    val clipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("账户名称", it.payeeAccountName)
                    clipboardManager.setPrimaryClip(clip)
                    showToast("复制成功")
                }
            }
            tvTransferAccountBankNameCopy2.setOnRxClick {
                data?.let {
                    val clipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("开户银行", it.payeeBankName)
                    clipboardManager.setPrimaryClip(clip)
                    showToast("复制成功")
                }

            }
            tvTransferAccountBankCountCopy2.setOnRxClick {
                data?.let {
                    val clipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("银行账户", it.payeeAccountNum)
                    clipboardManager.setPrimaryClip(clip)
                    showToast("复制成功")
                }

            }
            tvTransferInfoCopy2.setOnRxClick {
                data?.let {
                    val clipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("转账附言", it.postscript)
                    clipboardManager.setPrimaryClip(clip)
                    showToast("复制成功")
                }

            }
            // Storage permission is requested first; the image is only made inside its callback.
            saveInfoToPhoto2.setOnRxClick {
                requestStoragePermission {
                    // The snapshot layout is hidden at rest, so it is shown just long enough to be
                    // captured.
                    binding.includeBalanceInfoShot.root.apply {
                        visible()
                        // Posting runs the capture on a later pass of the main loop, after the
                        // visibility change has been handled, rather than in the same call that
                        // made the view visible.
                        handler.post {
                            BitmapUtil.saveImageToGalleryOnce(
                                PhotoUtil.viewSaveToImage2(
                                    this
                                )
                            )
                            CustomToast.showToast(this@BankBookPayActivity, "保存成功")
                            // Hidden again after saving so the snapshot layout does not stay on
                            // screen under the visible one.
                            binding.includeBalanceInfoShot.root.gone()
                        }
                    }
                }
            }
        }
    }


    override fun initData() {
        super.initData()
        // With no order id extra, no request is made and the page keeps its empty layout.
        orderId = intent.getStringExtra(INTENT_DATA_ORDER_ID)
        isBackToMain = intent.getBooleanExtra(INTENT_DATA_IS_BACK_TO_MAIN,false)
        orderId?.let {
            presenter.getTransferInfo(it)
        }
    }
    /**
     * When isBackToMain is set, main is opened with CLEAR_TOP and SINGLE_TOP, then the order
     * detail screen is opened with orderid and animFromLeft and request code 1024. The activity
     * finishes in both cases.
     */
    override fun onBackPressed() {
        if (isBackToMain) {
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity",
                "main_index",
                102,
                "usp_scroll_to_top",
                true,
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            ARouterManager.getInstance().startARActivityPble(
                "/car/CarConfigBigBookDetailActivity",
                Intent().apply {
                    putExtra("orderid", orderId)
                    putExtra("animFromLeft", true)
                },
                1024)
        }
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun dataCallback(data: TransferInfoDataBean?) {
        // Kept so that the copy handlers read the latest bean.
        this.data = data
        binding.apply {
            // A null bean shows "0". This amount is formatted without a currency symbol, while the
            // snapshot copy uses numberFormatMoneyInt on the same amount as a Double.
            tvBalanceMoneyValue2.text =  if (data == null) "0" else StringUtils.numberFormatMoneyIntWithoutSymbol(data.amount)
            tvTransferAccountName2.text = data?.payeeAccountName
            tvTransferAccountBankName2.text = data?.payeeBankName
            tvTransferAccountBankCount2.text = data?.payeeAccountNum

            // The note row is only made visible and filled when postscript has text; there is no
            // else branch.
            if (!data?.postscript.isNullOrEmpty()) {
                llTransferNote.visible()
                tvTransferInfo2.text = data?.postscript
            }

            //批注
            tipList.removeAllViews()
            // tipList is cleared just above, so a repeated callback replaces the notices instead
            // of adding to them. Each notice becomes an 11sp TextView with a 10dp top margin, the
            // contentSub colour and 7 of extra line spacing.
            data?.let {
                it.noticeList?.forEach {
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    tipList.addView(TextView(this@BankBookPayActivity).apply {
                        // The margin is set on the local params object before it is applied with
                        // setLayoutParams.
                        layoutParams.topMargin = DpPxUtil.dp2px(10f)
                        text = it
                        val params = layoutParams
                        setLayoutParams(params)
                        setTextSize(11f)
                        setTextColor(getColor(com.rentafen.car.R.color.contentSub))
                        setLineSpacing(7f, 1f)
                    })
                }
            }

            // Mirrors the visible fields into the hidden layout that saveInfoToPhoto2 renders,
            // with its own label text.
            includeBalanceInfoShot.apply {
                labelPay1.text = "定金待支付"
                tvTransferAccountName2.text =  data?.payeeAccountName
                // A null bean or a null amount is formatted as 0.0.
                tvBalanceMoneyValue2.text =  StringUtils.numberFormatMoneyInt(data?.amount?.toDouble() ?: 0.0)
                tvTransferAccountBankName2.text =  data?.payeeBankName
                tvTransferAccountBankCount2.text =  data?.payeeAccountNum

                if (!data?.postscript.isNullOrEmpty()) {
                    llTransferNote.visible()
                    tvTransferInfo2.text =  data?.postscript
                }

                //批注
                tipList.removeAllViews()
                data?.let {
                    it.noticeList?.forEach {
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        tipList.addView(TextView(this@BankBookPayActivity).apply {
                            layoutParams.topMargin = DpPxUtil.dp2px(10f)
                            text = it
                            val params = layoutParams
                            setLayoutParams(params)
                            setTextSize(11f)
                            setTextColor(getColor(com.rentafen.car.R.color.contentSub))
                            setLineSpacing(7f, 1f)
                        })
                    }
                }
            }

        }
    }
}
