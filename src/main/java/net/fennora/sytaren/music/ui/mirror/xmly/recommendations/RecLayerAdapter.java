/*
 * Shows recommended albums as list rows, one AudioAlbum per row, using the list instance handed to
 * the constructor without copying it, so the owner's later changes appear after a notify call.
 * Each bind reads the current theme for text colors, the row background and the cover placeholder,
 * then sets the title, cover and description. A row click passes a network check and a paid-access
 * check before reaching the registered listener. The row layout is chosen by screen orientation
 * when a holder is created.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.recommendations;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

import org.jetbrains.annotations.NotNull;

class RecLayerAdapter extends RecyclerView.Adapter<RecLayerAdapter.ViewHolder>
{
    /**
     * Read live on every count and bind; a null list gives zero rows, so onBindViewHolder is never
     * reached with it.
     */
    private List<AudioAlbum> mList;
    private Context mContext;
    private RequestOptions options;

    public RecLayerAdapter(List<AudioAlbum> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // Built once and reused for every cover load; AUTOMATIC leaves the disk caching choice to
        // Glide.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount()
    {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Receives the album and the position it had when its row was bound.
     */
    public interface ItemClickListener
    {
        void itemClick(AudioAlbum audio , int position);
    }
    /**
     * May stay null; a click that passes both checks then does nothing.
     */
    private ItemClickListener mListener;
    public void setItemClickListener(ItemClickListener listener){
        mListener = listener;
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // Fetched on every bind, so a notifyDataSetChanged after a theme change recolors all
        // visible rows.
        Theme theme = ThemeManager.get().getTheme();
        holder.mTextView.setTextColor(theme.color(R.color.c_t12));
        holder.mTextDesc.setTextColor(theme.color(R.color.c_t13));
        holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(),R.drawable.theme_selector_mirror_music_item));
        AudioAlbum album = mList.get(position);
        String title = album.getName();
        // Finished albums get a two-character prefix, and the span from 0 to 2 colors exactly
        // those characters: for title "Abc" the text is five characters, the first two in c_music
        // and "Abc" in c_t12.
        if(album.getIs_finished()==2){
            String message = "完|"+title;
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new ForegroundColorSpan(theme.color(R.color.c_music)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTextView.setText(spannableString);
        }else{
            holder.mTextView.setText(title);
        }

        // The themed default cover shows while the album cover is loading.
        Glide.with(mContext).load(album.getCover()).apply(options).placeholder(theme.drawable(holder.itemView.getContext(),R.drawable.theme_ivi_music_cdcover_default)).into(holder.mImageView);

        // A null or empty description falls back to the album name, so the second line repeats the
        // title.
        if(TextUtils.isEmpty(album.getDescription())){
            holder.mTextDesc.setText(album.getName());
        }else {
            holder.mTextDesc.setText(album.getDescription());
        }
        holder.mTextView.setTextColor(theme.color(R.color.c_t12));
        holder.mTextView.setTextColor(theme.color(R.color.c_t12));
        // The listener captures this bind's album and position.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in order: with no network, or with a paid album the user is not
                // authorized for, a toast is shown and the listener is not called.
                if (!NetUtils.isOpenNetWork(mContext)) {
                    MToast.show(R.string.stander_network_avoid);
                    return;
                }
                if (album.isIs_paid() && !album.isIs_authorized()) {
                    MToast.show(R.string.xmly_buy);
                    return;
                }
                if(mListener!=null)
                    mListener.itemClick(album,position);
            }
        });
    }

    /**
     * Orientation is checked only when a holder is inflated, so holders that are recycled keep the
     * layout they were created with; viewType is not used.
     */
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // 支持横竖切换
        if (!OrientationManager.get().isLand(parent.getContext())) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_xmly_rec_y, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_xmly_rec, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * Both row layouts must contain these four ids, or findViewById returns null and binding
     * fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ConstraintLayout mLayout;
        private ImageView        mImageView;
        private TextView         mTextView;
        private TextView         mTextDesc;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layer_xmly_rec_item_cl);
            mImageView = itemView.findViewById(R.id.layer_xmly_rec_item_iv);
            mTextView = itemView.findViewById(R.id.layer_xmly_rec_item_tv);
            mTextDesc = itemView.findViewById(R.id.layer_xmly_rec_listen_item_intro);
        }
    }
}
