/*
 * Shows a list of navigation result items one page at a time, four rows per page, and lets the
 * user pick an item or change page by tapping, swiping vertically or speaking. setItems stores the
 * full list and slices out the current page, and a posted updatePages attaches the adapter and
 * reports the page count. onMovePage re-slices for swipes and voice page commands. mvwSuccess maps
 * recognized phrases to selection, paging or exit actions, using different matching per speech
 * engine. All row choices and page changes reach the owner through OnPageActionListener, while
 * selectedIndex drives the highlighted row in ChoiceAdapter.
 */
package net.fennora.sytaren.navi.layer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class VirtualMapPoiSelectView extends RecyclerView implements OnThemeChangedListener, IVoiceController {
    /**
     * Rows shown per page, set to 4 in initConfig; page slicing, row height and the
     * absolute-to-row conversions all divide or multiply by it.
     */
    private int pageCount;

    // 当前已选择过得格子的索引
    private int selectedIndex;

    /**
     * Zero-based page number, used with pageCount to turn a row into an absolute index.
     */
    private int currentPage;

    /**
     * Number of pages, recomputed only when the posted updatePages runs, so onMovePage sees the
     * old total until then.
     */
    private int pageTotal;

    /**
     * Minimum vertical finger travel, in pixels, before a touch counts as a page swipe.
     */
    private int touchSlop;

    /**
     * Y of the last down event on screen; raw coordinates keep it stable while the list scrolls.
     */
    private float lastTouchY;
    /**
     * Limits each gesture to one page move; cleared on every down event.
     */
    private boolean pageSwiped;

    private static final Pattern firstPagePattern = Pattern.compile("第一页");
    /**
     * The captured group is the spoken ordinal between the two fixed characters; it is turned into
     * a number by SpeechUtils.getIndexFromString.
     */
    private static final Pattern indexPattern = Pattern.compile("第(.*)个");
    private static final Pattern prevPagePattern = Pattern.compile("上一页");
    /**
     * Matches either of two phrases that both mean next page.
     */
    private static final Pattern nextPagePattern = Pattern.compile("(下一页)|翻页");

    public VirtualMapPoiSelectView(Context context) {
        this(context, null);
    }

    public VirtualMapPoiSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ChoiceAdapter choiceAdapter;
    private OnPageActionListener pageActionListener;
    /**
     * Full item list; only NaviSpeechItem entries from setItems are kept.
     */
    private final List<NaviSpeechItem> navSpeechItems = new ArrayList<>();
    /**
     * Slice of navSpeechItems for the current page; the adapter reads rows from it, so it must
     * change only together with an adapter refresh.
     */
    private final List<NaviSpeechItem> currentPageItems = new ArrayList<>();

    // 初始化
    public VirtualMapPoiSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initConfig();

        setupLayoutManager();

        selectedIndex = -1;
        pageSwiped = false;

        setupTouchListener();
    }

    private void initConfig() {
        pageCount = 4;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, RecyclerView.State state, int position) {
                // The scroller puts the target row's top at the list's top, not just into view, at
                // 150 / densityDpi milliseconds per pixel.
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                                return 150f / displayMetrics.densityDpi;
                            }

                            @Override
                            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                // Distance that aligns the target row's start with the list's
                                // start, e.g. box start 0 and row start 240 gives -240.
                                return (boxStart - viewStart);
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        setLayoutManager(layoutManager);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // Fires at most one page move, on finger up, when the vertical distance from the down
        // point passes touchSlop. Moving the finger up yields a positive distance and the next
        // page. Returning false leaves scrolling and row clicks to normal handling.
        setOnTouchListener((v, event) -> {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                lastTouchY = event.getRawY();
                pageSwiped = false;
            } else if (action == MotionEvent.ACTION_UP) {

                if (!pageSwiped) {

                    if (Math.abs(lastTouchY - event.getRawY()) > touchSlop) {

                        onMovePage(lastTouchY - event.getRawY());

                        pageSwiped = true;
                    }
                }
            }

            return false;
        });
    }

    // 设置页面滑动监听
    public void setChangListener(OnPageActionListener listener) {
        this.pageActionListener = listener;
    }

    public List<NaviSpeechItem> getNavSpeechItems() {
        return navSpeechItems;
    }

    public List<NaviSpeechItem> getCurrentNavSpeechItems() {
        return currentPageItems;
    }

    /**
     * startInPage takes the id of the first row on the page; with an empty page it is 0, and with
     * a null first row it keeps PageDataInfo's default.
     */
    public PageDataInfo getPageInfo() {
        PageDataInfo pageDataInfo = new PageDataInfo();
        pageDataInfo.countInPage = currentPageItems.size();
        pageDataInfo.pageCur = currentPage;
        pageDataInfo.pageTotal = pageTotal;
        if (currentPageItems.size() > 0) {
            NaviSpeechItem naviSpeechItem = currentPageItems.get(0);
            if (naviSpeechItem != null) {
                pageDataInfo.startInPage = naviSpeechItem.getId();
            }
        } else {
            pageDataInfo.startInPage = 0;
        }

        return pageDataInfo;
    }

    /**
     * Replaces the whole list and shows page itemsPage. Example with 10 items and 4 per page: page
     * 1 gives items 4 to 7 and page 2 gives items 8 and 9, because the end is clamped to the list
     * size. A page past the end leaves the page empty. The selection is cleared, and the adapter
     * and listener are updated on a later main-thread pass.
     */
    public void setItems(@NonNull List<?> items, int itemsPage) {
        // Both lists are cleared before items is read, so a caller passing navSpeechItems itself
        // must pass a copy, as mvwSuccess does, or nothing is left to copy.
        navSpeechItems.clear();
        currentPageItems.clear();

        currentPage = itemsPage;

        for (Object item : items) {
            if (item instanceof NaviSpeechItem) {
                navSpeechItems.add((NaviSpeechItem) item);
            }
        }

        int itemsStart = currentPage * pageCount;

        int itemsEnd = itemsStart + pageCount;

        if (itemsEnd > (navSpeechItems.size() - 1))
            itemsEnd = navSpeechItems.size();

        if (itemsStart >= 0 && itemsStart < navSpeechItems.size()) {
            currentPageItems.clear();
            currentPageItems.addAll(navSpeechItems.subList(itemsStart, itemsEnd));
        }

        if (choiceAdapter == null) {
            choiceAdapter = new ChoiceAdapter();
        }

        resetIndex();
        // Posted so the adapter is attached outside the caller's flow; onCreateViewHolder sizes
        // rows from the list's current height.
        post(this::updatePages);
    }

    public void resetIndex() {
        selectedIndex = -1;
    }

    /**
     * Attaches the shared adapter and recomputes pageTotal by rounding up, e.g. 10 items / 4 per
     * page = 3 pages, then reports the page to the listener.
     */
    private void updatePages() {
        setAdapter(choiceAdapter);

        pageTotal = (int) Math.ceil(navSpeechItems.size() * 1.0 / pageCount);

        if (pageActionListener != null) {
            pageActionListener.changeData(currentPageItems, currentPage, pageTotal);
        }
    }

    /**
     * Marks an absolute position as selected and redraws only the affected rows. Example with page
     * 1 and 4 rows per page: positions 4 to 7 are on screen, and position 6 is row 2. The previous
     * selection's row is refreshed too. The selection is stored even when off page or unchanged,
     * but then nothing is redrawn.
     */
    public void onClickPosition(int position) {
        int preIndex = selectedIndex;

        selectedIndex = position;

        boolean inCurrentPage = !(position < currentPage * pageCount || position >= ((currentPage + 1) * pageCount));
        int itemIndex = position % pageCount;

        L.d("PoiSelectView", "position = " + position + ", preIndex = " + preIndex + ", currentPage = " + currentPage + ", pageCount = " + pageCount);

        if (selectedIndex == preIndex || !inCurrentPage) return;

        if (preIndex != -1) {
            // Adapter notifications are posted to the main thread because this can be reached from
            // speech callbacks.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                choiceAdapter.notifyItemChanged(preIndex % pageCount);
                choiceAdapter.notifyItemChanged(itemIndex);
            });
        } else {
            CBThreadPoolExecutor.runOnMainThread(() -> choiceAdapter.notifyItemChanged(itemIndex));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Also records the down point here because row views may consume the down event, so the
        // touch listener would not see it. The listener still sees the later up event once the
        // list takes over the drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录初始触摸位置
            lastTouchY = event.getRawY();
            pageSwiped = false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("NotifyDataSetChanged")
    public int onMovePage(float distance) {
        if (pageTotal == 1)
            return 3;

        if (distance > 0) {
            if ((currentPage + 1) < pageTotal) {
                currentPage++;
            } else {
                return 1;
            }
        } else if (distance < 0) {
            // True for any page after the first, e.g. page 1 steps back to page 0.
            if ((currentPage + 1) >= 2) {
                currentPage--;
            } else {
                return -1;
            }
        } else {
            return 0;
        }

        int itemsStart = currentPage * pageCount;
        int itemsEnd = itemsStart + pageCount;

        if (itemsEnd > (navSpeechItems.size() - 1))
            itemsEnd = navSpeechItems.size();

        final int startPos = itemsStart;
        final int endPos = itemsEnd;
        if (startPos >= 0 && startPos < navSpeechItems.size()) {
            // The page is emptied now and refilled in a posted appendItems, so rows and the
            // listener update together on the main thread.
            currentPageItems.clear();
            post(() -> appendItems(startPos, endPos));
        }
        return 0;
    }

    /**
     * Fills the current page from the full list, redraws every row and reports the new page to the
     * listener.
     */
    private void appendItems(int start, int end) {
        currentPageItems.addAll(navSpeechItems.subList(start, end));

        choiceAdapter.notifyDataSetChanged();

        if (pageActionListener != null) {
            pageActionListener.changeData(currentPageItems, currentPage, pageTotal);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Setting the adapter again makes the list rebuild its rows, so onBindViewHolder reads
        // colors and backgrounds from the new theme.
        if (choiceAdapter != null) setAdapter(choiceAdapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While BaseProjectableActivity marks a view switch in progress, detaching leaves the
        // voice presenter's listening mode unchanged.
        if (BaseProjectableActivity.sSwitchingView.get()) return;

        VoicePresenter.getPresenter().setMultiContinueListening(true);
    }


    @Override
    public List<String> getMvwWords() {
        return null;
    }

    @Override
    public String[] getBizTypes() {
        return new String[] {"navigation_result_list"};
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.d("PoiSelectView", "text = " + text);
        MvWDispatcher mvWDispatcher = MvWDispatcher.get();
        L.d("PoiSelectView", "isSpeaking = " + VoicePresenter.getPresenter().isSpeaking() + ",supportMvw = " + mvWDispatcher.supportMvwOrder());

        if (EngineManager.isIFlytek()) {
            if (!mvWDispatcher.supportMvwBreak()) return false;

            int type;
            int index;

            if ("第一个".equalsIgnoreCase(text)) {
                type = 1;
                index = 1;
            } else if ("第二个".equalsIgnoreCase(text)) {
                type = 1;
                index = 2;
            } else if ("第三个".equalsIgnoreCase(text)) {
                type = 1;
                index = 3;
            } else if ("第四个".equalsIgnoreCase(text)) {
                type = 1;
                index = 4;
            } else if ("第五个".equalsIgnoreCase(text)) {
                type = 1;
                index = 5;
            } else if ("第六个".equalsIgnoreCase(text)) {
                type = 1;
                index = 6;
            } else if ("第七个".equalsIgnoreCase(text)) {
                type = 1;
                index = 7;
            } else if ("第八个".equalsIgnoreCase(text)) {
                type = 1;
                index = 8;
            } else if ("第九个".equalsIgnoreCase(text)) {
                type = 1;
                index = 9;
            } else if ("第十个".equalsIgnoreCase(text)) {
                type = 1;
                index = 10;
            } else if ("最前面那个".equalsIgnoreCase(text) || "最上面那个".equalsIgnoreCase(text)) {
                type = 1;
                index = 1;
            } else if ("最后面那个".equalsIgnoreCase(text) || "最下面那个".equalsIgnoreCase(text) || "最后一个".equalsIgnoreCase(text)) {
                type = 1;
                // The last item of the whole list, not of the current page; the minimum of 1 keeps
                // the value a valid 1-based number.
                index = Math.max(navSpeechItems.size(), 1);
            } else if ("上一页".equalsIgnoreCase(text)) {
                type = 2;
                index = -1;
            } else if ("下一页".equalsIgnoreCase(text) || "翻页".equalsIgnoreCase(text)) {
                type = 3;
                index = -1;
            } else if ("返回".equalsIgnoreCase(text) || "取消".equalsIgnoreCase(text) || "退出".equalsIgnoreCase(text)) {
                type = 4;
                index = -1;
            } else {
                type = -1;
                index = -1;
            }

            if (type != -1) {
                // Current speech is stopped before acting so the action's own prompt is not talked
                // over.
                TTSPresenter.getPresenter(getContext()).stopSpeak();

                // 处理语音命令
                handleVoiceCommand(type, index, text);
                return true;
            }
        } else if (EngineManager.isTxz()) {
            if (firstPagePattern.matcher(text).matches()) {
                post(() -> {
                    // A copy is passed because setItems clears navSpeechItems before reading its
                    // argument.
                    setItems(new ArrayList<>(navSpeechItems), 0);
                });
                return true;
            } else if (prevPagePattern.matcher(text).matches()) {
                post(() -> {
                    onMovePage(-1);
                });
                return true;
            } else if (nextPagePattern.matcher(text).matches()) {
                post(() -> {
                    onMovePage(1);
                });
                return true;
            }

            Matcher matcher = indexPattern.matcher(text);
            if (matcher.matches()) {
                String index = matcher.group(1);

                int selectIndex = SpeechUtils.getIndexFromString(index);
                L.d("PoiSelectView", "index = " + index + ",select index = " + selectIndex);

                if (pageActionListener != null) {
                    // The spoken ordinal is 1-based and the listener takes a 0-based index, e.g.
                    // the third item becomes 2.
                    post(() -> pageActionListener.onClickItem(selectIndex - 1));
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 处理语音命令
     */
    private void handleVoiceCommand(int type, int index, String text) {
        switch (type) {
            case 1: // 选择选项
                if (index > 0 && index <= navSpeechItems.size()) {
                    L.d("PoiSelectView", "onClickItem changListener = " + pageActionListener);
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        if (pageActionListener != null) {
                            pageActionListener.onClickItem(index - 1);
                        }
                    });
                }
                break;

            case 2: // 上一页
                int result = onMovePage(-1);
                announcePageResult(result);
                break;

            case 3: // 下一页
                result = onMovePage(1);
                announcePageResult(result);
                break;

            case 4: // 退出/返回
                SRData srData = new SRData();
                srData.isFakeResult = true;
                srData.setRawText(text);
                VoicePresenter.getPresenter().fakeAsrSuccess(srData);
                break;
        }
    }

    /**
     * 翻页结果播报
     */
    private void announcePageResult(int result) {
        String announcement;
        switch (result) {
            case 0:
                announcement = MainApplication.getInstance().getString(R.string.continue_select_text);
                break;
            case 1:
                announcement = getContext().getString(R.string.speech_multi_page_last);
                break;
            case 3:
                announcement = getContext().getString(R.string.speech_multi_page_only_one);
                break;
            case -1:
                announcement = getContext().getString(R.string.speech_multi_page_first);
                break;
            default:
                announcement = "";
        }

        if (!TextUtils.isEmpty(announcement)) {
            VoicePresenter.getPresenter().breakAndContinueListening(announcement);
        } else {
            VoicePresenter.getPresenter().stopSpeak();
        }
    }

    @Override
    public String getStatFriendlyName() {
        return "虚拟屏列表选项";
    }

    public class ChoiceAdapter extends RecyclerView.Adapter<PoiSelectViewHolder> {
        private ChoiceAdapter() {}

        @NonNull
        @Override
        public PoiSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is one pageCount-th of the list's height at creation time, so exactly one
            // page of rows fills the view.
            View itemView = LayoutInflater.from(VirtualMapPoiSelectView.this.getContext())
                    .inflate(net.fennora.sytaren.navi.R.layout.view_speech_nav_item_select_on_virtual_map, parent, false);

            itemView.getLayoutParams().height = (VirtualMapPoiSelectView.this.getHeight()) / pageCount;

            return new PoiSelectViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PoiSelectViewHolder holder, int position) {
            NaviSpeechItem speechNavItem = currentPageItems.get(position);
            if (speechNavItem != null) {
                // Shows the 1-based number with two digits for the first nine ids, e.g. id 0 shows
                // 01 and id 9 shows 10.
                String indexText = String.format(Locale.ENGLISH, speechNavItem.getId() < 9 ? "0%d" : "%d", speechNavItem.getId() + 1);
                holder.indexText.setText(indexText);

                String title = speechNavItem.getTitle();
                if (title != null) {
                    holder.titleText.setVisibility(VISIBLE);
                    holder.titleText.setText(title);
                } else {
                    holder.titleText.setVisibility(GONE);
                }

                // Colors and the background are set on every bind, since recycled holders may
                // still carry the previous row's highlight color.
                Theme theme = ThemeManager.get().getMapTheme();
                holder.indexText.setTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t14));
                holder.titleText.setTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t14));
                holder.indexText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);

                holder.itemBackground.setBackground(theme.drawable(VirtualMapPoiSelectView.this.getContext(), net.fennora.sytaren.navi.R.drawable.theme_c_popup_bg_p2_selector));
            }

            // The row's absolute index is its page position plus the page offset; only an exact
            // match with selectedIndex gets the navigation color.
            if ((position + (currentPage * pageCount)) == selectedIndex) {
                int navColor = ThemeManager.get().getTheme().color(net.fennora.sytaren.navi.R.color.c_map_navi);
                holder.indexText.setTextColor(navColor);
                holder.titleText.setTextColor(navColor);
            }
        }

        @Override
        public int getItemCount() {
            return currentPageItems.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's position on the page, so the same id is reused on every page.
            return position;
        }
    }

    public class PoiSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public TextView titleText;
        public View itemBackground;

        /**
         * Looks up the row's views once and attaches a click handler that reports the row's
         * absolute index.
         */
        public PoiSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.speech_multi_choice_index_text);
            titleText = itemView.findViewById(R.id.speech_multi_choice_title_text);
            itemBackground = itemView.findViewById(R.id.ll_item_bg);
            setupClick(itemView);
        }

        private void setupClick(@NonNull View itemView) {
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The row within the current page is moved by the page offset to an absolute
                    // index.
                    int pos = getBindingAdapterPosition() + currentPage * pageCount;

                    // The highlight is updated before the listener is told, so the row already
                    // shows as selected when the owner reacts.
                    onClickPosition(pos);

                    if (pageActionListener != null) {
                        pageActionListener.onClickItem(pos);
                    }
                }
            });
        }
    }

    /**
     * Receives item picks as 0-based absolute indexes into the full list, along with every page
     * change as the page's items, page number and page total.
     */
    public interface OnPageActionListener {
        void onClickItem(int index);

        void changeData(List<NaviSpeechItem> subList, int currentPage, int pageTotal);
    }
}
