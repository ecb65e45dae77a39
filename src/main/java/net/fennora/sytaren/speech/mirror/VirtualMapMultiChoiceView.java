/*
 * Shows a voice choice list on a map screen in pages of three entries, and lets the user pick an
 * entry by voice, by wake phrase or by tap. setItemData stores the full list and copies the
 * current page's slice into pageItems, which the adapter reads. refreshItemData and
 * setSelectedByVoice move pageIndex and rebuild that slice on the UI thread. The outer view and
 * its row holders share items, pageItems, pageIndex, selectedIndex and customItem, and every
 * whole-list position is derived as row position + pageIndex * 3. Taps and wake phrases do not
 * select directly; they feed VoicePresenter a simulated recognition result "第N个". The constructor
 * registers with the voice bridge, and destroy removes those registrations.
 */
package net.fennora.sytaren.speech.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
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
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.view.MoveRecycleView;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * Each page change replaces the whole three-row slice, so the adapter is refreshed with
 * notifyDataSetChanged throughout.
 */
@SuppressLint("NotifyDataSetChanged")
public class VirtualMapMultiChoiceView extends FrameLayout implements OnThemeChangedListener, SpeechChoiceActionListener, MVWListener {
    public static final String TAG = VirtualMapMultiChoiceView.class.getSimpleName();

    private MoveRecycleView listView;
    private TextView titleText;
    private View lineTitle;
    /**
     * Row height in pixels, set in setItemData to a third of 160dp and applied when rows are
     * created.
     */
    private float itemHeight;
    /**
     * Optional hook supplied with the data. When it yields a non-null background, rows use it
     * instead of the theme drawable. On the TXZ engine a tap reports the row's 1-based number
     * through it.
     */
    @Nullable
    private SpeechConstant.CustomItem customItem;
    private View titleBg;
    private View contentBg;

    /**
     * Full list from setItemData; every 1-based number shown in a row or spoken refers to a place
     * in this list.
     */
    private List<SpeechConstant.ItemEntry> items = new ArrayList<>();
    /**
     * Holds items from pageIndex * 3 up to min(pageIndex * 3 + 3, size), so at most three entries;
     * the adapter counts and binds only from here. Example: 7 items on pageIndex 2 leave one
     * entry, items[6].
     */
    @NonNull
    private final List<SpeechConstant.ItemEntry> pageItems = new ArrayList<>();  //每页显示的数据
    @Nullable
    private ChoiceAdapter adapter = null;
    /**
     * 0-based whole-list position of the highlighted entry, or -1 when none.
     */
    private int selectedIndex = -1;
    /**
     * 0-based page currently shown; setItemData starts it at the endNum it is given.
     */
    private int pageIndex = 0;
    /**
     * Whole-list position of the page's first entry, set on page moves and reset by setItemData;
     * only the log in resetSelectIndex reads it.
     */
    private int startIndex = 0;
    /**
     * Number of pages, computed in setItemData.
     */
    private int pageCount = 0;

    private TextView pageText;

    public VirtualMapMultiChoiceView(@NonNull Context context) {
        this(context, null);
    }

