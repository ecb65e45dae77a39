/*
 * Fragment counterpart of the activity base, split across the fragment lifecycle. onCreate takes
 * the view model from createViewModel. onCreateView inflates the binding without attaching it to
 * the container. onViewCreated adds the noticeMsg toast observer, builds the delegate and calls
 * initView, so the view model and binding are both ready first. The host context is kept in
 * mContext and activity only between onAttach and onDetach.
 */
package com.rentafen.kt_framework2021.mvvm.view.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.rentafen.kt_framework2021.mvvm.delegate.BaseMvvmViewDelegate
import com.rentafen.kt_framework2021.mvvm.view.IMultipleStatusView
import com.rentafen.kt_framework2021.mvvm.view.IMvvmView
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.extension.toastShortShow

abstract class BaseMvvmFragment<VIEW_DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseViewModel>
    : Fragment(), IMvvmView<VIEW_MODEL>, View.OnClickListener {

    /** [getTAG] as a property, the form the screens use. */
    @get:JvmName("tagProperty")
    val TAG: String get() = getTAG()

    /**
     * Both this and activity are null before onAttach and after onDetach.
     */
    var mContext: Context? = null
    var activity: Activity? = null
    lateinit var delegate: BaseMvvmViewDelegate<IMvvmView<VIEW_MODEL>, VIEW_MODEL>

    lateinit var mViewDataBinding: VIEW_DATA_BINDING
    lateinit var mViewModel: VIEW_MODEL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = createViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
        mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
        activity = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is added only when noticeMsg has none yet. Because it is tied to
        // viewLifecycleOwner, it is removed when the view is destroyed, so a later onViewCreated
        // adds it again.
        if (!mViewModel.noticeMsg.hasObservers()) {
            mViewModel.noticeMsg.observe(viewLifecycleOwner, Observer {
                if (!TextUtils.isEmpty(it)) toastShortShow(requireContext(), it)
            })
        }
        delegate = createFragmentDelegate()
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false)
        // Here the fragment, rather than viewLifecycleOwner, drives LiveData bound in the layout.
        mViewDataBinding.lifecycleOwner = this
        return mViewDataBinding.root
    }

    /**
     * This is empty; subclasses that register this fragment as a click listener override it.
     */
    override fun onClick(p0: View) {}

    /**
     * Called from onViewCreated; override it to supply a delegate subclass.
     */
    open fun createFragmentDelegate(): BaseMvvmViewDelegate<IMvvmView<VIEW_MODEL>, VIEW_MODEL> {
        return BaseMvvmViewDelegate(mViewModel, this)
    }

    override fun customViewClickEvent(data: Any) {}

    override fun multipleStatusClick(view: View): Unit = TODO("Not yet implemented")

    override fun getIMultipleStatusView(): IMultipleStatusView? {
        return null
    }
}
