/*
 * Shows a week of answer records as seven slots inflated from new_view_weekly_axis. The
 * constructor inflates the layout; setWeeklyRecords stores the list and calls initData, which
 * hands each record to setDateLyRecord. That method picks a slot's image, text and container by
 * serialNum, then sets text, icon, background and text colour from status, choosing score-based
 * icons for unlisted statuses. Nothing is reset between calls, so a slot keeps the layout default
 * or an earlier record's look until a new record targets it.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalviren.community.R;
import com.dalviren.community.bean.WeeklySituationBean;

import java.util.List;

/**
 * 描述：根据传入的list赋值
 *
 */

public class WeeklyAxisView extends LinearLayout {

    /**
     * Null after construction; initData iterates it, so it must be set to a non-null list first.
     */
    public List<WeeklySituationBean.RecordBean> weeklyRecords;

    public WeeklyAxisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating here, before any record is applied, is what lets the findViewById calls in
        // setDateLyRecord find the slot views.
        initView(context);
    }

    /**
     * 初始化显示数据
     */
    public final void initData() {
        // Records are applied in list order, so when two share a serialNum the later one wins for
        // icon, background and colour, and for text only if its msg is non-empty.
        for (WeeklySituationBean.RecordBean recordBean : weeklyRecords) {
            setDateLyRecord(recordBean);
        }
    }

    /**
     * 根据记录设置对应日期的图标、文字与背景
     */
    public void setDateLyRecord(WeeklySituationBean.RecordBean bean) {
        TextView textView;
        ImageView imageView;
        ViewGroup layout;
        int serialNum = bean.getSerialNum();
        int status = bean.getStatus();
        // This wrong-answer icon is the fallback: status 4 sets no icon and relies on it, as do
        // unlisted scores in the default branch.
        int resourceID = R.drawable.answer_pic_wrong;
        String msg = bean.getMsg();
        // serialNum 1 to 7 picks the matching slot; any other value, such as 0 or 8, falls to
        // default and writes over slot 7.
        switch (serialNum) {
            case 1:
                imageView = findViewById(R.id.imageView1);
                textView = findViewById(R.id.textView1);
                layout = findViewById(R.id.layout_content1);
                break;
            case 2:
                imageView = findViewById(R.id.imageView2);
                textView = findViewById(R.id.textView2);
                layout = findViewById(R.id.layout_content2);
                break;
            case 3:
                imageView = findViewById(R.id.imageView3);
                textView = findViewById(R.id.textView3);
                layout = findViewById(R.id.layout_content3);
                break;
            case 4:
                imageView = findViewById(R.id.imageView4);
                textView = findViewById(R.id.textView4);
                layout = findViewById(R.id.layout_content4);
                break;
            case 5:
                imageView = findViewById(R.id.imageView5);
                textView = findViewById(R.id.textView5);
                layout = findViewById(R.id.layout_content5);
                break;
            case 6:
                imageView = findViewById(R.id.imageView6);
                textView = findViewById(R.id.textView6);
                layout = findViewById(R.id.layout_content6);
                break;
            case 7:
                imageView = findViewById(R.id.imageView7);
                textView = findViewById(R.id.textView7);
                layout = findViewById(R.id.layout_content7);
                break;
            default:
                imageView = findViewById(R.id.imageView7);
                textView = findViewById(R.id.textView7);
                layout = findViewById(R.id.layout_content7);
                break;
        }

        // A null or empty msg leaves the slot's current text, whether the layout default or an
        // earlier record's message.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        /**
         * 说明 status  1： 进行中 正在答题当中  2：缺勤  当天未进行答题    3：正确  | 答题正确    4：错误  |  答题错误
         */
        switch (status) {
            // Statuses 1 and 2 differ only in icon; both use the white background with contentSub
            // text.
            case 1:
                resourceID = R.drawable.answer_pic_doing;
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(
                        getResources().getColor(R.color.contentSub));
                break;
            case 2:
                resourceID = R.drawable.answer_pic_absent;
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(
                        getResources().getColor(R.color.contentSub));
                break;
            case 3:
                resourceID = R.drawable.answer_pic_correct;
                // Only status 3 gets the blue background with white text.
                layout.setBackgroundResource(R.drawable.item_weekly_blue);
                textView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(
                        getResources().getColor(R.color.contentSub));
                break;
            default:
                // Unlisted statuses pick an icon by score: 1 to 6, 8 and 10 have icons, while any
                // other score, for example 7, keeps the wrong-answer icon; status 0 with score 8
                // shows answer_pic_wdt_zm_8.
                switch (bean.getScore()) {
                    case 1:
                        resourceID = R.drawable.answer_pic_wdt_zm_1;
                        break;
                    case 2:
                        resourceID = R.drawable.answer_pic_wdt_zm_2;
                        break;
                    case 3:
                        resourceID = R.drawable.answer_pic_wdt_zm_3;
                        break;
                    case 4:
                        resourceID = R.drawable.answer_pic_wdt_zm_4;
                        break;
                    case 5:
                        resourceID = R.drawable.answer_pic_wdt_zm_5;
                        break;
                    case 6:
                        resourceID = R.drawable.answer_pic_wdt_zm_6;
                        break;
                    case 8:
                        resourceID = R.drawable.answer_pic_wdt_zm_8;
                        break;
                    case 10:
                        resourceID = R.drawable.answer_pic_wdt_zm_10;
                        break;
                    default:break;
                }
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(
                        getResources().getColor(R.color.contentSub));
                break;
        }
        // Set after every branch, so each record replaces the slot's image even when its text is
        // kept.
        imageView.setImageResource(resourceID);
    }

    /**
     * The list is drawn at once through initData, so it must be non-null when passed in.
     */
    public void setWeeklyRecords(
            List<WeeklySituationBean.RecordBean> weeklyRecords) {
        this.weeklyRecords = weeklyRecords;
        initData();
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated slots as children of this LinearLayout, so lookups
        // on this view reach them.
        inflater.inflate(R.layout.new_view_weekly_axis, this, true);
    }
}
