/*
 * Shows the history screen for one security-guard category, chosen by a type string. start()
 * passes the type as an intent extra and launches for a result with the request code from
 * getStatus(). initData reads the type, places a DalvirenSecurityHistoryFragment for it into
 * flContainer and hides the check-button row. setToolbarTitle maps the same type to a title, so it
 * must run only after initData has assigned the lateinit field. showAuthStatus switches the status
 * view between empty, no-auth and content states.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car.R
import com.rentafen.car.telematics.callback.ActivityVideoCallback
import com.rentafen.car.telematics.fragment.DalvirenSecurityHistoryFragment
import com.rentafen.car.telematics.iview.SecurityGuardsView
import com.rentafen.toolkit.rx.RxExecutor
import com.rentafen.toolkit.rx.RxTask

class DalvirenSecurityHistoryActivity : BaseKtActivity<BaseKtPresenter<*>>(), SecurityGuardsView,
    ActivityVideoCallback {
    companion object {
        // 启动本页时使用的请求码
        private var status: Int = 1

        fun getStatus(): Int {
            return status
        }

        fun start(context: Activity, type: String) {
            val intent = Intent(context, DalvirenSecurityHistoryActivity::class.java)
            intent.putExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE, type)
            // The caller's onActivityResult receives this launch under the request code from
            // getStatus(), which starts at 1.
            context.startActivityForResult(intent, getStatus())
        }
    }

    private lateinit var type: String

    /**
     * A code of -1 shows the empty state and 0 shows the no-auth state with the top bar hidden;
     * any other code shows the content. The work is posted through RxExecutor so the view changes
     * run on the UI thread whichever thread calls this.
     */
    override fun showAuthStatus(statusCode: Int) {
        RxExecutor.runOnUi(object : RxTask<Boolean>() {
            override fun run(): Boolean? {
                when (statusCode) {
                    -1 -> {
                        findViewById<MultipleStatusView>(R.id.noAuthStatusView).showEmpty()
                        topBarView.visibility = View.VISIBLE
                    }
                    0 -> {
                        findViewById<MultipleStatusView>(R.id.noAuthStatusView).showNoAuth()
                        topBarView.visibility = View.GONE
                    }
                    else -> {
                        findViewById<MultipleStatusView>(R.id.noAuthStatusView).showContent()
                        topBarView.visibility = View.VISIBLE
                    }
                }
                return true
            }
        })
    }

    override fun setContentViewToRoot(): View =
        layoutInflater.inflate(R.layout.activity_dalviren_security_history, null)

    override fun setToolbarTitle(): Int? {
        // Any type not among the three known constants falls back to the generic security-guards
        // title.
        return when (type) {
            DalvirenSecurityGuardsActivity.ANTITHIEF -> R.string.hcsecurity_anti_theif_title
            DalvirenSecurityGuardsActivity.CRASH -> R.string.hcsecurity_crash_title
            DalvirenSecurityGuardsActivity.LIVEDETECT -> R.string.hcsecurity_live_detect_title
            else -> R.string.dalviren_security_guards
        }

    }

    private fun prepareViews() {

    }

    override fun initData() {
        setIntent(intent)
        type = intent.getStringExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE)
        prepareViews()

        supportFragmentManager.beginTransaction().apply {
            // The fragment gets the same type string that picks the toolbar title, so the list and
            // the title stay in step.
            add(R.id.flContainer, DalvirenSecurityHistoryFragment(type))
            commit()
        }
        //将check 所在的ll gone 掉
        findViewById<LinearLayout>(R.id.llCheckBtn).visibility = View.GONE
        // The base initData runs only after the fragment is added and the check row is hidden.
        super.initData()
    }

}
