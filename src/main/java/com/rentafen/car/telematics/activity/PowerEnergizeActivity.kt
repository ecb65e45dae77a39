/*
 * Sends the user from this screen to outside apps through two image buttons. The first button
 * launches one installed app by its package name, or opens that package's store page when the app
 * is missing. The second button fires a view intent at a fixed web link. Both handlers are
 * attached in initListener, which looks the buttons up by id, so the layout from
 * setContentViewToRoot must already be on screen.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.toolkit.extension.clickWithDelay
import com.rentafen.toolkit.extension.isAppInstalled
import com.rentafen.toolkit.extension.openInAppStore

class PowerEnergizeActivity : BaseKtActivity<BaseKtPresenter<*>>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PowerEnergizeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setToolbarTitle() = StringRes.power_map

    override fun setContentViewToRoot() = layoutInflater.inflate(LayoutRes.activity_power_map, null)

    override fun initListener() {
        super.initListener()
        val iv_weilai = findViewById<ImageView>(ViewIds.iv_weilai)
        iv_weilai.clickWithDelay {
            // The same package name is used for the install check, the launch intent and the store
            // fallback, so all three must be changed together.
            if (isAppInstalled(this@PowerEnergizeActivity, "com.nio.pe.niopower")) {
                val intent = packageManager.getLaunchIntentForPackage("com.nio.pe.niopower")
                startActivity(intent)
            } else {
                openInAppStore(this@PowerEnergizeActivity, "com.nio.pe.niopower")
            }
        }

        val iv_ma_yi = findViewById<ImageView>(ViewIds.iv_ma_yi)
        iv_ma_yi.clickWithDelay {
            // This is an implicit intent with no target class, so the system picks whichever
            // installed app handles the link.
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data =
                Uri.parse("https://qr.alipay.com/s6x04082xwqdvjzamu795ad")
            this@PowerEnergizeActivity.startActivity(intent)
        }
    }
}
