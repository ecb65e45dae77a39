/*
 * Abstract base for home-screen widgets built on ConstraintLayout. Construction inflates the
 * subclass's layout resource into the widget itself and then calls initView. The open lifecycle
 * hooks only log by default, so subclasses override the ones they need.
 */
package net.fennora.custom.home.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import net.fennora.custom.home.LogUtil

abstract class BaseWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs) {
    val TAG = this::class.java.name

    var mWidgetKey: String = ""
    var mContainerKey: String = ""

    init {
        // This runs inside the base init, before the subclass's own property initializers, so
        // overrides of getLayoutRes and initView must not rely on subclass fields. Subclasses must
        // override getLayoutRes, because the default 0 is not a layout.
        inflate(getLayoutRes())
        initView()
    }

    private fun inflate(layoutId: Int): View {
        // With attachToRoot set to true, the inflated views become children of this widget, and
        // the call returns this view rather than the inflated root.
        return LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    open fun initView() {
        LogUtil.d(TAG, "生命周期 initView")
    }

    open fun onResume() {
        LogUtil.d(TAG, "生命周期 onResume")
    }

    open fun onPause() {
        LogUtil.d(TAG, "生命周期 onPause")
    }

    /**
     * 当view被销毁时调用（不仅仅是在view的析构函数中）,如果这个view在其内部有rxjava,流,定时器等,最好是在这个方法中释放,以便释放内存
     */
    open fun onDestroy() {
        LogUtil.d(TAG, "生命周期 onDestroy")
    }

    open fun onDisplay() {
        LogUtil.d(TAG, "生命周期 onDisplay")
    }

    open fun onHidden() {
        LogUtil.d(TAG, "生命周期 onHidden")
    }

    /**
     * true:进入编辑模式，false:退出编辑模式
     */
    var editMode: Boolean = false

    /**
     * 编辑模式监听
     */
    lateinit var editModeListener: () -> Unit

    open fun getLayoutRes(): Int {
        return 0
    }

    open fun getSnapshotRes(): Int {
        return 0
    }
}
