/*
 * Shows a list of voice resources, each row with a button that either starts a download or
 * switches the speech engine to that resource. The constructor registers the adapter with the
 * downloader, so download callbacks, which may arrive on any thread, become UpdateState payloads
 * posted to the main looper via notifyItemChanged. The payload-aware onBindViewHolder sends those
 * payloads to updateProgress. A full bind goes through bindView, which sets texts, icon, theme
 * colours and the click handler, then calls applyTheme to draw the button from the entity's stored
 * state. A "change_use_state" payload re-runs applyTheme on the rows involved after a successful
 * switch.
 */
package net.fennora.sytaren.speech.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ResourceDownLoadListener;
import net.fennora.sytaren.speech.inter.SpeechResourceView;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.utils.SpeechResourceDownloader;
import net.fennora.sytaren.speech.view.TextProgressBar;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Rows are matched to download events by list index, found with indexOf and so with the entity's
 * equals. An entity not in the list gives index -1.
 */
public class SpeechResourceAdapter extends RecyclerView.Adapter<SpeechResourceAdapter.SpeechResourceViewHolder> implements ResourceDownLoadListener {
    /**
     * Held by reference and never copied, so state changes made through updateStateAndProgress are
     * what later full binds and applyTheme read.
     */
    private final List<VoiceResourceEntity> entities;
    private final Context context;
    private final SpeechResourceView view;
    /**
     * Bound to the main looper so that notifyItemChanged and the toast run on the UI thread,
     * whatever thread the downloader calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public SpeechResourceAdapter(Context context, List<VoiceResourceEntity> entities, SpeechResourceView view) {
        this.entities = entities;
        this.view = view;
        this.context = context;
        // From here on every downloader callback for any entity reaches this adapter, including
        // ones started before the list was shown.
        SpeechResourceDownloader.getInstance().registerDownLoadListener(this);
        SpeechResourceDownloader.getInstance().printNow();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onComplete(VoiceResourceEntity entity) {
        // Every list element equal to the finished entity is moved to state 2 with progress 100,
        // so a later full bind through applyTheme shows the use or using button rather than the
        // download one.
        if (entities != null) {
            for (VoiceResourceEntity entity1 : entities) {
                if (entity1.equals(entity)) {
                    entity1.updateStateAndProgress(2, 100);
                }
            }
        }
        // Sets complete with progress 100, so updateProgress takes its complete branch and shows
        // the clickable use text.
        UpdateState updateState = new UpdateState();
        updateState.setComplete(true);
        updateState.setProgress(100);
        int id = entities.indexOf(entity);
        // The entity's index in the list is passed to notifyItemChanged as the adapter position.
        handler.post(() -> notifyItemChanged(id, updateState));
    }

    @Override
    public void onFail(VoiceResourceEntity entity, int code, String reason) {
        // Logs the code and reason with no separator between them, for example "code = 3reason =
        // timeout".
        L.d("SpeechResourceAdapter", "code = " + code + "reason = " + reason);
        // Sets failed but leaves the entity's stored state untouched, so updateProgress shows the
        // clickable download text. The reason is also shown as a toast on the main thread.
        UpdateState updateState = new UpdateState();
        updateState.setComplete(false);
        updateState.setFailed(true);
        int id = entities.indexOf(entity);
        handler.post(() -> {
            MToast.show(reason);
            notifyItemChanged(id, updateState);
        });

    }

    @Override
    public void onProcess(VoiceResourceEntity entity, int progress) {
        // Only progress is set, so updateProgress falls to its last branch, where the text comes
        // from the entity's stored state and the button is not clickable.
        UpdateState updateState = new UpdateState();
        updateState.setProgress(progress);
        int id = entities.indexOf(entity);
        handler.post(() -> notifyItemChanged(id, updateState));
    }

    @Override
    public void onStart(VoiceResourceEntity entity) {
        // A default payload with progress 0 and both flags false, which also lands in
        // updateProgress's last branch.
        UpdateState updateState = new UpdateState();
        int id = entities.indexOf(entity);
        handler.post(() -> notifyItemChanged(id, updateState));
    }

    @Override
    public void onWait(VoiceResourceEntity entity) {
        L.d("SpeechResourceAdapter", "onPause!!");
        // Setting progress to 0 matches the default, so this payload behaves like the one from
        // onStart.
        UpdateState updateState = new UpdateState();
        updateState.setProgress(0);
        int id = entities.indexOf(entity);
        handler.post(() -> notifyItemChanged(id, updateState));
    }

    @NonNull
    @Override
    public SpeechResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every row gets the full item holder, never the no-op
        // base holder.
        return new SpeechResourceItemViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_speech_resource, parent, false));
    }

    /**
     * 仅通过这一层去做绑定
     *
     * @param holder   ViewHolder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull SpeechResourceViewHolder holder, int position) {
        // Full bind with no payload: bindView redraws the whole row from the entity at this
        // position.
        holder.bindView(entities.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull SpeechResourceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default three-argument bind calls the two-argument one, so every payload update
        // first rebinds the whole row and then applies the payload on top. Only the first payload
        // is read, so any others merged into the same update are ignored.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() > 0 && holder instanceof SpeechResourceItemViewHolder) {
            Object o = payloads.get(0);
            if ("change_use_state".equals(o)) {
                Theme theme = ThemeManager.get().getTheme();
                ((SpeechResourceItemViewHolder) holder).applyTheme(theme);
            } else if (o instanceof UpdateState) {
                holder.updateProgress((UpdateState) o);
            }
        }
    }

    /**
     * A no-op base, so the payload path can call updateProgress and bindView on any holder.
     */
    public static class SpeechResourceViewHolder extends RecyclerView.ViewHolder {

