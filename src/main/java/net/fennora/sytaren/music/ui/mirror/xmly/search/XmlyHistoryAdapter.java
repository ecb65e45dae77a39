/*
 * Lists saved search keywords followed by one extra footer row that clears the history.
 * getItemCount adds one to the keyword count and getItemViewType marks the last position as the
 * footer, so onCreateViewHolder inflates either a keyword row or the clear row. onBindViewHolder
 * fills and themes each kind. Keyword-row clicks report their position through onClickHistoryItem,
 * and the footer calls onClearHistory on the XmlySearchHistoryAdapterCallback. The list is held by
 * reference, so the owner's list and the rows share indices.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class XmlyHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_BOTTOM = 2;

    private final Context mContext;
    private final List<String> mDatas;

    private XmlySearchHistoryAdapterCallback callback;

    public XmlyHistoryAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // The +1 is the clear row. For example, 3 keywords give 4 rows with the footer at position
        // 3, and an empty list still gives the footer alone.
        return (mDatas.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is one past the last keyword, which is the footer
        // slot.
        if (position == mDatas.size()) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Only positions below mDatas.size get a HistoryHolder, so
        // the get below stays in range.
        if (holder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder) holder;
            historyHolder.vLine.setVisibility(View.GONE);
            historyHolder.vTitle.setText(mDatas.get(position));
            historyHolder.vDesc.setVisibility(View.GONE);

            // The theme is read on every bind, so notifyDataSetChanged is enough to recolor rows
            // after a theme change.
            Theme theme = ThemeManager.get().getTheme();
            historyHolder.vTitle.setTextColor(theme.color(R.color.c_t12));
            historyHolder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
            historyHolder.vHistory.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_list_ic_history));
        } else if (holder instanceof HistoryBottomHolder) {
            HistoryBottomHolder normalHolder = (HistoryBottomHolder) holder;
            normalHolder.vLine.setVisibility(View.GONE);
            Theme theme = ThemeManager.get().getTheme();
            normalHolder.vClear.setTextColor(theme.color(R.color.c_t2));
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            normalHolder.vClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.t_2));
            normalHolder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
            normalHolder.ivClear.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_personal_ic_delete_normal));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder normalHolder;
        // Any view type other than TYPE_NORMAL gets the clear-history layout.
        if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_xmly_music_history_mirror, parent, false);
            normalHolder = new HistoryHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_xmly_music_history_clear, parent, false);
            normalHolder = new HistoryBottomHolder(view);
        }
        return normalHolder;
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        public View vLine;
        public TextView vTitle;
        public TextView vDesc;
        public ImageView vHistory;

        private HistoryHolder(@NonNull View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.view_divide);
            vTitle = itemView.findViewById(R.id.tv_title);
            vDesc = itemView.findViewById(R.id.tv_desc);
            vHistory = itemView.findViewById(R.id.iv_history);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Clicks on a holder that has lost its adapter position are ignored, so the
                    // callback never receives NO_POSITION.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (callback != null) {
                        callback.onClickHistoryItem(position);
                    }
                }
            });
        }
    }

    public class HistoryBottomHolder extends RecyclerView.ViewHolder {
        public ImageView ivClear;
        public TextView vClear;
        public View vLine;

        private HistoryBottomHolder(@NonNull View itemView) {
            super(itemView);
            ivClear = itemView.findViewById(R.id.iv_clear);
            vClear = itemView.findViewById(R.id.tv_clear);
            vLine = itemView.findViewById(R.id.view_divide);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The footer needs no position because it always means clearing the whole
                    // history.
                    if (callback != null) {
                        callback.onClearHistory();
                    }
                }
            });
        }
    }

    /**
     * The callback is optional; while it is null, clicks on either kind of row do nothing.
     */
    public void setAdapterCallback(XmlySearchHistoryAdapterCallback callback) {
        this.callback = callback;
    }
}
