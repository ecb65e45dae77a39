/*
 * Adds styled, clickable ranges to a SpannableStringBuilder by finding a target substring and
 * attaching spans over it. clickableText with a substring does the core work: it finds the first
 * match, attaches a ClickableSpan that forwards taps to the listener, and colours that range.
 * posterContent adds a text appearance to the same range and then delegates to it. The
 * one-argument overload makes the whole text the target.
 */
package com.rentafen.toolkit.extension

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.ColorInt
import com.rentafen.toolkit.R

/**
 * 於程式中對分段字串設定 ClickableSpan，呼叫此方法前需 setMovementMethod(LinkMovementMethod.getInstance()) 於 TextView 中
 * @param clickableText     要設定clickable的字串部分連結
 * @param clickableColor    設定該連結字串部分的顏色
 * @param listener          點擊後回傳
 */
fun SpannableStringBuilder.clickableText(clickableText: String, @ColorInt clickableColor: Int, listener: (view: View) -> Unit) {
    // Only the first occurrence is used, and a missing substring leaves the text unchanged.
    // Example: in "Read the terms", "terms" gives start 9 and end 14.
    val start = this.indexOf(clickableText)
    if (start == -1) {
        return
    }
    val end = start + clickableText.length

    this.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            listener(widget)
        }

        // super is not called, so no underline or link colour is applied here. The
        // ForegroundColorSpan below supplies the colour instead.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    this.setSpan(ForegroundColorSpan(clickableColor), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

// 廣告頁內文分段字設定
fun SpannableStringBuilder.posterContent(context: Context,
                                         internalValue: String,
                                         @ColorInt clickableColor: Int,
                                         listener: (view: View) -> Unit) {
    val start = this.indexOf(internalValue)
    if (start == -1) {
        return
    }
    val end = start + internalValue.length

    this.setSpan(TextAppearanceSpan(context, R.style.poster_internal), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    clickableText(internalValue, clickableColor, listener)
}

// 廣告外文連結設定
fun SpannableStringBuilder.clickableText(@ColorInt clickableColor: Int, listener: (view: View) -> Unit) {
    // The whole text is searched for itself, which matches at index 0, so the span covers
    // everything.
    val s = this.toString()
    this.clickableText(s, clickableColor, listener)
}
