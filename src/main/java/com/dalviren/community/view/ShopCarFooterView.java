/*
 * Provides the footer of a shopping cart list: an inner vertical list of ShopCarBean items shown
 * through ShopCarAdapter, plus a clear button. A click on the clear button is forwarded to the
 * ClearListenner if one is set. Tapping an item only shows a product-unavailable toast.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.dalviren.community.R;
import com.dalviren.community.adapter.ShopCarAdapter;
import com.dalviren.community.bean.ShopCarBean;

import java.util.List;

public class ShopCarFooterView extends LinearLayout {



    public ShopCarAdapter adapter;
    public RecyclerView recyclerView;
    public TextView clearBtn;

    public List<ShopCarBean> data;

    public ClearListenner clearListenner;

    public ShopCarFooterView(Context context, List<ShopCarBean> data) {
        super(context);
        // data is assigned before initView so the adapter receives it when created. The attribute
        // constructor leaves data unset, so its contents arrive only through setData.
        this.data = data;
        initView(context);
    }

    public ShopCarFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_shopcar_product_item_footer, this, true);
        clearBtn = findViewById(R.id.tv_clear);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ShopCarAdapter();
        adapter.setNewData(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        clearBtn.setOnClickListener(v -> {
            // Clicks before setClearListenner is called are ignored.
            if(clearListenner!=null){
                clearListenner.onClearClick();
            }

        });

        // The context is cast to BaseActivity when an item is clicked, so the view must be created
        // with such an activity.
        adapter.setOnItemClickListener((adapter, view, position) -> ((BaseActivity)context).showToast(R.string.product_has_out));

    }

    public void setClearListenner(ClearListenner clearListenner) {
        this.clearListenner = clearListenner;
    }

    /**
     * Replaces both the field and the adapter's list, so the inner list redraws with the new
     * items.
     */
    public void setData(List<ShopCarBean> data) {
        this.data = data;
        if(adapter!=null){
            adapter.setNewData(data);
        }
    }

    public interface ClearListenner{
        void onClearClick();
    }
}
