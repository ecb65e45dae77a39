/*
 * Vertical letter bar. Its height is split into letters.length - 1 rows, and touches are handled
 * in dispatchTouchEvent. Each time the finger moves onto a new non-blank entry, the letter is
 * reported to the listener at once, and the highlight and optional hint are updated. On lift,
 * resetSelection clears the highlight, makes the background transparent and hides the hint.
 * onCancelChoose does the same reset, but only while the hint is visible.
 */
package net.fennora.sytaren.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.phone.R;

public class VerPhoneContactSideView extends View {
    @NonNull
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "", "#", "", ""};
    private TextView hintTextView;
    private int highlightIndex = -1;
    private OnTouchingLetterChangedListener touchListener;
    @NonNull
    private Paint paint = new Paint();
    private Context context;
    private boolean showHint;

    public VerPhoneContactSideView(Context context) {
        super(context);
        this.context = context;
    }

    public VerPhoneContactSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerPhoneContactSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void onCancelChoose() {
        if (hintTextView != null && hintTextView.getVisibility() == View.VISIBLE) {
            resetSelection();
        }
    }

    private void resetSelection() {
        // Transparent background, restoring a plain bar after a selection.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        highlightIndex = -1;
        invalidate();
        if (hintTextView != null) {
            hintTextView.setVisibility(View.INVISIBLE);//提示字母消失
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        int action = event.getAction();// 触摸事件
        float y = event.getY();// 按下或者移动的y坐标(相对于当前view)
        int oldChoose = highlightIndex;// 记录上次点亮的区域
        OnTouchingLetterChangedListener listener = touchListener;
        // The divisor is 30 - 1 = 29. For a height of 580, y = 45 gives 45 / 580 * 29 = 2.25,
        // which truncates to 2, or "C". Near the bottom the result can be 29, which is a blank
        // entry and is ignored.
        int c = (int) (y / getHeight() * (letters.length - 1));// 获取当前位置
        switch (action) {
            case MotionEvent.ACTION_UP:
                resetSelection();
                break;
            default:
                if (oldChoose != c) {
                    // 判断当前位置是否有效
                    if (c >= 0 && c < letters.length && !TextUtils.isEmpty(letters[c])) {
                        if (listener != null) {
                            // The letter is reported while the finger is still moving, not on
                            // lift.
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (hintTextView != null && showHint) {
                            // 在屏幕中间显示当前触摸位置的字母
                            hintTextView.setText(letters[c]);
                            hintTextView.setVisibility(View.VISIBLE);
                        }
                        highlightIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    // 重写onDraw()方法
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // 获取高度
        int height = getHeight();
        // 获取宽度
        int width = getWidth();
        // 单个字母的高度
        int singleHeight = height / (letters.length - 1);
        for (int i = 0; i < letters.length; i++) {
            this.paint.setColor(getResources().getColor(R.color.C_Text_Main));
            // 抗锯齿
            this.paint.setAntiAlias(true);
            // 字体大小
            this.paint.setTextSize(context.getResources().getDimension(R.dimen.x36));

            //设置位置区域点亮
            if (i == highlightIndex) {
                // The highlighted entry gets the focus color and bold text; the reset below clears
                // both before the next letter.
                this.paint.setColor(getResources().getColor(R.color.C_Text_Focus));
                paint.setFakeBoldText(true);
            }
            if (!TextUtils.isEmpty(letters[i])) {
                float startX;
                float startY;
                if ("#".equals(letters[i])) {
                    startX = width / 2 - paint.measureText(letters[i]) / 2;
                    // "#" is drawn one row up, in the row of the spacer before it, so it sits
                    // right below "Z". With 20px rows, "Z" (index 25) has its baseline at 20 * 25
                    // + 20 + 15 = 535, and "#" (index 27) at 20 * 26 + 20 + 15 = 555. Touches on
                    // "#" still map to index 27.
                    startY = singleHeight * (i - 1) + singleHeight + 15;
                } else {
                    // Each letter is centered horizontally using its measured width, and its
                    // baseline is 15px below the bottom of its row.
                    startX = width / 2 - paint.measureText(letters[i]) / 2;
                    startY = singleHeight * i + singleHeight + 15;
                }
                canvas.drawText(letters[i], startX, startY, paint);
                // 重置paint
                paint.reset();
            }
        }
    }


    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setPartHighLight(int select) {
        // Any index is accepted; a value of -1 or a spacer index shows no highlight.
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
