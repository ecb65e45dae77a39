/*
 * Backs a RecyclerView of voice packages in which group entries become title rows and all other
 * entries become rows with an image, name, description, a download/apply button and an audition
 * button. getItemViewType and onCreateViewHolder both branch on isGroup, so each position gets a
 * matching holder. Download status (1–4) and audition status (5–6) on each entity decide the
 * button text. A click handler then reads that text to choose which listener callback to fire. The
 * two reset methods change the shared list in place and redraw the whole list.
 */
package net.fennora.sytaren.system.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.trinea.android.common.util.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.model.XfVoiceResourceEntity;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class VoicePacketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VoicePacketsAdapter";
    private List<XfVoiceResourceEntity> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * View-type codes: getItemViewType returns 1 for group entries and 2 for every other entry,
     * and onCreateViewHolder inflates the matching layout.
     */
    private final int ITEM_TYPE_GROUP = 1;
    private final int ITEM_TYPE_COMMON = 2;

    public VoicePacketsAdapter(List<XfVoiceResourceEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ITEM_TYPE_GROUP == viewType) {
            return new GroupViewHolder(mInflater.inflate(R.layout.item_voice_packets_group, parent, false));
        } else {
            return new CommonViewHolder(mInflater.inflate(R.layout.item_voice_packets_common, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder already matches this entity, because its view type came from the same isGroup
        // test on the same position.
        XfVoiceResourceEntity bean = mList.get(position);
        if (holder instanceof GroupViewHolder) {
            onBindGroupHolder(holder, bean);
        }

        if (holder instanceof CommonViewHolder) {
            onBindItemHolder(holder, position, bean);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).isGroup()) {
            return ITEM_TYPE_GROUP;
        }
        return ITEM_TYPE_COMMON;
    }

    @Override
    public int getItemCount() {
        // Gives 0 when the list is null or empty, but the other methods index mList directly.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroup;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroup = itemView.findViewById(R.id.tv_group);

        }
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPhoto;
        private TextView tvName;
        private TextView tvDescribe;
        private RelativeLayout rlDownload;
        private ProgressBar progressDownload;
        private TextView tvDownloadStatus;
        private RelativeLayout rlAudition;
        private ProgressBar progressAutidion;
        private TextView tvAudition;

        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.img_photo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            rlDownload = itemView.findViewById(R.id.rl_download);
            progressDownload = itemView.findViewById(R.id.progress_download);
            tvDownloadStatus = itemView.findViewById(R.id.tv_download_status);
            rlAudition = itemView.findViewById(R.id.rl_audition);
            progressAutidion = itemView.findViewById(R.id.progress_autidion);
            tvAudition = itemView.findViewById(R.id.tv_audition);
        }
    }

    private void onBindGroupHolder(RecyclerView.ViewHolder holder, XfVoiceResourceEntity bean) {
        GroupViewHolder mHolder = (GroupViewHolder) holder;
        mHolder.tvGroup.setText(bean.getName());
        setThemeGroup(mHolder);
    }

    private void onBindItemHolder(RecyclerView.ViewHolder holder, final int position, final XfVoiceResourceEntity bean) {
        final CommonViewHolder mHolder = (CommonViewHolder) holder;
        setImage(bean, mHolder.imgPhoto);
        mHolder.tvName.setText(bean.getName());
        mHolder.tvDescribe.setText(bean.getDescribe());
        // The entity's progress is applied first, and status 4 below replaces it with 100.
        mHolder.progressDownload.setProgress(bean.getDownloadProgress());
        // Status mapping: 1 shows the download label and is clickable, 2 shows downloading and is
        // disabled, 3 shows using with the bar hidden and is disabled, 4 shows use with a full bar
        // and is clickable. Any other value leaves the text, visibility and enabled state the
        // recycled row already had.
        if (bean.getStatus() == 1) {
            mHolder.tvDownloadStatus.setText(R.string.voice_package_download);
            mHolder.rlDownload.setEnabled(true);
            mHolder.progressDownload.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 2) {
            mHolder.tvDownloadStatus.setText(R.string.voice_package_downloading);
            mHolder.rlDownload.setEnabled(false);
            mHolder.progressDownload.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 3) {
            mHolder.tvDownloadStatus.setText(R.string.voice_package_using);
            mHolder.progressDownload.setVisibility(View.GONE);
            mHolder.rlDownload.setEnabled(false);
        } else if (bean.getStatus() == 4) {
            mHolder.tvDownloadStatus.setText(R.string.voice_package_use);
            mHolder.progressDownload.setVisibility(View.VISIBLE);
            mHolder.progressDownload.setProgress(100);
            mHolder.rlDownload.setEnabled(true);
        }

        // The audition label and progress are updated only while this bar is visible, and this
        // adapter never changes that visibility. Status 5 shows audition_ing and status 6 shows
        // audition.
        if (mHolder.progressAutidion.getVisibility() == View.VISIBLE) {
            L.d(TAG, " View.VISIBLE");
            mHolder.progressAutidion.setProgress(bean.getAuditionProgress());
            if (bean.getAudition_status() == 5) {
                mHolder.tvAudition.setText(R.string.audition_ing);
            } else if (bean.getAudition_status() == 6) {
                mHolder.tvAudition.setText(R.string.audition);
            }
        }

        // The action is chosen by the label on screen, not by the entity. Only a row showing the
        // audition text (status 6) calls startAudition, with the position and bean captured at
        // this bind.
        mHolder.rlAudition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    if (TextUtils.equals(mContext.getString(R.string.audition), mHolder.tvAudition.getText())) {
                        listener.startAudition(position, bean);
                    }
                }
            }
        });

        mHolder.rlDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.d(TAG, "rlDownload() click");
                if (listener != null) {
                    // For example, status 1 shows voice_package_download, so a click calls
                    // startDownLoad. Status 4 shows voice_package_use, so a click calls
                    // startApply. Rows with status 2 or 3 are disabled, and their labels match
                    // neither test.
                    if (TextUtils.equals(mContext.getString(R.string.voice_package_download), mHolder.tvDownloadStatus.getText())) {
                        listener.startDownLoad(position, bean);
                    }
                    if (TextUtils.equals(mContext.getString(R.string.voice_package_use), mHolder.tvDownloadStatus.getText())) {
                        listener.startApply(position, bean);
                    }
                }
            }
        });
        // This has to run after the labels are set, because setThemeCommon picks the status text
        // colors by comparing the current label text.
        setThemeCommon(mHolder);
    }

    /**
     * Sets every non-group entry except the one at position to audition status 6 with progress 0,
     * so only that row can still show as playing. The full refresh rebinds every row, and with it
     * every click listener's captured position.
     */
    public void resetOhterAudition(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i != position && !mList.get(i).isGroup()) {
                mList.get(i).setAudition_status(6);
                mList.get(i).setAuditionProgress(0);
            }
        }
        notifyDataSetChanged();
    }

    public void resetOtherPackets(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i != position && !mList.get(i).isGroup() && mList.get(i).getStatus() != 2) {
                // Each other non-group entry that is not downloading (status 2) becomes 4 when its
                // file at getFilePath + separator + getFileName exists, and 1 otherwise. For
                // example, another package at status 3 with its file present drops to 4, while the
                // entry at position keeps its status.
                mList.get(i).setStatus(FileUtils.isFileExist(mList.get(i).getFilePath()
                        + File.separator + mList.get(i).getFileName()) ? 4 : 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null until setListener is called, and clicks do nothing while it is null.
     */
    private OnItemButtonClickListener listener;

    public void setListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }


    /**
     * Each callback receives the adapter position as it was at bind time, together with the entity
     * bound there.
     */
    public interface OnItemButtonClickListener {
        void startDownLoad(int position, XfVoiceResourceEntity bean);

        void startAudition(int position, XfVoiceResourceEntity bean);

        void startApply(int position, XfVoiceResourceEntity bean);
    }

    private void setImage(XfVoiceResourceEntity bean, ImageView imgPhoto) {
        // Gender 0 selects the girl-head drawable for placeholder, fallback and error, and any
        // other value selects the man-head drawable.
        RequestOptions options = new RequestOptions()
                .placeholder(bean.getGender() == 0 ? R.drawable.theme_ivi_personal_voice_girlhead : R.drawable.theme_ivi_personal_voice_manhead)
                .fallback(bean.getGender() == 0 ? R.drawable.theme_ivi_personal_voice_girlhead : R.drawable.theme_ivi_personal_voice_manhead)
                .error(bean.getGender() == 0 ? R.drawable.theme_ivi_personal_voice_girlhead : R.drawable.theme_ivi_personal_voice_manhead);
        Glide.with(mContext)
                .load(bean.getImg_url())
                .apply(options)
                .into(imgPhoto);
    }

    private void setThemeGroup(GroupViewHolder holder) {
        // The theme is fetched again on every bind, so rebinding rows picks up the current theme's
        // colors.
        Theme theme = ThemeManager.get().getTheme();
        holder.tvGroup.setTextColor(theme.color(R.color.c_t13));
    }

    private void setThemeCommon(CommonViewHolder holder) {
        Theme theme = ThemeManager.get().getTheme();
        holder.tvName.setTextColor(theme.color(R.color.c_t12));
        holder.tvDescribe.setTextColor(theme.color(R.color.c_t13));
        // The using label gets c_t13 and any other status label gets c_t3. An audition_ing label
        // gets c_t3 and anything else gets c_t1.
        holder.tvDownloadStatus.setTextColor(theme.color(TextUtils.equals(holder.tvDownloadStatus.getText(), mContext.getString(R.string.voice_package_using)) ? R.color.c_t13 : R.color.c_t3));
        holder.tvAudition.setTextColor(theme.color(TextUtils.equals(holder.tvAudition.getText(), mContext.getString(R.string.audition_ing)) ? R.color.c_t3 : R.color.c_t1));
        holder.progressAutidion.setProgressDrawable(theme.drawable(mContext, R.drawable.theme_progress_voice_package));
        holder.progressDownload.setProgressDrawable(theme.drawable(mContext, R.drawable.theme_progress_voice_package));
    }

}
