/*
 * Shows a static rules page whose only behavior is a click on tv_rule_msg7, which opens a post
 * detail screen with the fixed id "-100".
 */
package com.lanrifen.nioapp.activity

import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.nioapp.R

class IntegralRuleActivity : BaseActivity() {
    private val defaultId = "-100"

    override fun getLayoutResID(): Int {
        return R.layout.activity_integral_rule
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_rule_msg7).setOnClickListener( View.OnClickListener {
            PostDetailActivity.start(this@IntegralRuleActivity, defaultId, 2, -1)
        })
    }

}
