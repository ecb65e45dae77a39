/*
 * Supplies each MVVM activity with a view model from DefaultFactory. The view model class is read
 * from the second type argument that the concrete subclass passes to this base, and subclasses can
 * adjust the new instance through doInitViewModel.
 */
package com.rentafen.car_maintenance.view

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * activity 中自动创建ViewModel
 */
open abstract class DefaultFactoryActivity<VIEW_DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseViewModel> :
    MvvmActivity<VIEW_DATA_BINDING, VIEW_MODEL>() {
    final override fun createViewModel(): VIEW_MODEL {
        // Index 1 of the direct superclass's type arguments is VIEW_MODEL, so the lookup relies on
        // the concrete activity extending this class directly with concrete types, as the
        // activities below do.
        @Suppress("UNCHECKED_CAST") val viewModel = ViewModelProvider(
            this,
            DefaultFactory.instance
        ).get(
            (javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.get(1) as Class<VIEW_MODEL>
        )
        doInitViewModel(viewModel)
        return viewModel
    }

    /**
     * Runs on the view model just obtained, before createViewModel returns it. It does nothing by
     * default.
     */
    open fun doInitViewModel(viewModel: VIEW_MODEL) {}
}
