/*
 * Shows the rules text for the invite reward and, when asked to, a button that leads to the
 * test-drive invite screen. initView reads a boolean flag from the launch intent and uses it to
 * show or hide the button. initData requests the reward amount and writes it into the rules text.
 * The button's listener checks login state at click time. Callers launch the screen through
 * startActivity in the companion object or through the router path.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseVBActivity
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.dalviren.community.bean.DalvirenStarAmountBean
import com.dalviren.community.databinding.ActivityMyinviteHsRulesBinding
import com.dalviren.community.service.HttpMineService
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit

@Route(path = "/community/MyInviteDalvirenStarRulesActivity")
class MyInviteDalvirenStarRulesActivity : BaseVBActivity() {

    /**
     * Inflated on first access, which happens when setContentViewToRoot hands binding.root to the
     * base activity.
     */
    val binding: ActivityMyinviteHsRulesBinding by lazy { ActivityMyinviteHsRulesBinding.inflate(layoutInflater) }

    /**
     * Stays false unless initView finds the IS_SHOW_BTN extra set to true.
     */
    var isShowBtn = false
    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {

        // Only a successful response changes the UI. On failure, completion or a network error
        // nothing happens, so tvRules keeps whatever text the layout gives it.
        ChatManagerKit.onCallHttpRequest(HttpServiceGenerator.create(HttpMineService::class.java).dalvirenStarAmout, object : HttpResultObserver<DalvirenStarAmountBean>() {
            override fun onHttpSuccess(result: DalvirenStarAmountBean?, msg: String) {

                binding.tvRules.text = "在 2020 年每成功邀请一位好友定购 合创 007 且提车，即可获得 ${result?.baseMoney} 元奖金，上不封顶。\n更多详情可咨询您的专属规划师。"
            }

            override fun onHttpFail(code: Int, msg: String) {
            }

            override fun onComplete() {
            }

            override fun onNetWorkError(msg: String) {
            }
        })

    }

    override fun initView() {
        // Router launches wrap the original intent under the route path key
        val routeIntent = intent.getParcelableExtra<Intent>("/community/MyInviteDalvirenStarRulesActivity")
        // When there is no wrapped intent under the route key, the activity's own intent is read
        // instead. This way a direct startActivity launch and a router launch both reach the same
        // flag.
        isShowBtn = (routeIntent ?: intent).getBooleanExtra(IS_SHOW_BTN, false)
        if (isShowBtn) {
            binding.tvGoahead.visibility = View.VISIBLE
        } else {
            binding.tvGoahead.visibility = View.GONE
        }

    }

    override fun initListener() {
        super.initListener()
        binding.tvGoahead.setOnClickListener {
            // Logged-in users go straight to the invite screen; everyone else is sent to the login
            // flow.
            if (UserInfoManager.getInstance().isLogin){
                TestDriveInviteActivity.start(currActivity)
            }else{
                LoginWrapService.getInstance().goLand4Activity(null)
            }
        }
    }

    companion object {
        /**
         * The same key is written by startActivity and read by initView.
         */
        const val IS_SHOW_BTN = "is_show_btn"

        @JvmStatic
        fun startActivity(context: Context, isShow: Boolean) {
            val intent = Intent(context, MyInviteDalvirenStarRulesActivity::class.java)
            intent.putExtra(IS_SHOW_BTN, isShow)
            context.startActivity(intent)
        }
    }
}
