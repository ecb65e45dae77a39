/*
 * Holds the outcome of one voice-processing step for the third-party app feature. Whoever builds
 * it sets the public fields, and the overridden getters hand those values back to the voice
 * framework. It also supplies a custom list item that renders each candidate entry as a numbered
 * row. doAction does nothing, and getObject always returns null.
 */
package net.fennora.sytaren.thirdapp.speech;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.thirdapp.R;

public class SlaverThirdAppResult extends VoiceSlaver.ProcessResult {

    private Context appContext = MainApplication.getInstance();
    @NonNull
    public VoiceSlaver.ProcessResultCode resultCode = VoiceSlaver.ProcessResultCode.None;
    public String ttsString;
    public int page;
    public boolean mExitApp;
    /**
     * Defaults to -1, which getSelectedIndexFromDialog reports until a caller stores a real index.
     */
    public int selectIndex = -1;
    public boolean switchEasyConnect;
    /**
     * Caches the index and name text views of one row and is stored as that row's tag, so a
     * recycled row can be recognised.
     */
    public class ViewHolder {
        public TextView indexView;
        public TextView nameView;
    }

    @Override
    public void doAction() {

    }

    @Override
    public String getTTS() {
        return ttsString;
    }

    @Nullable
    @Override
    public Object getObject() {
        return null;
    }

    @Override
    public boolean switchECFront() {
        return switchEasyConnect;
    }

    @Override
    public int getRefreshPage() {
        return page;
    }

    @NonNull
    @Override
    public VoiceSlaver.ProcessResultCode getResult() {
        return resultCode;
    }

    @Override
    public int getSelectedIndexFromDialog() {
        return selectIndex;
    }

    @Override
    public @Nullable
    SpeechConstant.CustomItem getCustomItem() {
        return customItem;
    }
    @NonNull
    private SpeechConstant.CustomItem customItem = new SpeechConstant.CustomItem() {
        @NonNull
        @Override
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry item, int index, @Nullable View convertView) {
            ViewHolder holder;
            if(convertView == null) {
                // The row is inflated without a parent, so the list attaches it itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_other, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both text views are looked up again on every bind, whether the holder was just
            // created or taken from the tag.
            holder.indexView = convertView.findViewById(R.id.tv_other_index);
            holder.nameView = convertView.findViewById(R.id.tv_other_name);
            holder.indexView.setText(String.valueOf((index + 1)));
            holder.nameView.setText(item.getTitle());
            return convertView;
        }
    };
}
