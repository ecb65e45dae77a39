/*
 * Draws a GPS signal indicator: an icon followed by a one-character label, in the strong state
 * when the satellite count is at least four and in the weak state otherwise. Callers push counts
 * through onUpdateSatellite, which stores the value and redraws. onSizeChanged supplies the height
 * used to center both parts vertically.
 */
package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.R;

public class NavigationGpsSatelliteView extends View {
    private int satellites;
    private int bitmapWidth;
    private int bitmapHeight;
    private int textSize;
    private int viewHeight;
    private int textMargin;
    private Paint textPaint;
    private int normalColor;
    private int weakColor;
    private Bitmap strongBitmap;
    private Bitmap weakBitmap;

    public NavigationGpsSatelliteView(Context context) {
        this(context, null);
    }

    public NavigationGpsSatelliteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationGpsSatelliteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
        initColors();
    }

    private void initColors() {
        Resources res = getResources();
        normalColor = res.getColor(R.color.gps_color_nor);
        weakColor = res.getColor(R.color.gps_color_weak);
    }

    /**
     * Both bitmaps are scaled to the strong icon's size, so swapping states never shifts the
     * label, which starts at bitmapWidth plus textMargin.
     */
    private void initSizes() {
        textMargin = (int) getResources().getDimension(R.dimen.x8);
        textSize = (int) getResources().getDimension(R.dimen.x36);

        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        textPaint.setTextSize(textSize);

        strongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_strong);
        weakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_gps_weak);

        bitmapWidth = strongBitmap.getWidth();
        bitmapHeight = strongBitmap.getHeight();
        strongBitmap = Bitmap.createScaledBitmap(strongBitmap, bitmapWidth, bitmapHeight, true);
        weakBitmap = Bitmap.createScaledBitmap(weakBitmap, bitmapWidth, bitmapHeight, true);

    }

    public int getSatellites() {
        return satellites;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Computes the baseline that centers the text: with viewHeight 60, ascent -28 and descent
        // 8, the offset is -10, so y = 30 + 10 = 40. Until the first size change, viewHeight is 0.
        int y = (int) ((viewHeight / 2) - (textPaint.descent() + textPaint.ascent()) / 2);
        // Four or more satellites count as strong; counts of 0 to 3, and any negative count, draw
        // the weak icon and color.
        if(satellites >= 4){
            textPaint.setColor(normalColor);
            canvas.drawBitmap(strongBitmap, 0, (viewHeight- bitmapHeight)/2.0f, null);
            canvas.drawText("强", bitmapWidth + textMargin, y, textPaint);
        }else{
            textPaint.setColor(weakColor);
            canvas.drawBitmap(weakBitmap, 0, (viewHeight- bitmapHeight)/2.0f, null);
            canvas.drawText("弱", bitmapWidth + textMargin, y, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * invalidate schedules onDraw, so the new count shows on the next frame.
     */
    public void onUpdateSatellite(int satellites) {
        this.satellites = satellites;
        invalidate();
    }
}
