/*
 * Shows the security event history for one guard type. initData reads the type string from the
 * launch intent, then adds a DalvirenSecurityHistoryFragment built with that same type into
 * flContainer and hides llCheckBtn. setToolbarTitle picks its title from type, which as a lateinit
 * property must be set by initData before it is read. onShowError switches the status view and top
 * bar according to a flag. The companion starters open the screen either without a type, or for a
 * result under the REFRESH_DALVIREN_SERCURITY request code.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.callback.SecurityGuardCallback
import com.rentafen.car_maintenance.telematics007.fragment.DalvirenSecurityHistoryFragment
import com.rentafen.car_maintenance.telematics007.iview.SecurityHistoryView
import com.rentafen.toolkit.rx.RxTaskCallBack
import com.rentafen.toolkit.rx.RxTaskScheduler

class DalvirenSecurityHistoryActivity : BaseKtActivity<BaseKtPresenter<*>>(), SecurityHistoryView,
    SecurityGuardCallback {

    /**
     * Assigned once in initData from the DALVIREN_SE_TYPE extra; an absent extra becomes an empty
     * string rather than null.
     */
    lateinit var type: String

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_dalviren_security_history, null)
    }

    override fun setToolbarTitle(): Int? {
        // Each of the three known guard types gets its own title; any other value falls through to
        // the general security guards title.
        if (type == DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF) {
            return R.string.hcsecurity_anti_theif_title;
        } else if (type == DalvirenSecurityGuardsActivity.TYPE_CRASH) {
            return R.string.hcsecurity_crash_title
        } else if (type == DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT) {
            return R.string.hcsecurity_live_detect_title;
        }
        return R.string.dalviren_security_guards
    }

    fun switchTitle() {}

    override fun initData() {
        val intent = intent
        setIntent(intent)
        type = intent.getStringExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE) ?: ""
        switchTitle()

        // The fragment gets the same type string, so the list it shows matches the title chosen
        // from type.
        val fragment = DalvirenSecurityHistoryFragment(type)
        val fragmentManager = getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.flContainer, fragment)
        fragmentTransaction.commit()

        fvV(R.id.llCheckBtn).setVisibility(View.GONE)
        // The base initData runs last, after type is set and the fragment transaction is
        // committed.
        super.initData()
    }

    override fun onShowError(flag: Int) {
        // The status view and top bar are changed inside a task posted with postUiTask; doWork
        // returns true once they are set.
        RxTaskScheduler.postUiTask(object : RxTaskCallBack<Boolean>() {
            override fun doWork(): Boolean {
                // -1: no network, 0: empty result, otherwise show the content
                if (flag == -1) {
                    (fv(R.id.noAuthStatusView) as MultipleStatusView).showNoNetwork()
                    topBarView.setVisibility(View.VISIBLE)
                } else if (flag == 0) {
                    (fv(R.id.noAuthStatusView) as MultipleStatusView).showEmpty()
                    // Only the empty case hides the top bar; the no-network and content cases keep
                    // it visible.
                    topBarView.setVisibility(View.GONE)
                } else {
                    (fv(R.id.noAuthStatusView) as MultipleStatusView).showContent()
                    topBarView.setVisibility(View.VISIBLE)
                }
                return true
            }
        })
    }

    companion object {

        /**
         * Request code passed by startActivityForResult, so the caller can match the result to
         * this screen.
         */
        var REFRESH_DALVIREN_SERCURITY: Int = 1


        @JvmStatic
        fun startActivity(context: Context) {
            // No type extra is added here, so initData reads an empty type and the default title
            // is used.
            context.startActivity(Intent(context, DalvirenSecurityHistoryActivity::class.java))
        }

        /**
         * The result uses REFRESH_DALVIREN_SERCURITY as its request code, so the caller can match it
         * in onActivityResult.
         */
        fun startActivityForResult(context: Activity, type: String) {
            val intent = Intent(context, DalvirenSecurityHistoryActivity::class.java)
            // Read back in initData under the same key.
            intent.putExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE, type);
            context.startActivityForResult(intent, REFRESH_DALVIREN_SERCURITY)
        }
    }
}
