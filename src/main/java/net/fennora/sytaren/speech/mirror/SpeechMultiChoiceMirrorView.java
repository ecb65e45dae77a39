/*
 * Shows a paged list of choice items on a mirror screen and lets the user pick one by tapping, by
 * hardware keys or by a spoken wake word. setItemData stores the full list, copies the current
 * page's slice into pageItems and binds ChoiceAdapter, which reads only pageItems. Swipes, page
 * words and setSelectedByVoice re-slice pageItems and notify the adapter. The page size is
 * computed once from the parent layout's height, so setItemData reposts itself until that first
 * layout has run. A pick, whether tapped, keyed or spoken, becomes a fake recognition result "第N个"
 * with serial N that is handed to VoicePresenter.
 */
package net.fennora.sytaren.speech.mirror;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.speech.view.MoveRecycleView;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * 虚拟屏列表选项
 */
public class SpeechMultiChoiceMirrorView extends FrameLayout implements OnThemeChangedListener, SpeechChoiceActionListener, MVWListener {
    public static final String TAG = SpeechMultiChoiceMirrorView.class.getSimpleName();
    /**
     * The full list as passed to setItemData. It is held by reference, and each page is cut from
     * it by index.
     */
    private List<SpeechConstant.ItemEntry> items = new ArrayList<>();
    @NonNull
    private List<SpeechConstant.ItemEntry> pageItems = new ArrayList<>();
    @NonNull
    private MoveRecycleView listView;
    @Nullable
    private ChoiceAdapter adapter = null;
    @Nullable
    private SpeechConstant.CustomItem customItem;
    /**
     * Zero-based index into the whole list of the current pick, or -1 when nothing is picked. The
     * tap handler sends a new pick only while this is negative.
     */
    private int selectedIndex = -1;
    /**
     * Zero-based current page. pageIndex * pageSize is the list position of the page's first row,
     * and it is used for row labels and click serials.
     */
    private int pageIndex = 0;
    /**
     * Key cursor, as a zero-based index into the whole list rather than into the page. The left
     * and right keys wrap it around the full list, and a page change resets it to the first item
     * of the new page.
     */
    private int itemIndex = 0;
    /**
     * Rows per page. It stays 3 until updatePageSize replaces it from the measured height.
     */
    private int pageSize = 3;
    /**
     * Number of pages, the ceiling of items.size() / pageSize. It stays 0 until setItemData has
     * bound a page.
     */
    private int pageCount = 0;
    private LinearLayout pageLayout;
    private TextView pageText;
    private TextView searchResultText;//搜索结果
    /**
     * Set on a real detach. After that, onRightUpKey ignores key presses.
     */
    private boolean detached = false;
    private ViewGroup parentLayout;
    private LinearLayout rootLayout;
    /**
     * Becomes true once the page size is known. setItemData waits on it.
     */
    private boolean layoutReady = false;

    @NonNull
    private View.OnLayoutChangeListener layoutChangeListener = (v, l, t, r, b, ol, ot, or, ob) -> postDelayed(() -> updatePageSize(b, t),  100);

    @Nullable
    private Context context;

    public SpeechMultiChoiceMirrorView(@NonNull Context context) {
        this(context, null);
    }

