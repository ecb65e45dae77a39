// Stand-in for PDFView (wdeo3601, com.wdeo3601.pdfview): a PDF page viewer. PDF download and rendering
// are not rebuilt: the view keeps its settings and the requested URL and shows an empty page area.
package com.wdeo3601.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PDFView extends FrameLayout {

    private int offscreenPageLimit = 1;
    private boolean canZoom;
    private float maxScale = 4f;
    private String url;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
    }

    public void isCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void showPdfFromUrl(String url) {
        this.url = url;
    }
}
