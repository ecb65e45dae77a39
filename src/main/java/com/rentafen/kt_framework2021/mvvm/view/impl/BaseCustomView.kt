/*
 * Provides a base RelativeLayout whose subclasses give a layout id and fill a data-bound view from
 * a DATA value. Construction inflates the binding as the only child, routes root clicks to
 * rootViewClick and calls configViewEvent. bindData then stores the value and hands it to
 * bindingData. Two helpers build one child view per item inside a LinearLayout and later rebind
 * those children in place by position.
 */
package com.rentafen.kt_framework2021.mvvm.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.IBaseCustomView

abstract class BaseCustomView<VIEW : ViewDataBinding, DATA : Any> : RelativeLayout, IBaseCustomView<DATA> {

    val TAG = this::class.java.simpleName

    var customClickListener: CustomViewClickListener? = null

    lateinit var mData: DATA
    lateinit var mBinding: VIEW

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Both other constructors delegate here, so every instance inflates its layout during
        // construction; by Kotlin's rules getLayoutId and configViewEvent therefore run before a
        // subclass's own property initializers.
        initView()
    }

    constructor(context: Context, listener: CustomViewClickListener?) : this(context, null, 0) {
        // The listener is set only after initView returns, so configViewEvent still sees
        // customClickListener as null.
        setCustomViewClickListener(listener)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToParent false and then added explicitly, so the binding root is
        // this layout's single child.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), this, false)
        addView(mBinding.root)
        mBinding.root.setOnClickListener { rootViewClick() }
        configViewEvent()
    }

    final override fun bindData(data: DATA, lifecycleOwner: LifecycleOwner?) {
        // mData is assigned before bindingData runs, so subclasses may read it there; the
        // lifecycle owner is set last.
        mData = data
        bindingData(data)
        mBinding.lifecycleOwner = lifecycleOwner
    }

    final override fun setCustomViewClickListener(listener: CustomViewClickListener?) {
        customClickListener = listener
    }

    abstract fun bindingData(data: DATA)

    override fun onClick(v: View) {}

    open fun configViewEvent() {}

    open fun rootViewClick() {}

    fun <BV : ViewDataBinding, BD : Any, CHILD : BaseCustomView<BV, BD>>
            bindChildView2LinearLayout(linearLayout: LinearLayout, clazz: Class<CHILD>, data: List<BD>) {

        // Clearing first makes repeated calls replace the children rather than append, e.g. three
        // items always leave exactly three children.
        linearLayout.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        var childView: CHILD
        data.forEach {
            // Needs CHILD to declare a public (Context, CustomViewClickListener) constructor,
            // otherwise getConstructor throws NoSuchMethodException; each child receives this
            // view's listener.
            childView = clazz.getConstructor(Context::class.java, CustomViewClickListener::class.java)
                .newInstance(context, customClickListener)
            // Passes the child's own binding lifecycle owner, which bindData then writes back onto
            // that same binding.
            childView.bindData(it, childView.mBinding.lifecycleOwner)
            linearLayout.addView(childView, params)
        }

    }

    /**
     * Only positions below childCount are rebound, e.g. five items over three children update the
     * first three and drop the rest. Each child is cast to BaseCustomView, and bindingData is
     * called directly, so its mData and lifecycle owner stay unchanged.
     */
    fun <BD : Any, CHILD : BaseCustomView<*, BD>> updateChildView(linearLayout: LinearLayout, data: List<BD>) {

        data.forEachIndexed { index, bd ->
            if (index < linearLayout.childCount) {
                val child = linearLayout.getChildAt(index) as BaseCustomView<*, BD>
                child.bindingData(bd)
            }
        }

    }

}
