/*
 * Provides a full-screen editor for one piece of room text, with a live count of remaining
 * characters and a confirm button. Callers set the length limit and box height through
 * addContentRange, and the result callback through setOnEditFinishListen, before the view is
 * created, because onCreateView reads those fields only once. The title and starting text come
 * from the arguments bundle. On confirm it hides the keyboard, checks the network, rejects empty
 * text, and then opens a loading dialog and hands the type and text to the listener.
 */
package net.fennora.sytaren.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.NetUtils;

public class RoomInfoModifyFragment extends BaseFragment implements CommonTitleView.OnTitleClickListener {

    /**
     * Argument keys read once in onCreateView.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";

    /**
     * Stays zero until addContentRange runs; at zero, the length filter blocks all typing and any
     * starting text is cut to empty.
     */
    private int maxLength;
    /**
     * Height in pixels written into the content container's layout params.
     */
    private int contentHeight;
    private OnEditFinishListen editFinishListener;
    /**
     * Type code echoed back unchanged to the listener in onEditFish.
     */
    private int editType;
    private EditText contentEdit;
    private TextView descView;
    private CommonTitleView titleView;
    private FrameLayout contentContainer;
    private TextView sureButton;

    @Override
    public String getSelfTag() {
        return "RoomInfoModifyFragment";
    }

    public void addContentRange(int maxLength, int contentHeight) {
        this.maxLength = maxLength;
        this.contentHeight = contentHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_info_modify, container, false);
        sureButton = view.findViewById(R.id.tv_sure);
        descView = view.findViewById(R.id.tv_desc);
        contentEdit = view.findViewById(R.id.et_content);
        titleView = view.findViewById(R.id.ctv_title);
        contentContainer = view.findViewById(R.id.fl_content);
        // Pan mode shifts the window so the focused edit box stays above the soft keyboard, rather
        // than resizing the layout.
        if(mActivity instanceof BaseActivity) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows characters left; for example, with a limit of 20 and 15 typed,
                // it shows 5. At or over the limit it shows 0, never a negative number.
                if (s.length() < maxLength) {
                    descView.setText(String.valueOf(maxLength - s.length()));
                } else {
                    descView.setText(String.valueOf(0));
                }
            }
        });
        // The filter caps both typed and set text at maxLength, so it depends on addContentRange
        // having run first.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        sureButton.setOnClickListener(new OnSingleClickListener() {
			@Override
            public void onSingleClick(View v) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // With no network, a toast is shown and nothing is submitted.
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    CToast.show(R.string.stander_network_avoid);
                } else {
                    submitContent(contentEdit.getText().toString());
                }
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(TITLE);
            String content = bundle.getString(CONTENT);
            titleView.setTitleText(title);
            contentEdit.setText(content);
        }
        titleView.setOnTitleClickListener(this);
        int maxLength = this.maxLength;
        int contentHeight = this.contentHeight;
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        FrameLayout.LayoutParams descParams = (FrameLayout.LayoutParams) descView.getLayoutParams();
        // longer content gets a multi-line editor with the counter in the bottom right corner
        if (maxLength > 10) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            contentEdit.setSingleLine(false);
            contentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
            contentEdit.setPadding((int) getResources().getDimension(R.dimen.x48), (int) getResources().getDimension(R.dimen.x34),
                    (int) getResources().getDimension(R.dimen.x48), (int) getResources().getDimension(R.dimen.x34));
            descParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            descParams.bottomMargin = (int) getResources().getDimension(R.dimen.y30);
            descParams.rightMargin = (int) getResources().getDimension(R.dimen.x41);
        } else {
            contentEdit.setSingleLine(true);
            contentEdit.setMaxLines(1);
            contentEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        }
        // The params object is changed in place before the view is returned, so the height applies
        // at the first layout.
        params.height = contentHeight;

        String text = contentEdit.getText().toString();
        // Trims the preset text to the limit; for example, a 30-character text with a limit of 20
        // keeps its first 20 characters.
        if (text.length() > maxLength) {
            contentEdit.setText(text.substring(0, maxLength));
        }
        return view;
    }


    private void submitContent(String content) {
        // Empty text shows a prompt toast and never reaches the listener; when no listener is set,
        // the tap has no effect beyond hiding the keyboard.
        if (TextUtils.isEmpty(content)) {
            CToast.show("请输入内容");
        } else {
            if (editFinishListener != null) {
                // The loading dialog opens before the callback runs; nothing in this fragment
                // dismisses it.
                SytarenDialogUtil.show();
                editFinishListener.onEditFish(editType, content);
            }
        }
    }

    public void setOnEditFinishListen(int type, OnEditFinishListen listen) {
        this.editType = type;
        this.editFinishListener = listen;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the host performs its normal back handling.
        return false;
    }

    @Override
    public void onClickTitleDone(boolean state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickTitleBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onClickTitleCancel() {

    }

    /**
     * Callback that receives the edited text; type is the value given to setOnEditFinishListen.
     */
    public interface OnEditFinishListen {
        int TYPE_NAME = 0;
        int TYPE_NOTICE = 1;

        void onEditFish(int type, String content);
    }


}
