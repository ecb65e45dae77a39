/*
 * Shows a fixed menu of eight rows in a RecyclerView. Each row pairs the label in mStrings with
 * the icon at the same index in drawables. The phone theme's colours are applied on every bind. A
 * tap is routed through OnSingleClickListener and reported to the registered OnItemClickListener
 * as the row position; if no listener is set, taps do nothing.
 */
package net.fennora.sytaren.music.ui.normal.xmly.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MainFragemntAdapter extends RecyclerView.Adapter<MainFragemntAdapter.ViewHolder> {

    @NonNull
    private String[] mStrings = new String[]{"每日必听", "精选频道", "历史播放记录", "我的订阅", "我的收藏", "我的已购", "搜索", "更多"};
    @NonNull
    private int[] drawables = new int[]{R.drawable.xmly_daily_listen, R.drawable.xmly_hot_rec
            , R.drawable.xmly_history, R.drawable.xmly_my_sub, R.drawable.xmly_my_col, R.drawable.xmly_my_pur, R.drawable.ico_qq_search, R.drawable.xmly_more};


    private OnItemClickListener mListener;

    @Override
    public int getItemCount() {
        return mStrings.length;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mImageView.setImageResource(drawables[position]);//设置图标
        holder.mTitle.setText(mStrings[position]);//设置字符串
        // A new listener is built on every bind and captures that bind's position. For example,
        // the sixth row reports 5.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.click(position);
                }
            }
        });
        // The theme is read at bind time rather than in the ViewHolder, so calling
        // notifyDataSetChanged after a theme change re-tints every visible row.
        // XmlyMainFragment.onThemeChanged relies on this.
        Theme theme = ThemeManager.get().getPhoneTheme();
        holder.mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        holder.mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        holder.mLayout.setBackgroundResource(R.drawable.selector_xmly_item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_xmly_main, parent, false);//加载布局
        return new ViewHolder(view);
    }

    /**
     * 新建一个ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTitle;
        private ConstraintLayout mLayout;
        private View mDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = (ConstraintLayout) itemView.findViewById(R.id.fragment_xmly_main_item_cl);
            mImageView = (ImageView) itemView.findViewById(R.id.fragment_xmly_main_item_iv);
            mTitle = (TextView) itemView.findViewById(R.id.fragment_xmly_main_item_tv);
            mDivider = itemView.findViewById(R.id.view_divide);
        }
    }

    /**
     * Receives the row index, from 0 up to the number of labels minus one.
     */
    public interface OnItemClickListener {
        void click(int position);
    }

}
