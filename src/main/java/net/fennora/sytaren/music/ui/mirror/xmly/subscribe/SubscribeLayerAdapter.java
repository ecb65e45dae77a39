/*
 * Binds subscribed albums to rows with a cover, a title and a latest-update line, using a portrait
 * or landscape row layout chosen when each holder is created. onBindViewHolder applies the current
 * theme colours and puts a coloured prefix on the title when getIs_finished returns 2. It loads
 * the cover through Glide and, on click, checks the network before passing the album to the
 * ItemClickListener. The constructor keeps the list by reference, so the owner changes that list
 * and calls notifyDataSetChanged to refresh the rows. getTimeString turns a millisecond timestamp
 * into a relative age string.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.subscribe;

import android.content.Context;
import android.text.SpannableString;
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

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 喜马拉雅订阅列表适配器
 */
class SubscribeLayerAdapter extends RecyclerView.Adapter<SubscribeLayerAdapter.ViewHolder> {

    private ItemClickListener mListener;
    /**
     * Formats ages beyond 30 days as year-month-day in the device's default locale.
     */
    @NonNull
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private Context mContext;
    private List<AudioAlbum> mList;
    /**
     * Built once with automatic disk caching and reused for every cover load.
     */
    private RequestOptions options;

    public SubscribeLayerAdapter(List<AudioAlbum> list, Context context) {
        this.mList = list;
        mContext = context;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public String getTimeString(long time) {
        // Elapsed time in whole seconds. Example: a timestamp 90,000 seconds old gives 90000 /
        // 86400 = 1 and the one-day string. The thresholds are strict comparisons, so exactly 3600
        // seconds falls to the minute branch and yields 60 minutes.
        long time2 = (System.currentTimeMillis() - time) / 1000;
        if (time2 > 2592000) { // 大于30天时显示日期
            return mDateFormat.format(time);
        } else if (time2 > 86400) { // 大于1天
            return (time2 / 86400) + "天前";
        } else if (time2 > 3600) {
            return (time2 / 3600) + "小时前";
        } else if (time2 > 60) {
            return (time2 / 60) + "分钟前";
        } else {
            return time2 + "秒前";
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // 获取主题
        Theme theme = ThemeManager.get().getTheme();
        // 设置主题
        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        holder.mIntro.setTextColor(theme.color(R.color.c_t13));
        // Colours are set on every bind because holders are reused across rows and across theme
        // changes.
        holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));


        final AudioAlbum album = mList.get(position);
        String albumTitle = album.getName();
        if (album.getIs_finished() == 2) {
            String prefix = "完|";
            SpannableString spaString = new SpannableString(prefix + albumTitle);
            // prefix.length() is 2, so the span covers only the two prefix characters in the music
            // accent colour; the album name after it keeps the c_t12 title colour.
            spaString.setSpan(new ForegroundColorSpan(theme.color(R.color.c_music)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTitle.setText(spaString);
        } else {
            holder.mTitle.setText(albumTitle);
        }
        holder.mIntro.setText(album.getLast_update_track());
        // The themed default cover is shown until Glide finishes, which also replaces any image a
        // recycled holder still shows.
        Glide.with(mContext).load(album.getCover()).apply(options).placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default)).into(holder.mImageView);
        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        // A new listener is attached on each bind so that it captures this row's album. When
        // offline it shows a toast and does not call the listener.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 没网不让点
                if (!NetUtils.isOpenNetWork(mContext)) {
                    MToast.show(R.string.stander_network_avoid);
                    return;
                }

                if (mListener != null) {
                    mListener.itemClick(album);
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {

        // Both the portrait and landscape layouts must provide the four view ids that ViewHolder
        // looks up.
        if (!OrientationManager.get().isLand(viewGroup.getContext())) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layer_xmly_subscribe_y, viewGroup, false));
        } else {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layer_xmly_subscribe, viewGroup, false));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mLayout;
        private RoundImageView mImageView;
        private TextView mTitle, mIntro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layer_xmly_subscribe_item_cl);
            mImageView = itemView.findViewById(R.id.layer_xmly_subscribe_item_iv);
            mTitle = itemView.findViewById(R.id.layer_xmly_subscribe_item_title);
            mIntro = itemView.findViewById(R.id.layer_xmly_subscribe_item_intro);
        }
    }

    public interface ItemClickListener {
        void itemClick(AudioAlbum album);
    }
}
