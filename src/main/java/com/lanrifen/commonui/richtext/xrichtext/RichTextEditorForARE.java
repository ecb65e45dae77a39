package com.lanrifen.commonui.richtext.xrichtext;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanrifen.common.utils.FileUtils;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.databinding.EditImageviewBinding;
import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.styles.toolbar.ARE_ToolbarDefault;
import com.lanrifen.commonui.richtext.are.styles.toolitems.Dalviren_ToolItem_At;
import com.lanrifen.commonui.richtext.are.styles.toolitems.Dalviren_ToolItem_Jing;

import java.util.ArrayList;
import java.util.List;

/**
 * Article editor: rich-text blocks ({@link AREditText} with @ and # tools) and pictures or videos one
 * below the other. A picture goes in at the cursor, splitting the block; delete at the start of a
 * block removes the picture above it or joins the block to the one above.
 */
public class RichTextEditorForARE extends LinearLayout {
    public interface OnEditorFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    /** One block: its HTML (text blocks) or its media path. */
    public static class EditData {
        public String inputStr;
        public String imagePath;

        public String getInputStr() { return inputStr; }
        public String getImagePath() { return imagePath; }
    }

    /** Characters, pictures and videos in the editor. */
    public static class EditDataCount {
        public int txtCount;
        public int imgCount;
        public int videoCount;

        public int getTxtCount() { return txtCount; }
    }

    private AREditText lastFocusEdit;
    private OnEditorFocusChangeListener onEditorFocusChangeListener;
    private OnRtImageClickListener onRtImageClickListener;
    private OnRtImageDeleteListener onRtImageDeleteListener;

    public RichTextEditorForARE(Context context) {
        this(context, null);
    }

    public RichTextEditorForARE(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addEditTextAtIndex(0, "");
    }

    public AREditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    public View getLastView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public int getLastIndex() {
        return getChildCount();
    }

    public void setOnEditorFocusChangeListener(OnEditorFocusChangeListener listener) {
        onEditorFocusChangeListener = listener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        onRtImageClickListener = listener;
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        onRtImageDeleteListener = listener;
    }

    /** Picker results go to the tools of the focused block. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lastFocusEdit != null && lastFocusEdit.getToolbar() != null) {
            lastFocusEdit.getToolbar().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Adds a text block; a plain string is read as HTML, spanned text is kept as it is. */
    public AREditText addEditTextAtIndex(int index, CharSequence text) {
        AREditText edit = new AREditText(getContext());
        edit.setBackground(null);
        ARE_ToolbarDefault toolbar = new ARE_ToolbarDefault(getContext());
        toolbar.addToolbarItem(new Dalviren_ToolItem_At());
        toolbar.addToolbarItem(new Dalviren_ToolItem_Jing());
        edit.setToolbar(toolbar);
        if (text instanceof Spanned) {
            edit.setText(text);
        } else if (text != null && text.length() > 0) {
            edit.fromHtml(text.toString());
        }
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) lastFocusEdit = (AREditText) v;
            if (onEditorFocusChangeListener != null) onEditorFocusChangeListener.onFocusChange(v, hasFocus);
        });
        edit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && edit.getSelectionStart() == 0 && edit.getSelectionEnd() == 0) {
                return deleteBefore(edit);
            }
            return false;
        });
        addView(edit, Math.min(index, getChildCount()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = edit;
        return edit;
    }

    /** Adds a picture or video block showing the file or URL at imagePath. */
    public void addImageViewAtIndex(int index, String imagePath) {
        EditImageviewBinding binding = EditImageviewBinding.inflate(LayoutInflater.from(getContext()), this, false);
        View block = binding.getRoot();
        block.setTag(imagePath);
        binding.editImageView.setAbsolutePath(imagePath);
        binding.editImageView.setAdjustViewBounds(true);
        binding.editImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        binding.editImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams close = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        close.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        close.addRule(RelativeLayout.ALIGN_PARENT_END);
        binding.imageClose.setLayoutParams(close);
        binding.imageClose.setImageResource(R.drawable.ic_close);
        RelativeLayout.LayoutParams play = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        play.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.ivVideo.setLayoutParams(play);
        binding.ivVideo.setImageResource(R.drawable.ic_play_btn);
        binding.ivVideo.setVisibility(FileUtils.isVideo(imagePath) ? VISIBLE : GONE);
        try {
            Glide.with(getContext()).load(imagePath).into(binding.editImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.imageClose.setOnClickListener(v -> removeImageBlock(block));
        binding.editImageView.setOnClickListener(v -> {
            if (onRtImageClickListener != null) onRtImageClickListener.onRtImageClick(block, imagePath);
        });
        addView(block, Math.min(index, getChildCount()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts a picture or video at the cursor of the focused block, splitting it there. */
    public void insertImage(String imagePath) {
        AREditText edit = lastFocusEdit;
        int index = edit == null ? -1 : indexOfChild(edit);
        if (index < 0) {
            addImageViewAtIndex(getChildCount(), imagePath);
            addEditTextAtIndex(getChildCount(), "").requestFocus();
            return;
        }
        Editable text = edit.getEditableText();
        int cursor = Math.max(0, edit.getSelectionStart());
        CharSequence after = new SpannableStringBuilder(text.subSequence(cursor, text.length()));
        if (cursor == 0 && text.length() > 0) {
            addImageViewAtIndex(index, imagePath);
            edit.requestFocus();
            return;
        }
        text.delete(cursor, text.length());
        addImageViewAtIndex(index + 1, imagePath);
        AREditText next = addEditTextAtIndex(index + 2, after);
        next.requestFocus();
        next.setSelection(0);
    }

    /** The blocks in order; text blocks as HTML. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EditData data = new EditData();
            if (child instanceof AREditText) {
                data.inputStr = ((AREditText) child).getHtml();
            } else if (child.getTag() instanceof String) {
                data.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            list.add(data);
        }
        return list;
    }

    public EditDataCount getEditDataCount() {
        EditDataCount count = new EditDataCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AREditText) {
                count.txtCount += ((AREditText) child).length();
            } else if (child.getTag() instanceof String) {
                if (FileUtils.isVideo((String) child.getTag())) count.videoCount++;
                else count.imgCount++;
            }
        }
        return count;
    }

    /** Removes every block; the last focused block stays known until a new one is added. */
    public void clearAllLayout() {
        removeAllViews();
    }

    private void removeImageBlock(View block) {
        int index = indexOfChild(block);
        if (index < 0) return;
        removeViewAt(index);
        if (onRtImageDeleteListener != null) onRtImageDeleteListener.onRtImageDelete((String) block.getTag());
        mergeAt(index);
    }

    /** Joins the text blocks at index - 1 and index when both are text. */
    private void mergeAt(int index) {
        if (index <= 0 || index >= getChildCount()) return;
        View before = getChildAt(index - 1), after = getChildAt(index);
        if (!(before instanceof AREditText) || !(after instanceof AREditText)) return;
        AREditText first = (AREditText) before;
        int length = first.length();
        first.getEditableText().append(((AREditText) after).getEditableText());
        removeView(after);
        first.requestFocus();
        first.setSelection(length);
        lastFocusEdit = first;
    }

    private boolean deleteBefore(AREditText edit) {
        int index = indexOfChild(edit);
        if (index <= 0) return false;
        View before = getChildAt(index - 1);
        if (before instanceof AREditText) {
            mergeAt(index);
        } else {
            removeImageBlock(before);
        }
        return true;
    }
}
