/*
 * Draws a column of ten horizontal bars, longest at the top, painting bars below index level in
 * the lit color and the rest dim. onSizeChanged derives bar thickness, spacing, vertical offset
 * and lengths from the view size, and onDraw reads them. refreshVolume turns a volume fraction
 * into a new level and asks for a redraw only when the level changes.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class TalkingVolumeView extends View {

    private int barCount = 10;
    private float offsetY;
    private float barWidth;
    private float spacing;
    @NonNull
    private float[] barLengths = new float[barCount];
    private int dimColor;
    private int litColor;
    /**
     * Starts at 9, so before any volume arrives the top nine bars are lit.
     */
    private int level = barCount - 1;
    private Context context;
    private Paint paint;

    private void setup(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = this.context.getResources();
        dimColor = resources.getColor(R.color.color_talking_volume);
        litColor = resources.getColor(R.color.color_text_whiteC);
    }

    public TalkingVolumeView(Context context) {
        super(context);
        setup(context);
    }

    public TalkingVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TalkingVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.translate(0, offsetY);
        for (int i = 0; i < barLengths.length; i++) {
            // Bar i is lit when i < level: level 10 lights all bars, level 0 lights none.
            paint.setColor(i < level ? litColor : dimColor);
            canvas.drawRect(0, i * (barWidth + spacing),
                    barLengths[i], i * (barWidth + spacing) + barWidth, paint);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: h = 200 gives 200/2/10 = 10 px for both thickness and gap; the stack
        // is then 20*10 - 10 = 190 px tall, and offsetY = (200 - 190) / 2 = 5 centers it.
        spacing = barWidth = h / 2 / barCount;
        offsetY = (h - ((barWidth + spacing) * barCount - spacing)) / 2;
        // The lengths are fixed fractions of the width, from 1.0 down to 0.15, and these ten
        // assignments assume barCount is 10.
        barLengths[0] = w;
        barLengths[1] = 0.81f * w;
        barLengths[2] = 0.66f * w;
        barLengths[3] = 0.53f * w;
        barLengths[4] = 0.43f * w;
        barLengths[5] = 0.35f * w;
        barLengths[6] = 0.28f * w;
        barLengths[7] = 0.23f * w;
        barLengths[8] = 0.18f * w;
        barLengths[9] = 0.15f * w;
    }

    public void refreshVolume(float volume) {
        // Example: volume 0.35 gives (int) 3.5 = 3, so level = 10 - 3 = 7 and bars 0 to 6 are lit.
        // A higher volume lowers the level.
        int level = barLengths.length - (int) (volume * barLengths.length);
        if (level != this.level) {
            this.level = level;
            // postInvalidate lets this method be called off the UI thread.
            postInvalidate();
        }
    }
}
