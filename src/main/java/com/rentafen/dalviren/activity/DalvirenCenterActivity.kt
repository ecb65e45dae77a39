/*
 * Hosts a DalvirenNewFragment inside the R.id.rootview container of an inflated layout, and can be
 * opened by route path or by start(context). Its overrides supply the root view, the toolbar title
 * and a white top bar. initData then creates the fragment and adds it in one transaction committed
 * with commitAllowingStateLoss.
 */
package com.rentafen.dalviren.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.dalviren.R
import com.rentafen.dalviren.modularity.DalvirenNewFragment

/**
 * Registers the activity with ARouter under this path, so it can be opened by path string as well
 * as through start.
 */
@Route(path = "/dalviren/DalvirenCenterActivity")
class DalvirenCenterActivity: BaseKtActivity<BaseKtPresenter<*>>(), BaseKtView {

    var fragmentManager: FragmentManager?=null
    var dalvirenNewFragment: DalvirenNewFragment?=null

    override fun setContentViewToRoot(): View {
       // With a null parent, the root element's layout attributes have no parent to resolve
       // against.
       return layoutInflater.inflate(R.layout.activity_dalviren_center, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.fragment_tab_title
    }

    override fun initView() {
        super.initView()
        setTopBarBackgroundColor(R.color.white)
    }

    /**
     * Each run adds another DalvirenNewFragment on top of any fragment already in the container.
     */
    override fun initData() {
        super.initData()
        fragmentManager = supportFragmentManager
        dalvirenNewFragment = DalvirenNewFragment.newInstance()
        // 添加
        fragmentManager?.beginTransaction()?.apply {
            // The tag is the simple name of FragmentTransaction itself, not of the fragment, so
            // any lookup by tag must use "FragmentTransaction".
            add(
                R.id.rootview,
                dalvirenNewFragment!!,
                FragmentTransaction::class.java.simpleName
            )
        }?.commitAllowingStateLoss()
    }


    companion object {
        fun start(context: Context){
            val intent = Intent(context, DalvirenCenterActivity::class.java)
            context.startActivity(intent)
        }

    }


}
