/*
 * Shows a list of choice items and lets the user pick one by voice, by touch or by hardware key
 * callbacks. Every pick becomes a synthetic recognition result handed to
 * VoicePresenter.fakeAsrSuccess. That result carries raw text built from the 1-based number and a
 * serial holding the same number. The view shares a few pieces of state: items, currentIndex (the
 * highlighted row that ChoiceAdapter paints), selectedIndex (-1 until a pick is made), and
 * currentPage with pageSize for paging. initViews inflates the layout and registers the wake-word
 * listener, which onDetachedFromWindow removes. setItemData creates the adapter, and any custom
 * binder passed earlier through setCustomItemView is used when rows are drawn.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Key callbacks move the highlight or confirm a row, and theme changes only redraw the rows.
 */
public class SpeechMultiChoiceView extends FrameLayout implements OnWrcKeyListener, OnThemeChangedListener {
    public static final String TAG = SpeechMultiChoiceView.class.getSimpleName();
    @Nullable
    private Context context = null;
    @Nullable
    private LayoutInflater inflater = null;
    @Nullable
    private ListView listView = null;
    @Nullable
    private TextView titleView = null;
    @Nullable
    private TextView subtitleView = null;
    @Nullable
    private ImageView backView = null;
    private ImageView speechIcon;
    private VoiceView voiceView;

    @Nullable
    private List<SpeechConstant.ItemEntry> items = null;
    @Nullable
    private SpeechConstant.CustomItem customItem = null;
    @Nullable
    private ChoiceAdapter adapter = null;
    /**
     * Stays -1 until a row is picked, and resetSelectIndex sets it back to -1. While it is -1,
     * onBackPressed posts a cancel result and a touch pick is accepted.
     */
    private int selectedIndex = -1;
    /**
     * A 0-based row index painted with C_List_Sel by ChoiceAdapter. The up-key handlers wrap it
     * around the list, and paging moves it to the first row of a page.
     */
    private int currentIndex = 0;
    //当前页码
    private int currentPage = 1;
    /**
     * Set only in onDetachedFromWindow. Once it is set, the up-key handlers return at once.
     */
    private boolean detached = false;
    /**
     * The number of rows per page used by refreshItemData. onOrientationChanged sets it to 3 in
     * portrait and 6 in landscape, and initViews starts it at 6.
     */
    private int pageSize = 3;

    public SpeechMultiChoiceView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Registered with MVWPresenter in initViews and removed again in onDetachedFromWindow.
     */
    private MVWListener mvwListener = new MVWListener() {

        @Override
        public List<String> getMvwWords() {
            return Arrays.asList("第一个", "第二个", "第三个", "第四个", "第五个");
        }

        @Override
        public boolean mvwSuccess(String mvwWord, IProcessInterceptor interceptor) {
            // Maps the five words from getMvwWords to 1 through 5, in list order, and gives -1 for
            // anything else, so the method then returns false. For example, the third word gives
            // word = 3, raw text "第3个" and serial "3".
            int word = -1;
            if ("第一个".equalsIgnoreCase(mvwWord)) {
                word = 1;
            } else if ("第二个".equalsIgnoreCase(mvwWord)) {
                word = 2;
            } else if ("第三个".equalsIgnoreCase(mvwWord)) {
                word = 3;
            } else if ("第四个".equalsIgnoreCase(mvwWord)) {
                word = 4;
            } else if ("第五个".equalsIgnoreCase(mvwWord)) {
                word = 5;
            }
            if (word > 0) {
                // Builds the same result shape as the key and touch picks, so downstream code sees
                // one format whatever the input.
                VoicePresenter.getPresenter().setMultiContinueListening(true);
                SRData reco2nd = new SRData();
                reco2nd.setRawText("第"+word+"个");
                SRData.ASR_Result result = new SRData.ASR_Result();
                SRData.ResultObject resultObject = new SRData.ResultObject();
                resultObject.setSerial("" + word);
                result.setResultObject(resultObject);
                reco2nd.setResult(result);
                VoicePresenter.getPresenter().fakeAsrSuccess(reco2nd);
                return true;
            }
            return false;
        }

        @Override
        public String getStatFriendlyName() {
            return "语音多结果选择";
        }

    };

