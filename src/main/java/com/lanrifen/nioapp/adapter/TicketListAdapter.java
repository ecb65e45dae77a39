/*
 * Lists ticket options and keeps one highlighted. selectedPosition counts rows without headers,
 * starts at 0, and sets each row's selected state and accent colour. A touch that ends on a row
 * makes that row the selection, redraws the list and reports the row and its item to the
 * registered TicketTouchListener.
 */
package com.lanrifen.nioapp.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.EnrollmentBean;

import lib.common.core.app.AppContextHolder;

public class TicketListAdapter extends BaseQuickAdapter<EnrollmentBean.TicketListBean, BaseViewHolder> {

    public int selectedPosition=0;
    public TicketListAdapter() {
        super(R.layout.item_ticket_style);
    }

    public TicketTouchListener touchListener;

    @Override
    public void convert(BaseViewHolder helper, EnrollmentBean.TicketListBean item) {
        // Header rows are subtracted so the index matches selectedPosition and getItem.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        TextView tick_name = helper.getView(R.id.tick_name);
        TextView need_pay_score = helper.getView(R.id.need_pay_score);
        tick_name.setText(item.getTicketName());
        // The price text comes from a string resource that takes the ticket price as its argument.
        need_pay_score.setText(AppContextHolder.getInstance().getContext().getResources().getString(R.string.activity_point_record_number, item.getTicketPrice()));
        if (item == null) {
            return;
        }


        // Selected state and text colour are set on every bind, so a recycled row never keeps an
        // old highlight.
        helper.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            tick_name.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.colorAccent_2CCCD3));
            need_pay_score.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.colorAccent_2CCCD3));
        } else {
            tick_name.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.bg_app_text_view_color));
            need_pay_score.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.bg_app_text_view_color));
        }
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP changes the selection; notifyDataSetChanged then rebinds every
                // row so the old one loses its highlight.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    touchListener.onItemTouched(v, helper, selectedPosition, getItem(selectedPosition));
                }
                // Returning false leaves the touch unconsumed, so normal click handling on the row
                // still runs.
                return false;
            }
        });
    }
    public void setTouchListener(TicketTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Called after a completed touch; position is the data index, with headers not counted.
     */
    public interface TicketTouchListener {
        void onItemTouched(View v, BaseViewHolder helper, int position, EnrollmentBean.TicketListBean item);

    }
}
