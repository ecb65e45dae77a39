package com.rentafen.car.carpurchase.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.common.bean.PlannerData
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.rentafen.car.R
import com.rentafen.car.carpurchase.view.ShowPlannerView
import com.rentafen.car.carpurchase.viewmodel.OnLineCustomerViewModel
import com.rentafen.car.databinding.ActivityOnlineCustomerListBinding
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * 用车云点播: the after-sales planners the owner can reach online, one planner card each (the same
 * card as the planner dialog's).
 */
@Route(path = "/car/OnLineCustomerListActivity")
class OnLineCustomerListActivity : MvvmActivity<ActivityOnlineCustomerListBinding, OnLineCustomerViewModel>() {
    private val planners = ArrayList<PlannerData>()

    override fun createViewModel(): OnLineCustomerViewModel {
        return ViewModelProvider(this)[OnLineCustomerViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_online_customer_list
    }

    override fun initView() {
        mViewDataBinding.topBarView.setTitleText("用车云点播")
        mViewDataBinding.rvContent.layoutManager = LinearLayoutManager(this)
        mViewDataBinding.rvContent.adapter = object : RecyclerView.Adapter<ShowPlannerView>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ShowPlannerView(LayoutInflater.from(parent.context).inflate(R.layout.item_show_planner, parent, false))

            override fun onBindViewHolder(holder: ShowPlannerView, position: Int) = holder.updateUI(planners[position])

            override fun getItemCount() = planners.size
        }
        mViewModel.showLoadingLiveData.observe(this) {
            if (it) LoadingDialogUtil.showLoadingDialog(this, null) else LoadingDialogUtil.dismissLoadingDialog(this)
        }
        mViewModel.plannerData.observe(this) { result ->
            // the view model only ever sets the loading flag: it ends here
            mViewModel.showLoadingLiveData.value = false
            if (result is NetSuccesses) {
                planners.clear()
                result.data?.plannerList?.mapTo(planners) { it.plannerData }
                mViewDataBinding.rvContent.adapter?.notifyDataSetChanged()
            } else {
                ToastUtil.toastShortMessage((result as NetFail).errorMsg)
            }
        }
    }
}