    public SpeechMultiChoiceMirrorView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechMultiChoiceMirrorView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the TTS presenter and for the BaseActivity check in resetSelectIndex.
        this.context = context;
        // findViews must run first, because registerListeners and setupTouchListener use
        // parentLayout and listView.
        findViews();
        registerListeners();
        setupTouchListener();
    }

    private void findViews() {
        // inflate attaches the layout to this view and returns this view, so findViewById can
        // reach the list inside it.
        listView = LayoutInflater.from(context).inflate(R.layout.speech_mirror_multi_choice_list_land, this).findViewById(R.id.speech_multi_choice_listview);
        pageLayout = findViewById(R.id.ll_page);
        pageText = findViewById(R.id.tv_page_now);
        searchResultText = findViewById(R.id.tv_search_result);
        parentLayout = findViewById(R.id.rll_parent);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    }

    /**
     * Integer division by an 80dp row height, in pixels. For example, where 80dp is 160px, a
     * 500px-high parent gives 500 / 160 = 3 rows.
     */
    private void updatePageSize(int b, int t) {
        int height = b - t;
        // Removing the listener here freezes pageSize, so later layout changes don't alter the
        // paging.
        parentLayout.removeOnLayoutChangeListener(layoutChangeListener);
        pageSize = height / ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        L.d(TAG, "height = " + height + ",itemHeight = " + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics())));
        layoutReady = true;
    }

    /**
     * A vertical swipe longer than the touch slop, measured in raw screen coordinates from down to
     * up, turns one page. Swiping up (downY 600, up at 450, difference 150) goes to the next page,
     * and swiping down goes to the previous one. The listener returns false, so the RecyclerView
     * still receives every event.
     */
    private void setupTouchListener() {
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        listView.setOnTouchListener(new MoveRecycleView.OnDownListener() {
            private float downY;
            private boolean moved = false;

            @Override
            public void onDownClick(float y) {
                // MoveRecycleView reports the down position through this callback as well, so the
                // swipe start is reset by either path.
                downY = y;
                moved = false;
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The moved flag allows one page turn per gesture until the next down
                        // event.
                        if (!moved && Math.abs(downY - event.getRawY()) > touchSlop) {
                            VoicePresenter.getPresenter().stopSpeak();
                            // The return code of refreshItemData is ignored here, so a swipe turns
                            // the page without speaking a page hint.
                            refreshItemData(downY - event.getRawY() > 0 ? 1 : -1, 0);
                            moved = true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The page-break listener is added only for the iFlytek engine. MVWPresenter.updatePageDomain
     * is called after adding it, and onDetachedFromWindow repeats that call after removing it.
     */
    private void registerListeners() {
        parentLayout.addOnLayoutChangeListener(layoutChangeListener);
        if (EngineManager.isIFlytek()) {
            MvWDispatcher.get().addPageBreakListener(this);
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onVoiceState(boolean open) {
    }

    @Override
    public List<String> getMvwWords() {
        return Arrays.asList("第一个", "最前面那个", "最上面那个", "第二个", "第三个", "第四个", "第五个", "第六个", "第七个",
                "第八个", "第九个", "第十个", "最后面那个", "最下面那个", "最后一个",
                "上一页", "下一页", "翻页", "返回", "取消", "退出");
    }

    @Override
    public boolean mvwSuccess(String mDomainName, IProcessInterceptor mInterceptor) {
        int index = -1;
        int action = -1;
        MvWDispatcher dispatcher = MvWDispatcher.get();
        VoicePresenter presenter = VoicePresenter.getPresenter();
        L.d(TAG, "mvwSuccess = " + mDomainName + ",supportMvw = " + presenter.isSpeaking());
        if (dispatcher.supportMvwBreak()) {
            if ("第一个".equalsIgnoreCase(mDomainName) || "最前面那个".equalsIgnoreCase(mDomainName) || "最上面那个".equalsIgnoreCase(mDomainName)) {
                index = 1;
                action = 1;
            } else if ("第二个".equalsIgnoreCase(mDomainName)) {
                index = 2;
                action = 1;
            } else if ("第三个".equalsIgnoreCase(mDomainName)) {
                index = 3;
                action = 1;
            } else if ("第四个".equalsIgnoreCase(mDomainName)) {
                index = 4;
                action = 1;
            } else if ("第五个".equalsIgnoreCase(mDomainName)) {
                index = 5;
                action = 1;
            } else if ("第六个".equalsIgnoreCase(mDomainName)) {
                index = 6;
                action = 1;
            } else if ("第七个".equalsIgnoreCase(mDomainName)) {
                index = 7;
                action = 1;
            } else if ("第八个".equalsIgnoreCase(mDomainName)) {
                index = 8;
                action = 1;
            } else if ("第九个".equalsIgnoreCase(mDomainName)) {
                index = 9;
                action = 1;
            } else if ("第十个".equalsIgnoreCase(mDomainName)) {
                index = 10;
                action = 1;
            } else if ("最后面那个".equalsIgnoreCase(mDomainName) || "最下面那个".equalsIgnoreCase(mDomainName) || "最后一个".equalsIgnoreCase(mDomainName)) {
                // The last-item words use the item count, with a minimum of 1. With 5 items the
                // index is 5. With an empty list it is 1, which then fails the range check, so
                // nothing is sent.
                index = Math.max(items.size(), 1);
                action = 1;
            } else if ("上一页".equalsIgnoreCase(mDomainName)) {
                action = 2;
            } else if ("下一页".equalsIgnoreCase(mDomainName) || "翻页".equalsIgnoreCase(mDomainName)) {
                action = 3;
            } else if ("返回".equalsIgnoreCase(mDomainName) || "取消".equalsIgnoreCase(mDomainName) || "退出".equalsIgnoreCase(mDomainName)) {
                action = 4;
            }
            if (action != -1) {
                switch (action) {
                    case 1:
                        // The index counts from the start of the whole list, not from the current
                        // page, so the word for the second item sends serial 2 on any page. Unlike
                        // the key and tap paths, this one sets isFakeResult on the SRData.
                        if (index > 0 && index <= items.size()) {
                            VoicePresenter.getPresenter().setMultiContinueListening(true);
                            SRData srData = new SRData();
                            srData.isFakeResult = true;
                            srData.setRawText("第" + index + "个");
                            SRData.ASR_Result result = new SRData.ASR_Result();
                            SRData.ResultObject object = new SRData.ResultObject();
                            object.setSerial("" + index);
                            result.setResultObject(object);
                            srData.setResult(result);
                            VoicePresenter.getPresenter().fakeAsrSuccess(srData);
                        }
                        break;
                    case 2:
                        // The refresh code chooses the spoken hint: for example, -1 at the first
                        // page or 3 when there is only one page.
                        speakPageHint(refreshItemData(-1, 0));
                        break;
                    case 3:
                        speakPageHint(refreshItemData(1, 0));
                        break;
                    case 4:
                        // Speech is stopped before the mirror back press, so no hint keeps playing
                        // over the previous layer.
                        VoicePresenter.getPresenter().stopSpeak();
                        LayerManager.get().pressMirrorBack();
                        break;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // While BaseProjectableActivity.sSwitchingView is set, everything is skipped, including
        // super. The listener stays registered and detached stays false.
        if (BaseProjectableActivity.sSwitchingView.get()) return;
        super.onDetachedFromWindow();
        MvWDispatcher.get().removePageBreakListener(this);
        MVWPresenter.getInstance().updatePageDomain();
        detached = true;
    }

    /**
     * Moves the cursor back one item, wrapping from the first to the last; with 7 items, 0 becomes
     * 6. It ends recognition, turns multi-continue listening off and queues the item's TTS at the
     * SELF level. With an empty list the cursor becomes -1 and nothing is spoken. It always
     * returns false.
     */
    public boolean onLeftUpKey(int times) {
        itemIndex--;
        if (itemIndex < 0 && null != items) {
            itemIndex = items.size() - 1;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (items != null && !items.isEmpty()) {
            final String content = items.get(itemIndex).ttsContent();
            VoicePresenter.getPresenter().endASR();
            VoicePresenter.getPresenter().setMultiContinueListening(false);//虚拟屏连续语音轮循
            // The application instance stands in when no context was stored.
            TTSPresenter.getPresenter(context == null ? MainApplication.getInstance() : context).addEntry(new TTSPlayEntry() {
                @Override
                public String ttsContentHead() {
                    return content;
                }

                @NonNull
                @Override
                public TTS_SPEAK_LEVEL playLevel() {
                    return TTS_SPEAK_LEVEL.SELF;
                }
            });
        }
        return false;
    }

    /**
     * Confirms the cursor item. It records the item as selectedIndex and sends a fake result with
     * serial itemIndex + 1, so a cursor at 4 sends "第5个" with serial 5.
     */
    public boolean onRightDownKey(int times) {
        VoicePresenter.getPresenter().setMultiContinueListening(true);
        selectedIndex = itemIndex;
        SRData srData = new SRData();
        srData.setRawText("第" + (itemIndex + 1) + "个");
        SRData.ASR_Result result = new SRData.ASR_Result();
        SRData.ResultObject object = new SRData.ResultObject();
        object.setSerial("" + (itemIndex + 1));
        result.setResultObject(object);
        srData.setResult(result);
        VoicePresenter.getPresenter().fakeAsrSuccess(srData);
        if ((items == null) || (items.size() == 0)) {
            return false;
        }
        items.get(0).hasDrawable(0);
        return false;
    }

    /**
     * Moves the cursor forward and wraps to 0 after the last item. It is ignored after a detach or
     * when the list is empty. Otherwise it does the same ASR, listening and TTS steps as
     * onLeftUpKey.
     */
    public boolean onRightUpKey(int times) {
        if (detached) return false;
        if ((items == null) || (items.size() == 0)) {
            return false;
        }
        itemIndex++;
        if (itemIndex > items.size() - 1) {
            itemIndex = 0;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        final String content = items.get(itemIndex).ttsContent();
        VoicePresenter.getPresenter().endASR();
        VoicePresenter.getPresenter().setMultiContinueListening(false);//虚拟屏连续语音轮循
        TTSPresenter.getPresenter(context == null ? MainApplication.getInstance() : context).addEntry(new TTSPlayEntry() {
            @Override
            public String ttsContentHead() {
                // Logs the list size and cursor at the moment the TTS entry is asked for its text.
                L.i(TAG,"------------"+getItems(SpeechMultiChoiceMirrorView.this).size()+"----------"+getItemIndex(SpeechMultiChoiceMirrorView.this));
                return content;
            }

            @NonNull
            @Override
            public TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }
        });
        return false;
    }

    @Override
    public void exitSpeechMultiPage(boolean isParse) {

    }

    @Override
    public PageDataInfo getPageInfo() {
        PageDataInfo pageDataInfo = new PageDataInfo();
        pageDataInfo.startInPage = pageIndex * pageSize;
        pageDataInfo.pageTotal = pageCount;
        pageDataInfo.pageCur = pageIndex;
        if (adapter != null) {
            pageDataInfo.countInPage = adapter.getItemCount();
        } else {
            pageDataInfo.countInPage = 0;
        }
        L.e(TAG, "getPageInfo startInPage: " + pageDataInfo.startInPage + " mSelectedIndex:" + selectedIndex);
        return pageDataInfo;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // An Activity context gets the phone background, and any other context gets the default
        // one.
        if (getContext() instanceof Activity) {
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
        } else {
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
        }
        pageText.setTextColor(theme.color(R.color.c_t2));
        searchResultText.setTextColor(theme.color(R.color.c_t2));
        if (adapter != null) {
            // Setting the adapter again rebinds every row, so onBindViewHolder picks up the new
            // theme colors.
            listView.setAdapter(adapter);
        }
    }

    @Override
    public int refreshItemData(int scroll, int search) {
        if (scroll == 1) {
            if (pageIndex == pageCount - 1) {
                //最后一页
                if (pageCount == 1) {
                    //有且仅有一页时返回3
                    return 3;
                }
                return 1;
            }
            pageIndex++;
            // Example: 7 items, pageSize 3, pageCount 3. Moving from page 1 gives pageIndex 2 and
            // itemIndex 6, and the posted task shows the single row 6.
            itemIndex = pageIndex * pageSize;
            if (pageIndex >= pageCount) {
                pageIndex = pageCount;
            }
        } else if (scroll == -1) {
            if (pageIndex == 0) {
                //第一页
                if (pageCount == 1) {
                    //有且仅有一页时返回3
                    return 3;
                }
                return -1;
            }
            pageIndex--;
            itemIndex = pageIndex * pageSize;
            if (pageIndex <= 0) {
                pageIndex = 0;
            }
        } else {
            return 0;
        }

        L.e(TAG, "-----------refreshItemData----------");
        post(() -> {
            if (adapter != null && items != null) {
                int startIndex = pageIndex * pageSize;
                int endIndex = startIndex + pageSize;
                // Clamps the slice end to the list size. A start of 6 with 7 items gives 9, which
                // becomes 7.
                if (endIndex > items.size() - 1) {
                    endIndex = items.size();
                }
                // An out-of-range start leaves the old rows, but the page label still updates.
                if (startIndex >= 0 && startIndex < items.size()) {
                    pageItems.clear();
                    pageItems.addAll(items.subList(startIndex, endIndex));
                    adapter.notifyDataSetChanged();
                }
            }
            updatePageText();
        });
        return 0;
    }

    private void updatePageText() {
        // INVISIBLE keeps the pager's space in the layout when there is only one page. The label
        // is 1-based, so pageIndex 1 of 3 shows "2/3页".
        pageLayout.setVisibility(pageCount == 1 ? INVISIBLE : VISIBLE);
        pageText.setText(String.format(Locale.getDefault(), "%d/%d页", pageIndex + 1, pageCount));
    }

    @Override
    public void resetSelectIndex() {
        L.e(TAG, "-----------resetSelectIndex----------" + itemIndex);
        // Clearing the pick lets the next tap send again. The row refresh is posted to the UI
        // thread only when the context is a BaseActivity.
        selectedIndex = -1;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }


    @Override
    public void setItemData(List<SpeechConstant.ItemEntry> itemEntries, SpeechConstant.CustomItem mSelectItem, int pageIndex, int selectedIndex) {
        // The custom item is stored before the layout check, so it is set even while the data
        // itself is deferred.
        customItem = mSelectItem;
        if (!layoutReady) {
            // Until the page size is known, the same arguments are reposted every 100 ms.
            postDelayed(() -> setItemData(itemEntries, mSelectItem, pageIndex, selectedIndex), 100);
            return;
        }
        items = itemEntries;
        if (adapter == null) {
            adapter = new ChoiceAdapter();
        }
        if (listView == null) return;
        if (items == null) return;
        this.selectedIndex = selectedIndex;
        // The cursor restarts at list index 0, not at the first item of the requested page.
        this.itemIndex = 0;
        this.pageIndex = pageIndex;
        int startIndex = pageIndex * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > items.size() - 1) {
            endIndex = items.size();
        }
        // If the requested page starts outside the list, nothing is bound and pageCount isn't
        // recomputed.
        if (startIndex >= 0 && startIndex < items.size()) {
            pageItems.clear();
            pageItems.addAll(items.subList(startIndex, endIndex));
            // The layout manager is installed only once. Its smooth scroller spends 150 /
            // densityDpi milliseconds per pixel (about 0.47 at 320 dpi) and always aligns the
            // target's top with the list's top, whatever the snap preference.
            if (listView.getLayoutManager() == null) {
                listView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, RecyclerView.State state, int position) {
                        LinearSmoothScroller linearSmoothScroller =
                                new LinearSmoothScroller(recyclerView.getContext()) {
                                    @Override
                                    public float calculateSpeedPerPixel
                                            (DisplayMetrics displayMetrics) {
                                        return 150f / displayMetrics.densityDpi;
                                    }

                                    @Override
                                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                        return boxStart - viewStart;
                                    }
                                };

                        linearSmoothScroller.setTargetPosition(position);
                        startSmoothScroll(linearSmoothScroller);
                    }
                });
            }
            listView.setAdapter(adapter);
            if (items != null) {
                // Ceiling division: 7 items with pageSize 3 give 3 pages, and 6 items give 2.
                pageCount = items.size() % pageSize == 0 ? items.size() / pageSize : items.size() / pageSize + 1;
            }
            updatePageText();
        }

    }


    /**
     * A negative index and anything at or past the item count are rejected. The page that
     * contains the index becomes current, and the key cursor moves to that page's first item.
     */
    @Override
    public void setSelectedByVoice(int selectedIndex) {
        // Before setItemData has run, items is empty, so every index is rejected here.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            L.e(TAG, "skip setSelectedByVoice by index = " + selectedIndex);
            return;
        }
        this.selectedIndex = selectedIndex;
        // The page search runs in a posted task. With pageSize 3, index 4 falls on page 1 (items 3
        // to 5), and the cursor moves to 3.
        post(() -> {
            for (int i = 0; i < pageCount; i++) {
                int startIndex = i * pageSize;
                int endIndex = startIndex + pageSize;
                if (items != null) {
                    if (endIndex > items.size() - 1) {
                        endIndex = items.size();
                    }
                    if (selectedIndex >= startIndex && selectedIndex <= endIndex - 1
                            && startIndex >= 0 && startIndex < items.size()) {
                        pageIndex = i;
                        itemIndex = pageIndex * pageSize;
                        pageItems.clear();
                        pageItems.addAll(items.subList(startIndex, endIndex));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new ChoiceAdapter();
                            listView.setAdapter(adapter);
                        }
                        updatePageText();
                        break;
                    }
                }
            }

        });
    }

    /**
     * Binds only pageItems, so positions are relative to the page. The outer code adds pageIndex *
     * pageSize to turn them into list positions.
     */
    public class ChoiceAdapter extends RecyclerView.Adapter<ViewHolder> {

        private ChoiceAdapter() {
        }

        @Override
        public int getItemCount() {
            return pageItems.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.speech_multi_choice_list_item_mirror, parent, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
            SpeechConstant.ItemEntry info = pageItems.get(position);
            // The label is 1-based and counts across the whole list; position 0 on page 2 with
            // pageSize 3 shows "7".
            holder.indexText.setText(String.format(Locale.ENGLISH, "%d", position + 1 + (pageIndex * pageSize)));
            if (info != null) {
                // The head image is made visible only when getDrawable returns a ColorDrawable,
                // and it is hidden when hasDrawable is false.
                if (info.hasDrawable(position)) {
                    Drawable drawable = info.getDrawable(holder.headImage);
                    if (drawable != null && drawable instanceof ColorDrawable) {
                        holder.headImage.setVisibility(VISIBLE);
                    }
                } else {
                    holder.headImage.setVisibility(GONE);
                }
            }
            final String title = info != null ? info.getTitle() : null;
            if (title != null) {
                holder.titleText.setText(title);
                holder.titleText.setVisibility(VISIBLE);
            } else {
                holder.titleText.setVisibility(GONE);
            }
            final String subTitle = info != null ? info.getSubTitle() : null;
            if (subTitle != null) {
                holder.subtitleText.setText(subTitle);
                holder.subtitleText.setVisibility(VISIBLE);
            } else {
                holder.subtitleText.setVisibility(GONE);
            }
            final String description = info != null ? info.getDescription() : null;
            if (description != null) {
                holder.descriptionText.setText(description);
                holder.descriptionText.setVisibility(VISIBLE);
            } else {
                holder.descriptionText.setVisibility(GONE);
            }
            // The custom background is applied first. When a theme exists, the theme selector set
            // at the end of this method replaces it.
            if (customItem != null && customItem.getMirrorItemBackGroundColor(getContext()) != null) {
                holder.itemBackground.setBackground(customItem.getMirrorItemBackGroundColor(getContext()));
            }
            Theme theme = ThemeManager.get().getTheme();
            // Without a theme, the text colors stay as they are in the layout.
            if (theme == null) return;
            //theme
            holder.indexText.setTextColor(theme.color(R.color.c_t1));
            holder.titleText.setTextColor(theme.color(R.color.c_t1));
            holder.subtitleText.setTextColor(theme.color(R.color.c_t2));
            holder.descriptionText.setTextColor(theme.color(R.color.c_t1));
            holder.itemBackground.setBackground(theme.drawable(SpeechMultiChoiceMirrorView.this.getContext(), R.drawable.theme_mul_sel_bg_selector));
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, and attaches the click handler.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {
        @NonNull
        public LinearLayout itemBackground;
        @NonNull
        public TextView indexText;
        @NonNull
        public ImageView headImage;
        @NonNull
        public TextView titleText;
        @NonNull
        public TextView subtitleText;
        @NonNull
        public TextView descriptionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.speech_multi_choice_index_text);
            headImage = itemView.findViewById(R.id.speech_multi_choice_head_image);
            titleText = itemView.findViewById(R.id.speech_multi_choice_title_text);
            subtitleText = itemView.findViewById(R.id.speech_multi_choice_subtitle_text);
            descriptionText = itemView.findViewById(R.id.speech_multi_choice_description_text);
            itemBackground = itemView.findViewById(R.id.ll_item_bg);
            bindClick(itemView);
        }

        private void bindClick(@NonNull View listItem) {
            listItem.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(android.view.View v) {
                    // For example, on page 1 with pageSize 3, the second row has index 1. That
                    // gives serialIndex 1 + 1 + 3 = 5 and a stored selectedIndex of 4.
                    int index = getAdapterPosition();
                    int serialIndex = index + 1 + (getPageIndex(SpeechMultiChoiceMirrorView.this) * getPageSize(SpeechMultiChoiceMirrorView.this));
                    // With the TXZ engine, the tap only records the 1-based serial on the custom
                    // item and sends no result.
                    if (EngineManager.isTxz()) {
                        if (getCustomItem(SpeechMultiChoiceMirrorView.this) != null) {
                            getCustomItem(SpeechMultiChoiceMirrorView.this).setSelectIndex(serialIndex);
                        }
                    } else {
                        // A new pick is sent only while nothing is selected (the reset value of
                        // -1); a pick of the first item is 0.
                        if (getSelectedIndex(SpeechMultiChoiceMirrorView.this) < 0) {
                            setSelectedIndex(SpeechMultiChoiceMirrorView.this, index + getPageIndex(SpeechMultiChoiceMirrorView.this) * getPageSize(SpeechMultiChoiceMirrorView.this));
                            VoicePresenter.getPresenter().setMultiContinueListening(true);
                            SRData srData = new SRData();
                            srData.setRawText("第" + (serialIndex) + "个");
                            SRData.ASR_Result result = new SRData.ASR_Result();
                            SRData.ResultObject object = new SRData.ResultObject();
                            object.setSerial("" + serialIndex);
                            result.setResultObject(object);
                            srData.setResult(result);
                            VoicePresenter.getPresenter().fakeAsrSuccess(srData);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        // The statistics name is the same text as the class description.
        return "虚拟屏列表选项";
    }

    /**
     * Static accessors for fields that the row click handler and the TTS entry read.
     */
    public static List getItems(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.items;
    }

    public static int getItemIndex(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.itemIndex;
    }

    public static List getPageItems(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.pageItems;
    }

    public static int getPageIndex(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.pageIndex;
    }

    public static int getPageSize(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.pageSize;
    }

    public static SpeechConstant.CustomItem getCustomItem(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.customItem;
    }

    public static int getSelectedIndex(SpeechMultiChoiceMirrorView speechMultiChoiceView) {
        return speechMultiChoiceView.selectedIndex;
    }

    /**
     * Writes the pick and returns the value just stored.
     */
    public static int setSelectedIndex(SpeechMultiChoiceMirrorView speechMultiChoiceView, int selectedIndex) {
        speechMultiChoiceView.selectedIndex = selectedIndex;
        return speechMultiChoiceView.selectedIndex;
    }
    /**
     * Maps a refresh code to a hint: -1 is the first-page text, 0 is continue-selecting, 1 is the
     * last-page text and 3 is the only-one-page text. Any other code leaves the text empty, so
     * speech is stopped. A non-empty hint is spoken through breakAndContinueListening.
     */
    private void speakPageHint(int value) {
        String speakStr = "";
        switch (value) {
            case -1:
                speakStr = getContext().getString(R.string.speech_multi_page_first);
                break;
            case 0:
                speakStr = MainApplication.getInstance().getString(R.string.continue_select_text);
                break;
            case 1:
                speakStr = getContext().getString(R.string.speech_multi_page_last);
                break;
            case 3:
                speakStr = getContext().getString(R.string.speech_multi_page_only_one);
                break;
        }
        if (!TextUtils.isEmpty(speakStr)) {
            VoicePresenter.getPresenter().breakAndContinueListening(speakStr);
        } else {
            VoicePresenter.getPresenter().stopSpeak();
        }

    }
}
