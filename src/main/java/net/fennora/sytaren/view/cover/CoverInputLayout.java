/*
 * Hosts a full-screen text input page that edits text on behalf of another input field,
 * represented by a BackMirrorEditListener attached through setListenerObject. Each edit and cursor
 * move is mirrored to that listener, and its callback receives search, item-click, load-more and
 * shade-state events. Results come back through sendDatas into a shared list that SearchAdapter
 * renders. Shade changes are debounced through a main-looper Handler. onCreate resolves views and
 * wires listeners, onShow focuses the field, shows the keyboard and registers for theme changes,
 * and onHide undoes these.
 */
package net.fennora.sytaren.view.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.dialog.VirtualShadeFactory;
import net.fennora.sytaren.common.inter.BackMirrorEditListener;
import net.fennora.sytaren.common.inter.CoverInputView;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.utils.RecyclerViewUtils;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.utils.OutlineProvider;

import org.jetbrains.annotations.NotNull;

public class CoverInputLayout extends CoverInputView implements OnThemeChangedListener {
    public static final String TAG = "CoverInputLayout";
    /**
     * The field this page currently mirrors. It stays null until setListenerObject runs, so every
     * callback path checks it.
     */
    private BackMirrorEditListener listener;
    private View rootView;
    private ImageView backButton;
    private View inputBackground;
    private ImageView searchIcon;
    private EditText inputEdit;
    private TextView searchButton;
    private ImageView logoView;
    private TextView contentText;
    private RecyclerView resultList;
    private SearchAdapter adapter;
    /**
     * Rows for SearchAdapter, each a title and an optional description. They are cleared by an
     * empty list or a delivered shade change, and appended to otherwise.
     */
    private final ArrayList<Pair<String, String>> results = new ArrayList<>();
    /**
     * Last state passed to setShadeState, used to drop repeated requests for the same state.
     */
    private boolean shadeShown;
    private boolean focusRequested = false;

    /**
     * Delivers debounced shade changes on the main thread. Message 1 carries the Boolean state,
     * which is forwarded to the listener's callback, and it also empties the result list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                L.d(TAG, "handleMessage setShadeState isShow = " + msg.obj);
                if (listener != null && msg.obj instanceof Boolean) {
                    listener.getCallBack().setShadeState((Boolean) msg.obj);
                    results.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Scheduled by onShow with a delay of 2000 and cancelled by onHide. If the activity is still
     * not showing when it runs, a toast asks the user to open the app on the phone.
     */
    private final Runnable hideTask = () -> {
        if (!mActivity.isShowing()) {
            MToast.show(R.string.please_open_app_on_phone);
        }
    };

    public CoverInputLayout(Context context) {
        super(context);
    }

    /**
     * null, empty and non-empty lists mean different things. null restores the placeholder logo
     * and text, but only while no results are held. An empty list clears the results. A non-empty
     * list is appended, so load-more pages accumulate: calls with 10 and then 5 pairs leave 15
     * rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void sendDatas(ArrayList<Pair<String, String>> datas) {
        if (datas == null) {
            if (!results.isEmpty()) return;
            logoView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
            // Sizes the logo to 128 by 128 dp with an 80 dp top margin, converted with the display
            // density. At density 2.0 that is 256 px square with a 160 px margin.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, getResources().getDisplayMetrics());
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            logoView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_common_img_search));
            contentText.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            return;
        }
        if (datas.size() == 0) {
            results.clear();
        } else {
            L.d(TAG, "datas.size:" + datas.size());
            results.addAll(datas);
        }
        // The list replaces the placeholder only when it has rows. After an empty list, the
        // placeholder views keep whatever visibility they had.
        if (results.size() > 0) {
            logoView.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearInputContent() {
        if (inputEdit != null) {
            inputEdit.setText(R.string.nullstring);
        }
    }

    @Override
    public String getInputContent() {
        return inputEdit.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cover_input;
    }

    @Override
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_INPUT;
    }

    /**
     * Consumes the back press by returning true, and asks the cover root to return to its cover
     * page.
     */
    @Override
    public boolean onBackPressed() {
        L.d(TAG, "onBackPressed: ");
        mActivity.getCoverRoot().addToCover();
        return true;
    }

    /**
     * Must run before the other hooks, because it resolves every view field and builds the adapter
     * with the activity as context. The search button starts disabled until afterTextChanged
     * enables it.
     */
    @Override
    public void onCreate() {
        L.d(TAG, "onCreate: ");
        hideSoftKeyboard(this);
        rootView = findViewById(R.id.c_root);
        backButton = findViewById(R.id.iv_cover_back);
        inputBackground = findViewById(R.id.bg_input);
        searchIcon = findViewById(R.id.iv_search);
        inputEdit = findViewById(R.id.et_cover_input);
        searchButton = findViewById(R.id.tv_cover_search);
        logoView = findViewById(R.id.iv_logo);
        contentText = findViewById(R.id.tv_show_content);
        resultList = findViewById(R.id.rv_search_list);
        adapter = new SearchAdapter(mActivity);
        resultList.setAdapter(adapter);
        resultList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        OutlineProvider.clipRoundRect(inputBackground, R.dimen.r_3);
        setupListeners();
        this.inputEdit.requestFocus();
        this.searchButton.setEnabled(false);
    }

