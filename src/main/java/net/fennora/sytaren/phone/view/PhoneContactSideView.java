/*
 * Horizontal letter bar. It draws the 28 entries of letters in equal-width cells across the view,
 * highlights highlightIndex, and maps touches along the x axis to a cell. Moving a finger updates
 * the highlight and, once enabled with setShow and given a view with setTextView, a hint TextView.
 * Lifting the finger hides the hint and reports the highlighted letter to the listener.
 * setPartHighLight sets the highlight from outside.
 */
package net.fennora.sytaren.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.utils.L;

public class PhoneContactSideView extends View {
    @NonNull
    public String[] letters = {"★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private TextView hintTextView;
    private int highlightIndex = -1;
    // paint对象
    @NonNull
    private Paint paint = new Paint();
    private Context context;
    private boolean showHint;

    public PhoneContactSideView(Context context) {
        super(context);
        this.context = context;
    }


    // 重写onDraw()方法
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // 获取高度
        int height = getHeight();
        // 获取宽度
        int width = getWidth();
        for (int i = 0; i < letters.length; i++) {
            // The paint is reset at the end of each pass, so every property is applied again for
            // each letter.
            paint.setColor(Color.parseColor("#4a4a4a"));
            /* 设置paint的字形 Typeface */
            paint.setTypeface(Typeface.DEFAULT);
            // 抗锯齿
            paint.setAntiAlias(true);
            // 居中显示
            paint.setTextAlign(Paint.Align.CENTER);
            // 字体大小
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.x50));
            paint.setFakeBoldText(true);
            //设置位置区域点亮蓝色
            if (i == highlightIndex) {
                paint.setColor(Color.parseColor("#1ba0fc"));
            }
            // 单个字母的宽度
            int singleWidth = width / 28;
            float x = i * singleWidth + singleWidth / 2;
            // The baseline is half the height plus half the text size, which places the text
            // roughly in the vertical middle.
            float y = height / 2 + context.getResources().getDimensionPixelSize(R.dimen.x50) / 2;
            canvas.drawText(letters[i], x, y, paint);
            // 重置paint
            paint.reset();
        }
    }

    // touch监听
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        int action = event.getAction();// 触摸事件
        // The x coordinate is used, because the bar lays its cells out horizontally.
        float y = event.getX();// 按下或者移动的x坐标(相对于当前view)
        int oldChoose = highlightIndex;// 记录上次点亮的区域
        // For a width of 560, x = 45 gives 45 / 560 * 28 = 2.25, which truncates to 2, or "B". An
        // x past the right edge gives 28 or more and is rejected below.
        int c = (int) (y / getWidth() * letters.length);// 获取当前位置
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (showHint && hintTextView != null) {
                    hintTextView.setVisibility(View.INVISIBLE);//提示字母消失
                }
                //松开时通知当前点亮的字母
                if (touchListener != null) {
                    // Reports the last highlighted cell rather than the cell under the lifted
                    // finger.
                    touchListener.onTouchingLetterChanged(letters[highlightIndex]);
                }
                break;
            default:
                // DOWN, MOVE and any other non-UP action act only when the finger enters a
                // different cell.
                if (oldChoose != c) {
                    // 判断当前位置是否有效
                    if (c >= 0 && c < letters.length) {
                        if (showHint && hintTextView != null) {
                            // 在屏幕中间显示当前触摸位置的字母
                            hintTextView.setText(letters[c]);
                            hintTextView.setVisibility(View.VISIBLE);
                        }
                        highlightIndex = c;
                        invalidate();
                            L.i("PhoneContactSideView","contact:"+ "onTouchEvent==" + highlightIndex);
                    }
                }
                break;
        }
        // Always consumes the event, so the following move and up events keep arriving.
        return true;
    }

    public PhoneContactSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PhoneContactSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private OnTouchingLetterChangedListener touchListener;


    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }


    /**
     * Any index is accepted; one that matches no letter, such as -1, simply leaves nothing
     * highlighted.
     */
    public void setPartHighLight(int select) {
        highlightIndex = select;
        invalidate();
    }

    public void setShow(boolean show) {
        showHint = show;
    }

    public void setTextView(TextView textView) {
        hintTextView = textView;
    }
}
