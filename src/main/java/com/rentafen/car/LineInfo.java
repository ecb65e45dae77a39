package com.rentafen.car;

/** R.drawable under the name that the widget configure screens use. */
public final class LineInfo extends com.lanrifen.nioapp.R.drawable {
    private LineInfo() {}
}
