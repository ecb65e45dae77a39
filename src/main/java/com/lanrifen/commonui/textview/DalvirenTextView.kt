/*
 * A text view that reads an optional ttf attribute from its layout, matches it to one of four
 * bundled Saira font asset paths, and applies that typeface while it is being built. Every
 * constructor calls init, which stores the chosen path in typeF and then loads the font from
 * assets.
 */
package com.lanrifen.commonui.textview

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanrifen.commonui.R
import java.util.Locale

class DalvirenTextView : AppCompatTextView {
    /**
     * Holds the chosen asset path; only init applies it, so changing it later does not change the
     * typeface.
     */
    var typeF: String = ""

    @Throws(Exception::class)
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    @Throws(Exception::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    @Throws(Exception::class)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, 0)
    }

    @Throws(Exception::class)
    fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        attrs?.run {
            val array = context.obtainStyledAttributes(
                    this, R.styleable.dalvirenTextView, defStyle, 0)
            // A missing attribute leaves typeF unchanged; otherwise the paths are tested in order,
            // so "Saira" resolves to Regular, "bold" matches only Bold, and an unmatched value
            // throws.
            val str = array.getText(R.styleable.dalvirenTextView_ttf)?.toString() ?: return@run
            // The ttf attribute is matched case-insensitively as a part of one of the bundled font paths
            typeF = when {
                "fonts/Saira-Regular.ttf".uppercase(Locale.ROOT).contains(str.uppercase(Locale.ROOT)) ->
                    "fonts/Saira-Regular.ttf"
                "fonts/Saira-Medium.ttf".uppercase(Locale.ROOT).contains(str.uppercase(Locale.ROOT)) ->
                    "fonts/Saira-Medium.ttf"
                "fonts/Saira-Light.ttf".uppercase(Locale.ROOT).contains(str.uppercase(Locale.ROOT)) ->
                    "fonts/Saira-Light.ttf"
                "fonts/Saira-Bold.ttf".uppercase(Locale.ROOT).contains(str.uppercase(Locale.ROOT)) ->
                    "fonts/Saira-Bold.ttf"
                else -> throw Exception("不支持的字体类型")
            }
        }
        // typeF stays empty only when no attributes or no ttf value were given, and then the default
        // typeface is kept.
        if (!TextUtils.isEmpty(typeF))
            typeface = Typeface.createFromAsset(context.assets, typeF)
    }
}
