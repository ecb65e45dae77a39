/*
 * Shows the purchased albums as a RecyclerView list, one row per AudioAlbum in the list given to
 * the constructor. Each row is inflated once and its views are looked up once in the ViewHolder.
 * Every bind then fills the name, the last-updated track text and the cover, and reapplies the
 * current phone theme colors. Tapping a row checks for a network connection and for purchase
 * authorization before it opens the album's track list through ActivityBridge.
 */
package net.fennora.sytaren.music.ui.normal.xmly.bought;

import android.content.Context;
import android.os.Bundle;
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

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.ui.normal.xmly.albumlist.XmlyAlbumListFragment;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;

class PurFragmentAdapter extends RecyclerView.Adapter<PurFragmentAdapter.ViewHolder> {


    /**
     * Kept as handed in and never replaced; when it is null, getItemCount reports 0 and
     * onBindViewHolder is never reached.
     */
    private List<AudioAlbum> mList;
    private Context mContext;
    private RequestOptions options;
    public PurFragmentAdapter(List<AudioAlbum> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // Built once and reused by every bind, so all cover loads share the same AUTOMATIC disk
        // cache strategy.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AudioAlbum album = mList.get(position);
        holder.mTitle.setText(album.getName());
        holder.mIntro.setText(album.getLast_update_track());

        Glide.with(mContext).load(album.getCover()).apply(options).into(holder.mImageView);

        // Checks run in this order: with no network only a toast is shown. A paid album the user
        // is not authorized for shows the buy toast. Otherwise the album goes in as a serializable
        // "album" with "brought" set to true, and a new XmlyAlbumListFragment is pushed.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                } else {
                    if (album.isIs_paid() && !album.isIs_authorized()) {
                        CToast.show(R.string.xmly_buy);
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("album", album);
                        mBundle.putBoolean("brought", true);
                        XmlyAlbumListFragment fragment = new XmlyAlbumListFragment();
                        fragment.setArguments(mBundle);
                        ActivityBridge.getImpl().addFragment(fragment);
                    }
                }
            }
        });
        // Colors are set on every bind rather than once in the ViewHolder, so the fragment's
        // notifyDataSetChanged after a theme change recolors rows that are already visible.
        Theme theme = ThemeManager.get().getPhoneTheme();
        holder.mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        holder.mIntro.setTextColor(theme.color(R.color.C_Text_Scend));

        holder.mDivide.setBackgroundColor(theme.color(R.color.C_List_Line));
        holder.mLayout.setBackgroundResource(R.drawable.selector_xmly_item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_xmly_pur, parent, false);
        return new ViewHolder(item);
    }


    /**
     * Looks up the row's views once per inflation, so binds only assign data and colors to fields
     * that are already resolved.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView mImageView;
        private ConstraintLayout mLayout;
        private TextView mTitle;
        private TextView mIntro;
        private View mDivide;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = (ConstraintLayout) itemView.findViewById(R.id.fragment_xmly_pur_item_cl);
            mImageView = (RoundImageView) itemView.findViewById(R.id.fragment_xmly_pur_item_iv);
            mTitle = (TextView) itemView.findViewById(R.id.fragment_xmly_pur_item_title);
            mIntro = (TextView) itemView.findViewById(R.id.fragment_xmly_pur_item_intro);
            mDivide = itemView.findViewById(R.id.view_divide);
        }
    }
}
