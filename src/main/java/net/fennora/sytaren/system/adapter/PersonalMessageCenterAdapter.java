package net.fennora.sytaren.system.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.httpapi.response.MessageCenterItem;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.personal.PersonalMessageDetailFragment;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the message-center list; each row opens a detail fragment for its item when clicked and
 * hides that row's unread marker.
 */
public class PersonalMessageCenterAdapter extends RecyclerView.Adapter<PersonalMessageCenterAdapter.ViewHolder> {
    @NonNull
    private static String TAG = "PersonalMessageCenterAdapter";
    private List<MessageCenterItem> list;
    @SuppressLint("SimpleDateFormat")
    @NonNull
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    private LayoutInflater inflater;
    private BaseActivity mContext;

    /**
     * The list is held, not copied, so later changes to it show only after the adapter is
     * notified.
     */
    public PersonalMessageCenterAdapter(BaseActivity context, List<MessageCenterItem> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.message_center_item_port, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.notifyData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items are inserted or removed above a row.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tv_time;
        public TextView tv_title;
        public ImageView iv_pic;
        public TextView tv_content;
        public ImageView iv_notRead;
        public ImageView iv_holder;
        /**
         * One listener per holder, created once; binding swaps only the item it refers to.
         */
        public ItemSingleClickListener itemSingleClickListener;
        private CustomTarget<Drawable> imageTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            tv_time = itemView.findViewById(R.id.tv_message_center_time);
            tv_title = itemView.findViewById(R.id.tv_message_center_title);
            iv_pic = itemView.findViewById(R.id.iv_messge_center_pic);
            tv_content = itemView.findViewById(R.id.tv_message_center_content);
            iv_notRead = itemView.findViewById(R.id.iv_not_read);
            iv_holder = itemView.findViewById(R.id.iv_holder);
            itemSingleClickListener = new ItemSingleClickListener(iv_notRead);
        }

        /**
         * Binds row data for the given position. Views are recycled, so every visibility set here
         * must be set again on each bind.
         */
        private void notifyData(final int position) {
            final MessageCenterItem item = list.get(position);
            String time = "";
            // createdAt is expected as epoch milliseconds in text; "1700000000000" formats to a
            // local date and minute. Non-numeric text is shown raw instead.
            try {
                time = format.format(new Date(Long.parseLong(item.getCreatedAt())));
            } catch (NumberFormatException e) {
                L.e(TAG, e);
                time = item.getCreatedAt();
            }

            tv_time.setText(time);
            if (imageTarget != null) {
                Glide.with(mContext).clear(imageTarget);
                imageTarget = null;
            }
            String[] imgList = item.getImgList();
            if (imgList == null || imgList.length == 0) {
                iv_pic.setVisibility(View.GONE);
                // With no image the unread dot is set at once; with an image it waits for the load
                // to finish or fail, so it stays in its recycled state until then.
                iv_notRead.setVisibility(item.getRead() == 1 ? View.GONE : View.VISIBLE);
            } else {
                iv_pic.setVisibility(View.VISIBLE);
                // Only the first image is loaded; any others are ignored.
                RequestOptions fitCenter = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                imageTarget = Glide.with(mContext).load(imgList[0]).apply(fitCenter).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        iv_pic.setImageDrawable(resource);
                        iv_notRead.setVisibility(item.getRead() == 1 ? View.GONE : View.VISIBLE);
                        iv_holder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        iv_notRead.setVisibility(item.getRead() == 1 ? View.GONE : View.VISIBLE);
                        iv_holder.setVisibility(View.GONE);
                    }

                    // Left empty so a cleared request keeps the last drawable instead of blanking
                    // the view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
            tv_title.setText(item.getTitle());
            tv_content.setText(item.getContent());
            setListener(item);
        }

        /**
         * The click listener is reattached each bind so it always carries this row's current item.
         */
        private void setListener(MessageCenterItem item) {
            itemSingleClickListener.setItem(item);
            if (itemView != null) {
                itemView.setOnClickListener(itemSingleClickListener);
            }

        }
    }

    /**
     * Debounced click that passes the item as the "item" parcelable to a new detail fragment; it
     * hides only the dot in this view, the item's read field is not changed here.
     */
    public class ItemSingleClickListener extends OnSingleClickListener {
        public MessageCenterItem item;
        private ImageView imageView;

        public ItemSingleClickListener(ImageView imageView) {
            this.imageView = imageView;
        }

        public void setItem(MessageCenterItem item) {
            this.item = item;
        }

        @Override
        public void onSingleClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("item", item);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            PersonalMessageDetailFragment fragment = new PersonalMessageDetailFragment();
            ActivityBridge.getImpl().addFragment(fragment, bundle);
        }
    }
}
