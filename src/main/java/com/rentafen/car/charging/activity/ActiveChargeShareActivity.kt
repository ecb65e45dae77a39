/*
 * Shows the users a charging pile is shared with, lets the user remove one, and opens an invite
 * screen to add more. The pile id travels in the intent as CHARGE_ID, and initData asks the
 * presenter for the list by that id. The presenter answers through showAuthorizeList, which stores
 * the list in authorList, fills the adapter and updates the add button, the empty hint and the
 * count. Deleting a row asks for confirmation, then calls presenter.authorizedCharge;
 * showAuthorPile and a RESULT_OK return both call initData again, so the screen is always redrawn
 * from a fresh request.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.AuthorPileRequestModel
import com.lanrifen.business.common.model.ChargeAuthorizeUserListModel
import com.lanrifen.business.common.model.ChargeAuthorizeUserModel
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.charging.iview.ActiveChargeShareView
import com.rentafen.car.charging.presenter.ActiveChargeSharePresenter
import com.rentafen.car.databinding.ActivityActiveChargeShareBinding
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible

class ActiveChargeShareActivity : BaseKtActivity<ActiveChargeSharePresenter>(), ActiveChargeShareView {

    /**
     * Last list from the presenter; the delete handler maps a clicked row position back to a
     * userId through it.
     */
    private var authorList: ChargeAuthorizeUserListModel? = null

    private var adapter: Adapter? = null

    private val binding: ActivityActiveChargeShareBinding by lazy {
        ActivityActiveChargeShareBinding.inflate(layoutInflater)
    }

    override fun setToolbarTitle() = R.string.charge_share

    override fun setContentViewToRoot() = binding.root

    override fun initView() {
        super.initView()
        val binding = this.binding
        // Falls back to 0 when the extra is missing, the same default initData uses.
        val chargeId = intent.getIntExtra(CHARGE_ID, 0)
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))

        adapter = Adapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.ivShare.setOnRxClick {
            ActiveChargeInviteShareActivity.start(this, 1, chargeId)
        }
        // Only the cancel icon reacts, because the adapter registers a child click for that view
        // alone.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_cancel) {
                DialogUtil.show2LineAlertDialog(this, "确定删除共享人吗", 0, "删除共享人后需重新添加手机号才可再次与对方共享专属桩", "取消", "确认删除") { dialog, which ->
                    if (which == 0) {
                        DialogUtil.dismissAlertDialog(this)
                    } else {
                        DialogUtil.dismissAlertDialog(this)
                        // The position indexes authorList.userList, which matches the rows because
                        // showAuthorizeList passes that same list to the adapter.
                        val authorUserId = authorList?.userList?.get(position)?.userId
                        val model = AuthorPileRequestModel(chargeId, 2, authorUserId.toString())
                        presenter.authorizedCharge(model)
                    }

                }
            }
        }
        Glide.with(this).load("https://cdn.example/image/carpurchase/pic_zhushuzhuanggongxiang.png").into(binding.ivIcon)
    }

    override fun initData() {
        super.initData()
        val chargeId = intent.getIntExtra(CHARGE_ID, 0)
        presenter.authorizeList(chargeId)
    }

    override fun showAuthorizeList(list: ChargeAuthorizeUserListModel) {
        val binding = this.binding
        this.authorList = list
        // The adapter is created in initView, so it must run before the presenter delivers a list.
        val listAdapter = adapter ?: throw NullPointerException("null cannot be cast to non-null type com.rentafen.car.charging.activity.ActiveChargeShareActivity.Adapter")
        list.userList?.let { listAdapter.setNewData(it) }
        // The add button is disabled once the list is full, for example maxAuthorUser 3 with 3
        // users; it also disables when both values are null.
        if (authorList?.maxAuthorUser == authorList?.userList?.size) {
            binding.ivShare.isEnabled = false
            binding.ivShare.setImageResource(R.drawable.icon_add_disable)
        } else {
            binding.ivShare.isEnabled = true
            binding.ivShare.setImageResource(R.drawable.icon_add_normal)
        }
        // A null or empty userList counts as 0, which hides the list and shows the hint text.
        if (authorList?.userList?.size ?: 0 == 0) {
            binding.recyclerView.gone()
            binding.tvHint.visible()
        } else {
            binding.recyclerView.visible()
            binding.tvHint.gone()
        }
        // The count falls back to 0 when userList is null, so with maxAuthorUser 5 the text gets 0
        // and 5.
        binding.tvCount.text = getString(R.string.charge_share_count_info, list.userList?.size ?: run { 0 }, list.maxAuthorUser)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves the current list as it is.
        if (RESULT_OK == resultCode) {
            initData()
        }
    }

    override fun showAuthorPile() {
        CustomToast.showToast(this, "已删除")
        // Reloads so the removed user, the count and the add button state all refresh together.
        initData()
    }

    companion object {

        const val CHARGE_ID = "CHARGE_ID"

        @JvmStatic
        fun start(context: Context, chargeId: Int) {
            val intent = Intent(context, ActiveChargeShareActivity::class.java)
            intent.putExtra(CHARGE_ID, chargeId)
            context.startActivity(intent)
        }
    }

    class Adapter() : BaseQuickAdapter<ChargeAuthorizeUserModel?, BaseViewHolder>(R.layout.adapter_charge_share) {
        /**
         * Each row loads a circular avatar, or an empty path when the avatar is null, and sets the
         * nickname.
         */
        override fun convert(helper: BaseViewHolder?, item: ChargeAuthorizeUserModel?) {
            helper?.getView<ImageView?>(R.id.iv_avatar)?.loadCircle(item?.avatar ?: "")
            helper?.setText(R.id.tv_name, item?.nickname)
            helper?.addOnClickListener(R.id.iv_cancel)
            if (helper?.adapterPosition == helper?.layoutPosition) {
                helper?.setVisible(R.id.view_charge_share_break_line, false)
            } else {
                helper?.setVisible(R.id.view_charge_share_break_line, false)
            }
        }

    }
}