    /**
     * Reverses onShow. It dismisses shades, hides the keyboard, cancels hideTask, hands focus back
     * to the listener and reports the shade hidden directly, bypassing the debounce. It also
     * resets focusRequested so the next onShow refocuses the field.
     */
    @Override
    public void onHide() {
        L.d(TAG, "onHide: ");
        VirtualShadeFactory.dismissAll();
        KeyboardStatus.hideKeyboard(mActivity);
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(hideTask);
        if (listener != null) {
            listener.setFocus(true);
            if (listener.getCallBack() != null) {
                listener.getCallBack().setShadeState(false);
            }
        }
        focusRequested = false;
        ThemeManager.get().removeThemeChangeListener(this);
        // While mirroring is active and the app is in the foreground, closing this page sends the
        // app to the background.
        boolean isForeground = ActivityStackManager.getInstance().isAppStarted();
        if (SplitMirrorManager.getInstance().onMirroring() && isForeground) {
            CheckFrontAppUtils.moveToBackGround("CoverInputLayout onHide");
        }
    }

    @Override
    public void onShow() {
        L.d(TAG, "onShow: ");
        if (!focusRequested) {
            this.inputEdit.requestFocus();
            this.inputEdit.setFocusable(true);
            focusRequested = true;
        }
        showSoftInput();
        // Calls the activity's screen-light routine, then arms the delayed hideTask check.
        mActivity.lightScreenAndDarkLater();
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(hideTask, 2000);
        ThemeManager.get().addThemeChangeListener(this);
    }

