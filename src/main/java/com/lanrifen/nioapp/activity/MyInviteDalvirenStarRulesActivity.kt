/*
 * Shows the invite reward rules, with the reward amount fetched from the server, and optionally a
 * button that opens the invite list. start passes the button flag as an extra, and initView reads
 * it to set the button's visibility. initData sends the getStarAmount request through
 * ChatManagerKit. Only a successful response changes the rules text; the failure and network
 * callbacks leave the layout's text in place.
 */
package com.lanrifen.nioapp.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.DalvirenStarAmountBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import shared.app.module.api.InviteApi
import shared.app.network.client.ApiClient
import shared.lib.http.callback.base.HttpCallback

class MyInviteDalvirenStarRulesActivity : BaseActivity() {
    private var showButton: Boolean = false

    companion object {

        @JvmStatic
        fun start(context: Context, showBtn: Boolean) {
            val intent = Intent(context, MyInviteDalvirenStarRulesActivity::class.java).apply {
                putExtra("is_show_btn", showBtn)
            }

            context.startActivity(intent)
        }

    }

    override fun initData() {
        ChatManagerKit.onCallHttpRequest(ApiClient.create(InviteApi::class.java).getStarAmount(), object : HttpCallback<DalvirenStarAmountBean>() {
            override fun onHttpFail(code: Int, msg: String) {

            }

            override fun onComplete() {

            }

            // The rules sentence is rebuilt on each success, with baseMoney spliced between the
            // two fixed parts.
            override fun onHttpSuccess(data: DalvirenStarAmountBean?, msg: String) {
                var sb: StringBuilder = StringBuilder()
                sb.append("在 2020 年每成功邀请一位好友定购 ZEPHYR 9 且提车，即可获得 ")
                sb.append(data?.baseMoney)
                sb.append(" 元奖金，上不封顶。\n更多详情可咨询你的专属规划师。")
                findViewById<TextView>(R.id.tv_rules).setText(sb.toString())
            }

            override fun onNetWorkError(msg: String) {

            }
        })
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.tvGoahead).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                MyInviteListActivity.launchInviteList(currActivity,2)
            }
        })
    }

    override fun initView() {
        // A nested Intent stored under the route key takes priority. If one is present, its
        // is_show_btn is used, and when that extra is absent the result is false. The top-level
        // extra is read only when there is no nested Intent.
        showButton = intent.getParcelableExtra<Intent>("/main/MyInviteDalvirenStarRulesActivity")?.getBooleanExtra("is_show_btn",
                false) ?: intent.getBooleanExtra("is_show_btn", false)

        if (showButton) {
            findViewById<TextView>(R.id.tvGoahead).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvGoahead).visibility = View.GONE
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_myinvite_hs_rules
    }
}
