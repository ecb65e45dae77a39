/*
 * Wires a view to its BaseViewModel when constructed: it observes viewStatusLiveData with the view
 * as lifecycle owner and adds the view model as an observer of the view's lifecycle. Each status
 * change goes to the view's status view, which is fetched lazily on first use and given the view
 * as its listener.
 */
package com.rentafen.kt_framework2021.mvvm.delegate

import androidx.lifecycle.Observer

import com.rentafen.kt_framework2021.mvvm.model.ViewStatusModel
import com.rentafen.kt_framework2021.mvvm.view.IMultipleStatusView
import com.rentafen.kt_framework2021.mvvm.view.IMvvmView
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

/**
 *
 * Desc:
 * 提供率先监听viewStatusModel来对statusView做处理的功能
 */
open class BaseMvvmViewDelegate<VIEW : IMvvmView<VIEW_MODEL>, VIEW_MODEL : BaseViewModel>(
    viewModel: VIEW_MODEL,
    val view: VIEW
) : Observer<ViewStatusModel> {
    // statusView 状态页委托
    val statusView: IMultipleStatusView? by lazy {
        view.getIMultipleStatusView()?.also { iMultipleStatusView ->
            iMultipleStatusView.setMultipleStatusListener(view)
        }
    }

    init {
        // 根据 vm 的事件反映到相应的 statusView 中
        viewModel.viewStatusLiveData.observe(view, this)
        // 绑定 viewModel 的生命周期
        view.lifecycle.addObserver(viewModel)
    }

    override fun onChanged(status: ViewStatusModel) {
        // If the view supplies no status view, the update is dropped.
        statusView?.showStatusView(status.status,status.msg)
    }

}
