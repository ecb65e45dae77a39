/*
 * Fixed four-item menu of radio categories, each shown as a rounded cover image with a themed
 * title. Items are bound by position against the parallel mStrings and drawables arrays, and
 * tapping a row or its title reports that position to the listener given through setListener.
 */
package net.fennora.sytaren.music.ui.mirror.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.ui.normal.radio.adapter.RadioMainFragemntAdapter;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenUtils;

public class RadioLayerAdapter extends RecyclerView.Adapter<RadioLayerAdapter.ViewHolder> {
    /**
     * Position order here fixes what each index sent to the listener means. drawables must stay
     * the same length, since getItemCount counts this array and binding indexes both.
     */
    @NonNull
    private int[] mStrings = new int[]{R.string.local_radio,
            R.string.province_radio,
            R.string.network_radio,
            R.string.history_radio,
    };
    @NonNull
    private int[] drawables = new int[]{R.drawable.theme_ivi_music_netradio_img_local
            , R.drawable.theme_ivi_music_netradio_img_province
            , R.drawable.theme_ivi_music_netradio_img_internet
            , R.drawable.theme_ivi_music_netradio_img_listen
    };
    /**
     * Built on the first bind and reused afterwards; the corner radius is 12dp converted to pixels
     * for that context.
     */
    private RequestOptions options;

    @NonNull
    public int[] getmStrings() {
        return mStrings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Landscape and portrait use different item layouts, but both must provide iv_cover,
        // tv_title and iv_shape for ViewHolder.
        if (OrientationManager.get().isLand(viewGroup.getContext())) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_grid_layout_mirror_land, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_grid_layout_mirror_port, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Context context = viewHolder.itemView.getContext();
        if (options == null) {
            options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 12)));
        }
        Glide.with(context).load(drawables[i]).apply(options).into(viewHolder.mImageView);
        viewHolder.mTitle.setText(mStrings[i]);
        // The row and its title both report the bound position; when no listener is set, taps are
        // ignored.
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.click(i);
                }
            }
        });
        viewHolder.mTitle.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.click(i);
                }
            }
        });
        // Colours and the cover shade come from the current theme on every bind, so a rebind after
        // a theme change picks them up.
        viewHolder.mTitle.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t12));
        viewHolder.mShape.setImageDrawable(ThemeManager.get().getTheme().drawable(viewHolder.itemView.getContext(), R.drawable.theme_shape_cover_shade));
    }

    @Override
    public int getItemCount() {
        return mStrings.length;
    }

    /**
     * May be null; it is assigned through setListener.
     */
    public RadioMainFragemntAdapter.OnItemClickListener mListener;

    public void setListener(RadioMainFragemntAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTitle;
        private ImageView mShape;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_cover);
            mTitle = itemView.findViewById(R.id.tv_title);
            mShape = itemView.findViewById(R.id.iv_shape);
        }
    }

}