    /**
     * Reapplies themed colors and drawables to the page's fixed views. Result rows are not touched
     * here; they read the current theme each time they are bound.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        L.d(TAG, "onThemeChanged: ");
        rootView.setBackgroundColor(theme.color(R.color.c_bg));
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        inputBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_search_input_bg));
        searchIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_searchbar_ic_search));
        inputEdit.setHintTextColor(theme.color(R.color.c_t8));
        inputEdit.setTextColor(theme.color(R.color.c_t1));
        GeneralUtil.setEditTextCursorDrawable(inputEdit, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        searchButton.setTextColor(theme.colorStateList(R.color.theme_title_input_search_color));
        searchButton.setBackground(theme.drawable(getContext(), R.drawable.theme_button_rect));
        contentText.setTextColor(theme.color(R.color.c_t1));
    }

    /**
     * Debounces shade changes. An unchanged state is ignored, and a new one cancels any pending
     * message 1 and is delivered 200 ms later. With shadeShown true, typing one character posts
     * false; deleting it within 200 ms cancels that and posts true, so only true reaches the
     * callback.
     */
    @Override
    public void setShadeState(boolean isShow) {
        if (shadeShown != isShow) {
            L.d(TAG, "setShadeState isShow = " + isShow);
            shadeShown = isShow;
            handler.removeMessages(1);
            Message msg = handler.obtainMessage(1, isShow);
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * While the home activity is not on top, it asks the activity to come to the foreground and
     * calls itself again after 600 ms. Once the check passes, it asks the InputMethodManager to
     * show the keyboard for the field.
     */
    @Override
    public void showSoftInput() {
        L.d(TAG, "showSoftInput: ");
        if (!CheckFrontAppUtils.isHomeActivityRunningOnTop(mActivity)) {
            mActivity.switchForegroundIfOnBackground();
            postDelayed(this::showSoftInput, 600);
        } else {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputEdit, 0);
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    private void setupListeners() {
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                // Search rejects input that is blank after trimming and shows a toast. Otherwise
                // it notifies the callback and hides the keyboard. Back returns to the cover page
                // and reports the shade hidden directly.
                if (R.id.tv_cover_search == id) {
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        CToast.show(R.string.please_enter_content);
                        return;
                    }
                    if (listener != null && listener.getCallBack() != null)
                        listener.getCallBack().onEditDown();
                    hideSoftKeyboard(CoverInputLayout.this);
                } else if (R.id.iv_cover_back == id) {
                    hideSoftKeyboard(CoverInputLayout.this);
                    mActivity.getCoverRoot().addToCover();
                    if (listener != null && listener.getCallBack() != null) {
                        listener.getCallBack().setShadeState(false);
                    }
                }
            }
        };
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        // The keyboard's search action reuses the button's click path, so it gets the same blank
        // check. Returning true consumes the action.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchButton.performClick();
                return true;
            }
            return false;
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors each change and its cursor range to the listener. It then sets the shade and
            // the button from the trimmed length compared with the listener's minimum length,
            // which is 0 without a listener.
            @Override
            public void afterTextChanged(Editable s) {
                boolean isLengthOK;
                int minLen = 0;
                if (listener != null && s != null) {
                    listener.onEditContentChange(s.toString(), inputEdit.getSelectionStart(), inputEdit.getSelectionEnd());
                    minLen = listener.getMinLen();
                }
                if (s == null) {
                    setShadeState(true);
                    isLengthOK = false;
                } else {
                    int length = s.toString().trim().length();
                    // With a minimum of 0, any non-blank text enables search, and the shade is
                    // shown only while the field is blank. With minLen 3, "ab" keeps search
                    // disabled and asks for the shade, while "abc" enables search and hides it.
                    if (minLen == 0) {
                        isLengthOK = length == 0;
                        setShadeState(isLengthOK);
                        searchButton.setEnabled(!isLengthOK);
                        return;
                    } else {
                        isLengthOK = length >= minLen;
                        setShadeState(!isLengthOK);
                    }
                }
                searchButton.setEnabled(isLengthOK);
            }
        });

        // On finger-up, the cursor range is re-sent in a posted task so it reads the selection
        // after the tap moved it, even with no text change. Returning false keeps the EditText's
        // own touch handling.
        inputEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                inputEdit.post(() -> {
                    if (listener != null) {
                        listener.onEditContentChange(inputEdit.getText().toString(), inputEdit.getSelectionStart(), inputEdit.getSelectionEnd());
                    }
                });
            }
            return false;
        });

        logoView.setOnClickListener(clickListener);
        // When the scroll callback fires, the listener's callback is asked for more results, which
        // sendDatas then appends.
        RecyclerViewUtils.onScrollState(resultList, () -> {
            if (listener != null && listener.getCallBack() != null) {
                listener.getCallBack().onLoadMore();
            }
        });
    }

    /**
     * Switches the page to a new field. The previous listener loses focus, and the new listener's
     * text is copied in with the cursor at the end. Its maximum length, unless -1, becomes a
     * length filter. The text is set while this.listener is still null, so that change is not
     * mirrored back. listener.getText() must be non-null.
     */
    public void setListenerObject(@NotNull BackMirrorEditListener listener) {
        if (inputEdit != null) {
            if (this.listener != null) {
                this.listener.setFocus(false);
                this.listener = null;
            }
            L.d(TAG, "text in Edit =" + inputEdit.getText() + ", isEmpty = " + TextUtils.isEmpty(inputEdit.getText()));
            if (TextUtils.isEmpty(inputEdit.getText())) {
                setShadeState(true);
            }
            inputEdit.setText(listener.getText());
            inputEdit.setSelection(listener.getText().length());
            int maxLen = listener.getMaxLen();
            if (maxLen != -1) {
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
                inputEdit.setFilters(filters);
            }
        }
        // When the callback hides search, the field gets a fixed hint and the button turns
        // INVISIBLE, which keeps its layout space.
        if (listener.getCallBack() != null && listener.getCallBack().hideSearch()) {
            inputEdit.setHint("请输入");
            searchButton.setVisibility(View.INVISIBLE);
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public String tag() {
        return TAG;
    }

    @Override
    @IdRes
    public int getInputId() {
        return this.listener != null ? this.listener.getViewId() : -1;
    }

    /**
     * Holds one result row. Its private itemView hides the base field and points at the inner root
     * view, which gets the themed background and the click listener.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        private final View itemView;

        private NormalHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.rl_item_root);
            itemView.findViewById(R.id.view_divide);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Reads rows straight from the enclosing results list, so every change to that list must be
     * followed by a notify call.
     */
    public class SearchAdapter extends RecyclerView.Adapter<NormalHolder> {
        private final Context context;

        public SearchAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        @Override
        public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
            Pair<String, String> item = results.get(holder.getBindingAdapterPosition());
            holder.titleView.setText(item.first);
            // A null or empty description hides the second line. The other branch sets VISIBLE
            // explicitly because a recycled holder may arrive hidden.
            if (TextUtils.isEmpty(item.second)) {
                holder.descView.setVisibility(View.GONE);
            } else {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(item.second);
            }
            Theme theme = ThemeManager.get().getTheme();
            holder.titleView.setTextColor(theme.color(R.color.c_t1));
            holder.descView.setTextColor(theme.color(R.color.c_t2));
            holder.itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
            // The position is read again at click time, so a row that moved after binding reports
            // its current index.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null && listener.getCallBack() != null) {
                        listener.getCallBack().onItemClick(holder.getBindingAdapterPosition());
                    }
                }
            });
        }

        @NonNull
        @Override
        public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_input_cover_search, parent, false);
            return new NormalHolder(itemView);
        }
    }

    public static void hideSoftKeyboard(CoverInputLayout layout) {
        KeyboardStatus.hideKeyboard(layout.mActivity);
    }
}
