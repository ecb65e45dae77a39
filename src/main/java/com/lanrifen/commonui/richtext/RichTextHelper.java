package com.lanrifen.commonui.richtext;

import com.lanrifen.commonui.richtext.are.strategies.ImageStrategy;

/** Sets up the rich-text editor once per process: the strategy its picture tools upload with. */
public class RichTextHelper {
    private static ImageStrategy sImageStrategy;

    public RichTextHelper() {
        if (sImageStrategy == null) sImageStrategy = new RichtextImageStrategy();
    }

}
