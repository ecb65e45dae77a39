/*
 * Lets the mirrored-screen keyboard read an EditText's hint, text, input type, id, filters and
 * length limits, and write edited content back. onEditContentChange truncates incoming text to the
 * view's LengthFilter, clamps the selection to the new text, then passes the untruncated content
 * to the callback.
 */
package net.fennora.sytaren.utils

import android.text.InputFilter
import android.widget.EditText

import kotlin.math.min

import net.fennora.sytaren.common.inter.BackMirrorEditListener

internal class EditTextBackMirror constructor(
    private val editText: EditText,
    btnText: String?,
    private val minLen: Int,
    private val callBack: BacKMirrorTools.EditFinishCallBack?
): BackMirrorEditListener {
    override fun getCallBack(): BacKMirrorTools.EditFinishCallBack? = callBack

    /**
     * Same rule as the BacKMirrorTools helper: first LengthFilter's max, else defaultLength.
     */
    private fun getMaxLengthFilter(filters: Array<InputFilter?>?, defaultLength: Int): Int {
        var length = defaultLength
        if (filters.isNullOrEmpty()) return length
        length = defaultLength
        for (filter in filters) {
            if (filter is InputFilter.LengthFilter) {
                length = filter.getMax()
                break
            }
        }
        return length
    }

    override fun setFocus(isVisible: Boolean) {
        editText.setFocusableInTouchMode(isVisible)
    }

    override fun getMaxLen(): Int {
            // Gives -1 when the view has no LengthFilter.
            return getMaxLengthFilter(editText.getFilters(), -1)
        }

    override fun getMinLen(): Int {
            // Returns the minimum text length passed to the constructor.
            return minLen
        }

    override fun getHint(): String {
            return editText.hint?.toString() ?: ""
        }

    override fun getText(): String {
            return editText.text.toString()
        }

    override fun getInputType(): Int {
            return editText.inputType
        }

    override fun getViewId(): Int {
            return editText.getId()
        }

    override fun getFilters(): Array<InputFilter> {
            val editFilters = editText.getFilters()
            return editFilters
        }

    override fun onEditContentChange(editContent: String, selectStart: Int, selectEnd: Int) {
        // For "abcdefgh" with LengthFilter(5) the view gets "abcde"; without a filter the whole
        // content is set.
        var filters = getMaxLengthFilter(editText.getFilters(), editContent.length)
        filters = if (filters >= editContent.length) editContent.length else filters
        editText.setText(editContent.subSequence(0, filters))
        val maxStartStop = min(editText.text.length, filters)
        // Any bound outside 0..maxStartStop moves the cursor to the end; e.g. range (2,7) on
        // "abcde" gives setSelection(5).
        if (selectStart < 0 || selectStart > maxStartStop || selectEnd < 0 || selectEnd > maxStartStop) {
            editText.setSelection(editText.text.toString().length)
        } else {
            editText.setSelection(selectStart, selectEnd)
        }
        // The callback sees the content before truncation.
        if (callBack != null) {
            callBack.onTextChanged(editContent)
        }
    }
}
