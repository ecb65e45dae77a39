/*
 * Provides a test screen for page routing. The jump button passes whatever URL is in the text
 * field at click time to LocalPageNavigationHandlerV2.analyzePageUrl, and the clean button empties
 * that field. The layout comes from getLayoutResID, and initData does nothing.
 */
package com.lanrifen.nioapp.activity

import android.view.View
import android.widget.EditText
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.nioapp.R

class NavigationTestActivity : BaseActivity() {
    override fun initView() {
        findViewById<View>(R.id.btn_jump)
            .setOnClickListener {
                LocalPageNavigationHandlerV2.analyzePageUrl(
                    findViewById<EditText>(R.id.edt_url)
                        .text
                        .toString())
            }
        findViewById<View>(R.id.btn_clean)
            .setOnClickListener {
                findViewById<EditText>(R.id.edt_url)
                    .setText(null)
            }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_navigation_test
    }

    override fun initData() {
    }
}
