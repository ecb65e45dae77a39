/*
 * Lets the user edit wake words and a threshold level for each one, then submit the whole set.
 * initWords fills a shared list with the stored word-to-level entries and then appends ten blank
 * rows at level 1000. The adapter and each view holder read and write that same list by position.
 * Typing stores the text with punctuation removed, and the two buttons move the level in steps of
 * 50 within fixed limits. Submitting passes every row with a non-empty word to
 * IFlytekMVW.addModifyData and then goes back.
 */
package net.fennora.sytaren.system.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.mvw.IFlytekMVW;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;
import net.fennora.sytaren.system.R;

public class ThresholdWordAdjustFragment extends BaseFragment {
    private static final String TAG = "ThresholdWordAdjustFragment";
    /**
     * Rows shown by the adapter; view holders change these entries in place, so this list is
     * exactly what submit reads.
     */
    private final List<MvwThresholdWord> wordsContainer = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_threshold_word_adjust, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the adapter is attached so the first layout pass already sees every row.
        initWords();
        RecyclerView rcvThresholdAdjust = view.findViewById(R.id.rcv_threshold_adjust);
        View vBack = view.findViewById(R.id.iv_back);
        vBack.setOnClickListener(v -> mActivity.onBackPressed());
        Button btSubMit = view.findViewById(R.id.tv_submit);
        rcvThresholdAdjust.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvThresholdAdjust.setAdapter(new AdjustAdapter());

        btSubMit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                List<MvwThresholdWord> mvwThresholdWords = new ArrayList<>();
                for (MvwThresholdWord word : wordsContainer) {
                    // Skips null rows and rows whose word is still empty, so untouched blank rows
                    // are never submitted; stored entries that keep their words are sent again.
                    if (word == null || TextUtils.isEmpty(word.getWord())) continue;
                    mvwThresholdWords.add(word);
                }
                IFlytekMVW.addModifyData(mvwThresholdWords);
                mActivity.onBackPressed();
            }
        });
    }

    private void initWords() {
        // Cleared first so that recreating the view does not append the stored entries and blank
        // rows a second time.
        wordsContainer.clear();
        Map<String, Integer> tpl = IFlytekMVW.getModifyData();
        for (Map.Entry<String, Integer> entry : tpl.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            MvwThresholdWord thresholdWord = new MvwThresholdWord(key);
            thresholdWord.setThresholdLevel(value);
            wordsContainer.add(thresholdWord);
        }
        // 追加空白行供输入新的唤醒词
        for (int i = 0; i < 10; i++) {
            MvwThresholdWord mvwThresholdWord = new MvwThresholdWord("");
            mvwThresholdWord.setThresholdLevel(1000);
            wordsContainer.add(mvwThresholdWord);
        }

    }

    @Override
    public String getSelfTag() {
        return ThresholdWordAdjustFragment.TAG;
    }

    public class AdjustAdapter extends RecyclerView.Adapter<AdjustViewHolder> {

        private AdjustAdapter() {
        }

        @NonNull
        @Override
        public AdjustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdjustViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_thresold_adjust, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdjustViewHolder holder, int position) {
            holder.setAdjustWord(wordsContainer.get(position));
        }

        @Override
        public int getItemCount() {
            return wordsContainer.size();
        }
    }

    public class AdjustViewHolder extends RecyclerView.ViewHolder {
        private final EditText etInput;
        private final TextView vMvwWordIntent;


        public AdjustViewHolder(@NonNull View itemView) {
            super(itemView);
            etInput = itemView.findViewById(R.id.et_mvm_word_intent);
            vMvwWordIntent = itemView.findViewById(R.id.tv_mvm_word_intent);
            View vbtnInc = itemView.findViewById(R.id.btn_mvm_word_intent_add);
            View vbtnDec = itemView.findViewById(R.id.btn_mvm_word_intent_reduce);
            vbtnInc.setOnClickListener((v) -> {
                int position = getBindingAdapterPosition();
                MvwThresholdWord mvwThresholdWord = wordsContainer.get(position);
                int level = mvwThresholdWord.getThresholdLevel();
                // A tap does nothing once the level is 1500 or more; starting from 1000, ten taps
                // reach 1500.
                if (level >= 1500) {
                    return;
                }
                String word = etInput.getText().toString();
                // Checks the text field rather than the stored word, so a row becomes adjustable
                // as soon as something is typed into it.
                if (TextUtils.isEmpty(word)) {
                    return;
                }
                level += 50;
                // Updates the label directly instead of rebinding the row, so the new level shows
                // without notifying the adapter.
                vMvwWordIntent.setText(String.format("%s", level));
                mvwThresholdWord.setThresholdLevel(level);
            });

            vbtnDec.setOnClickListener((v) -> {
                int position = getBindingAdapterPosition();
                MvwThresholdWord mvwThresholdWord = wordsContainer.get(position);
                int level = mvwThresholdWord.getThresholdLevel();
                // Mirrors the increase path with a floor of 500; starting from 1000, ten taps
                // reach 500.
                if (level <= 500) {
                    return;
                }
                String word = etInput.getText().toString();
                if (TextUtils.isEmpty(word)) {
                    return;
                }
                level -= 50;
                vMvwWordIntent.setText(String.format("%s", level));
                mvwThresholdWord.setThresholdLevel(level);
            });

            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        int position = getBindingAdapterPosition();
                        // Removes every Unicode punctuation character before storing, so typing
                        // "hi, there!" stores "hi there".
                        wordsContainer.get(position).setWord(s.toString().replaceAll("\\p{P}", ""));
                    }
                }
            });
        }

        public void setAdjustWord(MvwThresholdWord mvwThresholdWord) {
            if (mvwThresholdWord != null) {
                // setText also fires the TextWatcher, which writes the bound word, with
                // punctuation removed, back into this same position.
                etInput.setText(mvwThresholdWord.getWord());
                vMvwWordIntent.setText(String.valueOf(mvwThresholdWord.getThresholdLevel()));
            }
        }
    }

}
