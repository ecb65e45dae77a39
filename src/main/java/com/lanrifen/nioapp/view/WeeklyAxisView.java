/*
 * Fills a seven-day calendar strip from a list of weekly records. The layout is inflated in the
 * constructor. setWeeklyRecords stores the list, and refreshAllRecords walks it in order, handing
 * each record to setDateLyRecord. That method picks one day's icon, text and background views by
 * the record's serial number and styles them by status; for statuses it does not list, it styles
 * them by score. A record changes only the day it targets, so days without a record keep what they
 * showed before.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.WeeklySituationBean;

import java.util.List;

/**
 * @description 周日历
 */
public class WeeklyAxisView extends LinearLayout {

    /**
     * Set only by setWeeklyRecords; refreshAllRecords needs it to be non-null.
     */
    public List<WeeklySituationBean.RecordBean> records;

    public WeeklyAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Records are applied in list order, so when two records share a serial number the later one
     * is applied last.
     */
    public final void refreshAllRecords() {
        for (WeeklySituationBean.RecordBean record : records) {
            setDateLyRecord(record);
        }
    }

    public void setDateLyRecord(WeeklySituationBean.RecordBean record) {

        //获取序列号，用于取到日历当天
        int serialNum = record.getSerialNum();
        //获取记录状态
        int status = record.getStatus();
        //获取记录信息
        String msg = record.getMsg();
        //声明当天的View对象
        TextView textView;
        ImageView imageView;
        ViewGroup layout;

        // Serial numbers 1 to 7 select the matching day's views, which are looked up again on each
        // call.
        switch (serialNum) {
            case 1:
                imageView = (ImageView) findViewById(R.id.imageView1);
                textView = (TextView) findViewById(R.id.textView1);
                layout = (ViewGroup) findViewById(R.id.layout_content1);
                break;
            case 2:
                imageView = (ImageView) findViewById(R.id.imageView2);
                textView = (TextView) findViewById(R.id.textView2);
                layout = (ViewGroup) findViewById(R.id.layout_content2);
                break;
            case 3:
                textView = (TextView) findViewById(R.id.textView3);
                imageView = (ImageView) findViewById(R.id.imageView3);
                layout = (ViewGroup) findViewById(R.id.layout_content3);
                break;
            case 4:
                textView = (TextView) findViewById(R.id.textView4);
                imageView = (ImageView) findViewById(R.id.imageView4);
                layout = (ViewGroup) findViewById(R.id.layout_content4);
                break;
            case 5:
                textView =  (TextView) findViewById(R.id.textView5);
                imageView = (ImageView) findViewById(R.id.imageView5);
                layout = (ViewGroup) findViewById(R.id.layout_content5);
                break;
            case 6:
                textView = (TextView) findViewById(R.id.textView6);
                imageView = (ImageView) findViewById(R.id.imageView6);
                layout = (ViewGroup) findViewById(R.id.layout_content6);
                break;
            case 7:
                textView = (TextView) findViewById(R.id.textView7);
                imageView = (ImageView) findViewById(R.id.imageView7);
                layout = (ViewGroup) findViewById(R.id.layout_content7);
                break;
            // Any other number, such as 0 or 8, lands on the seventh day.
            default:
                textView = (TextView) findViewById(R.id.textView7);
                imageView = (ImageView) findViewById(R.id.imageView7);
                layout = (ViewGroup) findViewById(R.id.layout_content7);
                break;
        }

        //Set date message
        if(!TextUtils.isEmpty(msg)) {
            // An empty or null message leaves the day's current text untouched.
            textView.setText(msg);
        }

        // Status 4 never replaces this starting value, so it shows the wrong-answer icon.
        int srcResourceId = R.drawable.answer_pic_wrong;
        switch (status) {
            // Any status other than 1 to 4, for example 0, gets the white background, gray text
            // and an icon chosen by score.
            default: {
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(getResources().getColor(R.color.text_gray_747A86));
                int iconResourceId = R.drawable.answer_pic_wrong;
                // Scores 1 to 6, 8 and 10 have their own icons, and any other score, such as 7 or
                // 0, keeps the wrong-answer icon. For example, status 0 with score 8 shows
                // answer_pic_wdt_zm_8.
                switch (record.getScore()) {
                    case 1:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_1;
                        break;
                    case 2:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_2;
                        break;
                    case 3:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_3;
                        break;
                    case 4:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_4;
                        break;
                    case 5:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_5;
                        break;
                    case 6:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_6;
                        break;
                    case 8:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_8;
                        break;
                    case 10:
                        iconResourceId = R.drawable.answer_pic_wdt_zm_10;
                        break;
                    default:
                        break;
                }
                srcResourceId = iconResourceId;
            }
            break;
            case 1: {
                srcResourceId = R.drawable.answer_pic_doing;
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            }
            break;
            case 2: {
                srcResourceId = R.drawable.answer_pic_absent;
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            }
            break;
            // Status 3 is the only case with the blue background and white text.
            case 3: {
                srcResourceId = R.drawable.answer_pic_correct;
                layout.setBackgroundResource(R.drawable.item_weekly_blue);
                textView.setTextColor(getResources().getColor(R.color.text_white));
            }
            break;
            case 4: {
                layout.setBackgroundResource(R.drawable.item_weekly_white);
                textView.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            }
            break;
        }
        // Every path sets an icon, so a day that is restyled never keeps its previous one.
        imageView.setImageResource(srcResourceId);
    }

    /**
     * Replaces the stored list and applies every record right away.
     */
    public void setWeeklyRecords(List<WeeklySituationBean.RecordBean> records) {
        this.records = records;
        refreshAllRecords();
    }


    public final void inflateLayout(Context context) {
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // later findViewById calls in setDateLyRecord find them.
        LayoutInflater.from(context).inflate(R.layout.new_view_weekly_axis, this, true);
    }
}
