/*
 * Binds ticket entries into rows of item_ticket_style, showing each ticket's name and its price in
 * a formatted string, and highlights one row as selected. The highlight index lives in
 * selectedPosition, shared by every bound row. When a finger lifts on a row, the touch handler
 * stores that row's index, rebinds the whole list so the colors follow, and then reports the pick
 * to the listener. The listener must be registered through setOnItemSelectListener before the
 * first tap, because the handler calls it directly.
 */
package com.dalviren.community.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.EnrollmentBean;

public class TicketListAdapter extends BaseQuickAdapter<EnrollmentBean.TicketListBean, BaseViewHolder> {
    public OnItemSelectListener onItemSelectListener;
    /**
     * Index of the highlighted row in the data list, not counting header rows. It starts at 0, so
     * the first ticket shows as selected before any tap.
     */
    public int selectedPosition = 0;

    public TicketListAdapter() {
        super(R.layout.item_ticket_style);
    }

    public interface OnItemSelectListener {
        void OnItemSelect(View view, BaseViewHolder holder, int position, EnrollmentBean.TicketListBean ticketListBean);
    }

    @Override
    public void convert(BaseViewHolder holder, EnrollmentBean.TicketListBean ticketListBean) {
        // Subtracting the header count turns the adapter position into a data index that matches
        // selectedPosition and getItem. For example, with two headers, adapter position 3 gives
        // data index 1.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        TextView tick_name = (TextView) holder.getView(R.id.tick_name);
        TextView need_pay_score = (TextView) holder.getView(R.id.need_pay_score);
        tick_name.setText(ticketListBean.getTicketName());
        need_pay_score.setText(AppInfoManager.getInstance().getContext().getResources().getString(R.string.activity_point_record_number, ticketListBean.getTicketPrice()));
        // The selected state and both text colors are set on every bind, because a recycled row
        // keeps whatever state it last showed.
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            tick_name.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.primary));
            need_pay_score.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.primary));
        } else {
            tick_name.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.contentTitle));
            need_pay_score.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.contentTitle));
        }
        // A new touch listener replaces the old one at each bind, and it captures the position
        // computed above for this bind.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    selectedPosition = position;
                    // The full refresh rebinds every row, which clears the old highlight and draws
                    // the new one.
                    notifyDataSetChanged();
                    onItemSelectListener.OnItemSelect(v, holder, selectedPosition, getItem(selectedPosition));

                }
                // Returning false leaves the touch unconsumed, so the row's other touch and click
                // handling still runs.
                return false;
            }
        });

    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
