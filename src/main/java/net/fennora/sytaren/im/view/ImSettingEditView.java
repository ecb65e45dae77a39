/*
 * Edit field with a hint, a clear button and an optional action hint, reused for two setting
 * types. The three-argument setVisibility configures the texts for the given type, fills in the
 * starting text and then shows or hides the view. getType and getInputText let the caller read
 * back which setting was edited and the trimmed input.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.view.i.ImSettingView;

/**
 * 群聊名称&修改昵称
 */
public class ImSettingEditView extends FrameLayout {
    private TextView hintView;
    private EditText editText;
    private ImageView deleteView;
    private TextView actionHintView;
    private ImSettingView.Type type;

    /**
     * Called from every constructor; clearClickListener is a field initializer, which Java runs
     * before the constructor body, so it is already set when it is attached here.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_im_setting_eidt, this);
        hintView = (TextView) findViewById(R.id.tv_hint);
        editText = (EditText) findViewById(R.id.edit_text);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
        actionHintView = (TextView) findViewById(R.id.tv_action_hint);
        deleteView.setOnClickListener(clearClickListener);
    }

    public ImSettingEditView(Context context) {
        super(context);
        initView(context);
    }

    private OnSingleClickListener clearClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            editText.setText(R.string.nullstring);
        }
    };

    public ImSettingEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImSettingEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @NonNull
    public String getInputText() {
        // Leading and trailing whitespace is dropped, so input made only of spaces comes back with
        // no characters.
        return editText.getText().toString().trim();
    }

    public ImSettingView.Type getType() {
        return type;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Type is stored first because getType reports it later; a null type throws
     * NullPointerException in the switch, and types other than the two cases keep the previous
     * hint texts. The text is filled in before the view is shown.
     */
    public void setVisibility(int visibility, ImSettingView.Type type, String defText) {
        this.type = type;
        switch (this.type) {
            case ROOM_NAME:
                hintView.setText(R.string.im_edit_room_name_hint);
                actionHintView.setVisibility(GONE);
                break;
            case ROOM_NICK_NAME:
                hintView.setText(R.string.im_edit_room_nick_name_hint);
                actionHintView.setText(R.string.im_edit_room_nick_name_action_hint);
                actionHintView.setVisibility(VISIBLE);
                break;
        }
        editText.setText(defText);
        setVisibility(visibility);
    }
}
