/*
 * A Html.TagHandler that leaves html and body alone and writes every other tag it receives back
 * into the output as literal text.
 */
package com.lanrifen.commonui.mentions.text.parser

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

open class BaseTagHandler : Html.TagHandler {

    // 标签
    @JvmField
    val TAG = javaClass.simpleName + "_tagssssss"

    // 目前暂不知道这部分标签处理方式，所以暂时不做处理，按照默认处理方法。
    @JvmField
    val tags = setOf("html", "body")

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        if (tag in tags) return
        if (opening) {
            // Only opening tags are echoed, so "<u>x</u>" ends up as the text "<u>x".
            output.append("<").append(tag).append(">")
        }
    }
}
