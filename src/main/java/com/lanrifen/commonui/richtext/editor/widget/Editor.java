package com.lanrifen.commonui.richtext.editor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanrifen.commonui.richtext.xrichtext.DataImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Article editor made of text blocks and pictures one below the other; a picked picture (any
 * activity result carrying a uri) goes in after the focused block, followed by a new text block.
 */
public class Editor extends ScrollView {
    private final LinearLayout container;

    public Editor(Context context) {
        this(context, null);
    }

    public Editor(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(0);
    }

    private RichEditText addText(int index) {
        RichEditText text = new RichEditText(getContext());
        text.setBackground(null);
        text.setOnDeleteAtStartListener(view -> {
            int i = container.indexOfChild(view);
            if (i > 0 && container.getChildAt(i - 1) instanceof DataImageView) {
                container.removeViewAt(i - 1);
            }
        });
        container.addView(text, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void addImage(Uri uri) {
        View focused = container.getFocusedChild();
        int index = focused == null ? container.getChildCount() : container.indexOfChild(focused) + 1;
        DataImageView image = new DataImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setAbsolutePath(uri.toString());
        image.setImageURI(uri);
        container.addView(image, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(index + 1).requestFocus();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addImage(data.getData());
        }
    }

    /** The blocks in order, each as {"text": ...} or {"image": path}; empty text blocks are left out. */
    public List<Map<String, String>> getData() {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Map<String, String> item = new LinkedHashMap<>();
            if (child instanceof DataImageView) {
                item.put("image", ((DataImageView) child).getAbsolutePath());
            } else if (child instanceof RichEditText) {
                String text = String.valueOf(((RichEditText) child).getText());
                if (text.isEmpty()) continue;
                item.put("text", text);
            }
            data.add(item);
        }
        return data;
    }
}
