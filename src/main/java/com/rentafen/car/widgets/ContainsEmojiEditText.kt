package com.rentafen.car.widgets

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input box that takes no emoji: typed or pasted text that contains emoji characters is
 * dropped, the rest of the input works as in any edit text.
 */
class ContainsEmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        filters = filters + EmojiFilter()
    }

    private class EmojiFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                if (isEmoji(source[i])) return ""
            }
            return null
        }

        /** Surrogate halves (characters beyond the basic plane) and the symbol/dingbat blocks count as emoji. */
        private fun isEmoji(c: Char): Boolean {
            return Character.isSurrogate(c) || c.code in 0x2600..0x27BF || c.code in 0x2B00..0x2BFF || c.code == 0xFE0F
        }
    }
}
