/*
 * Collects a payee name, bank name and bank card number for a refund and submits them through
 * RefundInputViewModel along one of two request paths. initView reads the refund context from an
 * Intent nested as a parcelable extra, and text watchers enable the submit button only while all
 * three fields are filled. Tapping submit asks for confirmation before commit() builds the request
 * map, where totalOfflineRefund chooses between updateOrSubmitVoucher and submitRefundVoucher. The
 * scan icon starts RefundBankCardTakeActivity for a result, and onActivityResult copies its bank
 * name and number into the form.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.HttpUtil
import com.lanrifen.commonservice.rn.enums.RnEventBusType
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.edittext.AddSpaceTextWatcher
import com.rentafen.car.R
import com.rentafen.car.carpurchase.viewmodel.RefundInputViewModel
import com.rentafen.car.databinding.ActivityReFundInputBinding
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

@Route(path = "/car/ReFundInputActivity")
class ReFundInputActivity :
    MvvmActivity<ActivityReFundInputBinding, RefundInputViewModel>() {
    /**
     * Attached to etNumber in addTextListener and null before that, so checkFinishInput and commit
     * fall back to an empty number until it exists.
     */
    var etBankNumberSpaceTextWatcher: AddSpaceTextWatcher? = null
    /**
     * Selects the request path in commit; it stays false unless the nested Intent carries true.
     */
    var totalOfflineRefund: Boolean = false
    var refundId: String = ""
    var carOrderBaseId: String = ""
    var reasonType: String = ""
    /**
     * These strings stay empty when the nested Intent or its key is absent, because each read ends
     * in orEmpty.
     */
    var remark: String = ""

    override fun createViewModel(): RefundInputViewModel {
        return ViewModelProvider(this)[RefundInputViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_re_fund_input
    }

    override fun initView() {
        initClick()
        addTextListener()
        // Shows the loading dialog while the view model's LiveData is true and dismisses it when
        // it turns false.
        mViewModel.showLoadingLiveData.observe(this) {
            if (it) {
                LoadingDialogUtil.showLoadingDialog(this, "提交中")
            } else {
                LoadingDialogUtil.dismissLoadingDialog(this)
            }
        }
        // Extras are read from an Intent parcelled inside the launching Intent under the route
        // path key, not from the launching Intent itself.
        refundId =
            intent.getParcelableExtra<Intent>("/car/ReFundInputActivity")?.getStringExtra(
                "id"
            ).orEmpty()
        carOrderBaseId =
            intent.getParcelableExtra<Intent>("/car/ReFundInputActivity")?.getStringExtra(
                "carOrderBaseId"
            ).orEmpty()
        reasonType =
            intent.getParcelableExtra<Intent>("/car/ReFundInputActivity")?.getStringExtra(
                "reasonType"
            ).orEmpty()
        remark =
            intent.getParcelableExtra<Intent>("/car/ReFundInputActivity")?.getStringExtra(
                "remark"
            ).orEmpty()
        totalOfflineRefund =
            intent.getParcelableExtra<Intent>("/car/ReFundInputActivity")
                ?.getBooleanExtra("totalOfflineRefund", false) ?: false
    }

    fun commit() {
        val map = mutableMapOf<String, Any>()
        // The number sent is the watcher's textNotSpace, the same value checkFinishInput tests,
        // not etNumber's raw text.
        val bankNumber: String = etBankNumberSpaceTextWatcher?.textNotSpace.orEmpty()
        map["payeeName"] = mViewDataBinding.etName.text.toString()
        map["bankName"] = mViewDataBinding.etBankName.text.toString()
        map["bankAccount"] = bankNumber
        // This path sends only the three payee fields plus the refund id.
        if (!totalOfflineRefund) {
            map["id"] = refundId
            val body = HttpUtil.generateBody(map)
            // When the view model invokes the callback, the submitted values are echoed to the
            // React Native refund detail screen and this activity finishes.
            mViewModel.updateOrSubmitVoucher(body) {
                val params = HashMap<String, Any>()
                params["isSuccess"] = true
                params["bankNum"] = bankNumber
                params["userName"] = mViewDataBinding.etName.text.toString()
                params["bankName"] = mViewDataBinding.etBankName.text.toString()
                ReactNativeWrapService.getInstance().startRnActivity(
                    ScreenEnum.refundOrderDetail.screenType,
                    true,
                    params,
                    false
                )
                finish()
            }
        } else {
            // This path sends the order context instead of a refund id; totalOfflineRefund is
            // always true in this branch.
            map["carOrderBaseId"] = carOrderBaseId
            map["reasonType"] = reasonType
            map["remark"] = remark
            map["totalOfflineRefund"] = totalOfflineRefund
            val body = HttpUtil.generateBody(map)
            mViewModel.submitRefundVoucher(body) {
                EventBus.getDefault().post(
                    RnEventBusType(
                        "Toast",
                        "content"
                    )
                )
                AppManager.getAppManager()
                    .finishMultipleActivity(3)
            }
        }
    }


    fun initClick() {
        mViewDataBinding.ivScan.setOnRxClick {
            RefundBankCardTakeActivity.startForResult(
                this@ReFundInputActivity,
                REQUEST_CODE_BANKCARD_TAKE
            )
        }
        mViewDataBinding.tvSubmit.setOnRxClick {
            //隐藏软键盘
            KeyboardUtil.hideKeyboardAlways(this)
            // commit runs only when the dialog reports which == 1; any other button closes the
            // dialog without submitting.
            DialogUtil.showAlertDialogWithTitle(
                this,
                "确认提交吗？",
                "账号信息提交后将不可修改，请仔细核对确认。",
                "我再想想",
                "确定"
            ) { _, which ->
                if (which == 1) {
                    commit()
                }
            }

        }
    }

    fun addTextListener() {
        // Created before the watchers below so the first checkFinishInput call already finds it.
        etBankNumberSpaceTextWatcher =
            AddSpaceTextWatcher(mViewDataBinding.etNumber, 23)
        mViewDataBinding.etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Re-evaluated after every edit to any of the three fields, so the button follows
                // the current form state.
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()
            }
        })
        mViewDataBinding.etBankName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()
                // Pasting 35 characters keeps the first 30 and shows a toast; the delete fires
                // afterTextChanged again, which rechecks the button at length 30 without trimming
                // further.
                if (s.length > 30) {
                    s.delete(30, s.length)
                    ToastUtil.toastShortMessage(getString(R.string.contentMaxError, 30))
                }
            }
        })
        mViewDataBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()
                if (s.length > 30) {
                    s.delete(30, s.length)
                    ToastUtil.toastShortMessage(getString(R.string.contentMaxError, 30))
                }
            }
        })
    }

    /**
     * True only when all three values are non-empty; whitespace counts as content because
     * isNotEmpty is used.
     */
    fun checkFinishInput(): Boolean {
        return etBankNumberSpaceTextWatcher?.textNotSpace.orEmpty().isNotEmpty() &&
            mViewDataBinding.etBankName.text.toString().isNotEmpty() &&
            mViewDataBinding.etName.text.toString().isNotEmpty()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match, so a cancelled or unrelated result leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BANKCARD_TAKE) {
            // Each extra is applied only if present, so a result holding just a name leaves the
            // number as it was.
            data?.getStringExtra(BANK_CARD_NAME)?.let {
                mViewDataBinding.etBankName.setText(it)
            }
            data?.getStringExtra(BANK_CARD_NUMBER)?.let {
                // The number goes through the watcher rather than directly into etNumber.
                etBankNumberSpaceTextWatcher?.setText(it)
            }
        }
    }

    companion object {
        const val BANK_CARD_NAME = "bankCardName"
        const val BANK_CARD_NUMBER = "bankCardNum"
        /**
         * Shared by the scan launch in initClick and the check in onActivityResult; the two keys
         * above name the extras read from the returned Intent.
         */
        const val REQUEST_CODE_BANKCARD_TAKE = 1732
    }
}
