/*
 * Holds the dial-pad input field and its delete key, and turns each edit into a T9 contact search
 * whose state goes to a DialResultCallback. Characters arrive through addSingleDialCharacter. The
 * delete key removes them on click and clears everything on long click. Every change then runs
 * through one TextWatcher that places the cursor, filters contacts and shows or hides the delete
 * key. dialPhone calls a given contact when nothing was typed and otherwise hands the typed text
 * to the callback. setDialResultCallback must be called before any text changes, because the
 * watcher uses the callback directly.
 */
package net.fennora.sytaren.phone.layer;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class DialResultView extends RelativeLayout implements View.OnLongClickListener{

    private EditText searchInput;
    private DialResultCallback callback;
    private ImageView deleteButton;
    private Context context;
    /**
     * Where the cursor should sit after the current edit; onTextChanged writes it and
     * afterTextChanged applies it.
     */
    private int cursorPosition = 0;

    @NonNull
    private OnSingleClickListener singleClickListener = new OnSingleClickListener(0) {
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if(id == R.id.iv_phone_dial_search_delete){
                deleteCharacter();
            }
        }
    };

    /**
     * Deletes the selected range if there is one, otherwise the single character before the
     * cursor. With text "123" and the cursor at 2, the span 1..2 is removed, leaving "13". Nothing
     * happens on empty text or with the cursor at 0.
     */
    private void deleteCharacter() {
        String text = searchInput.getText().toString();
        if(text.length() > 0) {
            if (searchInput.getSelectionEnd() > searchInput.getSelectionStart()) {
                searchInput.getText().delete(searchInput.getSelectionStart(), searchInput.getSelectionEnd());
            } else {
                if (searchInput.getSelectionStart() == 0) return;
                searchInput.getText().delete(searchInput.getSelectionStart() - 1, searchInput.getSelectionStart());
            }
        }
    }

    @Override
    public boolean onLongClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.iv_phone_dial_search_delete) {
            if (searchInput.getText().toString().length() > 0) {
                searchInput.setText("");
            }
            return true;
        }
        return false;
    }

    public DialResultView(Context context ) {
        this(context, null);
    }

    public DialResultView(Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public DialResultView(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle );
        this.context = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views directly to this RelativeLayout,
        // so the lookups below search its own children.
        View rootView = View.inflate(context, R.layout.dial_result_view,this);
        deleteButton = (ImageView) rootView.findViewById(R.id.iv_phone_dial_search_delete);
        searchInput = (EditText) rootView.findViewById(R.id.et_phone_dial_search_input);
    }

    private void initListeners() {
        deleteButton.setOnClickListener(singleClickListener);
        deleteButton.setOnLongClickListener(this);

        //监听输入框文字变化
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.i("DialResultView", "beforeTextChanged" + start + "---" + count +"---"+ after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Puts the cursor right after inserted text, or at the start of a removed span.
                // Typing "5" at 2 gives 2 + 1 = 3, and deleting one character at 1 gives 1 + 0 =
                // 1.
                cursorPosition = start + count;
                L.i("DialResultView", "onTextChanged=" + start + "---" + before + "---" + count);
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // The position from onTextChanged is applied before the search runs, so the caret
                // follows text inserted at the selection point.
                searchInput.setSelection(cursorPosition);
                filterContacts(s.toString());
                // Empty text hides the delete key and reports no input; any other text shows the
                // key and reports input.
                if(TextUtils.isEmpty(s.toString())){//空
                    deleteButton.setVisibility(GONE);
                    callback.onNumberInput(false);
                }else{
                    deleteButton.setVisibility(VISIBLE);
                    callback.onNumberInput(true);
                }
            }
        });
        //禁用软键盘
        searchInput.setShowSoftInputOnFocus(false);
    }

    private void filterContacts(String s) {
        // An empty query passes null to the helper, while any other text is passed as the T9
        // search string; updateSearch then gets true only for non-empty text.
        if(TextUtils.isEmpty(s)){ //显示原联系人列表
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(null);
        }else{//显示搜索的联系人列表
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(s);
        }
        boolean isOpenKeyBoard = !TextUtils.isEmpty(s);
        callback.updateSearch(isOpenKeyBoard);
    }

    /**
     * Inserts at the selection start. With a range selected, the text goes in front of it and the
     * range stays. Null or empty input is ignored.
     */
    public void addSingleDialCharacter(String characater) {
        if (!TextUtils.isEmpty(characater)) {
            searchInput.getText().insert(searchInput.getSelectionStart(), characater);
        }
    }

    /**
     * With no typed input, the given contact is called only when both name and number are
     * non-empty. With typed input, that text goes to queryAndDial and the arguments are ignored.
     */
    public void dialPhone(String contact, String phoneNum){
        String input = searchInput.getText().toString();
        if(TextUtils.isEmpty(input)){
            if(!TextUtils.isEmpty(contact) && !TextUtils.isEmpty(phoneNum)){
                PhoneUtils.clickCallPhone(context, contact, phoneNum, 1);
            }
        }else{
            callback.queryAndDial(input);
        }
    }

    public void onThemeChanged(Theme theme) {
        searchInput.setTextColor(theme.color(R.color.c_t1));
        deleteButton.setImageDrawable(theme.drawable(getContext(),R.drawable.theme_ivi_tel_title_ic_backspace));
    }

    /**
     * Implemented by the host screen; the watcher calls updateSearch and onNumberInput on every
     * edit, and dialPhone calls queryAndDial.
     */
    public interface DialResultCallback {
        void queryAndDial(String userInputNumber);
        void updateSearch(boolean isOpenKeyBoard);
        void onNumberInput(boolean isInput);
    }

    public void setDialResultCallback(DialResultCallback callback) {
        this.callback = callback;
    }

}
