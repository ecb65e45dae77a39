package net.fennora.sytaren.system.layer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.presenter.MVWWordUtils;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Car-screen page of the custom wake-up words: shows the words that wake the voice assistant now.
 * They are edited on the phone (CustomKeyWordsFragment); this page only shows them, with the same
 * prefix handling as that page.
 */
public final class MirrorMVWKeyWordsInfoLayer extends BaseLayer {
    private static final String TAG = "MirrorMVWKeyWordsInfoLayer";

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        view.findViewById(R.id.iv_back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LayerManager.get().pressMirrorBack();
            }
        });
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(R.string.custom_keywords_title);
        TextView words = view.findViewById(R.id.tv_keywords);
        words.setText(getContext().getString(R.string.custom_keywords_available) + currentWords());
    }

    /** The wake-up words as the phone page shows them. */
    @NonNull
    private String currentWords() {
        String saved = SettingsDao.getInstance(getContext())
                .getMvwKeywords(String.format("你好%s", SpeechConstant.DEFAULT_WVW_WORDS));
        boolean isOld = SpUtil.getBoolean(getContext(), "custom_keywords_isold", true);
        boolean addPrefix = isOld ? TextUtils.isEmpty(saved) : SpUtil.getBoolean(getContext(), "custom_keywords_cb", true);
        if (!addPrefix) {
            return saved == null ? "" : saved;
        }
        StringBuilder text = new StringBuilder();
        for (String name : MVWWordUtils.buildWVMNames(getContext(), saved)) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append('“').append(name).append('”');
        }
        return text.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_mvw_keywords_info;
    }

    @NonNull
    @Override
    public String TAG() {
        return TAG;
    }
}
