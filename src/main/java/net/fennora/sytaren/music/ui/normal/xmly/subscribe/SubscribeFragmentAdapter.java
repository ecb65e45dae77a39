/*
 * Binds subscribed albums to list rows. The constructor keeps the caller's list by reference.
 * onCreateViewHolder inflates a row and caches its child views in ViewHolder, and onBindViewHolder
 * fills in the title, latest track, update count, relative time and cover for one position. Colors
 * are read from the current phone theme on every bind, so notifyDataSetChanged is enough to
 * repaint rows after a theme change. A row click reaches the IXmlSubscribeView only when the
 * network is up and the album is not paid without authorization.
 */
package net.fennora.sytaren.music.ui.normal.xmly.subscribe;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.view.IXmlSubscribeView;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;

class SubscribeFragmentAdapter extends RecyclerView.Adapter<SubscribeFragmentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so the owner mutates it and must call notifyDataSetChanged
     * afterwards. A null list reports zero items.
     */
    private List<AudioAlbum> mList;
    private RequestOptions options;
    @NonNull
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Receives row clicks; when null, a click that passes the checks does nothing.
     */
    private IXmlSubscribeView view;

    public SubscribeFragmentAdapter(List<AudioAlbum> list, Context ctx, IXmlSubscribeView subscribeView) {
        mList = list;
        mContext = ctx;
        view = subscribeView;
        // AUTOMATIC lets Glide choose what to cache on disk from the source of each cover, so
        // covers are reused across rebinds.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mIntro;
        private TextView mTvCount;
        private TextView mTvTime;
        private RoundImageView mImageView;
        private ConstraintLayout mLayout;
        private View mDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.fragment_xmly_subscribe_item_cl);
            mImageView = itemView.findViewById(R.id.fragment_xmly_subscribe_item_iv);
            mTitle = itemView.findViewById(R.id.fragment_xmly_subscribe_item_title);
            mIntro = itemView.findViewById(R.id.fragment_xmly_subscribe_item_intro);
            mTvCount = itemView.findViewById(R.id.fragment_xmly_subscribe_item_update_count);
            mTvTime = itemView.findViewById(R.id.fragment_xmly_subscribe_item_update_time);
            mDivider = itemView.findViewById(R.id.view_divide);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_xmly_subscribe, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Turns an epoch-millisecond time into an age relative to now, using the largest unit whose
     * threshold is strictly exceeded and integer division. Example: 5,400 seconds ago passes the
     * 3,600 check and gives 5400/3600 = 1 hour. Exactly 86,400 seconds falls to the hours branch
     * as 24. Past 30 days the absolute yyyy-MM-dd date is shown instead. A time in the future
     * gives a negative count and lands in the seconds branch.
     */
    public String getTimeString(long time) {
        long second = (System.currentTimeMillis() - time) / 1000;
        if (second > 86400 * 30) {
            return mDateFormat.format(time);
        } else if (second > 86400) {
            return (second / 86400) + "天前";
        } else if (second > 3600) {
            return (second / 3600) + "小时前";
        } else if (second > 60) {
            return (second / 60) + "分钟前";
        } else {
            return second + "秒前";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AudioAlbum album = mList.get(position);
        String name = album.getName();
        int finished = album.getIs_finished();
        Theme theme = ThemeManager.get().getPhoneTheme();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // An is_finished value of 2 puts a short marker in the focus color before the name; any
        // other value shows the name alone.
        if (finished == 2) {
            SpannableString spannableString = new SpannableString("完|");
            spannableString.setSpan(
                    new ForegroundColorSpan(theme.color(R.color.C_Text_Focus)),
                    0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
        }
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(
                new ForegroundColorSpan(theme.color(R.color.C_Text_Main)),
                0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        holder.mTitle.setText(ssb);
        holder.mIntro.setText(album.getLast_update_track());
        int count = album.getUpdated_tracks_count();
        // Both branches set visibility because a recycled holder keeps the previous row's state; a
        // zero count hides the badge.
        if (count > 0) {
            holder.mTvCount.setVisibility(View.VISIBLE);
            String s = count + "更新";
            holder.mTvCount.setText(s);
        } else {
            holder.mTvCount.setVisibility(View.GONE);
        }
        // Computed at bind time, so the relative age only refreshes when the row is rebound.
        holder.mTvTime.setText(getTimeString(album.getUpdate_at()));
        Glide.with(mContext).load(album.getCover()).apply(options).into(holder.mImageView);
        // The listener captures this position's album and is replaced on every bind, so a recycled
        // row opens its current album.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                } else {
                    // A paid album without authorization only shows the toast and goes no further.
                    if (album.isIs_paid() && !album.isIs_authorized()) {
                        CToast.show(R.string.xmly_buy);
                        return;
                    }
                    if (SubscribeFragmentAdapter.this.view != null) {
                        SubscribeFragmentAdapter.this.view.showFragment(album);
                    }
                }
            }
        });
        // theme
        holder.mTvTime.setTextColor(theme.color(R.color.C_Text_Scend));
        holder.mIntro.setTextColor(theme.color(R.color.C_Text_Scend));
        holder.mTvCount.setTextColor(theme.color(R.color.C_Text_Focus));
        holder.mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        holder.mLayout.setBackgroundResource(R.drawable.selector_xmly_item);
    }
}
