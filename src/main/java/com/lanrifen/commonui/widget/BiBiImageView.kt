/*
 * An image view that can size itself from a ratio given as a string attribute or set in code. The
 * string is parsed once into a float and a side flag, and onMeasure reads both after the normal
 * measurement. When exactly one dimension is fixed, onMeasure replaces the other with one derived
 * from the ratio. When both or neither are fixed, the superclass measurement stands.
 */
package com.lanrifen.commonui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanrifen.commonui.R
import kotlin.math.abs

open class BiBiImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Zero or less means no ratio, and onMeasure keeps the superclass measurement.
     */
    var dimensionRatio = 0f
        private set
    /**
     * Holds UNSET, HORIZONTAL or VERTICAL, and only VERTICAL changes how onMeasure applies the
     * ratio.
     */
    var dimensionRatioSide = UNSET
        private set

    init {
        if (attrs != null) {
            // Reading the attribute during construction means a ratio from layout XML is in place
            // before the first measure.
            val array = context.obtainStyledAttributes(attrs, R.styleable.BiBiImageView)
            setDimensionRatio(array.getString(R.styleable.BiBiImageView_dimensionRatio))
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring through the superclass first leaves its result in place whenever no branch
        // below overrides it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (dimensionRatio > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                return
            }

            if (widthMode == MeasureSpec.EXACTLY) {
                if (dimensionRatioSide != VERTICAL) {
                    // With no side prefix or a W prefix the ratio is width/height. For example, "16:9" gives
                    // about 1.78, so a width of 320 gives a height of 180.
                    val dw = MeasureSpec.getSize(widthMeasureSpec)
                    val dh = (dw / dimensionRatio).toInt()
                    setMeasuredDimension(dw, dh)
                } else {
                    // With an H prefix the stored value is multiplied by the width rather than
                    // divided into it.
                    val dw = MeasureSpec.getSize(widthMeasureSpec)
                    val dh = (dw * dimensionRatio).toInt()
                    setMeasuredDimension(dw, dh)
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                //already have a fixed height, adjust width
                val dh = MeasureSpec.getSize(heightMeasureSpec)
                // The ratio is multiplied by the height, or divided into it with an H prefix. For
                // example, "16:9" with a height of 90 gives a width of 160.
                val dw = (if (dimensionRatioSide == VERTICAL) dh / dimensionRatio else dh * dimensionRatio).toInt()
                setMeasuredDimension(dw, dh)
            }
        }
    }

    /**
     * Parses either an optional side prefix with two numbers, or a bare number. For example,
     * "H,16:9" sets VERTICAL and stores 9/16 = 0.5625, so a width of 320 still gives a height of
     * 180.
     */
    fun setDimensionRatio(ratio: String?) {
        var val1 = 0.0f
        var val2 = 0.0f
        var wString: String? = null
        var hString: String? = null
        var dim = UNSET
        if (ratio != null && ratio.isNotEmpty()) {
            val len = ratio.length
            var commaIndex = 0
            commaIndex = ratio.indexOf(',')
            var colonIndex = 0
            // A comma at the first or last position is ignored, and parsing then covers the whole
            // string. A prefix other than W or H is skipped, but the side stays UNSET.
            if (commaIndex > 0 && commaIndex < len - 1) {
                val dimension = ratio.substring(0, commaIndex)
                if (dimension.equals("W", ignoreCase = true)) {
                    dim = HORIZONTAL
                } else if (dimension.equals("H", ignoreCase = true)) {
                    dim = VERTICAL
                }
                // Moves the start past the comma so the width part leaves out the prefix.
                ++commaIndex
            } else {
                commaIndex = 0
            }

            colonIndex = ratio.indexOf(':')
            var r: Float
            // A colon as the last character falls through to the bare-number branch, where parsing
            // fails and yields zero.
            if (colonIndex >= 0 && colonIndex < len - 1) {
                wString = ratio.substring(commaIndex, colonIndex)
                hString = ratio.substring(colonIndex + 1)
                if (wString.isNotEmpty() && hString.isNotEmpty()) {
                    try {
                        val1 = wString.toFloat()
                        val2 = hString.toFloat()
                        if (val1 > 0.0f && val2 > 0.0f) {
                            r = if (dim == VERTICAL) {
                                abs((val2 / val1).toDouble()).toFloat()
                            } else {
                                abs((val1 / val2).toDouble()).toFloat()
                            }
                        } else {
                            r = 0.0f
                        }
                    } catch (e: NumberFormatException) {
                        r = 0.0f
                    }
                } else {
                    r = 0.0f
                }
            } else {
                // Without a colon, the remaining text is read as the ratio itself.
                wString = ratio.substring(commaIndex)
                if (wString.isNotEmpty()) {
                    try {
                        r = wString.toFloat()
                    } catch (e: NumberFormatException) {
                        r = 0.0f
                    }
                } else {
                    r = 0.0f
                }
            }

            // A ratio that fails to parse or is not positive leaves the previous ratio and side
            // unchanged, whereas null or empty input clears them.
            if (r > 0.0f) {
                dimensionRatio = r
                dimensionRatioSide = dim
            }

        } else {
            dimensionRatio = 0.0f
            dimensionRatioSide = -1
        }
    }

    /**
     * Stores the value as given, with no parsing or checks. With VERTICAL, onMeasure treats it as
     * height over width.
     */
    fun setDimensionRatio(ratio: Float, dimensionRatioSide: Int = -1) {
        this.dimensionRatio = ratio
        this.dimensionRatioSide = dimensionRatioSide
    }

    companion object {
        const val UNSET = -1
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
