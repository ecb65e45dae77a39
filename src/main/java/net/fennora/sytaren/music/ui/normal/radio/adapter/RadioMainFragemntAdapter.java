/*
 * Shows a fixed menu of four entries. Each entry is one label paired with one drawable, matched by
 * index. No data is loaded. When an entry is clicked, only its index is passed to the listener
 * given to setListener, and that listener decides what the index means.
 */
package net.fennora.sytaren.music.ui.normal.radio.adapter;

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

public class RadioMainFragemntAdapter extends RecyclerView.Adapter<RadioMainFragemntAdapter.ViewHolder> {

    /**
     * mStrings and drawables are parallel arrays: entry i of each belongs to the same row. The
     * item count comes from mStrings, so drawables needs at least as many entries.
     */
    private @NonNull String[] mStrings = {"本地台", "国家台", "网络台", "最近收听"};
    private @NonNull int[] drawables = new int[]{R.drawable.theme_ivi_music_netradio_img_local, R.drawable.theme_ivi_music_netradio_img_country, R.drawable.theme_ivi_music_netradio_img_internet, R.drawable.theme_ivi_music_netradio_img_listen};

    /**
     * Stays null until setListener is called; clicks made before then do nothing.
     */
    public OnItemClickListener mListener;

    @Override
    public int getItemCount() {
        return this.mStrings.length;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mImageView.setImageResource(drawables[position]);
        holder.mTitle.setText(mStrings[position]);
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    // The index runs from 0 to 3 in array order, so a listener has to map index 0
                    // to the first label, and so on.
                    mListener.click(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_fragment_radio_main, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Being a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mLayout;
        private ImageView mImageView;
        private TextView mTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.fragment_xmly_main_item_cl);
            mImageView = itemView.findViewById(R.id.fragment_xmly_main_item_iv);
            mTitle = itemView.findViewById(R.id.fragment_xmly_main_item_tv);
        }
    }

    public interface OnItemClickListener {
        void click(int index);
    }
}
