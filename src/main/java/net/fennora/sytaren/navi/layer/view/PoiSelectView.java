/*
 * Shows a list of navigation speech results one page at a time and lets the user pick an item by
 * touch, by swipe or by voice. setItems stores the full list, cuts out the slice for the current
 * page and posts refreshPage, which attaches the adapter, computes the page count and reports the
 * page to the OnPageActionListener. Swipes and voice page commands go through onMovePage, which
 * clears the page slice at once and posts appendPage to refill it and notify the adapter and
 * listener. Voice text arrives in mvwSuccess and is parsed one way for the iFlytek engine and
 * another for the TXZ engine. Item choices are reported to the listener as indexes into the full
 * list.
 */
package net.fennora.sytaren.navi.layer.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenUtils;

public class PoiSelectView extends RecyclerView implements OnThemeChangedListener, IVoiceController {
    private static final String TAG = "PoiSelectView";

    /**
     * The patterns are tried with matches(), so the whole recognized text must match, not just a
     * part of it.
     */
    private static final Pattern firstPagePattern = Pattern.compile("第一页");
    /**
     * Group 1 captures whatever lies between the two characters and is turned into a number by
     * SpeechUtils.getIndexFromString.
     */
    private static final Pattern selectIndexPattern = Pattern.compile("第(.*)个");
    private static final Pattern prevPagePattern = Pattern.compile("上一页");
    private static final Pattern nextPagePattern = Pattern.compile("(下一页)|翻页");

    /**
     * Every item given to setItems that is a NaviSpeechItem, in order; page slices are cut from
     * this list.
     */
    private final List<NaviSpeechItem> navSpeechItems = new ArrayList<>();
    /**
     * The items of the current page only; the adapter counts and binds from this list, so it is
     * the only data the rows show.
     */
    private final List<NaviSpeechItem> currentPageItems = new ArrayList<>();
    private ChoiceAdapter adapter;
    private int pageSize;
    private OnPageActionListener listener;
    private int totalPages;
    private int currentPage;
    /**
     * Row of the highlighted item within the current page, not within the full list; -1 means no
     * highlight.
     */
    private int selectedIndex = -1;
    private float touchDownY;
    /**
     * Set once a swipe has turned a page, so the same gesture cannot turn a second page.
     */
    private boolean touchMoved = false;
    private int touchSlop;

    public PoiSelectView(Context context) {
        this(context, null);
    }

