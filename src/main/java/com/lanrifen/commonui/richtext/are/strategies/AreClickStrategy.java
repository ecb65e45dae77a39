package com.lanrifen.commonui.richtext.are.strategies;

import android.content.Context;
import android.text.style.URLSpan;

import com.lanrifen.commonui.richtext.are.spans.AreAtSpan;
import com.lanrifen.commonui.richtext.are.spans.AreImageSpan;
import com.lanrifen.commonui.richtext.are.spans.AreVideoSpan;
import com.lanrifen.commonui.richtext.are.spans.DalvirenAtSpan;
import com.lanrifen.commonui.richtext.are.spans.DalvirenJingSpan;

/** What a tap on a span of an AreTextView does; each returns true when it handled the tap. */
public interface AreClickStrategy {
    boolean onClickAt(Context context, AreAtSpan span);

    boolean onClickDalvirenAt(Context context, DalvirenAtSpan span);

    boolean onClickDalvirenJing(Context context, DalvirenJingSpan span);

    boolean onClickImage(Context context, AreImageSpan span);

    boolean onClickVideo(Context context, AreVideoSpan span);

    boolean onClickUrl(Context context, URLSpan span);
}
