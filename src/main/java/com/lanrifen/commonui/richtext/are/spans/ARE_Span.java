package com.lanrifen.commonui.richtext.are.spans;

/** A span the editor can write back as HTML. */
public interface ARE_Span {
    String getHtml();
}
