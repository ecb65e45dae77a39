/*
 * Shows the user's bought albums as themed rows, each with a cover, the album name and its
 * latest-update text. onBindViewHolder reapplies the current theme colors and backgrounds on every
 * bind. It then loads the cover through one shared Glide RequestOptions and installs a click
 * handler. A click first checks the network, then refuses albums that are paid but not authorized.
 * Only albums that pass both checks reach the optional ItemClickListener. onCreateViewHolder picks
 * the row layout by screen orientation.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.bought;

import android.content.Context;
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

import java.util.List;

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

class PurLayerAdapter extends RecyclerView.Adapter<PurLayerAdapter.ViewHolder> {

    private List<AudioAlbum> mList;
    private Context mContext;
    private RequestOptions options;

    public PurLayerAdapter(List<AudioAlbum> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

        // Built once and reused for every row, so each bind does not build new options; AUTOMATIC
        // lets Glide choose the disk caching per source.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter made from a null result shows nothing
        // instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public interface ItemClickListener {
        void itemClick(AudioAlbum album);
    }

    /**
     * Optional; while it is null, clicks that pass the network and purchase checks have no effect.
     */
    private ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioAlbum album = mList.get(position);

        // The theme is read on every bind, so calling notifyDataSetChanged after a theme change is
        // enough to recolor all visible rows.
        Theme theme = ThemeManager.get().getTheme();
        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        holder.mIntro.setTextColor(theme.color(R.color.c_t13));
        holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));

        holder.mTitle.setText(album.getName());
        holder.mIntro.setText(album.getLast_update_track());

        // The placeholder also comes from the current theme and shows while the cover is loading.
        Glide.with(mContext)
                .load(album.getCover())
                .apply(this.options)
                .placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                .into(holder.mImageView);

        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        // A new listener is set on each bind, so the captured album always matches the row the
        // holder now shows after recycling.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The network check comes before the purchase check, so an offline user sees only
                // the network toast.
                if(!NetUtils.isOpenNetWork(mContext)){
                    MToast.show(R.string.stander_network_avoid);
                    return;
                }

                // Albums that are paid but not authorized get a purchase toast; free albums and
                // authorized paid albums go to the listener.
                if(album.isIs_paid() && !album.isIs_authorized()){
                    MToast.show(R.string.xmly_buy);
                } else {
                    if (mListener != null) {
                        mListener.itemClick(album);
                    }
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The layout is fixed when the holder is created, so existing holders keep the layout of
        // the orientation they were created in.
        if (!OrientationManager.get().isLand(parent.getContext())) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_layer_xmly_pur_y, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_layer_xmly_pur, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Both row layouts must contain all four ids looked up below, or the bind calls on these
     * fields fail.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView mImageView;
        private TextView mTitle, mIntro;
        private ConstraintLayout mLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layer_xmly_pur_item_cl);
            mImageView = itemView.findViewById(R.id.layer_xmly_pur_item_iv);
            mTitle = itemView.findViewById(R.id.layer_xmly_pur_item_title);
            mIntro = itemView.findViewById(R.id.layer_xmly_pur_item_intro);
        }
    }
}
