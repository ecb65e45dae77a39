/*
 * Declares the abstract base for conversation-list adapters on BaseQuickAdapter, with items typed
 * as IConversationProvider; concrete subclasses must supply how a data provider is attached and
 * how a position maps to an item.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 会话列表适配器
 */
public abstract class IConvNewAdapter<T extends IConversationProvider,K extends BaseViewHolder> extends BaseQuickAdapter<T,K>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public IConvNewAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Passes only the list to the base adapter, with no single layout id.
     */
    public IConvNewAdapter( List<T> data) {
        super( data);
    }

    /**
     * Each subclass decides how the given provider feeds the adapter's items.
     */
    public abstract void setDataProvider(IConversationProvider provider);
    /**
     * Redeclared abstract so every subclass must resolve a position to an item itself.
     */
    @Override
    public abstract T getItem(int position);
}
