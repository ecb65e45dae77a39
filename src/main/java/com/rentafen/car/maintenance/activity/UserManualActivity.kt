/*
 * Shows the car's manual entries and opens each one in a web view or a React Native screen. The
 * launching intent's boolean "data" extra decides whether a red point shows beside the app manual
 * entry. Tapping that entry opens the React Native guide list and asks the presenter to save a
 * record, and the view callback onSaveCarUserRecordComplete hides the red point. Each web-manual
 * entry first requests storage permissions and, only once they are granted, opens
 * CommonWebViewActivity with a URL from H5PathConstant and the text of its matching title view.
 */
package com.rentafen.car.maintenance.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityUserManualBinding
import com.rentafen.car.maintenance.iview.UserManualView
import com.rentafen.car.maintenance.presenter.UserManualPresenter
import com.rentafen.car.modularity.webview.CommonWebViewActivity
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Registered with ARouter under this path, so it can be opened by route as well as through start.
 */
@Route(path = "/car/UserManualActivity")
class UserManualActivity : BaseKtActivity<UserManualPresenter>(), UserManualView {

    companion object {
        @JvmStatic
        fun start(context: Context, redPointVisible: Boolean) {
            val intent = Intent(context, UserManualActivity::class.java)
            intent.putExtra("data", redPointVisible)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated lazily on first access. setContentViewToRoot hands its root to the base class, so
     * the layout's root must stay a NestedScrollView.
     */
    val binding by lazy { ActivityUserManualBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): NestedScrollView {
        return binding.root
    }

    override fun setToolbarTitle(): Int {
        return R.string.user_manual
    }

    override fun initView() {
        super.initView()
        // With tvInManual gone, its click handler in initListener cannot fire unless something
        // makes the view visible again.
        binding.tvInManual.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // A forwarded intent may be wrapped inside the launching intent; fall back to the intent itself
        val parcelableExtra: Intent? = intent.getParcelableExtra<Intent>("/community/PostDetailActivity") ?: intent
        // A missing extra reads as false and hides the red point. For example, start(context,
        // true) adds no wrapped intent, so the lookup falls back to the intent itself, reads true
        // and shows the red point.
        if (parcelableExtra?.getBooleanExtra("data", false) == true) {
            binding.tvAppManualRedPoint.visible()
        } else {
            binding.tvAppManualRedPoint.gone()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            tvAppManual.setOnRxClick {
                // The tap does not hide the red point itself; the point goes away only when
                // onSaveCarUserRecordComplete runs.
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.autoGuideList.screenType, true, null)
                (presenter as UserManualPresenter).saveCarUserRecord()
            }

            tvUserManual.setOnRxClick {
                requestPermissions {
                    // The page title is read from the title view at click time, so changing that
                    // label also changes the web page title.
                    CommonWebViewActivity.start(
                        context = this@UserManualActivity,
                        url = H5PathConstant.getUserUserManualUrl(),
                        title = titleUserManual.text.toString(),
                        usePost = true
                    )
                }
            }

            tvMaintainManual.setOnRxClick {
                requestPermissions {
                    CommonWebViewActivity.start(
                        context = this@UserManualActivity,
                        url = H5PathConstant.getMaintainManualUrl(),
                        title = titleMaintainManual.text.toString(),
                        usePost = true
                    )
                }
            }

            tvEmergencyRescue.setOnRxClick {
                requestPermissions {
                    CommonWebViewActivity.start(
                        context = this@UserManualActivity,
                        url = H5PathConstant.getEmergencyRescueUrl(),
                        title = titleEmergencyRescue.text.toString(),
                        usePost = true
                    )
                }
            }

            tvInManual.setOnRxClick {
                requestPermissions {
                    CommonWebViewActivity.start(
                        context = this@UserManualActivity,
                        url = H5PathConstant.getINManualUrl(),
                        title = titleInManual.text.toString(),
                        usePost = true
                    )
                }
            }

            tvSimpleManual.setOnRxClick {
                requestPermissions {
                    CommonWebViewActivity.start(
                        context = this@UserManualActivity,
                        url = H5PathConstant.getSimpleManualUrl(),
                        title = titleSimpleManual.text.toString(),
                        usePost = true
                    )
                }
            }
        }
    }

    /**
     * Hides the red point whatever value arrives; the argument is not read.
     */
    override fun onSaveCarUserRecordComplete(it: Any) {
        binding.tvAppManualRedPoint.gone()
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the CheckResult suppression
     * covers. The permission request is tied to currActivity.
     */
    @SuppressLint("CheckResult")
    fun requestPermissions(onGranted: () -> Unit) {
        // Asks for both storage permissions together; a refusal of either shows the no-permission
        // toast. The grant may come later, from the permission dialog, so the manual opens then.
        RxPermissions(currActivity)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { granted: Boolean ->
                    if (granted) {
                        onGranted()
                    } else {
                        currActivity.showToastLong(R.string.activity_toast_no_permission)
                    }
                }
    }
}
