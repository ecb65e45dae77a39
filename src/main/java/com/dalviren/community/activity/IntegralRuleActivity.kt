/*
 * Shows a static rules layout whose only behaviour is a click on tv_rule_msg7, which opens
 * PostDetailActivity with TARGET_TABLE_ID and the arguments 2 and -1.
 */
package com.dalviren.community.activity

import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.dalviren.community.R

/**
 * 功能:    积分规则说明
 */
class IntegralRuleActivity : BaseActivity() {

    val TARGET_TABLE_ID = "-100"

    override fun getLayoutResID(): Int {
        return R.layout.activity_integral_rule
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_rule_msg7).setOnClickListener {
            PostDetailActivity.start(this, TARGET_TABLE_ID, 2, -1)
        }
    }

}
