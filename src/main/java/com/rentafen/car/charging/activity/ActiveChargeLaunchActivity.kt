/*
 * Shows the screen for activating a charging pile and sends the user on to the charging page once
 * a pile is bound. initData reads the launch extras: a scan result goes straight to the
 * presenter's activation, and otherwise the login flag sets the buttons before the user's piles
 * are queried. A scan started from the activate button comes back through onActivityResult and
 * also goes to activation. The presenter answers through activeSuccess, activeFail and
 * showMyChargingProfile, and the last of these may open another page and finish this one.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.charging.iview.ActiveChargeLaunchView
import com.rentafen.car.charging.presenter.ActiveChargeLaunchPresenter
import com.rentafen.car.databinding.ActivityActivationChargingLaunchBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.tencent.mars.xlog.Log
import java.net.URLDecoder

@Route(path = "/car/ActiveChargeLaunchActivity")
class ActiveChargeLaunchActivity : BaseKtActivity<ActiveChargeLaunchPresenter>(), ActiveChargeLaunchView {

    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base activity as the
     * content view.
     */
    val binding: ActivityActivationChargingLaunchBinding by lazy {
        ActivityActivationChargingLaunchBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): FrameLayout = binding.root

    override fun setToolbarTitle(): Int? = R.string.string_empty

    override fun initListener() {
        super.initListener()
        // The scanner's result comes back to onActivityResult, and the request code is not checked
        // there.
        binding.btnActive.setOnRxClick {
            ARouterManager.getInstance().startActivityForResult(
                "/community/QrScanActivity",
                this,
                CHARGE_ACTIVE
            )
        }
    }

    var changeId: Int = -1
    var carType: String? = null
    /**
     * Becomes true only when an existing instance is reused through onNewIntent, and it decides
     * whether activeFail closes the screen or shows a dialog.
     */
    private var hasAlready: Boolean = false
    private var isCallActive = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e(TAG, "已经调用了")
        hasAlready = true
        // Replacing the intent lets initData read the new extras; startForResult's CLEAR_TOP and
        // SINGLE_TOP flags route a repeat launch here.
        setIntent(intent)
        initData()
    }

    override fun initData() {
        super.initData()
        // The routed intent may be wrapped inside the launching intent
        val intent = intent.getParcelableExtra<Intent>("/car/ActiveChargeLaunchActivity") ?: intent
        // A missing flag counts as logged in.
        val hasLogin = intent?.getBooleanExtra(HAS_LOGIN, true) ?: true
        changeId = intent?.getIntExtra(CHANGE_ID, 0) ?: 0
        mOrderId = intent?.getStringExtra(ORDER_ID) ?: ""
        carType = intent?.getStringExtra("CAR_TYPE") ?: ""
        jumpUrl = intent?.getStringExtra("JUMP_URL") ?: ""
        val scanResult = intent?.getStringExtra(SCAN_RESULT) ?:""
        // A scan result returns early, skipping the button setup and the pile query;
        // showMyChargingProfile then runs only after a successful activation.
        if (!TextUtils.isEmpty(scanResult)) {
            presenter.activeCharging(scanResult)
            return
        }
        if (hasLogin) {
            binding.tvChangeAction.gone()
            binding.btnActive.visible()
            // tvBuy shows only when a URL was passed, and its value arrives URL-encoded, so "%2F"
            // becomes "/" before the navigation handler parses it.
            if (!TextUtils.isEmpty(jumpUrl)) {
                binding.tvBuy.visible()
                //直接跳入内部页面
                binding.tvBuy.setOnRxClick {
                    var url = URLDecoder.decode(jumpUrl!!, "UTF-8")
                    LocalPageNavigationHandlerV2.analyzePageUrl(url, this, false)
                }
            }
        } else {
            binding.tvChangeAction.visible()
            binding.btnActive.gone()
        }
        // The reply arrives in showMyChargingProfile, which may leave this screen at once if a
        // pile is already bound.
        presenter.getMyChargingPile()
    }

    var mOrderId: String? = null
    var jumpUrl: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing "data" extra is sent to activation as an empty string.
            val cont = data?.getStringExtra("data") ?: ""
            presenter.activeCharging(cont)
        }
    }

    override fun initView() {
        super.initView()

        setTopBarViewVisible(View.GONE)

        GlideApp.with(this).load(PIC_CHARGING_ACTIVE).into(binding.ivChargeLogo)
    }

    override fun activeSuccess(qrCode: String) {
        //进入充电详情界面
        isCallActive = true
        // Querying again lets showMyChargingProfile open the charging page for the newly activated
        // pile, and RESULT_OK is set first so the caller sees success when this screen finishes.
        presenter.getMyChargingPile()
        setResult(Activity.RESULT_OK)
    }

    override fun activeFail(msg: String?) {
        // On a first launch, the failure message goes back to the caller in the "data" extra and
        // the screen closes; a reused instance keeps the screen open and shows the message in an
        // alert.
        if (!hasAlready) {
            setResult(Activity.RESULT_CANCELED, Intent().apply { putExtra("data", msg) })
            finish()
        } else {
            DialogUtil.show2LineAlertDialog(
                this,
                msg, R.drawable.act_windows_red_warn_small, "", "", "知道了"
            ) { _, _ -> }
        }
    }

    override fun showMyChargingProfile(list: List<ChargingPileModel>?) {
        // Only the first pile is used. A carType of 2 keeps the activate button, and any other
        // value, or null, shows the change action instead.
        if (list != null && list.size > 0) {
            val model = list[0]
            if (model.carType != null && model.carType == 2) {
                binding.btnActive.visibility = View.VISIBLE
                binding.tvChangeAction.gone()
            } else {
                binding.btnActive.visibility = View.GONE
                binding.tvChangeAction.visible()
            }
            // A null or zero id leaves the user here. A positive id opens the maintenance page
            // when platform is 3 and ActiveChargeActionActivity otherwise, passing the id with
            // ACTIVE_ACTION true.
            if ((model.id ?: 0) > 0) {
                if (model.platform == 3) {
                    ARouterManager.getInstance().startARActivityPble(
                        "/car_maintenance/CarMaintenanceChargeActionActivity", Intent().apply {
                            putExtra("CHARGING_ID", model.id ?: 0)
                            putExtra("ACTIVE_ACTION", true)
                        })
                } else {
                    ARouterManager.getInstance().startARActivityPble(
                        "/car/ActiveChargeActionActivity", Intent().apply {
                            putExtra("CHARGING_ID", model.id ?: 0)
                            putExtra("ACTIVE_ACTION", true)
                        })
                }

                finish()
            }
        } else {
            // With no piles, activating is the only choice offered.
            binding.btnActive.visibility = View.VISIBLE
            binding.tvChangeAction.gone()
        }
    }

    companion object {
        const val CHANGE_ID = "CHANGE_ID"
        const val ORDER_ID = "ORDER_ID"

        //用户是否登录
        const val HAS_LOGIN = "HAS_LOGIN"

        const val PIC_CHARGING_ACTIVE =
            "https://mobile-assets.obs.cn-south-1.myhuaweicloud.com/image/charging-pile/dalviren/pic_charing_active_background.jpg"

        //激活充电的请求码
        const val  CHARGE_ACTIVE = 0X01
        const val  SCAN_RESULT = "SCAN_RESULT"
        const val  ESTIMATE_CHARGE_TIME = "ESTIMATE_CHARGE_TIME"
        const val  REMAINING_RANG = "REMAINING_RANG"
        const val  SOC = "SOC"

        /**
         * JvmOverloads also gives Java callers a start(context) form; a null orderId is read back
         * by initData as "".
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, orderId: String? = null) {
            val intent = Intent(context, ActiveChargeLaunchActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(
            context: Activity,
            content: String, requestCode: Int) {
            // The scanned content is passed as SCAN_RESULT, so initData activates it without
            // showing the launch buttons.
            val intent = Intent(context, ActiveChargeLaunchActivity::class.java)
            intent.putExtra(SCAN_RESULT, content)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivityForResult(intent, requestCode)
        }
    }
}