    public VirtualMapMultiChoiceView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualMapMultiChoiceView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Portrait safe areas get their own layout. Both are inflated into this view, so the later
        // findViewById calls on this view find the same ids.
        View rootView = LayoutInflater.from(getContext()).inflate(OrientationManager.get().isSafeAreaPort(getContext()) ?
                R.layout.virtual_map_multi_choice_port : R.layout.virtual_map_multi_choice, this);
        bindViews(rootView);
        // Registration happens in the constructor, so the view receives choice actions as soon as
        // it is built.
        registerListeners();
    }

    /**
     * Undoes registerListeners; the page-break listener is removed even on engines where it was
     * never added.
     */
    public void destroy() {
        MvWDispatcher.get().removePageBreakListener(this);
        VoiceBridge.getImpl().unRegisterMulSpeechChoiceAction(this);
    }

    private void registerListeners() {
        VoiceBridge.getImpl().registerSpeechChoiceAction(this);
        // Wake-phrase handling through mvwSuccess is wired up only on the iFlytek engine.
        if (EngineManager.isIFlytek()) {
            MvWDispatcher.get().addPageBreakListener(this);
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    private void bindViews(@NonNull View rootView) {
        listView = rootView.findViewById(R.id.speech_multi_choice_listview);
        titleText = findViewById(R.id.mirror_speech_search_poi_title);
        lineTitle = findViewById(R.id.line_title);

        titleBg = findViewById(R.id.v_title);
        contentBg = findViewById(R.id.view_content_bg);
        pageText = findViewById(R.id.tv_page);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void updatePageIndicator() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout when there is just
        // one page.
        pageText.setVisibility(pageCount == 1 ? INVISIBLE : VISIBLE);
        // The page is shown 1-based: pageIndex 1 of 3 pages prints "2/3页".
        pageText.setText(String.format(Locale.getDefault(), "%d/%d页", pageIndex + 1, pageCount));
    }

    @Override
    public PageDataInfo getPageInfo() {
        // startInPage is the whole-list position of the page's first entry, e.g. 6 for pageIndex
        // 2. countInPage is the size of the current slice, or 0 before any adapter exists.
        PageDataInfo info = new PageDataInfo();
        info.startInPage = pageIndex * 3;
        info.pageTotal = pageCount;
        info.pageCur = pageIndex;
        if (adapter != null) {
            info.countInPage = adapter.getItemCount();
        } else {
            info.countInPage = 0;
        }
        L.e(TAG, "getPageInfo startInPage: " + info.startInPage + " mSelectedIndex:" + selectedIndex);
        return info;
    }

    @Override
    public void setItemData(List<SpeechConstant.ItemEntry> items, SpeechConstant.CustomItem customItem, int endNum, int totalNum) {
        // Fields are stored before the null checks. The adapter is created even when the method
        // returns early, so later refresh calls find one.
        this.customItem = customItem;
        this.items = items;
        if (adapter == null) {
            adapter = new ChoiceAdapter();
        }
        if (listView == null || this.items == null) {
            return;
        }
        // A new list clears any highlight, and endNum is taken as the page index to open on.
        selectedIndex = -1;
        startIndex = 0;//把开始索引重置
        pageIndex = endNum;
        // Slice bounds: end is capped at the list size, so the last page may be short. For 5 items
        // on page 1, begin is 3 and end 6 is capped to 5.
        int begin = pageIndex * 3;
        int end = begin + 3;
        if (end > this.items.size() - 1) {
            end = this.items.size();//不超过总长度
        }
        // A page past the end, or an empty list, leaves the previous slice, page count and adapter
        // untouched.
        if (begin < 0 || begin >= this.items.size()) {
            return;
        }
        pageItems.clear();
        pageItems.addAll(this.items.subList(begin, end));
        // The layout manager is installed once and reused on later calls.
        if (listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, RecyclerView.State state, int position) {
                    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel for smooth scrolls. 150 over the density
                            // makes them six times slower than LinearSmoothScroller's default of
                            // 25.
                            return 150f / displayMetrics.densityDpi;
                        }

                        @Override
                        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                            // Always aligns the target row's start with the list's start, whatever
                            // snap preference is passed.
                            return boxStart - viewStart;
                        }
                    };

                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            });
        }
        if (this.items != null) {
            // Ceiling division by three: 6 items give 2 pages, 7 give 3.
            pageCount = this.items.size() % 3 == 0 ? this.items.size() / 3 : this.items.size() / 3 + 1;
        }

        updatePageIndicator();
        // Three rows share 160dp, so each row gets a third of it.
        itemHeight = DimenUtil.dp2Pixel(getContext(), 160f) / 3f;
        // Setting the adapter again, even when it is already attached, rebinds every row against
        // the new slice and page.
        listView.setAdapter(adapter);
    }

    @Override
    public int refreshItemData(int dir, int endNum) {
        switch (dir) {
            case 1://向下翻页
                // Example: 7 items give 3 pages, so on pageIndex 2 a further down move returns 1
                // and nothing changes.
                if (pageIndex == pageCount-1) {
                    return pageCount != 1 ? 1 : 3;//当前页是最后一页，不能接着翻页；只有一页时返回3
                }
                pageIndex++;
                startIndex = pageIndex * 3;
                if (pageIndex >= pageCount) {
                    pageIndex = pageCount;
                }
                break;
            case -1://向上翻页
                if(pageIndex  == 0){
                    return pageCount != 1 ? -1 : 3;//当前页是第一页，不能接着往前翻；只有一页时返回3
                }
                pageIndex = pageIndex - 1;
                startIndex = pageIndex * 3;
                if (pageIndex <= 0) {
                    pageIndex = 0;
                }
                break;
            default:
                return 0;
        }

        L.e(TAG, "-----------refreshItemData----------");
        // pageIndex is already updated when the method returns. The slice and indicator are
        // rebuilt later in a runnable that post runs on the UI thread.
        post(() -> {
            if (adapter != null && items != null) {
                int begin = pageIndex * 3;
                int end = begin + 3;
                if (end > items.size() - 1) {
                    end = items.size();//不超过总长度
                }
                if (begin >= 0 && begin < items.size()) {
                    pageItems.clear();
                    pageItems.addAll(items.subList(begin, end));
                    adapter.notifyDataSetChanged();
                }
            }

            updatePageIndicator();
        });

        return 0;
    }

    @Override
    public void refreshText(String text) {
        // The title is set on the main thread. Marquee scrolling needs single-line, selected text,
        // so these settings are applied together.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            titleText.setText(text);
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSingleLine(true);
            titleText.setSelected(true);
            titleText.setFocusable(true);
            // Integer.MAX_VALUE repeats the marquee for practical purposes without end.
            titleText.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            titleText.setFocusableInTouchMode(true);
        });
    }


    @Override
    public void setSelectedByVoice(int index) {
        // Index is a 0-based position in the whole list. Anything below 0 or at or past size is
        // rejected by this check.
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            // The page lookup runs on the UI thread and scans pages in order, stopping at the
            // first whose range holds index. Example: index 4 falls in i = 1 (positions 3 to 5),
            // so the second page is shown and its row 1 is highlighted.
            post(() -> {
                for (int i = 0; i < pageCount; i++) {//查找 第index个， 所在的是第几页
                    int begin = i * 3;
                    int end = begin + 3;
                    if (items == null) {
                        return;
                    }
                    if (end > items.size() - 1) {
                        end = items.size();//不超过总长度
                    }
                    if (index >= begin && index <= end - 1 && begin >= 0 && begin < items.size()) {//找到第index个，所在的哪一页
                        pageIndex = i;
                        startIndex = begin;
                        pageItems.clear();
                        pageItems.addAll(items.subList(begin, end));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // With no adapter yet, one is created and attached, which also binds
                            // the new slice.
                            adapter = new ChoiceAdapter();
                            listView.setAdapter(adapter);
                        }
                        updatePageIndicator();
                        break;
                    }
                }
            });
        } else {
            L.e(TAG, "skip setSelectedByVoice by index = " + index);
        }
    }

    @Override
    public void resetSelectIndex() {
        L.e(TAG, "-----------resetSelectIndex----------" + startIndex);
        // Clearing the selection also reopens tapping, since the tap handler ignores taps while
        // selectedIndex is 0 or more.
        selectedIndex = -1;
        CBThreadPoolExecutor.runOnMainThread(() -> {
            // The redraw lets applySelection drop the highlight colour from the row that had it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        // Fixed label for this view in statistics.
        return "虚拟屏列表选项";
    }

    @Override
    public void onVoiceState(boolean state) {
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (titleText != null) {
            titleText.setTextColor(theme.color(R.color.c_map_navi));
        }
        if (pageText != null) {
            pageText.setTextColor(theme.color(R.color.c_t7));
        }
        if (lineTitle != null) {
            lineTitle.setBackgroundColor(theme.color(R.color.c_l5));
        }
        if (titleBg != null) {
            titleBg.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_virtual_map_poi_select_tittle_bg));
        }
        if (contentBg != null) {
            contentBg.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_virtual_map_poi_select_bg));
        }
        // Re-attaching the adapter rebinds every row, so applyTheme and applySelection pick up the
        // new theme's colours and drawables.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * 播报首页，末页音
     * @param type -1 首页，0 继续选择，1 末页，3 只有一页
     */
    private void announcePageVoice(int type) {
        // Picks the prompt for a refreshItemData code; any code not listed gives an empty string.
        String text;
        switch (type) {
            case -1:
                text = getContext().getString(R.string.speech_multi_page_first);
                break;

            case 0:
                text = MainApplication.getInstance().getString(R.string.continue_select_text);
                break;

            case 1:
                text = getContext().getString(R.string.speech_multi_page_last);
                break;

            case 3:
            text = getContext().getString(R.string.speech_multi_page_only_one);
            break;

            default:
                text = "";
                break;
        }
        // Code 0 also has text, so stopSpeak is reached only for codes other than -1, 0, 1 and 3.
        if (!TextUtils.isEmpty(text)) {
            VoicePresenter.getPresenter().breakAndContinueListening(text);
            return;
        }
        VoicePresenter.getPresenter().stopSpeak();
    }

    /**
     * Adapts only pageItems, so its positions run from 0 to 2 within the page and must be offset
     * by pageIndex * 3 to reach whole-list positions.
     */
    public class ChoiceAdapter extends RecyclerView.Adapter<ViewHolder> {

        private ChoiceAdapter() {
        }

        @Override
        public int getItemCount() {
            return pageItems.size();
        }

        @Override
        public long getItemId(int i) {
            // The id is the row's position on the page.
            return i;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            // Binding applies theme colours first, and applySelection then overrides them for the
            // selected row.
            ViewHolder.bindItem(viewHolder, i);
            ViewHolder.applySelection(viewHolder, i);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.virtual_map_multi_choice_list_item, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Every row gets the height computed in setItemData in place of the layout's own
            // height.
            layoutParams.height = (int) itemHeight;
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view);
        }
    }

    /**
     * As an inner class the holder reads the outer view's page state directly, and its static
     * helpers reach that state through outerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemBg;
        public TextView titleText, indexText, descriptionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.ll_item_bg);
            indexText = itemView.findViewById(R.id.speech_multi_choice_index_text);
            titleText = itemView.findViewById(R.id.speech_multi_choice_title_text);
            descriptionText = itemView.findViewById(R.id.speech_multi_choice_description_text);
            // The listener is set once per holder and looks up the row's position at click time,
            // because holders are reused across pages.
            setItemClickListener(itemView);
        }

        /**
         * Fills a row from pageItems at page position i.
         */
        public static void bindItem(ViewHolder viewHolder, int i) {
            SpeechConstant.ItemEntry itemEntry = viewHolder.outerView().pageItems.get(i);
            // The number is 1-based across the whole list: row 0 on page index 1 shows 4.
            viewHolder.indexText.setText(String.format(Locale.ENGLISH, "%d", i + 1 + viewHolder.outerView().pageIndex * 3));
            String title = null;
            if (itemEntry != null) {
                title = itemEntry.getTitle();
            }
            // The entry's title goes into descriptionText here, and its description into titleText
            // below.
            if (title != null) {
                viewHolder.descriptionText.setText(title);
                viewHolder.descriptionText.setVisibility(VISIBLE);
            } else {
                // Views are recycled, so a text hidden here is shown again for later entries that
                // do have that text.
                viewHolder.descriptionText.setVisibility(GONE);
            }
            String description = null;
            if (itemEntry != null) {
                description = itemEntry.getDescription();
            }
            if (null != description) {
                viewHolder.titleText.setText(description);
                viewHolder.titleText.setVisibility(VISIBLE);
            } else {
                viewHolder.titleText.setVisibility(GONE);
            }
            // A custom background is set here, and applyTheme just below keeps it instead of the
            // theme background.
            if (viewHolder.outerView().customItem != null && viewHolder.outerView().customItem.
                    getMirrorItemBackGroundColor(viewHolder.outerView().getContext()) != null) {
                viewHolder.itemBg.setBackground(viewHolder.outerView().customItem.
                        getMirrorItemBackGroundColor(viewHolder.outerView().getContext()));
            }
            viewHolder.applyTheme();
        }

        public static void applySelection(ViewHolder viewHolder, int position) {
            // Compares page position plus page offset with the 0-based selection: selectedIndex 4
            // highlights row 1 on page index 1.
            if (position + viewHolder.outerView().pageIndex * 3 == viewHolder.outerView().selectedIndex) {
                int color = ThemeManager.get().getTheme().color(R.color.c_map_navi);
                viewHolder.indexText.setTextColor(color);
                viewHolder.titleText.setTextColor(color);
                viewHolder.descriptionText.setTextColor(color);
            } else {
                viewHolder.applyTheme();
            }
        }

        /**
         * Resets the row to theme text colours with a bold index and title. The background is the
         * custom one when customItem supplies it, otherwise the theme selector drawable.
         */
        private void applyTheme() {
            Theme currentTheme = ThemeManager.get().getTheme();
            indexText.setTextColor(currentTheme.color(R.color.c_t14));
            titleText.setTextColor(currentTheme.color(R.color.c_t14));
            descriptionText.setTextColor(currentTheme.color(R.color.c_t7));
            indexText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            if (customItem != null && customItem.getMirrorItemBackGroundColor(getContext()) != null) {
                itemBg.setBackground(customItem.getMirrorItemBackGroundColor(getContext()));
            } else {
                itemBg.setBackground(currentTheme.drawable(getContext(), R.drawable.theme_c_popup_bg_p2_selector));
            }
        }

        private VirtualMapMultiChoiceView outerView() {
            return VirtualMapMultiChoiceView.this;
        }

        private void setItemClickListener(@NonNull View itemView) {
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The row's current position on the page, read at click time.
                    int position = getBindingAdapterPosition();
                    // 1-based whole-list number, the same one the row displays; a tap on row 2 of
                    // page index 1 gives 6.
                    int index = position + 1 + pageIndex * 3;
                    // On the TXZ engine the number is only handed to customItem, and nothing is
                    // highlighted here.
                    if (EngineManager.isTxz()) {
                        if (customItem != null) {
                            customItem.setSelectIndex(index);
                        }
                    } else {
                        // A selection at position 0 is stored as 0 and blocks further taps too;
                        // nothing is selected only at the reset value of -1.
                        if (selectedIndex >= 0) {//已有选中项时忽略点击
                            return;
                        }
                        // Stored 0-based, so the tapped row is highlighted when rows are next
                        // bound.
                        selectedIndex = position + pageIndex * 3;
                        //做个模拟识别
                        VoicePresenter.getPresenter().setMultiContinueListening(true);
                        // Builds a recognition result as if "第N个" had been spoken, with N also as
                        // the serial, so a tap follows the same path as a spoken choice.
                        SRData data = new SRData();
                        data.setRawText("第" + index + "个");
                        SRData.ASR_Result result = new SRData.ASR_Result();
                        SRData.ResultObject resultObject = new SRData.ResultObject();
                        resultObject.setSerial(String.valueOf(index));
                        result.setResultObject(resultObject);
                        data.setResult(result);
                        VoicePresenter.getPresenter().fakeAsrSuccess(data);
                    }
                }
            });
        }
    }

    @Override
    public void exitSpeechMultiPage(boolean isSuccess) {
    }

    @Override
    public List<String> getMvwWords() {
        // Every phrase here has a matching branch in mvwSuccess: ordinal picks one to ten, first
        // and last picks, paging, and leaving.
        return Arrays.asList("第一个", "最前面那个", "最上面那个", "第二个", "第三个", "第四个", "第五个", "第六个", "第七个", "第八个", "第九个", "第十个",
                "最后面那个", "最下面那个", "最后一个", "上一页", "下一页", "翻页", "返回", "取消", "退出");
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor processInterceptor) {
        MvWDispatcher pageBreakHelper = MvWDispatcher.get();
        VoicePresenter presenter = VoicePresenter.getPresenter();
        L.d(TAG, "mvwSuccess = " + text + ",supportMvw = " + presenter.isSpeaking());
        if (pageBreakHelper.supportMvwBreak()) {
            // 动作：-1 无效，1 选择条目，2 上一页，3 下一页，4 关闭
            int actionCode = -1;
            // index is 1-based across the whole list, not within the page, so "第四个" picks the
            // fourth entry overall.
            int index = -1;
            if ("第一个".equalsIgnoreCase(text) ||
                    "最前面那个".equalsIgnoreCase(text) || "最上面那个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 1;
            } else if ("第二个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 2;
            } else if ("第三个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 3;
            } else if ("第四个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 4;
            } else if ("第五个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 5;
            } else if ("第六个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 6;
            } else if ("第七个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 7;
            } else if ("第八个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 8;
            } else if ("第九个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 9;
            } else if ("第十个".equalsIgnoreCase(text)) {
                actionCode = 1;
                index = 10;
            } else if ("最后面那个".equalsIgnoreCase(text) ||
                    "最下面那个".equalsIgnoreCase(text) || "最后一个".equalsIgnoreCase(text)) {
                actionCode = 1;
                // The last entry's number is the list size. The max keeps it at least 1, so for an
                // empty list the range check below skips the pick.
                index = Math.max(items.size(), 1);
            } else if ("上一页".equalsIgnoreCase(text)) {
                actionCode = 2;
            } else if ("下一页".equalsIgnoreCase(text) || "翻页".equalsIgnoreCase(text)) {
                actionCode = 3;
            } else if ("返回".equalsIgnoreCase(text) || "取消".equalsIgnoreCase(text)
                    || "退出".equalsIgnoreCase(text)) {
                actionCode = 4;
            }

            if (actionCode != -1) {
                switch (actionCode) {
                    case 1:
                        // Numbers past the list end are dropped silently: with 5 items "第九个" does
                        // nothing but still returns true.
                        if ((index > 0 && index <= items.size()) ) {
                            VoicePresenter.getPresenter().setMultiContinueListening(true);
                            SRData data = new SRData();
                            data.isFakeResult = true;
                            data.setRawText("第" + index + "个");
                            SRData.ASR_Result result = new SRData.ASR_Result();
                            SRData.ResultObject resultObject = new SRData.ResultObject();
                            resultObject.setSerial(String.valueOf(index));
                            result.setResultObject(resultObject);
                            data.setResult(result);
                            VoicePresenter.getPresenter().fakeAsrSuccess(data);
                        }
                        break;
                    case 2:
                        // Page moves reuse refreshItemData and speak its code's prompt; for
                        // example, "下一页" on the last of several pages speaks the last-page line.
                        announcePageVoice(refreshItemData(-1, 0));
                        break;
                    case 3:
                        announcePageVoice(refreshItemData(1, 0));
                        break;
                    case 4:
                        // Speech is stopped before the mirror layer is sent back.
                        VoicePresenter.getPresenter().stopSpeak();
                        LayerManager.get().pressMirrorBack();
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
        return false;
    }
}