    public PoiSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPageSize runs first because it also sets touchSlop, which the touch listener reads.
     */
    public PoiSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPageSize();
        initLayoutManager();
        initTouchListener();
    }

    /**
     * Picks how many rows fit on a page: 4 when the screen is portrait, the mirror ratio is at or
     * above the higher threshold, or Config.isLHU() is true; 5 when the ratio is at least 1.33; 6
     * otherwise.
     */
    private void initPageSize() {
        if (OrientationManager.get().isPort(getContext()) || OrientationManager.get().getMirrorRatio() >= 1.4545455F || Config.isLHU()) {
            pageSize = 4;
        } else if (OrientationManager.get().getMirrorRatio() >= 1.33F) {
            pageSize = 5;
        } else {
            pageSize = 6;
        }

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        // Compares the raw Y of the up event with the down point stored here or in
        // onInterceptTouchEvent. The offset is downY minus upY, so a finger moved upward gives a
        // positive value and turns to the next page. For example, down at 800 and up at 600 gives
        // 200, which is above the slop and moves forward.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = event.getRawY();
                    touchMoved = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!touchMoved) {
                        if (Math.abs(touchDownY - event.getRawY()) > touchSlop) {
                            onMovePage(touchDownY - event.getRawY());
                            touchMoved = true;
                        }
                    }
                    break;
            }
            // Returning false leaves the event to RecyclerView's own handling, so scrolling and
            // item clicks still work.
            return false;
        });
    }

    private void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: at this rate, scrolling one inch of screen takes
                        // 150 ms whatever the density.
                        return 150f / displayMetrics.densityDpi;
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // The distance to move is the gap between the view's top and the box's
                        // top, whatever snapPreference asks for, so the target ends up at the top.
                        return boxStart - viewStart;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
    }

    /**
     * Setting the adapter again rebinds every visible row. The page count is only updated here, so
     * onMovePage sees the right totalPages only after this posted call has run. For example, 9
     * items with pageSize 4 give ceil(2.25) = 3 pages.
     */
    private void refreshPage() {
        setAdapter(adapter);
        totalPages = (int) Math.ceil(navSpeechItems.size() * 1d / pageSize);
        if (listener != null) {
            listener.changeData(currentPageItems, currentPage, totalPages);
        }
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_result_list"};
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        Logger(text);
        int number = -1;
        int result = -1;
        boolean handled = false;
        MvWDispatcher dispatcher = MvWDispatcher.get();
        boolean isVoicePlaying = VoicePresenter.getPresenter().isSpeaking();
        L.d(TAG, "isSpeaking = " + isVoicePlaying + ",supportMvw = " + dispatcher.supportMvwOrder());
        if (EngineManager.isIFlytek()) {
            if (dispatcher.supportMvwBreak()) {
                // result: 1 select item, 2 previous page, 3 next page, 4 cancel
                if ("第一个".equalsIgnoreCase(text) || "最前面那个".equalsIgnoreCase(text) || "最上面那个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 1;
                } else if ("第二个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 2;
                } else if ("第三个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 3;
                } else if ("第四个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 4;
                } else if ("第五个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 5;
                } else if ("第六个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 6;
                } else if ("第七个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 7;
                } else if ("第八个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 8;
                } else if ("第九个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 9;
                } else if ("第十个".equalsIgnoreCase(text)) {
                    result = 1;
                    number = 10;
                } else if ("最后面那个".equalsIgnoreCase(text) || "最下面那个".equalsIgnoreCase(text) || "最后一个".equalsIgnoreCase(text)) {
                    result = 1;
                    // The last-item phrases choose the last item of the full list, not of the
                    // current page; with an empty list the number is 1, which handleVoiceCommand
                    // then refuses because it exceeds the size.
                    number = Math.max(navSpeechItems.size(), 1);
                } else if ("上一页".equalsIgnoreCase(text)) {
                    result = 2;
                } else if ("下一页".equalsIgnoreCase(text) || "翻页".equalsIgnoreCase(text)) {
                    result = 3;
                } else if ("返回".equalsIgnoreCase(text) || "取消".equalsIgnoreCase(text) || "退出".equalsIgnoreCase(text)) {
                    result = 4;
                }
                handled = result != -1;
                if (handled) {
                    TTSPresenter.getPresenter(getContext()).stopSpeak();
                    int finalResult = result;
                    int finalNumber = number;
                    String finalText = text;
                    handleVoiceCommand(finalResult, finalNumber, finalText);
                }
            }
        } else if (EngineManager.isTxz()) {
            if (firstPagePattern.matcher(text).matches()) {
                // A copy is passed because setItems clears navSpeechItems before it loops over its
                // argument; passing the list itself would empty it first.
                post(() -> setItems(new ArrayList<>(navSpeechItems), 0));
                handled = true;
            } else if (prevPagePattern.matcher(text).matches()) {
                // On this engine the result of onMovePage is not turned into a spoken hint as it
                // is in handleVoiceCommand.
                post(() -> onMovePage(-1));
                handled = true;
            } else if (nextPagePattern.matcher(text).matches()) {
                post(() -> onMovePage(1));
                handled = true;
            } else {
                Matcher matcher = selectIndexPattern.matcher(text);
                if (matcher.matches()) {
                    String index = matcher.group(1);
                    int selectIndex = SpeechUtils.getIndexFromString(index);
                    L.d(TAG, "index = " + index + ",select index = " + selectIndex);
                    if (listener != null) {
                        // The parsed one-based number is passed on as a zero-based index without
                        // checking it against the list size.
                        post(() -> listener.onClickItem(selectIndex - 1));
                    }
                    handled = true;
                }
            }
        }

        return handled;
    }

    private void Logger(String text) {
        L.d(TAG, "text = " + text);
    }

    /**
     * Takes an index into the full list and stores its row within the page. For example, pageSize
     * 4 and position 6 give selectedIndex 2, and on page 1 the range 4 to 7 holds 6, so rows
     * preIndex and 2 are redrawn on the main thread. When position is off the current page,
     * selectedIndex still changes but no row is redrawn.
     */
    public void onClickPosition(int position) {
        int preIndex = selectedIndex;
        boolean onPage = position >= currentPage * pageSize && position < (currentPage + 1) * pageSize;
        selectedIndex = position % pageSize;
        L.d(TAG, "position = " + position + ", preIndex = " + preIndex + ", currentPage = " + currentPage + ", pageCount = " + pageSize);
        if (selectedIndex != preIndex && onPage) {
            if (preIndex != -1) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    adapter.notifyItemChanged(preIndex);
                    adapter.notifyItemChanged(selectedIndex);
                });
            } else {
                CBThreadPoolExecutor.runOnMainThread(() -> adapter.notifyItemChanged(selectedIndex));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While the activity is switching views the detach is skipped, so continuous listening is
        // left as it is.
        if(BaseProjectableActivity.sSwitchingView.get()){
            return;
        }
        VoicePresenter.getPresenter().setMultiContinueListening(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = e.getRawY();
                touchMoved = false;
                break;
            default:
        }
        return super.onInterceptTouchEvent(e);
    }

    @SuppressLint("NotifyDataSetChanged")
    public int onMovePage(float offset) {
        if (totalPages == 1) return 3;
        if (offset > 0) {
            if (currentPage + 1 < totalPages) {
                currentPage += 1;
            } else {
                return 1;
            }
        } else if (offset < 0) {
            // currentPage + 1 >= 2 holds exactly when currentPage is at least 1, that is, when a
            // previous page exists.
            if (currentPage + 1 >= 2) {
                currentPage -= 1;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
        int startPos = currentPage * pageSize;
        int endPos = startPos + pageSize;
        // An end past the last index is clamped to the list size, so subList never runs past the
        // end.
        endPos = endPos > navSpeechItems.size() - 1 ? navSpeechItems.size() : endPos;
        if (startPos >= 0 && startPos < navSpeechItems.size()) {
            currentPageItems.clear();
            int finalStartPos = startPos;
            int finalEndPos = endPos;
            post(()-> appendPage(finalStartPos, finalEndPos));
        }
        return 0;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Setting the same adapter again rebinds every row, so colors and backgrounds are read
        // from the new theme.
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    @Override
    public String getStatFriendlyName() {
        return "虚拟屏列表选项";
    }

    /**
     * Result codes follow the comment in mvwSuccess. For code 1 the number is one-based and
     * checked against the full list, then sent to the listener as number - 1 on the main thread.
     * Codes 2 and 3 move a page and speak the hint that matches onMovePage's return value.
     */
    private void handleVoiceCommand(int result, int number, String text) {
        switch (result) {
            case 1:
                if (number > 0 && number <= navSpeechItems.size()) {
                    L.d(TAG, "onClickItem changListener = " + this.listener);
                    int finalNumber = number;
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        if (listener != null) {
                            listener.onClickItem(finalNumber - 1);
                        }
                    });
                }
                break;
            case 2:
                int preRet = onMovePage(-1);
                speakPageHint(preRet);
                break;
            case 3:
                int nextRet = onMovePage(1);
                speakPageHint(nextRet);
                break;
            case 4:
                // pass the spoken text on as a recognition result
                SRData srData = new SRData();
                // Marked as a fake result so the presenter can treat the spoken exit word as if
                // recognition had produced it.
                srData.isFakeResult = true;
                srData.setRawText(text);
                VoicePresenter.getPresenter().fakeAsrSuccess(srData);
                break;
        }
    }

    /**
     * Maps onMovePage's return codes to a prompt. Any other code leaves the text empty, and then
     * speech is stopped instead of prompting and listening again.
     */
    private void speakPageHint(int page_result) {
        String text = "";
        switch (page_result) {
            case 1:
                text = getContext().getString(R.string.speech_multi_page_last);
                break;
            case 0:
                text = MainApplication.getInstance().getString(R.string.continue_select_text);
                break;
            case -1:
                text = getContext().getString(R.string.speech_multi_page_first);
                break;
            case 3:
                text = getContext().getString(R.string.speech_multi_page_only_one);
                break;
            default:
        }
        if (!TextUtils.isEmpty(text)) {
            VoicePresenter.getPresenter().breakAndContinueListening(text);
        } else {
            VoicePresenter.getPresenter().stopSpeak();
        }
    }

    /**
     * Only clears the stored row; rows already drawn keep their highlight until they are rebound.
     */
    public void resetIndex() {
        selectedIndex = -1;
    }

    public class ChoiceAdapter extends Adapter<PoiSelectViewHolder> {

        private ChoiceAdapter() {
        }

        @NonNull
        @Override
        public PoiSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Row height is set before the holder is returned so that exactly pageSize rows fill
            // the space. In landscape the height is shared out from the list's own height;
            // otherwise from 240 dp, so with pageSize 4 each row is 60 dp.
            View view = LayoutInflater.from(getContext()).inflate(net.fennora.sytaren.navi.R.layout.view_speech_nav_item_select, parent, false);
            if (OrientationManager.get().isLand(getContext())) {
                view.getLayoutParams().height = getHeight() / pageSize;
            } else {
                view.getLayoutParams().height = ScreenUtils.dp2px(getContext(),240) / pageSize;
            }
            return new PoiSelectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PoiSelectViewHolder holder, int position) {
            // position is the row within the current page, since getItemCount returns the page
            // slice size.
            NaviSpeechItem item = currentPageItems.get(position);
            if (item != null) {
                String indexNum;
                // Index labels are one-based with two digits up to ten: id 0 shows "01", id 8
                // shows "09" and id 9 shows "10".
                if (item.getId() < 9) {
                    indexNum = "0%d";
                } else {
                    indexNum = "%d";
                }
                indexNum = String.format(Locale.ENGLISH, indexNum, item.getId() + 1);
                holder.indexText.setText(indexNum);
                String title = item.getTitle();
                if (title != null) {
                    holder.titleText.setVisibility(VISIBLE);
                    holder.titleText.setText(title);
                } else {
                    // A view hidden here is made visible again when the holder is rebound to
                    // an item with a title.
                    holder.titleText.setVisibility(GONE);
                }
                String subTitle = item.getSubTitle();
                if (subTitle != null) {
                    holder.subtitleText.setVisibility(VISIBLE);
                    holder.subtitleText.setText(subTitle);
                } else {
                    holder.subtitleText.setVisibility(GONE);
                }
                String description = item.getDescription();
                // Unlike the title and subtitle, the description view is never hidden, even when
                // the text is null.
                holder.descriptionText.setText(description);
                Theme mapTheme = ThemeManager.get().getMapTheme();
                holder.indexText.setTextColor(mapTheme.color(net.fennora.sytaren.navi.R.color.c_t1));
                holder.titleText.setTextColor(mapTheme.color(net.fennora.sytaren.navi.R.color.c_t1));
                holder.subtitleText.setTextColor(mapTheme.color(net.fennora.sytaren.navi.R.color.c_t2));
                holder.descriptionText.setTextColor(mapTheme.color(net.fennora.sytaren.navi.R.color.c_t2));
                holder.itemBackground.setBackground(mapTheme.drawable(getContext(), net.fennora.sytaren.navi.R.drawable.theme_c_popup_bg_p2_selector));
            }
            // Applied after the default colors so that the highlighted row's colors take over;
            // other rows keep their theme colors.
            Theme mapTheme = ThemeManager.get().getMapTheme();
            if (position == selectedIndex) {
                holder.indexText.setTextColor(mapTheme.colorStateList(net.fennora.sytaren.navi.R.color.theme_color_voice_map_search));
                holder.titleText.setTextColor(mapTheme.colorStateList(net.fennora.sytaren.navi.R.color.theme_color_voice_map_search));
                holder.subtitleText.setTextColor(mapTheme.colorStateList(net.fennora.sytaren.navi.R.color.theme_color_voice_map_search));
                holder.descriptionText.setTextColor(mapTheme.colorStateList(net.fennora.sytaren.navi.R.color.theme_color_voice_map_search));
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return currentPageItems.size();
        }
    }

    public class PoiSelectViewHolder extends ViewHolder {

        /**
         * Views are looked up once per holder and reused every time the holder is bound.
         */
        public TextView indexText;
        public TextView titleText;
        public TextView subtitleText;
        public TextView descriptionText;
        public View itemBackground;

        public PoiSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.speech_multi_choice_index_text);
            titleText = itemView.findViewById(R.id.speech_multi_choice_title_text);
            subtitleText = itemView.findViewById(R.id.speech_multi_choice_subtitle_text);
            descriptionText = itemView.findViewById(R.id.speech_multi_choice_description_text);
            itemBackground = itemView.findViewById(R.id.ll_item_bg);
            setClickListener(itemView);
        }

        private void setClickListener(@NonNull View itemView) {
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Page-relative position turned into an absolute one for both the highlight
                    // and the listener.
                    int pos = getBindingAdapterPosition() + currentPage * pageSize;
                    onClickPosition(pos);
                    if (PoiSelectView.this.listener != null)
                        PoiSelectView.this.listener.onClickItem(pos);
                }
            });
        }
    }

    /**
     * Callback for the page owner. changeData receives the live page list, the zero-based page
     * index and the total page count; onClickItem receives an index into the full list.
     */
    public interface OnPageActionListener {
        void changeData(List<NaviSpeechItem> items, int index, int count);

        void onClickItem(int position);
    }

    public void setChangListener(OnPageActionListener listener) {
        this.listener = listener;
    }

    /**
     * index is the zero-based page to show first. Elements that are not NaviSpeechItem are
     * dropped, so indexes count only the kept items. If index points past the last page, the page
     * slice stays empty. The adapter is created only once, and the highlight is cleared because
     * the rows are being replaced.
     */
    public void setItems(@NonNull List<?> items, int index) {
        navSpeechItems.clear();
        currentPageItems.clear();
        currentPage = index;
        for (Object item : items) {
            if (item instanceof NaviSpeechItem) {
                navSpeechItems.add((NaviSpeechItem) item);
            }
        }
        int startPos = currentPage * pageSize;
        int endPos = startPos + pageSize;
        endPos = endPos > navSpeechItems.size() - 1 ? navSpeechItems.size() : endPos;
        if (startPos >= 0 && startPos < navSpeechItems.size()) {
            currentPageItems.clear();
            currentPageItems.addAll(navSpeechItems.subList(startPos, endPos));
        }
        if (adapter == null) {
            adapter = new ChoiceAdapter();
        }
        resetIndex();
        // Posted, so the adapter is attached and totalPages updated on the view's message queue
        // after this call returns.
        post(this::refreshPage);
    }

    /**
     * Returns the internal list itself, so its contents change when the page is moved or the items
     * are reset.
     */
    public List<NaviSpeechItem> getCurrentNavSpeechItems() {
        return currentPageItems;
    }

    public List<NaviSpeechItem> getNavSpeechItems() {
        return navSpeechItems;
    }

    /**
     * Runs after onMovePage has cleared the page list, so the list holds only the new slice before
     * the adapter is told to redraw.
     */
    private void appendPage(int startPos, int endPos) {
        currentPageItems.addAll(navSpeechItems.subList(startPos, endPos));
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.changeData(currentPageItems, currentPage, totalPages);
        }
    }


    /**
     * Describes the current page: its size, zero-based page index and page count, plus the id of
     * its first item, or 0 when the page is empty.
     */
    public PageDataInfo getPageInfo(){
        PageDataInfo pageDataInfo = new PageDataInfo();
        pageDataInfo.countInPage = currentPageItems.size();
        pageDataInfo.pageCur = currentPage;
        pageDataInfo.pageTotal = totalPages ;
        if (currentPageItems.size() >  0){
            NaviSpeechItem naviSpeechItem = currentPageItems.get(0);
            if (naviSpeechItem != null) {
                pageDataInfo.startInPage = naviSpeechItem.getId();
            }
        } else {
            pageDataInfo.startInPage = 0;
        }

        return pageDataInfo;
    }

}
