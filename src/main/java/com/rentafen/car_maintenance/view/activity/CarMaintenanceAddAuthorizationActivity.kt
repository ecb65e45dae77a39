/*
 * Lets the user grant another person access by entering that person's phone number. A TextWatcher
 * on the phone field turns its length into an AddAuthorizatio state in addAuthorizationStatus,
 * which the layout binds as its model. Submit clicks come back through customViewClickEvent as
 * LoadingBtnData. These lock the field and run the view model's phone check. A found user opens
 * the details screen, error 5001 offers a WeChat mini-program invitation, and any other failure
 * shows a toast. After every response, the button's loading state is cleared and the field is
 * unlocked.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.commonui.listener.ViewBundsClickListener
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CheckPhoneCanAuthor
import com.rentafen.car_maintenance.data.ui.AddAuthorizatio
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.databinding.ActivityCarAddAuthorizationBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationViewModel
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.extension.toastShortShow
import java.net.URLEncoder

class CarMaintenanceAddAuthorizationActivity :
    DefaultFactoryActivity<ActivityCarAddAuthorizationBinding, CarMaintenanceAddAuthorizationViewModel>() {

    companion object {
        /**
         * Launches the screen with no extras, so the screen needs no arguments.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceAddAuthorizationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_add_authorization
    }

    /**
     * This holds the input state that the layout reads through the model binding. It starts with
     * no value until the first text change.
     */
    val addAuthorizationStatus = MutableLiveData<AddAuthorizatio>()

    override fun initView() {

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text gives the default AddAuthorizatio(). 1 to 10 characters gives (true,
                // false), and 11 or more gives (true, true). For example, 7 digits gives (true,
                // false), and an 11-digit number gives (true, true).
                val authorizatio: AddAuthorizatio = if (s.isNullOrEmpty()) {
                    AddAuthorizatio()
                } else {
                    if ((s?.length ?: 0) < 11) {
                        AddAuthorizatio(true, false)
                    } else {
                        AddAuthorizatio(true, true)
                    }

                }
                // New states are compared with !=, so AddAuthorizatio's equals decides whether
                // bound views get notified. Typing within the same range emits nothing new.
                if (addAuthorizationStatus.value != authorizatio) {
                    addAuthorizationStatus.value = authorizatio
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }

        mViewDataBinding.model = addAuthorizationStatus
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.textWatcher = textWatcher
        // Setting this activity as the listener is what routes the custom button's clicks into
        // customViewClickEvent.
        mViewDataBinding.customViewClickListener = this

        // 删除输入文本
        mViewDataBinding.clickListener = object : ViewBundsClickListener {
            override fun clickStart() {

            }

            override fun clickEnd() {
                // Clearing the field also fires onTextChanged with empty text, which resets the
                // state to the default AddAuthorizatio().
                mViewDataBinding.edtPhoneNum.setText("")
            }

        }
    }


    override fun customViewClickEvent(data: Any) {
        if(data is LoadingBtnData) {
            CommonSimpleLog.d(TAG, "customViewClickEvent 2222: $data", "flyme")
            // A status of 0 is ignored, so only non-zero button states start a phone check.
            if (data.status != 0) {
                // The number is frozen while the check runs, so the number checked is the one on
                // screen. The field is re-enabled once the response arrives.
                mViewDataBinding.edtPhoneNum.isEnabled = false
                mViewModel.checkPhone(mViewDataBinding.edtPhoneNum.text.toString()).observe(this) {
                    if (it is NetSuccesses<*>) {
                        CommonSimpleLog.d(TAG, "customViewClickEvent: ${(it as NetSuccesses<*>).data}", "flyme")
                        // If the result or its user is null, nothing opens, but the loading state
                        // is still cleared below.
                        val result = (it as NetSuccesses<*>).data as CheckPhoneCanAuthor?
                        result?.user?.let {
                            CarMaintenanceAddAuthorizationDetailsActivity.start(this, it)
                        }
                    } else {
                        it as NetFail<*>
                        // Only code 5001 gets the invitation dialog. Every other failure just
                        // shows its errorMsg.
                        if (it.errorCode == 5001) {
                            DialogUtil.showBottomBtnDialog(
                                context = this,
                                title = "对方尚未注册",
                                leftOrBottomBtnText = "通过微信邀请",
                                content = "目前仅可授权已注册用户，对方尚未注册 DALVIREN 合创社区账号，通过微信邀请对方快速注册吧。",
                                listener = { bundle, i ->
                                    if (i > 0) {
                                        // Without WeChat installed, a toast is shown and the
                                        // lambda returns, so no share data is built.
                                        if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                                            NewShareDialog.showToast(this, com.lanrifen.commonui.R.string.wechatIsNotInstall)
                                            return@showBottomBtnDialog
                                        }
                                        val iapi = ShareSDKManager.getInstance().wxAPI
                                        val weiGuan = ShareDataBean()
                                        weiGuan.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET)
                                        weiGuan.setWebpageUrl(
                                            "https://www.carmaker.example/"
                                        )
                                        weiGuan.setTitle("邀请你加入合创社区")
                                        // The current user id and the last car id are URL-encoded
                                        // so any special characters survive as query values in the
                                        // mini-program path.
                                        weiGuan.setPath(
                                            "pages/page/invertal-register/invertal-register?userId=" + URLEncoder.encode(
                                                UserInfoManager.getInstance().userId
                                            )
                                                    + "&vin=" + URLEncoder.encode(CarHomeControlImpl.getInstance().lastCarId)
                                        )
                                        // The share thumbnail is decoded from a bundled drawable
                                        // each time the invitation is sent.
                                        weiGuan.bitmap = BitmapFactory.decodeResource(
                                            resources,
                                            com.rentafen.car_maintenance.R.drawable.weixin_share
                                        )
                                        iapi.shareWeChat(weiGuan)
                                    }
                                },
                                cancelable = true,
                            )
                        } else {
                            toastShortShow(this, it.errorMsg)
                        }
                    }
                    // This runs for every response, success or failure. The dialog is shown
                    // without blocking, so the button and field are restored while it is still
                    // open.
                    mViewDataBinding.tvSubmit.cancelLoading()
                    mViewDataBinding.edtPhoneNum.isEnabled = true
                }
            }
        }
    }

}
