/*
 * Lists local photo files for a complaint as rounded thumbnails, followed by an add tile while
 * there are fewer than three. Positions below photos.size() are photo items (view type 0), and the
 * single position after them is the add tile (type 1). A tap on a photo's delete icon reports the
 * path to the CreateComplaintFragment, removes it from the shared list and shifts later items. A
 * tap on the add tile asks the fragment to add a photo. A payload of EDIT_STATE_CHANGE refreshes
 * only the visibility of the delete icon.
 */
package net.fennora.sytaren.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.fragment.CreateComplaintFragment;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.GlideRoundTransform;

public class ComplaintPhotoAdapter extends RecyclerView.Adapter<ComplaintPhotoAdapter.ViewHolder> {

    /**
     * The payload value that the payload-aware onBindViewHolder treats as a request to refresh
     * only the delete icon.
     */
    public static final int EDIT_STATE_CHANGE = 1;
    private boolean showDelete = true;
    /**
     * The delete handler removes paths from this same list object, so the caller's list shrinks
     * with it.
     */
    private List<String> photos;
    private Context context;
    private CreateComplaintFragment callback;

    public ComplaintPhotoAdapter(List<String> photos, Context context, CreateComplaintFragment callback) {
        this.photos = photos;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_complaint_photo, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // With 2 photos the count is 3: two photos plus the add tile. With 3 photos it is also 3,
        // and no add tile is shown.
        return photos.size() < 3 ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < photos.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0) {
            viewHolder.setUpImage(i);
        } else {
            viewHolder.setAddImage();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @Nullable List<Object> payloads) {
        // The first payload must be an Integer. EDIT_STATE_CHANGE toggles the delete icon without
        // reloading the image. Any other value, or no payload at all, falls back to a full bind.
        if (payloads != null && payloads.size() > 0) {
            int type = (int) payloads.get(0);
            if (type == EDIT_STATE_CHANGE) {
                holder.updateDeleteVisibility();
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private ImageView deleteView;

        public void updateDeleteVisibility() {
            // The add tile never shows a delete icon, so only photo items follow showDelete.
            if (getItemViewType() == 0) {
                deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete);
            deleteView.setOnClickListener(clickListener);
            photoView.setOnClickListener(clickListener);
        }

        public void setAddImage() {
            deleteView.setVisibility(View.GONE);
            photoView.setImageResource(R.drawable.complaint_photo_add);
        }

        public void setUpImage(int position) {
            if (position < photos.size()) {
                String url = photos.get(position);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .transforms(new CenterCrop(), new GlideRoundTransform(context, DimenUtil.dp2PixelSize(context, 10.0F)));
                Glide.with(context)
                        .load(new File(url))
                        .apply(options)
                        .into(photoView);
                deleteView.setVisibility(showDelete? View.VISIBLE : View.GONE);
            }
        }

        public OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == deleteView) {
                    int position = getAdapterPosition();
                    if (photos.size() > position) {
                        String url = photos.get(position);
                        if (url != null) {
                            // The fragment is told about the path before it leaves the list.
                            callback.onRemoveClick(url);
                            photos.remove(url);
                            notifyItemRemoved(position);
                            // Items after the removed one move up by one, so they are rebound to
                            // pick up their new positions. For example, deleting position 1 of 3
                            // photos leaves 2, and the range rebinds the one item now at position
                            // 1.
                            notifyItemRangeChanged(position, photos.size() - position);
                        }
                    }
                } else {
                    // Taps on a photo itself do nothing; only the add tile reacts.
                    if (getItemViewType() == 1) {
                        if (callback != null) {
                            callback.onAddClick();
                        }
                    }
                }
            }
        };
    }
}
