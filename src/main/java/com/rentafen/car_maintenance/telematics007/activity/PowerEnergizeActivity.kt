/*
 * Shows a screen with two tappable images that hand the user off to outside apps. One opens a
 * fixed app when it is installed, or that app's store page when it is not; the other fires a VIEW
 * intent for a fixed web address. The layout and toolbar title come from overrides that the base
 * activity calls, and the click handlers are wired in initListener after the base class's own
 * listeners.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.extension.isApplicationAvailable
import com.rentafen.toolkit.extension.launchAppDetail
import com.rentafen.toolkit.extension.setOnRxClick

@Route(path = "/car_maintenance/PowerEnergizeActivity")
class PowerEnergizeActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PowerEnergizeActivity::class.java))
        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_power_map, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.power_map
    }

    override fun initListener() {
        super.initListener()

        // Local helper that checks install status first: if installed it starts the package's
        // launch intent, otherwise it opens the store detail page for the same package name.
        fun startAPP(packageName: String) {
            val installed = this@PowerEnergizeActivity.isApplicationAvailable(packageName)
            if (installed) {
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                startActivity(intent)
            } else {
                //打开应用商店
                this@PowerEnergizeActivity.launchAppDetail(packageName)
            }
        }

        fvV(R.id.iv_weilai).setOnRxClick {
            startAPP("com.nio.pe.niopower")
        }

        fvV(R.id.iv_ma_yi).setOnRxClick {
            val intent = Intent()
            // An implicit VIEW intent with an https URI lets the system choose which installed app
            // handles the address.
            intent.action = "android.intent.action.VIEW"
            val content_url = Uri.parse("https://qr.alipay.com/s6x04082xwqdvjzamu795ad")
            intent.data = content_url
            startActivity(intent)
        }
    }

}