    public SpeechMultiChoiceView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpeechMultiChoiceView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Always reports the back press as handled. A cancel result is posted only when nothing has
     * been selected yet.
     */
    public boolean onBackPressed() {
        VoicePresenter.getPresenter().setMultiContinueListening(true);
        if (selectedIndex == -1) { // if not select
            SRData reco2nd = new SRData();
            reco2nd.setRawText("取消");
            VoicePresenter.getPresenter().fakeAsrSuccess(reco2nd);
        }
        return true;
    }

    public int getmSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void onDetachedFromWindow() {
        // While BaseProjectableActivity.sSwitchingView is set, this returns early: super is not
        // called, detached stays false and the wake-word listener stays registered.
        if (BaseProjectableActivity.sSwitchingView.get()) {
            return;
        }
        super.onDetachedFromWindow();
        detached = true;
        MVWPresenter.getInstance().removeMVMCommandListener(mvwListener);
    }

    @Override
    public int onCenterKey(int flag) {
        return 0;
    }

    @Override
    public boolean onLeftDownKey(int count) {
        // The left-down key acts as a click on the back image, which runs backClickListener.
        if (backView != null) {
            backView.performClick();
        }
        return false;
    }

    @Override
    public boolean onMiniLeftKey(int count) {
        return false;
    }

    @Override
    public boolean onRightDownKey(int count) {
        VoicePresenter.getPresenter().setMultiContinueListening(true);
        selectedIndex = currentIndex;
        SRData reco2nd = new SRData();
        reco2nd.setRawText("第"+(currentIndex + 1)+"个");
        SRData.ASR_Result result = new SRData.ASR_Result();
        SRData.ResultObject resultObject = new SRData.ResultObject();
        resultObject.setSerial("" + (currentIndex + 1));
        result.setResultObject(resultObject);
        reco2nd.setResult(result);
        VoicePresenter.getPresenter().fakeAsrSuccess(reco2nd);
        if (items != null && items.size() != 0) {
            items.get(0).hasDrawable(0);
        }
        return false;
    }

