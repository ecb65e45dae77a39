package com.lanrifen.commonui.bgabanner;

/** A click listener that ignores a second tap within a second; see {@link BGAOnNoDoubleClickListener}. */
public abstract class NoDoubleClickListener extends BGAOnNoDoubleClickListener {
}
