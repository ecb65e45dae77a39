/*
 * Shows a list of audio albums as rows, each with a cover, a themed title and a click gate. The
 * adapter reads from the list reference it is given, so the owning screen can change that list and
 * then call notifyDataSetChanged to redraw. A tap first checks the network and whether the album
 * is paid but not authorized, showing a toast in either case. Otherwise it hands the position and
 * album to the IXmlReCommendView callback.
 */
package net.fennora.sytaren.music.ui.normal.xmly.recommenddations;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import java.util.List;

import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.view.IXmlReCommendView;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

class RecFragemntAdapter extends RecyclerView.Adapter<RecFragemntAdapter.ViewHolder> {

    /**
     * Holds the caller's list object, not a copy, so changes the caller makes appear after the
     * next notify call.
     */
    private List<AudioAlbum> mList;
    private Context mContext;
    private RequestOptions options;
    private IXmlReCommendView view;

    public RecFragemntAdapter(List<AudioAlbum> list, Context context, IXmlReCommendView view) {
        this.mList = list;
        this.mContext = context;
        this.view = view;
        // One shared option set applied to every cover load, so Glide picks its own disk-cache
        // policy for each image.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound and mList.get is never called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        AudioAlbum album = mList.get(position);
        String text = album.getName();
        // Only the value 2 changes the output; every other value shows the plain name.
        int finish = album.getIs_finished();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Theme theme = ThemeManager.get().getPhoneTheme();
        // When is_finished is 2, the title becomes the literal "完|" in the focus color followed by
        // the name in the main text color; otherwise only the colored name is set.
        if (finish == 2) {
            SpannableString ss = new SpannableString("完|");
            ss.setSpan(new ForegroundColorSpan(theme.color(R.color.C_Text_Focus)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(ss);
        }
        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(theme.color(R.color.C_Text_Main)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(str);
        holder.mTextView.setText(spannableStringBuilder);
        Glide.with(mContext).load(album.getCover()).apply(options).into(holder.mImageView);
        // The listener captures the position and album from this bind, so the callback receives
        // the row as it was when last bound.
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }else if (album.isIs_paid() && !album.isIs_authorized()){
                    CToast.show(R.string.xmly_buy);
                    return;
                }
                // The callback may be null, in which case a valid tap does nothing after passing
                // the checks.
                if (view != null) {
                    view.showFragment(position, album);
                }
            }
        });
        // Theme colors are read again on every bind, so notifyDataSetChanged after a theme switch
        // repaints the divider and text.
        holder.mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        holder.mLayout.setBackgroundResource(R.drawable.selector_xmly_item);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fragment_xmly_rec, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private RoundImageView mImageView;
        private TextView mTextView;
        private View mDivider;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.fragment_xmly_rec_item_cl);
            mImageView = itemView.findViewById(R.id.fragment_xmly_rec_item_iv);
            mTextView = itemView.findViewById(R.id.fragment_xmly_rec_item_tv);
            mDivider = itemView.findViewById(R.id.view_divide);
        }
    }
}
