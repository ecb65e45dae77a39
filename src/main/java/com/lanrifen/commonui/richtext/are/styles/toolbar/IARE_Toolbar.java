package com.lanrifen.commonui.richtext.are.styles.toolbar;

import android.content.Intent;

import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.styles.toolitems.IARE_ToolItem;

import java.util.List;

/** The bar of tool items bound to one editor. */
public interface IARE_Toolbar {
    void addToolbarItem(IARE_ToolItem toolbarItem);

    List<IARE_ToolItem> getToolItems();

    void setEditText(AREditText editText);

    AREditText getEditText();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
