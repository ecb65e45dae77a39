/*
 * Base class for data-bound activity screens. onCreate takes the view model from createViewModel,
 * runs the bindViewBefore hook, inflates getRootLayoutId into the binding, shows each non-empty
 * noticeMsg value as a short toast, then builds the delegate and calls initView. The order matters
 * because the delegate needs mViewModel, and initView can use both the binding and the delegate.
 * The activity also listens on RxBus for RefreshPageEvent2 and recreates itself when an event
 * names its class; that subscription is disposed in onDestroy.
 */
package com.rentafen.kt_framework2021.mvvm.view.impl

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.rentafen.kt_framework2021.mvvm.delegate.BaseMvvmViewDelegate
import com.rentafen.kt_framework2021.mvvm.model.RefreshPageEvent2
import com.rentafen.kt_framework2021.mvvm.view.IMultipleStatusView
import com.rentafen.kt_framework2021.mvvm.view.IMvvmView
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.rx.RxBus
import io.reactivex.disposables.Disposable

abstract class BaseMvvmActivity<VIEW_DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseViewModel>
    : AppCompatActivity(), IMvvmView<VIEW_MODEL> {

    /** [getTAG] as a property, the form the screens use. */
    @get:JvmName("tagProperty")
    val TAG: String get() = getTAG()

    lateinit var delegate: BaseMvvmViewDelegate<IMvvmView<VIEW_MODEL>, VIEW_MODEL>
    /**
     * The JvmName keeps the property getter from clashing with the explicit getMViewDataBinding(),
     * which has the same JVM signature.
     */
    @get:JvmName("viewDataBindingProperty")
    lateinit var mViewDataBinding: VIEW_DATA_BINDING
    @get:JvmName("viewModelProperty")
    lateinit var mViewModel: VIEW_MODEL

    /** The binding and the view model in the call form some screens use. */
    fun getMViewDataBinding(): VIEW_DATA_BINDING = mViewDataBinding

    fun getMViewModel(): VIEW_MODEL = mViewModel

    /**
     * Holds the RxBus subscription so that onDestroy can release it.
     */
    private var refreshDisposable: Disposable? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model has to exist before the delegate at 53, which receives it.
        mViewModel = createViewModel()
        // Runs after the view model exists but before the content view is set.
        bindViewBefore()
        mViewDataBinding = DataBindingUtil.setContentView(
            this, getRootLayoutId()
        )
        mViewModel.noticeMsg.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) toastShortShow(this, it)
        })
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        mViewDataBinding.lifecycleOwner = this
        delegate = createActivityDelegate()
        initView()
        intent.getStringExtra("pageName")?.length
        // Recreate this activity when a refresh event names it
        refreshDisposable = RxBus.getInstance().toObservable(RefreshPageEvent2::class.java).subscribe { event ->
            if (this.javaClass.name == event.pageName) {
                recreate()
            }
        }
    }

    override fun onDestroy() {
        // Disposing first means an event arriving during teardown cannot call recreate on a
        // finished activity.
        refreshDisposable?.dispose()
        super.onDestroy()
    }

    open fun bindViewBefore() {}

    /**
     * Override this to supply a delegate subclass; it runs only after mViewModel is set.
     */
    open fun createActivityDelegate(): BaseMvvmViewDelegate<IMvvmView<VIEW_MODEL>, VIEW_MODEL> {
        return BaseMvvmViewDelegate(mViewModel, this)
    }

    override fun customViewClickEvent(data: Any) {}

    override fun multipleStatusClick(view: View): Unit = TODO("Not yet implemented")

    override fun getIMultipleStatusView(): IMultipleStatusView? {
        return null
    }

}
