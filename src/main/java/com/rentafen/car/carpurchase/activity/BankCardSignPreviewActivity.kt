/*
 * Shows a contract as rich text, lets the user capture a signature image on a separate screen, and
 * submits that signature against the contract. On start the view model's stored contract info is
 * requested, and if it succeeds without data the bank contract is loaded instead; either branch
 * stores the contract number in the view model. The signature screen's returned file path goes
 * into filePathLiveData, whose observer renders the preview and toggles the submit button.
 * Submitting first uploads the image as multipart, then posts the returned filename with the
 * stored contract number as JSON to sign, so the contract must have loaded before submit carries a
 * real number.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.richtext.are.android.inner.Html
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.BankCardContactResult
import com.rentafen.car.carpurchase.bean.UploadPhotoResult
import com.rentafen.car.carpurchase.viewmodel.BankCardSignPreviewViewModel
import com.rentafen.car.databinding.ActivityBankCardSignPreviewBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.DpPxUtil
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@Route(path = "/car/BankCardSignPreviewActivity")
class BankCardSignPreviewActivity :
    MvvmActivity<ActivityBankCardSignPreviewBinding, BankCardSignPreviewViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Activity) {
            // Launches with no extras; the signature path only ever arrives later through
            // onActivityResult.
            context.startActivity(Intent(context, BankCardSignPreviewActivity::class.java))
        }

        /**
         * Matched in onActivityResult to recognise the result coming back from the signature
         * screen.
         */
        const val REQUEST_SIGNATURE_CODE = 1984

        /**
         * Intent extra key read in onActivityResult to get the signature image path.
         */
        const val FIlE_PATH = "FILE_PATH"
    }

    override fun createViewModel(): BankCardSignPreviewViewModel {
        return ViewModelProvider(this)[BankCardSignPreviewViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_bank_card_sign_preview
    }

    override fun initView() {

        // Built once and reused by every Glide load in the file path observer: center crop first,
        // then 8 dp rounded corners.
        val options = RequestOptions()
        options.transform(CenterCrop(), RoundedCorners(DpPxUtil.dp2px(8f)))

        initClick()

        mViewModel.getContactInfo().observe(this) { result ->
            if (result is NetSuccesses<BankCardContactResult>) {
                // A success with non-null data updates the text and contract number but, unlike
                // the fallback branch, never runs the signed-status check.
                if (result.data != null) {
                    val html = result.data?.contractContentHtml ?: ""
                    fromHtml(html)
                    mViewModel.contactNo = result.data?.contractNo ?: ""
                } else {
                    // No stored contract info yet, load the bank contract instead
                    mViewModel.getBankContact().observe(this) { netState ->
                        if (netState is NetSuccesses<BankCardContactResult>) {

                            val html = netState.data?.contractContentHtml ?: ""
                            fromHtml(html)

                            mViewModel.contactNo = netState.data?.contractNo ?: ""

                            // A status of SIGN_SUCCESS makes the user leave, since a contract is
                            // already signed.
                            checkShowDialogTips(netState.data?.signStatus)

                        } else {
                            // Any non-success state is treated as a NetFail here.
                            val errorInfo = netState as NetFail<BankCardContactResult>
                            // Code 6001 shows a dialog whose button closes the screen; every other
                            // failure only shows a toast and leaves the screen open.
                            if (errorInfo.errorCode == 6001) {
                                DialogUtil.showAlertDialog(
                                    this@BankCardSignPreviewActivity,
                                    errorInfo.errorMsg, "", "我知道了"
                                ) { _, _ ->
                                    finish()
                                }
                            } else {
                                ToastUtil.toastShortMessage(errorInfo.errorMsg)
                            }
                        }
                    }
                }
            } else {
                // Failure of the first request shows a toast and never tries the fallback
                // contract.
                ToastUtil.toastShortMessage((result as NetFail<BankCardContactResult>).errorMsg)
            }
        }

        // The preview and submit button follow the path: a blank path hides the image, shows the
        // tips and disables submit, so submit can only be pressed with a non-blank path.
        mViewModel.filePathLiveData.observe(this) { filePath ->

            if (filePath.isNotBlank()) {

                mViewDataBinding.ivSign.visible()
                Glide.with(this@BankCardSignPreviewActivity).load(File(filePath))
                    .apply(options)
                    .into(mViewDataBinding.ivSign)

                mViewDataBinding.tvTips.gone()
                mViewDataBinding.tvSubmit.isEnabled = true

            } else {

                mViewDataBinding.tvTips.visible()

                mViewDataBinding.ivSign.gone()
                mViewDataBinding.tvSubmit.isEnabled = false
            }
        }
    }

    fun fromHtml(htmlString: String) {

        val spanned = Html.fromHtml(htmlString, 1)
        mViewDataBinding.tvHtml.text = spanned

    }

    fun initClick() {

        mViewDataBinding.clSign.setOnRxClick {
            // Started for a result so the chosen signature path comes back through
            // onActivityResult.
            BanCardSignatureActivity.start(this, REQUEST_SIGNATURE_CODE)
        }

        mViewDataBinding.tvSubmit.setOnRxClick {

            // With no path set, the click does nothing.
            mViewModel.filePathLiveData.value?.let {

                val file = File(it)
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // The whole file is sent under the form field name file, keeping its own file
                // name.
                val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestFile)

                mViewModel.upload(multipartBody).observe(this) { result ->

                    if (result is NetSuccesses<UploadPhotoResult>) {

                        // A missing filename becomes an empty string and is still sent for
                        // signing.
                        val pathUrl = result.data?.filename ?: ""
                        val params: MutableMap<String, Any> = mutableMapOf()
                        params["signImageUrl"] = pathUrl
                        // Uses whatever contract number the load step stored, which stays at its
                        // initial value if loading failed.
                        params["contractNo"] = mViewModel.contactNo

                        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(params))

                        mViewModel.signContact(body).observe(this) { netResult ->

                            if (netResult is NetSuccesses<Boolean>) {
                                // Only a true result shows the submitted toast and closes; false
                                // leaves the user on the screen with no message.
                                if (netResult.data!!) {
                                    CustomToast.showToast(this@BankCardSignPreviewActivity, "已提交")
                                    finish()
                                }

                            }else{
                                // A signing failure shows its error in a dialog that closes the
                                // screen when dismissed.
                                DialogUtil.showAlertDialog(
                                    this@BankCardSignPreviewActivity,
                                    (netResult as NetFail<Boolean>).errorMsg,
                                    "", "我知道了"
                                ) { _, _ ->
                                    finish()
                                }
                            }
                        }

                    } else {
                        ToastUtil.toastShortMessage((result as NetFail<UploadPhotoResult>).errorMsg)
                    }
                }
            }
        }
    }

    fun checkShowDialogTips(signStatus: String?) {

        // A null or empty status means no dialog, and any status other than SIGN_SUCCESS is
        // ignored as well.
        if (signStatus.isNullOrEmpty()) {
            return
        }

        if (signStatus == "SIGN_SUCCESS") {
            DialogUtil.showAlertDialog(this, "存在已签署合同", "", "我知道了") { _, _ ->
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unrelated result is ignored, as is a missing path extra, so the previous
        // signature stays in place.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGNATURE_CODE){
            if (data != null) {
                val filePath = data.getStringExtra(FIlE_PATH)
                if (filePath != null) {
                    // Setting the value fires the observer in initView, which refreshes the
                    // preview and enables submit.
                    mViewModel.filePathLiveData.value = filePath
                }
            }
        }
    }
}
