/*
 * Hosts HomeMsgFrament in the message_content container. initData adds it with the simple class
 * name of FragmentTransaction as its tag, and first skips the add when a fragment with that tag is
 * already present, such as one the fragment manager restored. initView is left empty.
 */
package com.dalviren.community.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseActivity
import com.dalviren.community.R
import com.dalviren.community.fragment.HomeMsgFrament

@Route(path = "/community/HomeMessageActivity")
class HomeMessageActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_home_message
    }

    override fun initView() {

    }

    override fun initData() {
        // initData adds a new fragment only when none exists
        // under the same tag.
        if (supportFragmentManager.findFragmentByTag(FragmentTransaction::class.java.simpleName) != null) return
        val fragment = HomeMsgFrament.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.message_content, fragment, FragmentTransaction::class.java.simpleName)
        // commitAllowingStateLoss lets the add proceed even after the activity state has been
        // saved, at the cost of the change possibly not being kept if that state is restored.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Activity) {
            context.startActivity(
                Intent(
                    context,
                    HomeMessageActivity::class.java
                )
            )
        }
    }

}
