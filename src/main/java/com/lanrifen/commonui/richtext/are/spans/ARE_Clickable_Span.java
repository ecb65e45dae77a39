package com.lanrifen.commonui.richtext.are.spans;

/** Marks spans that react to a tap in the rendered text. */
public interface ARE_Clickable_Span {
}
