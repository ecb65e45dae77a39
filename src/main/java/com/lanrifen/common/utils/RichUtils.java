/*
 * Rewrites a rich-text HTML string into paragraph-wrapped form. It splits the input with
 * StringUtils.cutStringByImgTag, handles each segment in turn and appends the results in order to
 * one StringBuilder. Segments with anchors get user-mention links rewritten, tagged segments pass
 * through, and bare text is wrapped in a paragraph.
 */
package com.lanrifen.common.utils;

import androidx.annotation.NonNull;

import com.lanrifen.commonui.richtext.are.Util;
import com.lanrifen.commonui.richtext.are.models.SpanItem;
import com.rentafen.toolkit.string.StringUtils;

import java.util.List;

/**
 * Describe: 资讯富文本处理相关方法
 */

public class RichUtils {

    @NonNull
    public static StringBuilder richTextLabelHandling(String strText) {
        StringBuilder text = new StringBuilder();
        List<String> strings = StringUtils.cutStringByImgTag(strText);
        for (String string : strings) {
            // Empty paragraph pairs are dropped first so they never reach the output; the pattern
            // has no regex metacharacters, so replaceAll acts as a literal replace.
            if (string.contains("<p></p>")) {
                string = string.replaceAll("<p></p>", "");
            }
            if (string.contains("<a")) {
                List<String> aitLists = StringUtils.cutStringByATag(string);
                // When the anchor split yields more than one piece and the segment has no closing
                // paragraph tag, the whole segment is wrapped in one paragraph.
                if (aitLists.size() > 1 && !string.contains("</p>")) {
                    string = "<p>" + string + "</p>";
                }
                for (String ait : aitLists) {
                    if (ait.contains("<a")) {
                        SpanItem spanItem = Util.getSpanItem(ait);
                        // A user mention with a placeholder href gets a local navigation link
                        // carrying the user key; only the placeholder inside the current mention
                        // is rewritten with that mention's key.
                        if ("TAG_USER".equals(spanItem.getTag())) {
                            if (string.contains("href=\"#\"")) {
                                string = string.replace(ait, ait.replace("href=\"#\"", "href=\"http://localpage.navigation.example?navigateParam={'type':1001,'content':{'userId':" + spanItem.getKey() + "}}\""));
                            }
                        }
                    }
                }
                text.append(string);
            } else if (string.contains("<img") || string.contains("<video") || string.contains("<a") || string.contains("</p>") || string.contains("<p")) {
                text.append(string);
            } else {
                // Text with none of the checked tags, such as "hello", becomes "<p>hello</p>".
                text.append("<p>").append(string).append("</p>");
            }
        }
        return text;
    }
}
