package com.lanrifen.commonui.richtext.are.styles.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

/** A row of tool item views bound to one editor; picker results are passed to every item. */
public class ARE_ToolbarDefault extends LinearLayout implements IARE_Toolbar {
    private final List<IARE_ToolItem> mToolItems = new ArrayList<>();
    private AREditText mEditText;

    public ARE_ToolbarDefault(Context context) {
        this(context, null);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addToolbarItem(IARE_ToolItem toolbarItem) {
        toolbarItem.setToolbar(this);
        mToolItems.add(toolbarItem);
        View view = toolbarItem.getView(getContext());
        if (view != null && view.getParent() == null) addView(view);
        if (mEditText != null) toolbarItem.getStyle();
    }

    @Override
    public List<IARE_ToolItem> getToolItems() {
        return mToolItems;
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
        // the styles bind their tool views when made
        for (IARE_ToolItem item : mToolItems) item.getStyle();
    }

    @Override
    public AREditText getEditText() {
        return mEditText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IARE_ToolItem item : mToolItems) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }
}
