/*
 * Shows the user's medals in a three-column grid that is loaded when the presenter calls back
 * onGetMedal with a MedalStatus. onGetMedal fills the adapter and builds a count line with an
 * enlarged digit. Tapping a medal opens a ResilienceDialog with that medal's details, and the rule
 * text opens PostDetailActivity by route.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.utils.StatusBarUtil
import com.lanrifen.commonui.dialog.ResilienceDialog
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.community.R
import com.dalviren.community.adapter.MedalAdapter
import com.dalviren.community.bean.MedalRecords
import com.dalviren.community.bean.MedalStatus
import com.dalviren.community.databinding.ActivityMedalDetailBinding
import com.dalviren.community.iview.MyMedalView
import com.dalviren.community.presenter.MyMedalPresenter

/**
 * 功能:    我的勋章
 */
class MedalDetailActivity : BaseKtActivity<MyMedalPresenter>(), MyMedalView {
    private var mAdapter: MedalAdapter? = null
    private var medalDialog: ResilienceDialog? = null
    /**
     * Inflated on first read, so setContentViewToRoot and every later binding access share one
     * view tree.
     */
    private val binding by lazy { ActivityMedalDetailBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.darkMode(this, false)

        // The span count of 3 places three medals in each row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        val recyclerView: RecyclerView = findViewById(R.id.mIconList)
        recyclerView.layoutManager = gridLayoutManager
        mAdapter = MedalAdapter()
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        presenter.getUserMedal()
        binding.tvMedalRule.setOnRxClick {
            // PostDetailActivity is reached by route path, so its arguments travel as the id,
            // contentType and contentItemIndex extras.
            val intent = Intent().apply {
                putExtra("id", "-97")
                putExtra("contentType", 2)
                putExtra("contentItemIndex", -1)
            }
            ARouterManager.getInstance().startARActivityPble(
                    "/community/PostDetailActivity", intent)
        }

        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as MedalRecords
            val lights = item.status == 1

            // A new dialog is built on each tap, and the field keeps only the latest one.
            medalDialog = ResilienceDialog.newInstance(item.imageUrl, item.title, item.remark, item.progress, lights)
            medalDialog?.show(supportFragmentManager, TAG)
        }
    }

    override fun setToolbarTitle(): Int? {
        // Hides the top bar and returns null instead of a title resource.
        topBarView.visibility = View.GONE
        return null
    }

    override fun onGetMedal(result: MedalStatus?) {
        // Rows are replaced only when records is present, so a null list keeps the previous grid.
        if (result != null && result.records != null) {
            mAdapter?.setNewData(result!!.records)
        }
        if (result != null) {
            val count = "已获得 ${result.lightNum}/${result.total} 枚"
            val sp = SpannableString(count)
            // Example: lightNum 5 and total 20 give "已获得 5/20 枚". Index 4 is the first character
            // after the three-character prefix and its space, so only the first digit of lightNum
            // is drawn 1.8 times larger.
            sp.setSpan(RelativeSizeSpan(1.8f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvMedalCount.text = sp
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, MedalDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

}
