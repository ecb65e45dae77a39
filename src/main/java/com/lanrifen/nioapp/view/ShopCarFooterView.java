/*
 * Footer for the shopping cart: it inflates a clear button and a RecyclerView of ShopCarBean items
 * shown by a ShopCarAdapter with a vertical LinearLayoutManager. A tap on clear goes to an
 * optional ClearListener, a tap on any item only shows a toast, and setData replaces the adapter's
 * data.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.ShopCarAdapter;
import com.lanrifen.nioapp.bean.ShopCarBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ShopCarFooterView extends LinearLayout {

    public TextView clearText; //清空按钮
    public RecyclerView recyclerView; //猜你喜欢
    public ShopCarAdapter adapter;
    public ClearListener clearListener;
    public List<ShopCarBean> data;

    public ShopCarFooterView(Context context, List<ShopCarBean> data) {
        super(context);
        // data is assigned before initViews so the adapter starts with it; the AttributeSet
        // constructor leaves data null.
        this.data = data;
        initViews(context);
    }

    public ShopCarFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_shopcar_product_item_footer, this, true);
        clearText = findViewById(R.id.tv_clear);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new ShopCarAdapter();
        adapter.setNewData(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        clearText.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            // If no listener is registered, tapping clear does nothing.
            if (null != clearListener) {
                clearListener.onClear();
            }
        });

        // The context must be a BaseActivity, or the cast in this handler throws
        // ClassCastException. Item taps never open a product; they only show the toast.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ((BaseActivity) context).showToast(R.string.product_has_out);
        });
    }

    public interface ClearListener {
        void onClear();
    }

    public void setClearListenner(ClearListener listenner) {
        clearListener = listenner;
    }

    public void setData(List<ShopCarBean> data) {
        // The field and the adapter are both updated, so they hold the same list after the call.
        this.data = data;
        if (null != adapter) {
            adapter.setNewData(data);
        }
    }
}