    @Override
    public boolean onRightUpKey(int count) {
        if (detached) {
            return false;
        }
        if (items == null || items.size() == 0) {
            return false;
        }
        // Moves the highlight down one row and wraps to the top. With 4 items, index 3 becomes 4,
        // which is past the last row, so it resets to 0.
        ++currentIndex;
        if (currentIndex > items.size() -1) {
            currentIndex = 0;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            listView.setSelection(currentIndex);
        }
        // The text is captured now, so the TTS entry reads this row even if later keys move
        // currentIndex before it plays.
        final String content = items.get(currentIndex).ttsContent();
        // Ends recognition, turns off continuous listening and resets the speech icon before the
        // highlighted row is read aloud at SELF level.
        VoicePresenter.getPresenter().endASR();
        VoicePresenter.getPresenter().setMultiContinueListening(false);
        speechIcon.setImageResource(R.drawable.dialog_speech_normal);
        TTSPresenter.getPresenter(context == null ? MainApplication.getInstance() : context).addEntry(new TTSPlayEntry() {
            @Override
            @NonNull
            public TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }

            @Override
            public String ttsContentHead() {
                L.i(TAG, "------------" + items.size() + "----------" + currentIndex);
                return content;
            }
        });
        return false;
    }

    @Override
    public boolean onLeftUpKey(int count) {
        if (detached) {
            return false;
        }
        if (items == null || items.size() == 0) {
            return false;
        }
        --currentIndex;
        // Moves the highlight up one row. It wraps from -1 to the last row, and also pulls the
        // index back to the last row if it is past the end of a shorter list.
        if (currentIndex < 0 || currentIndex > items.size() - 1) {
            currentIndex = items.size() -1;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            listView.setSelection(currentIndex);
        }
        final String content = items.get(currentIndex).ttsContent();
        VoicePresenter.getPresenter().endASR();
        VoicePresenter.getPresenter().setMultiContinueListening(false);
        speechIcon.setImageResource(R.drawable.dialog_speech_normal);

        TTSPresenter.getPresenter(context == null ? MainApplication.getInstance() : context).addEntry(new TTSPlayEntry() {

            @Override
            @NonNull
            public TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }

            @Override
            public String ttsContentHead() {
                return content;
            }
        });
        return false;
    }

    @Override
    public boolean onMiniRightKey(int count) {
        return false;
    }

    @Override
    public int onMiniCenterKey(int flag) {
        return -1;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCustomTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCustomSubTitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    @Nullable
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(@NonNull final View view) {
            if (view.getId() == R.id.speech_multi_choice_iv_back && context instanceof BaseActivity) {
                ((BaseActivity) context).onBackPressed();
            }
        }
    };

    /**
     * Reuses the adapter only when the customItem passed in is the same instance stored by
     * setCustomItemView. Any other value builds a new adapter and a new click listener, so
     * setCustomItemView should be called before this when a custom binder is wanted.
     */
    public void setItemData(SpeechConstant.CustomItem customItem, List<SpeechConstant.ItemEntry> items) {
        this.items = items;
        if (adapter != null && SpeechMultiChoiceView.this.customItem == customItem) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ChoiceAdapter();
            if (listView != null) {
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new OnItemSingleClickListener(600) {
                    @Override
                    public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
                        // On the EngineManager.isTxz path, the pick stops speech and goes to
                        // customItem.setSelectIndex with a 1-based position. If customItem is
                        // null, the tap does nothing.
                        if (EngineManager.isTxz()) {
                            if (customItem != null) {
                                TTSPresenter.getPresenter(context).stopSpeak();
                                customItem.setSelectIndex(position+1);
                            }
                        }else {
                            // Only the first tap is taken. Later taps are ignored until
                            // resetSelectIndex sets selectedIndex back to -1.
                            if (selectedIndex < 0) { // selectedIndex for real index, position is +1
                                selectedIndex = position;
                                VoicePresenter.getPresenter().setMultiContinueListening(true);
                                SRData reco2nd = new SRData();
                                reco2nd.setRawText("第"+(position + 1)+"个");
                                SRData.ASR_Result result = new SRData.ASR_Result();
                                SRData.ResultObject resultObject = new SRData.ResultObject();
                                resultObject.setSerial("" + (position+1));
                                result.setResultObject(resultObject);
                                reco2nd.setResult(result);
                                VoicePresenter.getPresenter().fakeAsrSuccess(reco2nd);
                                if (SpeechMultiChoiceView.this.items != null
                                        && SpeechMultiChoiceView.this.items.size() != 0) {
                                    SpeechMultiChoiceView.this.items.get(0).hasDrawable(0);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    public void setCustomItemView(SpeechConstant.CustomItem customItem) {
        this.customItem = customItem;
    }

    /**
     * A flag of -1 asks for the previous page and 1 for the next page; 0 or any other value
     * changes nothing and returns 0. The method returns 3 when there is only one page, -1 when
     * already on the first page, 1 when already on the last page, and otherwise 0 after moving
     * currentIndex. numItems is not read.
     */
    public int refreshItemData(int flag, int numItems) {
        if (flag != 0) {
            //共有数据
            int pageNum = 0;
            // The page count is the ceiling of size / pageSize, so 7 items with 3 rows per page
            // give 3 pages. Null items give 0 pages.
            if (this.items != null) {
                if (this.items.size() % pageSize == 0) {
                    pageNum = this.items.size() / pageSize;
                } else {
                    pageNum = this.items.size() / pageSize + 1;
                }
            }
            if (flag == -1) {
                if (this.currentPage == 1) {
                    if (pageNum == 1) {
                        return 3;
                    }
                    return -1;
                }
                // 如果当前已是第一页 不执行任何处理
                currentIndex = (this.currentPage - 2) * pageSize;
                this.currentPage--;
                if (this.currentPage <= 0) {
                    this.currentPage = 0;
                }
            } else if (flag == 1) {
                if (this.currentPage == pageNum) {
                    if (pageNum == 1) {
                        return 3;
                    }
                    return 1;
                }
                // Jumps to the first row of the next page. If that row is beyond size - pageSize,
                // the index is pulled back so the last page stays full. For example, with 7 items,
                // 3 rows per page and page 2, the start is 6, which is more than 4, so
                // currentIndex becomes 4 and the page becomes 3.
                currentIndex = this.currentPage * pageSize;
                if (this.items == null || !(currentIndex > (this.items.size() - pageSize))) {
                    this.currentPage++;
                    if (this.currentPage >= pageNum) {
                        this.currentPage = pageNum;
                    }
                } else {
                    currentIndex = this.items.size() - pageSize;
                    this.currentPage++;
                    if (this.currentPage >= pageNum) {
                        this.currentPage = pageNum;
                    }
                }
            } else {
                return 0;
            }
            L.e(TAG, "-----------refreshItemData----------");
            // The list refresh is posted only when the context is a BaseActivity. Otherwise the
            // page and index fields change without a redraw.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listView != null) {
                            listView.setSelection(currentIndex);
                        }
                    }
                });
            }
        }
        return 0;
    }

    /**
     * Voice levels are forwarded only while voiceView is visible, which onOrientationChanged
     * allows only in portrait.
     */
    public void executeMonitoring(int i) {
        if (voiceView.getVisibility() != VISIBLE) {
            return;
        }
        voiceView.recordingVoice(i);
    }

    public void recognizeEnd() {
        if (voiceView.getVisibility() != VISIBLE) {
            return;
        }
        voiceView.recognizeEnd();
    }

    public void recognizingVoice() {
        if (voiceView.getVisibility() != VISIBLE) {
            return;
        }
        voiceView.recognizingVoice();
    }

    /**
     * selectedIndex is set at once on the calling thread, while currentIndex changes only inside
     * the posted UI runnable.
     */
    public void setSelectedByVoice(final int index) {
        selectedIndex = index;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> {
                currentIndex = index;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listView != null) {
                    listView.setSelection(selectedIndex);
                }
            });
        }
    }

    /**
     * Re-arms both touch selection and the cancel result on back press, then redraws the list and
     * scrolls it to currentIndex.
     */
    public void resetSelectIndex() {
        L.e(TAG, "-----------resetSelectIndex----------" + currentIndex);
        selectedIndex = -1;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        if (currentIndex >  adapter.getCount() && listView != null) {
                            // 由列表超出范围 回置第一行
                            listView.setSelection(0);
                        }
                        if (listView != null) {
                            listView.setSelection(currentIndex);
                        }
                    }
                }
            });
        }
    }

    /**
     * Portrait shows 3 rows per page with voiceView, and landscape shows 6 with speechIcon.
     */
    public void onOrientationChanged(boolean portrait) {
        if (portrait) {
            pageSize = 3;
            voiceView.setVisibility(VISIBLE);
            speechIcon.setVisibility(GONE);
        } else {
            pageSize = 6;
            speechIcon.setVisibility(VISIBLE);
            voiceView.setVisibility(GONE);
        }
        // Recomputes the page from the highlighted row. For example, currentIndex 7 gives page 7 /
        // 6 + 1 = 2 in landscape and 7 / 3 + 1 = 3 in portrait. When currentIndex is 0,
        // currentPage is left as it is.
        if (currentIndex != 0) {
            currentPage = currentIndex / pageSize + 1;
        }
    }

    /**
     * Reads the outer items, customItem and currentIndex each time a row is drawn. It only renders
     * rows and holds no state of its own.
     */
    public class ChoiceAdapter extends BaseAdapter {
        private ChoiceAdapter() {}

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // When a custom binder is set, customItem.bindView builds or reuses the row. Otherwise
            // the default layout is filled in through a ViewHolder kept as the view's tag.
            if (customItem != null) {
                if (items != null) {
                    convertView = customItem.bindView(getContext(), items.get(position), position, convertView);
                }
            } else {
                // A new row is inflated only when there is no recycled view. A recycled view is
                // expected to carry the ViewHolder tag set here.
                if (convertView == null) {
                    if (inflater != null) {
                        convertView = inflater.inflate(R.layout.speech_multi_choice_list_item_default, null);
                        ViewHolder holder = new ViewHolder();
                        holder.indexText = (TextView)convertView.findViewById(R.id.speech_multi_choice_index_text);
                        holder.headImage = (ImageView)convertView.findViewById(R.id.speech_multi_choice_head_image);
                        holder.titleText = (TextView)convertView.findViewById(R.id.speech_multi_choice_title_text);
                        holder.subtitleText = (TextView)convertView.findViewById(R.id.speech_multi_choice_subtitle_text);
                        holder.descriptionText = (TextView)convertView.findViewById(R.id.speech_multi_choice_description_text);
                        convertView.setTag(holder);
                    }
                }

                //设置内容, 根据itemEntry
                SpeechConstant.ItemEntry item = null;
                if (items != null) {
                    item = items.get(position);
                }

                ViewHolder holder = (ViewHolder)convertView.getTag();
                // The index label is 1-based and formatted with Locale.ENGLISH, which gives ASCII
                // digits.
                holder.indexText.setText(String.format(Locale.ENGLISH, "%d", position + 1));
                ImageView headImage = holder.headImage;
                if (item != null) {
                    // The head image is made visible only when getDrawable returns a
                    // ColorDrawable. For other drawables, its visibility is left as it was.
                    if (item.hasDrawable(position)) {
                        final Drawable result = item.getDrawable(headImage);
                        if (result != null && result instanceof ColorDrawable) {
                            headImage.setVisibility(VISIBLE);
                        }
                    } else {
                        headImage.setVisibility(GONE);
                    }
                }
                TextView titleText = holder.titleText;
                String title = item != null ? item.getTitle() : null;
                if (title != null) {
                    titleText.setText(title);
                    titleText.setVisibility(VISIBLE);
                } else {
                    titleText.setVisibility(GONE);
                }
                TextView subtitleText = holder.subtitleText;
                String subtitle = item != null ? item.getSubTitle() : null;
                if (subtitle != null) {
                    subtitleText.setText(subtitle);
                    subtitleText.setVisibility(VISIBLE);
                } else {
                    subtitleText.setVisibility(GONE);
                }
                TextView descriptionText = holder.descriptionText;
                String description = item != null ? item.getDescription() : null;
                if (description != null) {
                    descriptionText.setText(description);
                    descriptionText.setVisibility(VISIBLE);
                } else {
                    descriptionText.setVisibility(GONE);
                }
                //添加颜色
                Theme theme = ThemeManager.get().getPhoneTheme();
                holder.indexText.setTextColor(theme.color(R.color.C_Text_Main));
                holder.titleText.setTextColor(theme.color(R.color.C_Text_Main));
                holder.subtitleText.setTextColor(theme.color(R.color.C_Text_Scend));
                holder.descriptionText.setTextColor(theme.color(R.color.C_Text_Focus));
            }

            // The highlight applies on both the custom and the default path. Only the row equal to
            // currentIndex gets C_List_Sel, and every other row gets C_List_Bg.
            if (convertView != null) {
                Theme theme = ThemeManager.get().getPhoneTheme();
                if (position == currentIndex) {
                    convertView.setBackgroundColor(theme.color(R.color.C_List_Sel));
                } else {
                    convertView.setBackgroundColor(theme.color(R.color.C_List_Bg));
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the default row's child views so getView avoids repeated findViewById calls on
     * recycled rows.
     */
    public class ViewHolder {
        public TextView indexText;
        public ImageView headImage;
        public TextView titleText;
        public TextView subtitleText;
        public TextView descriptionText;

        private ViewHolder() {}
    }

    /**
     * If the context or the inflater is null, nothing is inflated and the view fields stay null.
     * The wake-word listener is still registered.
     */
    private void initViews() {
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View view = inflater.inflate(R.layout.speech_multi_choice_list, null);
                listView = (ListView) view.findViewById(R.id.speech_multi_choice_listview);
                if (listView != null) {
                    // A ColorDrawable with colour 0 is transparent, so the only row highlight
                    // comes from the background set in getView.
                    listView.setSelector(new ColorDrawable(0));
                }
                titleView = (TextView) view.findViewById(R.id.speech_multi_choice_tv_title);
                subtitleView = (TextView) view.findViewById(R.id.speech_multi_choice_tv_subtitle);
                backView = (ImageView) view.findViewById(R.id.speech_multi_choice_iv_back);
                speechIcon = (ImageView) view.findViewById(R.id.speech_multi_choice_iv_speech);

                if (backView != null) {
                    backView.setOnClickListener(backClickListener);
                }
                voiceView = (VoiceView) view.findViewById(R.id.speech_voice);
                addView(view);
                // Starts in the landscape layout, with 6 rows and speechIcon shown, until
                // onOrientationChanged is called.
                pageSize = 6;
                speechIcon.setVisibility(VISIBLE);
                voiceView.setVisibility(GONE);
            }
        }

        // Every constructor reaches this line, so each instance registers its own listener.
        // onDetachedFromWindow removes it unless a view switch is in progress.
        MVWPresenter.getInstance().addMVMCommandListener(mvwListener);
    }
}