        public SpeechResourceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void updateProgress(UpdateState updateState) {

        }

        public void bindView(VoiceResourceEntity voiceResourceEntity) {

        }
    }

    /**
     * Non-static, so it can reach the adapter's entities, context and view.
     */
    public class SpeechResourceItemViewHolder extends SpeechResourceViewHolder {
        private final LinearLayout usedLayout;
        private final TextView nameView;
        private final TextView desView;
        private final TextProgressBar useButton;
        private final ImageView iconView;
        private final TextProgressBar tryListenButton;

        public SpeechResourceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            usedLayout = itemView.findViewById(R.id.ll_resource_used);
            nameView = itemView.findViewById(R.id.tv_resource_item_name_selected);
            desView = itemView.findViewById(R.id.tv_resource_item_name_des);
            tryListenButton = itemView.findViewById(R.id.tv_resource_try_listen);
            useButton = itemView.findViewById(R.id.tv_resource_use);
            iconView = itemView.findViewById(R.id.iv_item_icon);
        }

        @Override
        public void bindView(VoiceResourceEntity entity) {
            desView.setText(entity.getDescribe());
            nameView.setText(entity.getName());
            // A res value of -1 means there is no icon and Glide is not called.
            if (entity.getRes() != -1) {
                Glide.with(context).load(entity.getRes()).into(iconView);
            }

            Theme theme = ThemeManager.get().getTheme();
            usedLayout.setBackground(theme.drawable(itemView.getContext(), R.drawable.theme_music_list_item_mirror));
            nameView.setTextColor(theme.color(R.color.c_t1));
            desView.setTextColor(theme.color(R.color.c_t2));
            tryListenButton.setTextColor(theme.color(R.color.c_t2));
            // For that engine, the try-listen button and the description are hidden.
            if (EngineManager.isTxz()) {
                tryListenButton.setVisibility(View.GONE);
                desView.setVisibility(View.GONE);
            }
            applyTheme(theme);
            // The listener is replaced on every bind. It looks up the entity from the holder's
            // position when clicked, not from the entity passed to bindView.
            useButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    SpeechResourceDownloader instance = SpeechResourceDownloader.getInstance();
                    int position = getAdapterPosition();
                    VoiceResourceEntity entityNew = entities.get(position);
                    // State 0 starts a download on the shared thread pool, keeping the download
                    // call off the UI thread. Progress then returns through the listener callbacks
                    // above.
                    if (entityNew.getState() == 0) {
                        //未下载时 -> 下载
                        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                            instance.download(entityNew);
                        });
                    } else {
                        //已下载 -> 异步切换资源
                        if (view != null) {
                            // The currently loaded resource's list index is read before switching,
                            // so after a successful switch the previously used row can be redrawn
                            // at that position.
                            int id = entities.indexOf(view.getLoadTittle());
                            L.d("SpeechResourceAdapter", "change id = " + id + ",position = " + position);
                            // On code 0 both rows are marked for redraw and then onLoadTittle
                            // records the new resource. Because notifyItemChanged only schedules a
                            // rebind, applyTheme runs later and its equals check already sees the
                            // new loaded resource. For example, switching from index 3 to row 5
                            // redraws row 5 as using and row 3 as use. Any other code resets the
                            // entity to state 0 and goes through onFail, which shows the error
                            // toast and the download button.
                            view.useSource(entityNew, code -> {
                                // The useSource callback may come from another thread, so the list
                                // updates are moved onto the main thread.
                                CBThreadPoolExecutor.runOnMainThread(() -> {
                                    if (code == 0) {
                                        notifyItemChanged(position, "change_use_state");
                                        notifyItemChanged(id, "change_use_state");
                                        view.onLoadTittle(entityNew);
                                    } else {
                                        entityNew.updateStateAndProgress(0, 0);
                                        onFail(entityNew, -1, MainApplication.getInstance().getString(R.string.speech_resouce_error));
                                    }
                                });
                            });
                        }
                    }
                }
            });
        }

        @Override
        public void updateProgress(UpdateState updateState) {
            // The progress drawable and background are reapplied first, because applyTheme may
            // have cleared them, for example the transparent background of the using row.
            Theme theme = ThemeManager.get().getTheme();
            useButton.setProgressDrawable(theme.drawable(itemView.getContext(), R.drawable.theme_voice_button_progress));
            useButton.setBackground(theme.drawable(itemView.getContext(), R.drawable.theme_button_voice_resource));

            useButton.setProgress(updateState.getProgress());
            useButton.setTextColor(theme.color(R.color.c_t3));
            // Failure is checked before completion, so a payload marked failed always shows the
            // download text.
            if (updateState.isFailed()) {
                useButton.setBackground(theme.drawable(itemView.getContext(), R.drawable.theme_button_voice_resource));
                useButton.setProgressDrawable(null);
                useButton.setText(context.getString(R.string.res_download));
                useButton.setClickable(true);
            } else if (updateState.isComplete()) {
                useButton.setProgressDrawable(null);
                useButton.setBackground(theme.drawable(itemView.getContext(), R.drawable.theme_button_voice_resource));
                useButton.setText(context.getString(R.string.speech_resource_use));
                useButton.setClickable(true);
            } else {
                // When neither flag is set, the text comes from the stored state: 1 shows
                // downloading, any other value shows download, and in both cases the button stays
                // unclickable until a later complete or failed payload.
                int position = getAdapterPosition();
                VoiceResourceEntity entity = entities.get(position);
                if (entity.getState() == 1) {
                    useButton.setText(context.getString(R.string.res_downloading));
                } else {
                    useButton.setText(context.getString(R.string.res_download));
                }
                useButton.setClickable(false);
            }
        }

        /**
         * Draws the button from the entity's stored state and showProgress: 1 is downloading with
         * its progress, 0 is a clickable download, and 2 is downloaded. Any other state leaves the
         * button as it was.
         */
        private void applyTheme(Theme theme) {
            int position = getAdapterPosition();
            VoiceResourceEntity entityNew = entities.get(position);
            int state = entityNew.getState();
            int showProgress = entityNew.getShowProgress();
            switch (state) {
                case 1:
                    useButton.setProgressDrawable(theme.drawable(itemView.getContext(), R.drawable.theme_voice_button_progress));
                    useButton.setProgress(showProgress);
                    useButton.setText(context.getString(R.string.res_downloading));
                    useButton.setTextColor(theme.color(R.color.c_t3));
                    useButton.setClickable(false);
                    break;
                case 0:
                    useButton.setBackground(theme.drawable(itemView.getContext(), R.drawable.theme_button_voice_resource));
                    useButton.setProgressDrawable(null);
                    useButton.setText(context.getString(R.string.res_download));
                    useButton.setTextColor(theme.color(R.color.c_t3));
                    useButton.setClickable(true);
                    break;
                case 2:
                    // The resource that equals the view's loaded one shows the using text on a
                    // transparent, unclickable button. Every other downloaded row shows a
                    // clickable use button.
                    if (entityNew.equals(view.getLoadTittle())) {
                        useButton.setText(context.getString(R.string.speech_resource_using));
                        useButton.setTextColor(theme.color(R.color.c_t2));
                        useButton.setProgressDrawable(null);
                        useButton.setBackgroundColor(Color.TRANSPARENT);
                        useButton.setClickable(false);
                    } else {
                        useButton.setText(context.getString(R.string.speech_resource_use));
                        useButton.setBackground(theme.drawable(itemView.getContext(), R.drawable.theme_button_voice_resource));
                        useButton.setTextColor(theme.color(R.color.c_t3));
                        useButton.setClickable(true);
                        useButton.setProgressDrawable(null);
                    }
                    break;
            }
        }
    }

    /**
     * The payload handed to notifyItemChanged. Its private constructor means only the adapter
     * creates it, and it starts at progress 0, not complete and not failed.
     */
    public static class UpdateState {
        private int progress = 0;
        private boolean complete = false;
        private boolean failed = false;

        private UpdateState() {
        }

        public int getProgress() {
            return progress;
        }

        public boolean isComplete() {
            return complete;
        }

        public boolean isFailed() {
            return failed;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }
    }
}
