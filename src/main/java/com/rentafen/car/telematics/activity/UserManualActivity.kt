/*
 * Lists several manuals for the user. The app-manual entry opens a React Native screen and
 * notifies the presenter. Each other entry opens the shared web view with its own URL and
 * on-screen title. A boolean passed through start sets the app-manual red point in initData, and
 * hideRedPoint, the UserManualView callback, hides it later.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.modularity.webview.CommonWebViewActivity
import com.rentafen.car.telematics.iview.UserManualView
import com.rentafen.car.telematics.presenter.UserManualPresenter
import com.rentafen.toolkit.constant.WebUrlConstants
import com.rentafen.toolkit.extension.clickWithDelay
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.show

class UserManualActivity : BaseKtActivity<UserManualPresenter>(), UserManualView {
    companion object {
        @JvmStatic
        fun start(context: Context, param: Boolean) {
            val intent = Intent(context, UserManualActivity::class.java)
            intent.putExtra("data", param)
            context.startActivity(intent)
        }
    }

    override fun setToolbarTitle() = StringRes.user_manual

    override fun setContentViewToRoot() = LayoutInflater.from(this).inflate(LayoutRes.activity_user_manual, null)

    override fun initData() {
        super.initData()
        // The "data" extra decides whether the app manual red point is shown
        val data = intent.getBooleanExtra("data", false)
        if (data) {
            val tv_app_manual_redPoint = findViewById<View>(ViewIds.tv_app_manual_redPoint)
            tv_app_manual_redPoint.show()
        } else {
            val tv_app_manual_redPoint = findViewById<View>(ViewIds.tv_app_manual_redPoint)
            tv_app_manual_redPoint.hide()
        }
    }

    override fun initListener() {
        super.initListener()
        val tv_app_manual = findViewById<LinearLayout>(ViewIds.tv_app_manual)
        tv_app_manual.clickWithDelay {
            // The red point is not hidden in this handler; after initData, only hideRedPoint hides
            // it in this class.
            ReactNativeWrapService.getInstance()
                .startRnActivity(ScreenEnum.autoGuideList.screenType, true, null)
            presenter.onAppManualClicked()
        }
        val tv_user_manual = findViewById<LinearLayout>(ViewIds.tv_user_manual)
        tv_user_manual.clickWithDelay {
            // Each web entry passes the current text of its matching title view as the page title,
            // so relabelling that view also changes the web view's title.
            CommonWebViewActivity.start(
                this@UserManualActivity,
                WebUrlConstants.userManualUrl(),
                findViewById<MediumBoldTextView>(ViewIds.title_user_manual).text.toString(),
                webViewLocation = true
            )
        }
        // This entry follows the same pattern with the maintenance URL and its own title view;
        // every web entry here sets webViewLocation to true.
        val tv_maintain_manual = findViewById<LinearLayout>(ViewIds.tv_maintain_manual)
        tv_maintain_manual.clickWithDelay {
            CommonWebViewActivity.start(
                this@UserManualActivity,
                WebUrlConstants.maintainManualUrl(),
                findViewById<MediumBoldTextView>(ViewIds.title_maintain_manual).text.toString(),
                webViewLocation = true
            )
        }
        // The emergency entry pairs its URL with the title_emergency_rescue view; a wrong id
        // pairing would show the wrong title over the page.
        val tv_emergency_rescue = findViewById<LinearLayout>(ViewIds.tv_emergency_rescue)
        tv_emergency_rescue.clickWithDelay {
            CommonWebViewActivity.start(
                this@UserManualActivity,
                WebUrlConstants.emergencyRescueUrl(),
                findViewById<MediumBoldTextView>(ViewIds.title_emergency_rescue).text.toString(),
                webViewLocation = true
            )
        }
        val tv_in_manual = findViewById<LinearLayout>(ViewIds.tv_in_manual)
        tv_in_manual.clickWithDelay {
            CommonWebViewActivity.start(
                this@UserManualActivity,
                WebUrlConstants.inManualUrl(),
                findViewById<MediumBoldTextView>(ViewIds.title_in_manual).text.toString(),
                webViewLocation = true
            )
        }
        // The simple-manual entry is the last of the five web entries and uses the same start call
        // shape as the others.
        val tv_simple_manual = findViewById<LinearLayout>(ViewIds.tv_simple_manual)
        tv_simple_manual.clickWithDelay {
            CommonWebViewActivity.start(
                this@UserManualActivity,
                WebUrlConstants.simpleManualUrl(),
                findViewById<MediumBoldTextView>(ViewIds.title_simple_manual).text.toString(),
                webViewLocation = true
            )
        }
    }

    /**
     * The argument is ignored, so any call hides the point, and nothing in this class shows it
     * again after initData.
     */
    override fun hideRedPoint(it: Any) {
        val tv_app_manual_redPoint = findViewById<View>(ViewIds.tv_app_manual_redPoint)
        tv_app_manual_redPoint.hide()
    }
}
