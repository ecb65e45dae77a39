/*
 * Adapts a TextView to the BackMirrorEditListener interface, reading its id, text, input type and
 * filters and writing edited text straight back into it.
 */
package net.fennora.sytaren.utils

import android.text.InputFilter
import android.widget.TextView
import net.fennora.sytaren.common.inter.BackMirrorEditListener

internal class TextViewBackMirror(private val weakReference: TextView, btnText: String?, private val callBack: BacKMirrorTools.EditFinishCallBack?) : BackMirrorEditListener {
    override fun getCallBack(): BacKMirrorTools.EditFinishCallBack? = callBack


    override fun getViewId(): Int = weakReference.id

    override fun getText(): String = weakReference.text.toString()

    /**
     * Always reports no hint.
     */
    override fun getHint(): String? = null

    override fun getInputType(): Int = weakReference.inputType

    /**
     * The selection bounds are ignored, and only the whole text is replaced.
     */
    override fun onEditContentChange(editContent: String?,selectStart:Int,selectEnd:Int) {
        weakReference.text = editContent
    }

    /**
     * The flag only toggles focusable-in-touch-mode and does not change the view's visibility.
     */
    override fun setFocus(isVisible: Boolean) {
        weakReference.isFocusableInTouchMode = isVisible
    }

    /**
     * For example, filters [AllCaps, LengthFilter(20)] give 20, and no LengthFilter gives -1.
     */
    override fun getMaxLen(): Int {
        return findMaxLength(weakReference.filters, -1)
    }

    override fun getMinLen(): Int {
        return 0
    }

    override fun getFilters(): Array<InputFilter> = weakReference.filters

    /**
     * A null array and null entries are skipped, and the first LengthFilter found wins, so later
     * ones are never read.
     */
    private fun findMaxLength(inputFilters: Array<out InputFilter>?, defaultVale: Int): Int {
        inputFilters?.let {
            for (lengthFilter in inputFilters.filterNotNull()) {
                if (lengthFilter is InputFilter.LengthFilter) {
                    return lengthFilter.max
                }
            }
        }
        return defaultVale
    }
}
